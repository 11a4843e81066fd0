/*
 * Robolectric tests of the account centre's statement screens against a local cloud server started
 * once for the class, whose base URL goes into the "cloud.base" system property. Each test starts
 * logged in as user 1001. They check that the list shows only that user's statements and that a
 * wheel period narrows it. They also check that a row opens its detail with its orders, and how
 * failed or incomplete replies are handled.
 */
package com.activity.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.http.JsonUtil;
import com.http.ViewCommonResponse;
import com.sansheng.model.AccountDZD;
import com.talvarel.sansheng.Driver;
import com.talvarel.sansheng.R;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    @BeforeClass
    public static void cloud() throws Exception {
        // Set before any screen starts, so every request of the class goes to the local server.
        System.setProperty("cloud.base", CloudServer.start());
    }

    @Before
    public void logIn() {
        // The login lives only in default shared preferences; commit writes at once, so the next
        // screen started sees it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "1001").putString("host_username", "张明").commit();
    }

    /** The account centre opens the user's statements; a period chosen on the wheel narrows them. */
    @Test
    public void statementsOfTheUserNarrowedByPeriod() {
        Driver d = Driver.start(AccountCenterActivity.class).click("layout_DZD");
        assertEquals(AccountDZDActivity.class, d.top().getClass());
        // texts() renders views as "[id] text" lines; passing it as the message makes a failure
        // print the whole screen.
        assertTrue(d.texts(), d.texts().contains("[tvPayNo] DZD201401\n[tvPayTime] 2014-01-31\n[tvPrice] ￥282.70"));
        assertTrue(d.texts().contains("DZD201402"));
        // "DZD201402B" also contains "DZD201402", so this is the check that catches another
        // member's rows.
        assertFalse("other members' statements", d.texts().contains("DZD201402B"));

        // Dragging the period wheel 80 px upward moves the selection to a later period, and
        // submitting reloads the list for it.
        d.click("Img_Right").drag("WheelViewProvinceadds", -80).click("btn_WheelSubmit");
        assertFalse(d.texts(), d.texts().contains("DZD201401"));
        assertTrue(d.texts().contains("[tvPayNo] DZD201402\n[tvPayTime] 2014-02-28\n[tvPrice] ￥90.80"));
    }

    /** A statement row opens its detail with its figures and its orders. */
    @Test
    public void rowOpensStatementDetailWithOrders() {
        Driver d = Driver.start(AccountDZDActivity.class).click("DZD201401");
        assertEquals(AccountDetailActivity.class, d.top().getClass());
        assertTrue(d.texts(), d.texts().contains("[tvPayNo] DZD201401\n[tvPayTime] 2014-01-31 18:00\n[tvPayMoney] ￥282.70\n"
                + "[tvPayAmt] 270.00\n[tvPayLogisamt] 10.00\n[tvPayFee] 2.70\n"
                + "[tv_OrderCode] B201401001\n[tv_TotalAmt] ￥210.00\n[tv_OrderCode] B201401002\n[tv_TotalAmt] ￥60.00\n"));
    }

    /** Without the period list (request failed, or a reply without one) all statements still load; a failed load closes the dialog. */
    @Test
    public void statementsLoadWithoutPeriods() {
        String cloud = System.getProperty("cloud.base");
        // Points requests at a port that refuses connections only while the screen starts, then
        // restores the server base for the rest of the test.
        System.setProperty("cloud.base", "http://127.0.0.1:1");
        Driver d = Driver.start(AccountDZDActivity.class);
        System.setProperty("cloud.base", cloud);
        // The loading text being gone shows the failed period request closed the dialog.
        assertFalse(d.texts(), d.texts().contains("正在加载数据"));
        ViewCommonResponse failed = new ViewCommonResponse();
        // A reply with only action 1001 set and no data stands for a period list that failed; the
        // statements must still appear once the screen settles.
        failed.setAction(1001);
        ((AccountDZDActivity) d.top()).refresh(failed);
        assertTrue(d.settle().texts(), d.texts().contains("DZD201401"));
        // The server has no periods for this id, so its reply lacks the list, and loading must
        // still end.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "9999").commit();
        assertFalse(Driver.start(AccountDZDActivity.class).texts().contains("正在加载数据"));
    }

    /** A statement reply without data, or with an order list lacking a field, is reported; a row without a number shows none. */
    @Test
    public void unreadableStatementIsReported() {
        Driver d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class).putExtra("payNo", "DZD201402"));
        ViewCommonResponse r = new ViewCommonResponse();
        // Action 10001 with HTTP 200 but no data must be reported as a failed load.
        r.setAction(10001);
        r.setHttpCode(200);
        ((AccountDetailActivity) d.top()).refresh(r);
        assertEquals("数据加载失败", Driver.toast());
        // Two rows: the first has an order holding only its number, the second is empty and so has
        // no payno.
        List<AccountDZD> rows = JsonUtil.json2ObList("{\"l\":[{\"payno\":\"A1\",\"orderlist\":[{\"ordercode\":\"B1\"}]},{}]}", "l", AccountDZD.class);
        // The data is now present, but its order lacks fields, which yields the order-specific
        // toast instead.
        r.setData(rows.get(0));
        ((AccountDetailActivity) d.top()).refresh(r);
        assertEquals("订单数据加载失败", Driver.toast());
        AccountDZDAdapter adapter = new AccountDZDAdapter(d.top());
        adapter.setList(rows);
        // The first row's view is passed as convertView, so the reused view must show an empty
        // number for the row without payno.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("", ((TextView) row.findViewById(R.id.tvPayNo)).getText().toString());
    }
}

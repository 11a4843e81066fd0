/*
 * Robolectric tests of the order detail screen, driven through Driver against a local cloud
 * server. seed gives each test a new server, a reset process and a logged-in member 1001. detail
 * asks the server for that member's orders and builds the intent the screen opens with: the
 * matching order goes in as "from", along with the status string. The tests read the screen back
 * as "[id] text" lines. They check which title, buttons and summary appear for each status, and
 * where the back and summary prompts lead.
 */
package com.activity.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.activity.CommonActivity;
import com.activity.shop.ShopActivity;
import com.http.CustomFormService;
import com.sansheng.model.CustomForm;
import com.talvarel.sansheng.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /** A fresh cloud and process, with member 1001 logged in. */
    static void seed() throws Exception {
        // Runs before every test here and in the other balance tests through their @Before, so
        // each test gets its own server. cloud.base is set before Driver.freshProcess resets the
        // process.
        System.setProperty("cloud.base", CloudServer.start());
        Driver.freshProcess();
        // zf is static on CommonActivity, so it outlives a single test in the same JVM; it is put
        // back to 0 so one test's value cannot carry into the next.
        CommonActivity.zf = 0;
        // commit writes the preferences synchronously, so the login is in place before the first
        // activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "1001").putString("host_username", "张明").putString("host_password", "123456").commit();
    }

    /** The detail of the member's order with that number, as the order lists open it. */
    @SuppressWarnings("unchecked")
    static Intent detail(String balanceno, String status) {
        Map<String, String> p = new HashMap<>();
        p.put("userid", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("status", status);
        // The loop has no break. With no matching balanceno the intent gets no "from" extra, and
        // with duplicates the last match wins.
        for (CustomForm form : (List<CustomForm>) new CustomFormService().queryForm(p).getData())
            if (form.getBalanceno().equals(balanceno))
                intent.putExtra("from", form);
        return intent;
    }

    @Before
    public void setUp() throws Exception {
        seed();
    }

    /** Status "0" offers payment, "1" and "2" only show the order, none (just submitted) shows the summary bar. */
    @Test
    public void statusBranches() {
        String t = Driver.start(detail("B201403002", "0")).texts();
        assertTrue(t, t.contains("[Tv_Title] 等待付款\n[tv_OrderTitle] 订单尚未支付\n"));
        assertTrue(t.contains("[tv_OrderBianhao] B201403002") && t.contains("[btnToPay] 立即付款") && t.contains("[tv_ShopName] 洗发露"));
        assertFalse(t.contains("Btn_Sumary"));

        t = Driver.start(detail("B201403001", "1")).texts();
        assertTrue(t, t.contains("[Tv_Title] 等待发货\n[tv_OrderTitle] 订单已付款，等待发货\n") && t.contains("B201403001"));
        assertFalse(t.contains("btnToPay"));

        t = Driver.start(detail("B201401001", "2")).texts();
        assertTrue(t, t.contains("[Tv_Title] 订单详情\n[tv_OrderTitle] 已完成的订单\n") && t.contains("B201401001"));

        // A null status is how a just-submitted order is opened. The same unpaid order then shows
        // the summary bar at its ￥45.00 total instead of the pay button.
        t = Driver.start(detail("B201403002", null)).texts();
        assertTrue(t, t.contains("[Tv_Title] 提交成功") && t.contains("[tv_SumaryPrice] ￥45.00") && t.contains("[Btn_Sumary]"));
        assertFalse(t.contains("btnToPay"));
    }

    /** A just-submitted order asks before leaving (yes: the shop) and offers to merge with other unpaid orders (yes: the orders). */
    @Test
    public void exitAndMergePrompts() {
        Driver d = Driver.start(detail("B201403002", null)).click("Btn_Back");
        assertTrue(d.texts(), d.texts().contains("[tv_Dialog] 是否退出支付？"));
        assertEquals(ShopActivity.class, d.click("btn_Yes").top().getClass());

        d = Driver.start(detail("B201403002", null)).click("Btn_Sumary");
        assertTrue(d.texts(), d.texts().contains("是否需要进行合单？"));
        assertEquals(BalanceActivity.class, d.click("btn_Yes").top().getClass());
    }
}

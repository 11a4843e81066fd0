package com.activity.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.talvarel.sansheng.Driver;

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
        System.setProperty("cloud.base", CloudServer.start());
    }

    @Before
    public void logIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "1001").putString("host_username", "张明").commit();
    }

    /** H1: the account centre opens the user's statements; a period chosen on the wheel narrows them. */
    @Test
    public void statementsOfTheUserNarrowedByPeriod() {
        Driver d = Driver.start(AccountCenterActivity.class).click("layout_DZD");
        assertEquals(AccountDZDActivity.class, d.top().getClass());
        assertTrue(d.texts(), d.texts().contains("[tvPayNo] DZD201401\n[tvPayTime] 2014-01-31\n[tvPrice] ￥282.70"));
        assertTrue(d.texts().contains("DZD201402"));
        assertFalse("other members' statements", d.texts().contains("DZD201402B"));

        d.click("Img_Right").drag("WheelViewProvinceadds", -80).click("btn_WheelSubmit");
        assertFalse(d.texts(), d.texts().contains("DZD201401"));
        assertTrue(d.texts().contains("[tvPayNo] DZD201402\n[tvPayTime] 2014-02-28\n[tvPrice] ￥90.80"));
    }

    /** H2: a statement row opens its detail with its figures and its orders. */
    @Test
    public void rowOpensStatementDetailWithOrders() {
        Driver d = Driver.start(AccountDZDActivity.class).click("DZD201401");
        assertEquals(AccountDetailActivity.class, d.top().getClass());
        assertTrue(d.texts(), d.texts().contains("[tvPayNo] DZD201401\n[tvPayTime] 2014-01-31 18:00\n[tvPayMoney] ￥282.70\n"
                + "[tvPayAmt] 270.00\n[tvPayLogisamt] 10.00\n[tvPayFee] 2.70\n"
                + "[tv_OrderCode] B201401001\n[tv_TotalAmt] ￥210.00\n[tv_OrderCode] B201401002\n[tv_TotalAmt] ￥60.00\n"));
    }
}

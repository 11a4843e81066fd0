package com.activity.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.activity.balance.payment.Payment_Fs_Activity;
import com.activity.shop.ShopActivity;
import com.ixravel.pay.PayFixture;
import com.ixravel.pay.ui.RootActivity;
import com.talvarel.sansheng.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        OrderDetailTest.seed();
    }

    private static Intent pay(String noAndAmounts) {
        Bundle b = new Bundle();
        b.putString("strBalanceNo", noAndAmounts);
        return new Intent(RuntimeEnvironment.getApplication(), Payment_Fs_Activity.class).putExtra("strBalanceNo", b);
    }

    /** An unpaid order is paid from the balance after the payment password; the next one through 易付通 and the pay
     * SDK's screens, whose result closes the payment screen. */
    @Test
    public void payByBalanceThenThroughThePaySdk() throws Throwable {
        PayFixture.freshProcess();
        PayFixture.boundMember(13);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Driver d = Driver.start(OrderDetailTest.detail("B201403003", "0")).click("btnToPay");
        assertTrue(d.texts(), d.texts().contains("[tv_zfPrice] ￥30.00") && d.texts().contains("[tv_LogisamtsEx] ￥0.00")
                && d.texts().contains("[tv_ZhYePrice] ￥300.00"));
        d.click("btn_ye").click("btn_zf").type("edtPassword", "111111").click("btnConfirm");
        assertEquals("输入的密码不一致", Driver.toast());
        d.click("btn_zf").type("edtPassword", "123456").click("btnConfirm");
        assertEquals("支付成功", Driver.toast());
        assertEquals(ShopActivity.class, d.top().getClass());

        d = Driver.start(OrderDetailTest.detail("B201403002", "0")).click("btnToPay");
        Activity screen = d.top();
        assertTrue(d.texts(), d.texts().contains("[tv_zfOrder] 共1个订单\n[tv_zfPrice] ￥45.00") && d.texts().contains("[tv_ZhYePrice] ￥270.00"));
        d.click("rdo_yft").click("btn_zf");
        assertEquals(RootActivity.class, d.top().getClass());
        d.advance(1500).advance(2000);
        assertEquals("￥55.33", d.text("tv_money"));
        PayFixture.press(d, "1", "2", "3", "4", "5", "6", "确定");
        d.click("tv_ok");
        PayFixture.sign(d);
        d.click("tv_ok").click("确定").click("btnGo").click("lin_submit");
        assertTrue(screen.isDestroyed());
    }

    /** The server checks the payment password, also for a login that keeps no password on the device. */
    @Test
    public void balancePasswordCheckedByServer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("host_password").commit();
        Driver.start(pay("B201403003&30.00")).click("btn_ye").click("btn_zf").type("edtPassword", "123456").click("btnConfirm");
        assertEquals("支付成功", Driver.toast());
    }

    /** The balance row, like its button, counts the freight in what is left to pay. */
    @Test
    public void balanceRowCountsFreight() {
        Driver d = Driver.start(pay("B201403002&295.00")).click("layout_ZhYeZf");
        assertEquals("￥5.00", d.text("tv_ZhFsPrice"));
        assertEquals("￥305.00", d.click("layout_ZhYeZf").text("tv_ZhFsPrice"));
    }

    /** "no&amount,..." gives the orders, their total, and the freight and fee rates of all their numbers. */
    @Test
    public void ordersParsedFromNoAndAmountList() {
        Driver d = Driver.start(pay("B201403002&45.00,B201403003&30.00")).click("btn_RightSS").click("layoutYft");
        String t = d.texts();
        assertTrue(t, t.contains("[tv_zfOrder] 共2个订单\n[tv_zfPrice] ￥75.00\n[btn_RightSS] ∧\n"
                + "[tv_Bianhao] B201403002\n[tv_Totalamt] ￥45.00\n[tv_Bianhao] B201403003\n[tv_Totalamt] ￥30.00\n"));
        assertTrue(t, t.contains("[tv_LogisamtsEx] ￥10.00") && t.contains("[tv_OrderPrice] ￥75.00"));
        assertTrue(t, t.contains("[tv_YftSxf] 手续费0.6%\n[tv_YftJe] ￥0.51"));
    }

    /** combinorders: no method asks for one, a short balance alone asks for another, balance plus 易付通 goes to the pay SDK. */
    @Test
    public void balanceAndThirdPartyBranches() {
        Driver d = Driver.start(pay("B201403002&400.00")).click("btn_zf");
        assertEquals("请选择支付方式", Driver.toast());
        d.click("layout_ZhYeZf").click("btn_zf").type("edtPassword", "123456").click("btnConfirm");
        assertEquals("余额不足，请选择支付方式", Driver.toast());
        d.click("layoutYft").click("btn_zf").type("edtPassword", "123456").click("btnConfirm");
        assertEquals(RootActivity.class, d.top().getClass());
    }
}

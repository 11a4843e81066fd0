/*
 * End-to-end payment tests. setUp installs an SDK listener whose finishPayListener stores the
 * return code in result. pay() signs in a member bound to reader type 13, waits for the simulated
 * swipe, and enters a PIN made of "12345" followed by the digits given. It then signs, confirms
 * the slip and presses pay, returning with the result screen on top. "6" completes 123456 and is
 * approved, while "7" makes 123457 and is declined. The last test opens the PIN screen with a
 * price but no card data.
 */
package com.ixravel.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.ixravel.pay.IxravelPayListener;
import com.ixravel.pay.PayFixture;
import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.net.NetClient;
import com.talvarel.sansheng.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Swipe the card, enter the PIN, sign, confirm the slip and pay. */
@RunWith(RobolectricTestRunner.class)
public class SwipePayTest {
    /**
     * A one-element array, so that the anonymous listener can write to it; it stays at -1 until
     * finishPayListener runs.
     */
    private final int[] result = {-1};

    @Before
    public void setUp() throws Throwable {
        PayFixture.freshProcess();
        PostaoppayEnvionment.setIxravelPayListener(new IxravelPayListener() {
            public void startPayListener(String busiOrderNo) {
            }

            public void finishPayListener(int retCode, String errMsg, String busiOrderNo, String orderNo, String payPrice, String payType, String payChannel) {
                result[0] = retCode;
            }

            public void initedSdkListener() {
            }

            public void destoryedSdkListener() {
            }
        });
    }

    /** Pays with that PIN and returns the result screen. */
    private Driver pay(String... pin) throws Throwable {
        PayFixture.boundMember(13);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Driver driver = PayFixture.startPay("12.50");
        assertEquals("请刷卡...", driver.text("tv_message"));
        // Two seconds of simulated time let the swipe complete and the PIN screen open with the
        // amount and the masked card.
        driver.advance(2000);
        assertEquals("￥12.50", driver.text("tv_money"));
        assertEquals("622202*********3445", driver.text("tv_cardnumber"));
        // Five digits are too few. The digits stay entered, so the next press completes the PIN.
        PayFixture.press(driver, "1", "2", "3", "4", "5", "确定");
        assertEquals("请正确输入密码", Driver.toast());
        PayFixture.press(driver, pin);
        PayFixture.press(driver, "确定");
        driver.click("tv_ok");
        // Confirming before anything is drawn is refused with a toast.
        assertEquals("请在空白区域手写签名!!!", Driver.toast());
        PayFixture.sign(driver);
        // The second click confirms the dialog that follows the signature, which opens the slip.
        driver.click("tv_ok").click("确定");
        assertTrue(driver.top() instanceof SignrequisitionsActivity);
        assertTrue(driver.text("tv_orderno").matches("\\d{18}"));
        assertEquals("622202*********3445", driver.text("tv_card_no"));
        assertEquals("12.50元", driver.text("tv_price"));
        assertNotNull(((ImageView) driver.view("img_sign")).getDrawable());
        return driver.click("btnGo");
    }

    @Test
    public void rightPinIsApproved() throws Throwable {
        Driver driver = pay("6");
        assertEquals("支付成功", driver.text("tv_successpay"));
        driver.click("lin_submit");
        assertEquals(PostaoppayEnvionment.RET_CODE_SUCCESS, result[0]);
    }

    @Test
    public void wrongPinIsDeclined() throws Throwable {
        Driver driver = pay("7");
        assertEquals("支付失败", driver.text("tv_successpay"));
        assertEquals("密码错误", driver.text("tv_detail"));
        driver.click("lin_submit");
        assertEquals(PostaoppayEnvionment.RET_CODE_FAILED, result[0]);

        // paid again from the slip with the gateway out of reach: the failed request's error is shown
        String down = "http://127.0.0.1:1/opengw/router/rest.htm?";
        NetClient.getInstance().restUrl = down;
        driver.click("btnGo");
        String error = null;
        try {
            NetClient.httpGet(down, "");
        } catch (ApiException e) {
            error = e.getMessage();
        }
        assertTrue(error, ShadowToast.showedToast(error));
    }

    @Test
    public void pinWithoutCardSaysSo() {
        // Only a price is passed and no card data, so a full six-digit PIN is still refused.
        Driver driver = Driver.start(new Intent(RuntimeEnvironment.getApplication(), ShuaKaPayActivity.class).putExtra("price", "12.50"));
        PayFixture.press(driver, "1", "2", "3", "4", "5", "6", "确定");
        assertEquals("刷卡信息有误,请重新刷卡", Driver.toast());
        assertTrue(driver.top() instanceof ShuaKaPayActivity);
    }
}

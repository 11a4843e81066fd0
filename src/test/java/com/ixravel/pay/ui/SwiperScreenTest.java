/*
 * Robolectric tests that drive the swiper screen through Driver and read the results from the top
 * screen, the session store in PostaoppayEnvionment, the shadow application's started intents and
 * the shown toasts. Before each test the fixture resets the process and binds a member. Most tests
 * then open the pay flow for an amount and act on the swiper's menu, its support number views or
 * the card reader's events, moving the main looper's clock with advance where timing matters.
 */
package com.ixravel.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixravel.pay.PayFixture;
import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.util.CSwiperCallStateService;
import com.talvarel.sansheng.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The swiper screen's menu, an incoming call, the support numbers, the order, and the reader's sign-in limit. */
@RunWith(RobolectricTestRunner.class)
public class SwiperScreenTest {
    /**
     * The Robolectric application of the current test; its shadow records the activities and
     * services the screen starts, and the tests read those intents from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSwiper; tests that never open the swiper leave it null.
     */
    private Driver driver;

    @Before
    public void setUp() throws Throwable {
        PayFixture.freshProcess();
        PayFixture.boundMember(12);
    }

    /**
     * Starts the pay flow for 12.50 and fails at once unless the swiper screen ends up on top, so
     * later asserts always run against that screen.
     */
    private void openSwiper() {
        driver = PayFixture.startPay("12.50");
        assertTrue(driver.top() instanceof CSwiperActivity);
    }

    @Test
    public void menuChangesPasswordAndLogsOut() {
        openSwiper();
        PayFixture.menu(driver, 1);
        assertTrue(driver.top() instanceof ChangePWActivity);
        driver.top().finish();
        // Settle drops the finished screen and resumes the swiper below it, so the next menu entry
        // is chosen on the swiper again.
        driver.settle();
        PayFixture.menu(driver, 2);
        driver.click("确定");
        assertTrue(driver.top() instanceof LoginUserActivity);
        // After logout the environment holds no order number and the stored user's token is an
        // empty string.
        assertEquals(null, PostaoppayEnvionment.getInstance().getOrderNo());
        assertEquals("", PostaoppayEnvionment.getInstance().sessionStore.getUser().getToken());
    }

    @Test
    public void menuUnbindsTheReader() {
        openSwiper();
        PayFixture.menu(driver, 0);
        driver.click("确定");
        // binding again: the plugged reader's KSN is read at once
        assertTrue(driver.top() instanceof ActivationPhoneActivity);
        // Unbinding leaves the stored user with an empty POS id.
        assertEquals("", PostaoppayEnvionment.getInstance().sessionStore.getUser().getPosId());
    }

    @Test
    public void ringingCallStopsTheReader() {
        openSwiper();
        // Checked before the call arrives, so the reader is known to be running when the phone
        // rings.
        assertEquals("请刷卡...", driver.text("tv_message"));
        // Robolectric records started services without creating them, so the test takes the
        // call-state service's intent and creates the service by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CSwiperCallStateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CSwiperCallStateService.class, service).create();
        // Puts the shadow TelephonyManager into the ringing state, which the created service sees.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // 3000 ms passes CSwiperController's 2000 ms swipe delay, so a swipe still scheduled would
        // run inside this window; the swiper screen must still be on top afterwards.
        driver.advance(3000);
        assertTrue(driver.top() instanceof CSwiperActivity);
    }

    @Test
    public void supportNumbersOpenTheDialer() {
        openSwiper();
        driver.view("tv_tel1").performClick();
        // getNextStartedActivity takes the oldest recorded intent and removes it, so each check
        // reads the dial intent of the click just made.
        assertEquals("tel:4000000000", shadowOf(app).getNextStartedActivity().getData().toString());
        driver.view("tv_tel2").performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188880000", dial.getData().toString());
        // The pay result screen is started in its own Driver with a result extra, to check that
        // its support number dials too.
        Driver result = Driver.start(new Intent(app, SuccessPayActivity.class).putExtra("result", "刷卡支付"));
        result.view("tv_tel").performClick();
        assertEquals("tel:4000000000", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void orderWithoutRemarkIsCreated() throws Throwable {
        // Calls the API service directly with no screen involved, passing null as the remark.
        assertTrue(PostaoppayEnvionment.getInstance().apiService.createOrder("SO-1002", "8.00", null).isSuccess());
    }

    @Test
    public void signInGivesUpAfterThreeRefusals() {
        MemberResponse user = PostaoppayEnvionment.getInstance().sessionStore.getUser();
        user.setTermMac("0000000000000000");
        // The stored user is changed and saved before the screen opens, so the screen starts from
        // this term MAC.
        PostaoppayEnvionment.getInstance().sessionStore.saveUser(user);
        openSwiper();
        // a refused attempt leaves the screen free; the next one starts a second later
        assertEquals(1, ShadowToast.shownToastCount());
        // Two separate advances of 1000 ms, so each attempt runs and settles before the next one
        // falls due.
        driver.advance(1000).advance(1000);
        // The device named here equals the first 16 characters of CSwiperController's default KSN,
        // 88880000000123E00001.
        assertEquals("设备88880000000123E0连续尝试签到失败", driver.text("tv_message"));
        assertEquals(4, ShadowToast.shownToastCount());
        // After giving up, the device level is 0 and the device is no longer bound.
        assertEquals(0, DeviceApi.getLevel());
        assertFalse(DeviceApi.isBound("88880000000123E0"));
    }
}

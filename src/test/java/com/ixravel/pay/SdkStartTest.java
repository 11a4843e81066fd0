/*
 * Robolectric tests for how the SDK starts with the application and how the launcher opens its
 * first screens. Before each test the Driver helper resets process state. Driver then starts
 * activities, clicks views by their id names and advances simulated time. One test checks that the
 * application class brings up the environment singleton with its session store, API service and
 * location helper. It also checks that destroying and re-initialising the SDK clears and restores
 * those fields. The other tests follow the splash screen to either the reader-type picker or the
 * login screen, depending on whether a reader type was saved.
 */
package com.ixravel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;

import com.application.CommonApplication;
import com.ixravel.pay.ui.DeviceTypeActivity;
import com.ixravel.pay.ui.LoaderActivity;
import com.ixravel.pay.ui.LoginUserActivity;
import com.ixravel.pay.ui.RootActivity;
import com.ixravel.pay.util.GlobalState;
import com.talvarel.sansheng.Driver;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK starts with the application, a payment opens, the reader type is chosen. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Before
    public void setUp() throws Exception {
        // Starting each test from a fresh process state keeps a saved reader type or global device
        // type from one test out of the next.
        Driver.freshProcess();
    }

    @Test
    public void applicationStartsAndStopsTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CommonApplication);
        // No init call is made here, so the fields must already have been filled when the
        // application started.
        PostaoppayEnvionment env = PostaoppayEnvionment.getInstance();
        assertNotNull(env.sessionStore);
        assertNotNull(env.apiService);
        assertNotNull(env.locationHelper);

        // The asserts below read the old reference held in env, so destroying must clear the
        // fields on that same instance.
        PostaoppayEnvionment.destorySdk();
        assertNull(env.sessionStore);
        assertNull(env.locationHelper);

        // The new fields are read through getInstance again, because re-initialising may hand back
        // a different instance.
        PostaoppayEnvionment.initSdk(RuntimeEnvironment.getApplication(), null, SDK_BC.BC_SANSHENG, true);
        assertNotNull(PostaoppayEnvionment.getInstance().sessionStore);
        assertNotNull(PostaoppayEnvionment.getInstance().locationHelper);
    }

    @Test
    public void launcherOpensSplashThenReaderTypeWhenNoneIsRemembered() {
        Driver d = Driver.start(LoaderActivity.class);
        // The launcher shows the splash at once and has already filled the pay parameters at that
        // point.
        assertTrue(d.top() instanceof RootActivity);
        assertEquals("user01", PostaoppayEnvionment.getInstance().getPayParams().getUserId());
        // After 1.5 s of simulated time, with no reader type saved, the splash moves on to the
        // type picker.
        d.advance(1500);
        assertTrue(d.top() instanceof DeviceTypeActivity);
    }

    @Test
    public void launcherNumbersAnAfternoonPaymentWithTheHourPastNoon() {
        TimeZone zone = TimeZone.getDefault();
        // The offset is chosen so that local time is 15:00 whatever the UTC hour. For example, UTC
        // hour 10 gives (39 - 10) % 24 = 5, so GMT+05:00 and local hour 15. In general, utc + (39
        // - utc) % 24 is 39, which is 15 modulo 24.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (39 - utcHour) % 24)));
        try {
            Driver.start(LoaderActivity.class);
            String orderNo = PostaoppayEnvionment.getInstance().getPayParams().getOrderNo();
            // Characters 8 and 9 of the order number hold the hour. With the local hour forced to
            // 15, a value of at least 13 shows a 24-hour clock rather than a 12-hour one.
            assertTrue(orderNo, Integer.parseInt(orderNo.substring(8, 10)) >= 13);
        } finally {
            // Restoring the zone in finally keeps the forced offset from reaching later tests,
            // even when the assert fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        Driver d = Driver.start(LoaderActivity.class);
        // Back finishes the splash, and the delayed switch to the picker must not fire afterwards.
        // Settling and then advancing past the delay leaves no activity on top.
        d.top().onBackPressed();
        d.settle().advance(1500);
        assertNull(d.top());
    }

    @Test
    public void splashTapOpensLoginWhenTypeIsRemembered() {
        // With type 12 saved, a tap on the splash skips the picker and goes straight to login.
        PostaoppayEnvionment.getInstance().sessionStore.saveDeviceType(12);
        Driver d = Driver.start(LoaderActivity.class).click("linearLayout");
        assertTrue(d.top() instanceof LoginUserActivity);
        assertEquals(12, GlobalState.deviceType);
        // The login screen labels the saved type 12 with its reader name.
        assertEquals("音频刷卡器 II型", d.text("tv_curDevType"));
    }

    @Test
    public void readerTypeIsChosenRememberedAndSubmitted() {
        Driver d = Driver.start(LoaderActivity.class).advance(1500);
        // Submitting with no tile chosen shows a toast and stays on the picker.
        d.click("btnSubmit");
        assertEquals("请选择一款设备", Driver.toast());
        assertTrue(d.top() instanceof DeviceTypeActivity);

        d.click("lin_type3");
        // The chosen tile is repainted in the highlight colour.
        ColorDrawable tile = (ColorDrawable) d.view("lin_type3").getBackground();
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.c_yf_postaoppay), tile.getColor());
        // Because the remember box is checked before submitting, type 13 is kept both in the
        // session store and in GlobalState.
        d.click("cbirember").click("btnSubmit");
        assertTrue(d.top() instanceof LoginUserActivity);
        assertEquals(13, PostaoppayEnvionment.getInstance().sessionStore.getDeviceType());
        assertEquals(13, GlobalState.deviceType);
    }

    @Test
    public void readerTypeIsForgottenWithoutRemember() {
        PostaoppayEnvionment.getInstance().sessionStore.saveDeviceType(11);
        Driver d = Driver.start(LoaderActivity.class).advance(1500);
        // With type 11 saved, the splash goes to login after the delay, and this icon opens the
        // picker again.
        d.click("img_changedev");
        assertTrue(d.top() instanceof DeviceTypeActivity);
        // After this click the remember box is off, so submitting clears the saved type to 0. The
        // login label still shows the type just chosen.
        d.click("cbirember").click("lin_type1").click("btnSubmit");
        assertTrue(d.top() instanceof LoginUserActivity);
        assertEquals(0, PostaoppayEnvionment.getInstance().sessionStore.getDeviceType());
        assertEquals("音频刷卡器 I型", d.text("tv_curDevType"));
        // Choosing the type starts no further activity from the login screen.
        assertTrue(shadowOf(d.top()).getNextStartedActivity() == null);
    }
}

/*
 * Robolectric tests of two host screens driven through the test Driver. The first checks the
 * logistics screen's texts with and without a tracking number. The second checks that both WeChat
 * entry activities resolve in the package manager and build as WXCallbackActivity subclasses.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activity.balance.logistics.LogisticsActivity;
import com.talvarel.sansheng.Driver;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    /** The logistics screen shows the carrier and number it is given, else its defaults. */
    @Test
    public void logisticsShowsCarrierAndNumberOrDefaults() {
        Bundle b = new Bundle();
        b.putString("logistics", "顺丰速运");
        b.putString("logiscode", "SF100001");
        // The bundle goes under the extra key "logistice", not "logistics".
        Driver d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class).putExtra("logistice", b));
        assertEquals("物流详情", d.text("Tv_Title"));
        // Carrier, number and logistics texts are joined with single spaces, so one assertion
        // checks all three views.
        assertEquals("顺丰速运 SF100001 物流相关", d.text("tv_LogGs") + " " + d.text("tv_LogNo") + " " + d.text("tv_Logistics"));

        // The carrier stays in the bundle, yet both defaults are expected once the number is gone.
        b.remove("logiscode");
        d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class).putExtra("logistice", b));
        assertEquals("暂无物流公司 暂无物流单号", d.text("tv_LogGs") + " " + d.text("tv_LogNo"));
        d.click("Btn_Back");
        // A null top activity after Back means the screen finished.
        assertEquals(null, d.top());
    }

    /** Both WeChat entry activities are registered and start on the sign-in stand-in. */
    @Test
    public void weChatEntriesStart() {
        for (Class<? extends Activity> cls : Arrays.asList(com.talvarel.sansheng.wxapi.WXEntryActivity.class,
                com.activity.setting.bindsetting.wx.WXEntryActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            // With an explicit class, a non-null resolveActivity result shows the activity is
            // declared in the manifest.
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            assertTrue(Robolectric.buildActivity(cls, intent).setup().get() instanceof com.umeng.socialize.view.WXCallbackActivity);
        }
    }
}

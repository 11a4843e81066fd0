package com.activity.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;

import com.http.JsonUtil;
import com.http.ViewCommonResponse;
import com.sansheng.model.AchList;
import com.talvarel.sansheng.Driver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("cloud.base", CloudServer.start());
    }

    @Before
    public void logIn() throws Exception {
        Driver.freshProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "1001").commit();
    }

    private static String shown(Driver d) {
        return d.text("btn_periods") + "|" + d.text("tv_AchTab") + "|" + d.text("tv_AchPeriod");
    }

    /** The periods load into the header; tabs and a period chosen on the wheel change the shown pane. */
    @Test
    public void tabsAndPeriodsChangeThePane() {
        Driver d = Driver.start(AchievementActivity.class);
        assertEquals("第1期  (2014-01)|我的业绩|期数：第1期(2014-01)", shown(d));
        d.click("Btn_Retail");
        assertEquals("第1期  (2014-01)|零售业绩|期数：第1期(2014-01)", shown(d));
        d.click("btn_periods").drag("WheelView", -40).click("Btn_Sure");
        assertEquals("第2期  (2014-02)|零售业绩|期数：第2期(2014-02)", shown(d));
        d.click("Btn_Apo");
        assertEquals("第2期  (2014-02)|复消业绩|期数：第2期(2014-02)", shown(d));
    }

    /** A period chosen on an earlier visit is dropped when the periods load: header and pane show the first. */
    @Test
    public void loadedPeriodsStartAtTheFirst() {
        AchievementActivity.currentItem = 2;
        assertEquals("第1期  (2014-01)|我的业绩|期数：第1期(2014-01)", shown(Driver.start(AchievementActivity.class)));
        AchievementActivity.currentItem = 5;
        assertEquals("第1期  (2014-01)|我的业绩|期数：第1期(2014-01)", shown(Driver.start(AchievementActivity.class)));
    }

    /** A failed period request closes the dialog; a reply without a list or a first period without a title shows. */
    @Test
    public void periodsFailedMissingOrUntitled() {
        String cloud = System.getProperty("cloud.base");
        System.setProperty("cloud.base", "http://127.0.0.1:1");
        try {
            assertFalse(Driver.start(AchievementActivity.class).texts().contains("正在加载数据"));
        } finally {
            System.setProperty("cloud.base", cloud);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "9999").commit();
        Driver d = Driver.start(AchievementActivity.class).click("btn_periods").drag("WheelView", -40).click("Btn_Sure");
        assertEquals("我的业绩|期数：未选择", d.text("tv_AchTab") + "|" + d.text("tv_AchPeriod"));
        ViewCommonResponse r = new ViewCommonResponse();
        r.setAction(1001);
        r.setHttpCode(200);
        r.setData(JsonUtil.json2ObList("{\"list\":[{\"periodsid\":\"9\",\"times\":\"(2014-09)\"}]}", "list", AchList.class));
        ((AchievementActivity) d.top()).refresh(r);
        assertEquals("null  (2014-09)", d.settle().text("btn_periods"));
    }

    /** update() and the picker pass no period when the list is missing or the chosen index lies past its end. */
    @Test
    public void tabWithoutAValidPeriodGetsNone() {
        Driver d = Driver.start(AchievementActivity.class);
        AchievementActivity.currentItem = AchievementActivity.achLists.size();
        d.click("Btn_Retail");
        assertEquals("零售业绩|期数：未选择", d.text("tv_AchTab") + "|" + d.text("tv_AchPeriod"));
        d.click("btn_periods").click("Btn_Sure");
        assertEquals("第1期  (2014-01)|零售业绩|期数：未选择", shown(d));
        AchievementActivity.achLists = null;
        d.click("Btn_MyResults");
        assertEquals("我的业绩|期数：未选择", d.text("tv_AchTab") + "|" + d.text("tv_AchPeriod"));
    }
}

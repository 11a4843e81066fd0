/*
 * One Robolectric test opens the review screen for product P1 against a local server started once
 * for the class, with a fresh process and member 1001 logged in. It checks the two average rating
 * bars, the dated review rows, that reviews of other products are left out, and the first row's
 * own rating.
 */
package com.activity.shop.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RatingBar;

import com.talvarel.sansheng.Driver;
import com.talvarel.sansheng.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ProductCommentActivityTest {

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("cloud.base", CloudServer.start());
    }

    /** A product's reviews with the two average ratings and each review's own. */
    @Test
    public void showsTheReviewsOfTheProduct() throws Exception {
        // The process is reset inside the test, as there is no @Before here.
        Driver.freshProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "1001").commit();
        Driver d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), ProductCommentActivity.class).putExtra("pid", "P1"));
        assertEquals(4f, ((RatingBar) d.view("ratBar_Nlogisticsok")).getRating(), 0);
        assertEquals(4f, ((RatingBar) d.view("ratBar_Nqualityint")).getRating(), 0);
        assertTrue(d.texts(), d.texts().contains("[tv_ProductTitme] 2014-01-08\n[tv_Content] 效果不错，会回购\n"));
        assertTrue(d.texts().contains("[tv_ProductTitme] 2014-02-20\n[tv_Content] 物流有点慢\n"));
        assertTrue("other products' reviews", !d.texts().contains("味道清新"));
        ListView list = (ListView) d.view("list");
        // The row's bar shares its id with the average bar above, so it is looked up inside the
        // list child. Its 4.5 differs from the averages of 4.
        assertEquals(4.5f, ((RatingBar) list.getChildAt(0).findViewById(R.id.ratBar_Nqualityint)).getRating(), 0);
    }
}

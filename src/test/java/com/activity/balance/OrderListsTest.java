/*
 * Robolectric tests of the order list screen and the comment screen reached from it. They are
 * seeded through OrderDetailTest.seed, so each test has a fresh server and member 1001. They tap
 * through BalanceActivity: confirming receipt of a paid order, opening a completed order's detail
 * and logistics, and commenting on its products. The comment tests also check two things, through
 * ProductCommentActivity and by binding list rows directly: that a submitted rating and text reach
 * the product's reviews, and that they survive rows being rebound.
 */
package com.activity.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.activity.balance.comment.CommentActivity;
import com.activity.balance.logistics.LogisticsActivity;
import com.activity.shop.comment.ProductCommentActivity;
import com.talvarel.sansheng.Driver;
import com.talvarel.sansheng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    @Before
    public void setUp() throws Exception {
        OrderDetailTest.seed();
    }

    /** Receipt of a paid order is confirmed and its row goes; a completed order opens its detail and logistics. */
    @Test
    public void confirmReceiptThenCompletedOrderAndLogistics() {
        Driver d = Driver.start(BalanceActivity.class);
        assertTrue(d.texts(), d.texts().contains("[Tv_Balanceno] B201403001"));
        // Confirming receipt goes through a dialog. After the "确认" click, the toast of the result
        // is read, and the row for B201403001 must be gone from the list.
        d.click("btn_TiHuo").click("确认");
        assertEquals("确认收货成功", Driver.toast());
        assertFalse(d.texts().contains("B201403001"));

        // btn_Payment switches to the completed orders, whose row (the "Layout" view) opens the
        // detail of B201401001.
        d.click("btn_Payment").click("Layout");
        assertEquals(OrderDetailActivity.class, d.top().getClass());
        assertTrue(d.texts(), d.texts().contains("[tv_OrderBianhao] B201401001") && d.texts().contains("[tv_ShopName] 灵芝胶囊"));
        d.click("Btn_Back").click("btn_wuliu");
        assertEquals(LogisticsActivity.class, d.top().getClass());
        assertTrue(d.texts(), d.texts().contains("[tv_LogGs] 顺丰速运\n[tv_LogNo] SF100001"));
    }

    /** A completed order's comment screen lists its products; a rated comment is submitted, marked 已评价 and listed in the product's reviews. */
    @Test
    public void commentScreenOfCompletedOrder() {
        Driver d = Driver.start(BalanceActivity.class).click("btn_Payment").click("发表评论");
        assertEquals(CommentActivity.class, d.top().getClass());
        // balanceno is a static field of CommentActivity, so the order the screen was opened for
        // can be read straight off the class.
        assertEquals("B201401001", CommentActivity.balanceno);
        // The first product already has a comment and shows 已评价 in place of an input. Only the
        // second line has the comment field and the submit button.
        assertTrue(d.texts(), d.texts().contains("[Tv_name] 灵芝胶囊\n[Tv_Price] ￥120.00\n[Tv_Pv] 100pv\n[Tv_Number] 1\n已评价\n"
                + "[Tv_name] 洗发露\n[Tv_Price] ￥45.00\n[Tv_Pv] 30pv\n[Tv_Number] 2\n[Et_Comment] 写下您的评价\n[btnSubmit] 提交评论"));

        ((RatingBar) d.view("ratingBar1")).setRating(4);
        d.type("Et_Comment", "头发顺滑").click("btnSubmit");
        assertEquals("评论成功", Driver.toast());
        // After submitting, the second line also ends in 已评价 and its input is gone.
        assertTrue(d.texts(), d.texts().endsWith("[Tv_Number] 2\n已评价\n"));
        d = Driver.start(new Intent(RuntimeEnvironment.getApplication(), ProductCommentActivity.class).putExtra("pid", "P3"));
        ListView reviews = (ListView) d.view("list");
        // The test expects the new review to be the last row shown for product P3.
        View review = reviews.getChildAt(reviews.getChildCount() - 1);
        assertEquals("头发顺滑", ((TextView) review.findViewById(R.id.tv_Content)).getText().toString());
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.ratBar_Nqualityint)).getRating(), 0);
    }

    /** Rows bound again, as on scrolling, show their item's rating and typed comment; the submit button stays while a line is uncommented. */
    @Test
    public void commentRowsBoundAgain() {
        Driver d = Driver.start(BalanceActivity.class).click("btn_Payment").click("发表评论");
        ((RatingBar) d.view("ratingBar1")).setRating(4);
        // Focus is cleared after typing and before the rows are bound again; the assertions below
        // need the typed text to be kept by then.
        d.type("Et_Comment", "头发顺滑").view("Et_Comment").clearFocus();
        ListView list = (ListView) d.view("lv_Comment");
        // A fresh row for position 1, the line just rated and typed into.
        View row = list.getAdapter().getView(1, null, list);
        // The visible row at child 1 is reused for position 0, as a ListView does while scrolling.
        // The fresh row from position 1 must still show its own text and rating afterwards.
        list.getAdapter().getView(0, list.getChildAt(1), list);
        assertEquals("头发顺滑", ((TextView) row.findViewById(R.id.Et_Comment)).getText().toString());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingBar1)).getRating(), 0);
        // btnSubmit is static on CommentActivity; it must stay visible since the second line was
        // never submitted.
        assertEquals(View.VISIBLE, CommentActivity.btnSubmit.getVisibility());
    }
}

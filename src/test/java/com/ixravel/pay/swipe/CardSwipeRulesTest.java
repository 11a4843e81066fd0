/*
 * Tests for the checks CardSwipeListener makes on decoded card data. setUp builds a PayTaskB host
 * on an ActivationOKActivity with a message handler that records only status texts. It attaches
 * the listener to a CSwiperController and fills in the order, price and reader id. It also binds a
 * working key to that reader id. Each test then calls onDecodeCompleted with a card map and checks
 * the statuses posted, the swiper's state and the activity that ends up on top.
 */
package com.ixravel.pay.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.bbpos.cswiper.CSwiperController;
import com.ixravel.pay.device.ActivationMessageHandler;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.response.CardDataResponse;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.response.MiscInfo;
import com.ixravel.pay.ui.ActivationOKActivity;
import com.ixravel.pay.ui.ShuaKaPayActivity;
import com.ixravel.pay.util.AppManager;
import com.talvarel.sansheng.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The checks the swipe listener makes on the decoded card data before the PIN screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CardSwipeRulesTest {
    /**
     * Status texts posted through the host's handler, in the order they arrive.
     */
    private final List<String> status = new ArrayList<>();
    private Driver driver;
    private PayTaskB host;
    private CardSwipeListener listener;

    @Before
    public void setUp() throws Exception {
        Driver.freshProcess();
        MemberResponse user = new MemberResponse();
        user.setToken("token");
        AppManager.INSTANCE.setUser(user);
        driver = Driver.start(ActivationOKActivity.class);
        // Toast and animation messages are dropped, so only status texts reach the list.
        host = new PayTaskB(driver.top(), 2, new ActivationMessageHandler(driver.top()) {
            protected void onToast(Message msg) {
            }

            protected void onStatus(Message msg) {
                status.add(String.valueOf(msg.obj));
            }

            protected void onAnimation(Message msg) {
            }
        });
        listener = new CardSwipeListener(host);
        // The swiper is created with the same listener, so the listener's restart of the swiper
        // acts on host.swiper.
        host.swiper = CSwiperController.createInstance(driver.top(), listener);
        MiscInfo params = new MiscInfo();
        params.setPrice("12.00");
        // The listener reads the order and the reader id when it builds the intent for the PIN
        // screen.
        host.orderInfo = new PayTaskB.OrderInfo(params);
        host.orderInfo.setTradeNo("20261218000001");
        host.ksn = "88880000000123E0";
        // A working key is bound to this reader id. The last test switches to an id with no
        // binding.
        DeviceApi.setBinding(host.ksn, "0123456789ABCDEFFEDCBA9876543210");
    }

    /**
     * Builds a decoded card with the two track lengths given as strings, as the decoder's map
     * carries them. Every other field is fixed.
     */
    private static HashMap<String, String> card(String track2Length, String track3Length) {
        HashMap<String, String> data = new HashMap<>();
        data.put("maskedPAN", "622202*********3445");
        data.put("expiryDate", "3012");
        data.put("encTrack2", "6222020200112233445=30122010000000000");
        data.put("track2Length", track2Length);
        data.put("encTrack3", "ABCD");
        data.put("track3Length", track3Length);
        data.put("encWorkingKey", "00112233445566778899AABBCCDDEEFF");
        return data;
    }

    @Test
    public void missingOrUnreadTrack2AsksForAnotherSwipe() {
        // Both a track-2 length of 0 and one of 255 must be refused.
        for (String length : new String[] {"0", "255"}) {
            status.clear();
            listener.onDecodeCompleted(card(length, "0"));
            driver.settle();
            // The failure text is posted first and the swipe prompt second.
            assertEquals("[刷卡失败,请重新刷卡, 请刷卡...]", status.toString());
            // The swiper is put back to wait for another swipe, and no PIN screen opens.
            assertEquals(CSwiperController.CSwiperControllerState.STATE_WAITING_FOR_CARD_SWIPE, host.swiper.getCSwiperState());
            assertTrue(driver.top() instanceof ActivationOKActivity);
        }
    }

    @Test
    public void unreadTrack3IsSentEmptyAndThePinScreenOpens() {
        listener.onDecodeCompleted(card("37", "255"));
        driver.settle();
        ShuaKaPayActivity pin = (ShuaKaPayActivity) driver.top();
        CardDataResponse info = (CardDataResponse) pin.getIntent().getSerializableExtra("cardinfo");
        // A track-3 length of 255 is passed on as length "0" with empty track data, and the
        // payment goes ahead.
        assertEquals("0", info.getTrack3Length());
        assertEquals("", info.getEncTrack3());
        assertEquals("20261218000001", pin.getIntent().getStringExtra("trade_no"));
        // The price "12.00" is shown on the PIN screen with the ￥ sign in front.
        assertEquals("￥12.00", driver.text("tv_money"));
    }

    @Test
    public void cardFromAReaderWithoutWorkingKeyIsDropped() {
        // This reader id has no bound working key, so the card is dropped with no status and no
        // screen change.
        host.ksn = "99990000000001E0";
        listener.onDecodeCompleted(card("37", "0"));
        driver.settle();
        assertTrue(status.isEmpty());
        assertTrue(driver.top() instanceof ActivationOKActivity);
    }
}

/*
 * Tests for binding a reader after login. PayFixture registers a member with the given reader
 * type, starts a payment of 12.50 and logs in, which leads on to the binding screen. One test sets
 * the reader.ksn system property to use a reader id outside the allowed prefixes, and tearDown
 * clears it after every test.
 */
package com.ixravel.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravel.pay.PayFixture;
import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.response.MemberResponse;
import com.talvarel.sansheng.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A logged-in member binds the plugged reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderBindTest {

    @Before
    public void setUp() throws Throwable {
        PayFixture.freshProcess();
    }

    @After
    public void tearDown() {
        // Clearing the property makes the next test use the default reader again.
        System.clearProperty("reader.ksn");
    }

    private Driver logIn(int deviceType) throws Throwable {
        PayFixture.register(deviceType);
        Driver driver = PayFixture.startPay("12.50");
        driver.type("edTel", PayFixture.PHONE).type("edPassword", PayFixture.PASSWORD).click("btnLogin");
        return driver;
    }

    @Test
    public void allowedReaderIsBoundAndTheSwiperOpens() throws Throwable {
        Driver driver = logIn(12);
        assertEquals("88880000000123", driver.text("tvPosid"));
        // The first submit binds the reader, and the second one opens the swiper.
        driver.click("btnSubmit");
        assertTrue(driver.top() instanceof ActivationOKActivity);
        driver.click("btnSubmit");
        assertTrue(driver.top() instanceof CSwiperActivity);
        // After binding, the saved user holds the position id, a terminal id and a terminal MAC.
        MemberResponse saved = PostaoppayEnvionment.getInstance().sessionStore.getUser();
        assertEquals("88880000000123", saved.getPosId());
        assertTrue(saved.getTermId().length() > 0 && saved.getTermMac().length() > 0);
    }

    @Test
    public void readerOutsideTheAllowedPrefixesIsRefused() throws Throwable {
        // An id starting with 7777 is outside the allowed prefixes, so login ends on the binding
        // screen with a refusal message.
        System.setProperty("reader.ksn", "77770000000001E00001");
        Driver driver = logIn(11);
        assertTrue(driver.top() instanceof ActivationActivity);
        assertEquals("不匹配的设备,不能绑定", driver.text("tv_message"));
    }
}

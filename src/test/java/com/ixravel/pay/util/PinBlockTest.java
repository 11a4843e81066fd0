/*
 * Checks the PIN block that PinBlockHelper builds against the gateway's own decoding, and the card
 * number mask that AppManager makes. The block test runs over 300 random 128-bit keys. Each block
 * must be 32 hex characters long, and it must give back the PIN under the right key and card only.
 * A card number that differs in one digit, or a shifted key, must not give the PIN.
 */
package com.ixravel.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixravel.gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.SecureRandom;

/** The PIN block the native library forms, as the gateway reads it, and the card number shown. */
@RunWith(RobolectricTestRunner.class)
public class PinBlockTest {
    /**
     * Already in the masked form maskMiddle produces; the same string goes to both the helper and
     * the gateway.
     */
    private static final String CARD = "622202*********3445";

    @Test
    public void pinBlockDecryptsToThePinUnderItsKeyOnly() {
        SecureRandom random = new SecureRandom();
        // Enough keys that some encrypted blocks hold a zero byte.
        for (int i = 0; i < 300; i++) {
            byte[] key = new byte[16];
            random.nextBytes(key);
            // BigInteger with signum 1 reads the bytes as unsigned, and %032X pads to 32 uppercase
            // hex digits even when the leading bytes are zero.
            String tpk = String.format("%032X", new BigInteger(1, key));
            String block = PinBlockHelper.getPinBlock(CARD, "123456", "88880000000123E0", "00112233445566778899", tpk);
            assertEquals(32, block.length());
            assertEquals("123456", GatewayServer.pinOf(block, tpk, CARD));
            // Differs from CARD only in the second-to-last digit.
            assertNotEquals("123456", GatewayServer.pinOf(block, tpk, "622202*********3455"));
            // Drops the key's first hex digit and appends 0, so the wrong key keeps its 32-digit
            // length.
            assertNotEquals("123456", GatewayServer.pinOf(block, tpk.substring(1) + "0", CARD));
        }
        // A two-digit PIN yields an empty string instead of a block.
        assertEquals("", PinBlockHelper.getPinBlock(CARD, "12", "ksn", "swk", "0123456789ABCDEFFEDCBA9876543210"));
    }

    @Test
    public void maskMiddleKeepsTheFirstSixAndLastFour() {
        // 19 digits keep 6 and 4 with 9 stars between; 16 digits give 6 stars; 10 digits leave
        // nothing between the first six and last four and come back unchanged.
        assertEquals("622202*********3445", AppManager.maskMiddle("6222020200112233445"));
        assertEquals("622202******3445", AppManager.maskMiddle("6222021234563445"));
        assertEquals("1234567890", AppManager.maskMiddle("1234567890"));
    }
}

/*
 * Checks that getQRString output decrypts with AESEncode to the content followed by the time. It
 * also checks that doQrCodeTimeCompare flags a time too far from the device clock, and covers the
 * AESEncode rules the QR string rests on: hex input and block padding.
 */
package com.galtevik.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeOffLineUtilsTest {

    @Test
    public void qrStringsDecryptBackToTheirInputs() throws Exception {
        QRCodeOffLineUtils utils = new QRCodeOffLineUtils();
        // Same key and seed but different content and time, so the two outputs must differ.
        String first = utils.getQRString("user-key", "seed-1", "door:42;user:7;", "1760000000000");
        String second = utils.getQRString("user-key", "seed-1", "door:43;user:8;", "1760000090000");

        assertNotEquals(first, second);
        // Decrypting with the same key and seed gives the content text with the time string
        // appended directly.
        assertEquals("door:42;user:7;1760000000000", AESEncode.decrypt(first, "user-key", "seed-1"));
        assertEquals("door:43;user:8;1760000090000", AESEncode.decrypt(second, "user-key", "seed-1"));
    }

    @Test
    public void timeCompareMarksTimesBeyondTheAllowedDifferenceInvalid() {
        QRCodeOffLineUtils utils = new QRCodeOffLineUtils();
        // A time one minute beyond the allowed difference, ahead of the clock, is invalid and asks
        // for no new compare.
        utils.doQrCodeTimeCompare(System.currentTimeMillis() + QRCodeOffLineUtils.ALLOW_DIFFERENT_TIME + 60_000);
        assertTrue(utils.isQrCodeTimeInvalid());
        assertFalse(utils.isQrCodeTimeNeedNewCompare());

        // Half the allowed difference behind the clock is accepted.
        utils.doQrCodeTimeCompare(System.currentTimeMillis() - QRCodeOffLineUtils.ALLOW_DIFFERENT_TIME / 2);
        assertFalse(utils.isQrCodeTimeInvalid());
    }

    @Test
    public void aesRulesTheQrRestsOn() throws Exception {
        // A hex string of odd length cannot map to whole bytes, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> AESEncode.hex2byte("abc"));
        String message = "a message longer than one sixteen-byte block";
        String encrypted = AESEncode.encrypt(message, "key", "iv");
        // The 44-byte message is padded to three 16-byte blocks, 48 bytes, and each byte becomes
        // two hex characters, giving 96.
        assertEquals(96, encrypted.length());
        assertEquals(message, AESEncode.decrypt(encrypted, "key", "iv"));
    }
}

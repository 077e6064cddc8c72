package com.fennotor.intellectualpropertyan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ValidataUtilTest {

    @Test
    public void phoneIsElevenDigitsStartingWith13To19() {
        assertTrue(ValidataUtil.isPhone("13812345678"));
        assertTrue(ValidataUtil.isPhone("19912345678"));
        assertFalse(ValidataUtil.isPhone("12812345678"));
        assertFalse(ValidataUtil.isPhone("1381234567"));
        assertFalse(ValidataUtil.isPhone("138123456789"));
        assertFalse(ValidataUtil.isPhone("1381234567a"));
        assertFalse(ValidataUtil.isPhone(null));
    }

    @Test
    public void passwordHasSixToEighteenCharactersWithoutBlanks() {
        assertFalse(ValidataUtil.isPwd("abc12"));
        assertTrue(ValidataUtil.isPwd("abc123"));
        assertTrue(ValidataUtil.isPwd("abcdefghi123456789"));
        assertFalse(ValidataUtil.isPwd("abcdefghi1234567890"));
        assertFalse(ValidataUtil.isPwd("abc 123"));
        assertFalse(ValidataUtil.isPwd(null));
    }

    @Test
    public void plateIsProvinceLetterAndFiveOrSixCharacters() {
        assertTrue(ValidataUtil.isLicenseTag("粤B12345"));
        assertTrue(ValidataUtil.isLicenseTag("粤bd12345"));
        assertTrue(ValidataUtil.isLicenseTag("京A1234学"));
        assertFalse(ValidataUtil.isLicenseTag("B12345"));
        assertFalse(ValidataUtil.isLicenseTag("粤B1234"));
        assertFalse(ValidataUtil.isLicenseTag("粤BI2345"));
        assertFalse(ValidataUtil.isLicenseTag("粤1B2345"));
        assertFalse(ValidataUtil.isLicenseTag(null));
    }

    @Test
    public void qrCodeOfTheAskedTypeGivesItsOrderId() {
        Map<String, Object> ok = ValidataUtil.checkQrCode("{\"type\":\"2\",\"orderId\":\"1088\"}", "2");
        assertEquals(0, ok.get("code"));
        assertEquals("1088", ok.get("orderId"));

        assertEquals(2, ValidataUtil.checkQrCode("{\"type\":\"1\",\"orderId\":\"1088\"}", "2").get("code"));
        for (String bad : new String[]{null, "http://example.com/1088", "{\"type\":\"2\"}"}) {
            Map<String, Object> result = ValidataUtil.checkQrCode(bad, "2");
            assertEquals(1, result.get("code"));
            assertNull(result.get("orderId"));
        }
    }

    @Test
    public void md5IsLowerCaseHex() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ValidataUtil.md5("abc".getBytes()));
    }
}

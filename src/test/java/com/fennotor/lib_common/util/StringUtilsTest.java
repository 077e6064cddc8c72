package com.fennotor.lib_common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void serverNullsAndBlanksAreNotValid() {
        assertTrue(StringUtils.isValid("12"));
        assertFalse(StringUtils.isValid("null"));
        assertFalse(StringUtils.isValid(" "));
        assertFalse(StringUtils.isValid(null));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isEmpty(" "));
    }

    @Test
    public void plateGetsADotAfterItsSecondCharacter() {
        assertEquals("粤B·12345", StringUtils.insertAt("粤B12345", "·", 2));
        assertEquals("粤", StringUtils.insertAt("粤", "·", 2));
        assertEquals("", StringUtils.insertAt(null, "·", 2));
    }

    @Test
    public void joinAndToStringSafeTurnNullIntoNothing() {
        assertEquals("3号楼2单元", StringUtils.join("3", "号楼", null, 2, "单元"));
        assertEquals("ab", StringUtils.join(new String[]{"a", "b"}));
        assertEquals("", StringUtils.toStringSafe(null));
        assertEquals("-- A1", StringUtils.toDBC("－－\u3000Ａ１"));
    }
}

package com.fenritra.housingloan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void whitespaceIsBlankButNotEmpty() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t\n"));
        assertFalse(StringUtils.isEmpty(" \t\n"));
        assertTrue(StringUtils.isNotBlank(" a "));
    }
}

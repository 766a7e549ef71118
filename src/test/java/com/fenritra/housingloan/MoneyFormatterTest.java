package com.fenritra.housingloan;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.MoneyFormatter;

/** Amounts as the bill screens show them. */
@RunWith(RobolectricTestRunner.class)
public class MoneyFormatterTest {
    @Test
    public void groupsAmountsAndDropsDecimalsFromAMillion() {
        assertEquals("12,345.60", MoneyFormatter.formatMoney(new BigDecimal("12345.6")));
        assertEquals("1,234,568", MoneyFormatter.formatMoney(new BigDecimal("1234567.891")));
        assertEquals(new BigDecimal("1.01"), MoneyFormatter.toMoney(1.005));
        assertEquals("1.5千", MoneyFormatter.formatAbbreviated(1500));
    }
}

/*
 * Checks the formatters' edge cases: formatDate gives "" for null or empty input, and
 * formatDateTime gives "" for text with a date but no time. MoneyFormat pads to two decimals and
 * gives "0.00" for null or empty input.
 */
package com.lanlatro.epark.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server fields the card and stop-record screens show may be missing or odd; a row must still bind. */
@RunWith(RobolectricTestRunner.class)
public class DisplayFormatTest {

    @Test
    public void missingOrOddValuesShowBlankOrZero() {
        assertEquals("", DateDeserializer.formatDate((String) null));
        assertEquals("", DateDeserializer.formatDate(""));
        assertEquals("", DateDeserializer.formatDateTime("2026-05-20"));
        assertEquals("6.00", MoneyFormat.format("6"));
        assertEquals("0.00", MoneyFormat.format(null));
        assertEquals("0.00", MoneyFormat.format(""));
    }
}

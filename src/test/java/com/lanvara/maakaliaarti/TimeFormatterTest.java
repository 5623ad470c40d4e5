/*
 * Checks that format drops leftover milliseconds and does not wrap minutes: 999 gives 00:00,
 * 479900 gives 07:59, 1440000 gives 24:00.
 */
package com.lanvara.maakaliaarti;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
    @Test
    public void formatsWholeMinutesAndSecondsDroppingTheRest() {
        TimeFormatter formatter = new TimeFormatter();
        assertEquals("00:00", formatter.format(999));
        assertEquals("07:59", formatter.format(479900));
        assertEquals("24:00", formatter.format(1440000));
    }
}

package com.jalletec.yueda.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void recordTimerCountsDownAsMinutesAndSeconds() {
        assertEquals("29:00", DateUtils.change(1740));
        assertEquals("01:05", DateUtils.change(65));
        assertEquals("00:00", DateUtils.change(0));
    }
}

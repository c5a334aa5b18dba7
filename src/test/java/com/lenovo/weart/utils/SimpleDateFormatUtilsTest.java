/*
 * Checks that the YYYY_MM_DDHH pattern uses a 24-hour clock both ways. It parses 12:30 as hour 12,
 * not midnight, and a time moved to hour 15 formats back as 15:30.
 */
package com.lenovo.weart.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class SimpleDateFormatUtilsTest {

    @Test
    public void dateTimePatternKeepsNoonAndAfternoonHours() throws Exception {
        Date noon = SimpleDateFormatUtils.getDataByFormatString(ConstantsUtils.YYYY_MM_DDHH, "2024-03-05 12:30:00");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(noon);
        assertEquals(12, calendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        assertEquals("2024-03-05 15:30:00", SimpleDateFormatUtils.getFormatStrByPatternAndDate(ConstantsUtils.YYYY_MM_DDHH, calendar.getTime()));
    }
}

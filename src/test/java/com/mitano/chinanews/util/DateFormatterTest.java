/*
 * Pins the default time zone to GMT+8 and checks how publish times are shown. A city entity
 * formats its long to seconds, and DateFormatter trims that to minutes. Server timestamps and RSS
 * dates are converted to the same minute form.
 */
package com.mitano.chinanews.util;

import static org.junit.Assert.assertEquals;

import com.mitano.chinanews.module.entity.CityNewsContentEntity;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {
    /**
     * Captured when the test instance is created, before the test changes the default, so
     * restoreZone puts it back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void publishTimesAsTheScreensShowThem() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // Built after the zone change, so the fields set below are GMT+8 local time. The leftover
        // milliseconds do not show in the formatted text.
        Calendar time = Calendar.getInstance();
        time.set(2015, Calendar.JUNE, 1, 9, 5, 30);

        // the city article: a long, formatted by the entity and again by the screen
        CityNewsContentEntity city = new CityNewsContentEntity();
        city.setPublishTime(time.getTimeInMillis());
        assertEquals("2015-06-01 09:05:30", city.getPublishTime());
        assertEquals("2015-06-01 09:05", DateFormatter.formatTime(city.getPublishTime()));

        // an article from the server and one from an RSS feed
        assertEquals("2015-06-01 09:05", DateFormatter.format("2015-06-01 09:05:30"));
        // The RSS time is 01:05 UTC, which is 09:05 in GMT+8, eight hours ahead.
        assertEquals("2015-06-01 09:05", DateFormatter.format("Mon, 01 Jun 2015 01:05:30 +0000"));
        // Text that is no date comes back unchanged.
        assertEquals("昨天", DateFormatter.format("昨天"));
    }
}

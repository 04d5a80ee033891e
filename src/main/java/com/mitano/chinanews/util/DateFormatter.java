/*
 * Normalises publish times to the minute: format(String) tries each known pattern in turn,
 * re-prints the first one that parses, and falls back to the raw text.
 */
package com.mitano.chinanews.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Publish times as the article screens show them.
 */
public class DateFormatter {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOWN = "yyyy-MM-dd HH:mm";
    /** The forms a publish time arrives in: the server's and an RSS feed's pubDate. */
    private static final String[] PARSED = {FULL, SHOWN, "EEE, dd MMM yyyy HH:mm:ss Z"};

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String format(long time) {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date(time));
    }

    /** A publish time as "yyyy-MM-dd HH:mm"; text in no known form is returned as it is. */
    public static String format(String time) {
        if (time == null) {
            return "";
        }
        for (String pattern : PARSED) {
            try {
                // Locale.US is needed for the English day and month names of the RSS form. A time
                // without a zone is read in the device's zone, and one with a zone is shifted into
                // it. A time with seconds matches FULL first and loses its seconds.
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(time.trim());
                return new SimpleDateFormat(SHOWN, Locale.CHINA).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return time;
    }

    /** The same for a time that format(long) gave. */
    public static String formatTime(String time) {
        return format(time);
    }
}

/*
 * Checks that ContentCodec's stored form no longer contains the Chinese text, and that decoding it
 * gives back the exact original feed XML.
 */
package com.mitano.chinanews.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentCodecTest {

    @Test
    public void chineseFeedTextRoundTrips() {
        String xml = "<rss><channel><item><title>中华新闻：今日要闻</title></item></channel></rss>";
        String stored = ContentCodec.encode(xml);
        assertFalse(stored.contains("中华"));
        assertEquals(xml, ContentCodec.decode(stored));
    }
}

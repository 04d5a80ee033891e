/*
 * Walks the XML with a pull parser. It builds one ColumnListEntity per item element and adds it to
 * the list at the item's end tag. The finished list replaces host.columnList. The load type passed
 * in goes back unchanged as the message's what, so the receiver can tell where the text came from.
 */
package com.mitano.chinanews.view.rss;

import android.util.Log;
import android.util.Xml;

import com.mitano.chinanews.module.entity.ColumnListEntity;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the feed's items into the column list, which becomes null when the text is no feed,
 * then tells the screen's handler.
 */
class ParseTask implements Runnable {

    private RssColumnListActivity host;
    private String xml;
    private int loadType;

    ParseTask(RssColumnListActivity host, String xml, int loadType) {
        this.host = host;
        this.xml = xml;
        this.loadType = loadType;
    }

    @Override
    public void run() {
        List<ColumnListEntity> list = new ArrayList<ColumnListEntity>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // item is null outside an item, so channel-level title, link or description tags fall
            // into the skip branch below.
            ColumnListEntity item = null;
            // continue still runs parser.next(), so skipping a tag does not stall the loop.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("item".equals(name)) {
                        item = new ColumnListEntity();
                    } else if (item == null) {
                        continue;
                    } else if ("enclosure".equals(name)) {
                        // The picture address comes from the enclosure's url attribute, not from
                        // its text; getAttributeValue gives null when the attribute is absent.
                        item.setPicurl(parser.getAttributeValue(null, "url"));
                    } else if ("title".equals(name)) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // which the loop's next() then steps past.
                        item.setTitle(parser.nextText());
                    } else if ("link".equals(name)) {
                        item.setNewsUrl(parser.nextText());
                    } else if ("description".equals(name)) {
                        item.setDescription(parser.nextText());
                    } else if ("pubDate".equals(name)) {
                        item.setPubDate(parser.nextText());
                    } else if ("guid".equals(name)) {
                        item.setNewsid(parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                    list.add(item);
                    item = null;
                }
            }
        } catch (Exception e) {
            Log.e("ParseTask", "解析订阅数据异常", e);
            // On any parse error the partly built list is dropped, so the screen gets null instead
            // of part of a feed.
            list = null;
        }
        host.columnList = list;
        host.loadHandler.sendEmptyMessage(loadType);
    }
}

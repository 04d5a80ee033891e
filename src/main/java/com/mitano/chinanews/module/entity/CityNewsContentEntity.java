/*
 * Serializable detail record for a city news item. Text fields are stored URL-encoded and decoded
 * on every read. The publish time is kept as a long and formatted by DateFormatter when read.
 * PicUrl starts as an empty string.
 */
package com.mitano.chinanews.module.entity;

import com.mitano.chinanews.util.DateFormatter;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * 同城生活内容页Entity
 *
 */
public class CityNewsContentEntity implements Serializable {
    private String CategoryId;
    private String NewsId;
    private String Title;
    private String Content;
    private String Source;
    private String Location;
    private long PublishTime;
    /**
     * Defaults to "", so getPicUrl returns null only after setPicUrl(null).
     */
    private String PicUrl = "";

    public String getCategoryId() {
        return CategoryId;
    }

    public String getContent() {
        // URLDecoder.decode uses the platform default charset, turns '+' into a space and %XX
        // escapes into bytes. It needs a non-null value and throws IllegalArgumentException on a
        // malformed escape. The same holds for Location, Source and Title.
        return URLDecoder.decode(Content);
    }

    public String getLocation() {
        return URLDecoder.decode(Location);
    }

    public String getNewsId() {
        return NewsId;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getPublishTime() {
        // Reads 0 when setPublishTime was never called, and that 0 is what gets formatted.
        return DateFormatter.format(PublishTime);
    }

    public String getSource() {
        return URLDecoder.decode(Source);
    }

    public String getTitle() {
        return URLDecoder.decode(Title);
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setPublishTime(long publishTime) {
        PublishTime = publishTime;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setTitle(String title) {
        Title = title;
    }

}

/*
 * Serializable list item for a city news story. Unlike the content entity, every getter here
 * returns its value as stored, without decoding. The time is a long that defaults to 0.
 */
package com.mitano.chinanews.module.entity;

import java.io.Serializable;

/**
 * 新闻 Entity
 *
 */
public class CityNewsEntity implements Serializable {
    private String CategoryId;
    private String NewsId;
    private String Title;
    private String NewsUrl;
    /**
     * Raw long; nothing here formats or converts it.
     */
    private long Time;
    private String PicUrl;

    public String getCategoryId() {
        return CategoryId;
    }

    public String getNewsId() {
        return NewsId;
    }

    public String getNewsUrl() {
        return NewsUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public long getTime() {
        return Time;
    }

    public String getTitle() {
        return Title;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field rather
     * than the parameter.
     */
    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public void setTime(long time) {
        Time = time;

    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString() {
        // Lists all six fields, with nulls shown as "null".
        return "CityNewsEntity{" + "CategoryId='" + CategoryId + '\'' + ", NewsId='" + NewsId + '\'' + ", NewsUrl='" + NewsUrl
                + '\'' + ", PicUrl='" + PicUrl + '\'' + ", Time=" + Time + ", Title='" + Title + '\'' + '}';
    }
}

/*
 * One picture-news list item with its category, channel code and name, update time, image address,
 * title, news id and image count. Only the title is converted to plain text on read; other values
 * are returned as stored.
 */
package com.mitano.chinanews.module.entity;

import android.text.Html;

import org.apache.commons.lang3.StringUtils;

public class PicNewEntity {

    private String categoryid; // : "分类ID",
    private String code; // : "频道CODE",
    private String navigateTitle; // : "频道名称",
    /**
     * time is a String, returned as stored with no fallback or formatting.
     */
    private String time; // : "更新时间",
    private String picurl; // : "图片url",
    private String title; // : "标题",
    private String newsid; // : "新闻id",
    /**
     * imageNum is kept as a String, so a caller needing a number has to parse it and handle
     * non-numeric or null values.
     */
    private String imageNum; // : "图片数"

    public String getCategoryid() {
        return categoryid;
    }

    public String getCode() {
        return code;
    }

    public String getImageNum() {
        return imageNum;
    }

    public String getNavigateTitle() {
        return navigateTitle;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        // Html.fromHtml runs on every call and the stored title keeps its markup. When
        // StringUtils.isEmpty(title) holds, the raw value is returned.
        if (!StringUtils.isEmpty(title)) {
            return Html.fromHtml(title).toString();
        }
        return title;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public void setNavigateTitle(String navigateTitle) {
        this.navigateTitle = navigateTitle;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

/*
 * One item of a column list. Its getters fill gaps and tidy text: picurl falls back to the first
 * small image, pubDate and time fall back to each other, and titles are cut at their first bracket
 * and stripped of HTML. The fields ending in 2 hold a second story in the same item, and title2
 * gets the same cutting as title.
 */
package com.mitano.chinanews.module.entity;

import android.text.Html;

import org.apache.commons.lang3.StringUtils;

/**
 * 栏目页Entity
 *
 */
public class ColumnListEntity {
    private String description; // 文章描述
    private String categoryid; // 分类ID
    private String code; // 频道编码
    private String newsUrl; // 文章地址
    private String navigateTitle;
    private String pubDate; // 发布时间
    private String picurl; // 缩略图地址
    private String title; // 标题
    private String newsid; // 新闻ID
    private String rssId;
    private String time; // 发布时间
    /**
     * contentKey is stored and returned as given.
     */
    private String contentKey;

    /**
     * Defaults to false until setSmallImgType is called.
     */
    private boolean smallImgType;
    private String bigImgURL; // 大图Url
    private String smallImgURL1; // 小图Url
    private String smallImgURL2; // 小图Url
    /**
     * Of this second set, only title2 is cleaned on read. pubDate2 has no time fallback, unlike
     * pubDate.
     */
    private String categoryid2;
    private String code2;
    private String description2;
    private String newsid2;
    private String pubDate2;
    private String title2;

    public String getBigImgURL() {
        return bigImgURL;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryid2() {
        return categoryid2;
    }

    public String getCode() {
        return code;
    }

    public String getCode2() {
        return code2;
    }

    public String getContentKey() {
        return contentKey;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription2() {
        return description2;
    }

    public String getNavigateTitle() {
        return navigateTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getNewsid() {
        return newsid == null ? null : newsid;
    }

    public String getNewsid2() {
        return newsid2;
    }

    public String getPicurl() {
        // Falls back to smallImgURL1 when StringUtils.isEmpty(picurl) holds, and that value may itself be null.
        if (StringUtils.isEmpty(picurl)) {
            return getSmallImgURL1();
        }
        return picurl;
    }

    public String getPubDate() {
        // pubDate and time fall back to each other. If StringUtils.isEmpty holds for both, the other raw value
        // comes back unchanged.
        if (StringUtils.isEmpty(pubDate)) {
            return time;
        }
        return pubDate;
    }

    public String getPubDate2() {
        return pubDate2;
    }

    public String getRssId() {
        return rssId;
    }

    public boolean getSmallImgType() {
        return smallImgType;
    }

    public String getSmallImgURL1() {
        return smallImgURL1;
    }

    public String getSmallImgURL2() {
        return smallImgURL2;
    }

    public String getTime() {
        // Mirror of getPubDate: time is preferred here, with pubDate as the fallback.
        if (StringUtils.isEmpty(time)) {
            return pubDate;
        }
        return time;
    }

    public String getTitle() {
        if (!StringUtils.isEmpty(title)) {
            // 半角括号统一换成全角后查找，截去第一个括号及其后的内容
            int j = title.replace("(", "（").indexOf("（");
            // The cut is made on the raw markup before fromHtml decodes entities and drops tags.
            return Html.fromHtml(title.substring(0, j <= -1 ? title.length() : j)).toString();
        }
        return title;
    }

    public String getTitle2() {
        if (!StringUtils.isEmpty(title2)) {
            // Same bracket cut and HTML stripping as getTitle, applied to the second story's
            // title.
            int j = title2.replace("(", "（").indexOf("（");
            return Html.fromHtml(title2.substring(0, j <= -1 ? title2.length() : j)).toString();
        }
        return title2;
    }

    public void setBigImgURL(String bigImgURL) {
        this.bigImgURL = bigImgURL;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setCategoryid2(String categoryid2) {
        this.categoryid2 = categoryid2;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public void setNavigateTitle(String navigateTitle) {
        this.navigateTitle = navigateTitle;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setNewsid2(String newsid2) {
        this.newsid2 = newsid2;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setPubDate2(String pubDate2) {
        this.pubDate2 = pubDate2;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setSmallImgType(boolean smallImgType) {
        this.smallImgType = smallImgType;
    }

    public void setSmallImgURL1(String smallImgURL1) {
        this.smallImgURL1 = smallImgURL1;
    }

    public void setSmallImgURL2(String smallImgURL2) {
        this.smallImgURL2 = smallImgURL2;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}

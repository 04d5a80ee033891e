/*
 * Holds one result item shown for a hot search keyword: category, code, news id, navigation title,
 * image URL, publish time and news title. Only the title getter transforms its value.
 */
package com.mitano.chinanews.module.entity;

import android.text.Html;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索热门关键字结果实体类
 */
public class SearchHotKeywordResultEntity {

    /**
     * Every field is a String and is stored as given. Only newsTitle is altered, and only on read.
     */
    private String categoryId, code, newsId, navigateTitle, imgURL, publishTime, newsTitle;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCode() {
        return code;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getNavigateTitle() {
        return navigateTitle;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        // When the check passes, the title goes through Html.fromHtml, so tags are dropped and
        // entities decoded, e.g. <font>北京</font>&amp;上海 gives 北京&上海. The field keeps the markup.
        if (!StringUtils.isEmpty(newsTitle)) {
            return Html.fromHtml(newsTitle).toString();
        }
        // A null or empty title comes back unchanged because the Html.fromHtml step is skipped for
        // it.
        return newsTitle;
    }

    public String getPublishTime() {
        return publishTime;
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setNavigateTitle(String navigateTitle) {
        this.navigateTitle = navigateTitle;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

}

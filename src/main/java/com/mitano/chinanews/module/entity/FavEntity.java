/*
 * Favorite-article record mapped by the afinal annotations to the table news_fav, with newsId as
 * the id column. The content fields are flattened into strings: img, imgUrl and imgContent are
 * single values rather than the list held by ArticleContentEntity. No getter transforms its value.
 */
package com.mitano.chinanews.module.entity;

import com.tsz.afinal.annotation.sqlite.Id;
import com.tsz.afinal.annotation.sqlite.Table;

import java.io.Serializable;

@Table(name = "news_fav")
public class FavEntity implements Serializable {
    /**
     * newsId is the row key. Because it is a String, the store cannot generate it, so it must be
     * set before saving. Two records with the same newsId address the same row.
     */
    @Id(column = "newsId")
    private String newsId;
    private String newsTitle;
    private String columnCode;
    private String columnName;
    private String categoryId;
    private String publishTime;
    private String newsContent;
    private String img;
    private String imgUrl;
    private String imgContent;
    /**
     * time and publishTime are separate columns; nothing here keeps them in step.
     */
    private String time;
    private String type;

    public String getCategoryId() {
        return categoryId;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getImg() {
        return img;
    }

    public String getImgContent() {
        return imgContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}

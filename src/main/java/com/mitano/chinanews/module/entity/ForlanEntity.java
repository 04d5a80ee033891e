/*
 * Plain holder for one news entry inside a column, with the column's code, id and name, a show
 * flag, and the news id, title, content and address. All values are strings returned as set, and
 * the class is not Serializable.
 */
package com.mitano.chinanews.module.entity;

public class ForlanEntity {
    private String columnCode;

    /**
     * Kept as a String; nothing here reads or checks its value.
     */
    private String showFlag;

    private String newsId;

    private String columnName;

    private String url;

    /**
     * Stored raw; unlike ArticleContentEntity, no markup is stripped on read.
     */
    private String newsContent;

    private String columnId;

    private String newsTitle;

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public String getColumnCode() {
        return this.columnCode;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getShowFlag() {
        return this.showFlag;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsContent() {
        return this.newsContent;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnId() {
        return this.columnId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTitle() {
        return this.newsTitle;
    }

}

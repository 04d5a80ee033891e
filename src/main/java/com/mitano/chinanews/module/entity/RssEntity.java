/*
 * Describes one RSS subscription: its id, feed URL, column name, content, category, flag and the
 * time it was added. Two getters do more than return a field: getColumnName turns escaped newlines
 * into real ones, and getInputedTime fills in the current time on first read.
 */
package com.mitano.chinanews.module.entity;

import org.apache.commons.lang3.StringUtils;

/**
 * RSS订阅实体类
 */
public class RssEntity {
    private String id;
    private String rssURL;
    private String columnName; // 栏目名称
    private String content;
    private String className; // 类别
    private int flag;
    private long inputedTime;

    public String getClassName() {
        return className;
    }

    public String getColumnName() {
        if (!StringUtils.isEmpty(columnName)) {
            // Replaces the two characters backslash and n with a real newline, so "国内\\n新闻" comes
            // back as two lines. Null or empty names skip this step.
            return columnName.replace("\\n", "\n");
        }
        return columnName;
    }

    public String getContent() {
        return content;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public long getInputedTime() {

        // Any value below 1, including the default 0, is replaced by the current time and stored.
        // The first read therefore fixes the timestamp, and every later read returns that same
        // value.
        if (this.inputedTime < 1)
            this.inputedTime = System.currentTimeMillis();
        return this.inputedTime;
    }

    public String getRssURL() {
        return rssURL;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputedTime(long inputedTime) {
        this.inputedTime = inputedTime;
    }

    public void setRssURL(String rssURL) {
        this.rssURL = rssURL;
    }

}

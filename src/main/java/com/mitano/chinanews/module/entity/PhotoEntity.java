package com.mitano.chinanews.module.entity;

/**
 * A photo post of the public photo list; the fields a photo post shows and opens with.
 */
public class PhotoEntity {
    private String forumID; // : 论坛板块id
    private String threadID; // : 主题ID
    private String title; // : 标题
    private String url; // : 图片url

    public String getForumID() {
        return forumID;
    }

    public String getThreadID() {
        return threadID;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setForumID(String forumID) {
        this.forumID = forumID;
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

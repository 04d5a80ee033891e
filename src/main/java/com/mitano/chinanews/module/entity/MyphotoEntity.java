/*
 * Plain holder for one photo post, with a forum board id, a thread id, a title and an image
 * address. Every value is a String returned as set.
 */
package com.mitano.chinanews.module.entity;

public class MyphotoEntity {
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

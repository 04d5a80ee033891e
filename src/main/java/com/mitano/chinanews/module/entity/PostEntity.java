/*
 * Carries one post as it appears in a list: ids, forum, title, author and counters, all as
 * Strings. Two spellings of the author accessors, userName and username, both read and write the
 * single userName field. The class is Serializable, so instances can pass through Java
 * serialization.
 */
package com.mitano.chinanews.module.entity;

import java.io.Serializable;

/**
 * 帖子对象
 */
public class PostEntity implements Serializable {
    private String commentNum, favoriteID, forumID, forumName, hit, joins, threadID, title, userName;

    public String getCommentNum() {
        return commentNum;
    }

    public String getFavoriteID() {
        return favoriteID;
    }

    public String getForumID() {
        return forumID;
    }

    public String getForumName() {
        return forumName;
    }

    public String getHit() {
        return hit;
    }

    public String getJoins() {
        return joins;
    }

    public String getThreadID() {
        return threadID;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * This is a second spelling of getUserName. It returns the same field, so a value stored by
     * either setter is visible here.
     */
    public String getUsername() {
        return userName;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setFavoriteID(String favoriteID) {
        this.favoriteID = favoriteID;
    }

    public void setForumID(String forumID) {
        this.forumID = forumID;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public void setJoins(String joins) {
        this.joins = joins;
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This writes the same field as setUserName. Whichever of the two setters runs last decides
     * the value.
     */
    public void setUsername(String userName) {
        this.userName = userName;
    }

}

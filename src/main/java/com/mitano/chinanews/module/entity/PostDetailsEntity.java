/*
 * Holds the data for one post's detail view as String fields with plain getters and setters. The
 * same type also stands for each entry of commentList, so a post and its comments share one shape.
 * Every value, counts included, stays a String, so callers parse numbers themselves.
 */
package com.mitano.chinanews.module.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情
 */
public class PostDetailsEntity implements Serializable {
    /**
     * No field is checked or converted here, so numeric-looking values such as commentNum, floor
     * and joins arrive exactly as set. Any field never set stays null.
     */
    private String commentContent, commentNum, floor, headPic, joins, modifiedDate, threadContent, threadTile, userName;
    /**
     * Entries reuse this class, so a comment can carry its own commentList. The field is null
     * until setCommentList runs, so callers must check before iterating.
     */
    private List<PostDetailsEntity> commentList;


    public String getCommentContent() {
        return commentContent;
    }

    public List<PostDetailsEntity> getCommentList() {
        return commentList;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getFloor() {
        return floor;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getJoins() {
        return joins;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getThreadContent() {
        return threadContent;
    }

    public String getThreadTile() {
        return threadTile;
    }

    public String getUserName() {
        return userName;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentList(List<PostDetailsEntity> commentList) {
        this.commentList = commentList;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setJoins(String joins) {
        this.joins = joins;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setThreadContent(String threadContent) {
        this.threadContent = threadContent;
    }

    public void setThreadTile(String threadTile) {
        this.threadTile = threadTile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}

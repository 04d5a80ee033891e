/*
 * A user comment on a news story, with the user's name and avatar and the story's ids, title and
 * address. Only the comment text and the news title are converted to plain text when read; every
 * other field is returned as stored.
 */
package com.mitano.chinanews.module.entity;

import android.text.Html;

import org.apache.commons.lang3.StringUtils;

public class CommentEntity {
    private String channelId;
    private String commentContent;
    private String commentId;
    private String headPic;
    private String newsId;
    private String newsObjectId;
    private String newsTitle;
    private String newsURL;
    /**
     * pubDate is a String here, returned untouched, while NewsCommentEntity keeps its time as a
     * long.
     */
    private String pubDate;
    private String typeObjectID;
    private String userId;
    private String userName;

    public String getChannelId() {
        return channelId;
    }

    public String getCommentContent() {
        // Html.fromHtml(...).toString() decodes entities and drops tags. It is only reached when
        // StringUtils.isEmpty(commentContent) is false; otherwise the raw value is returned.
        if (!StringUtils.isEmpty(commentContent)) {
            return Html.fromHtml(commentContent).toString();
        }
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsObjectId() {
        return newsObjectId;
    }

    public String getNewsTitle() {
        // Each call parses again; the stored newsTitle keeps its markup, so setting a title and
        // reading it back can give different text.
        if (!StringUtils.isEmpty(newsTitle)) {
            return Html.fromHtml(newsTitle).toString();
        }
        return newsTitle;
    }

    public String getNewsURL() {
        return newsURL;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTypeObjectID() {
        return typeObjectID;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsObjectId(String newsObjectId) {
        this.newsObjectId = newsObjectId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsURL(String newsURL) {
        this.newsURL = newsURL;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setTypeObjectID(String typeObjectID) {
        this.typeObjectID = typeObjectID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

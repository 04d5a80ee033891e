/*
 * A news comment as a record with typed fields. Channel id, client type and parent id are ints,
 * and the creation time is a long. Unset primitive fields read as 0 rather than null, and all
 * getters return stored values unchanged.
 */
package com.mitano.chinanews.module.entity;

public class NewsCommentEntity {

    // 频道ID
    private int channelId;
    // 频道CODE
    private String channelcode;
    /**
     * No comment in this class says what the clientType values stand for; the value is kept as
     * set.
     */
    private int clientType;
    // 评论内容
    private String content;
    // 评论时间
    private long createTime;
    // 主键ID
    private String id;
    // User IP
    private String ip;
    // 新闻ID
    private String newsId;
    // 新闻OID
    private String newsobjectid;
    // 昵称
    private String nickName;
    // 回复父ID
    private int parentId;
    // 头像
    private String userIcon;
    // 用户ID
    private String userId;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public int getClientType() {
        return clientType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsobjectid() {
        return newsobjectid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getParentId() {
        return parentId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsobjectid(String newsobjectid) {
        this.newsobjectid = newsobjectid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}

/*
 * Gathers the values needed to publish one comment: the text, the targeted news item and parent,
 * the session id, and type and URL details. It offers only getters and setters.
 */
package com.mitano.chinanews.module.entity;

import java.io.Serializable;

/**
 * 发表评论实体对象
 */
public class PublishCommentEntity implements Serializable {
    /**
     * The fixed id keeps serialized instances readable after compatible class changes. Altering it
     * makes previously serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8813270184773474898L;
    /**
     * Nothing here requires any field, so unset values, including sessionID and parentId, stay
     * null.
     */
    private String content, newsObjectId, parentId, sessionID, title, typeName, typeObjId, url;


    public String getContent() {
        return content;
    }

    public String getNewsObjectId() {
        return newsObjectId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeObjId() {
        return typeObjId;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNewsObjectId(String newsObjectId) {
        this.newsObjectId = newsObjectId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeObjId(String typeObjId) {
        this.typeObjId = typeObjId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

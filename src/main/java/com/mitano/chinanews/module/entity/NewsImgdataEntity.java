/*
 * Serializable pair of an image caption and an image address, held in ArticleContentEntity's image
 * list. The fixed serialVersionUID keeps saved forms loadable.
 */
package com.mitano.chinanews.module.entity;

import java.io.Serializable;

public class NewsImgdataEntity implements Serializable {
    private static final long serialVersionUID = -5416985057898201959L;
    private String imgContent;
    /**
     * Defaults to "", so getImgUrl returns null only after setImgUrl(null).
     */
    private String imgUrl = "";

    public String getImgContent() {
        return imgContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

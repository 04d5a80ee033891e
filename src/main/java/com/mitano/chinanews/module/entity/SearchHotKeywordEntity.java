/*
 * Holds one hot search keyword and its id.
 */
package com.mitano.chinanews.module.entity;

/**
 * 搜索页热门关键实体类
 */
public class SearchHotKeywordEntity {

    private String id, keyWord;

    public String getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}

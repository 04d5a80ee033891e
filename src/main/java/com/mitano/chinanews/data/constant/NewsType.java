/*
 * News list kinds; the adapters branch on Photo and City, and the pager builds Normal and City
 * lists.
 */
package com.mitano.chinanews.data.constant;

public enum NewsType {

    /**
     * 重点新闻
     */
    ImportantNews,

    /**
     * 图片
     */
    Photo,

    /**
     * 普通新闻
     */
    Normal,

    /**
     * 同城
     */
    City
}

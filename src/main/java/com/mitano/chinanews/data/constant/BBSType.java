/*
 * Two forum list kinds; the adapter uses them to choose between photo and normal item layouts.
 */
package com.mitano.chinanews.data.constant;

public enum BBSType {

    /**
     * 普通
     */
    Normal,

    /**
     * 图片
     */
    Photo
}

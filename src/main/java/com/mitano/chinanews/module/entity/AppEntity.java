/*
 * Plain data holder for one app entry: its id, name, short description, address and image. It has
 * no logic.
 */
package com.mitano.chinanews.module.entity;

public class AppEntity {
    private String appId;
    private String appName;
    // 简介
    private String appDetails;
    /**
     * appUrl and appImg are stored exactly as set; nothing here checks that they are well-formed
     * addresses.
     */
    private String appUrl;
    private String appImg;

    public String getAppDetails() {
        return appDetails;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppImg() {
        return appImg;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppDetails(String appDetails) {
        this.appDetails = appDetails;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

}

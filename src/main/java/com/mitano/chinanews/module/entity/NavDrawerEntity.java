/*
 * Immutable menu row: the constructor fixes title and icon and they are only read afterwards, so a
 * changed row needs a new entity.
 */
package com.mitano.chinanews.module.entity;

/**
 * One row of a side menu: its title and icon resource (-1 when there is none).
 */
public class NavDrawerEntity {
    private String title;
    private int icon;

    public NavDrawerEntity(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}

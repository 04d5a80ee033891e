/*
 * Serializable bean for a CMS news item with string fields and one int flag, carried in a Bundle
 * under the key "news". FavoriteAdapter rebuilds one from a stored favorite: target_location gets
 * the news URL, dt the time, groupname the navigation title and big_pic the picture URL. pic,
 * oldpic and ifbigpic stay unset on that path.
 */
package com.mitano.chinanews.data.entity;

import java.io.Serializable;

public class CmsNewsEntity implements Serializable {

    private String id;

    private String target_location;

    private String title;

    private String groupname;

    private String categoryid;

    /**
     * Kept as a string and never parsed here.
     */
    private String dt;

    private String big_pic;

    private String pic;

    private String oldpic;

    /**
     * An int rather than a String, so it reads 0 when never set.
     */
    private int ifbigpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTarget_location() {
        return target_location;
    }

    public void setTarget_location(String target_location) {
        this.target_location = target_location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOldpic() {
        return oldpic;
    }

    public void setOldpic(String oldpic) {
        this.oldpic = oldpic;
    }

    public int getIfbigpic() {
        return ifbigpic;
    }

    public void setIfbigpic(int ifbigpic) {
        this.ifbigpic = ifbigpic;
    }
}

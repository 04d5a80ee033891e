/*
 * Describes one column entry: its type, name, code, id, parent id, show flag and interface
 * address. All values are strings held and returned unchanged.
 */
package com.mitano.chinanews.module.entity;

public class IndexTopBtEntity {

    private String type;// 分类
    private String columnName;// 栏目名称
    private String columnCode;// 栏目编码
    /**
     * showflag, interfaceurl and parentid are stored as given; nothing here interprets or
     * validates them.
     */
    private String showflag;
    private String interfaceurl;
    /**
     * parentid and columnId are both Strings, so any comparison between entries is string-based.
     */
    private String parentid;
    private String columnId;

    public String getColumnCode() {
        return columnCode;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getInterfaceurl() {
        return interfaceurl;
    }

    public String getParentid() {
        return parentid;
    }

    public String getShowflag() {
        return showflag;
    }

    public String getType() {
        return type;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setInterfaceurl(String interfaceurl) {
        this.interfaceurl = interfaceurl;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public void setType(String type) {
        this.type = type;
    }
}

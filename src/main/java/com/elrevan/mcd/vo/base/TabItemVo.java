/*
 * Describes one tab: a title, an int type and a badge count. The shorter constructors leave type
 * and badge at 0, so a tab built from a title alone has type 0 and badge 0.
 */
package com.elrevan.mcd.vo.base;

public class TabItemVo {

    private String title;
    private int type;
    /**
     * Stored as a plain int; nothing in this class limits it to non-negative values.
     */
    private int badge;

    public TabItemVo() {
    }

    public TabItemVo(String title) {
        this.title = title;
    }

    public TabItemVo(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public TabItemVo(String title, int type, int badge) {
        this.title = title;
        this.type = type;
        this.badge = badge;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

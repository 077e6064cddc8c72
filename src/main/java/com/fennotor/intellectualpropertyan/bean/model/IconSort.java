/*
 * Describes one icon on the home screen. It is not Serializable and does not extend BaseModel.
 */
package com.fennotor.intellectualpropertyan.bean.model;

/**
 * 首页功能图标：名称、图片、背景、对应的权限标识与排序号
 */
public class IconSort {

    private String name;
    /**
     * src and background are held as ints, not as strings or paths.
     */
    private int src;
    /**
     * There is a getter but no setter, so through this class's methods the value stays at its
     * default of 0.
     */
    private int background;
    private String permission;
    private int sort;
    /**
     * Starts as true, so an icon counts as permitted until setHavePermission(false) is called.
     */
    private boolean havePermission = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getBackground() {
        return background;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isHavePermission() {
        return havePermission;
    }

    public void setHavePermission(boolean havePermission) {
        this.havePermission = havePermission;
    }
}

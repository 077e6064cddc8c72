/*
 * Models one function entry as a tree node built on BaseModel. It records an application, role and
 * organization, a parent by id and name, icon data, permission codes and a request address, plus
 * sort order, type, and selection and show flags. Child entries sit in childs, a list of the same
 * type, so a whole hierarchy can hang from one root. Each getter returns the stored field and each
 * setter stores the given value, with no copying or checks.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

import java.util.List;

/**
 * 功能类
 */
public class Function extends BaseModel {

    private String applicationId;           //应用Id
    private String applicationName;
    private String roleId;
    /**
     * The selected and show flags default to false and are set independently of each other.
     */
    private boolean selected;
    private boolean show;
    private String iconCls;                 //图标名称
    private String iconUrl;                 //图标Url
    private String name;                    //当前功能名称
    private String organizationId;
    private String parentId;                //父Id
    private String parentName;              //父名称
    /**
     * Both permission and permissions are plain strings stored separately; this class neither
     * splits permissions nor keeps it in step with permission.
     */
    private String permission;              //权限码
    private String permissions;             //权限码
    private String request;                 //URL地址
    /**
     * Sort position as an int; nothing here sorts childs by it, so callers order lists themselves.
     */
    private int sortNo;                     //排序
    private int type;                       //类型
    /**
     * Holds child entries of the same type, making a tree, and is null until set. The getter
     * returns that same list, so changes made through it alter this node's children. Nothing here
     * checks that each child's parentId matches this node.
     */
    private List<Function> childs;

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public List<Function> getChilds() {
        return childs;
    }

    public String getIconCls() {
        return iconCls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getRequest() {
        return request;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getSortNo() {
        return sortNo;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShow() {
        return show;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setChilds(List<Function> childs) {
        this.childs = childs;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Plain mutable bean. Each field is read and written only through its matching getter and setter,
 * with no checks and no derived values. The id and the created and modified times come from
 * BaseModel, so instances are serializable along with it.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 角色；申请角色时带申请人和小区，查询时带角色类型、分组和分页条件。
 */
public class Role extends BaseModel {

    private String roleName;
    /**
     * This is a primitive int, so a role type that was never set reads as 0, not null.
     */
    private int roleType;
    private String userName;
    private String organizationId;
    /**
     * This is kept apart from roleType, and nothing here converts between the int and this string,
     * so each one must be set on its own.
     */
    private String strRoleType;
    private int groupType;
    /**
     * pageNum and pageSize are primitives that default to 0 until set, and nothing here checks
     * their range.
     */
    private int pageNum;
    private int pageSize;
    private String orderBy;
    /**
     * Defaults to false when never set.
     */
    private boolean asc;
    private String keyword;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getStrRoleType() {
        return strRoleType;
    }

    public void setStrRoleType(String strRoleType) {
        this.strRoleType = strRoleType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

/*
 * Links one user to one organization and role. It carries both ids plus display copies such as
 * organizationName, roleName, userName and telephone, and it can nest a full Role. Like Role, it
 * also holds the role type, group and paging fields, each exposed by a plain getter and setter
 * with no checks.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 用户在某个小区（组织）担任的角色；查询时带角色类型、分组和分页条件。
 */
public class UserRole extends BaseModel {

    private String userId;
    /**
     * organizationId and organizationName are separate fields, so changing one does not update the
     * other.
     */
    private String organizationId;
    private String organizationName;
    /**
     * roleId and the nested role are set independently, and nothing here keeps roleId equal to the
     * role's id.
     */
    private String roleId;
    private String roleName;
    /**
     * This is a primitive, so it reads as 0 when never set.
     */
    private int roleType;
    private String userName;
    private String telephone;
    /**
     * Stores the given Role reference as is, so it is null when never set.
     */
    private Role role;
    /**
     * strRoleType is not derived from roleType, so both must be set separately.
     */
    private String strRoleType;
    private int groupType;
    /**
     * pageNum and pageSize default to 0 and accept any int, including negatives, because nothing
     * here checks them.
     */
    private int pageNum;
    private int pageSize;
    private String orderBy;
    /**
     * Defaults to false when never set.
     */
    private boolean asc;
    private String keyword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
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

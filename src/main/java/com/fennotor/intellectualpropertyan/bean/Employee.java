/*
 * Holds one employee record as plain mutable fields on top of BaseModel, with a getter and setter
 * for each. Company, department, post and sub-organization are each kept as a separate id field
 * and name field, alongside contact details, hire and leave times as strings, and fields named for
 * paging and sorting. No method derives one field from another, so an id and its name, or a status
 * code and its name, stay consistent only if callers set both. A selection flag, initialised to
 * false, can be toggled on an instance independently of the record data.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

public class Employee extends BaseModel {

    /**
     * 所属公司id
     */
    private String companyId;
    /**
     * 所属公司名称
     */
    private String companyName;
    /**
     * 所属部门id
     */
    private String departmentId;
    /**
     * 所属部门名称
     */
    private String departmentName;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 员工号
     */
    private String employeeNumber;
    /**
     * 在职状态
     */
    private Integer employmentStatus;
    /**
     * 在职状态名称
     */
    private String employmentStatusName;
    /**
     * 分机号
     */
    private String extensionNumber;
    /**
     * 入职时间
     */
    private String hiredTime;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 离职时间
     */
    private String leaveTime;
    /**
     * 员工姓名
     */
    private String name;
    /**
     * 岗位id
     */
    private String operatingPostId;
    /**
     * 岗位名字
     */
    private String operatingPostName;
    /**
     * 排序依据
     */
    private String orderBy;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 每页条数
     */
    private int pageSize;
    /**
     * 备注
     */
    private String remark;
    /**
     * 下级组织id
     */
    private String subOrganizationId;
    /**
     * 下级组织名字
     */
    private String subOrganizationName;
    /**
     * 下级组织类型
     */
    private Integer subOrganizationType;
    /**
     * 下级组织类型名称
     */
    private String subOrganizationTypeName;
    /**
     * 电话
     */
    private String telephone;
    /**
     *  用户id
     */
    private String userId;
    /**
     * 工作台位
     */
    private String workStation;
    /**
     * 员工是否已选
     */
    private boolean isSelected = false;
    /**
     * 是否升序
     */
    private boolean asc;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    /**
     * Employment status is a nullable Integer, so null means it was never set.
     * employmentStatusName is a separate string and does not follow changes to this value.
     */
    public Integer getEmploymentStatus() {
        return employmentStatus;
    }

    public String getEmploymentStatusName() {
        return employmentStatusName;
    }

    public String getExtensionNumber() {
        return extensionNumber;
    }

    /**
     * Hire and leave times are plain strings with no parsing. An empty or malformed value is
     * returned as given, and nothing keeps leaveTime after hiredTime.
     */
    public String getHiredTime() {
        return hiredTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getName() {
        return name;
    }

    public String getOperatingPostId() {
        return operatingPostId;
    }

    public String getOperatingPostName() {
        return operatingPostName;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Paging values are primitive ints and read 0 until set. Any value, including a negative one,
     * is stored unchanged.
     */
    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubOrganizationId() {
        return subOrganizationId;
    }

    public String getSubOrganizationName() {
        return subOrganizationName;
    }

    /**
     * Like employmentStatus, the sub-organization type is an Integer that may be null, and its
     * display name is kept separately in subOrganizationTypeName.
     */
    public Integer getSubOrganizationType() {
        return subOrganizationType;
    }
    public String getSubOrganizationTypeName() {
        return subOrganizationTypeName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkStation() {
        return workStation;
    }

    /**
     * Sort direction is a primitive boolean, so an instance never given a direction reads false.
     */
    public boolean isAsc() {
        return asc;
    }

    /**
     * Reports the selection flag, which starts false from its field initialiser and changes only
     * through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    /**
     * Replaces only the company id. companyName is independent and keeps its old value until
     * setCompanyName is called.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    /**
     * Accepts null, which clears the status code. employmentStatusName is not touched.
     */
    public void setEmploymentStatus(Integer employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public void setEmploymentStatusName(String employmentStatusName) {
        this.employmentStatusName = employmentStatusName;
    }


    public void setExtensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
    }

    public void setHiredTime(String hiredTime) {
        this.hiredTime = hiredTime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatingPostId(String operatingPostId) {
        this.operatingPostId = operatingPostId;
    }

    public void setOperatingPostName(String operatingPostName) {
        this.operatingPostName = operatingPostName;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Assigns directly because the parameter name selected differs from the field name isSelected.
     * With isSelected(), this pair exposes a JavaBeans property named selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSubOrganizationId(String subOrganizationId) {
        this.subOrganizationId = subOrganizationId;
    }

    public void setSubOrganizationName(String subOrganizationName) {
        this.subOrganizationName = subOrganizationName;
    }

    public void setSubOrganizationType(Integer subOrganizationType) {
        this.subOrganizationType = subOrganizationType;
    }

    public void setSubOrganizationTypeName(String subOrganizationTypeName) {
        this.subOrganizationTypeName = subOrganizationTypeName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkStation(String workStation) {
        this.workStation = workStation;
    }
}

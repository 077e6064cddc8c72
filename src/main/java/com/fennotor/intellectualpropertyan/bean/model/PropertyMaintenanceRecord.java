/*
 * Holds one maintenance work order for a repair request: the booked and finished times, the
 * assigned worker, the cost, the plan, the outcome with its photos, and the rating. The request is
 * stored twice, as maintenanceId and as an embedded PropertyMaintenance. The worker is stored as
 * two ids and as an Employee. The class only keeps what it is given and never brings these pairs
 * into line with each other. Every member is a plain accessor with no checks.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;

import java.util.List;

public class PropertyMaintenanceRecord extends BaseModel {
    private String appointmentTime;//预约时间
    /**
     * The same worker is kept under two ids, an employee id and a user id. Setting one does not
     * touch the other, and neither is checked against the embedded Employee.
     */
    private String assignedEmployeeId;//指定维修工ID
    private String assignedUserId;//指定维修工用户ID

    private Employee employee;//维修工信息

    /**
     * This is a boxed Double, so an expense that was never set is null rather than 0. Unboxing it
     * to a double before it is set throws NullPointerException.
     */
    private Double expense;//开支
    /**
     * Both times are kept as text. Nothing here parses them or checks that finishTime comes after
     * appointmentTime.
     */
    private String finishTime;//完成时间
    private String maintenanceId;//报修ID

    private PropertyMaintenance propertyMaintenance;//报修信息

    private String rating;//评分
    private String remark;//备注
    /**
     * This is a boxed Boolean, so it has three states: true, false, and null when no result has
     * been set.
     */
    private Boolean result;//结果
    private List<String> resultImgUrls;//结果图片
    private Integer type;//类型
    private String typeName;//类型名称

    private String plan;//方案

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getAssignedEmployeeId() {
        return assignedEmployeeId;
    }

    public String getAssignedUserId() {
        return assignedUserId;
    }

    public Employee getEmployee() {
        return employee;
    }

    public Double getExpense() {
        return expense;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getMaintenanceId() {
        return maintenanceId;
    }

    public PropertyMaintenance getPropertyMaintenance() {
        return propertyMaintenance;
    }

    public String getRating() {
        return rating;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getResult() {
        return result;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows in this
     * record.
     */
    public List<String> getResultImgUrls() {
        return resultImgUrls;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setAssignedEmployeeId(String assignedEmployeeId) {
        this.assignedEmployeeId = assignedEmployeeId;
    }

    public void setAssignedUserId(String assignedUserId) {
        this.assignedUserId = assignedUserId;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public void setExpense(Double expense) {
        this.expense = expense;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    public void setPropertyMaintenance(PropertyMaintenance propertyMaintenance) {
        this.propertyMaintenance = propertyMaintenance;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setResultImgUrls(List<String> resultImgUrls) {
        this.resultImgUrls = resultImgUrls;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}

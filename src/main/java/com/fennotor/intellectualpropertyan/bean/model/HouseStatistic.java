/*
 * A Serializable row of house counts for one building or unit, keyed by referenceId and
 * referenceType and carrying a company id. All the counts are boxed Integers, so an unset count is
 * null, not 0, and callers must check for null before adding them.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import java.io.Serializable;

public class HouseStatistic implements Serializable {

    private String referenceId; // 楼栋或单元id

    private String referenceName; // 楼栋或单元名称

    /**
     * An Integer whose values are not defined in this class; it is null until set.
     */
    private Integer referenceType; // 楼栋或单元

    /**
     * totalCount, inUsedCount and registeredCount are set independently, and nothing here checks
     * that either part stays within the total or that they are consistent with each other.
     */
    private Integer totalCount; // 合计数

    private Integer inUsedCount; // 无业主认领合计数量

    private Integer registeredCount; // 已开户数量

    /**
     * companyId is carried alongside the counts with no link to referenceId enforced here.
     */
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public Integer getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(Integer referenceType) {
        this.referenceType = referenceType;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getInUsedCount() {
        return inUsedCount;
    }

    public void setInUsedCount(Integer inUsedCount) {
        this.inUsedCount = inUsedCount;
    }

    public Integer getRegisteredCount() {
        return registeredCount;
    }

    public void setRegisteredCount(Integer registeredCount) {
        this.registeredCount = registeredCount;
    }
}

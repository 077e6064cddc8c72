/*
 * Represents a floor with a name and level, linked to another record through a reference id, name
 * and type code. It also holds keyword, paging and sort fields and a selection flag. Plain getters
 * and setters store each value unchanged, with no checks.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 楼层
 */
public class Floor extends BaseModel {
    private boolean asc;
    private String keyword;
    /**
     * Level is an int that may take any value, including a negative one, since nothing here limits
     * it.
     */
    private int level;
    private String name;
    private String orderBy;
    /**
     * Page number and size default to 0 and are stored without bounds checks.
     */
    private int pageNum;
    private int pageSize;
    private String referenceId;
    private String referenceName;
    /**
     * Type code for the referenced record; referenceTypeName holds its text and is set separately.
     */
    private int referenceType;
    private String referenceTypeName;
    /**
     * Named isSelected, but its accessors are isSelected and setSelected, so bean tools see a
     * property called selected; renaming the field alone leaves that property unchanged.
     */
    private boolean isSelected;

    public String getKeyword() {
        return keyword;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public String getReferenceTypeName() {
        return referenceTypeName;
    }

    public boolean isAsc() {
        return asc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public void setReferenceTypeName(String referenceTypeName) {
        this.referenceTypeName = referenceTypeName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

/*
 * Holds one notice article, with category, owner and title, and serves as the filter for notice
 * lists through its paging, ordering and keyword fields.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 公告（文章）。
 */
public class Notice extends BaseModel {

    private String categoryId;
    private String ownerId;
    private String title;
    private int pageNum;
    private int pageSize;
    private String orderBy;
    /**
     * asc is a boxed Boolean, unlike the primitive in the other beans, so it can stay null to
     * leave ordering direction unset; unboxing a null value, as in if (getAsc()), throws
     * NullPointerException.
     */
    private Boolean asc;
    private String keyword;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Named getAsc rather than isAsc because the type is Boolean, not boolean.
     */
    public Boolean getAsc() {
        return asc;
    }

    public void setAsc(Boolean asc) {
        this.asc = asc;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

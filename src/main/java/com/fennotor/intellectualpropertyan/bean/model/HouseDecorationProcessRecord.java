/*
 * One processing step of a decoration application, as a serializable bean. result and resultName
 * are stored side by side, and nothing here maps one to the other.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import java.io.Serializable;

/**
 * 装修申请的处理记录：结果（0 已申请，1 已驳回，2 已通过，3 已完工）与意见。
 */
public class HouseDecorationProcessRecord implements Serializable {

    /**
     * This is a primitive int, so an unset result reads as 0, which the class comment lists as the
     * applied state.
     */
    private int result;
    private String resultName;
    private String opinion;
    /**
     * This is a boxed Long, so it is null until set.
     */
    private Long createdTime;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }
}

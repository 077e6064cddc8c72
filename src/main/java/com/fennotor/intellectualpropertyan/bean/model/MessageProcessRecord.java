/*
 * One processing entry of a message, as a serializable bean. The numeric result and its resultName
 * text are stored separately, and nothing here maps one to the other.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import java.io.Serializable;

/**
 * 消息（审批）的处理记录：结果（1 通过，2 驳回）与意见。
 */
public class MessageProcessRecord implements Serializable {

    /**
     * An unset result reads as 0, which is neither of the codes in the class comment.
     */
    private int result;
    private String resultName;
    private String opinion;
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

/*
 * Holds one message record, with the message itself as a nested MessageInfo plus delivery details,
 * and the same object is filled in as a filter when messages are listed. Every numeric field is a
 * boxed Integer with no default, so each starts as null. The paging and ordering fields are
 * primitives and so read 0 and false instead.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;

/**
 * 消息记录：消息内容、已读状态；查询时带发送方、接收方、角色、消息类型等条件，未设置的条件不发送。
 */
public class MessageRecords extends BaseModel {

    private MessageInfo messageInfo;
    /**
     * readStatus is null until set, which is distinct from any numeric read state; unboxing a null
     * Integer to int throws NullPointerException, so callers must check first.
     */
    private Integer readStatus;
    /**
     * Sender and receiver are each an id paired with an Integer type, and the two halves are set
     * independently; nothing here requires fromType when fromId is set.
     */
    private String fromId;
    private Integer fromType;
    private String toId;
    private Integer toType;
    /**
     * sendOrReceive is a separate nullable Integer, set independently of fromId and toId.
     */
    private Integer sendOrReceive;
    private String roleId;
    /**
     * messageType holds the code and messageTypeName the text for it; both are stored
     * independently, so setting one does not update the other.
     */
    private Integer messageType;
    private String messageTypeName;
    /**
     * extras is typed Integer, not a map or string, so it carries a single number or null.
     */
    private Integer extras;
    private Integer organizationType;
    private String organizationId;
    private String imgUrl;
    /**
     * selected is a primitive boolean that starts false and is changed only through setSelected.
     */
    private boolean selected;
    private int pageNum;
    private int pageSize;
    private String orderBy;
    private boolean asc;
    private String keyword;

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public Integer getToType() {
        return toType;
    }

    public void setToType(Integer toType) {
        this.toType = toType;
    }

    public Integer getSendOrReceive() {
        return sendOrReceive;
    }

    public void setSendOrReceive(Integer sendOrReceive) {
        this.sendOrReceive = sendOrReceive;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public Integer getExtras() {
        return extras;
    }

    public void setExtras(Integer extras) {
        this.extras = extras;
    }

    public Integer getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(Integer organizationType) {
        this.organizationType = organizationType;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

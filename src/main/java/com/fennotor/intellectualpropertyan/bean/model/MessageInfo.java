/*
 * Carries one message with its type code, display name, icon URL, title, raw content text, an int
 * status and the list of processing records on it. The content stays a string, and this class does
 * no parsing.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import java.util.List;

/**
 * 消息内容：类型（1 业主认证，4 房屋信息报错，5 角色申请，6 报修，7 投诉，9 装修）、标题、内容（JSON 文本）、处理状态（0 待处理，1 已同意，2 已拒绝）和处理记录。
 */
public class MessageInfo extends BaseModel {

    /**
     * This is a primitive int type code, so it reads as 0 when never set, which is not one of the
     * codes listed in the class comment.
     */
    private int contentType;
    private String typeName;
    private String typeImgUrl;
    private String title;
    private String content;
    /**
     * This is a primitive int that defaults to 0 when never set.
     */
    private int extras;
    /**
     * The list reference is stored and returned as is, so it is null until set.
     */
    private List<MessageProcessRecord> messageProcessRecords;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeImgUrl() {
        return typeImgUrl;
    }

    public void setTypeImgUrl(String typeImgUrl) {
        this.typeImgUrl = typeImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExtras() {
        return extras;
    }

    public void setExtras(int extras) {
        this.extras = extras;
    }

    public List<MessageProcessRecord> getMessageProcessRecords() {
        return messageProcessRecords;
    }

    public void setMessageProcessRecords(List<MessageProcessRecord> messageProcessRecords) {
        this.messageProcessRecords = messageProcessRecords;
    }
}

package com.fennotor.intellectualpropertyan.bean.model;

/**
 * EventBus 事件：type 说明要刷新什么（1 角标，2 消息列表，3 两者，4 首页，5 角色，100 起为各模块列表）。
 */
public class MessagesEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

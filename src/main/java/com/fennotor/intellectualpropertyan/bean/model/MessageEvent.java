/*
 * Pairs an int type code with a payload of generic type T; senders and receivers agree on which
 * codes go with which payload types.
 */
package com.fennotor.intellectualpropertyan.bean.model;

public class MessageEvent<T> {
    private int type;
    private T obj;

    public T getObj() {
        return obj;
    }

    public int getType() {
        return type;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public void setType(int type) {
        this.type = type;
    }
}

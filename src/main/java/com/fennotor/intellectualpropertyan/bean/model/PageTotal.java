/*
 * Pairs a list-type code with a long total, so a receiver can tell which list the total belongs
 * to.
 */
package com.fennotor.intellectualpropertyan.bean.model;

public class PageTotal {
    private int type; // 类型 1 业主列表  2 申诉列表
    private long total; // 页数

    public long getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }
}

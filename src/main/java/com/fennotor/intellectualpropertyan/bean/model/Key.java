/*
 * General option bean built on BaseModel, holding a label, an int value, a desc string and a
 * selected flag, each behind a plain getter and setter.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 字典项或可选项：名称、数值（字典键）、描述（所选记录的 id）、是否选中；作为选择结果放进 Intent。
 */
public class Key extends BaseModel {

    private String name;
    /**
     * This is a primitive int, so a key whose value was never set reads as 0.
     */
    private int type;
    private String desc;
    /**
     * False until set. Nothing here clears the other Keys when one is selected.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Base of the beans that extend it, giving each a String id and two Long timestamps. Because it
 * implements Serializable, every subclass is serializable too.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import java.io.Serializable;

/**
 * 实体的公共字段：主键与创建、修改时间（毫秒时间戳）。分页和排序字段由各实体自己声明。
 */
public class BaseModel implements Serializable {

    private String id;
    /**
     * These are boxed Longs, so both times stay null until set rather than 0.
     */
    private Long createdTime;
    private Long modifiedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}

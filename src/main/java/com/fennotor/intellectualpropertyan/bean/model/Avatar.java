/*
 * Serializable holder of a single url string, nested in UserInfo. Its accessors only read and
 * write that string.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import java.io.Serializable;

/**
 * 用户头像。
 */
public class Avatar implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

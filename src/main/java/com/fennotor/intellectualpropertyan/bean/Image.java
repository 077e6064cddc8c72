/*
 * Bundles a fileData string, a list of path strings, and a reference id and integer reference type
 * as plain bean properties with no validation.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

import java.util.List;

public class Image extends BaseModel {

    private String fileData;

    private List<String> paths;

    private String referenceId;

    private int referenceType;

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    /**
     * Returns the stored list itself, and setPaths keeps the caller's list, so changes through
     * either reference are shared.
     */
    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}

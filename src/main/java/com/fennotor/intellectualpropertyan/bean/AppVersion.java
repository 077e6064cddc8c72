/*
 * Describes one release of the app and where a downloaded copy is to be saved. Unlike the other
 * beans in this package it does not extend BaseModel, so the eight fields below are all it holds.
 */
package com.fennotor.intellectualpropertyan.bean;

/**
 * 应用版本：最新版本号、说明、下载地址，以及下载保存的目录和文件名。
 */
public class AppVersion {

    private String applicationId;
    /**
     * A primitive int, so an instance that was never filled in reports version code 0; forceUpdate
     * likewise reads false until set.
     */
    private int versionCode;
    private String version;
    private String description;
    private String downloadUrl;
    private boolean forceUpdate;
    /**
     * downloadUrl names where the package is fetched from, while fileUrl and fileName name the
     * local folder and file it is written to.
     */
    private String fileUrl;
    private String fileName;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

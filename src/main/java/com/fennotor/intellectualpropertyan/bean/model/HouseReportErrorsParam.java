/*
 * Bundles a house error report: the house as it is recorded now, the house as the reporter
 * proposes it, the reporting user's id and the owner record. Each is held by reference through
 * plain getters and setters, and comparing the two houses is left to callers.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;

public class HouseReportErrorsParam {
    //房屋信息
    private House orignal;
    //纠错申请的房屋信息
    private House reported;
    // 操作人
    private Long reportErrorsUserId;
    //业主信息
    private PropertyOwner propertyOwner;

    public House getOrignal() {
        return orignal;
    }

    public PropertyOwner getPropertyOwner() {
        return propertyOwner;
    }

    public Long getReportErrorsUserId() {
        return reportErrorsUserId;
    }

    public House getReported() {
        return reported;
    }

    public void setOrignal(House orignal) {
        this.orignal = orignal;
    }

    public void setPropertyOwner(PropertyOwner propertyOwner) {
        this.propertyOwner = propertyOwner;
    }

    public void setReportErrorsUserId(Long reportErrorsUserId) {
        this.reportErrorsUserId = reportErrorsUserId;
    }

    public void setReported(House reported) {
        this.reported = reported;
    }

}

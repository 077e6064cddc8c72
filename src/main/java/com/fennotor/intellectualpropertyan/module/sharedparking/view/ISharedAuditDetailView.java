/*
 * Contract that the shared-parking audit detail screen implements for SharedAuditDetailPresenter.
 * It has string setters for each displayed field, show methods for the seven weekday markers, next
 * and operation controls, and getCurrentIntent so the presenter can read what the screen was
 * opened with.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedAuditDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedAuditDetailView extends MvpView<SharedAuditDetailPresenter>{
    void setOpreationOneText(String text);
    void setOpreationTwoText(String text);
    void setTel(String tel);
    void setContact(String contact);
    /**
     * Takes an int instead of text. The implementer decides how each value maps to an icon.
     */
    void setResultIcon(int result);
    void setCreatedTime(String createdTime);
    void setCarpotId(String carpotId);
    void setMonthlyPrice(String monthlyPrice);
    void setLicenseTag(String licenseTag);
    void setAuditTime(String auditTime);
    void setParkingLotName(String name);
    void setPhoneNumber(String phoneNumber);
    void setContactsName(String name);
    void showRemark();
    void setAuditRemark(String auditRemark);
    void setEndTime(String endTime);
    void setStartTime(String startTime);
    void setExpirationTime(String expirationTime);
    void setHourlyPriceTop(String hourlyPriceTop);
    void setIsMonthly(String isMonthly);
    void setIsHourly(String isHourly);
    void setHourlyPrice(String hourlyPrice);
    void showNext();
    void hideNext();
    void setReisteredTel(String tel);
    void setRegisteredContacts(String contacts);
    void setRegisteredLicenseTag(String licenseTag);
    void setTimeBucket(String timeBucket);
    void showMonday();
    void showTuesday();
    void showWednesday();
    void showThursday();
    void showFriday();
    void showSaturday();
    void showSunday();
    void setAuditNumber(String auditNumber);
    /**
     * The destination class is passed apart from the intent, so the implementer sets the
     * component.
     */
    void toJump(Intent intent, Class clas);
    void showResultIcon();
    void showOpareationBtn();
    /**
     * Gives the presenter the launching intent so it can read its extras.
     */
    Intent getCurrentIntent();
}

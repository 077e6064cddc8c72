/*
 * Contract the order detail screen offers RepairsOperationPresenter: text setters for the order,
 * the caller, the repair man, the employee and the check-in record, two picture grids, and boolean
 * switches for the check-in record, the employee info, the operation area and three order states.
 * The view also returns a contact and an employee phone number, and moves on to the next operation
 * or to check-in with a PropertyMaintenance.
 */
package com.fennotor.intellectualpropertyan.module.repair.view;

import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairsOperationPresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

/**
 * @description ：维修详情
 */

public interface IRepairsOperationView extends MvpView<RepairsOperationPresenter> {
    void setRepairsCommunityName(String communityName);

    void setMaintenanceTime(String maintenanceTime);

    void setContact(String contact);

    void setTel(String tel);

    void setRepairMan(String repairMan);

    void setRepairManTel(String repairManTel);

    void isShowCheckInRecord(boolean isShow);

    void setCheckInTime(String checkInTime);

    void setRepairsAddress(String repairsAddress);

    void setRepairsTime(String repairsTime);

    void setRepairsContent(String repairsContent);

    void setRepairContentImageAdapter(List<ImageInfo> imageList);

    void setCheckInImgeAdapter(List<ImageInfo> imageList);

    void setCheckInRecord(String checkInRecord);

    void setEmployeeName(String employeeName);

    void setEmployeeTel(String employeeTel);

    void isShowEmployeeInfo(boolean isShow);

    void isShowOperation(boolean isShow);

    /**
     * Takes a string resource id, not text, for the operation button's label.
     */
    void setOperationBtn(int opreationStringRid);

    String getContactTel();

    String getEmployeeTel();

    void isRepairForService(boolean isMy);

    void isRepairForRepairing(boolean isHandle);

    void isRepairForFinish(boolean isMy);

    void toNextOperation(PropertyMaintenance propertyMaintenance);

    void toCheckIn(PropertyMaintenance propertyMaintenance);

    Intent getCurrentIntent();
}

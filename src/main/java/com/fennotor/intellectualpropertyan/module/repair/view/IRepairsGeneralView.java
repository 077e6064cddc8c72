/*
 * Contract an order summary screen offers RepairsGeneralPresenter: one setter per text field,
 * boolean switches that show or hide the dismissal details, the progress view and the operation
 * button, a picture grid, and two exits that hand the PropertyMaintenance on to assign or dismiss
 * it. getCurrentIntent lets the presenter read what the screen was launched with.
 */
package com.fennotor.intellectualpropertyan.module.repair.view;

import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairsGeneralPresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

/**
 * @description ：维修简要信息
 */

public interface IRepairsGeneralView extends MvpView<RepairsGeneralPresenter> {
    void setRepairCommunityName(String repairCommunityName);

    void setOrderName(String orderName);

    void setOrderTel(String maintenanceTel);

    void setContact(String contact);

    void setTel(String tel);

    void setRepairAddress(String repairAddress);

    void setRepairTime(String repairTime);

    void setMaintenanceTime(String maintenanceTime);

    void setDismissTime(String dismissTime);

    void setDismissContent(String dismissContent);

    void isShowDismissInfo(boolean isShow);

    void isShowProgressView(boolean isShow);

    void setRepairContent(String repairContent);

    /**
     * Fills the picture grid. The element type ImageInfo is the one imported from the nine-grid package.
     */
    void setNineAdapter(List<ImageInfo> imageList);

    void isShowOperationButton(boolean isShow);

    void toAssign(PropertyMaintenance propertyMaintenance);

    void toDismiss(PropertyMaintenance propertyMaintenance);

    Intent getCurrentIntent();
}

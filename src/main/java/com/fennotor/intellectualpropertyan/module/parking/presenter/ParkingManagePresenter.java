/*
 * Presents the parking management menu. start sets up the view and its title; each of the four
 * entry methods drops a repeated tap through isFastClick, then asks the view to open its screen,
 * so all navigation stays in the view. toBack closes the current activity through AppManager, and
 * initData is empty, so this screen loads no data of its own.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.parking.view.IParkingManageView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

public class ParkingManagePresenter implements BaseTag {
    private IParkingManageView mParkingManageView;

    public ParkingManagePresenter(IParkingManageView mParkingManageView) {
        this.mParkingManageView = mParkingManageView;
        this.mParkingManageView.setPresenter(this);
    }

    @Override
    public void start() {
        mParkingManageView.initView();
        // The title comes from a string resource rather than being fixed in the layout.
        mParkingManageView.setPageTitle(AppGlobals.getString2(R.string.parking_management));
    }

    @Override
    public void initData() {
    }

    public void toFixedVehicle() {
        // The fast-click guard stops a double tap from opening the same screen twice; the other
        // entry methods repeat it.
        if (AppUtils.isFastClick()) return;
        mParkingManageView.toFixedVehicle();
    }

    public void toParkingRecord() {
        if (AppUtils.isFastClick()) return;
        mParkingManageView.toParkingRecord();
    }

    public void toCarportManage() {
        if (AppUtils.isFastClick()) return;
        mParkingManageView.toCarportManage();
    }

    public void toVehicleManage() {
        if (AppUtils.isFastClick()) return;
        mParkingManageView.toVehicleManage();
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick()) return;
        // Finishes whatever activity AppManager treats as current, which is expected to be this
        // screen.
        AppManager.getInstance().finishActivity();
    }
}

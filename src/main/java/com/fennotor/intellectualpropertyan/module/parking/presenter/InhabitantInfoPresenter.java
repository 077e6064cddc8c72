/*
 * Shows the owner details of one parking-lot vehicle and lets the user call the owner. initData
 * takes the ParkingLotVehicle stored under "vehicle" in the view's arguments and fills name,
 * telephone, plate and house address, the address coming from the vehicle's remark. toDialling
 * reuses that same stored vehicle, so it depends on initData having run first; toBack does
 * nothing.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;

import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.module.parking.view.IInhabitantInfoView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

public class InhabitantInfoPresenter implements BaseTag {

    private IInhabitantInfoView mInhabitantInfoView;
    private ParkingLotVehicle mParkingLotVehicle;

    public InhabitantInfoPresenter(IInhabitantInfoView mInhabitantInfoView) {
        this.mInhabitantInfoView = mInhabitantInfoView;
        this.mInhabitantInfoView.setPresenter(this);
    }

    @Override
    public void start() {
        mInhabitantInfoView.initView();
    }

    public void initData() {
        Bundle bundle = mInhabitantInfoView.getCurrentArguments();
        // A missing key gives null, which leaves every field unset; any stored object that is not
        // a ParkingLotVehicle fails the cast.
        mParkingLotVehicle = (ParkingLotVehicle) bundle.getSerializable("vehicle");
        if (mParkingLotVehicle != null) {
            mInhabitantInfoView.setInhabitantName(StringUtils.toStringSafe(mParkingLotVehicle.getOwnerName()));
            mInhabitantInfoView.setInhabitantTel(StringUtils.toStringSafe(mParkingLotVehicle.getOwnerTelephone()));
            mInhabitantInfoView.setInhabitantLicenseTag(StringUtils.toStringSafe(mParkingLotVehicle.getPlateNumber()));
            mInhabitantInfoView.setHouseAddress(StringUtils.toStringSafe(mParkingLotVehicle.getRemark()));
        }
    }

    public void toDialling() {
        if (AppUtils.isFastClick()) return;
        // Dials only when the number passes the platform's global-number check; otherwise the tap
        // does nothing.
        if (PhoneNumberUtils.isGlobalPhoneNumber(mParkingLotVehicle.getOwnerTelephone())){
            AppUtils.callPhone(mParkingLotVehicle.getOwnerTelephone());
        }
    }

    @Override
    public void toBack() {

    }
}

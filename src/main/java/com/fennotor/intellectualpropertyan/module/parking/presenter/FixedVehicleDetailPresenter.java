/*
 * Shows one fixed parking vehicle read-only. initData takes the id from the "vehicle" intent
 * extra, and getDetail fetches that vehicle again through the vehicle business layer and fills the
 * view. The fetched object is kept in parkingLotVehicle, which toUpdate hands to the add-or-update
 * screen. toDiallPhone dials the tenant number only when it passes a phone-number check.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.content.Intent;
import android.telephony.PhoneNumberUtils;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.ibiz.IVehicleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.fennotor.intellectualpropertyan.module.parking.ui.FixedVehicleAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.parking.view.IFixedVehicleDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 固定车详情
 */
public class FixedVehicleDetailPresenter implements BaseTag {
    private IFixedVehicleDetailView mFixedVehicleDetailView;
    private IVehicleBiz mVehicleBiz;
    /**
     * Set only by a successful fetch in getDetail and read by toUpdate.
     */
    private ParkingLotVehicle parkingLotVehicle;

    public FixedVehicleDetailPresenter(IFixedVehicleDetailView fixedVehicleDetailView) {
        mFixedVehicleDetailView = fixedVehicleDetailView;
        mFixedVehicleDetailView.setPresenter(this);
        mVehicleBiz = new VehicleBiz();
    }

    /**
     * Reloads the vehicle by id. On error the message is shown, the fields stay blank and
     * parkingLotVehicle stays null, so toUpdate then does nothing.
     */
    private void getDetail(String id) {
        mFixedVehicleDetailView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mVehicleBiz.findById(id, new ResultCallback<ParkingLotVehicle>() {
            @Override
            public void onError(int error_code, String err_msg) {
                mFixedVehicleDetailView.hideLoading();
                mFixedVehicleDetailView.showErr(err_msg);
            }

            @Override
            public void onSuccess(ParkingLotVehicle data) {
                parkingLotVehicle = data;
                mFixedVehicleDetailView.hideLoading();
                // The circle_dot string is inserted at index 2 of the plate, so it appears after
                // the plate's first two characters.
                mFixedVehicleDetailView.setLicenseTag(StringUtils.insertAt(data.getPlateNumber(), AppGlobals.getString2(R.string.circle_dot), 2));
                mFixedVehicleDetailView.setVehicleType(StringUtils.toStringSafe(data.getParkingTypeName()));

                Calendar instance = Calendar.getInstance();
                // Dates here use yyyy-MM-dd, unlike the yyyyMMdd of the edit screen. A time of
                // zero or less shows the _striping5 string instead.
                SimpleDateFormat starttime = new SimpleDateFormat("yyyy-MM-dd");
                long startTime = data.getStartTime();
                long endTime = data.getEndTime();
                if (startTime>0){
                    instance.setTimeInMillis(startTime);
                    mFixedVehicleDetailView.setStarttime(starttime.format(instance.getTime()));
                }else {
                    mFixedVehicleDetailView.setStarttime(AppGlobals.getString2(R.string._striping5));
                }
                if (endTime>0){
                    instance.setTimeInMillis(data.getEndTime());
                    mFixedVehicleDetailView.setEndtime(starttime.format(instance.getTime()));
                }else {
                    mFixedVehicleDetailView.setEndtime(AppGlobals.getString2(R.string._striping5));
                }

                mFixedVehicleDetailView.setSource(StringUtils.toStringSafe(data.getAddMethodName()));
                mFixedVehicleDetailView.setParkingLotName(StringUtils.toStringSafe(data.getParkingLotName()));
                mFixedVehicleDetailView.setCarportId(StringUtils.toStringSafe(data.getParkingName()));
                mFixedVehicleDetailView.setInhabitantName(StringUtils.toStringSafe(data.getOwnerName()));
                mFixedVehicleDetailView.setInhabitantTel(StringUtils.toStringSafe(data.getOwnerTelephone()));
                // A blank remark switches the view to its no-remark state instead of showing empty
                // text.
                if (StringUtils.isNotBlank(data.getRemark())) {
                    mFixedVehicleDetailView.setRemark(StringUtils.toStringSafe(data.getRemark()));
                } else {
                    mFixedVehicleDetailView.showNoRemark();
                }

            }
        });
    }

    public void initData() {
        // Only the id of the passed vehicle is used; everything shown comes from the fresh fetch.
        // With no "vehicle" extra nothing loads and the fields stay blank.
        ParkingLotVehicle parkingLotVehicle = (ParkingLotVehicle) mFixedVehicleDetailView.getCurrentIntent()
                .getSerializableExtra("vehicle");
        if (parkingLotVehicle != null) {
            getDetail(parkingLotVehicle.getId());
        }

    }

    @Override
    public void start() {
        mFixedVehicleDetailView.initView();
        mFixedVehicleDetailView.setPageTitle(AppGlobals.getString2(R.string.info_detail));
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    public void toUpdate() {
        // Does nothing until getDetail has succeeded.
        if (parkingLotVehicle == null) {
            return;
        }
        Intent intent = new Intent();
        // The fetched vehicle is passed under the same "vehicle" key that initData reads. After
        // the jump, finishActivity closes the current activity.
        intent.putExtra("vehicle", parkingLotVehicle);
        mFixedVehicleDetailView.jump(intent, FixedVehicleAddOrUpdateActivity.class);
        AppManager.getInstance().finishActivity();
    }

    public void toDiallPhone() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The number is read from the view twice. It is dialled only when
        // PhoneNumberUtils.isGlobalPhoneNumber accepts it; otherwise the tap does nothing.
        boolean globalPhoneNumber = PhoneNumberUtils.isGlobalPhoneNumber(mFixedVehicleDetailView.getTel());
        if (globalPhoneNumber){
            AppUtils.callPhone(mFixedVehicleDetailView.getTel());
        }
    }
}

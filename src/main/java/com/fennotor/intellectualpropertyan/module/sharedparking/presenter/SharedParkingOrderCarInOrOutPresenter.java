/*
 * Drives the car-entry and car-exit confirmation screen for one shared-parking order. initData
 * reads the order from the launching intent's "sharedParkingOrder" extra. Its parkingCarWhere
 * value (0 for entry, 1 for exit) picks the title and button text; for exit it also shows the
 * entry time and elapsed duration. initData then decodes the order's embedded parking JSON into
 * lot and carport text. executeOpreation reuses that stored order to send the matching car-in or
 * car-out request, whose success closes the screen, so initData must have found an order first.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.annotation.SuppressLint;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.bean.model.SharedParkingBo;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingOrderCarInOrOutView;
import com.fennotor.intellectualpropertyan.utils.DateUtils;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 车入车离Presenter
 */
public class SharedParkingOrderCarInOrOutPresenter implements BaseTag {

    /**
     * The view receives every result and also supplies the launching intent that initData reads.
     */
    private ISharedParkingOrderCarInOrOutView mSharedParkingOrderCarInOrOutView;
    private ISharedParkingOrderBiz mSharedParkingOrderBiz;

    /**
     * Entry time is shown to the minute. The calendar below is reused as a scratch holder:
     * initData points it at the entry timestamp just before formatting.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set only by initData from the intent extra. carIn and carOut read its id, so both rely on
     * initData having found a non-null order.
     */
    private SharedParkingOrder mSharedParkingOrder;

    public SharedParkingOrderCarInOrOutPresenter(ISharedParkingOrderCarInOrOutView sharedParkingOrderCarInOrOutView) {
        mSharedParkingOrderCarInOrOutView = sharedParkingOrderCarInOrOutView;
        mSharedParkingOrderCarInOrOutView.setPresenter(this);
        mSharedParkingOrderBiz = new SharedParkingOrderBiz();
    }

    /**
     * Submits the entry for the stored order in the current community. On error the loading
     * indicator closes and the server message appears, leaving the screen open for another try. On
     * success the message is shown and the current activity is finished.
     */
    private void carIn(){
        mSharedParkingOrderCarInOrOutView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        mSharedParkingOrderBiz.carIn(mSharedParkingOrder.getId(), MyApplication.COMMUNITY_ID, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errCode, String errMsg) {
                mSharedParkingOrderCarInOrOutView.hideLoading();
                mSharedParkingOrderCarInOrOutView.showErr(errMsg);
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                mSharedParkingOrderCarInOrOutView.hideLoading();
                mSharedParkingOrderCarInOrOutView.showSuccess(AppGlobals.getString2(R.string.car_in_success));
                AppManager.getInstance().finishActivity();
            }
        });
    }

    /**
     * Same flow as carIn, but it sends the exit request and shows the exit success text.
     */
    private void carOut(){
        mSharedParkingOrderCarInOrOutView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        mSharedParkingOrderBiz.carOut(mSharedParkingOrder.getId(), MyApplication.COMMUNITY_ID, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errCode, String errMsg) {
                mSharedParkingOrderCarInOrOutView.hideLoading();
                mSharedParkingOrderCarInOrOutView.showErr(errMsg);
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                mSharedParkingOrderCarInOrOutView.hideLoading();
                mSharedParkingOrderCarInOrOutView.showSuccess(AppGlobals.getString2(R.string.car_out_success));
                AppManager.getInstance().finishActivity();
            }
        });
    }

    /**
     * 初始化页面数据
     */
    public void initData(){
        // SharedParkingOrdersPresenter.findDetail writes this same key. A missing extra leaves the
        // order null, and then nothing on the page is filled.
        mSharedParkingOrder = (SharedParkingOrder) mSharedParkingOrderCarInOrOutView.getCurrentIntent().getSerializableExtra("sharedParkingOrder");

        if (mSharedParkingOrder != null){
            mSharedParkingOrderCarInOrOutView.setLicenseTag(StringUtils.insertAt(mSharedParkingOrder.getPlateNumber(),AppGlobals.getString2(R.string.circle_dot),2 ));

            // Value 0 means the car has not entered yet, so there is no start time or duration to
            // show. A value other than 0 or 1 sets neither the title nor the button text.
            if (mSharedParkingOrder.getParkingCarWhere()==0){
                mSharedParkingOrderCarInOrOutView.setPageTitle(AppGlobals.getString2(R.string.car_in));
                mSharedParkingOrderCarInOrOutView.setOpreationText(AppGlobals.getString2(R.string.car_in_confirm));
                mSharedParkingOrderCarInOrOutView.hideDuration();
                mSharedParkingOrderCarInOrOutView.hideStartTime();

            }else if (mSharedParkingOrder.getParkingCarWhere()==1){
                // Duration is the order's timestamp minus its entry time, both in milliseconds.
                // For example, intTime 1,000,000 and timestamp 4,600,000 give 3,600,000, which
                // DateUtils.timestampToDay formats after the yue prefix.
                long intTime = mSharedParkingOrder.getIntTime();
                long duration = mSharedParkingOrder.getTimestamp() - intTime;

                mSharedParkingOrderCarInOrOutView.setPageTitle(AppGlobals.getString2(R.string.car_out));
                mSharedParkingOrderCarInOrOutView.setOpreationText(AppGlobals.getString2(R.string.car_out_confirm));
                calendar.setTimeInMillis(intTime);
                mSharedParkingOrderCarInOrOutView.setStartTime(simpleDateFormat.format(calendar.getTime()));
                mSharedParkingOrderCarInOrOutView.setDuration(AppGlobals.getString2(R.string.yue) + DateUtils.timestampToDay(duration));
            }

            // The parking location arrives as a JSON string inside the order. A null or malformed
            // string, or a missing parkingSharing object, throws here and is only logged. Lot and
            // carport then stay blank while the rest of the page is already filled.
            try {
                String parkingInfo = mSharedParkingOrder.getParkingSharingInfo();
                GsonBuilder jsonBuilder = new GsonBuilder();
                SharedParkingBo sharedParkingBo = jsonBuilder.create().fromJson(parkingInfo, SharedParkingBo.class);
                SharedParking sharedParking = sharedParkingBo.getParkingSharing();
                // Position type 1 is a garage space: the lot joins community and garage names, and
                // the carport joins building and number. Any other type is shown as ground
                // parking, with only the number as the carport.
                if (1 == sharedParking.getParkingPositionType()){
                    mSharedParkingOrderCarInOrOutView.setParkingLot(StringUtils.join(new String[]{StringUtils.toStringSafe(sharedParking.getCommunityName()),StringUtils.toStringSafe(sharedParking.getGarageName())}));
                    mSharedParkingOrderCarInOrOutView.setCarport(StringUtils.join(new String[]{StringUtils.toStringSafe(sharedParking.getGarageBulids()),StringUtils.toStringSafe(sharedParking.getParkingNumber())}));
                }else {
                    mSharedParkingOrderCarInOrOutView.setParkingLot(StringUtils.join(new String[]{StringUtils.toStringSafe(sharedParking.getCommunityName()), AppGlobals.getString2(R.string.ground)}));
                    mSharedParkingOrderCarInOrOutView.setCarport(StringUtils.toStringSafe(sharedParking.getParkingNumber()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The fast-click check stops a double tap from sending two requests. Dispatch uses the same
     * parkingCarWhere value initData used, so the action matches the title shown; other values do
     * nothing.
     */
    public void executeOpreation(){
        if (AppUtils.isFastClick()) {return;}

        if (mSharedParkingOrder.getParkingCarWhere()==0){
            // 车入
            carIn();
        }else if (mSharedParkingOrder.getParkingCarWhere()==1){
            // 车出
            carOut();
        }
    }

    @Override
    public void start() {
        // Only builds the view; initData fills the data separately.
        mSharedParkingOrderCarInOrOutView.initView();
    }

    /**
     * 返回
     */
    public void toBack(){
        //判断是否是快速点击
        if (AppUtils.isFastClick()) {
            return;
        }
        // Closes the current activity through AppManager once the fast-click guard has let the tap
        // through.
        AppManager.getInstance().finishActivity();
    }
}

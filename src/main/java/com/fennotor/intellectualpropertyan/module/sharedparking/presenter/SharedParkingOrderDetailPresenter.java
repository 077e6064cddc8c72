/*
 * Fills the read-only detail screen for one shared-parking order and lets the user open its
 * parking record. initData takes the order from the intent's "sharedParkingOrder" extra and
 * formats the creation and rent-start times with one shared calendar and formatter. It chooses
 * appointment or monthly-rent rows from orderRentType and decodes the embedded parking JSON into
 * lot and carport text. start sets the fixed title and button text. executeOperation forwards the
 * stored order id, so it needs initData to have found an order.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.google.gson.GsonBuilder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.bean.model.SharedParkingBo;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingOrderDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 共享车位订单详情
 */
public class SharedParkingOrderDetailPresenter implements BaseTag {

    private ISharedParkingOrderDetailView mSharedParkingOrderDetailView;
    /**
     * One calendar instance is re-pointed per timestamp: first the creation time, then, for
     * monthly rent, the begin time. Each is formatted immediately after being set.
     */
    private Calendar calendar = Calendar.getInstance();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Null until initData runs, and it stays null if the intent carries no order; in that case no
     * field is set.
     */
    private SharedParkingOrder mSharedParkingOrder;

    public SharedParkingOrderDetailPresenter(ISharedParkingOrderDetailView sharedParkingOrderDetailView) {
        mSharedParkingOrderDetailView = sharedParkingOrderDetailView;
        mSharedParkingOrderDetailView.setPresenter(this);
    }

    /**
     * 初始化页面数据
     */
    public void initData(){
        mSharedParkingOrder = (SharedParkingOrder) mSharedParkingOrderDetailView.getCurrentIntent().getSerializableExtra("sharedParkingOrder");
        if (mSharedParkingOrder!=null){
            mSharedParkingOrderDetailView.setOrderId(StringUtils.toStringSafe(mSharedParkingOrder.getId()));
            calendar.setTimeInMillis(mSharedParkingOrder.getCreatedTime());
            mSharedParkingOrderDetailView.setOrderTime(simpleDateFormat.format(calendar.getTime()));

            // Rent type 1 is an appointment, which has no monthly period, so both rent-time rows
            // are hidden. Every other value is handled as monthly rent and shows the rent count
            // and start time.
            if (mSharedParkingOrder.getOrderRentType()==1){
                mSharedParkingOrderDetailView.setOrderType(AppGlobals.getString2(R.string.appointment_carport));

                mSharedParkingOrderDetailView.hideMonthlyRentTime();
                mSharedParkingOrderDetailView.hideRentTime();
            }else {
                mSharedParkingOrderDetailView.setOrderType(AppGlobals.getString2(R.string.monthly_rent_carport));
                calendar.setTimeInMillis(mSharedParkingOrder.getBegainTime());

                mSharedParkingOrderDetailView.setMonthlyRentTime(mSharedParkingOrder.getRentCount());
                mSharedParkingOrderDetailView.setRentTime(simpleDateFormat.format(calendar.getTime()));
            }
            mSharedParkingOrderDetailView.setCommunityName(StringUtils.toStringSafe(mSharedParkingOrder.getCommunityName()));
            mSharedParkingOrderDetailView.setLicenseTag(StringUtils.insertAt(mSharedParkingOrder.getPlateNumber(),AppGlobals.getString2(R.string.circle_dot),2));

            // Parse failures are caught and logged, including a null parkingInfo that makes Gson
            // return null. Lot name and carport id are then left unset.
            try {
                String parkingInfo = mSharedParkingOrder.getParkingSharingInfo();
                GsonBuilder jsonBuilder = new GsonBuilder();
                SharedParkingBo sharedParkingBo = jsonBuilder.create().fromJson(parkingInfo, SharedParkingBo.class);
                SharedParking sharedParking = sharedParkingBo.getParkingSharing();
                // Type 1 is a garage: the lot is the garage name, and the carport joins building,
                // the circle_dot separator and number. Otherwise the lot is the ground label and
                // the carport is the number alone.
                if (1==Integer.valueOf(sharedParking.getParkingPositionType())){
                    mSharedParkingOrderDetailView.setParkingLotName(StringUtils.toStringSafe(sharedParking.getGarageName()));
                    mSharedParkingOrderDetailView.setCarportId(StringUtils.join(new String[]{StringUtils.toStringSafe(sharedParking.getGarageBulids()), AppGlobals.getString2(R.string.circle_dot), StringUtils.toStringSafe(sharedParking.getParkingNumber())}));
                }else {
                    mSharedParkingOrderDetailView.setParkingLotName(AppGlobals.getString2(R.string.ground));
                    mSharedParkingOrderDetailView.setCarportId(StringUtils.join(new String[]{sharedParking.getParkingNumber()}));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void executeOperation(){
        // Taps flagged by the fast-click check are ignored.
        if (AppUtils.isFastClick()) {return;}

        Intent intent = new Intent();
        // Only the order id travels in the intent, under "id"; the view decides how to open the
        // parking detail with it.
        intent.putExtra("id",mSharedParkingOrder.getId());
        mSharedParkingOrderDetailView.toParkingDetail(intent);
    }

    @Override
    public void start() {
        mSharedParkingOrderDetailView.initView();
        mSharedParkingOrderDetailView.setPageTitle(AppGlobals.getString2(R.string.order_detail));
        mSharedParkingOrderDetailView.setOpreationText(AppGlobals.getString2(R.string.parking_record_detail));
    }

    /**
     * 返回
     */
    public void toBack(){
        //判断是否是快速点击
        if (AppUtils.isFastClick()) {
            return;
        }
        // Closes the current activity after the fast-click guard.
        AppManager.getInstance().finishActivity();
    }
}

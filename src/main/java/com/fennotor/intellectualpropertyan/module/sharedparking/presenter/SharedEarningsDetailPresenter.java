/*
 * Fills the earnings detail screen from two Serializable intent extras, "earnings" and
 * "sharedParkingOrder". Each is optional and handled on its own. The earnings record supplies the
 * amount, id, type and time. The order supplies its id, time, rent type, community and plate, plus
 * a carport description parsed from its JSON parkingSharingInfo. One Calendar and one
 * SimpleDateFormat are reused for every timestamp, so each setTimeInMillis must come right before
 * the format call that reads it.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.annotation.SuppressLint;

import com.google.gson.GsonBuilder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.bean.model.SharedParkingBo;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedEarningsDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 类描述：共享车位收益详情presenter
 *
 */
public class SharedEarningsDetailPresenter implements BaseTag {
    private ISharedEarningsDetailView mSharedEarningsDetailView;
    private Calendar calendar = Calendar.getInstance();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public SharedEarningsDetailPresenter(ISharedEarningsDetailView SharedEarningsDetailView) {
        mSharedEarningsDetailView = SharedEarningsDetailView;
        mSharedEarningsDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        mSharedEarningsDetailView.initView();

        mSharedEarningsDetailView.setPageTitle(AppGlobals.getString2(R.string.detail));
    }

    @Override
    public void initData() {
        // A missing extra gives null, and this section is then skipped; the order section below
        // still runs.
        Earnings earnings = (Earnings) mSharedEarningsDetailView.getCurrentIntent().getSerializableExtra("earnings");
        if (earnings != null) {
            // The amount is shown with the plus_sign string in front, formatted by
            // JsonUtils.formatAmount; getChangeAmount must not be null here.
            mSharedEarningsDetailView.setBalance(StringUtils.join(AppGlobals.getString2(R.string.plus_sign), JsonUtils.formatAmount(earnings.getChangeAmount().doubleValue())));
            mSharedEarningsDetailView.setOrderNumber(StringUtils.toStringSafe(earnings.getId()));
            mSharedEarningsDetailView.setType(AppGlobals.getString2(R.string.shared_divide_into));
            // createdTime is taken as epoch milliseconds and formatted right after, before the
            // Calendar is reused for the order.
            calendar.setTimeInMillis(earnings.getCreatedTime());
            mSharedEarningsDetailView.setTime(simpleDateFormat.format(calendar.getTime()));
        }

        SharedParkingOrder sharedParkingOrder = (SharedParkingOrder) mSharedEarningsDetailView.getCurrentIntent().getSerializableExtra("sharedParkingOrder");
        if (sharedParkingOrder != null) {
            mSharedEarningsDetailView.setOrderId(StringUtils.toStringSafe(sharedParkingOrder.getId()));
            calendar.setTimeInMillis(sharedParkingOrder.getCreatedTime());
            mSharedEarningsDetailView.setOrderTime(simpleDateFormat.format(calendar.getTime()));
            // Rent type 1 is the appointment case and hides both rental-time rows; any other value
            // is handled as a monthly rental.
            if (sharedParkingOrder.getOrderRentType() == 1) {
                mSharedEarningsDetailView.setOrderType(AppGlobals.getString2(R.string.appointment_carport));
                mSharedEarningsDetailView.hideMonthlyRentTime();
                mSharedEarningsDetailView.hideRentTime();
            } else {
                mSharedEarningsDetailView.setOrderType(AppGlobals.getString2(R.string.monthly_rent_carport));
                // The Calendar now holds the rental start time, which the format call after
                // setMonthlyRentTime reads.
                calendar.setTimeInMillis(sharedParkingOrder.getBegainTime());
                mSharedEarningsDetailView.setMonthlyRentTime(sharedParkingOrder.getRentCount());
                mSharedEarningsDetailView.setRentTime(simpleDateFormat.format(calendar.getTime()));
            }
            mSharedEarningsDetailView.setCommunityName(StringUtils.toStringSafe(sharedParkingOrder.getCommunityName()));
            mSharedEarningsDetailView.setLicenseTag(StringUtils.insertAt(sharedParkingOrder.getPlateNumber(), AppGlobals.getString2(R
                    .string.circle_dot), 2));

            // 车位信息
            try {
                String parkingSharingInfo = sharedParkingOrder.getParkingSharingInfo();
                // Gson returns null for a null string and throws on malformed JSON; either way an
                // exception reaches the catch below. The parking lot name and carport id are then
                // left unset, while the fields already filled stay in place.
                SharedParkingBo mSharedParkingBo = new GsonBuilder().create().fromJson(parkingSharingInfo, SharedParkingBo.class);
                SharedParking sharedParking = mSharedParkingBo.getParkingSharing();
                if (1 == Integer.valueOf(sharedParking.getParkingPositionType())) {
                    //停车位类型，0表示地面，1表示地库
                    mSharedEarningsDetailView.setParkingLotName(StringUtils.join(StringUtils.toStringSafe(sharedParking.getCommunityName()),
                            StringUtils.toStringSafe(sharedParking.getGarageName())));
                    // Garage case: the carport id is the building, the circle_dot string and the
                    // parking number joined in that order.
                    mSharedEarningsDetailView.setCarportId(StringUtils.join(StringUtils.toStringSafe(sharedParking.getGarageBulids()),
                            AppGlobals.getString2(R.string.circle_dot), StringUtils.toStringSafe(sharedParking.getParkingNumber())));
                } else {
                    // Ground case: the lot name is the community name followed by the ground
                    // string, and the carport id is the parking number alone.
                    mSharedEarningsDetailView.setParkingLotName(StringUtils.join(StringUtils.toStringSafe(sharedParking.getCommunityName()),
                            AppGlobals.getString2(R.string.ground)));
                    mSharedEarningsDetailView.setCarportId(StringUtils.join(sharedParking.getParkingNumber()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }
}

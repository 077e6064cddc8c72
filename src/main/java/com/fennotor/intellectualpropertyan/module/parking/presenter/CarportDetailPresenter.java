/*
 * Loads and shows the detail of one parking space through a chain of three asynchronous lookups:
 * the space itself, the fixed vehicles assigned to it, and its sharing schedule. initData reads
 * the Parking passed in the intent and starts the chain. Each success callback fills view fields
 * and then starts the next lookup, so the loading prompt shown at the start stays up until a step
 * ends the chain or fails. The sharing lookup runs only when at least one vehicle record comes
 * back. The click handlers at the end each return early on a fast repeated click.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;

import com.fennotor.lib_common.base.BaseFragment;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeek;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeekTime;
import com.fennotor.intellectualpropertyan.ibiz.IParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.IVehicleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.fennotor.intellectualpropertyan.module.parking.ui.fragment.InhabitantInfoFragment;
import com.fennotor.intellectualpropertyan.module.parking.view.ICarportDetailView;
import com.fennotor.intellectualpropertyan.timeoututils.TimeoutUtils;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CarportDetailPresenter implements BaseTag {

    private ICarportDetailView mCarportDetailView;
    private IParkingBiz mParkingBiz;
    private IVehicleBiz mVehicleBiz;
    private ISharedParkingBiz mSharedParkingBiz;

    /**
     * Registers itself with the view so the view holds this presenter, and creates one biz object
     * per lookup in the chain; these stay fixed for the presenter's lifetime.
     */
    public CarportDetailPresenter(ICarportDetailView carportDetailView) {
        mCarportDetailView = carportDetailView;
        mCarportDetailView.setPresenter(this);
        mParkingBiz = new ParkingBiz();
        mVehicleBiz = new VehicleBiz();
        mSharedParkingBiz = new SharedParkingBiz();
    }

    public void start() {
        mCarportDetailView.initView();
        mCarportDetailView.setPageTitle(AppGlobals.getString2(R.string.carport_detail));
    }

    public void initData() {
        // Only the id of the Parking under the "parking" extra is used, since the full details are
        // fetched again through the parking biz. If the extra is missing, nothing loads and no
        // loading prompt appears.
        Parking parking = (Parking) mCarportDetailView.getCurrentIntent().getSerializableExtra("parking");
        if (parking != null) {
            getCarporDetail(parking.getId());
        }
    }

    /**
     * 获取车位信息
     */
    private void getCarporDetail(String id) {
        // Only the failure callback below hides this prompt; on success it stays up while the
        // vehicle and sharing lookups run.
        mCarportDetailView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mParkingBiz.findById(id, new ResultCallback<Parking>() {
            @Override
            public void onSuccess(Parking parking) {

                // Position type 0 is labelled with the ground text, and any other type with the
                // garage name. For example, code "A12" on type 0 becomes ground text, dot text,
                // "A12" joined together.
                if (parking.getPositionType() == 0) {
                    mCarportDetailView.setCarportId(StringUtils.join(new String[]{AppGlobals.getString2(R.string.ground), AppGlobals.getString2(R.string.circle_dot), parking.getCode()}));
                } else {
                    mCarportDetailView.setCarportId(StringUtils.join(new String[]{parking.getParkingGarageName(), AppGlobals.getString2(R.string.circle_dot), parking.getCode()}));
                }
                // Only the use-status 4 branch reads this calendar.
                Calendar calendar = Calendar.getInstance();
                mCarportDetailView.setRentType(StringUtils.toStringSafe(parking.getSaleStatusName()));
                mCarportDetailView.setCarportType(StringUtils.toStringSafe(parking.getStructureTypeName()));
                // Statuses 0 to 3 differ only in the dot drawable: each shows the status name and
                // hides the occupant block. Status 4 does the reverse and shows plate, entry time
                // and timeout. Any other value changes neither block.
                switch (parking.getUseStatus()) {
                    case 0:
                        mCarportDetailView.setStatusDotIv(R.drawable.shape_circle_green_1);
                        mCarportDetailView.setStatus(StringUtils.toStringSafe(parking.getUseStatusName()));
                        mCarportDetailView.showStatus();
                        mCarportDetailView.hideCarportInfo();
                        break;
                    case 1:
                        mCarportDetailView.setStatusDotIv(R.drawable.shape_circle_yellow);
                        mCarportDetailView.setStatus(StringUtils.toStringSafe(parking.getUseStatusName()));
                        mCarportDetailView.showStatus();
                        mCarportDetailView.hideCarportInfo();
                        break;
                    case 2:
                        mCarportDetailView.setStatusDotIv(R.drawable.shape_circle_blue);
                        mCarportDetailView.setStatus(StringUtils.toStringSafe(parking.getUseStatusName()));
                        mCarportDetailView.showStatus();
                        mCarportDetailView.hideCarportInfo();
                        break;
                    case 3:
                        mCarportDetailView.setStatusDotIv(R.drawable.shape_circle_yellow_1);
                        mCarportDetailView.setStatus(StringUtils.toStringSafe(parking.getUseStatusName()));
                        mCarportDetailView.showStatus();
                        mCarportDetailView.hideCarportInfo();
                        break;
                    case 4:
                        mCarportDetailView.hideStatus();
                        mCarportDetailView.showCarportInfo();
                        mCarportDetailView.setLicenseTag(StringUtils.toStringSafe(parking.getLatestParkingVehicle()));
                        // The entry time is in epoch milliseconds and is shown to minute precision
                        // as year-month-day hour:minute.
                        calendar.setTimeInMillis(parking.getLatestParkingEnterTime());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mCarportDetailView.setInTime(format.format(calendar.getTime()));

                        //计算是否超时
                        try {
                            com.google.gson.GsonBuilder jsonHelper = new com.google.gson.GsonBuilder();
                            // The remark is parsed as JSON into a SharedParking. Its time
                            // segments, together with the entry time and the parking timestamp,
                            // decide the timeout flag.
                            SharedParking sharedParking = jsonHelper.create().fromJson(parking.getRemark(), SharedParking.class);
                            List<ParkingSharingWeekTime> parkingSharingTimeSegments = sharedParking.getParkingSharingTimeSegments();
                            if (TimeoutUtils.getInstance().isParkingTimeOut(parkingSharingTimeSegments, parking.getLatestParkingEnterTime(), parking.getTimestamp(), parking.getTimestamp())
                                    .isTimeout()) {
                                mCarportDetailView.showTimeout();
                            } else {
                                mCarportDetailView.hideTimeout();
                            }
                        } catch (Exception e) {
                            // On any exception, such as a remark that fails to parse, neither
                            // showTimeout nor hideTimeout runs, so the indicator keeps its
                            // previous state. Because the catch is inside the case, the chain
                            // still continues.
                            e.printStackTrace();
                        }
                        break;
                }

                // The vehicle lookup starts whatever the use status is, with the loading prompt
                // still shown.
                getParkingLotVehicles(parking.getId());
            }

            @Override
            public void onError(int errorCode, String msg) {
                mCarportDetailView.hideLoading();
                mCarportDetailView.showErr(msg);
            }
        });
    }

    /**
     * 获取租赁人信息
     * 停车场类型（小区车位）
     */
    private void getParkingLotVehicles(String carpotId) {
        // A page size of 10000 lets one request return every fixed vehicle for this space, since
        // only the records of this single page are read.
        ParkingLotVehicle parkingLotVehicle = new ParkingLotVehicle();
        parkingLotVehicle.setPageSize(10000);
        parkingLotVehicle.setParkingId(carpotId);
        parkingLotVehicle.setParkingLotType(1);
        parkingLotVehicle.setParkingType(1);
        mVehicleBiz.findAllFixedVehicles(parkingLotVehicle, new ResultCallback<PageResult<ParkingLotVehicle>>() {
            @Override
            public void onSuccess(PageResult<ParkingLotVehicle> data) {

                List<ParkingLotVehicle> list = data.getRecords();

                // For example, three records show the next button and build three fragments, while
                // one record hides the button and builds one.
                if (list.size() > 0) {
                    if (list.size() > 1) {
                        mCarportDetailView.showNext();
                    } else {
                        mCarportDetailView.hideNext();
                    }
                    mCarportDetailView.hideNoInhabitInfo();

                    List<BaseFragment> fragments = new ArrayList<>();
                    for (ParkingLotVehicle lotVehicle : list) {
                        // Builds one fragment per record, passing the record under the "vehicle"
                        // argument key.
                        BaseFragment fragment = new InhabitantInfoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vehicle", lotVehicle);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    mCarportDetailView.setAdatapter(fragments);
                    // The sharing lookup runs only here. An empty list ends the chain in the else
                    // branch, showing the no-inhabitant state and leaving the sharing section
                    // untouched.
                    getSharedParkingByParkingId(carpotId);
                } else {
                    mCarportDetailView.hideLoading();
                    mCarportDetailView.showNoInhabitInfo();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // An error also ends the chain, so the sharing section is never filled.
                mCarportDetailView.hideLoading();
                mCarportDetailView.showNoInhabitInfo();
                mCarportDetailView.showErr(msg);
            }
        });
    }

    /**
     * 获取车位共享信息
     */
    private void getSharedParkingByParkingId(String carpotId) {
        mSharedParkingBiz.findByParkingId(carpotId, new ResultCallback<List<SharedParking>>() {
            @Override
            public void onSuccess(List<SharedParking> data) {
                // This is the last step, so loading is hidden before either branch runs.
                mCarportDetailView.hideLoading();
                if (data.size() > 0) {
                    mCarportDetailView.hideCarportNoShare();

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // When several sharing records come back, only the first one is shown.
                    SharedParking sharedParking = data.get(0);
                    // Begin and end dates are epoch milliseconds, formatted to the day and joined
                    // with the separator string into one range.
                    String beginDateStr = format.format(new Date(sharedParking.getBeginDate()));
                    String endDateStr = format.format(new Date(sharedParking.getEndDate()));
                    mCarportDetailView.setShareTime(StringUtils.join(new String[]{beginDateStr, AppGlobals.getString2(R.string._striping2), endDateStr}));
                    try {
                        //共享的是周几
                        JSONArray jArr = JSONArray.fromObject(sharedParking.getParkingSharingWeek());
                        // Each element's week value from 1 to 7 shows Monday through Sunday, and
                        // other values are ignored. Days are only shown here, never hidden, so
                        // days missing from the array keep whatever visibility they already had.
                        for (int i = 0; i < jArr.size(); i++) {
                            JSONObject jObject = jArr.getJSONObject(i);
                            ParkingSharingWeek parkingSharingWeek = JsonUtils.fromJson(jObject, ParkingSharingWeek.class);
                            switch (parkingSharingWeek.getWeek()) {
                                case 1:
                                    mCarportDetailView.showMonday();
                                    break;
                                case 2:
                                    mCarportDetailView.showTuesday();
                                    break;
                                case 3:
                                    mCarportDetailView.showWednesday();
                                    break;
                                case 4:
                                    mCarportDetailView.showThursday();
                                    break;
                                case 5:
                                    mCarportDetailView.showFriday();
                                    break;
                                case 6:
                                    mCarportDetailView.showSaturday();
                                    break;
                                case 7:
                                    mCarportDetailView.showSunday();
                                    break;
                            }
                        }

                        //共享的时间段
                        JSONObject jObject = JSONObject.fromObject(sharedParking.getParkingSharingWeekTime());
                        // The time frame is a single JSON object whose begin and end strings are
                        // joined with the same separator as the date range.
                        ParkingSharingWeekTime parkingSharingWeekTime = JsonUtils.fromJson(jObject, ParkingSharingWeekTime.class);
                        mCarportDetailView.setSharedTimeFrame(StringUtils.join(new String[]{parkingSharingWeekTime.getBeginTime(), AppGlobals.getString2(R.string._striping2), parkingSharingWeekTime.getEndTime()}));
                    } catch (Exception e) {
                        // A parse failure here leaves the date range already set, and any days
                        // shown before the failing element stay shown.
                        e.printStackTrace();
                    }
                } else {
                    mCarportDetailView.showCarportNoShare();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                mCarportDetailView.hideLoading();
                mCarportDetailView.showErr(msg);
                // An error shows the same no-share state as an empty result.
                mCarportDetailView.showCarportNoShare();
            }
        });
    }

    /**
     * 下一个租赁人信息
     */
    public void nextInhabitantInfo() {
        // Ignores a tap that follows the previous one too closely, so one gesture advances by a
        // single resident.
        if (AppUtils.isFastClick()) {
            return;
        }
        // The view does the paging through the fragments set by getParkingLotVehicles.
        mCarportDetailView.nextInfo();
    }

    /**
     * 拨打电话
     */
    public void toDialling() {
        if (AppUtils.isFastClick()) {
            return;
        }
        String phone = "12345";
        if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            AppUtils.callPhone("");
        }
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Closing goes through AppManager, which keeps track of activities, rather than through
        // the view.
        AppManager.getInstance().finishActivity();
    }
}

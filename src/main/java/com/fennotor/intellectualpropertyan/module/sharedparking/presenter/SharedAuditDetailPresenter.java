/*
 * Drives the shared-parking application detail screen. initData reads the SharedParking extra from
 * the view's intent, fetches the full record by id and fills the view, then loads the fixed
 * vehicles registered under the same parking id. The loading indicator opened for the detail
 * request is closed either when there is no parking id or by the vehicle request's callbacks, so
 * the two requests run one after the other. The vehicle list and cursor are kept so nextVehicle
 * can step through them in a loop. agreed sends an approval and closes the screen; refuse passes
 * the same record to a reply screen instead.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeek;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeekTime;
import com.fennotor.intellectualpropertyan.bean.model.SharedParkingBo;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedAuditDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 车位共享 申请详情Presenter
 */

public class SharedAuditDetailPresenter implements BaseTag {

    private ISharedAuditDetailView mSharedAuditDetailView;
    private ISharedParkingBiz mSharedParkingBiz;//车位共享Biz
    private List<ParkingLotVehicle> mVehicleList;//固定车辆列表
    /**
     * Index into mVehicleList of the vehicle being shown. It is reset to 0 on every non-empty
     * vehicle load, and nextVehicle wraps it back to 0 after the last entry.
     */
    private int mCurrentPos = 0;//当前固定车辆列表位置
    /**
     * A single Calendar is reused for every millisecond-timestamp conversion. Each use sets the
     * time just before formatting, so whatever value it holds between calls means nothing.
     */
    private Calendar calendar;

    /**
     * The presenter registers itself with the view first. The vehicle list starts empty, so
     * nextVehicle returns early if it is called before any load.
     */
    public SharedAuditDetailPresenter(ISharedAuditDetailView mSharedAuditDetailView) {
        this.mSharedAuditDetailView = mSharedAuditDetailView;
        this.mSharedAuditDetailView.setPresenter(this);
        this.mSharedParkingBiz = new SharedParkingBiz();
        mVehicleList = new ArrayList<>();
        calendar= Calendar.getInstance();
    }

    @SuppressLint("SimpleDateFormat")
    private void getAduitDetail(String id) {

        // This loading indicator is closed on error here, in the no-parking-id branch below, or in
        // either callback of getParkingLotVehicles.
        mSharedAuditDetailView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));

        mSharedParkingBiz.findById(id, new ResultCallback<SharedParkingBo>() {
            @Override
            public void onError(int type, String message) {

                mSharedAuditDetailView.hideLoading();
                mSharedAuditDetailView.showErr(message);
            }

            @Override
            public void onSuccess(SharedParkingBo result) {


                SimpleDateFormat formatTime=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat formatDate=new SimpleDateFormat("yyyy-MM-dd");
                SharedParking sharedParking=result.getParkingSharing();
                // Status chooses the result area: 0 shows the operation buttons, 1 the agreed
                // icon, and 2 the rejected icon plus the remark, with the audit time taken from
                // the modified time and the opinion text. Any other value shows none of these.
                switch (sharedParking.getStatus()) {
                    case 0:
                        mSharedAuditDetailView.showOpareationBtn();
                        break;
                    case 1:
                        mSharedAuditDetailView.showResultIcon();
                        mSharedAuditDetailView.setResultIcon(R.mipmap.img_agreed);
                        break;
                    case 2:
                        mSharedAuditDetailView.showRemark();
                        mSharedAuditDetailView.showResultIcon();
                        mSharedAuditDetailView.setResultIcon(R.mipmap.img_rejected);

                        calendar.setTimeInMillis(sharedParking.getModifiedTime());
                        mSharedAuditDetailView.setAuditTime(formatTime.format(calendar.getTime()));
                        mSharedAuditDetailView.setAuditRemark(StringUtils.toStringSafe(sharedParking.getOpinion()));
                        break;
                }

                mSharedAuditDetailView.setAuditNumber(sharedParking.getId());
                calendar.setTimeInMillis(sharedParking.getCreatedTime());
                mSharedAuditDetailView.setCreatedTime(formatTime.format(calendar.getTime()));

                // Position type 1 shows the garage name; any other type shows the fixed ground
                // label.
                if (sharedParking.getParkingPositionType() == 1) {
                    mSharedAuditDetailView.setParkingLotName(StringUtils.toStringSafe(sharedParking.getGarageName()));
                } else {
                    mSharedAuditDetailView.setParkingLotName(AppGlobals.getString2(R.string.ground));
                }

                mSharedAuditDetailView.setCarpotId(StringUtils.toStringSafe(sharedParking.getParkingNumber()));
                mSharedAuditDetailView.setLicenseTag(StringUtils.toStringSafe(sharedParking.getPlateNumber()));
                calendar.setTimeInMillis(sharedParking.getBeginDate());
                mSharedAuditDetailView.setStartTime(formatDate.format(calendar.getTime()));
                calendar.setTimeInMillis(sharedParking.getEndDate());
                mSharedAuditDetailView.setEndTime(formatDate.format(calendar.getTime()));

                // The hourly and monthly flags show YES only when they equal exactly 1; 0 or any
                // other value shows NO.
                if (sharedParking.getTimeRent() == 1) {
                    mSharedAuditDetailView.setIsHourly(AppGlobals.getString2(R.string.YES));
                } else {
                    mSharedAuditDetailView.setIsHourly(AppGlobals.getString2(R.string.NO));
                }

                if (sharedParking.getMonthlyRent() == 1) {
                    mSharedAuditDetailView.setIsMonthly(AppGlobals.getString2(R.string.YES));
                } else {
                    mSharedAuditDetailView.setIsMonthly(AppGlobals.getString2(R.string.NO));
                }

                // Each price row is set only when its string is not blank, joined with its unit.
                // For example, a real hourly money of "5" is shown followed by the per-hour unit.
                // A blank value leaves the view's row untouched.
                if(StringUtils.isNotBlank(result.getTime_money_real())){
                    mSharedAuditDetailView.setHourlyPrice(StringUtils.join(new String[]{result.getTime_money_real(), AppGlobals.getString2(R.string.unit_yuan_hour)}));
                }
                if(StringUtils.isNotBlank(result.getTime_top_real())){
                    mSharedAuditDetailView.setHourlyPriceTop(StringUtils.join(new String[]{result.getTime_top_real(), AppGlobals.getString2(R.string.unit_yuan)}));
                }

                if(StringUtils.isNotBlank(result.getMonthly_money_real())){
                    mSharedAuditDetailView.setMonthlyPrice(StringUtils.join(new String[]{result.getMonthly_money_real(),AppGlobals.getString2(R.string.unit_yuan_month)}));
                }

                // Contact rows follow the same rule: blank names or phones skip the setter rather
                // than writing an empty string.
                if(StringUtils.isNotBlank(sharedParking.getUserName())){
                    mSharedAuditDetailView.setContactsName(sharedParking.getUserName());
                }

                if(StringUtils.isNotBlank(sharedParking.getUserPhone())){
                    mSharedAuditDetailView.setPhoneNumber(sharedParking.getUserPhone());
                }

                if(StringUtils.isNotBlank(sharedParking.getParkingSharingUser())){
                    mSharedAuditDetailView.setContact(sharedParking.getParkingSharingUser());
                }

                if(StringUtils.isNotBlank(sharedParking.getParkingSharingPhone())){
                    mSharedAuditDetailView.setTel(sharedParking.getParkingSharingPhone());
                }

                // The week list and the time range arrive as JSON strings. Any parse failure is
                // printed and swallowed, so a bad value leaves the day markers or the time bucket
                // unset, while the rest of the screen and the vehicle load still go ahead. A
                // failure in the week list also skips the time bucket.
                try {
                    JSONArray jsonParking = JSONArray.fromObject(sharedParking.getParkingSharingWeek());
                    for (int curr = 0; curr < jsonParking.size(); curr++) {
                        ParkingSharingWeek parkingSharingWeek = (ParkingSharingWeek) JsonUtils.fromJson(jsonParking.getJSONObject(curr), ParkingSharingWeek.class);

                        // Week numbers 1 through 7 each reveal one day marker, from Monday to
                        // Sunday; any other number is ignored.
                        switch (parkingSharingWeek.getWeek()) {
                            case 1:
                                mSharedAuditDetailView.showMonday();
                                break;
                            case 2:
                                mSharedAuditDetailView.showTuesday();
                                break;
                            case 3:
                                mSharedAuditDetailView.showWednesday();
                                break;
                            case 4:
                                mSharedAuditDetailView.showThursday();
                                break;
                            case 5:
                                mSharedAuditDetailView.showFriday();
                                break;
                            case 6:
                                mSharedAuditDetailView.showSaturday();
                                break;
                            case 7:
                                mSharedAuditDetailView.showSunday();
                                break;
                        }
                    }

                    ParkingSharingWeekTime parkingSharingTime = (ParkingSharingWeekTime) JsonUtils.fromJson(JSONObject.fromObject(sharedParking.getParkingSharingWeekTime()), ParkingSharingWeekTime.class);
                    // The time bucket is shown as the begin time, a double dash, then the end
                    // time.
                    mSharedAuditDetailView.setTimeBucket(StringUtils.join(new String[]{parkingSharingTime.getBeginTime(),"——", parkingSharingTime.getEndTime()}));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //加载固定车辆信息
                if (StringUtils.isNotBlank(sharedParking.getParkingId())) {
                    // Loading stays open here on purpose; the vehicle request closes it in both of
                    // its callbacks.
                    getParkingLotVehicles(sharedParking.getParkingId());
                } else {
                    mSharedAuditDetailView.hideLoading();
                }
            }
        });
    }

    /**
     * 加载停车场固定车辆对应的登记车辆列表
     *
     * @param parkingId
     */
    private void getParkingLotVehicles(String parkingId) {

        // A page size of 10000 asks for every matching vehicle in a single page. The filter uses
        // lot type 1, parking type -1 and the parking id taken from the application.
        ParkingLotVehicle query = new ParkingLotVehicle();
        query.setPageSize(10000);
        query.setParkingLotType(1);
        query.setParkingType(-1);
        query.setParkingId(parkingId);
        /**
         * 加载固定车辆
         */
        VehicleBiz vehicleBiz = new VehicleBiz();
        vehicleBiz.findAllFixedVehicles(query, new ResultCallback<PageResult<ParkingLotVehicle>>() {
            @Override
            public void onError(int type, String message) {
                mSharedAuditDetailView.hideLoading();
                mSharedAuditDetailView.showErr(message);
            }

            @Override
            public void onSuccess(PageResult<ParkingLotVehicle> result) {

                // Loading is closed before anything else, so it closes even when the list turns
                // out empty.
                mSharedAuditDetailView.hideLoading();

                List<ParkingLotVehicle> vehicleList = result.getRecords();
                // An empty result leaves mVehicleList and the vehicle rows already shown
                // unchanged. The next button appears only when there are two or more vehicles.
                if (vehicleList.size() > 0) {

                    if (vehicleList.size() >1) {
                        mSharedAuditDetailView.showNext();
                    }

                    // The contents are replaced rather than the reference, so nextVehicle always
                    // reads the latest load.
                    mVehicleList.clear();
                    mVehicleList.addAll(vehicleList);

                    mCurrentPos = 0;
                    ParkingLotVehicle registeredVehicle = mVehicleList.get(mCurrentPos);
                    mSharedAuditDetailView.setRegisteredContacts(StringUtils.toStringSafe(registeredVehicle.getOwnerName()));
                    mSharedAuditDetailView.setRegisteredLicenseTag(StringUtils.toStringSafe(registeredVehicle.getPlateNumber()));
                    mSharedAuditDetailView.setReisteredTel(StringUtils.toStringSafe(registeredVehicle.getOwnerTelephone()));
                    // The expiration date is the vehicle's end time, formatted as year-month-day.
                    calendar.setTimeInMillis(registeredVehicle.getEndTime());
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                    mSharedAuditDetailView.setExpirationTime(simpleDateFormat.format(calendar.getTime()));
                }
            }
        });
    }

    /**
     * 同意
     */
    public void agreed() {

        //双击检测
        if (AppUtils.isFastClick()) {
            return;
        }
        // The audit uses the record from the intent extra, not the fetched detail. Without that
        // extra the method returns before showing loading or sending anything.
        Intent intent=mSharedAuditDetailView.getCurrentIntent();
        SharedParking sharedParking=(SharedParking)intent.getSerializableExtra("sharedParking");
        if(sharedParking==null){
            return;
        }

        mSharedAuditDetailView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // The approval request carries only status 1 and the id, user id and parking id copied
        // from the extra.
        SharedParking query = new SharedParking();
        query.setStatus(1);
        query.setId(sharedParking.getId());
        query.setUserId(sharedParking.getUserId());
        query.setParkingId(sharedParking.getParkingId());

        mSharedParkingBiz.audit(query, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int type, String message) {
                mSharedAuditDetailView.hideLoading();
                mSharedAuditDetailView.showErr(message);
            }

            @Override
            public void onSuccess(SimpleResponse result) {

                mSharedAuditDetailView.hideLoading();

                mSharedAuditDetailView.showSuccess(AppGlobals.getString2(R.string.aduit_success));

                // After success is shown, a MessagesEvent of type 110 is posted on the default
                // EventBus, and only then is the current activity finished.
                MessagesEvent mEvent = new MessagesEvent();
                mEvent.setType(110);
                org.greenrobot.eventbus.EventBus.getDefault().post(mEvent);
                AppManager.getInstance().finishActivity();

            }
        });
    }


    @Override
    public void start() {
        mSharedAuditDetailView.initView();
        mSharedAuditDetailView.setPageTitle(AppGlobals.getString2(R.string.shared_audit));
        // The first operation button is labelled refuse and the second receive. The view maps
        // these buttons to refuse and agreed.
        mSharedAuditDetailView.setOpreationOneText(AppGlobals.getString2(R.string.refuse));
        mSharedAuditDetailView.setOpreationTwoText(AppGlobals.getString2(R.string.receive));
    }

    @Override
    public void initData() {
        // If the extra is missing, nothing is requested and no loading indicator appears.
        Intent intent=mSharedAuditDetailView.getCurrentIntent();
        SharedParking sharedParking=(SharedParking)intent.getSerializableExtra("sharedParking");
        if(sharedParking==null){
            return;
        }
        getAduitDetail(sharedParking.getId());
    }

    @Override
    public void toBack() {
        //双击检测
        if (AppUtils.isFastClick()) {
            return;
        }
        // The current activity is closed unless the click comes too soon after a previous one.
        AppManager.getInstance().finishActivity();
    }

    /**
     * 拒绝
     */
    public void refuse() {
        //双击检测
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent curr=mSharedAuditDetailView.getCurrentIntent();
        SharedParking sharedParking=(SharedParking)curr.getSerializableExtra("sharedParking");
        if(sharedParking==null){
            return;
        }

        // Refusing makes no server call here. The record and the flag "sharedParking" are handed
        // to CommonReplyActivity, which collects the reply.
        Intent intent=new Intent();
        intent.putExtra("flag","sharedParking");
        intent.putExtra("sharedParking",sharedParking);
        mSharedAuditDetailView.toJump(intent,CommonReplyActivity.class);
    }


    /**
     * 循环显示下一辆车
     */
    public void nextVehicle() {
        //双击检测
        if (AppUtils.isFastClick()) {
            return;
        }

        // Returns when no vehicles were loaded, either before the request finishes or after an
        // empty result.
        if (mVehicleList.size() <= 0) {
            return;
        }

        mCurrentPos += 1;

        // Wraps around after the last vehicle. With three vehicles at position 2, the increment
        // gives 3, which is greater than 2, so the position goes back to 0.
        if (mCurrentPos > mVehicleList.size() - 1) {
            mCurrentPos = 0;
        }

        ParkingLotVehicle registeredVehicle = mVehicleList.get(mCurrentPos);
        mSharedAuditDetailView.setRegisteredContacts(StringUtils.toStringSafe(registeredVehicle.getOwnerName()));
        mSharedAuditDetailView.setRegisteredLicenseTag(StringUtils.toStringSafe(registeredVehicle.getPlateNumber()));
        mSharedAuditDetailView.setReisteredTel(StringUtils.toStringSafe(registeredVehicle.getOwnerTelephone()));
        // These fields are rendered the same way as the first vehicle in getParkingLotVehicles.
        calendar.setTimeInMillis(registeredVehicle.getEndTime());
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        mSharedAuditDetailView.setExpirationTime(simpleDateFormat.format(calendar.getTime()));
    }

}

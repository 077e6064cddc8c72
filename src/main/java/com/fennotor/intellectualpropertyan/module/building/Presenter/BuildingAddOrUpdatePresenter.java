/*
 * Drives the screen that either creates a new building or edits one passed in through the
 * launching intent. The view calls start, then initData, which switches to edit mode when the
 * intent carries a "building" extra and fills the form from it. The date pickers and the location
 * chooser feed values back into the view or into the latitude and longitude fields. addOrUpdate
 * reads the form, turns the date text back into epoch milliseconds, fills a Building and sends it
 * through the building biz. On success it notifies other screens over EventBus and closes the
 * activity.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingAddOrUpdateView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.qqtheme.framework.picker.DatePicker;

public class BuildingAddOrUpdatePresenter implements BaseTag {

    private IBuildingAddOrUpdateView mBuildingAddOrUpdateView;

    private IBuildingBiz mBuildingBiz;


    /**
     * One pattern serves both directions: initData formats stored millisecond strings into day
     * text, and addOrUpdate parses that text back. A round trip therefore keeps only the day, at
     * local midnight, and drops any time of day. SimpleDateFormat is not thread-safe, so this
     * instance should only be used from the callers shown.
     */
    @SuppressLint("SimpleDateFormat") private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 纬度
     */
    private String mLatitude;
    /**
     * 经度
     */
    private String mLongitude;

    /**
     * Set only in initData, and only when the intent holds a building; it decides between the
     * update and add calls and which event is posted.
     */
    private boolean isUpdate = false;

    /**
     * The building received from the intent; in edit mode this same object is modified and sent,
     * so its id and other fields are kept.
     */
    private Building mBuilding;
    /**
     * The presenter registers itself with the view, so the view must be ready to accept
     * setPresenter during construction.
     */
    public BuildingAddOrUpdatePresenter(IBuildingAddOrUpdateView mBuildingAddOrUpdateView) {
        this.mBuildingAddOrUpdateView = mBuildingAddOrUpdateView;
        this.mBuildingAddOrUpdateView.setPresenter(this);
        mBuildingBiz = new BuildingBiz();
    }

    @Override
    public void start() {
        mBuildingAddOrUpdateView.initView();
        mBuildingAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.building_add));
    }


    @Override
    public void initData() {
        // Runs after start, so the update title set below replaces the add title that start
        // already set.
        mBuilding = (Building) mBuildingAddOrUpdateView.getCurrentIntent().getSerializableExtra("building");
        if (mBuilding != null) {
            isUpdate = true;
            mBuildingAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.building_update));
            mBuildingAddOrUpdateView.setBuildingCode(StringUtils.toStringSafe(mBuilding.getCode()));
            mBuildingAddOrUpdateView.fastedBuildingCode();
            String completionTimeMillis = mBuilding.getDeliverHouseTime();
            String openTimeMillis = mBuilding.getOpeningTime();
            if(StringUtils.isNotBlank(completionTimeMillis)){
                // The stored value must be epoch milliseconds as decimal text. Long.parseLong
                // throws NumberFormatException on anything else, and nothing catches it here.
                mBuildingAddOrUpdateView.setIimeForCompletion(simpleDateFormat.format(new Date(Long.parseLong(completionTimeMillis))));
            }
            if(StringUtils.isNotBlank(openTimeMillis)){
                mBuildingAddOrUpdateView.setTimeForOpen(simpleDateFormat.format(new Date(Long.parseLong(openTimeMillis))));
            }
            mBuildingAddOrUpdateView.setPeriodInt(StringUtils.toStringSafe(mBuilding.getPropertyRightYears()));
            mLatitude = mBuilding.getLatitude();
            mLongitude = mBuilding.getLongitude();
            // Location counts as set only when both coordinates are non-blank.
            mBuildingAddOrUpdateView.buildingIsLocationEnabled(StringUtils.isNotBlank(mLatitude) && StringUtils.isNotBlank(mLongitude));
        }
    }

    @Override
    public void toBack() {
        // isFastClick drops repeated taps, so a double tap does not finish two activities.
        if (AppUtils.isFastClick()) return;
        AppManager.getInstance().finishActivity();
    }

    /**
     * 选择开盘时间
     */
    public void chooseOpenTime(){
        if (AppUtils.isFastClick()) return;
        // The picked parts are joined as year-month-day. addOrUpdate later parses that text with
        // the same yyyy-MM-dd pattern.
        mBuildingAddOrUpdateView.toChooseTime(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                mBuildingAddOrUpdateView.setTimeForOpen(year + "-" + month + "-" + day);
            }
        });
    }

    /**
     * 选择交房时间
     */
    public void chooseCompletionTime(){
        if (AppUtils.isFastClick()) return;
        mBuildingAddOrUpdateView.toChooseTime(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                mBuildingAddOrUpdateView.setIimeForCompletion(year + "-" + month + "-" + day);
            }
        });
    }

    /**
     * 选择定位
     */
    public void chooseLoaction(){
        // Guards against opening the location chooser twice on a double tap.
        if (AppUtils.isFastClick()) return;
        mBuildingAddOrUpdateView.toChooseLoaction();

    }

    /**
     * Reads the chooser's result. A missing extra defaults to 0, and a 0 on either axis counts as
     * no location. For example, latitude 0 with longitude 120.5 shows the warning and turns the
     * flag off, while the previously held coordinates stay unchanged.
     */
    public void getLocation(Intent intent){
        double Latitude = intent.getDoubleExtra("latitude",0);//纬度
        double Longitude =  intent.getDoubleExtra("longitude",0);
        if(Latitude != 0 && Longitude != 0 ){
            mBuildingAddOrUpdateView.buildingIsLocationEnabled(true);
            mLatitude = String.valueOf(Latitude);
            mLongitude = String.valueOf(Longitude);
        }else{
            mBuildingAddOrUpdateView.buildingIsLocationEnabled(false);
            mBuildingAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.loaction_err_prompt));
        }
    }


    /**
     * Only the building code is required. Blank input stops with a warning before the loading
     * dialog appears, and both callbacks hide the dialog again.
     */
    public void addOrUpdate(){
        if (AppUtils.isFastClick()) return;

        String buildingCode = mBuildingAddOrUpdateView.getBuildingCode();
        if(StringUtils.isBlank(buildingCode)){
            mBuildingAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.hint_building_code));
            return;
        }
        mBuildingAddOrUpdateView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // Each date is parsed on its own; a blank or unparsable one is not sent (null).
        String completionTimeMillis = null;
        String openTimeMillis = null;
        try {
            String openTime = mBuildingAddOrUpdateView.getTimeForOpen();
             openTimeMillis = String.valueOf(simpleDateFormat.parse(openTime).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            String completionTime = mBuildingAddOrUpdateView.getIimeForCompletion();
             completionTimeMillis = String.valueOf(simpleDateFormat.parse(completionTime).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // On update the intent's object is reused rather than copied, so the EventBus post below
        // carries the same instance the caller passed in.
        Building building = isUpdate ? mBuilding : new Building();
        building.setCode(buildingCode);
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPropertyRightYears(mBuildingAddOrUpdateView.getPeriodInt());
        // A date that failed to parse is written as null here, which on update replaces whatever
        // value the building held before.
        building.setOpeningTime(openTimeMillis);
        building.setDeliverHouseTime(completionTimeMillis);
        building.setLongitude(mLongitude);
        building.setLatitude(mLatitude);
        if (isUpdate){
            mBuildingBiz.update(building, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int errorCode, String msg) {
                    mBuildingAddOrUpdateView.hideLoading();
                    mBuildingAddOrUpdateView.showErr(msg);
                }

                @Override
                public void onSuccess(SimpleResponse simpleResponse) {
                    mBuildingAddOrUpdateView.hideLoading();
                    mBuildingAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.update_success));
                    //发送通知
                    EventBus.getDefault().post(building);
                    AppManager.getInstance().finishActivity();
                }
            });
        }else{
            mBuildingBiz.add(building, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int errorCode, String msg) {
                    mBuildingAddOrUpdateView.hideLoading();
                    mBuildingAddOrUpdateView.showErr(msg);
                }

                @Override
                public void onSuccess(SimpleResponse simpleResponse) {
                    mBuildingAddOrUpdateView.hideLoading();
                    mBuildingAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.add_success));
                    //发送通知
                    MessagesEvent messagesEvent = new MessagesEvent();
                    // The add path signals with a MessagesEvent of type 100 rather than the new
                    // building, so listeners must match on that type.
                    messagesEvent.setType(100);
                    EventBus.getDefault().post(messagesEvent);
                    AppManager.getInstance().finishActivity();
                }
            });
        }

    }
}

/*
 * Loads and shows one parking record's vehicle details on a view, using the record passed in
 * through the intent. initData reloads that record by id, then fills in the plate, the type, the
 * carport position and a coloured status dot. For parking types 5 and 8 it chains two more
 * requests: first the fixed vehicles on the carport, each shown as an InhabitantInfoFragment page,
 * then that carport's sharing info (date range, weekdays and daily time window). The loading
 * indicator is shown once at the start and hidden by whichever callback ends the chain. The
 * constructor binds this presenter to the view, start prepares the view and its title, and the
 * next and back handlers ignore rapid repeat taps.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.os.Bundle;

import com.fennotor.lib_common.base.BaseFragment;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeek;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeekTime;
import com.fennotor.intellectualpropertyan.ibiz.IParkingRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.IVehicleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.fennotor.intellectualpropertyan.module.parking.ui.fragment.InhabitantInfoFragment;
import com.fennotor.intellectualpropertyan.module.parking.view.IVehicleDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * @desc    :  车辆详情的管理
 */
public class VehicleDetailPresenter  implements BaseTag {

    /**
     * The three biz objects are created once in the constructor and never replaced; each request
     * reports back asynchronously through a ResultCallback that drives the view.
     */
    private IVehicleBiz mVehicleBiz;
    private IParkingRecordBiz mParkingRecordBiz;
    private ISharedParkingBiz mSharedParkingBiz;
    private IVehicleDetailView mVehicleDetailView;

    /**
     * Registers this presenter with the view through setPresenter before the biz objects are
     * built, so the view gets its presenter as soon as it is constructed.
     */
    public VehicleDetailPresenter(IVehicleDetailView vehicleDetailView) {
        this.mVehicleDetailView = vehicleDetailView;
        mVehicleDetailView.setPresenter(this);

        mParkingRecordBiz=new ParkingRecordBiz();
        mVehicleBiz=new VehicleBiz();
        mSharedParkingBiz=new SharedParkingBiz();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The intent's record supplies only the id and, for types 5 and 8, the enter time; when
        // the extra is missing nothing is loaded and the loading indicator is never shown.
        ParkingRecord parkingRecord= (ParkingRecord) mVehicleDetailView.getCurrentIntent().getSerializableExtra("parkingRecord");
        if (parkingRecord!=null){
            getParkingRecordDetail(parkingRecord);
        }

    }


    /**
     * 获取车辆详情
     */
    private void getParkingRecordDetail(ParkingRecord record) {
        mVehicleDetailView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        // Fetches the full record by id; on error loading ends and the message is shown, so no
        // part of the detail is filled in.
        mParkingRecordBiz.findById(record.getId(), new ResultCallback<ParkingRecord>() {
            @Override
            public void onError(int rspCode, String msg) {
                mVehicleDetailView.hideLoading();
                mVehicleDetailView.showErr(msg);
            }

            @Override
            public void onSuccess(ParkingRecord parkingRecord) {
                // insertAt puts the circle dot string at position 2 of the plate, so the dot
                // follows the plate's first two characters.
                mVehicleDetailView.setLicenseTag(StringUtils.insertAt(parkingRecord.getPlateNumber(),AppGlobals.getString2(R.string.circle_dot),2));
                mVehicleDetailView.setVehicleType(StringUtils.toStringSafe(parkingRecord.getParkingTypeName()));
                String carportPosition="";
                //根据车位位置类型拼接车位信息，位置类型为1时  顺序： 停车场名字_车库名字_层_车位编号
                if (parkingRecord.getParkingPositionType()==1){
                    carportPosition=StringUtils.join(parkingRecord.getParkingLotName(),parkingRecord.getParkingGarageName(),""+parkingRecord.getParkingLevel(),parkingRecord.getParkingCode());
                }else {
                    //其他情况   顺序：停车场名字_地面_车位编号
                    carportPosition=StringUtils.join(new String[]{parkingRecord.getParkingLotName(),AppGlobals.getString2(R.string.ground),parkingRecord.getParkingCode()});
                }
                // The position text is used only when the record has a non-blank parking id;
                // otherwise the no-carport state is shown and the built string is dropped.
                String carportId=parkingRecord.getParkingId();
                if (StringUtils.isNotBlank(carportId)){
                    mVehicleDetailView.setCarportId(carportPosition);
                    mVehicleDetailView.hideNoCarportId();
                }else {
                    mVehicleDetailView.showNoCarporId();
                }
                   // This format is used only for the enter time in the types 5 and 8 branch.
                   SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Every type except 5 and 8 sets its dot colour and hides loading here; types 1 to
                // 3 share the green dot and unknown types only hide loading. For 5 and 8, loading
                // stays visible until the chained requests finish.
                switch (parkingRecord.getParkingType()) {
                    case 0:
                        mVehicleDetailView.hideLoading();
                        mVehicleDetailView.setDotIv(R.drawable.shape_corners_blue_1);
                        break;
                    case 1:
                        mVehicleDetailView.hideLoading();
                        mVehicleDetailView.setDotIv(R.drawable.shape_corners_green_1);
                        break;
                    case 2:
                        mVehicleDetailView.hideLoading();
                        mVehicleDetailView.setDotIv(R.drawable.shape_corners_green_1);
                        break;
                    case 3:
                        mVehicleDetailView.hideLoading();
                        mVehicleDetailView.setDotIv(R.drawable.shape_corners_green_1);
                        break;
                    case 4:
                        mVehicleDetailView.hideLoading();
                        mVehicleDetailView.setDotIv(R.drawable.shape_corners_red_1);
                        break;
                    // Shows the inhabitant, sharing and carport sections, which the follow-up
                    // requests then fill in or mark empty.
                    case 5:case 8:
                    mVehicleDetailView.setDotIv(R.drawable.shape_circle_yellow);
                    mVehicleDetailView.showInhabitantInfoTitle();
                    mVehicleDetailView.showSharedInfoTitle();
                    mVehicleDetailView.showCarportInfo();
                    //进场时间取自传入的停车记录
                    mVehicleDetailView.setInTime(simpleDateFormat.format(record.getEnterTime()));
                    // Without a carport id there is nothing to query, so both sections show their
                    // empty state and loading ends here instead of in a callback.
                    if (StringUtils.isNotBlank(carportId)){
                        getParkingLotVehicles(carportId);//获取当前车位的停车场车辆
                    }else {
                        mVehicleDetailView.showNoSharedInfo();
                        mVehicleDetailView.showNoInhabitantInfo();
                        mVehicleDetailView.hideLoading();
                    }
                    break;
                    case 6:
                        mVehicleDetailView.hideLoading();
                        mVehicleDetailView.setDotIv(R.drawable.shape_corners_yellow_11);
                        break;
                    case 7:
                        mVehicleDetailView.hideLoading();
                        mVehicleDetailView.setDotIv(R.drawable.shape_corners_violet_1);
                        break;
                    default:
                        mVehicleDetailView.hideLoading();
                        break;
                }
            }
        });
    }

    /**
     * 获取停车场车辆
     *
     * @param id 车位id
     */
    private void getParkingLotVehicles(final String id) {
        // The query asks for a page size of 10000 so that all matching vehicles for this carport
        // arrive in a single page; the lot type and parking type filters are fixed at 1.
        ParkingLotVehicle parkingLotVehicle = new ParkingLotVehicle();
        parkingLotVehicle.setPageSize(10000);
        parkingLotVehicle.setParkingId(id);
        parkingLotVehicle.setParkingLotType(1);
        parkingLotVehicle.setParkingType(1);
        // Only the success path goes on to request sharing info; on error loading ends, the
        // inhabitant section shows empty and the sharing section keeps its current state.
        mVehicleBiz.findAllFixedVehicles(parkingLotVehicle, new ResultCallback<PageResult<ParkingLotVehicle>>() {
            @Override
            public void onError(int rspCode, String msg) {
                mVehicleDetailView.hideLoading();
                mVehicleDetailView.showNoInhabitantInfo();
                mVehicleDetailView.showErr(msg);
            }

            @Override
            public void onSuccess(PageResult<ParkingLotVehicle> result) {
                List<ParkingLotVehicle> list=result.getRecords();
                // More than one vehicle enables the next button. Each vehicle becomes its own
                // fragment page, with the vehicle passed under the key vehicle. For example, three
                // vehicles give three pages with next shown.
                if (list.size()>0){
                    if (list.size()>1){
                        mVehicleDetailView.showNext();
                    }else {
                        mVehicleDetailView.hideNext();
                    }
                    mVehicleDetailView.hideNoInhabitantInfo();
                    List<BaseFragment>fragments=new ArrayList<>();
                    for (ParkingLotVehicle vehicle:list){
                        BaseFragment fragment=new InhabitantInfoFragment();
           	     Bundle bundle=new Bundle();
			     bundle.putSerializable("vehicle",vehicle);
                 fragment.setArguments(bundle);
                 fragments.add(fragment);
                    }
                    mVehicleDetailView.setAdapter(fragments);
                }else {
                    mVehicleDetailView.showNoInhabitantInfo();
                }
                // Sharing info is requested even when no vehicles were found, and its callbacks
                // are the ones that hide the loading indicator.
                getSharedParkingByParkingId(id);
            }
        });
    }

    /**
     * 查看车位共享信息
     */
    private void getSharedParkingByParkingId(String carportId) {
        mSharedParkingBiz.findByParkingId(carportId, new ResultCallback<List<SharedParking>>() {
            @Override
            public void onError(int rspCode, String msg) {
                mVehicleDetailView.hideLoading();
                mVehicleDetailView.showErr(msg);
                mVehicleDetailView.showNoSharedInfo();
            }

            @Override
            public void onSuccess(List<SharedParking> result) {
                // Loading is hidden first, so it ends whether or not the sharing data parses.
                mVehicleDetailView.hideLoading();
                if (result.size()>0){
                    mVehicleDetailView.hideNosharedInfo();
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                    // Only the first sharing entry is shown; its begin and end dates are treated
                    // as millisecond timestamps and formatted to the day, then joined with the
                    // separator string as begin, separator, end.
                    SharedParking sharedParking=result.get(0);
                    String startTime=simpleDateFormat.format(new Date(sharedParking.getBeginDate()));
                    String endTime=simpleDateFormat.format(new Date(sharedParking.getEndDate()));
                    mVehicleDetailView.setShareTime(StringUtils.join(new String[]{startTime,AppGlobals.getString2(R.string._striping2),endTime}));
                    // The week list and the time window are parsed inside one try. A failure is
                    // only printed and stops the rest of the parsing, so a bad week array also
                    // leaves the time window unset.
                    try{
                        JSONArray jsonArray=JSONArray.fromObject(sharedParking.getParkingSharingWeek());
                        for (int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            ParkingSharingWeek parkingSharingWeek= JsonUtils.fromJson(jsonObject,ParkingSharingWeek.class);
                            // Week values 1 to 7 map to Monday through Sunday and any other value
                            // is ignored; days that are not listed are left as the view already
                            // had them.
                            switch (parkingSharingWeek.getWeek()) {
                                case 1:
                                    mVehicleDetailView.showMonday();
                                    break;
                                case 2:
                                    mVehicleDetailView.showTuesday();
                                    break;
                                case 3:
                                    mVehicleDetailView.showWednesday();
                                    break;
                                case 4:
                                    mVehicleDetailView.showThursday();
                                    break;
                                case 5:
                                    mVehicleDetailView.showFriday();
                                    break;
                                case 6:
                                    mVehicleDetailView.showSaturday();
                                    break;
                                case 7:
                                    mVehicleDetailView.showSunday();
                                    break;
                            }
                        }
                        // The same begin, separator, end string goes to both the time frame setter
                        // and the shared time frame setter.
                        JSONObject jsonObject=JSONObject.fromObject(sharedParking.getParkingSharingWeekTime());
                        ParkingSharingWeekTime parkingSharingWeekTime=JsonUtils.fromJson(jsonObject,ParkingSharingWeekTime.class);
                        mVehicleDetailView.setTimeFrame(StringUtils.join(new String[]{parkingSharingWeekTime.getBeginTime(),AppGlobals.getString2(R.string._striping2),
                                parkingSharingWeekTime.getEndTime()}));
                        mVehicleDetailView.setSharedTimeFrame(StringUtils.join(new String[]{parkingSharingWeekTime.getBeginTime(),AppGlobals.getString2(R.string._striping2),
                                parkingSharingWeekTime.getEndTime()}));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    mVehicleDetailView.showNoSharedInfo();
                }
            }
        });
    }

    /**
     * Only prepares the view and sets the page title; loading the data is a separate call to
     * initData.
     */
    public void start() {
        mVehicleDetailView.initView();
        mVehicleDetailView.setPageTitle(AppGlobals.getString2(R.string.car_detail));
    }


    /**
     * 下一个
     */
    public void nextInhabitantInfo() {
        // Returns early when AppUtils.isFastClick reports a rapid repeat tap, so one quick double
        // tap moves the pager at most once.
        if (AppUtils.isFastClick()) return;
        mVehicleDetailView.nextInfo();
    }

    /**
     * 返回
     */
    public void toBack() {
        if (AppUtils.isFastClick()) return;
        // Closes through AppManager rather than the view, after the same repeat-tap guard.
        AppManager.getInstance().finishActivity();
    }
}

/*
 * Drives a form for adding or editing a fixed parking vehicle. It fills the view from a loaded
 * vehicle, runs date pickers and choice screens, and submits through the vehicle business layer.
 * Picker results arrive in toManageResult and are kept in presenter fields: parking type, carport
 * id, garage id and entrance ids. Free-text values are read straight from the view at save time.
 * Whether a vehicle was handed in through setmParkingLotVehicle decides update versus add, in both
 * initData and saveOrUpdate, so it must be set before either runs. A successful save posts an
 * EventBus message and closes the current activity.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.model.Key;
import com.fennotor.intellectualpropertyan.bean.model.MessageEvent;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.ibiz.IVehicleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.fennotor.intellectualpropertyan.module.parking.view.IFixedVehicleAddOrUpdateView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FixedVehicleAddOrUpdatePresenter implements BaseTag {
    private IFixedVehicleAddOrUpdateView mFixedVehicleAddOrUpdateView;
    private IVehicleBiz mVehicleBiz;
    /**
     * These values are the request flags passed to toChooseType, and toManageResult matches them
     * against the "flag" extra that comes back. PARKING_LOT_VEHICLE_TYPE is also sent as the lot
     * type on save.
     */
    static final int PARKING_LOT_VEHICLE_TYPE = 1;
    static final int CARPORT_TYPE = 2;
    static final int PARKING_LOT = 3;
    static final int ENTRANCE = 4;
    static final int CARPORT_ID = 5;
    /**
     * Entrance ids as one string, taken from the loaded vehicle or from the entrance picker's "id"
     * extra, and sent unchanged on save.
     */
    private String mEntranceIds;
    /**
     * Garage id, set from the garage picker or the loaded vehicle. It is cleared to an empty
     * string when a carport type with type 0 is picked, and passed to the entrance and carport-id
     * pickers, where it may still be null if nothing has set it.
     */
    private String mParkingLotId;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Non-null selects update mode in initData and saveOrUpdate; set only through
     * setmParkingLotVehicle.
     */
    private ParkingLotVehicle mParkingLotVehicle;
    /**
     * These six fields hold the picker defaults and the last picks, with months kept as 1 to 12.
     */
    private int startYear;
    private int endYear;
    private int startMonth;
    private int endMonth;
    private int startDay;
    private int endDay;
    /**
     * Parking type code. In add mode it stays 0 until the type picker returns.
     */
    private int mParkingtype;
    private String mCarportId;


    /**
     * Registers itself with the view and creates its own business object, so no setup call is
     * needed before start.
     */
    public FixedVehicleAddOrUpdatePresenter(IFixedVehicleAddOrUpdateView fixedVehicleAddOrUpdateView){
        mFixedVehicleAddOrUpdateView=fixedVehicleAddOrUpdateView;
        mFixedVehicleAddOrUpdateView.setPresenter(this);
        mVehicleBiz = new VehicleBiz();
    }
    /**
     * The picker defaults start at today. Calendar.MONTH is zero-based, so +1 gives 1 to 12.
     * Loading an existing vehicle leaves these picker defaults as they are.
     */
    public void initData(){
        Calendar instance = Calendar.getInstance();
        startYear=instance.get(Calendar.YEAR);
        endYear=instance.get(Calendar.YEAR);
        startMonth = instance.get(Calendar.MONTH)+1;
        endMonth = instance.get(Calendar.MONTH)+1;
        startDay = instance.get(Calendar.DAY_OF_MONTH);
        endDay =instance. get(Calendar.DAY_OF_MONTH);

        // The update title replaces the add title that start sets, so it survives only if this
        // runs after start.
        if (mParkingLotVehicle != null) {
            mFixedVehicleAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.update_vehicles));
            mParkingtype = mParkingLotVehicle.getParkingType();
            mCarportId = mParkingLotVehicle.getParkingId();
            mEntranceIds = mParkingLotVehicle.getAllowedParkingSystemLaneNos();
            mParkingLotId = mParkingLotVehicle.getParkingGarageId();
            mFixedVehicleAddOrUpdateView.setLicenseTag(StringUtils.toStringSafe(mParkingLotVehicle.getPlateNumber()));
            mFixedVehicleAddOrUpdateView.setParkingType(StringUtils.toStringSafe(mParkingLotVehicle.getParkingTypeName()));
            long startTime = mParkingLotVehicle.getStartTime();
            long endTime = mParkingLotVehicle.getEndTime();
            // A time of zero or less counts as unset and leaves the view's date field as it was.
            if (startTime>0){
                instance.setTimeInMillis(startTime);
                mFixedVehicleAddOrUpdateView.setStarttime(simpleDateFormat.format(instance.getTime()));
            }
            if (endTime>0){
                instance.setTimeInMillis(mParkingLotVehicle.getEndTime());
                mFixedVehicleAddOrUpdateView.setEndtime(simpleDateFormat.format(instance.getTime()));
            }
            mFixedVehicleAddOrUpdateView.setBalance(JsonUtils.formatAmount(mParkingLotVehicle.getBalance()));
            mFixedVehicleAddOrUpdateView.setCarportType(StringUtils.toStringSafe(mParkingLotVehicle.getPositionName()));//车位类型
            mFixedVehicleAddOrUpdateView.setParkingLotName(StringUtils.toStringSafe(mParkingLotVehicle.getParkingGarageName()));//车库
            mFixedVehicleAddOrUpdateView.setCarportId(StringUtils.toStringSafe(mParkingLotVehicle.getParkingName()));
            mFixedVehicleAddOrUpdateView.setLane(StringUtils.toStringSafe(mParkingLotVehicle.getAllowedEntranceNames()));
            mFixedVehicleAddOrUpdateView.setOwnerName(StringUtils.toStringSafe(mParkingLotVehicle.getOwnerName()));
            mFixedVehicleAddOrUpdateView.setOwnerTel(StringUtils.toStringSafe(mParkingLotVehicle.getOwnerTelephone()));
            mFixedVehicleAddOrUpdateView.setRemark(StringUtils.toStringSafe(mParkingLotVehicle.getRemark()));
        }
    }
    @Override
    public void start() {
        mFixedVehicleAddOrUpdateView.initView();
        // The add title is set on every start; initData overwrites it in update mode.
        mFixedVehicleAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.add_vehicles));
    }

    public void saveOrUpdate() {
        // Returns at once when AppUtils.isFastClick reports a rapid repeat tap, so no second
        // request is built.
        if (AppUtils.isFastClick()) {
            return;
        }
        String licenseTag = mFixedVehicleAddOrUpdateView.getLicenseTag();
        String parkingType = mFixedVehicleAddOrUpdateView.getParkingType();
        String starttime = mFixedVehicleAddOrUpdateView.getStarttime();
        String endtime = mFixedVehicleAddOrUpdateView.getEndtime();
        String balance = mFixedVehicleAddOrUpdateView.getBalance();
        String lane = mFixedVehicleAddOrUpdateView.getLane();
        String ownerName = mFixedVehicleAddOrUpdateView.getOwnerName();
        String ownerTel = mFixedVehicleAddOrUpdateView.getOwnerTel();
        String remark = mFixedVehicleAddOrUpdateView.getRemark();

        // Checks run in this order: blank plate, plate format, parking type, lane, owner name. The
        // first failure shows its warning and nothing is sent. Times, balance, phone and remark
        // are optional.
        if (StringUtils.isBlank(licenseTag)) {
            mFixedVehicleAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.license_tag_is_empty));
            return;
        }
        if (!ValidataUtil.isLicenseTag(licenseTag)) {
            mFixedVehicleAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.license_tag_err));
            return;
        }
        if (StringUtils.isBlank(parkingType)) {
            mFixedVehicleAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.parking_type_is_empty));
            return;
        }
        if (StringUtils.isBlank(lane)) {
            mFixedVehicleAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.lane_is_empty));
            return;
        }
        if (StringUtils.isBlank(ownerName)) {
            mFixedVehicleAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.owner_name));
            return;
        }

        mFixedVehicleAddOrUpdateView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        ParkingLotVehicle parkingLotVehicle = new ParkingLotVehicle();
        parkingLotVehicle.setParkingLotType(PARKING_LOT_VEHICLE_TYPE);
        parkingLotVehicle.setParkingLotId(MyApplication.COMMUNITY_ID);
        parkingLotVehicle.setPlateNumber(licenseTag);
        // Parking type, carport, entrances and garage come from the loaded vehicle in update mode
        // and from picker results in toManageResult.
        parkingLotVehicle.setParkingType(mParkingtype);
        parkingLotVehicle.setParkingId(mCarportId);
        // Both parses share one try block, so an unparsable start time also skips the end time. On
        // ParseException the times stay unset and submission carries on.
        try {
            if (StringUtils.isNotBlank(starttime)) {
                parkingLotVehicle.setStartTime(simpleDateFormat.parse(starttime).getTime());

            }
            if (StringUtils.isNotBlank(endtime)) {
                parkingLotVehicle.setEndTime(simpleDateFormat.parse(endtime).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        parkingLotVehicle.setOwnerName(ownerName);
        parkingLotVehicle.setOwnerTelephone(ownerTel);
        parkingLotVehicle.setAllowedParkingSystemLaneNos(mEntranceIds);
        // A non-numeric balance hides the loading indicator and stops without submitting.
        if (StringUtils.isNotBlank(balance)) {
            try {
                parkingLotVehicle.setBalance(Double.parseDouble(balance));
            } catch (NumberFormatException e) {
                mFixedVehicleAddOrUpdateView.hideLoading();
                return;
            }
        }
        parkingLotVehicle.setRemark(remark);
        parkingLotVehicle.setParkingGarageId(mParkingLotId);

        // Update mode copies the loaded id into a freshly built vehicle, so only the fields set
        // above are sent, not the rest of the original object.
        if (mParkingLotVehicle != null) {
            parkingLotVehicle.setId(mParkingLotVehicle.getId());
            // The callbacks in both branches behave the same way. An error hides loading and shows
            // the server message. Success shows a message, posts a type-100 MessageEvent and
            // closes the current activity.
            mVehicleBiz.updateFixedVehicles(parkingLotVehicle, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int error_code, String err_msg) {
                    mFixedVehicleAddOrUpdateView.hideLoading();
                    mFixedVehicleAddOrUpdateView.showErr(err_msg);
                }

                @Override
                public void onSuccess(SimpleResponse data) {
                    mFixedVehicleAddOrUpdateView.hideLoading();
                    mFixedVehicleAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.update_success));
                    MessageEvent<Object> messageEvent = new MessageEvent<>();
                    messageEvent.setType(100);
                    EventBus.getDefault().post(messageEvent);
                    AppManager.getInstance().finishActivity();
                }
            });
        } else {
            mVehicleBiz.addFixedVehicles(parkingLotVehicle, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int error_code, String err_msg) {
                    mFixedVehicleAddOrUpdateView.hideLoading();
                    mFixedVehicleAddOrUpdateView.showErr(err_msg);
                }

                @Override
                public void onSuccess(SimpleResponse data) {
                    mFixedVehicleAddOrUpdateView.hideLoading();
                    mFixedVehicleAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.add_success));
                    MessageEvent<Object> messageEvent = new MessageEvent<>();
                    messageEvent.setType(100);
                    EventBus.getDefault().post(messageEvent);
                    AppManager.getInstance().finishActivity();
                }
            });
        }

    }

    /**
     * Must be called before initData and saveOrUpdate. Passing null puts both into add mode.
     */
    public void setmParkingLotVehicle(ParkingLotVehicle mParkingLotVehicle) {
        this.mParkingLotVehicle = mParkingLotVehicle;
    }

    public void showEndtimePicker() {
        // The picker opens at the last end pick, or at today if none was made.
        mFixedVehicleAddOrUpdateView.showDatePicker(endYear,endMonth,endDay, (yearStr, monthStr, dayStr) -> {
            // The end fields are stored before the check, so a rejected date still becomes the
            // next picker default while the shown end time stays unchanged.
            endYear = Integer.parseInt(yearStr);
            endMonth = Integer.parseInt(monthStr);
            endDay = Integer.parseInt(dayStr);
            // Both dates are set on one Calendar, so their time-of-day fields are identical and
            // only the date decides. Picking an end date equal to the start gives equal millis,
            // and startLong<endLong is false, so the warning shows; the end must be at least a day
            // later. The start fields default to today if no start was picked, even when a loaded
            // start time is shown.
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.YEAR,startYear);
            instance.set(Calendar.MONTH,startMonth);
            instance.set(Calendar.DAY_OF_MONTH,startDay);
            long startLong = instance.getTimeInMillis();
            instance.set(Calendar.YEAR,endYear);
            instance.set(Calendar.MONTH,endMonth);
            instance.set(Calendar.DAY_OF_MONTH,endDay);
            long endLong = instance.getTimeInMillis();
            if (startLong<endLong){
                mFixedVehicleAddOrUpdateView.setEndtime(StringUtils.join(new String[]{yearStr, monthStr, dayStr}));
            }  else {
                mFixedVehicleAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.endtime_err));
            }
        });
    }

    public void showStarttimePicker() {
        // A start pick is not compared with the end date; only an end pick triggers the
        // comparison.
        mFixedVehicleAddOrUpdateView.showDatePicker(startYear,startMonth,startDay,(YearStr, monthStr, dayStr) -> {
            startYear = Integer.parseInt(YearStr);
            startMonth = Integer.parseInt(monthStr);
            startDay = Integer.parseInt(dayStr);
            mFixedVehicleAddOrUpdateView.setStarttime(StringUtils.join(new String[]{YearStr, monthStr, dayStr}));
        });
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    public void toChoosePakringType() {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        // Each chooser passes the flag that toManageResult later matches, plus the view's current
        // text for that field.
        mFixedVehicleAddOrUpdateView.toChooseType(PARKING_LOT_VEHICLE_TYPE, mFixedVehicleAddOrUpdateView.getParkingType(), intent);
    }

    public void toChooseParkingLot() {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        mFixedVehicleAddOrUpdateView.toChooseType(PARKING_LOT, mFixedVehicleAddOrUpdateView.getParkingLotName(), intent);
    }

    public void toChooseCarportType() {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        mFixedVehicleAddOrUpdateView.toChooseType(CARPORT_TYPE, mFixedVehicleAddOrUpdateView.getCarportType(), intent);
    }

    public void toChooseEntrance() {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        // Sends the current garage id under PARKING_GARAGE_ID, which may be null or empty if no
        // garage has been chosen.
        intent.putExtra("PARKING_GARAGE_ID", mParkingLotId);
        mFixedVehicleAddOrUpdateView.toChooseType(ENTRANCE, mFixedVehicleAddOrUpdateView.getLane(), intent);
    }

    public void toChooseCarportId() {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PARKING_GARAGE_ID", mParkingLotId);
        mFixedVehicleAddOrUpdateView.toChooseType(CARPORT_ID, mFixedVehicleAddOrUpdateView.getCarportId(), intent);
    }

    public void toManageResult(Intent data) {
        // A missing or unknown flag (default 0) matches no case and changes nothing. key is read
        // for every flag, but the ENTRANCE case uses the plain "id" and "name" extras instead. The
        // other cases dereference key.
        int flag = data.getIntExtra("flag", 0);
        Key key = (Key) data.getSerializableExtra("key");
        switch (flag) {
            case PARKING_LOT_VEHICLE_TYPE:
                mParkingtype = key.getType();
                mFixedVehicleAddOrUpdateView.setParkingType(key.getName());
                break;
            case CARPORT_TYPE:
                // Type 0 clears the garage id and hides the garage row; any other type shows it.
                // Only the label is kept, since no field stores the carport type.
                if (key.getType()==0){
                    mParkingLotId="";
                    mFixedVehicleAddOrUpdateView.isShowParkingGarage(false);
                }else {
                    mFixedVehicleAddOrUpdateView.isShowParkingGarage(true);
                }
                mFixedVehicleAddOrUpdateView.setCarportType(key.getName());
                break;
            case PARKING_LOT:
                // The garage id and carport id come from the key's desc, while the shown text
                // comes from its name.
                mParkingLotId = key.getDesc();
                mFixedVehicleAddOrUpdateView.setParkingLotName(key.getName());
                break;
            case ENTRANCE:
                mEntranceIds = data.getStringExtra("id");
                mFixedVehicleAddOrUpdateView.setLane(data.getStringExtra("name"));
                break;
            case CARPORT_ID:
                 mCarportId = key.getDesc();
                mFixedVehicleAddOrUpdateView.setCarportId(key.getName());
                break;

        }
    }
}

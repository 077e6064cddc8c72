/*
 * Drives a screen that either creates a house record or edits an existing one. initData fills a
 * digit-to-label map, starts three independent lookup requests for decoration, usage and
 * house-type dictionaries, and reads the intent. A "buildingUnit" extra pre-fills and locks
 * building and unit, and a "house" extra switches to update mode and fills every field. Pickers
 * write display labels into the view, and a main-looper Handler receives building and unit picks
 * so buildingId and unitId follow the displayed text. addOrUpdateHosue validates the form, maps
 * labels back to dictionary keys, sends add or update, then posts an EventBus event and finishes
 * the activity.
 */
package com.fennotor.intellectualpropertyan.module.house.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IHouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.IkeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseAddOrUpdateView;
import com.fennotor.intellectualpropertyan.widget.ChooseBuildingPopupWindow;
import com.fennotor.intellectualpropertyan.widget.ChooseUnitPopupWindow;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.SinglePicker;

public class HouseAddOrUpdatePresenter implements BaseTag {

    private IHouseAddOrUpdateView mHouseAddOrUpdateView;
    private IHouseBiz mHouseBiz;
    private IkeyBiz mkeyBiz;
    /**
     * Dictionary key to display label for decoration situation, filled asynchronously by
     * getDecorationSituationMap. It stays empty until that callback succeeds, so the picker offers
     * nothing before then and submit cannot map a label back to a key.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> decorationSituationMap = new HashMap<>();
    /**
     * HOUSE_USAGE dictionary, key to label, filled by getInhabitStatus and read the same way as
     * decorationSituationMap.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> inhabitStatusMap = new HashMap<>();
    /**
     * Digits 0 to 9 mapped to localized labels, filled in initData. It is used in both directions:
     * key to label when showing the stored counts, and label to key when reading picker choices.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> numberMap = new HashMap<>();
    /**
     * HOUSE_TYPE dictionary, key to label, filled by getHouseTypeMap.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> houseTypeMap = new HashMap<>();
    /**
     * Converts between the displayed check-in date and the epoch-millisecond string stored on
     * House. The same pattern must match the "year-month-day" text built in chooseCheckInTimes.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Ids sent with the house. They come from intent extras in initData or from popup picks in
     * mhandler, never from the displayed text that validata checks.
     */
    private String buildingId;
    private String unitId;
    /**
     * Set only when the intent carried a "house" extra. It chooses update over add and makes
     * submit reuse mHouse.
     */
    private boolean isUpdate = false;
    private House mHouse;
    /**
     * Room, hall, kitchen and bath counts. They stay 0 unless loaded from mHouse or set after both
     * choosePropertyType pickers are confirmed.
     */
    private int roomCount, tingCount, chuCount, weiCount;

    /**
     * Registers itself with the view before creating the business objects, so the view can call
     * back into this presenter from then on.
     */
    public HouseAddOrUpdatePresenter(IHouseAddOrUpdateView houseAddOrUpdateView) {
        this.mHouseAddOrUpdateView = houseAddOrUpdateView;
        mHouseAddOrUpdateView.setPresenter(this);
        mHouseBiz = new HouseBiz();
        mkeyBiz = new KeyBiz();
    }

    @Override
    public void start() {
        mHouseAddOrUpdateView.initView();
        mHouseAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.house_add));
    }

    /**
     * Requests the DECORATION_SITUATION dictionary. putAll merges, so a repeated call overwrites
     * matching keys instead of duplicating them. On error or a null result only a warning is shown
     * and the map keeps its previous contents.
     */
    private void getDecorationSituationMap() {
        mkeyBiz.getKey("DECORATION_SITUATION", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onError(int code, String msg) {
                mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.err_decoration_situation));
            }

            @Override
            public void onSuccess(Map<Integer, String> object) {
                if (object != null) {
                    decorationSituationMap.putAll(object);
                } else {
                    mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.err_decoration_situation));
                }
            }
        });
    }

    /**
     * Same flow as getDecorationSituationMap for the HOUSE_TYPE dictionary.
     */
    private void getHouseTypeMap() {
        mkeyBiz.getKey("HOUSE_TYPE", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onError(int code, String msg) {
                mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.err_house_type));
            }

            @Override
            public void onSuccess(Map<Integer, String> object) {
                if (object != null) {
                    houseTypeMap.putAll(object);
                } else {
                    mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.err_house_type));
                }
            }
        });
    }

    /**
     * Same flow for the HOUSE_USAGE dictionary, stored in inhabitStatusMap.
     */
    private void getInhabitStatus() {
        mkeyBiz.getKey("HOUSE_USAGE", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onError(int code, String msg) {
                mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.err_house_usage));
            }

            @Override
            public void onSuccess(Map<Integer, String> object) {
                if (object != null) {
                    inhabitStatusMap.putAll(object);
                } else {
                    mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.err_house_usage));
                }
            }
        });
    }

    /**
     * Checks building, unit and house code text in that order, warns about the first blank one and
     * returns false. Floor, area and the other fields are optional.
     */
    private boolean validata() {
        if (StringUtils.isBlank(mHouseAddOrUpdateView.getBuildingCode())) {
            mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.choose_building_prompt));
            return false;
        }

        if (StringUtils.isBlank(mHouseAddOrUpdateView.getUnitCode())) {
            mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.choose_unit_prompt));
            return false;
        }

        if (StringUtils.isBlank(mHouseAddOrUpdateView.getHouseCode())) {
            mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.choose_house_prompt));
            return false;
        }

        return true;
    }

    @Override
    public void toBack() {
        // Ignores rapid repeated taps so a double tap cannot finish two activities.
        if (AppUtils.isFastClick())
            return;

        AppManager.getInstance().finishActivity();
    }

    public void chooseBuilding() {
        if (AppUtils.isFastClick())
            return;

        // Hands mhandler to the popup so the chosen Building arrives in handleMessage under
        // ChooseBuildingPopupWindow.BUILDING.
        mHouseAddOrUpdateView.toChooseBuildingPopupWindow(mhandler);
    }

    public void chooseUnit() {
        if (AppUtils.isFastClick())
            return;

        // The unit list is loaded for buildingId, so a building has to be shown before the unit
        // popup can open.
        if (StringUtils.isBlank(mHouseAddOrUpdateView.getBuildingCode())) {
            mHouseAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.choose_building_prompt));
            return;
        }

        mHouseAddOrUpdateView.toChooseUnitPopupWindow(buildingId, mhandler);
    }

    public void addOrUpdateHosue() {
        if (AppUtils.isFastClick())
            return;

        if (!validata()) {
            return;
        }

        // Stays empty when the field is blank or fails to parse. A ParseException is only logged
        // and the submission continues without a date.
        String checkInDate = ""; // 入住时间
        try {
            String time = mHouseAddOrUpdateView.getCheckInTimes();// 入住时间
            if (StringUtils.isNotBlank(time)) {
                // Stored as decimal milliseconds, the same form initData reads back with
                // Long.parseLong.
                checkInDate = String.valueOf(simpleDateFormat.parse(time).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mHouseAddOrUpdateView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        // In update mode the House from the intent is changed in place, so fields not set below
        // keep their loaded values. In add mode a fresh House is filled.
        final House finalHouse = isUpdate ? mHouse : new House();

        finalHouse.setCommunityId(MyApplication.COMMUNITY_ID);// 小区id
        finalHouse.setBuildingId(buildingId); // 楼栋id
        finalHouse.setBuildingUnitId(unitId); // 单元id
        finalHouse.setCode(mHouseAddOrUpdateView.getHouseCode()); // 房屋编码
        finalHouse.setFloor(mHouseAddOrUpdateView.getFloorCode());// 楼层
        finalHouse.setCheckInTime(checkInDate);// 入住时间
        finalHouse.setBedRoomCount(roomCount); // 房间数
        finalHouse.setLivingRoomCount(tingCount); // 厅数
        finalHouse.setBathRoomCount(weiCount); // 卫数
        finalHouse.setKitchenCount(chuCount); // 厨数
        finalHouse.setHouseArea(mHouseAddOrUpdateView.getHouseArea()); // 房屋面积
        finalHouse.setRoomRate(mHouseAddOrUpdateView.getUnitEfficiencyRate());// 单位使用率
        finalHouse.setManagementFeePerSquare(mHouseAddOrUpdateView.getPropertyCosts()); // 物业费每平方
        // Each label chosen in a picker is turned back into its dictionary key. This depends on
        // the matching dictionary having loaded in initData.
        finalHouse.setDecorationSituation(JsonUtils.getKeyByValue(decorationSituationMap, mHouseAddOrUpdateView.getDecorationSituation())); // 装修情况
        finalHouse.setHouseUsage(JsonUtils.getKeyByValue(inhabitStatusMap, mHouseAddOrUpdateView.getInhabitStatus())); // 房屋用途
        finalHouse.setHouseType(JsonUtils.getKeyByValue(houseTypeMap, mHouseAddOrUpdateView.getHouseType())); // 户型

        // Only updates copy the display names onto the House. The same object is posted on
        // success, so it carries labels as well as keys.
        if (isUpdate) {
            finalHouse.setDecorationSituationName(mHouseAddOrUpdateView.getDecorationSituation());
            finalHouse.setHouseUsageName(mHouseAddOrUpdateView.getInhabitStatus());
            finalHouse.setHouseTypeName(mHouseAddOrUpdateView.getHouseType());
            mHouseBiz.update(finalHouse, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int code, String msg) {
                    mHouseAddOrUpdateView.showErr(msg);
                    mHouseAddOrUpdateView.hideLoading();
                }

                @Override
                public void onSuccess(SimpleResponse object) {
                    mHouseAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.update_success));
                    // Posts the edited House itself. finishActivity is called before hideLoading
                    // on both success paths.
                    EventBus.getDefault().post(finalHouse);
                    AppManager.getInstance().finishActivity();
                    mHouseAddOrUpdateView.hideLoading();
                }
            });
        } else
            mHouseBiz.add(finalHouse, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int code, String msg) {
                    mHouseAddOrUpdateView.showErr(msg);
                    mHouseAddOrUpdateView.hideLoading();
                }

                @Override
                public void onSuccess(SimpleResponse object) {
                    mHouseAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.add_success));
                    // A successful add posts a MessagesEvent with type 102 instead of the House.
                    MessagesEvent messagesEven = new MessagesEvent();
                    messagesEven.setType(102);
                    EventBus.getDefault().post(messagesEven);
                    AppManager.getInstance().finishActivity();
                    mHouseAddOrUpdateView.hideLoading();
                }
            });
    }

    /**
     * Dictionary requests are started here but finish later and in no fixed order. The intent
     * extras are read right away, and a "house" extra overrides the building and unit ids taken
     * from a "buildingUnit" extra.
     */
    public void initData() {
        numberMap.put(0, AppGlobals.getString2(R.string.zero));
        numberMap.put(1, AppGlobals.getString2(R.string.one));
        numberMap.put(2, AppGlobals.getString2(R.string.two));
        numberMap.put(3, AppGlobals.getString2(R.string.three));
        numberMap.put(4, AppGlobals.getString2(R.string.four));
        numberMap.put(5, AppGlobals.getString2(R.string.five));
        numberMap.put(6, AppGlobals.getString2(R.string.six));
        numberMap.put(7, AppGlobals.getString2(R.string.seven));
        numberMap.put(8, AppGlobals.getString2(R.string.eight));
        numberMap.put(9, AppGlobals.getString2(R.string.nine));

        getHouseTypeMap();
        getDecorationSituationMap();
        getInhabitStatus();

        BuildingUnit buildingUnit = (BuildingUnit) mHouseAddOrUpdateView.getCurrentIntent().getSerializableExtra("buildingUnit");
        // Opened from a unit: building and unit are fixed for the new house, so both fields are
        // locked.
        if (buildingUnit != null) {
            buildingId = buildingUnit.getBuildingId();
            unitId = buildingUnit.getId();
            mHouseAddOrUpdateView.setBuildingCode(buildingUnit.getBuildingCode() + AppGlobals.getString2(R.string.unit_building));
            mHouseAddOrUpdateView.setUnitCode(buildingUnit.getCode() + AppGlobals.getString2(R.string.unit_unit));
            mHouseAddOrUpdateView.lockBuildingCode();
            mHouseAddOrUpdateView.lockUnitCode();
        }

        mHouse = (House) mHouseAddOrUpdateView.getCurrentIntent().getSerializableExtra("house");
        // Edit mode locks building, unit and house code, so only the remaining attributes can
        // change.
        if (mHouse != null) {
            isUpdate = true;
            buildingId = mHouse.getBuildingId();
            unitId = mHouse.getBuildingUnitId();
            mHouseAddOrUpdateView.lockBuildingCode();
            mHouseAddOrUpdateView.lockUnitCode();
            mHouseAddOrUpdateView.lockHouseCode();
            mHouseAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.house_update));
            mHouseAddOrUpdateView.setBuildingCode(mHouse.getBuildingCode() + AppGlobals.getString2(R.string.unit_building));
            mHouseAddOrUpdateView.setUnitCode(mHouse.getBuildingUnitCode() + AppGlobals.getString2(R.string.unit_unit));
            mHouseAddOrUpdateView.setHouseCode(StringUtils.toStringSafe(mHouse.getCode())); // 房屋编码
            mHouseAddOrUpdateView.setFloorCode(StringUtils.toStringSafe(mHouse.getFloor()));// 楼层
            if (StringUtils.isNotBlank(mHouse.getCheckInTime())) {
                // Converts the stored millisecond string back to yyyy-MM-dd for display.
                mHouseAddOrUpdateView.setCheckInTimes(simpleDateFormat.format(new Date(Long.parseLong(mHouse.getCheckInTime()))));// 入住时间
            }

            roomCount = mHouse.getBedRoomCount();
            tingCount = mHouse.getLivingRoomCount();
            chuCount = mHouse.getKitchenCount();
            weiCount = mHouse.getBathRoomCount();

            // Builds the layout text in room, hall, kitchen, bath order and skips zero counts. For
            // example, counts 3, 2, 0 and 1 give the labels for 3 and 2 with the room and hall
            // units, then the label for 1 with the bath unit.
            String propertyType = "";
            if (roomCount != 0) {
                propertyType += numberMap.get(roomCount) + AppGlobals.getString2(R.string.unit_room);
            }
            if (tingCount != 0) {
                propertyType += numberMap.get(tingCount) + AppGlobals.getString2(R.string.unit_ting);
            }
            if (chuCount != 0) {
                propertyType += numberMap.get(chuCount) + AppGlobals.getString2(R.string.unit_chu);
            }
            if (weiCount != 0) {
                propertyType += numberMap.get(weiCount) + AppGlobals.getString2(R.string.unit_wei);
            }

            mHouseAddOrUpdateView.setPropertyType(propertyType);
            mHouseAddOrUpdateView.setHouseArea(StringUtils.toStringSafe(mHouse.getHouseArea())); // 房屋面积
            mHouseAddOrUpdateView.setUnitEfficiencyRate(StringUtils.toStringSafe(mHouse.getRoomRate()));// 单位使用率
            mHouseAddOrUpdateView.setPropertyCosts(StringUtils.toStringSafe(mHouse.getManagementFeePerSquare())); // 物业费每平方
            // The view shows the stored names, and submit maps them back to keys through the
            // dictionaries.
            mHouseAddOrUpdateView.setDecorationSituation(StringUtils.toStringSafe(mHouse.getDecorationSituationName())); // 装修情况
            mHouseAddOrUpdateView.setInhabitStatus(StringUtils.toStringSafe(mHouse.getHouseUsageName())); // 房屋用途
            mHouseAddOrUpdateView.setHouseType(StringUtils.toStringSafe(mHouse.getHouseTypeName())); // 户型
        }
    }

    public void chooseDecorationSituation() {
        if (AppUtils.isFastClick())
            return;

        // Values come in HashMap iteration order. Only the label is written to the view here; its
        // key is resolved at submit.
        List<String> list1 = new ArrayList<>(decorationSituationMap.values());
        mHouseAddOrUpdateView.toShowSinglePicker(list1, new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mHouseAddOrUpdateView.setDecorationSituation(item);
            }
        });
    }

    public void chooseHouseType() {
        if (AppUtils.isFastClick())
            return;

        List<String> list1 = new ArrayList<>(houseTypeMap.values());
        mHouseAddOrUpdateView.toShowSinglePicker(list1, new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mHouseAddOrUpdateView.setHouseType(item);
            }
        });
    }

    public void chooseInhabitStatus() {
        if (AppUtils.isFastClick())
            return;

        List<String> list1 = new ArrayList<>(inhabitStatusMap.values());
        mHouseAddOrUpdateView.toShowSinglePicker(list1, new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mHouseAddOrUpdateView.setInhabitStatus(item);
            }
        });
    }

    public void chooseCheckInTimes() {
        if (AppUtils.isFastClick())
            return;

        mHouseAddOrUpdateView.toShowYearMonthDayPicker(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joined with "-" so it matches the yyyy-MM-dd pattern parsed in addOrUpdateHosue.
                mHouseAddOrUpdateView.setCheckInTimes(year + "-" + month + "-" + day);
            }
        });
    }

    /**
     * Chains two double pickers: first rooms and halls, then, inside its callback, kitchens and
     * baths. Counts and text change only when the second picker is confirmed. For example, picking
     * 2 and 1, then 1 and 1, shows the rooms, hall, kitchen and bath labels and sets the counts to
     * 2, 1, 1 and 1.
     */
    public void choosePropertyType() {
        if (AppUtils.isFastClick())
            return;

        final List<String> list = new ArrayList<>(numberMap.values());
        final String room = AppGlobals.getString2(R.string.unit_room);
        final String chu = AppGlobals.getString2(R.string.unit_chu);
        final String wei = AppGlobals.getString2(R.string.unit_wei);
        final String ting = AppGlobals.getString2(R.string.unit_ting);

        mHouseAddOrUpdateView.toShowDoublePicker(list, list, null, room, null, ting, new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                final String roomCountStr = list.get(selectedFirstIndex);
                final String tingCountStr = list.get(selectedSecondIndex);
                // Kept final so the nested picker's callback can prepend the room and hall text to
                // its own.
                final String text1 = StringUtils.join(roomCountStr, room, tingCountStr, ting);

                mHouseAddOrUpdateView.toShowDoublePicker(list, list, null, chu, null, wei, new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                        String chuCountStr = list.get(selectedFirstIndex);
                        String weiCountStr = list.get(selectedSecondIndex);
                        String text2 = StringUtils.join(chuCountStr, chu, weiCountStr, wei);
                        mHouseAddOrUpdateView.setPropertyType(StringUtils.join(text1, text2));

                        // Every column uses numberMap's labels, so getKeyByValue turns each picked
                        // label back into its digit.
                        chuCount = JsonUtils.getKeyByValue(numberMap, chuCountStr);
                        weiCount = JsonUtils.getKeyByValue(numberMap, weiCountStr);
                        roomCount = JsonUtils.getKeyByValue(numberMap, roomCountStr);
                        tingCount = JsonUtils.getKeyByValue(numberMap, tingCountStr);
                    }
                });
            }
        });
    }

    /**
     * Uses the main looper so view updates run on the UI thread. Messages with a null obj are
     * ignored, and msg.what tells a building pick from a unit pick.
     */
    private Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                switch (msg.what) {
                    case ChooseBuildingPopupWindow.BUILDING:
                        Building building = (Building) msg.obj;
                        // Picking a different building clears unitId and the unit text, so a
                        // unit has to be chosen again for the new building.
                        if (buildingId == null || !buildingId.equals(building.getId())) {
                            unitId = null;
                            mHouseAddOrUpdateView.setUnitCode("");
                        }
                        buildingId = building.getId();
                        mHouseAddOrUpdateView.setBuildingCode(StringUtils.join(building.getCode(), AppGlobals.getString2(R.string.unit_building)));
                        break;
                    case ChooseUnitPopupWindow.UNIT:
                        BuildingUnit buildingUnit = (BuildingUnit) msg.obj;
                        // Takes the unit as given without comparing it to buildingId. It relies on
                        // chooseUnit having opened the popup for the current building.
                        unitId = buildingUnit.getId();
                        mHouseAddOrUpdateView.setUnitCode(StringUtils.join(buildingUnit.getCode(), AppGlobals.getString2(R.string.unit_unit)));
                        break;
                }
            }
        }
    };
}

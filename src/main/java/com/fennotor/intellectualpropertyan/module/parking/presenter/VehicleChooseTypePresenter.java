/*
 * Drives a picker screen whose list kind comes from the integer "flag" extra of the screen's
 * intent: vehicle types (1) or space types (2) from a dictionary lookup, garages (3), entrances
 * (4) or parking spaces (5). The view calls start to build the adapter, then initData, which sets
 * the title and triggers refreshData; loadMoreData later appends further pages, but only for
 * garages and spaces. Each query result becomes a list of Key rows, and a row whose label matches
 * the "name" extra starts out selected. A choice goes back through toForResult: a tap returns one
 * Key at once, while entrance mode lets rows toggle and toResult returns all selected rows joined
 * together.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Entrance;
import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.intellectualpropertyan.bean.model.Key;
import com.fennotor.intellectualpropertyan.ibiz.IEntranceBiz;
import com.fennotor.intellectualpropertyan.ibiz.IParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.IParkingGarageBiz;
import com.fennotor.intellectualpropertyan.ibiz.IkeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.EntranceBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingGarageBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview.VehicleTypeAdapter;
import com.fennotor.intellectualpropertyan.module.parking.view.IVehicleChooseTypeView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Presenter whose request callbacks all write into the one adapter made in start, with paging
 * state in pageNum and the preselection in name.
 */
public class VehicleChooseTypePresenter implements BaseTag {
    private IVehicleChooseTypeView mVehicleChooseTypeView;
    /**
     * Created in start and used by every success callback, so start must run before any request
     * can complete.
     */
    private VehicleTypeAdapter mVehicleTypeAdapter;
    private IkeyBiz mKeyBiz;
    /**
     * Copied from the intent in initData; refreshData and the click handler branch on it. A
     * missing extra gives 0, which matches no case, so no title is set and nothing is loaded.
     */
    private int flag;// 标记跳转页
    /**
     * 1-based page of the current list: reset by refreshData, raised before each load-more and
     * lowered again when that request fails.
     */
    private int pageNum;
    /**
     * For modes 1, 2, 3 and 5 this is compared with each row's label to preselect it; for mode 4
     * it is a comma-separated list of entrance names.
     */
    private String name;// 默认名字
    /**
     * These helpers and mKeyBiz are created on first use and reused for later pages and refreshes.
     */
    private IParkingGarageBiz mParkingGarageBiz;
    private IParkingBiz mParkingBiz;
    private IEntranceBiz mEntranceBiz;

    public VehicleChooseTypePresenter(IVehicleChooseTypeView vehicleChooseTypeView) {
        mVehicleChooseTypeView = vehicleChooseTypeView;
        // Registers this presenter with the view so the view can forward its events back here.
        mVehicleChooseTypeView.setPresenter(this);
    }

    public void initData() {
        // Read once here; everything later that uses the field depends on initData having run.
        flag = mVehicleChooseTypeView.getCurrentIntent().getIntExtra("flag", 0);
        name = mVehicleChooseTypeView.getCurrentIntent().getStringExtra("name");
        switch (flag) {
            case 1: // 选择车辆类型
                // 车位/车辆 类型
                mVehicleChooseTypeView.setPageTitle(AppGlobals.getString2(R.string.parking_type));
                break;
            case 2: // 选择车位类型
                // 车位/车辆 类型
                mVehicleChooseTypeView.setPageTitle(AppGlobals.getString2(R.string.carport_type));
                break;
            case 3: // 选择停车场
                // 停车点名称
                mVehicleChooseTypeView.setPageTitle(AppGlobals.getString2(R.string.parking_lot_name));
                break;
            case 5: // 挑选车位
                // 车位
                mVehicleChooseTypeView.setPageTitle(AppGlobals.getString2(R.string.carpot_id));
                break;
            case 4: // 门禁
                // 门禁名
                mVehicleChooseTypeView.setPageTitle(AppGlobals.getString2(R.string.lane));
                // Only entrance mode shows the submit button, because it alone allows several rows
                // to be selected; this must come after start, which hides the button.
                mVehicleChooseTypeView.isShowSubmit(true);
                break;
        }
        // Loads page 1 for the chosen mode straight away.
        refreshData();
    }

    public void loadMoreData() {
        // Raised before the mode check, so it also grows in modes 1, 2 and 4, where the next
        // refreshData sets it back to 1.
        pageNum++;
        // Reads the same extra as the flag field; modes other than 3 and 5 fall through without a
        // request.
        int flag = mVehicleChooseTypeView.getCurrentIntent().getIntExtra("flag", 0);
        switch (flag) {
            case 3: // 停车场
                if (mParkingGarageBiz == null) {
                    mParkingGarageBiz = new ParkingGarageBiz();
                }
                ParkingGarage  garage = new ParkingGarage();
                garage.setCommunityId(MyApplication.COMMUNITY_ID);
                garage.setPageNum(pageNum);
                // Matches the page size used in refreshData, so page 2 continues where page 1
                // stopped.
                garage.setPageSize(10);
                mParkingGarageBiz.findAll(garage, new ResultCallback<PageResult<ParkingGarage>>() {
                    @Override
                    public void onSuccess(PageResult<ParkingGarage> pageResult) {
                        List<ParkingGarage> parkings = pageResult.getRecords();
                        // An empty page means there is nothing more to fetch: show a warning and
                        // call hideLoadMore(false) rather than true.
                        if (parkings.size() > 0) {
                            List<Key> keys = new ArrayList<>();
                            Key mKey;
                            for (ParkingGarage parking : parkings) {
                                mKey = new Key();
                                // With no "name" extra, equals(null) returns false, so no row is
                                // preselected.
                                if (parking.getName().equals(name)) {
                                    mKey.setSelected(true);
                                }
                                mKey.setName(parking.getName());
                                // The row's desc carries the garage id, which toResult later joins
                                // into the "id" extra.
                                mKey.setDesc(parking.getId());
                                keys.add(mKey);
                            }
                            // Appends to the rows already shown, whereas the refresh path replaces
                            // them.
                            mVehicleTypeAdapter.addData(keys);
                            mVehicleChooseTypeView.hideLoadMore(true);
                        } else {
                            mVehicleChooseTypeView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                            mVehicleChooseTypeView.hideLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Undoes the increment so the next load-more asks for the same page again.
                        // For example, a failed request for page 3 leaves pageNum at 2, and the
                        // retry asks for page 3.
                        pageNum--;
                        mVehicleChooseTypeView.showErr(msg);
                        mVehicleChooseTypeView.hideLoadMore(true);
                    }
                });
                break;
            case 5: // 挑选车位
                if (mParkingBiz == null) {
                    mParkingBiz = new ParkingBiz();
                }
                Parking parking = new Parking();
                parking.setParkingLotId(MyApplication.COMMUNITY_ID);
                // Spaces are limited to the garage passed in the "PARKING_GARAGE_ID" extra.
                parking.setParkingGarageId(
                        mVehicleChooseTypeView.getCurrentIntent().getStringExtra("PARKING_GARAGE_ID"));
                // The same -1 filter values are sent on refresh, so every page queries the same
                // set as page 1.
                parking.setUseStatus(-1);
                parking.setPositionType(-1); //车位类型
                parking.setParkingLotType(-1);
                parking.setPageNum(pageNum);
                parking.setPageSize(10);
                mParkingBiz.findAll(parking, new ResultCallback<PageResult<Parking>>() {
                    @Override
                    public void onSuccess(PageResult<Parking> pageResult) {
                        List<Parking> parkings = pageResult.getRecords();
                        if (parkings.size() > 0) {
                            List<Key> keys = new ArrayList<>();
                            Key mKey;
                            for (Parking parking : parkings) {
                                mKey = new Key();
                                // Spaces are matched and labelled by code, not name; desc holds
                                // the space id.
                                if (parking.getCode().equals(name)) {
                                    mKey.setSelected(true);
                                }
                                mKey.setName(parking.getCode());
                                mKey.setDesc(parking.getId());
                                keys.add(mKey);
                            }
                            mVehicleTypeAdapter.addData(keys);
                            mVehicleChooseTypeView.hideLoadMore(true);
                        } else {
                            mVehicleChooseTypeView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                            mVehicleChooseTypeView.hideLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        pageNum--;
                        mVehicleChooseTypeView.showErr(msg);
                        mVehicleChooseTypeView.hideLoadMore(true);
                    }
                });
                break;
        }
    }

    public void refreshData() {
        // Each refresh starts from page 1, so the next load-more asks for page 2.
        pageNum = 1;
        switch (flag) {
            case 1: // 选择车辆类型
            case 2: // 选择车位类型
                // A dictionary arrives in a single response, so load-more is turned off.
                mVehicleChooseTypeView.isEnableLoadMore(false);
                // 车位类型或车辆类型
                String keyCode = flag == 1 ? "PARKING_LOT_VEHICLE_TYPE" : "PARKING_POSITION_TYPE";// 字典码
                if (mKeyBiz == null) {
                    mKeyBiz = new KeyBiz();
                }
                mKeyBiz.getKey(keyCode, new ResultCallback<Map<Integer, String>>() {
                    @Override
                    public void onSuccess(Map<Integer, String> keyMap) {
                        // 转为列表
                        if (keyMap.size() > 0) {
                            List<Key> keys = new ArrayList<>();
                            for (Map.Entry<Integer, String> key : keyMap.entrySet()) {
                                if (VehicleChooseTypePresenter.this.flag == 1) {
                                    // The boxed code is unboxed and compared by value. A map with
                                    // codes 1, 2, 3 and 6 gives three rows, dropping 3.
                                    if (key.getKey() == 1 || key.getKey() == 2
                                            || key.getKey() == 6) {//车辆类型只取 1、2、6
                                        Key mKey = new Key();
                                        if (key.getValue()
                                                .equals(VehicleChooseTypePresenter.this.name)) {
                                            mKey.setSelected(true);
                                        }
                                        // Dictionary rows keep their code in type, and unlike the
                                        // other modes they never call setDesc.
                                        mKey.setType(key.getKey());
                                        mKey.setName(key.getValue());
                                        keys.add(mKey);
                                    }
                                } else {
                                    Key mKey = new Key();
                                    if (key.getValue()
                                            .equals(VehicleChooseTypePresenter.this.name)) {
                                        mKey.setSelected(true);
                                    }
                                    mKey.setType(key.getKey());
                                    mKey.setName(key.getValue());
                                    keys.add(mKey);
                                }
                            }
                            // Replaces all rows in the adapter, discarding any earlier list.
                            mVehicleTypeAdapter.refreshData(keys);
                            mVehicleChooseTypeView.hideRefresh(true);
                        } else {
                            // Empty data shows the plain no-data state and calls
                            // hideRefresh(false); an error shows its message instead and calls
                            // hideRefresh(true).
                            mVehicleChooseTypeView.showNoData();
                            mVehicleChooseTypeView.hideRefresh(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mVehicleChooseTypeView.showNoData(msg);
                        mVehicleChooseTypeView.hideRefresh(true);
                    }
                });
                break;
            case 3: // 选择停车场
                // Garages are paged, so load-more is turned on.
                mVehicleChooseTypeView.isEnableLoadMore(true);
                if (mParkingGarageBiz == null) {
                    mParkingGarageBiz = new ParkingGarageBiz();
                }
                ParkingGarage garage = new ParkingGarage();
                garage.setCommunityId(MyApplication.COMMUNITY_ID);
                garage.setPageNum(pageNum);
                garage.setPageSize(10);
                mParkingGarageBiz.findAll(garage, new ResultCallback<PageResult<ParkingGarage>>() {
                    @Override
                    public void onSuccess(PageResult<ParkingGarage> pageResult) {
                        List<ParkingGarage> parkings = pageResult.getRecords();
                        if (parkings.size() > 0) {
                            List<Key> keys = new ArrayList<>();
                            Key mKey;
                            for (ParkingGarage parking : parkings) {
                                mKey = new Key();
                                if (parking.getName().equals(name)) {
                                    mKey.setSelected(true);
                                }
                                mKey.setName(parking.getName());
                                mKey.setDesc(parking.getId());
                                keys.add(mKey);
                            }
                            mVehicleTypeAdapter.refreshData(keys);
                            mVehicleChooseTypeView.hideRefresh(true);
                        } else {
                            mVehicleChooseTypeView.showNoData();
                            mVehicleChooseTypeView.hideRefresh(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mVehicleChooseTypeView.showNoData(msg);
                        mVehicleChooseTypeView.hideRefresh(true);
                    }
                });
                break;
            case 4: // 门禁
                // Entrances come back as a plain list with no page parameters, so load-more stays
                // off.
                mVehicleChooseTypeView.isEnableLoadMore(false);
                if (mEntranceBiz == null) {
                    mEntranceBiz = new EntranceBiz();
                }
                Entrance entrance = new Entrance();
                entrance.setCommunityId(MyApplication.COMMUNITY_ID);
                // Limited to the same garage extra that the space queries use.
                entrance.setParkingGarageId(
                        mVehicleChooseTypeView.getCurrentIntent().getStringExtra("PARKING_GARAGE_ID"));
                mEntranceBiz.findAll(entrance, new ResultCallback<List<Entrance>>() {
                    @Override
                    public void onSuccess(List<Entrance> entrances) {
                        if (entrances.size() > 0) {
                            List<String> selectedNames = null;
                            // A blank or missing name leaves selectedNames null, so no entrance is
                            // preselected. "A,B" becomes [A, B] and preselects the entrances named
                            // A and B.
                            if (StringUtils.isNotBlank(name)) {
                                String[] sts = name.split(",");
                                selectedNames = new ArrayList<>(Arrays.asList(sts));
                            }
                            List<Key> keys = new ArrayList<>();
                            Key mKey;
                            for (Entrance entrance : entrances) {
                                mKey = new Key();
                                if (selectedNames != null && selectedNames.contains(entrance.getName())) {
                                    mKey.setSelected(true);
                                }
                                mKey.setName(entrance.getName());
                                // The entrance id goes into desc so toResult can return it in the
                                // "id" extra.
                                mKey.setDesc(entrance.getId());
                                keys.add(mKey);
                            }
                            mVehicleTypeAdapter.refreshData(keys);
                            mVehicleChooseTypeView.hideRefresh(true);
                        } else {
                            mVehicleChooseTypeView.showNoData();
                            mVehicleChooseTypeView.hideRefresh(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mVehicleChooseTypeView.showNoData(msg);
                        mVehicleChooseTypeView.hideRefresh(true);
                    }
                });
                break;
            case 5: // 挑选车位
                // Spaces are paged like garages, so load-more is turned on.
                mVehicleChooseTypeView.isEnableLoadMore(true);
                if (mParkingBiz == null) {
                    mParkingBiz = new ParkingBiz();
                }
                Parking parking = new Parking();
                parking.setParkingLotId(MyApplication.COMMUNITY_ID);
                parking.setParkingGarageId(
                        mVehicleChooseTypeView.getCurrentIntent().getStringExtra("PARKING_GARAGE_ID"));
                parking.setUseStatus(-1);
                parking.setPositionType(-1); //车位类型
                parking.setParkingLotType(-1);
                parking.setPageNum(pageNum);
                parking.setPageSize(10);
                mParkingBiz.findAll(parking, new ResultCallback<PageResult<Parking>>() {
                    @Override
                    public void onSuccess(PageResult<Parking> pageResult) {
                        List<Parking> parkings = pageResult.getRecords();
                        if (parkings.size() > 0) {
                            List<Key> keys = new ArrayList<>();
                            Key mKey;
                            for (Parking parking : parkings) {
                                mKey = new Key();
                                if (parking.getCode().equals(name)) {
                                    mKey.setSelected(true);
                                }
                                mKey.setName(parking.getCode());
                                mKey.setDesc(parking.getId());
                                keys.add(mKey);
                            }
                            mVehicleTypeAdapter.refreshData(keys);
                            mVehicleChooseTypeView.hideRefresh(true);
                        } else {
                            mVehicleChooseTypeView.showNoData();
                            mVehicleChooseTypeView.hideRefresh(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mVehicleChooseTypeView.showNoData(msg);
                        mVehicleChooseTypeView.hideRefresh(true);
                    }
                });
                break;
        }
    }

    public void start() {
        // The view is set up first and the submit button starts hidden; initData shows it again
        // only for mode 4.
        mVehicleChooseTypeView.initView();
        mVehicleChooseTypeView.isShowSubmit(false);
        // Each call builds a new adapter; the callbacks read the field and so always use the
        // current one.
        mVehicleTypeAdapter = new VehicleTypeAdapter();
        mVehicleChooseTypeView.setAdapter(mVehicleTypeAdapter);
        mVehicleTypeAdapter.setOnSwipeListener(new OnSwipeListener<Key>() {
            @Override
            public void onDel(Key o, int position) {
            }

            @Override
            public void onClickItem(Key key, int position) {
                // Ignores quick repeated taps so one choice is not returned twice.
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent();
                // Single-choice modes return the tapped Key together with the original flag, so
                // the caller can tell which picker answered.
                if (flag != 4) {
                    intent.putExtra("key", key);
                    intent.putExtra("flag",
                            mVehicleChooseTypeView.getCurrentIntent().getIntExtra("flag", 0));
                    mVehicleChooseTypeView.toForResult(intent);
                } else {
                    // 门禁可多选，只切换选中状态
                    mVehicleTypeAdapter.updateUI(position);
                }
            }
        });
    }

    public void toBack() {
        // Uses the same fast-click guard before closing the current activity through AppManager.
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    public void toResult() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Walks the rows in adapter order and keeps only the selected ones.
        List<Key> keys = mVehicleTypeAdapter.getData();
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Key key : keys) {
            if (key.isSelected()) {
                // A comma goes before every item except the first. For example, selected rows
                // (desc "7", name "East") and (desc "9", name "West") give id "7,9" and name
                // "East,West"; with nothing selected both extras are empty strings.
                if (ids.length() > 0) {
                    ids.append(",");
                    names.append(",");
                }
                ids.append(key.getDesc());
                names.append(key.getName());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("id", ids.toString());
        intent.putExtra("name", names.toString());
        // Echoes the incoming flag so the caller can route the result, as the single-tap path
        // does.
        intent.putExtra("flag",
                mVehicleChooseTypeView.getCurrentIntent().getIntExtra("flag", 0));
        mVehicleChooseTypeView.toForResult(intent);
    }
}

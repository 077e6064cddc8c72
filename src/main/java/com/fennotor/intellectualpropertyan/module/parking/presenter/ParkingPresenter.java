/*
 * Shows a paged list of either parking spaces or in-park vehicle records, and filters it by a
 * status or type key, a garage and a floor. start() picks the mode from the intent's "flag" extra
 * and creates the two adapters that the network callbacks fill, so it must run before initData().
 * initData() then loads the key list, the garage list and the first page. refreshData() resets to
 * page 1 and replaces the list, while loadMoreData() moves pageNum forward and appends, stepping
 * it back on error. Garage and floor picks come back from the view as Handler messages 101 and
 * 102, which update the shared filter fields and reload.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Floor;
import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.bean.model.Key;
import com.fennotor.intellectualpropertyan.ibiz.IFloorBiz;
import com.fennotor.intellectualpropertyan.ibiz.IParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.IParkingGarageBiz;
import com.fennotor.intellectualpropertyan.ibiz.IParkingRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.IkeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.FloorBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingGarageBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingRecordBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview.ParkingAdapter;
import com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview.ParkingStatusAdapter;
import com.fennotor.intellectualpropertyan.module.parking.ui.CarportDetailActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.VehicleDetailActivity;
import com.fennotor.intellectualpropertyan.module.parking.view.IParkingView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车位、在场车辆管理
 */
public class ParkingPresenter implements BaseTag {

    private IParkingView mParkingView;
    private ParkingAdapter mParkingAdapter;
    private ParkingStatusAdapter mParkingStatusAdapter;
    /**
     * Last page requested: refreshData sets it to 1, and loadMoreData raises it before each
     * request and lowers it again on error.
     */
    private int pageNum = 0;
    private IkeyBiz mKeyBiz;
    private IParkingBiz mParkingBiz;
    private IParkingRecordBiz mParkingRecordBiz;
    private IParkingGarageBiz mParkingGarageBiz;
    private IFloorBiz mFloorBiz;
    /**
     * Filter chips shown by mParkingStatusAdapter; after getKeys succeeds, index 0 holds the added
     * "all" entry with type -1.
     */
    private List<Key> keyList;
    /**
     * Index 0 is the added ground entry, which has no id, and real garages follow it; the view's
     * garage chooser shows this list.
     */
    private List<ParkingGarage> parkingGarageList;
    /**
     * Null while the ground entry is selected, so space queries are not limited to one garage.
     */
    private String parkingGarageId;
    /**
     * Index into parkingGarageList; 0 means ground and sends positionType 0 in space queries,
     * while any other index sends 1.
     */
    private int mParkingSecectedPos = 0;
    /**
     * Index of the highlighted chip in keyList; getKeys sets it to 0 whenever the keys reload.
     */
    private int mKeySecectedPos;
    /**
     * Level sent in space queries; it is -1 until a garage's floors load or a floor is picked.
     */
    private int floorLevel = -1;

    /**
     * Type of the selected chip, -1 for "all"; it is sent as the use status in space mode and as
     * the type string (e.g. "-1") in vehicle mode.
     */
    private int mKeyValue = -1;

    /**
     * Set in start() from the intent; it chooses the key dictionary, the query type, the
     * statistics code and the detail screen.
     */
    private boolean isCarMode = false;// 默认车位模式

    /**
     * Registers itself with the view and creates the biz objects and empty lists; the adapters are
     * only created later in start().
     */
    public ParkingPresenter(IParkingView view) {
        mParkingView = view;
        mParkingView.setPresenter(this);
        mKeyBiz = new KeyBiz();
        mParkingBiz = new ParkingBiz();
        mParkingGarageBiz = new ParkingGarageBiz();
        mFloorBiz = new FloorBiz();
        mParkingRecordBiz = new ParkingRecordBiz();
        keyList = new ArrayList<>();
        parkingGarageList = new ArrayList<>();
    }

    /**
     * Receives picks from the view's garage and floor choosers on the thread that created the
     * presenter: message 101 carries the list index in arg1 and the ParkingGarage in obj, and
     * message 102 carries a Floor in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101: {// 选择了停车场
                    mParkingSecectedPos = msg.arg1;
                    ParkingGarage garage = (ParkingGarage) msg.obj;
                    mParkingView.setPageTitle2(garage.getName());
                    // The floor chooser is hidden and the garage id cleared first, so choosing
                    // ground leaves no garage filter behind.
                    mParkingView.hideChooseFloor();
                    parkingGarageId = null;
                    // For a real garage the list is not reloaded here: getParkingLotFloor reloads
                    // it once the floors arrive, and does not reload at all if the garage has no
                    // floors.
                    if (mParkingSecectedPos != 0) {// 请求该车库的楼层信息
                        parkingGarageId = garage.getId();
                        getParkingLotFloor(parkingGarageId);
                    } else {// 查询所有停车位-——>刷新数据
                        refreshData();
                    }
                }
                break;
                case 102: {// 选择了楼层
                    Floor floor = (Floor) msg.obj;
                    // Only the level changes; the garage and key filters stay as they were.
                    floorLevel = floor.getLevel();
                    refreshData();
                }
                break;
            }
        }
    };

    /**
     * 查询全部通用状态
     */
    private void getKeys(String dictCode) {
        // On success keyList is rebuilt with one Key per map entry (type from the map key, name
        // from the value), in the map's iteration order. On error keyList is left unchanged.
        mKeyBiz.getKey(dictCode, new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                mParkingView.showErr(errorMsg);
            }

            @Override
            public void onSuccess(Map<Integer, String> result) {
                keyList.clear();
                for (Map.Entry<Integer, String> entry : result.entrySet()) {
                    Key key = new Key();
                    key.setName(entry.getValue());
                    key.setType(entry.getKey());
                    keyList.add(key);
                }
                // The "all" entry is inserted at index 0 and preselected, so position 0 and
                // mKeySecectedPos 0 agree after every reload.
                mKeySecectedPos = 0;
                Key key = new Key();
                key.setName(AppGlobals.getString2(R.string.all));
                key.setType(-1);
                key.setSelected(true);
                keyList.add(0, key);
                mParkingStatusAdapter.refreshData(keyList);
            }
        });
    }

    /**
     * 查询全部停车场
     */
    private void getParkingLot() {
        // Asks for all garages of the community as one page of up to 10000 records.
        ParkingGarage key = new ParkingGarage();
        key.setCommunityId(MyApplication.COMMUNITY_ID);
        key.setPageNum(1);
        key.setPageSize(10000);

        mParkingGarageBiz.findAll(key, new ResultCallback<PageResult<ParkingGarage>>() {
            @Override
            public void onSuccess(PageResult<ParkingGarage> result) {
                // Both branches put the ground entry at index 0; real garages are appended only
                // when some came back. The selection and the title are reset to ground.
                parkingGarageList.clear();
                List<ParkingGarage> results = result.getRecords();
                ParkingGarage garage = new ParkingGarage();
                garage.setSelected(true);
                garage.setName(AppGlobals.getString2(R.string.ground));
                mParkingSecectedPos = 0;
                if (results.size() > 0) {
                    parkingGarageList.add(0, garage);
                    parkingGarageList.addAll(results);
                } else {
                    parkingGarageList.add(0, garage);
                }
                mParkingView.setPageTitle2(garage.getName());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mParkingView.showErr(errorMsg);
                // The ground entry is added only to an empty list, so the chooser still has one
                // option, and repeated failures do not add it twice.
                if (parkingGarageList.isEmpty()) {
                    ParkingGarage garage = new ParkingGarage();
                    garage.setSelected(true);
                    garage.setName(AppGlobals.getString2(R.string.ground));
                    parkingGarageList.add(garage);
                }
            }
        });
    }

    /**
     * 查询所在车库楼层全部字典
     */
    private void getParkingLotFloor(String id) {
        // Loads every floor of the garage with this id as one page of up to 10000 records.
        Floor floor = new Floor();
        floor.setReferenceId(id);
        floor.setPageNum(1);
        floor.setPageSize(10000);

        mFloorBiz.findAll(floor, new ResultCallback<PageResult<Floor>>() {
            @Override
            public void onSuccess(PageResult<Floor> result) {
                List<Floor> results = result.getRecords();
                // With at least one floor, the first floor is preselected and its level becomes
                // floorLevel. The chooser then gets mHandler so that later picks arrive as message
                // 102, and the list reloads.
                if (results.size() > 0) {
                    results.get(0).setSelected(true);
                    floorLevel = results.get(0).getLevel();

                    mParkingView.showChooseFloor(results, mHandler);

                    refreshData();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mParkingView.showNoData(errorMsg);
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The dictionary depends on isCarMode, which start() sets. The three requests are fired
        // without waiting for each other; the first page uses the filters current at this point
        // (key -1, ground).
        getKeys(isCarMode ? "PARKING_TYPE" : "PARKING_USE_STATUS");

        getParkingLot();

        refreshData();
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Raised before the request so that page N+1 is asked for; the error path lowers it so the
        // next attempt asks for the same page again.
        pageNum++;
        if (isCarMode) {
            ParkingRecord parking = new ParkingRecord();
            // Builds the same vehicle query as refreshData, with a page size of 12, so that
            // appended pages line up with the first one.
            parking.setParkingLotId(MyApplication.COMMUNITY_ID);
            parking.setPaymentStatus(-1);
            parking.setPaymentMethod(-1);
            parking.setParkStatusStr("0,2");
            parking.setParkingTypeStr(mKeyValue + "");
            parking.setKeyword(mParkingView.getKeyword());
            parking.setPageNum(pageNum);
            parking.setPageSize(12);
            mParkingRecordBiz.findAll(parking, new ResultCallback<PageResult<ParkingRecord>>() {

                @Override
                public void onSuccess(PageResult<ParkingRecord> result) {
                    List<ParkingRecord> results = result.getRecords();
                    if (results.size() > 0) {
                        mParkingAdapter.addData(results, result.getTimestamp());

                        mParkingView.hideLoadMore(true);// 隐藏加载更多
                        mParkingView.hideNoData();
                    } else {
                        mParkingView.hideLoadMore(false);// 隐藏加载更多
                        // An empty page closes load-more and shows a warning, and pageNum keeps
                        // its raised value.
                        mParkingView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mParkingView.showNoData(errorMsg);
                    mParkingView.hideLoadMore(false);// 隐藏加载更多
                    pageNum--;
                }
            });
        } else {
            // Builds the same space query as refreshData; the chosen garage and floor and the
            // selected key all narrow the results.
            Parking parking = new Parking();
            parking.setLevel(floorLevel);
            parking.setParkingGarageId(parkingGarageId);
            // Ground (index 0) sends 0 and any chosen garage sends 1.
            parking.setPositionType(mParkingSecectedPos == 0 ? 0 : 1);
            parking.setUseStatus(mKeyValue);
            parking.setParkingLotId(MyApplication.COMMUNITY_ID);
            parking.setParkingLotType(1);
            parking.setKeyword(mParkingView.getKeyword());
            parking.setPageNum(pageNum);
            parking.setPageSize(12);

            mParkingBiz.findAll(parking, new ResultCallback<PageResult<Parking>>() {

                @Override
                public void onSuccess(PageResult<Parking> result) {
                    List<Parking> results = result.getRecords();
                    if (results.size() > 0) {
                        mParkingAdapter.addData(results, result.getTimestamp());

                        mParkingView.hideLoadMore(true);// 隐藏加载更多
                        mParkingView.hideNoData();
                    } else {
                        mParkingView.hideLoadMore(false);// 隐藏加载更多
                        mParkingView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mParkingView.showNoData(errorMsg);
                    mParkingView.hideLoadMore(false);// 隐藏加载更多
                    pageNum--;
                }
            });
        }

    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Every refresh starts again at page 1 and reads the keyword from the view at the time of
        // the call.
        pageNum = 1;

        if (isCarMode) {
            ParkingRecord parking = new ParkingRecord();
            parking.setParkingLotId(MyApplication.COMMUNITY_ID);
            parking.setPaymentStatus(-1);
            parking.setPaymentMethod(-1);
            parking.setParkStatusStr("0,2");
            parking.setParkingTypeStr(mKeyValue + "");
            parking.setKeyword(mParkingView.getKeyword());
            parking.setPageNum(pageNum);
            parking.setPageSize(12);
            mParkingRecordBiz.findAll(parking, new ResultCallback<PageResult<ParkingRecord>>() {

                @Override
                public void onSuccess(PageResult<ParkingRecord> result) {
                    List<ParkingRecord> results = result.getRecords();
                    if (results.size() > 0) {
                        mParkingAdapter.refreshData(results, result.getTimestamp());

                        mParkingView.hideRefresh(true);// 隐藏下拉刷新
                        mParkingView.hideNoData();
                    } else {
                        // An empty result is still passed to the adapter so the old rows are
                        // cleared before the empty state shows. On error the old rows stay.
                        mParkingAdapter.refreshData(results, result.getTimestamp());
                        mParkingView.hideRefresh(false);// 隐藏下拉刷新
                        mParkingView.showNoData();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mParkingView.showNoData(errorMsg);
                    mParkingView.hideRefresh(false);// 隐藏下拉刷新
                }
            });
        } else {
            Parking parking = new Parking();
            parking.setLevel(floorLevel);
            parking.setParkingGarageId(parkingGarageId);
            parking.setPositionType(mParkingSecectedPos == 0 ? 0 : 1);
            parking.setUseStatus(mKeyValue);
            parking.setParkingLotId(MyApplication.COMMUNITY_ID);
            parking.setParkingLotType(1);
            parking.setKeyword(mParkingView.getKeyword());
            parking.setPageNum(pageNum);
            parking.setPageSize(12);

            mParkingBiz.findAll(parking, new ResultCallback<PageResult<Parking>>() {

                @Override
                public void onSuccess(PageResult<Parking> result) {
                    List<Parking> results = result.getRecords();
                    if (results.size() > 0) {
                        mParkingAdapter.refreshData(results, result.getTimestamp());

                        mParkingView.hideRefresh(true);// 隐藏下拉刷新
                        mParkingView.hideNoData();
                    } else {
                        // An empty result is still passed to the adapter, as in vehicle mode, so
                        // stale spaces do not stay visible behind the empty state.
                        mParkingAdapter.refreshData(results, result.getTimestamp());
                        mParkingView.hideRefresh(false);// 隐藏下拉刷新
                        mParkingView.showNoData();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mParkingView.showNoData(errorMsg);
                    mParkingView.hideRefresh(false);// 隐藏下拉刷新
                }
            });
        }

    }

    /**
     * 统计
     */
    public void showStatistics() {
        // isFastClick drops rapid repeat taps. The view gets 1 in vehicle mode and 2 in space
        // mode.
        if (AppUtils.isFastClick())
            return;
        mParkingView.showStatistics(isCarMode ? 1 : 2);
    }

    /**
     * 开始
     */
    public void start() {
        mParkingView.initView();

        Intent intent = mParkingView.getCurrentIntent();
        // Flag 1 selects vehicle mode, with no garage chooser in the title; any other value, or no
        // extra, selects space mode.
        if (intent.getIntExtra("flag", 0) == 1) {
            mParkingView.setKeywordHint(AppGlobals.getString2(R.string.hint_query_parking_record));
            mParkingView.setPageTitle(AppGlobals.getString2(R.string.in_park_vehicle));
            mParkingView.hideChooseTitle();

            isCarMode = true;
        } else {
            mParkingView.setKeywordHint(AppGlobals.getString2(R.string.hint_query_carpot));
            mParkingView.setPageTitle(AppGlobals.getString2(R.string.ground));
            mParkingView.showChooseTitle();

            isCarMode = false;
        }

        // The adapters are created here, which is why start() has to come before any data load.
        mParkingAdapter = new ParkingAdapter();
        mParkingView.setAdataper(mParkingAdapter);
        mParkingAdapter.setOnSwipeListener(new OnSwipeListener<Object>() {
            @Override
            public void onClickItem(Object model, int position) {
                // The row model is cast according to isCarMode and passed to the matching detail
                // screen as the "parkingRecord" or "parking" extra.
                if (AppUtils.isFastClick())
                    return;
                Intent intent = new Intent();
                if (isCarMode) {
                    intent.putExtra("parkingRecord", (ParkingRecord) model);
                    mParkingView.toJump(intent, VehicleDetailActivity.class);
                } else {
                    intent.putExtra("parking", (Parking) model);
                    mParkingView.toJump(intent, CarportDetailActivity.class);
                }
            }

            @Override
            public void onDel(Object model, int position) {
            }
        });

        mParkingStatusAdapter = new ParkingStatusAdapter();
        mParkingView.setStatusAdapter(mParkingStatusAdapter);
        mParkingStatusAdapter.setOnSwipeListener(new OnSwipeListener<Key>() {
            @Override
            public void onClickItem(Key model, int position) {
                // The old highlight is cleared only when the position changes; the -1 check keeps
                // keyList.get from receiving a negative index.
                if (mKeySecectedPos != position) {
                    if (mKeySecectedPos != -1)
                        keyList.get(mKeySecectedPos).setSelected(false);
                    mKeySecectedPos = position;
                    keyList.get(position).setSelected(true);
                }
                // Even a tap on the chip that is already selected sets mKeyValue and reloads from
                // page 1.
                mKeyValue = model.getType();
                mParkingStatusAdapter.refreshData(keyList);

                refreshData();
            }

            @Override
            public void onDel(Key model, int position) {
            }
        });
    }

    /**
     * 回退
     */
    public void toBack() {
        if (AppUtils.isFastClick())
            return;
        AppManager.getInstance().finishActivity();
    }

    /**
     * 选择停车场
     */
    public void toChooseParkingLot() {
        // Passes the current list, the selection and mHandler; the user's pick comes back as
        // message 101.
        if (AppUtils.isFastClick())
            return;

        mParkingView.showChooseParkingLot(parkingGarageList, mParkingSecectedPos, mHandler);

    }

}

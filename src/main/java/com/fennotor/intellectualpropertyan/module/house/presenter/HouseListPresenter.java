/*
 * Drives the paged house list with building and unit filters, opening a tapped row in the detail
 * screen, and swipe-to-delete. start creates the two selector adapters over the shared
 * buildingList and unitList, plus the house adapter with its click and delete handlers.
 * querybuilding and queryUnit fill those lists, and buildingMap and unitMap map each label back to
 * a record id. refreshData and loadMoreData build the same House query from the keyword, the
 * view's unit and the two selector positions. They differ only in page handling and in whether
 * results replace or append. A tapped row is remembered in mCurrentHouse and mCurrentSelectedPos
 * so that updateData can later re-fetch and patch just that row.
 */
package com.fennotor.intellectualpropertyan.module.house.presenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fenvabex.widgets.dialog.DialogClickListener;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.fennotor.intellectualpropertyan.ibiz.IHouseBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.house.adapter.recyclerview.HouseAdapter;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseListView;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋管理-房屋列表P层
 *
 */
public class HouseListPresenter implements BaseTag {

    private IHouseListView mHouseListView;//房屋管理-房屋列表V层
    private HouseAdapter mHouseAdapter;//房屋管理-房屋列表适配器
    private IHouseBiz mHouseBiz;//房屋业务类
    private IBuildingBiz mBuildingBiz;//楼栋业务类
    private IBuildingUnitBiz mBuildingUnitBiz;//楼栋单元业务类
    private House mCurrentHouse;//当前房屋
    /**
     * The 1-based number of the last requested page. refreshData resets it and loadMoreData
     * advances it before sending the request.
     */
    private int pageNum = 1;//分页
    /**
     * Adapter position of the last tapped row. Only onClickItem writes it, and updateData reads
     * it.
     */
    private int mCurrentSelectedPos = 0;//默认选中
    private SelectorAdapter buildingAdapter, unitAdapter;//楼栋适配器，单元适配器
    /**
     * Both maps are keyed by the label shown in the selector, such as code "3" joined with
     * unit_building, and give the record id. Labels with the same text share one entry, so the
     * later record's id wins.
     */
    private Map<String, String> buildingMap = new HashMap<String, String>();//楼栋数据
    private Map<String, String> unitMap = new HashMap<String, String>();//单元数据
    /**
     * Once a query has filled a list, its index 0 is the unlimited entry. A selector position
     * therefore equals the list index, and position 0 means no filter.
     */
    private List<String> buildingList = new ArrayList<String>();//楼栋列表
    private List<String> unitList = new ArrayList<String>();//单元列表
    /**
     * headers[0] and headers[1] are the default titles for the building and unit selectors, shown
     * when position 0 is chosen.
     */
    @SuppressLint("ResourceType")
    private String[] headers = AppGlobals.getStringArray2(R.array.selector_no_room_arr);//选择器键值
    /**
     * Current selector positions, which index buildingList and unitList. A value of 0 leaves that
     * filter out of the query.
     */
    private int mBuildingPostion = 0;//楼栋默认选中
    private int mUnitPostion = 0;//单元默认选中

    /**
     * 构造方法
     *
     * @param houseListView 房屋管理-房屋列表V层
     */
    public HouseListPresenter(IHouseListView houseListView) {
        //赋值V层
        mHouseListView = houseListView;
        //设置P层
        mHouseListView.setPresenter(this);
        //初始化房屋、楼栋、楼栋单元
        mHouseBiz = new HouseBiz();
        mBuildingBiz = new BuildingBiz();
        mBuildingUnitBiz = new BuildingUnitBiz();
    }

    /**
     * 初始化视图后，执行的方法，用于初始化数据
     */
    @Override
    public void start() {
        //初始化界面
        mHouseListView.initView();
        //设置标题
        mHouseListView.setPageTitle(AppGlobals.getString2(R.string.house_management));
        //楼栋单元信息搜索适配器
        buildingAdapter = new SelectorAdapter(buildingList);
        // The selector adapters hold the same list objects that the queries clear and refill, so
        // notifyDataSetChanged is enough to show new entries.
        unitAdapter = new SelectorAdapter(unitList);
        mHouseListView.initSelector(buildingAdapter, unitAdapter);
        //房屋列表适配器
        mHouseAdapter = new HouseAdapter(0);
        mHouseListView.setAdapter(mHouseAdapter);
        //设置适配器事件
        mHouseAdapter.setOnSwipeListener(new OnSwipeListener<House>() {
            @Override
            public void onClickItem(House model, int position) {
                //防止快速点击过快
                if (AppUtils.isFastClick()) return;
                //赋值
                mCurrentHouse = model;
                // Stored so updateData can refresh this row after the detail screen returns. The
                // House itself goes to the detail screen as the "house" extra.
                mCurrentSelectedPos = position;
                //携带数据跳转至详情界面
                Intent intent = new Intent();
                intent.putExtra("house", model);
                mHouseListView.toDetail(intent);
            }

            @Override
            public void onDel(final House model, final int position) {
                //防止快速点击过快
                if (AppUtils.isFastClick()) return;
                //弹出删除框
                mHouseListView.showAlertDialog(AppGlobals.getString2(R.string.del_sumbit), new DialogButton(AppGlobals.getString2(R.string.CONFIRM), new DialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        // The dialog is dismissed first. The delete then runs with the model and
                        // position captured when the swipe happened.
                        deleteHouse(model, position);
                    }
                }), new DialogButton(AppGlobals.getString2(R.string.cancel), new DialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }));
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        refreshData();
    }


    /**
     * 查询楼栋
     */
    public void querybuilding() {
        //初始化楼栋
        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(1);
        // Only the first page of up to 200 buildings is requested, so buildings beyond that never
        // appear in the selector.
        building.setPageSize(200);
        //调用接口
        mBuildingBiz.findAll(building, new ResultCallback<PageResult<Building>>() {
            @Override
            public void onError(int errorCode, String errMsg) {
                //提示
                mHouseListView.showWarning(errMsg);
            }

            @Override
            public void onSuccess(PageResult<Building> buildings) {
                List<Building> records = buildings.getRecords();
                if (records.size() > 0) {
                    // The lists are cleared only when at least one record came back, so an empty
                    // result keeps the earlier entries.
                    buildingMap.clear();
                    buildingList.clear();
                    //添加全部
                    buildingList.add(AppGlobals.getString2(R.string.unlimited));
                    for (Building record : records) {
                        buildingList.add(StringUtils.join(new String[]{record.getCode(), AppGlobals.getString2(R.string.unit_building)}));
                        buildingMap.put(StringUtils.join(new String[]{record.getCode(), AppGlobals.getString2(R.string.unit_building)}), record.getId());
                    }
                    //刷新
                    buildingAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 查询单元
     */
    private void queryUnit() {
        BuildingUnit unit = new BuildingUnit();
        unit.setCommunityId(MyApplication.COMMUNITY_ID);
        unit.setPageNum(1);
        unit.setPageSize(200);
        // With no building chosen, the unit query carries no building id and is limited only by
        // the community.
        if (mBuildingPostion != 0) unit.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        //单元
        mBuildingUnitBiz.findAll(unit, new ResultCallback<PageResult<BuildingUnit>>() {
            @Override
            public void onError(int errorCode, String errMsg) {
                mHouseListView.showWarning(errMsg);
            }

            @Override
            public void onSuccess(PageResult<BuildingUnit> buildingUnitPageResult) {
                List<BuildingUnit> records = buildingUnitPageResult.getRecords();
                // As with buildings, an empty result leaves unitList unchanged. setBuildingChoose
                // has already emptied it when the building changed.
                if (records.size() > 0) {
                    unitList.clear();
                    unitMap.clear();
                    unitList.add(AppGlobals.getString2(R.string.unlimited));
                    for (BuildingUnit record : records) {
                        String Code = StringUtils.join(new String[]{record.getCode(), AppGlobals.getString2(R.string.unit_unit)});
                        unitList.add(Code);
                        unitMap.put(Code, record.getId());
                        unitAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * 查询数据刷新
     */
    public void refreshData() {
        //初始化分页
        pageNum = 1;
        // Always requests page 1, replacing whatever the list held, so the opened row is forgotten.
        mCurrentHouse = null;
        House house = new House();
        house.setCommunityId(MyApplication.COMMUNITY_ID);
        house.setPageNum(pageNum);
        house.setPageSize(10);
        //获取用户输入的信息
        house.setKeyword(mHouseListView.getKeyword());
        //获取单元
        BuildingUnit unit = mHouseListView.getUnit();
        // The unit from the view sets both ids first, and a non-zero selector position below then
        // overrides the matching id. For example, with mBuildingPostion 2 the id is
        // buildingMap.get(buildingList.get(2)), which is the second real building.
        if (unit != null) {
            house.setBuildingId(unit.getBuildingId());
            house.setBuildingUnitId(unit.getId());
        }
        //如果楼栋选中第一项，则不存储楼栋ID
        if (mBuildingPostion != 0) {
            house.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        //如果单元选中第一项，则不存储单元ID
        if (mUnitPostion != 0) {
            house.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }
        mHouseBiz.findAll(house, new ResultCallback<PageResult<House>>() {
            // On failure the adapter is not touched. Only the no-data message and the refresh
            // state change.
            @Override
            public void onError(int code, String errMsg) {
                //提示错误信息
                mHouseListView.showNoData(errMsg);
                //可刷新
                mHouseListView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<House> pageResult) {
                List<House> houses = pageResult.getRecords();
                // A non-empty page replaces the adapter data. An empty page shows the no-data
                // placeholder and clears the old rows.
                if (houses.size() > 0) {
                    //更新数据
                    mHouseAdapter.refreshData(houses);
                    //隐藏刷新
                    mHouseListView.hideRefresh(true);
                    //隐藏错误提示
                    mHouseListView.hideNoData();
                } else {
                    mHouseAdapter.refreshData(houses);
                    //不可能刷新
                    mHouseListView.hideRefresh(false);
                    //提示错误信息
                    mHouseListView.showNoData();
                }
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        //页数加一
        pageNum++;
        // pageNum is already advanced. It is rolled back on error but not on an empty page, where
        // the next call asks for the page after.
        House house = new House();
        house.setCommunityId(MyApplication.COMMUNITY_ID);
        house.setPageNum(pageNum);
        house.setPageSize(10);
        //获取用户输入的信息
        house.setKeyword(mHouseListView.getKeyword());
        //获取单元
        BuildingUnit unit = mHouseListView.getUnit();
        if (unit != null) {
            house.setBuildingId(unit.getBuildingId());
            house.setBuildingUnitId(unit.getId());
        }
        //如果楼栋选中第一项，则不存储楼栋ID
        if (mBuildingPostion != 0) {
            house.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        //如果单元选中第一项，则不存储单元ID
        if (mUnitPostion != 0) {
            house.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }
        //查询数据
        mHouseBiz.findAll(house, new ResultCallback<PageResult<House>>() {
            @Override
            public void onError(int code, String errMsg) {
                //页数回退
                pageNum--;
                //隐藏加载更多
                mHouseListView.hideLoadMore(false);
                //展示错误信息
                mHouseListView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(PageResult<House> pageResult) {
                // A non-empty page is appended with addData. An empty page leaves the rows
                // untouched and shows the no-more-data warning.
                List<House> houses = pageResult.getRecords();
                //判断是否有数据
                if (houses.size() > 0) {
                    //更新数据
                    mHouseAdapter.addData(houses);
                    //可刷新
                    mHouseListView.hideLoadMore(true);
                    //隐藏错误
                    mHouseListView.hideNoData();
                } else {
                    //不可刷新
                    mHouseListView.hideLoadMore(false);
                    //提示没有更多数据
                    mHouseListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * 单个房屋信息更新
     */
    public void updateData() {
        //判断当前房屋是否有数据
        if (mCurrentHouse == null) return;
        //根据houseId更新数据
        mHouseBiz.findById(mCurrentHouse.getId(), new ResultCallback<House>() {
            // mCurrentHouse is not cleared here, so a later call asks for the same house again.
            @Override
            public void onError(int code, String errMsg) {
                //展示无数据
                mHouseListView.showNoData(errMsg);
            }

            // The row at mCurrentSelectedPos is replaced only when the fetched House differs from
            // the stored one by equals. mCurrentHouse is checked again because refreshData or a
            // delete may have cleared it while the request ran. It is not set to the fetched
            // value.
            @Override
            public void onSuccess(House house) {
                //判断是否有所改变
                if (mCurrentHouse != null && !mCurrentHouse.equals(house)) {
                    //有改变,则重新赋值
                    mHouseAdapter.updateData(mCurrentSelectedPos, house);
                    //隐藏错误
                    mHouseListView.hideNoData();
                }
            }
        });
    }

    /**
     * 跳转至添加房屋界面
     */
    public void toAddHouse() {
        mHouseListView.toAddHouse();
    }

    /**
     * 设置楼栋选择器
     *
     * @param postion 选中的楼栋位置
     */
    public void setBuildingChoose(int postion) {
        // Position 0 resets the selector title to headers[0]. Any other position shows its label
        // only if it differs from the current one.
        if (postion == 0) {
            //设置选择
            mHouseListView.setSelectorChoose(headers[0]);
        } else if (mBuildingPostion != postion) {
            //设置选择
            mHouseListView.setSelectorChoose(buildingList.get(postion));
        }
        // Changing the building makes the chosen unit meaningless. The unit position goes back to
        // 0 and unitList is emptied before units are fetched again.
        if (mBuildingPostion != postion) {
            mUnitPostion = 0;
            unitList.clear();
            unitAdapter.notifyDataSetChanged();
            //设置默认值
            mHouseListView.setSelectorDef(headers[1], 2);
            // Assigned before refreshData and queryUnit, because both read mBuildingPostion to
            // pick the building id. Choosing the same position again skips this block and only
            // hides the selector.
            mBuildingPostion = postion;
            //刷新数据
            refreshData();
            //如果postion不是第一项，则需要查询单元数据
            if (mBuildingPostion != 0) queryUnit();
        }
        //隐藏选择器
        mHouseListView.hideSelector();
    }

    /**
     * 设置楼栋单元选择器
     *
     * @param postion 选中的单元位置
     */
    public void setUnitChoose(int postion) {
        if (postion == 0) {
            //设置选择
            mHouseListView.setSelectorChoose(headers[1]);
        } else if (mUnitPostion != postion) {
            //设置选择
            mHouseListView.setSelectorChoose(unitList.get(postion));
        }
        // Only a changed unit position triggers a new page-1 query.
        if (mUnitPostion != postion) {
            mUnitPostion = postion;
            //刷新数据
            refreshData();
        }
        //隐藏选择器
        mHouseListView.hideSelector();
    }

    /**
     * 删除房屋
     *
     * @param model    要删除的房屋
     * @param position 房屋在列表中的位置
     */
    private void deleteHouse(House model, final int position) {
        //展示加载动画
        mHouseListView.showLoading(AppGlobals.getString2(R.string.del_loading_prompt));
        // position is the row index at swipe time. On success that row is removed from the
        // adapter.
        mHouseBiz.del(model, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String errMsg) {
                //隐藏加载动画
                mHouseListView.hideLoading();
                //提示删除失败
                mHouseListView.showErr(errMsg);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                //隐藏加载动画
                mHouseListView.hideLoading();
                //提示删除成功
                mHouseListView.showSuccess(AppGlobals.getString2(R.string.del_success));
                //删除数据
                mHouseAdapter.delData(position);
                // Cleared so that updateData cannot patch a row index that no longer holds this
                // house.
                mCurrentHouse = null;
            }
        });
    }

    /**
     * 返回
     */
    @Override
    public void toBack() {
        // Ignores rapid repeat taps, then finishes the current activity through AppManager.
        if (AppUtils.isFastClick()) return;
        AppManager.getInstance().finishActivity();
    }
}

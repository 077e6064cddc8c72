/*
 * Lists the buildings of the current community with paging, search keyword, swipe-to-delete and
 * tap-to-open. start creates the adapter and its listeners, and initData then loads page 1.
 * Tapping a row remembers that building and its position so updateData can refresh that single row
 * after the detail or edit screen returns. refreshData, loadMoreData and delBuilding all go
 * through the building biz and update the adapter in their callbacks.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import android.content.Intent;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.building.adapter.recyclerview.BuildingAdapter;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingListView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 功能描述楼栋管理
 */

public class BuildingListPresenter implements BaseTag {

    /**
     * The page last requested. refreshData resets it to 1, and loadMoreData advances it before
     * each request.
     */
    private int pageNum = 1;
    private IBuildingListView mBuildingListView;

    private IBuildingBiz mBuildingBiz;
    /**
     * The building last opened from the list; updateData uses it to re-fetch the row. A delete or
     * reload clears it.
     */
    private Building mCurrentBuilding;
    /**
     * The adapter position of mCurrentBuilding. It is only meaningful while mCurrentBuilding is
     * set.
     */
    private int mCurrentSelectedPos = 0;
    private BuildingAdapter mBuildingAdapter;

    public BuildingListPresenter(IBuildingListView mBuildingListView) {
        this.mBuildingListView = mBuildingListView;
        this.mBuildingListView.setPresenter(this);
        mBuildingBiz = new BuildingBiz();
    }

    /**
     * The adapter is created here, so start must run before initData, whose refreshData callbacks
     * write into mBuildingAdapter.
     */
    @Override
    public void start() {
        mBuildingListView.initView();
        mBuildingAdapter = new BuildingAdapter();
        mBuildingAdapter.setOnSwipeListener(new OnSwipeListener<Building>() {
            @Override
            public void onClickItem(Building data, int pos) {
                if (AppUtils.isFastClick()) return;
                mCurrentBuilding = data;
                mCurrentSelectedPos = pos;
                Intent intent = new Intent();
                // Passed under the "building" key that the detail presenter reads back.
                intent.putExtra("building",data);
                mBuildingListView.toDetail(intent);
            }

            @Override
            public void onDel(Building data, final int pos) {
                if (AppUtils.isFastClick()) return;
                // Deletion happens only after the confirm button; cancel just dismisses the
                // dialog.
                mBuildingListView.showAlertDialog(AppGlobals.getString2(R.string.del_sumbit),
                        new DialogButton(AppGlobals.getString2(R.string.CONFIRM), (dialog, which) -> {
                            dialog.dismiss();
                            delBuilding(data,pos);
                        }), new DialogButton(AppGlobals.getString2(R.string.cancel), (dialog, which) -> dialog.dismiss()));
            }
        });
        mBuildingListView.setAdapter(mBuildingAdapter);
    }


    /**
     * 删除
     */
    private void delBuilding(Building delBuilding,int pos){
        mBuildingListView.showLoading(AppGlobals.getString2(R.string.del_loading_prompt));
        mBuildingBiz.del(delBuilding, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                mBuildingListView.showErr(msg);
                mBuildingListView.hideLoading();
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                mBuildingListView.showSuccess(AppGlobals.getString2(R.string.del_success));
                mBuildingAdapter.delData(pos);
                mCurrentBuilding = null;
                mBuildingListView.hideLoading();

            }
        });
    }

    @Override
    public void initData() {
        mBuildingListView.setPageTitle(AppGlobals.getString2(R.string.building_manage));
        refreshData();
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick()) return;
        AppManager.getInstance().finishActivity();
    }


    /**
     * 根据id查询楼栋
     */
    public void updateData(){
        // Nothing to refresh unless a row was opened since the last reload or delete.
        if (mCurrentBuilding == null) return;
        mBuildingBiz.findById(mCurrentBuilding.getId(), new ResultCallback<Building>() {
            @Override
            public void onError(int errorCode, String msg) {
                // A failed lookup is reported through the no-data view with the error message.
                mBuildingListView.showNoData(msg);
            }

            @Override
            public void onSuccess(Building currentBuilding) {
                // The row is replaced only when the fetched building differs by equals, and only
                // while the list still remembers it (a reload meanwhile forgets it).
                if(mCurrentBuilding != null && !mCurrentBuilding.equals(currentBuilding) ){
                    mBuildingAdapter.updateData(mCurrentSelectedPos,currentBuilding);
                    mBuildingListView.hideNoData();
                }
            }
        });
    }

    /**
     * Always reloads from page 1 with page size 10, using the view's current search keyword.
     */
    public void refreshData() {
        pageNum  = 1;
        // Clearing the remembered building means a pending updateData result arriving after this
        // reload is ignored.
        mCurrentBuilding = null;

        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(pageNum);
        building.setPageSize(10);
        building.setKeyword(mBuildingListView.getKeyword());
        mBuildingBiz.findAll(building, new ResultCallback<PageResult<Building>>() {
            @Override
            public void onError(int errorCode, String msg) {
                mBuildingListView.hideRefresh(false);
                mBuildingListView.showErr(msg);
            }

            @Override
            public void onSuccess(PageResult<Building> buildingPageResult) {
                List<Building> buildings = buildingPageResult.getRecords();
                // Both branches replace the adapter contents, so an empty result empties the list.
                // Only the refresh flag and the no-data view differ.
                if(buildings.size() > 0 ){
                    mBuildingAdapter.refreshData(buildings);
                    mBuildingListView.hideRefresh(true);
                    mBuildingListView.hideNoData();
                }else{
                    mBuildingAdapter.refreshData(buildings);
                    mBuildingListView.hideRefresh(false);
                    mBuildingListView.showNoData();
                }
            }
        });
    }

    public void loadMoreData(){
        // The page number is advanced before the request. An error steps it back; an empty page
        // leaves it advanced, and the next refreshData resets it to 1.
        pageNum++;
        // Captured so that a late error only undoes its own step. Suppose page 3 was requested and
        // a refresh reset pageNum to 1 in the meantime: the check fails and pageNum stays 1.
        final int requestedPage = pageNum;

        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(pageNum);
        building.setPageSize(10);
        building.setKeyword(mBuildingListView.getKeyword());
        mBuildingBiz.findAll(building, new ResultCallback<PageResult<Building>>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (pageNum == requestedPage) pageNum--;
                mBuildingListView.hideLoadMore(false);
                mBuildingListView.showNoData(msg);
            }

            @Override
            public void onSuccess(PageResult<Building> buildingPageResult) {
                List<Building> buildings = buildingPageResult.getRecords();
                if(buildings.size() > 0 ){
                    // Appends to the existing rows, unlike refreshData, which replaces them.
                    mBuildingAdapter.addData(buildings);
                    mBuildingListView.hideLoadMore(true);
                    mBuildingListView.hideNoData();
                }else{
                    mBuildingListView.hideLoadMore(false);
                    mBuildingListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }

            }
        });
    }

    /**
     * Debounced like the other navigation actions so a double tap opens one screen.
     */
    public void toAddBuilding() {
        if (AppUtils.isFastClick()) return;
        mBuildingListView.toAddBuilding();
    }
}

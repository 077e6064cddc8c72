/*
 * Shows the community's repair records for the status that the view reports, five per page ordered
 * by modified_time, and opens a detail screen for a tapped record. initData loads the first page
 * through refreshData, and loadMoreData appends the following pages using the shared pageNum. Both
 * callbacks use the adapter built in start. A tap remembers the record and its row position, so a
 * later updateData can fetch that record again and replace its row.
 */
package com.fennotor.intellectualpropertyan.module.repair.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.repair.adapter.RepairAdapter;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsGeneralActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsOperationActivity;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairListView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

import java.util.List;

public class RepairListPresenter implements BaseTag {

    /**
     * The page last requested. loadMoreData raises it before the request and lowers it again on
     * failure, so a failed page is requested again on the next load-more.
     */
    private int pageNum = 1;
    private IRepairListView mRepairListView;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;
    private RepairAdapter mRepairAdapter;
    /**
     * The position and record of the last tapped row, kept for updateData.
     * mCurrentPropertyMaintenance stays null until the first tap, and updateData checks for that.
     */
    private int mCurrentSelectedPos;
    private PropertyMaintenance mCurrentPropertyMaintenance;

    public RepairListPresenter(IRepairListView mRepairListView) {
        this.mRepairListView = mRepairListView;
        this.mRepairListView.setPresenter(this);
        this.mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        pageNum++;

        PropertyMaintenance propertyMaintenance = new PropertyMaintenance();
        int status = mRepairListView.getStatus();
        // Status 4 also sets the finished flag; every other status sends only the status value.
        // refreshData builds the same filter and differs only in the page number, so a change to
        // one query needs the same change in the other.
        if (status == 4) {//已完成
            propertyMaintenance.setFinished(true);
        }
        propertyMaintenance.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyMaintenance.setStatus(status);
        propertyMaintenance.setPageNum(pageNum);
        propertyMaintenance.setPageSize(5);
        propertyMaintenance.setOrderBy("modified_time");
        mPropertyMaintenanceBiz.findAll(propertyMaintenance, new ResultCallback<PageResult<PropertyMaintenance>>() {
            @Override
            public void onError(int code, String errMsg) {
                pageNum--;
                mRepairListView.hideLoadMore(false);
                mRepairListView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(PageResult<PropertyMaintenance> data) {
                List<PropertyMaintenance> propertyMaintenances = data.getRecords();
                // A non-empty page is appended. An empty page stops load-more and shows a warning,
                // and the shown rows stay as they are.
                if (propertyMaintenances.size() > 0) {
                    mRepairAdapter.addData(propertyMaintenances);
                    mRepairListView.hideLoadMore(true);
                    mRepairListView.hideNoData();
                } else {
                    mRepairListView.hideLoadMore(false);
                    mRepairListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Refresh restarts from page 1 and, on success, replaces the adapter's rows instead of
        // appending to them.
        pageNum = 1;

        PropertyMaintenance propertyMaintenance = new PropertyMaintenance();
        int status = mRepairListView.getStatus();
        propertyMaintenance.setCommunityId(MyApplication.COMMUNITY_ID);
        if (status == 4) {//已完成
            propertyMaintenance.setFinished(true);
        }
        propertyMaintenance.setStatus(status);
        propertyMaintenance.setPageNum(pageNum);
        propertyMaintenance.setPageSize(5);
        propertyMaintenance.setOrderBy("modified_time");
        mPropertyMaintenanceBiz.findAll(propertyMaintenance, new ResultCallback<PageResult<PropertyMaintenance>>() {
            @Override
            public void onError(int code, String errMsg) {
                mRepairListView.showNoData(errMsg);
                mRepairListView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<PropertyMaintenance> data) {
                List<PropertyMaintenance> propertyMaintenances = data.getRecords();
                // An empty first page hides the refresh indicator and shows the no-data view,
                // without clearing the adapter's rows.
                if (propertyMaintenances.size() > 0) {
                    mRepairAdapter.refreshData(propertyMaintenances);
                    mRepairListView.hideRefresh(true);
                    mRepairListView.hideNoData();
                } else {
                    mRepairListView.hideRefresh(false);
                    mRepairListView.showNoData();
                }
            }
        });
    }

    @Override
    public void start() {
        mRepairListView.initView();
        // A status of -1 puts the adapter into its view-detail mode. The status is read once here,
        // when the adapter is created.
        boolean isViewDetail = mRepairListView.getStatus() == -1;
        mRepairAdapter = new RepairAdapter(isViewDetail);
        mRepairAdapter.setOnSwipeListener(new OnSwipeListener<PropertyMaintenance>() {
            @Override
            public void onClickItem(PropertyMaintenance data, int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                mCurrentPropertyMaintenance = data;
                mCurrentSelectedPos = position;
                Intent intent = new Intent();
                intent.putExtra("propertyMaintenance", data);
                int status = data.getStatus();
                // Records with status 0 or 5 open RepairsGeneralActivity, and every other status
                // opens RepairsOperationActivity. Both receive the record under the
                // "propertyMaintenance" extra.
                if (0 == status || 5 == status) {
                    mRepairListView.toDetail(intent, RepairsGeneralActivity.class);
                } else {
                    mRepairListView.toDetail(intent, RepairsOperationActivity.class);
                }
            }

            @Override
            public void onDel(PropertyMaintenance data, int position) {

            }
        });
        mRepairListView.setAdapter(mRepairAdapter);
    }

    /**
     * 更新数据
     */
    public void updateData() {
        // There is nothing to reload until a row has been tapped.
        if (null == mCurrentPropertyMaintenance) {
            return;
        }
        mPropertyMaintenanceBiz.findById(mCurrentPropertyMaintenance.getId(), new ResultCallback<PropertyMaintenance>() {
            @Override
            public void onError(int code, String errMsg) {
                mRepairListView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(PropertyMaintenance data) {
                // This relies on PropertyMaintenance.equals. When equals reports the fetched
                // record equal to the remembered one, the row is left alone; otherwise the row at
                // mCurrentSelectedPos is replaced with the fetched copy.
                if (mCurrentPropertyMaintenance.equals(data)) {
                    return;
                }
                mRepairAdapter.updateData(mCurrentSelectedPos, data);
                mRepairListView.hideNoData();
            }
        });
    }

    public void toBack() {
    }
}

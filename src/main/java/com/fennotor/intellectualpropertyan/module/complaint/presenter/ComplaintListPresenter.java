/*
 * Loads the current community's complaints page by page into a ComplaintAdapter shown by the list
 * view. start must run first, because it builds the adapter that every fetch callback writes to.
 * refreshData then resets to page 1, and loadMoreData appends the next page. A row tap remembers
 * the complaint and its position and opens the detail screen; updateData later fetches that
 * complaint again to patch its row.
 */
package com.fennotor.intellectualpropertyan.module.complaint.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.ibiz.IComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.complaint.adapter.ComplaintAdapter;
import com.fennotor.intellectualpropertyan.module.complaint.view.IComplaintListView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

/**
 * @ClassName: ComplaintListPresenter
 * @Description: 投诉列表
 */
public class ComplaintListPresenter implements BaseTag {

    private IComplaintListView mComplaintListView;
    private ComplaintAdapter mComplaintAdapter;
    private Complaint mComplaint;
    private IComplaintBiz mComplaintBiz;
    /**
     * Adapter position of the last tapped row, kept together with mComplaint for updateData.
     */
    private int mCurrentSelectedPos;
    /**
     * Last page requested; refreshData resets it to 1 and loadMoreData moves it forward one page
     * per call.
     */
    private int pageNum = 1;


    public ComplaintListPresenter(IComplaintListView complaintListView) {
        this.mComplaintListView = complaintListView;
        this.mComplaintListView.setPresenter(this);
        mComplaintBiz = new ComplaintBiz();
    }


    public void initData() {
        refreshData();
    }

    public void loadMoreData() {
        // Incremented before the request and undone in onError, so a failed page is requested
        // again next time. For example, page 2 fails, pageNum drops back to 1, and the next call
        // retries page 2.
        pageNum++;

        int type = mComplaintListView.getStatus();

        Complaint complaint = new Complaint();
        complaint.setOwnerType(3);
        complaint.setOwnerId(MyApplication.COMMUNITY_ID);
        complaint.setStatus(type);
        complaint.setPageNum(pageNum);
        complaint.setPageSize(5);
        // Sorts by status ascending, then by modification time when the view asks for status 1 and
        // by creation time otherwise, giving for example "status asc,modified_time".
        complaint.setOrderBy(StringUtils.join("status asc,", 1 == type ? "modified_time" : "created_time"));


        mComplaintBiz.findAll(complaint, new ResultCallback<PageResult<Complaint>>() {
            @Override
            public void onError(int code, String msg) {
                pageNum--;
                mComplaintListView.hideLoadMore(false);
                mComplaintListView.showNoData(msg);
            }

            @Override
            public void onSuccess(PageResult<Complaint> data) {
                List<Complaint> records = data.getRecords();
                // An empty page leaves pageNum advanced and reports that there is no more data
                // instead of an error.
                if(records.size() > 0) {
                    mComplaintAdapter.addData(records);
                    mComplaintListView.hideLoadMore(true);
                    mComplaintListView.hideNoData();
                }else {
                    mComplaintListView.hideLoadMore(false);
                    mComplaintListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }

        });
    }

    public void refreshData() {
        pageNum = 1;
        int type = mComplaintListView.getStatus();

        Complaint complaint = new Complaint();
        complaint.setOwnerType(3);
        complaint.setOwnerId(MyApplication.COMMUNITY_ID);
        complaint.setStatus(type);
        complaint.setPageNum(pageNum);
        complaint.setPageSize(5);
        // Same filter and page size as loadMoreData, but always for page 1.
        complaint.setOrderBy(StringUtils.join("status asc,", 1 == type ? "modified_time" : "created_time"));

        mComplaintBiz.findAll(complaint, new ResultCallback<PageResult<Complaint>>() {
            @Override
            public void onError(int code, String msg) {
                // A failed refresh leaves the adapter's current rows in place.
                mComplaintListView.showNoData(msg);
                mComplaintListView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<Complaint> data) {
                List<Complaint> records = data.getRecords();
                // An empty first page clears the adapter and shows the no-data state.
                if(records.size() > 0) {
                    mComplaintAdapter.refreshData(records);
                    mComplaintListView.hideRefresh(true);
                    mComplaintListView.hideNoData();
                }else {
                    mComplaintAdapter.refreshData(records);
                    mComplaintListView.hideRefresh(false);
                    mComplaintListView.showNoData();
                }
            }

        });
    }


    public void start() {
        // The view is set up before the adapter is created; the adapter must exist before
        // initData, because both fetch callbacks call into it.
        mComplaintListView.initView();
        // 投诉列表
        mComplaintAdapter = new ComplaintAdapter();
        mComplaintAdapter.setOnSwipeListener(new OnSwipeListener<Complaint>() {
            @Override
            public void onClickItem(Complaint data, int position) {
                mComplaint = data;
                mCurrentSelectedPos = position;
                // 详情
                Intent intent = new Intent();
                intent.putExtra("complaint", data);
                // Flag 102 makes ComplaintOperationPresenter reload this complaint by id instead
                // of showing the copy carried in the intent.
                intent.putExtra("flag", 102);
                mComplaintListView.toDetail(intent);
            }

            @Override
            public void onDel(Complaint data, int position) {
            }
        });
        mComplaintListView.setAdapter(mComplaintAdapter);
    }

    /**
     * 更新指定数据
     */
    public void updateData() {
        // There is nothing to update until a row has been tapped.
        if (null == mComplaint) {
            return;
        }

        mComplaintBiz.findById(mComplaint.getId(), new ResultCallback<Complaint>() {
            @Override
            public void onError(int code, String msg) {
                mComplaintListView.showNoData(msg);
            }

            @Override
            public void onSuccess(Complaint data) {
                // The row is replaced only when equals reports that the fetched complaint differs
                // from the copy saved at tap time.
                if (!mComplaint.equals(data)) {
                    mComplaintAdapter.updateData(mCurrentSelectedPos, data);
                    mComplaintListView.hideNoData();
                }
            }
        });
    }


    public void toBack() {

    }
}

/*
 * Lists the community's employees page by page and lets the user pick one to assign a repair
 * record to. start builds the adapter and its click listener, which keep one selection in
 * mSelectedPos and mEmployee. refresh and loadMore fetch pages of ten, filtered by the view's
 * keyword and MyApplication.COMMUNITY_ID, and share pageNum. assign reads the repair record from
 * the view's intent, submits it with the selected employee's ids, posts a MessagesEvent on success
 * and then reloads the record through queryDetail. start has to run before refresh, loadMore or
 * any click, because those use the adapter it creates.
 */
package com.fennotor.intellectualpropertyan.module.repair.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IEmployeeBiz;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.EmployeeBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.repair.adapter.EmployeeListAdapter;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsGeneralActivity;
import com.fennotor.intellectualpropertyan.module.repair.view.IEmployeeListView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EmployeeListPresenter implements BaseTag {

    /**
     * The page last requested. refresh resets it to 1 and loadMore raises it before each request,
     * so a refresh followed by two load-mores asks for pages 1, 2 and 3.
     */
    private int pageNum = 1;
    private IEmployeeListView mEmployeeListView;
    private IEmployeeBiz mEmployeeBiz;
    private EmployeeListAdapter mEmployeeListAdapter;
    /**
     * The adapter position of the selected employee, or -1 when none is selected. It is set
     * together with mEmployee by the item click listener, and both are cleared together by a
     * non-empty refresh.
     */
    private int mSelectedPos = -1;

    /**
     * 当前选中的员工
     */
    private Employee mEmployee;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;


    public EmployeeListPresenter(IEmployeeListView mEmployeeListView) {
        this.mEmployeeListView = mEmployeeListView;
        this.mEmployeeListView.setPresenter(this);
        mEmployeeBiz = new EmployeeBiz();
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void initData() {

    }

    /**
     * Fetches the repair record again after a successful assignment and hands the fresh copy to
     * the view, which opens the operation screen. On failure it closes the current activity
     * through AppManager and also closes RepairsGeneralActivity, so neither screen stays open.
     */
    private void queryDetail(final String repairId) {
        mPropertyMaintenanceBiz.findById(repairId, new ResultCallback<PropertyMaintenance>() {
            @Override
            public void onError(int code, String errMsg) {
                mEmployeeListView.hideLoading();
                mEmployeeListView.showErr(errMsg);
                AppManager.getInstance().finishActivity();
                AppManager.getInstance().finishActivity(RepairsGeneralActivity.class);
            }

            @Override
            public void onSuccess(PropertyMaintenance data) {
                mEmployeeListView.hideLoading();
                mEmployeeListView.toRepairsOperationActivity(data);
            }
        });
    }

    /**
     * 指派
     */
    public void assign() {

        if (AppUtils.isFastClick()) {
            return;
        }

        // The record arrives as the "propertyMaintenance" serializable extra, the same key that
        // RepairListPresenter puts and RepairsGeneralPresenter reads.
        Intent intent = mEmployeeListView.getCurrentIntent();
        PropertyMaintenance propertyMaintenance = (PropertyMaintenance) intent
                .getSerializableExtra("propertyMaintenance");

        // When no employee is chosen, only a warning is shown: no loading indicator appears and no
        // request is sent.
        if (mEmployee == null) {
            mEmployeeListView.showWarning(AppGlobals.getString2(R.string.assign_employee));
            return;
        }
        mEmployeeListView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // Only the record id and the two assignee ids are sent, in a new object rather than the
        // full record read from the intent.
        PropertyMaintenance db = new PropertyMaintenance();
        db.setId(propertyMaintenance.getId());
        db.setAssignedUserId(mEmployee.getUserId());
        db.setAssignedEmployeeId(mEmployee.getId());
        mPropertyMaintenanceBiz.assign(db, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String errMsg) {
                mEmployeeListView.hideLoading();
                mEmployeeListView.showErr(errMsg);
            }

            @Override
            public void onSuccess(SimpleResponse data) {
                mEmployeeListView.showSuccess(AppGlobals.getString2(R.string.assign_success));
                // 指派成功
                MessagesEvent messagesEvent = new MessagesEvent();
                // Subscribers on the default EventBus receive type 106. The loading indicator is
                // not hidden here; it stays up until queryDetail's callback hides it.
                messagesEvent.setType(106);
                EventBus.getDefault().post(messagesEvent);
                queryDetail(propertyMaintenance.getId());
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        pageNum++;

        Employee employee = new Employee();
        employee.setPageNum(pageNum);
        employee.setPageSize(10);
        employee.setKeyword(mEmployeeListView.getKeyword());
        employee.setSubOrganizationId(MyApplication.COMMUNITY_ID);
        mEmployeeBiz.findAll(employee, new ResultCallback<PageResult<Employee>>() {
            @Override
            public void onError(int code, String errMsg) {
                // The page was not loaded, so the next load-more asks for it again.
                pageNum--;
                mEmployeeListView.hideLoadMore(false);
                mEmployeeListView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(PageResult<Employee> data) {
                List<Employee> employees = data.getRecords();
                // A non-empty page is appended to the adapter. An empty page ends load-more with a
                // warning and leaves the rows already shown in place.
                if (employees.size() > 0) {
                    mEmployeeListAdapter.addData(employees);
                    mEmployeeListView.hideLoadMore(true);
                    mEmployeeListView.hideNoData();
                } else {
                    mEmployeeListView.hideLoadMore(false);
                    mEmployeeListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Refresh always restarts from the first page, whatever load-more had reached.
        pageNum = 1;

        Employee employee = new Employee();
        employee.setPageNum(pageNum);
        employee.setPageSize(10);
        employee.setKeyword(mEmployeeListView.getKeyword());
        employee.setSubOrganizationId(MyApplication.COMMUNITY_ID);
        mEmployeeBiz.findAll(employee, new ResultCallback<PageResult<Employee>>() {
            @Override
            public void onError(int code, String errMsg) {
                mEmployeeListView.hideRefresh(false);
                mEmployeeListView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(PageResult<Employee> data) {
                List<Employee> employees = data.getRecords();
                if (employees.size() > 0) {
                    // The selection is cleared only when new rows replace the list, because the
                    // old positions no longer match. An empty result leaves the adapter, and with
                    // it the old selection, untouched.
                    mSelectedPos = -1;
                    mEmployee = null;
                    mEmployeeListAdapter.refreshData(employees);
                    mEmployeeListView.hideRefresh(true);
                    mEmployeeListView.hideNoData();
                } else {
                    mEmployeeListView.hideRefresh(false);
                    mEmployeeListView.showNoData();
                }
            }
        });
    }

    /**
     * 返回
     */
    public void toBack() {
        // A tap that AppUtils.isFastClick flags as repeated is ignored, so one gesture cannot
        // close two activities.
        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }

    @Override
    public void start() {
        mEmployeeListView.initView();
        mEmployeeListView.setPageTitle(AppGlobals.getString2(R.string.repair_do));

        mEmployeeListAdapter = new EmployeeListAdapter();
        mEmployeeListView.setAdapter(mEmployeeListAdapter);
        mEmployeeListAdapter.setOnSwipeListener(new OnSwipeListener<Employee>() {
            @Override
            public void onClickItem(Employee data, int position) {
                // Tapping the row that is already selected does nothing, so a selection can be
                // moved here but not cleared. For example, with row 2 selected, tapping row 5
                // unflags the row 2 employee and redraws row 2, then flags and redraws row 5.
                if (mSelectedPos != position) {
                    if (mSelectedPos != -1) {
                        mEmployee.setSelected(false);
                        mEmployeeListAdapter.updateData(mSelectedPos, mEmployee);
                    }
                    mSelectedPos = position;
                    mEmployee = data;
                    mEmployee.setSelected(true);
                    mEmployeeListAdapter.updateData(mSelectedPos, mEmployee);
                }
            }

            @Override
            public void onDel(Employee data, int position) {

            }
        });
    }
}

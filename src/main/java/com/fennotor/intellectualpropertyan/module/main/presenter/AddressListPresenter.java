/*
 * Shows a paged employee phone list, ten per page, filtered by the view's keyword, the selected
 * community and the company; tapping an employee dials their telephone. When
 * MyApplication.COMPANY_ID is set, a community selector is loaded with an "all" entry first. A
 * choice made in the list or in the popup (through mHandler) updates mSelectedPos and mCommunity
 * and triggers refresh. Otherwise a single community built from MyApplication.COMMUNITY_ID is used
 * and the selector is hidden. refresh replaces dataList from page 1, loadMore appends the next
 * page, and both stop with a prompt when MyApplication.ROLE_ID is blank.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.intellectualpropertyan.ibiz.ICommunityBiz;
import com.fennotor.intellectualpropertyan.ibiz.IEmployeeBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.CommunityBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.EmployeeBiz;
import com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview.EmployeeAdapter;
import com.fennotor.intellectualpropertyan.module.main.view.IAddressListView;
import com.fennotor.intellectualpropertyan.widget.ChooseCommunityPopupWindow;
import com.fennotor.intellectualpropertyan.widget.adapter.CommunityAdapter;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class AddressListPresenter implements BaseTag {
    private IAddressListView mAddressListView;

    /**
     * Backing list shared with mEmployeeAdapter. It is only assigned in the constructor and
     * afterwards changed in place, with the adapter notified, so the adapter always reads the
     * current rows.
     */
    private List<Employee> dataList;
    private EmployeeAdapter mEmployeeAdapter;
    private IEmployeeBiz mEmployeeBiz;
    /**
     * Last page requested. refresh resets it to 1; loadMore increments it before the request and
     * decrements it on error.
     */
    private int pageNum = 1;

    private List<Community> communities;
    private CommunityAdapter mCommunityAdapter;

    private ICommunityBiz mCommunityBiz;
    /**
     * Index in communities of the entry marked as selected. It starts at 0, which is where
     * getCommunitiesByCompanyId puts the "all" entry.
     */
    private int mSelectedPos = 0;
    /**
     * Community used as the filter. With the selector in use it stays null until the first
     * selection, so the first refresh sends no sub-organization filter.
     */
    private Community mCommunity;

    /**
     * Receives the popup's choice on the main thread, reading msg.what as the index into
     * communities, and applies the same selection steps as the list click listener. Choosing the
     * index that is already selected does nothing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int pos = msg.what;
            if (mSelectedPos != pos) {

                // The old entry is cleared before the index moves, so only one entry carries the
                // selected flag.
                communities.get(mSelectedPos).setSelected(false);

                mSelectedPos = pos;
                mCommunity = communities.get(mSelectedPos);
                mCommunity.setSelected(true);
                mCommunityAdapter.notifyDataSetChanged();

                mAddressListView.toSelectedPosition(pos);
                refresh();
            }
        }
    };

    public AddressListPresenter(IAddressListView addressListView) {
        mAddressListView = addressListView;
        mAddressListView.setPresenter(this);
        mEmployeeBiz = new EmployeeBiz();
        mCommunityBiz = new CommunityBiz();
        dataList = new ArrayList<>();
        communities = new ArrayList<>();
    }

    @Override
    public void start() {
        mAddressListView.initView();

        // The adapters are created after initView, over the presenter's own lists, so later clear
        // and addAll calls appear after notifyDataSetChanged.
        mEmployeeAdapter = new EmployeeAdapter(mAddressListView.getMe(), R.layout.recyclerview_item_address_list, dataList);
        mAddressListView.setAdapter(mEmployeeAdapter);
        mEmployeeAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The employee's telephone is dialed directly; a null entry is ignored.
                Employee employee = dataList.get(position);
                if (employee != null) {
                    AppUtils.callPhone(employee.getTelephone());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mCommunityAdapter = new CommunityAdapter(mAddressListView.getMe(), R.layout.recyclerview_item_selector, communities);
        mAddressListView.setCommunityAdapter(mCommunityAdapter);
        mCommunityAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mSelectedPos != position) {

                    communities.get(mSelectedPos).setSelected(false);

                    mSelectedPos = position;
                    mCommunity = communities.get(mSelectedPos);
                    mCommunity.setSelected(true);
                    mCommunityAdapter.notifyDataSetChanged();

                    mAddressListView.toSelectedPosition(position);
                    refresh();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // Both branches call refresh at once; with a company ID this happens before the community
        // list has arrived.
        if (StringUtils.isNotBlank(MyApplication.COMPANY_ID)) {
            getCommunitiesByCompanyId();
            mAddressListView.showCommunityList();
        } else {
            mCommunity = new Community();
            mCommunity.setId(MyApplication.COMMUNITY_ID);
            mAddressListView.hideCommunityList();
        }
        refresh();
    }

    private void getCommunitiesByCompanyId() {
        Community community = new Community();
        // Only the first page, of up to 100 communities, is fetched for the selector.
        community.setPageNum(1);
        community.setPageSize(100);
        community.setCompanyId(MyApplication.COMPANY_ID);
        mCommunityBiz.findAll(community, new ResultCallback<PageResult<Community>>() {
            @Override
            public void onError(int returnCode, String message) {
                mAddressListView.showWarning(message);
            }

            @Override
            public void onSuccess(PageResult<Community> communityPageResult) {
                List<Community> dataList = communityPageResult.getRecords();
                // An empty result leaves the current list untouched. Otherwise the list is rebuilt
                // with a synthetic "all" entry first. That entry has no ID, so selecting it adds
                // no sub-organization filter.
                if (dataList.size() > 0) {
                    communities.clear();

                    Community community = new Community();
                    community.setName(AppGlobals.getString2(R.string.all));
                    community.setSelected(true);

                    communities.add(community);
                    communities.addAll(dataList);
                    mCommunityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void toBack() {

    }

    /**
     * 上拉加载
     */
    public void loadMore() {
        // Without a role ID no request is made: load-more is ended with false and the address list
        // prompt is shown.
        if (StringUtils.isBlank(MyApplication.ROLE_ID)) {
            mAddressListView.hideLoadMore(false);
            mAddressListView.showNoData(AppGlobals.getString2(R.string.address_list_prompt));
            return;
        }
        pageNum++;
        Employee employee = new Employee();
        employee.setPageNum(pageNum);
        employee.setKeyword(mAddressListView.getKeyword());
        employee.setPageSize(10);
        // A blank community ID, as on the "all" entry, sends no sub-organization filter, and a
        // blank company ID sends no company filter; refresh builds the same query.
        if (mCommunity != null) {
            String subOrganizationId = mCommunity.getId();
            if (StringUtils.isNotBlank(subOrganizationId))
                employee.setSubOrganizationId(subOrganizationId);
        }
        if (StringUtils.isNotBlank(MyApplication.COMPANY_ID)) {
            employee.setCompanyId(MyApplication.COMPANY_ID);
        }
        mEmployeeBiz.findAll(employee, new ResultCallback<PageResult<Employee>>() {
            @Override
            public void onError(int returnCode, String message) {
                // Undoes the increment. If the request for page 2 fails, pageNum returns to 1, so
                // the next loadMore asks for page 2 again.
                pageNum--;
                mAddressListView.hideLoadMore(false);
                mAddressListView.showErr(message);
            }

            @Override
            public void onSuccess(PageResult<Employee> employeePageResult) {
                List<Employee> dataList = employeePageResult.getRecords();
                // A non-empty page is appended. An empty page keeps the rows already loaded and
                // reports that there is no more data.
                if (dataList.size() > 0) {
                    AddressListPresenter.this.dataList.addAll(dataList);
                    mEmployeeAdapter.notifyDataSetChanged();
                    mAddressListView.hideLoadMore(true);
                    mAddressListView.hideNoData();
                } else {
                    mAddressListView.hideLoadMore(false);
                    mAddressListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    public void refresh() {
        if (StringUtils.isBlank(MyApplication.ROLE_ID)) {
            mAddressListView.hideRefresh(false);
            mAddressListView.showNoData(AppGlobals.getString2(R.string.address_list_prompt));
            return;
        }
        // Starting again from page 1 means the next loadMore asks for page 2.
        pageNum = 1;
        Employee employee = new Employee();
        employee.setPageNum(pageNum);
        employee.setPageSize(10);
        employee.setKeyword(mAddressListView.getKeyword());
        if (mCommunity != null) {
            String subOrganizationId = mCommunity.getId();
            if (StringUtils.isNotBlank(subOrganizationId))
                employee.setSubOrganizationId(subOrganizationId);
        }
        if (StringUtils.isNotBlank(MyApplication.COMPANY_ID)) {
            employee.setCompanyId(MyApplication.COMPANY_ID);
        }
        mEmployeeBiz.findAll(employee, new ResultCallback<PageResult<Employee>>() {
            @Override
            public void onError(int returnCode, String message) {
                mAddressListView.hideRefresh(false);
                mAddressListView.showNoData(message);
            }

            @Override
            public void onSuccess(PageResult<Employee> employeePageResult) {
                List<Employee> dataList = employeePageResult.getRecords();
                // A non-empty first page replaces dataList. An empty one clears it, so no rows
                // from an earlier filter remain, and then shows the empty state.
                if (dataList.size() > 0) {
                    AddressListPresenter.this.dataList.clear();
                    AddressListPresenter.this.dataList.addAll(dataList);
                    mEmployeeAdapter.notifyDataSetChanged();
                    mAddressListView.hideRefresh(true);
                    mAddressListView.hideNoData();
                } else {
                    AddressListPresenter.this.dataList.clear();
                    mEmployeeAdapter.notifyDataSetChanged();
                    mAddressListView.hideRefresh(false);
                    mAddressListView.showNoData();
                }
            }
        });
    }

    public void showCommunityChoose() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The popup receives the list, the current index and mHandler; its choice comes back as a
        // message that mHandler handles.
        new ChooseCommunityPopupWindow(mAddressListView.getMe(), communities, mSelectedPos, mHandler).show();
    }
}

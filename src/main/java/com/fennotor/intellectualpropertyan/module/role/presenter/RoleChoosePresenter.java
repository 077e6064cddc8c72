/*
 * Drives a paged picker of roles: refresh() loads page one and replaces the rows, and loadMore()
 * fetches the next page and appends it. Both report back through the view's refresh and load-more
 * indicators. start() must run first, since it creates the adapter that both result callbacks
 * notify after changing dataList in place. Tapping a row hands that role back through the view and
 * closes the screen.
 */
package com.fennotor.intellectualpropertyan.module.role.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.ibiz.IRoleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview.RoleChooseAdapter;
import com.fennotor.intellectualpropertyan.module.role.view.IRoleChooseView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoleChoosePresenter implements BaseTag {
    /**
     * Last page requested; refresh() sets it back to 1, and loadMore() moves it forward one page
     * per call.
     */
    private          int                                        pageNum = 1;
    private          List<Role>                                 dataList = new ArrayList<>();
    private          IRoleChooseView                            mRoleListView;
    private          RoleChooseAdapter                          mRoleChooseAdapter;
    private          IRoleBiz                                  mRoleBiz;

    /**
     * Registers itself with the view and creates its own data source, so the view needs no other
     * setup to reach this presenter.
     */
    public RoleChoosePresenter(IRoleChooseView view) {
        mRoleListView = view;
        mRoleListView.setPresenter(this);
        mRoleBiz = new RoleBiz();
    }

    @Override
    public void initData() {
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        pageNum ++;
        // Captured so the error callback can tell whether another call has changed pageNum since
        // this request. For example, if loadMore() asks for page 3 and refresh() then sets pageNum
        // to 1, the rollback below is skipped.
        final int requestedPage = pageNum;
        // Same query as refresh() apart from the page number, so appended pages continue one
        // result set of 10 rows per page.
        Role role = new Role();
        role.setGroupType(1);
        role.setStrRoleType("3,5");
        role.setPageNum(pageNum);
        role.setPageSize(10);
        mRoleBiz.findAll(role, new ResultCallback<PageResult<Role>>() {
            @Override
            public void onSuccess(PageResult<Role> object) {
                List<Role> list = object.getRecords();
                // A non-empty page is appended after the rows already shown; an empty one leaves
                // the list as it is and tells the user there is no more data.
                if (list.size() > 0) {
                    dataList.addAll(list);
                    mRoleChooseAdapter.notifyDataSetChanged();
                    mRoleListView.hideLoadMore(true);
                    mRoleListView.hideNoData();
                } else {
                    mRoleListView.hideLoadMore(false);
                    mRoleListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Steps pageNum back, for example from 3 to 2, so the next loadMore() asks for the
                // failed page again.
                if (pageNum == requestedPage) {
                    pageNum --;
                }
                mRoleListView.showNoData(errMsg);
                mRoleListView.hideLoadMore(false);
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        pageNum = 1;
        Role role = new Role();
        role.setGroupType(1);
        role.setStrRoleType("3,5");
        role.setPageNum(pageNum);
        role.setPageSize(10);
        mRoleBiz.findAll(role, new ResultCallback<PageResult<Role>>() {
            @Override
            public void onSuccess(PageResult<Role> object) {
                List<Role> list = object.getRecords();
                // Only a non-empty first page replaces the rows; clearing before adding keeps
                // earlier pages from showing twice.
                if (list.size() > 0) {
                    dataList.clear();
                    dataList.addAll(list);
                    mRoleChooseAdapter.notifyDataSetChanged();
                    mRoleListView.hideRefresh(true);
                    mRoleListView.hideNoData();
                } else {
                    mRoleListView.hideRefresh(false);
                    mRoleListView.showNoData();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mRoleListView.showNoData(errMsg);
                mRoleListView.hideRefresh(false);
            }
        });
    }

    @Override
    public void start() {
        mRoleListView.initView();
        // 设置标题
        mRoleListView.setPageTitle(AppGlobals.getString2(R.string.role_choose));
        // 设置列表
        mRoleChooseAdapter = new RoleChooseAdapter(mRoleListView.getMe(), R.layout.recyclerview_item_role_choose, dataList);
        mRoleListView.setAdapter(mRoleChooseAdapter);
        mRoleChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList, the list the adapter was built from; the chosen role
                // goes to the view before the screen closes.
                mRoleListView.toReslut(dataList.get(position));
                mRoleListView.toBack();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 跳转到前页面
     */
    public void toBack() {
        // A tap that comes too soon after the previous one is ignored, so rapid repeat taps do not
        // call toBack() again.
        if (AppUtils.isFastClick()) {
            return;
        }
        mRoleListView.toBack();
    }

}

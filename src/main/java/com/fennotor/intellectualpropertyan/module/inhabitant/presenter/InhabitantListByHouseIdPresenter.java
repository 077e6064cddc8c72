/*
 * Loads the residents of one house, taken from the view's getHouse(), into a list paged at 10 rows
 * per page and keeps that list in step with the view. The constructor binds this presenter to the
 * view. start() builds the view and the row adapter, and initData() then runs the first refresh.
 * The fetch callbacks write into that adapter, so start() has to run before any fetch returns.
 * loadMoreData() appends later pages, and updateData() re-reads the last clicked resident so its
 * row can be patched in place.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.InhabitantAdapter;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantListByHouseIdView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 根据房屋id的住户列表呈现器
 */
public class InhabitantListByHouseIdPresenter implements BaseTag {

    /**
     * Page last requested. refreshData() resets it to 1, and loadMoreData() moves it forward
     * before fetching and moves it back if that fetch fails.
     */
    private int pageNum = 1;

    private IInhabitantListByHouseIdView mInhabitantListView;
    private IPropertyOwnerBiz mPropertyOwnerBiz;

    private InhabitantAdapter mInhabitantAdapter;

    /**
     * Resident whose row was last clicked; updateData() re-fetches it by id.
     */
    private PropertyOwner mCurrentPropertyOwner;

    /**
     * Adapter position of that clicked row; updateData() patches the row at this position.
     */
    private int mCurrentSelectedPos;

    public InhabitantListByHouseIdPresenter(IInhabitantListByHouseIdView inhabitantListView) {
        mInhabitantListView = inhabitantListView;
        // Registers this presenter with the view so the view can call back into it.
        mInhabitantListView.setPresenter(this);
        mPropertyOwnerBiz = new ProperyOwnerBiz();
    }

    public void initData() {
        refreshData();
    }

    public void loadMoreData() {
        // The counter is raised before the request is built, so the query asks for the next page;
        // after a refresh pageNum is 1 and this call asks for page 2.
        pageNum++;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        propertyOwner.setHouseId(mInhabitantListView.getHouse().getId());

        mPropertyOwnerBiz.findAll(propertyOwner, new ResultCallback<PageResult<PropertyOwner>>() {
            @Override
            public void onError(int code, String desc) {
                // Rolls the counter back so the next load-more retries the same page instead of
                // skipping it.
                pageNum--;
                mInhabitantListView.hideLoadMore(false);
                mInhabitantListView.showNoData(desc);
            }

            @Override
            public void onSuccess(PageResult<PropertyOwner> data) {
                List<PropertyOwner> list = data.getRecords();
                // An empty page means the end was reached: the loaded rows stay, the load-more
                // indicator closes with false and a no-more-data warning is shown.
                if (list.size() > 0) {
                    mInhabitantAdapter.addData(list);
                    mInhabitantListView.hideLoadMore(true);
                    mInhabitantListView.hideNoData();
                } else {
                    mInhabitantListView.hideLoadMore(false);
                    mInhabitantListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    public void refreshData() {
        // Restarting at page 1 makes later load-more calls continue from page 2 of this fresh
        // query.
        pageNum = 1;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        propertyOwner.setHouseId(mInhabitantListView.getHouse().getId());

        mPropertyOwnerBiz.findAll(propertyOwner, new ResultCallback<PageResult<PropertyOwner>>() {
            @Override
            public void onError(int code, String desc) {
                mInhabitantListView.hideRefresh(false);
                mInhabitantListView.showNoData(desc);
            }

            @Override
            public void onSuccess(PageResult<PropertyOwner> data) {
                List<PropertyOwner> list = data.getRecords();
                // Only a non-empty first page replaces the rows through the adapter. An empty one
                // ends the refresh with false and shows the empty state.
                if (list.size() > 0) {
                    mInhabitantAdapter.refreshData(list);
                    mInhabitantListView.hideRefresh(true);
                    mInhabitantListView.hideNoData();
                } else {
                    mInhabitantListView.hideRefresh(false);
                    mInhabitantListView.showNoData();
                }
            }
        });
    }

    @Override
    public void start() {

        mInhabitantListView.initView();

        mInhabitantAdapter = new InhabitantAdapter(2);
        mInhabitantAdapter.setOnSwipeListener(new OnSwipeListener<PropertyOwner>() {
            @Override
            public void onClickItem(PropertyOwner item, int pos) {
                // Ignores rapid repeat taps so that one tap opens one detail screen.
                if (AppUtils.isFastClick()) return;

                // Remembered so that updateData() can later re-fetch this resident and patch the
                // row at pos.
                mCurrentPropertyOwner = item;
                mCurrentSelectedPos = pos;

                Intent intent = new Intent();
                // The clicked resident goes to the detail screen as the "inhabitant" extra.
                intent.putExtra("inhabitant", item);
                mInhabitantListView.toDetail(intent);
            }

            @Override
            public void onDel(PropertyOwner item, int pos) {

            }
        });

        mInhabitantListView.setAdapter(mInhabitantAdapter);
    }

    @Override
    public void toBack() {

    }

    public void updateData() {
        // No row has been clicked yet, so there is no row to patch.
        if (null == mCurrentPropertyOwner) {
            return;
        }

        mPropertyOwnerBiz.findById(mCurrentPropertyOwner.getId(),
                new ResultCallback<PropertyOwner>() {
                    @Override
                    public void onError(int code, String desc) {
                        mInhabitantListView.showNoData(desc);
                    }

                    @Override
                    public void onSuccess(PropertyOwner data) {
                        // The row is patched only when equals() reports that the fetched record
                        // differs from the remembered one, so an unchanged resident leaves the
                        // list as it is.
                        if (!mCurrentPropertyOwner.equals(data)) {
                            mInhabitantAdapter.updateData(mCurrentSelectedPos,
                                    data);
                            mInhabitantListView.hideNoData();
                        }
                    }
                });
    }
}

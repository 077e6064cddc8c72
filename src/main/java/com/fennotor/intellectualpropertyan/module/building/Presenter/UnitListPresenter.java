/*
 * Backs a paged, swipe-enabled list of the units in one building. start creates the UnitAdapter
 * and attaches the click and delete handlers, so it has to run before initData, refreshData,
 * loadMoreData or deleteUnit, all of which use the adapter. refreshData loads page 1 and replaces
 * the rows, while loadMoreData asks for the next page and appends it; both use a page size of 10,
 * MyApplication.COMMUNITY_ID and the view's building id, and both do nothing when the view has no
 * building. A clicked row is remembered with its position so that updateData can fetch that unit
 * again by id and replace the row if it changed.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fenvabex.widgets.dialog.DialogClickListener;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.building.adapter.recyclerview.UnitAdapter;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitListView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

import java.util.List;

/**
 * 单元列表界面Pre
 */

public class UnitListPresenter implements BaseTag
{
    private IUnitListView mUnitListView;

    private IBuildingUnitBiz mBuildingUnitBiz;

    /**
     * Null until start runs.
     */
    private UnitAdapter mUnitAdapter;

    /**
     * The last page requested: refreshData resets it to 1, and loadMoreData increments it before
     * its request and decrements it on error. For example, after a refresh it is 1, load more asks
     * for page 2, and a failure brings it back to 1 so the next attempt asks for page 2 again.
     */
    private int pageNum = 1;

    /** 当前点击选中的单元 */
    private BuildingUnit mCurrentBuildingUnit;

    /** 当前选择的位置 */
    private int mCurrentSelectedPos = 0;

    public UnitListPresenter(IUnitListView unitListView)
    {
        mUnitListView = unitListView;

        mUnitListView.setPresenter(this);

        mBuildingUnitBiz = new BuildingUnitBiz();
    }

    /**
     * pos is the adapter position captured when the row was swiped; on success that row is removed
     * from the adapter.
     */
    private void deleteUnit(final BuildingUnit unit, final int pos)
    {
        mUnitListView.showLoading(AppGlobals.getString2(R.string.del_loading_prompt));

        mBuildingUnitBiz.del(unit, new ResultCallback<SimpleResponse>()
        {
            @Override
            public void onError(int code, String msg)
            {
                // On error the row stays in the list.
                mUnitListView.showErr(msg);

                mUnitListView.hideLoading();
            }

            @Override
            public void onSuccess(SimpleResponse response)
            {
                mUnitListView.showSuccess(AppGlobals.getString2(R.string.del_success));

                mUnitAdapter.delData(pos);
                // Clears the remembered click so that a later updateData returns early.
                mCurrentBuildingUnit = null;

                mUnitListView.hideLoading();
            }
        });
    }

    /**
     * The first load uses the refresh path, which starts again from page 1.
     */
    public void initData()
    {
        refreshData();
    }

    /**
     * 下拉加载更多数据
     */
    public void loadMoreData()
    {
        if (mUnitListView.getBuilding() == null)
            return;

        // Incremented before the request is sent so the query asks for the following page.
        pageNum++;

        int pageSize = 10;

        BuildingUnit query = new BuildingUnit();

        query.setCommunityId(MyApplication.COMMUNITY_ID);

        query.setPageNum(pageNum);

        query.setPageSize(pageSize);

        query.setBuildingId(mUnitListView.getBuilding().getId());

        mBuildingUnitBiz.findAll(query, new ResultCallback<PageResult<BuildingUnit>>()
        {
            @Override
            public void onError(int code, String msg)
            {
                pageNum--;

                mUnitListView.hideLoadMore(false);

                mUnitListView.showNoData(msg);
            }

            @Override
            public void onSuccess(PageResult<BuildingUnit> pageResult)
            {
                List<BuildingUnit> units = pageResult.getRecords();

                // An empty page ends with hideLoadMore(false) and a no-more-data warning, and the
                // existing rows stay as they are.
                if (units.size() > 0)
                {
                    mUnitAdapter.addData(units);

                    mUnitListView.hideLoadMore(true);

                    mUnitListView.hideNoData();
                }
                else
                {
                    mUnitListView.hideLoadMore(false);

                    mUnitListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * 刷新页面数据
     */
    public void refreshData()
    {
        if (mUnitListView.getBuilding() == null)
            return;

        // Forgets the clicked unit as well, so updateData cannot write into a position taken from
        // the list being replaced.
        pageNum = 1;
        mCurrentBuildingUnit = null;

        int pageSize = 10;

        BuildingUnit query = new BuildingUnit();

        query.setCommunityId(MyApplication.COMMUNITY_ID);

        query.setPageNum(pageNum);

        query.setPageSize(pageSize);

        query.setBuildingId(mUnitListView.getBuilding().getId());

        mBuildingUnitBiz.findAll(query, new ResultCallback<PageResult<BuildingUnit>>()
        {
            @Override
            public void onError(int code, String msg)
            {
                mUnitListView.hideRefresh(false);

                mUnitListView.showNoData(msg);
            }

            @Override
            public void onSuccess(PageResult<BuildingUnit> pageResult)
            {
                List<BuildingUnit> units = pageResult.getRecords();

                if (units.size() > 0)
                {
                    // Replaces the adapter's rows instead of appending, unlike loadMoreData.
                    mUnitAdapter.refreshData(units);

                    mUnitListView.hideRefresh(true);

                    mUnitListView.hideNoData();
                }
                else
                {
                    mUnitListView.hideRefresh(false);

                    // An empty first page uses the showNoData overload without a message, while
                    // errors pass the server message.
                    mUnitListView.showNoData();
                }
            }
        });
    }

    @Override
    public void start()
    {
        mUnitListView.initView();

        mUnitAdapter = new UnitAdapter();

        mUnitListView.setAdapter(mUnitAdapter);

        // Row clicks open the detail screen, and swipe deletes ask for confirmation first.
        mUnitAdapter.setOnSwipeListener(new OnSwipeListener<BuildingUnit>()
        {
            @Override
            public void onClickItem(BuildingUnit unit, int pos)
            {
                if (AppUtils.isFastClick())
                    return;

                // The unit and its position are stored for updateData, which refreshes this row
                // when the list screen comes back to it.
                mCurrentBuildingUnit = unit;

                mCurrentSelectedPos = pos;

                Intent intent = new Intent();

                // Uses the same "buildingUnit" key that the other unit presenters read.
                intent.putExtra("buildingUnit", unit);

                mUnitListView.toDetail(intent);
            }

            @Override
            public void onDel(final BuildingUnit unit, final int pos)
            {
                if (AppUtils.isFastClick())
                    return;

                // Both buttons dismiss the dialog, and only the confirm button goes on to
                // deleteUnit with the swiped unit and position.
                mUnitListView.showAlertDialog(AppGlobals.getString2(R.string.del_sumbit), new DialogButton(AppGlobals.getString2(R.string.CONFIRM), new DialogClickListener()
                {
                    @Override
                    public void onClick(AlertDialog dialog, View v)
                    {
                        dialog.dismiss();

                        deleteUnit(unit, pos);
                    }
                }), new DialogButton(AppGlobals.getString2(R.string.cancel), new DialogClickListener()
                {
                    @Override
                    public void onClick(AlertDialog dialog, View v)
                    {
                        dialog.dismiss();
                    }
                }));
            }
        });
    }

    @Override
    public void toBack()
    {

    }

    /**
     * Fetches the remembered unit again by id; it does nothing when no row has been clicked since
     * the last refresh or delete.
     */
    public void updateData()
    {
        if (mCurrentBuildingUnit == null)
            return;

        mBuildingUnitBiz.findById(mCurrentBuildingUnit.getId(), new ResultCallback<BuildingUnit>()
        {
            @Override
            public void onError(int code, String msg)
            {
                mUnitListView.showNoData(msg);
            }

            @Override
            public void onSuccess(BuildingUnit u)
            {
                // The row at the remembered position is replaced only when BuildingUnit.equals
                // reports a change, and only while the row is still remembered.
                if (mCurrentBuildingUnit != null && !mCurrentBuildingUnit.equals(u))
                {
                    // Writes into the position remembered at click time, which assumes the list
                    // has not been reordered since then.
                    mUnitAdapter.updateData(mCurrentSelectedPos, u);

                    mUnitListView.hideNoData();
                }
            }
        });
    }
}

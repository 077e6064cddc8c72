/*
 * Loads the paged list of shared-parking orders for the current community and opens the detail of
 * a tapped order. start creates the view and adapter, and initData triggers the first refresh.
 * loadMoreData appends later pages of five orders, sorted by creation time and filtered by the
 * intent's flag and the view's keyword. A tapped order is fetched again by id and passed on under
 * "sharedParkingOrder"; updateData later refetches it to redraw its row. The callbacks write to
 * the adapter, so start must run before any result arrives.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview.SharedParkingOrderAdapter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingOrdersView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 共享车位订单列表Presenter
 */
public class SharedParkingOrdersPresenter implements BaseTag {

    private ISharedParkingOrdersView mSharedParkingOrdersView;
    private ISharedParkingOrderBiz mSharedParkingOrderBiz;

    /**
     * It is 0 before the first load. refreshData resets it to 1, and loadMoreData moves it one
     * page past the last requested page.
     */
    private int pageNum = 0;
    /**
     * Created in start; every list callback writes to it.
     */
    private SharedParkingOrderAdapter mSharedParkingOrderAdapter;
    /**
     * Position and order of the last tapped row. The click listener records them, and updateData
     * reuses them to replace that row.
     */
    private int mCurrentSelectedPos = 0;
    private SharedParkingOrder mCurrentOrder;

    public SharedParkingOrdersPresenter(ISharedParkingOrdersView sharedParkingOrdersView) {
        mSharedParkingOrdersView = sharedParkingOrdersView;
        mSharedParkingOrdersView.setPresenter(this);
        mSharedParkingOrderBiz = new SharedParkingOrderBiz();
    }

    public void initData(){
        refreshData();
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData(){
        // The page counter moves forward before the request and steps back if the request fails.
        pageNum = pageNum + 1;
        // Captured so a failing callback can tell whether the counter still belongs to this
        // request. For example, counter 2 becomes 3; if the request fails while it is still 3, it
        // goes back to 2. If a refresh has meanwhile reset it to 1, it is left alone.
        final int requestedPage = pageNum;

        SharedParkingOrder sharedParkingOrder = new SharedParkingOrder();
        sharedParkingOrder.setCommunityId(MyApplication.COMMUNITY_ID);
        // The flag defaults to 0 when the launching intent lacks it, and it is sent as the today
        // filter.
        sharedParkingOrder.setToday(mSharedParkingOrdersView.getCurrentIntent().getIntExtra("flag",0));
        sharedParkingOrder.setKeyword(mSharedParkingOrdersView.getKeyword());
        sharedParkingOrder.setPageNum(pageNum);
        sharedParkingOrder.setPageSize(5);
        sharedParkingOrder.setOrderBy("created_time");

        mSharedParkingOrderBiz.findAll(sharedParkingOrder, new ResultCallback<PageResult<SharedParkingOrder>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (pageNum == requestedPage) {
                    pageNum = requestedPage - 1;
                }
                mSharedParkingOrdersView.hideLoadMore(false);
                mSharedParkingOrdersView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(PageResult<SharedParkingOrder> result) {
                List<SharedParkingOrder> pageData = result.getRecords();
                // An empty page ends paging with a "no more data" warning. The counter keeps its
                // advanced value, because only errors roll it back.
                if (pageData.size()>0){
                    mSharedParkingOrderAdapter.addData(pageData);
                    mSharedParkingOrdersView.hideLoadMore(true);
                    mSharedParkingOrdersView.hideNoData();
                }else {
                    mSharedParkingOrdersView.hideLoadMore(false);
                    mSharedParkingOrdersView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        // A refresh always restarts from page 1, discarding any load-more progress.
        pageNum = 1;

        SharedParkingOrder sharedParkingOrder = new SharedParkingOrder();
        sharedParkingOrder.setCommunityId(MyApplication.COMMUNITY_ID);
        sharedParkingOrder.setToday(mSharedParkingOrdersView.getCurrentIntent().getIntExtra("flag",0));
        sharedParkingOrder.setKeyword(mSharedParkingOrdersView.getKeyword());
        sharedParkingOrder.setPageNum(pageNum);
        sharedParkingOrder.setPageSize(5);
        sharedParkingOrder.setOrderBy("created_time");

        mSharedParkingOrderBiz.findAll(sharedParkingOrder, new ResultCallback<PageResult<SharedParkingOrder>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                mSharedParkingOrdersView.hideRefresh(false);
                mSharedParkingOrdersView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(PageResult<SharedParkingOrder> result) {
                List<SharedParkingOrder> pageData = result.getRecords();
                if (pageData.size()>0){
                    mSharedParkingOrderAdapter.refreshData(pageData);
                    mSharedParkingOrdersView.hideRefresh(true);
                    mSharedParkingOrdersView.hideNoData();
                }else {
                    // The empty result still replaces the adapter's rows, so stale orders from an
                    // earlier refresh disappear before the empty state shows.
                    mSharedParkingOrderAdapter.refreshData(pageData);
                    mSharedParkingOrdersView.hideRefresh(false);
                    mSharedParkingOrdersView.showNoData();
                }
            }
        });
    }

    @Override
    public void start() {
        mSharedParkingOrdersView.initView();
        mSharedParkingOrdersView.setPageTitle(AppGlobals.getString2(R.string.order_today));
        // The adapter exists only from here on, which is why start must come before initData's
        // refresh results arrive.
        mSharedParkingOrderAdapter = new SharedParkingOrderAdapter();
        mSharedParkingOrderAdapter.setOnSwipeListener(new OnSwipeListener<SharedParkingOrder>() {
            @Override
            public void onClickItem(SharedParkingOrder model, int position) {
                if (AppUtils.isFastClick()) {return;}
                mCurrentSelectedPos = position;
                mCurrentOrder = model;
                findDetail();
            }

            // A swipe-delete is accepted but has no effect on this list.
            @Override
            public void onDel(SharedParkingOrder model, int position) {

            }
        });
        mSharedParkingOrdersView.setAdapter(mSharedParkingOrderAdapter);
    }

    /**
     * 返回
     */
    public void toBack(){
        //判断是否是快速点击
        if (AppUtils.isFastClick()) {
            return;
        }
        // Closes the current activity after the fast-click guard.
        AppManager.getInstance().finishActivity();
    }

    /**
     * Fetches the tapped order again by id instead of passing the list row on. It hands the order
     * on under "sharedParkingOrder", the key both detail presenters read. On error the loading
     * dialog closes, the message is shown and nothing is opened.
     */
    private void findDetail(){
        mSharedParkingOrdersView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mSharedParkingOrderBiz.findById(mCurrentOrder.getId(), new ResultCallback<SharedParkingOrder>() {
            @Override
            public void onError(int errCode, String errMsg) {
                mSharedParkingOrdersView.hideLoading();
                mSharedParkingOrdersView.showErr(errMsg);
            }

            @Override
            public void onSuccess(SharedParkingOrder result) {
                mSharedParkingOrdersView.hideLoading();

                Intent intent = new Intent();
                intent.putExtra("sharedParkingOrder",result);
                mSharedParkingOrdersView.toDetail(intent);
            }
        });
    }

    /**
     * 更新数据
     */
    public void updateData(){
        // There is nothing to refresh until a row has been tapped.
        if (mCurrentOrder == null){
            return;
        }

        mSharedParkingOrderBiz.findById(mCurrentOrder.getId(), new ResultCallback<SharedParkingOrder>() {
            @Override
            public void onError(int errCode, String errMsg) {
                mSharedParkingOrdersView.showNoData(errMsg);
            }

            @Override
            public void onSuccess(SharedParkingOrder result) {
                // The row at the saved position is replaced only when the fetched order differs
                // from the tapped one, as judged by SharedParkingOrder.equals. An equal result
                // leaves the list untouched.
                if (!mCurrentOrder.equals(result)){
                    mSharedParkingOrderAdapter.updateData(mCurrentSelectedPos,result);
                    mSharedParkingOrdersView.hideNoData();
                }
            }
        });
    }

}

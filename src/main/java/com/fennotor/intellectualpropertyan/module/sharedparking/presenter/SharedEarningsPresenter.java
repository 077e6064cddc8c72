/*
 * Runs the shared-carport earnings screen: a paged list of income records, 10 per page, with
 * today's total above it. initData requests today's sum and then the first page, and loadMoreData
 * appends later pages using the shared pageNum counter. Tapping a record first looks up its order
 * by id and only then opens the detail screen. The intent carries the Earnings record and, when
 * the lookup succeeds, the SharedParkingOrder, under the keys that SharedEarningsDetailPresenter
 * reads.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.ibiz.IEarningsBiz;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.EarningsBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview.EarningsRecordAdapter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedEarningsView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;

import java.util.List;

/**
 * 类描述：共享车位收益列表presenter
 *
 */
public class SharedEarningsPresenter implements BaseTag {
    private ISharedEarningsView mSharedEarningsView;
    private ISharedParkingOrderBiz mSharedParkingOrderBiz;
    private IEarningsBiz mEarningsBiz;
    private EarningsRecordAdapter mEarningsRecordAdapter;
    /**
     * Number of the page last requested. refreshData sets it to 1, and loadMoreData raises it
     * before each request.
     */
    private int pageNum = 0;

    public SharedEarningsPresenter(ISharedEarningsView SharedEarningsView) {
        mSharedEarningsView = SharedEarningsView;
        mSharedEarningsView.setPresenter(this);

        mEarningsBiz = new EarningsBiz();
        mSharedParkingOrderBiz = new SharedParkingOrderBiz();
    }

    @Override
    public void start() {
        mSharedEarningsView.initView();

        // The adapter is created here, so start must run before initData, whose callbacks fill it.
        mEarningsRecordAdapter = new EarningsRecordAdapter();
        mSharedEarningsView.setAdapter(mEarningsRecordAdapter);
        mEarningsRecordAdapter.setOnSwipeListener(new OnSwipeListener<Earnings>() {
            @Override
            public void onClickItem(Earnings earnings, int position) {
                // Rapid repeat taps are dropped, so one tap starts one order lookup and one
                // navigation.
                if (AppUtils.isFastClick()) {
                    return;
                }

                // This order id is what getSharedParkingOrderDetail passes to findById.
                String orderId = earnings.getOrderId();
                Intent intent = new Intent();
                // The "earnings" key must match the name the detail presenter uses to read this
                // extra.
                intent.putExtra("earnings", earnings);

                getSharedParkingOrderDetail(intent, orderId);
            }

            @Override
            public void onDel(Earnings earnings, int position) {

            }
        });
    }

    @Override
    public void initData() {
        getTodayEarning();
        refreshData();
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }

    /**
     * 查询订单详情后跳转到详情页
     * @param orderId 订单id
     */
    private void getSharedParkingOrderDetail(final Intent intent, String orderId) {
        // The loading indicator is shown before the async lookup, and both callbacks hide it
        // before they navigate.
        mSharedEarningsView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mSharedParkingOrderBiz.findById(orderId, new ResultCallback<SharedParkingOrder>() {
            @Override
            public void onSuccess(SharedParkingOrder sharedParkingOrder) {
                mSharedEarningsView.hideLoading();

                // The "sharedParkingOrder" key must match the detail presenter, which fills the
                // order fields only when this extra is present.
                intent.putExtra("sharedParkingOrder", sharedParkingOrder);
                mSharedEarningsView.toDetail(intent);
            }

            @Override
            public void onError(int errorCode, String msg) {
                mSharedEarningsView.hideLoading();

                // On failure the detail screen still opens, with only the earnings extra, so it
                // shows just the earnings part; the error message is shown afterwards.
                mSharedEarningsView.toDetail(intent);
                mSharedEarningsView.showErr(msg);
            }
        });
    }

    /**
     * 收益列表
     */
    public void loadMoreData() {
        pageNum++;

        Earnings earnings = new Earnings();
        // All three queries here (today's sum, refresh and load-more) use the same owner id and
        // income values, so the total and the list describe the same records.
        earnings.setOwnerId(MyApplication.COMMUNITY_ID);
        earnings.setIncome(1);
        earnings.setPageNum(pageNum);
        // Page size 10 matches refreshData, which keeps the page numbering consistent between the
        // two loaders.
        earnings.setPageSize(10);
        mEarningsBiz.findAll(earnings, new ResultCallback<PageResult<Earnings>>() {
            @Override
            public void onSuccess(PageResult<Earnings> pageResult) {

                List<Earnings> sharedParkingCarportManageBos = pageResult.getRecords();
                if (sharedParkingCarportManageBos.size() > 0) {
                    mEarningsRecordAdapter.addData(sharedParkingCarportManageBos);

                    mSharedEarningsView.hideLoadMore(true);
                    mSharedEarningsView.hideNoData();

                } else {
                    mSharedEarningsView.hideLoadMore(false);
                    mSharedEarningsView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failed load-more steps the counter back, so the next scroll asks for the same
                // page again.
                pageNum--;
                mSharedEarningsView.hideLoadMore(false);
                mSharedEarningsView.showNoData(msg);
            }
        });
    }

    /**
     * 收益列表
     */
    public void refreshData() {
        // A refresh restarts paging at page 1.
        pageNum = 1;

        Earnings earnings = new Earnings();
        earnings.setOwnerId(MyApplication.COMMUNITY_ID);
        earnings.setIncome(1);
        earnings.setPageNum(pageNum);
        earnings.setPageSize(10);
        mEarningsBiz.findAll(earnings, new ResultCallback<PageResult<Earnings>>() {
            @Override
            public void onSuccess(PageResult<Earnings> pageResult) {

                List<Earnings> sharedParkingCarportManageBos = pageResult.getRecords();
                if (sharedParkingCarportManageBos.size() > 0) {
                    // Only a non-empty first page replaces the adapter's rows; the empty branch
                    // just switches the view to its no-data state.
                    mEarningsRecordAdapter.refreshData(sharedParkingCarportManageBos);

                    mSharedEarningsView.hideRefresh(true);
                    mSharedEarningsView.hideNoData();
                } else {
                    mSharedEarningsView.hideRefresh(false);
                    mSharedEarningsView.showNoData();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                mSharedEarningsView.hideRefresh(false);
                mSharedEarningsView.showNoData(msg);
            }
        });
    }

    /**
     * 今日总收益
     */
    private void getTodayEarning() {
        Earnings earnings = new Earnings();
        earnings.setOwnerId(MyApplication.COMMUNITY_ID);
        earnings.setIncome(1);
        // The "today" sum type makes findCount return one summed amount, not a page of records.
        earnings.setSumType("today");
        mEarningsBiz.findCount(earnings, new ResultCallback<Double>() {
            @Override
            public void onSuccess(Double amount) {
                // A null amount or an error leaves the label as it was, with no message shown.
                if (amount != null) {
                    mSharedEarningsView.setTodayEarning(JsonUtils.formatAmount(amount));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }
}

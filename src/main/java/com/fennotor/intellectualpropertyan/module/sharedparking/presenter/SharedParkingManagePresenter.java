/*
 * Drives the shared parking management hub. initData shows the community name stored in the
 * "userInfo" SharedPreferences and starts two async queries: today's order count and today's
 * earnings. Each query updates the view only on a usable success and stays silent on error. Every
 * other public method is a tap handler: it drops rapid repeat taps through AppUtils.isFastClick,
 * then asks the view to open a screen or, for toDialling, calls the number from the
 * contact_tel_number resource.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.ibiz.IEarningsBiz;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.EarningsBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingManageView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;

/**
 * 类描述：共享车位管理presenter
 *
 */
public class SharedParkingManagePresenter implements BaseTag {
    private ISharedParkingManageView mSharedParkingManageView;
    private ISharedParkingOrderBiz mSharedParkingOrderBiz;
    private IEarningsBiz mEarningsBiz;

    public SharedParkingManagePresenter(ISharedParkingManageView SharedParkingManageView) {
        mSharedParkingManageView = SharedParkingManageView;
        mSharedParkingManageView.setPresenter(this);

        mSharedParkingOrderBiz = new SharedParkingOrderBiz();
        mEarningsBiz = new EarningsBiz();
    }

    @Override
    public void start() {
        mSharedParkingManageView.initView();
    }

    @Override
    public void initData() {
        SharedPreferences preferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A missing name gives "", so the view is still set, with an empty community name.
        String communityName = preferences.getString("communityName", "");

        mSharedParkingManageView.setCommunityName(communityName);

        // Both queries start here one after the other; each callback updates its own view field
        // independently, so the order in which they finish does not matter.
        getRecordCount();
        getTodayEarning();
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }

    public void toSharedParkingPlaces() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mSharedParkingManageView.toSharedParkingPlaces();
    }

    public void toParkingRecords() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mSharedParkingManageView.toParkingRecords();
    }

    public void toSharedParkingOrders() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mSharedParkingManageView.toSharedParkingOrders();
    }

    public void toSharedAuditRecords() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mSharedParkingManageView.toAuditRecords();
    }

    public void toSharedEarnings() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mSharedParkingManageView.toSharedEarnings();
    }

    public void toDialling() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // The number comes from a string resource, so it can change without touching this code.
        AppUtils.callPhone(AppGlobals.getString2(R.string.contact_tel_number));
    }

    private void getRecordCount() {
        SharedParkingOrder sharedParkingOrder = new SharedParkingOrder();
        sharedParkingOrder.setCommunityId(MyApplication.COMMUNITY_ID);
        // Only getTotal is read from the response and the records are ignored, so page 1 with size
        // 5 just keeps the returned list small.
        sharedParkingOrder.setToday(1);
        sharedParkingOrder.setPageNum(1);
        sharedParkingOrder.setPageSize(5);
        mSharedParkingOrderBiz.findAll(sharedParkingOrder, new ResultCallback<PageResult<SharedParkingOrder>>() {
            @Override
            public void onSuccess(PageResult<SharedParkingOrder> pageResult) {
                Long total = pageResult.getTotal();
                // A total of 0 leaves the view's record count as it was instead of writing "0".
                if (total > 0) {
                    mSharedParkingManageView.setRecordCount(total.toString());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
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
        earnings.setSumType("today");
        mEarningsBiz.findCount(earnings, new ResultCallback<Double>() {
            @Override
            public void onSuccess(Double amount) {
                // Same pattern as the earnings screen: a null amount or an error leaves today's
                // earnings label unchanged.
                if (amount != null) {
                    mSharedParkingManageView.setTodayEarnings(JsonUtils.formatAmount(amount));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }
}

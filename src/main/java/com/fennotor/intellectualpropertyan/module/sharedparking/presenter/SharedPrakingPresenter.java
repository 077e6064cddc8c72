/*
 * Runs the shared-parking home screen: it shows the community name and today's record count,
 * checks scanned QR codes and sends a valid order on to the car in/out screen. The constructor
 * registers the presenter with its view and creates the order business object that both lookups
 * share. A scan goes from checkQrCode to getOrderDetail, whose callback either reports a reason
 * through showScanErr or hands the order to toDetail. The navigation methods first drop repeated
 * taps through AppUtils.isFastClick.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingOrderBiz;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedParkingOrderCarInOrOutActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.Map;

public class SharedPrakingPresenter implements BaseTag {

    private ISharedParkingView mISharedParkingView;
    private ISharedParkingOrderBiz mSharedParkingOrderBiz;

    public SharedPrakingPresenter(ISharedParkingView sharedParkingView) {
        mISharedParkingView = sharedParkingView;
        mISharedParkingView.setPresenter(this);
        mSharedParkingOrderBiz = new SharedParkingOrderBiz();
    }

    /**
     * Shows a loading prompt, then fetches the order by id and decides the outcome in the
     * callback; both callbacks hide the prompt first so it is not left on screen.
     */
    private void getOrderDetail(String orderId) {
        mISharedParkingView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mSharedParkingOrderBiz.findById(orderId, new ResultCallback<SharedParkingOrder>() {
            @Override
            public void onSuccess(SharedParkingOrder data) {
                mISharedParkingView.hideLoading();
                int orderStatus = data.getOrderStatus();
                //订单支付状态
                int defrayalStatus = data.getDefrayalStatus();
                int orderRentType = data.getOrderRentType();
                //该订单车辆位置
                int parkingCarWhere=data.getParkingCarWhere();
                // These checks run before the status switch, so a rent type 2 order with payment
                // status 0 or 2, or a rent type 1 order with vehicle location 2 or 3, gets its own
                // message whatever its order status is.
                if (orderRentType==2&&(defrayalStatus==0||defrayalStatus==2)) {
                    mISharedParkingView.showScanErr("订单未支付或支付超时！");
                    return;
                } else if (orderRentType==1&&(parkingCarWhere==2||parkingCarWhere==3)){
                    mISharedParkingView.showScanErr("车辆已离场！");
                    return;
                }
                // Only status 10 opens the detail screen; statuses 3 and 11 share one message
                // whose middle part depends on rent type (1 gives the used wording, any other
                // value the monthly-expiry wording), and any other status is shown with its number
                // appended.
                switch (orderStatus) {
                    case 3:
                    case 11:
                        mISharedParkingView.showScanErr(new StringBuilder().append("订单已失效或")
                                .append(orderRentType==1?"已使用":"月租已到期")
                                .append("!")
                                .toString());
                        break;
                    case 10:
                        // The whole order goes along as the "sharedParkingOrder" extra, so the
                        // next screen needs no second lookup.
                        Intent intent = new Intent();
                        intent.putExtra("sharedParkingOrder", data);
                        mISharedParkingView.toDetail(intent, SharedParkingOrderCarInOrOutActivity.class);
                        break;
                    default:
                        mISharedParkingView.showScanErr("订单状态异常:" + orderStatus);
                        break;
                }
            }

            @Override
            public void onError(int flag, String msg) {
                mISharedParkingView.hideLoading();
                mISharedParkingView.showErr(msg);
            }
        });
    }

    /**
     * Asks for page 1 with page size 5 for the current community with the today flag set; only the
     * total of the page result is used.
     */
    private void getRecordCount() {
        SharedParkingOrder sharedParkingOrder = new SharedParkingOrder();
        sharedParkingOrder.setCommunityId(MyApplication.COMMUNITY_ID);
        sharedParkingOrder.setToday(1);
        sharedParkingOrder.setPageNum(1);
        sharedParkingOrder.setPageSize(5);

        mSharedParkingOrderBiz.findAll(sharedParkingOrder, new ResultCallback<PageResult<SharedParkingOrder>>() {
            @Override
            public void onSuccess(PageResult<SharedParkingOrder> data) {
                Long total = data.getTotal();
                // A zero total leaves the view's count as it was, and errors are dropped, so the
                // count changes only on a positive total.
                if (total > 0) {
                    mISharedParkingView.setRecordCount(total.toString());
                }
            }

            @Override
            public void onError(int flag, String msg) {
            }
        });
    }

    public void checkQrCode(String qrCode) {
        // The validator is called with kind "2"; a code of 0 means an orderId is present, and any
        // other code shows the invalid-scan message without a network request.
        Map map = ValidataUtil.checkQrCode(qrCode, "2");
        int code = (int) map.get("code");
        if (code == 0) {
            String orderId = map.get("orderId").toString();
            getOrderDetail(orderId);
        } else {
            mISharedParkingView.showScanErr(AppGlobals.getString2(R.string.scan_invalid));
        }
    }

    public void initData() {
        // Falls back to an empty name when the private "userInfo" preferences hold none, then
        // starts the count request.
        SharedPreferences preferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String communityName = preferences.getString("communityName", "");
        mISharedParkingView.setCommunityName(communityName);
        getRecordCount();
    }


    @Override
    public void start() {
        mISharedParkingView.initView();
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    public void toDialling() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppUtils.callPhone(AppGlobals.getString2(R.string.contact_tel_number));
    }

    public void toParkingRecords() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mISharedParkingView.toParkingRecords();
    }

    public void toSharedParkingOrders() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mISharedParkingView.toShreadParkingOrders();
    }
}

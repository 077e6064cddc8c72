/*
 * Drives the resident-authentication statistics screen. The constructor registers this presenter
 * with its view and creates the owner business object, and start lays out the view and sets its
 * title. initData then requests statistics for the current community and passes the first record
 * to the view. The view's setData writes to widgets that initView looks up, so start must run
 * before initData. Request errors are ignored.
 */
package com.fennotor.intellectualpropertyan.module.statistics.presenter;

import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerStatistic;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.fennotor.intellectualpropertyan.module.statistics.view.IInhabitantAuthenticationStatView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;

import java.util.List;

public class InhabitantAuthenticationStatPresenter implements BaseTag {
    private IInhabitantAuthenticationStatView mIInhabitantAuthenticationStatView;
    private IPropertyOwnerBiz mIPropertyOwnerBiz;

    public InhabitantAuthenticationStatPresenter(IInhabitantAuthenticationStatView iInhabitantAuthenticationStatView) {
        this.mIInhabitantAuthenticationStatView = iInhabitantAuthenticationStatView;
        this.mIInhabitantAuthenticationStatView.setPresenter(this);
        mIPropertyOwnerBiz = new ProperyOwnerBiz();
    }

    public void initData() {
        PropertyOwnerStatistic propertyOwnerStatistic = new PropertyOwnerStatistic();
        propertyOwnerStatistic.setReferenceId(MyApplication.COMMUNITY_ID);
        propertyOwnerStatistic.setReferenceType(1);
        mIPropertyOwnerBiz.findStatisticAuthentication(propertyOwnerStatistic, new ResultCallback<PageResult<PropertyOwnerStatistic>>() {
            @Override
            public void onSuccess(PageResult<PropertyOwnerStatistic> data) {
                List<PropertyOwnerStatistic> statisticList = data.getRecords();
                // Only the first record is shown. An empty result leaves the view unchanged, and a
                // null record list would throw here.
                if (statisticList.size() > 0) {
                    PropertyOwnerStatistic statistic = statisticList.get(0);
                    mIInhabitantAuthenticationStatView.setData(statistic);
                }
            }

            @Override
            public void onError(int responseCode, String msg) {

            }
        });
    }

    public void start() {
        mIInhabitantAuthenticationStatView.initView();
        mIInhabitantAuthenticationStatView.setPageTitle("业主统计");
    }

    public void toBack() {
        // A tap that isFastClick flags as a rapid repeat is dropped. Any other tap has AppManager
        // finish the current activity.
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }


}

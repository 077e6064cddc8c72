/*
 * Presenter for the repair main screen. start sets up the view and its title, and toBack closes
 * the current activity through AppManager. initData does nothing.
 */
package com.fennotor.intellectualpropertyan.module.repair.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairsMainView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

public class RepairMainPresenter implements BaseTag {

    private IRepairsMainView mRepairsMainView;

    public RepairMainPresenter(IRepairsMainView mRepairsMainView) {
        this.mRepairsMainView = mRepairsMainView;
        this.mRepairsMainView.setPresenter(this);
    }


    /**
     * 返回
     */
    public void toBack() {
        // A repeated tap that AppUtils.isFastClick flags is ignored, so only one activity is
        // closed per gesture.
        if (AppUtils.isFastClick()) {
            return;
        }
        com.fennotor.lib_common.base.AppManager.getInstance().finishActivity();
    }


    @Override
    public void start() {
        mRepairsMainView.initView();
        mRepairsMainView.setPageTitle(AppGlobals.getString2(R.string.repair_do));
    }

    @Override
    public void initData() {

    }
}

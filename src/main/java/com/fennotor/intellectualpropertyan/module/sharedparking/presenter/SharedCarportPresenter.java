/*
 * Backs the shared parking places screen. start sets the view's title from a string resource, and
 * toBack finishes the current activity through AppManager unless AppUtils.isFastClick flags a
 * rapid repeat tap; initData does nothing.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedCarportView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

/**
 * 类描述：共享车位presenter
 *
 */
public class SharedCarportPresenter implements BaseTag {
    private ISharedCarportView mSharedCarportView;

    public SharedCarportPresenter(ISharedCarportView SharedCarportView) {
        mSharedCarportView = SharedCarportView;
        mSharedCarportView.setPresenter(this);
    }

    @Override
    public void start() {
        mSharedCarportView.initView();

        mSharedCarportView.setPageTitle(AppGlobals.getString2(R.string.shared_parking_places));
    }

    @Override
    public void initData() {

    }

    @Override
    public void toBack() {
        // A tap that isFastClick reports as too quick after the last one is dropped, so a double
        // tap closes one screen, not two.
        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }
}

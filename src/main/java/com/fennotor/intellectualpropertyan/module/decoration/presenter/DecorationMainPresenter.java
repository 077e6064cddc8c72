package com.fennotor.intellectualpropertyan.module.decoration.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationMainView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

/**
 * <p>ClassName:DecorationMainPresenter</p>
 * <p>Description:装修主页Presenter</p>
 */
public class DecorationMainPresenter implements BaseTag {

    private IDecorationMainView mDecorationMainView;

    /**
     * Registers itself with the view, so the view holds its presenter as soon as this constructor
     * returns.
     */
    public DecorationMainPresenter(IDecorationMainView mDecorationMainView) {
        this.mDecorationMainView = mDecorationMainView;
        this.mDecorationMainView.setPresenter(this);
    }

    /**
     * initView runs first because it binds the title view that setPageTitle writes to.
     */
    public void start() {
        mDecorationMainView.initView();
        mDecorationMainView.setPageTitle(AppGlobals.getString2(R.string.decoration_management));
    }

    public void initData() {

    }

    public void toBack() {

        // Quick repeated taps are dropped so that one click closes one screen.
        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }
}

/*
 * Backs the contact-us screen. start sets the title and the app version name on the view, and
 * toDialing dials the number held in the contact_tel_number string resource. toBack finishes the
 * current activity. Both actions ignore taps that AppUtils.isFastClick reports as repeated.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.main.view.IContactUsView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

public class ContactUsPresenter implements BaseTag {
    private IContactUsView mContactUsView;

    public ContactUsPresenter(IContactUsView contactUsView) {
        mContactUsView = contactUsView;
        mContactUsView.setPresenter(this);
    }

    @Override
    public void start() {
        mContactUsView.initView();
        mContactUsView.setPageTitle(AppGlobals.getString2(R.string.contact_us));
        mContactUsView.setAppVersion(AppUtils.getVersionName());
    }

    @Override
    public void initData() {

    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    public void toDialing() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppUtils.callPhone(AppGlobals.getString2(R.string.contact_tel_number));
    }
}

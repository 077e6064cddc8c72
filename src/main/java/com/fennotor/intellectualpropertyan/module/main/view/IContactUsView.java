/*
 * The presenter uses this single callback to show the app version string.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import com.fennotor.intellectualpropertyan.module.main.presenter.ContactUsPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IContactUsView extends MvpView<ContactUsPresenter> {
    void setAppVersion(String appVersion);
}

/*
 * Lets the presenter show or update a badge from text, hide it, open notification settings and
 * show an update prompt for an AppVersion.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.intellectualpropertyan.module.main.presenter.MainPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IMainView extends MvpView<MainPresenter> {

    void showOrUpdateBadge(String size);

    void hideBadge();

    void toNotificationSetting();

    void toShowUpdate(AppVersion appVersion, boolean isRefresh);
}

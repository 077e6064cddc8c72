/*
 * Contract for FreeReleasePresenter, which reads and writes a license tag string and asks the view
 * to start another screen from an Intent and a class.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.freeRelease.presenter.FreeReleaseQueryPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IFreeReleaseQueryView extends MvpView<FreeReleaseQueryPresenter> {
    void jumpToActivity(Intent intent, Class cls);

    String getLicenseTag();

    void setLicenseTag(String licenseTag);

}

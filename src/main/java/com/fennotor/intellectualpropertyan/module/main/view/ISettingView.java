/*
 * Lets the settings presenter log out, clear cache, close the app, clear tags and aliases, and
 * show the version and phone number. It can also show alerts, a bottom sheet or an update prompt,
 * and open the password and phone-number pages.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.intellectualpropertyan.module.main.presenter.SettingPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISettingView extends MvpView<SettingPresenter> {
    void logout();

    void clearCache();

    void closeApp();

    /**
     * 清空标签和别名
     */
    void clearTagAndAlias();

    void setVersion(String version);

    void showAlertDialog(String title, DialogButton... items);

    void showButtomSheet(com.fenvabex.widgets.buttomsheet.BottomSheetListener cancelButton);

    void toShowUpdate(AppVersion appVersion, boolean flagUpdate);

    /**
     * 修改密码
     */
    void toUpdatePwd();

    void toUpdatePhoneNumber();

    void setPhoneNumber(String phoneNumber);

}

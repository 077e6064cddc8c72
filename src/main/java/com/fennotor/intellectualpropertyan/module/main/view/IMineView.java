/*
 * In MineFragment the setters fill text and avatar widgets, and each to* method starts the
 * matching activity through launchAnimation. toShowImage opens a photo popup, and showAlertDialog
 * forwards to the host activity's dialog.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.module.main.presenter.MinePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IMineView extends MvpView<MinePresenter> {


    void loadheadPortrait(String imageUrl);

    void setUsername(String username);

    void setCommunityName(String communityName);

    void setRoleName(String roleName);

    void toShowImage(String imageUrl);

    void toChooseRole();

    void toFeedback();

    void toAboutMe();

    void showAlertDialog(String title, DialogButton... listItem);

    /**
     * 切换至联系我们页面
     */
    void toContactUs();

    void toSettingActivity();

    /**
     * 跳转至用户指南
     */
    void toUserGuide();

}

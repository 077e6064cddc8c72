/*
 * Lets the presenter supply images as plain Objects, a grid adapter, the community name and notice
 * lines. It can also show an alert with buttons and send the user to login, community choice or
 * any activity class via toJump.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import android.widget.BaseAdapter;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.module.main.presenter.HomePresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

public interface IHomeView extends MvpView<HomePresenter> {

    void setImages(List<Object> images);

    void setGridViewAdapter(BaseAdapter gvAdapter);

    void setCommunityName(String communityName);

    void toLogin();

    void toCommunityChoose();

    void toJump(Class clazz);

    void showAlertDialog(String title, DialogButton... actionSheetDialog);

    void setNoticeInfo(final List<String> noticeInfo);
}

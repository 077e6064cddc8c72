/*
 * Lets the profile-editing presenter read and set the sex field, show the avatar and username,
 * open an option picker, select dialog or image preview, and start activities for a result.
 * showDialog returns the dialog it opens, giving the caller a handle to it.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.main.presenter.AboutMePresenter;
import com.fennotor.lib_common.base.MvpView;
import com.fennotor.lib_common.widget.SelectDialog;

import java.util.List;

public interface IAboutMeView extends MvpView<AboutMePresenter> {

    String getSex();

    void setSex(String sex);

    void loadheadPortrait(Object imageUrl);

    void setUsername(String username);

    void toShowOptionPicker(List<String> list, cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener listener);

    void toUpdateUsername();

    void startForResult(Intent intent, Class clazz);

    SelectDialog showDialog(SelectDialog.OnItemSelectListener listener, List<String> options);

    void toShowImage(String path);

}

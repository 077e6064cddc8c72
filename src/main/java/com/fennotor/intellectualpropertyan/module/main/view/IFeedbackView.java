/*
 * Lets the presenter read the typed feedback text, install the RecyclerView adapter, start
 * activities for a result tagged with an int type, and open a SelectDialog whose instance it gets
 * back.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.main.presenter.FeedbackPresenter;
import com.fennotor.lib_common.base.MvpView;
import com.fennotor.lib_common.widget.SelectDialog;

import java.util.List;

public interface IFeedbackView extends MvpView<FeedbackPresenter>{
    String getFeedback();

    void setAdapter(RecyclerView.Adapter adapter);

    void startFroResult(Intent data, Class clazz, int type);

    SelectDialog showDialog(SelectDialog.OnItemSelectListener itemSelectListener, List<String> list);
}

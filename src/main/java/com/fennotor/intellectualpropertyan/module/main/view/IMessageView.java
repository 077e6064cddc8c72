/*
 * Lets the message presenter drive its list screen: paging ends (hideLoadMore, hideRefresh),
 * empty-state toggles, and two adapters, one for messages and one for message types. Its pickers
 * for role and message type each take the list, the selected index and a Handler supplied by the
 * presenter. toShowDetail starts a detail activity from an Intent and a class.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.model.RoleMessageStatistic;
import com.fennotor.intellectualpropertyan.module.main.presenter.MessagePresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

public interface IMessageView extends MvpView<MessagePresenter> {
    void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> baseRvQuickAdapter);

    void hideLoadMore(boolean success);

    void hideRefresh(boolean isRefresh);

    void showNoData(String noDataMsg);

    void showNoData();

    void hideNoData();

    void isHaveMessage(boolean flag);

    void setTypeAdapter(CommonAdapter messageTypeAdapter);

    void toShowDetail(Intent intent, Class<?> clazz);

    void toSelectedPosition(int position);

    /**
     * The selected index marks the current choice in userRoles. The Handler comes from the
     * presenter rather than the view.
     */
    void showChooseRoleView(List<RoleMessageStatistic> userRoles, int selectedPosition, final Handler mHandler);

    void showChooseMessageTypeView(List<MessageRecords> messageTypes, int selectedPosition, final Handler mHandler);
}

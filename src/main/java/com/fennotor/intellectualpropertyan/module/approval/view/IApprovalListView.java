/*
 * Contract for the approval list page. The presenter supplies the CommonAdapter for the list and
 * ends the refresh and load-more states through two calls.
 */
package com.fennotor.intellectualpropertyan.module.approval.view;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IApprovalListView extends MvpView<ApprovalListPresenter> {

    /**
     * The list adapter is passed in as a CommonAdapter.
     */
    void setAdapter(CommonAdapter adapter);

    /**
     * The flag reports whether the refresh or load succeeded.
     */
    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);
}

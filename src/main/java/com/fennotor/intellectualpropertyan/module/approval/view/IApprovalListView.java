package com.fennotor.intellectualpropertyan.module.approval.view;

import c.f.a.a.a_2;

import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IApprovalListView extends MvpView<ApprovalListPresenter> {

    /**
     * The list adapter is passed in as an a_2.
     */
    void setAdapter(a_2 adapter);

    /**
     * The refresh and load-more indicators are switched separately, and true hides each one.
     */
    void hideRefresh(boolean isHide);

    void hideLoadMore(boolean isHide);
}

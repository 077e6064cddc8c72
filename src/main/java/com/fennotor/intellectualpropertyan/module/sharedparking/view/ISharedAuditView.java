/*
 * Marker view contract for SharedAuditPresenter, declaring nothing beyond MvpView.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedAuditPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedAuditView extends MvpView<SharedAuditPresenter>{
}

/*
 * Marker view contract for SharedCarportPresenter, declaring nothing beyond MvpView.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedCarportPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedCarportView extends MvpView<SharedCarportPresenter> {
}

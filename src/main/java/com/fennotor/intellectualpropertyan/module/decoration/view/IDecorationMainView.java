/*
 * Marker view contract that ties a screen to DecorationMainPresenter; it adds no methods to
 * MvpView.
 */
package com.fennotor.intellectualpropertyan.module.decoration.view;

import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationMainPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IDecorationMainView extends MvpView<DecorationMainPresenter> {
}

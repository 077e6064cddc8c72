/*
 * View side of an MVP pair bound to InhabitantAuthenticationStatPresenter, which pushes in a
 * PropertyOwnerStatistic and the registered and unregistered counts, the counts as ready-made
 * strings.
 */
package com.fennotor.intellectualpropertyan.module.statistics.view;

import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerStatistic;
import com.fennotor.intellectualpropertyan.module.statistics.presenter.InhabitantAuthenticationStatPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IInhabitantAuthenticationStatView extends MvpView<InhabitantAuthenticationStatPresenter> {

    void setData(PropertyOwnerStatistic propertyOwnerStatistic);

    void setRegisteredCount(String registeredCount);

    void setUnregisteredCount(String unregisteredCount);
}

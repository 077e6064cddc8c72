/*
 * Contract between InhabitantInfoPresenter and its screen. The presenter reads the shown
 * PropertyOwner through getPropertyOwner, pushes identity type, sex and birthday out as display
 * strings, and supplies a new PropertyOwner through updateInitialData.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.view;

import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantInfoPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IInhabitantInfoView extends MvpView<InhabitantInfoPresenter> {

    void setIdentityType(String identityType);

    void setSex(String sex);

    void setBirthday(String birthday);

    PropertyOwner getPropertyOwner();

    void updateInitialData(PropertyOwner propertyOwner);
}

package com.fennotor.intellectualpropertyan.module.inhabitant.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 类描述 租客详情界面
 */
public interface IInhabitantDetailView extends MvpView<InhabitantDetailPresenter> {
    void setInhabitantName(String name);

    /**
     * propertyOwnerType picks the type icon (1 house owner, 2 family, 3 tenant); a non-blank
     * userId (the owner's account) picks its authenticated variant.
     */
    void setInhabitantType(int propertyOwnerType, String userId);

    void setInhabitantAddress(String address);
    PropertyOwner getPropertyOwner();
    /**
     * Receives an Intent already filled by the presenter.
     */
    void toUpdate(Intent intent);

    void setInhabitantTel(String tel);
    /**
     * url is the same address passed to previewHeadPhoto for the full-size view.
     */
    void loadImage(String url);
    void previewHeadPhoto(String url);
}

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
     * drawableId is a drawable resource id shown next to typeName.
     */
    void setInhabitantType(int drawableId, String typeName);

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

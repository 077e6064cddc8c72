/*
 * Contract for the screen that adds or edits an inhabitant, driven by
 * InhabitantAddOrUpdatePresenter. The presenter reads the form through the getters and fills it
 * through the setters, covering name, sex, type, phone, building, unit and house. It hands a
 * finished PropertyOwner back to the caller through backForResult.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.view;

import android.app.Activity;

import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantAddOrUpdatePresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 类描述 添加或修改租客页面
 */
public interface IInhabitantAddOrUpdateView extends MvpView<InhabitantAddOrUpdatePresenter>{
    void toBack();
    Activity getMe();
    String getInhabitantName();
    String getInhabitantSex();
    String getInhabitantType();
    String getTel();
    String getBuildingCode();
    String getUnitCode();
    String getHouseCode();
    void setInhabitAntName(String name);
    void setInhabitantSex(String sex);
    void setInhabitantType(String type);
    void setTel(String tel);
    void setBuildingCode(String buildingCode);
    void setUnitCode(String unitCode);
    void setHouseCode(String houseCode);
    void backForResult(PropertyOwner propertyOwner);
    void fastedBuildingCode();
    void fastedUnitCode();
    void fastedHouseCode();
}

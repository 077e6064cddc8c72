/*
 * Presents a menu screen that routes to building management or resident management, with both
 * navigations and back delegated to the view.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingManagementView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;

public class BuildingManagementPresenter implements BaseTag {
    private IBuildingManagementView mBuildingManagementView;
    public BuildingManagementPresenter(IBuildingManagementView mBuildingManagementView) {
        this.mBuildingManagementView = mBuildingManagementView;
        this.mBuildingManagementView.setPresenter(this);
    }

    @Override
    public void start() {
        mBuildingManagementView.initView();
        mBuildingManagementView.setPageTitle(AppGlobals.getString2(R.string.building_manage));
    }


    /**
     * There is nothing to load; the menu has no data of its own.
     */
    @Override
    public void initData() {

    }

    @Override
    public void toBack() {
        // Unlike the other presenters, back has no fast-click guard and is left to the view.
        mBuildingManagementView.toBack();
    }

    /**
     * 楼栋管理
     */
    public void toManageBuilding(){
        mBuildingManagementView.toManageBuilding();
    }

    /**
     * 住户管理
     */
    public void toManageHouse(){
        mBuildingManagementView.toManageHouse();
    }

}

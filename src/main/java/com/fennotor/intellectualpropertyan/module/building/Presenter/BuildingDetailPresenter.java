/*
 * Backs the read-only building detail screen. It takes the building from the launching intent in
 * initData, shows its code with a unit suffix, and hands the same building to the view when the
 * user asks to add a unit or edit it.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

public class BuildingDetailPresenter implements BaseTag {

    private IBuildingDetailView mBuildingDetailView;
    private Building mBuilding;
    public BuildingDetailPresenter(IBuildingDetailView mBuildingDetailView) {
        this.mBuildingDetailView = mBuildingDetailView;
        this.mBuildingDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        mBuildingDetailView.initView();
        mBuildingDetailView.setPageTitle(AppGlobals.getString2(R.string.building_info));
    }


    @Override
    public void initData() {
        // The same "building" extra key is used by the list screen when it opens this page.
        mBuilding = (Building) mBuildingDetailView.getCurrentIntent().getSerializableExtra("building");
        if (mBuilding != null) {
            // The code and a localized unit label are joined into a single display string.
            mBuildingDetailView.setBuildingCode(StringUtils.join(new String[]{mBuilding.getCode(),AppGlobals.getString2(R.string.unit_building)}));
        }
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick()) return;
        AppManager.getInstance().finishActivity();
    }


    /**
     * Relies on initData having found a building; mBuilding is null otherwise.
     */
    public void toAddUnit(){
        if (AppUtils.isFastClick()) return;
        mBuildingDetailView.toAddUnit(mBuilding.getId());
    }

    public void toUpdateBuilding(){
        if (AppUtils.isFastClick()) return;
        // Passes the whole object, so the edit screen can reuse its id and fields.
        mBuildingDetailView.toUpdateBuilding(mBuilding);
    }
}

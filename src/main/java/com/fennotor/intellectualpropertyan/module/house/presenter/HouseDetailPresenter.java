/*
 * Backs a read-only house detail screen. start prepares the view and title, initData shows the
 * house code with a room suffix, and both navigation methods pass the view's House under the
 * "house" extra, the key the add-or-update presenter reads to enter update mode.
 */
package com.fennotor.intellectualpropertyan.module.house.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

public class HouseDetailPresenter implements BaseTag {

    private IHouseDetailView mHouseDetailView;

    public HouseDetailPresenter(IHouseDetailView houseDetailView) {
        this.mHouseDetailView = houseDetailView;
        this.mHouseDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        mHouseDetailView.initView();
        mHouseDetailView.setPageTitle(AppGlobals.getString2(R.string.house_info));
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick())
            return;

        AppManager.getInstance().finishActivity();
    }


    public void initData() {
        // When the view has no House, the code field is left unset.
        House house = mHouseDetailView.getHouse();
        if (house != null) {
            mHouseDetailView.setCode(StringUtils.join(house.getCode(), AppGlobals.getString2(R.string.unit_room)));
        }
    }

    public void toUpdate() {
        if (AppUtils.isFastClick())
            return;

        // Only the extra is set on this Intent; the view's toUpdate receives it and starts the
        // edit screen.
        Intent intent = new Intent();
        intent.putExtra("house", mHouseDetailView.getHouse());
        mHouseDetailView.toUpdate(intent);
    }

    public void toAddInhabitant() {
        // Guards against double taps before building the Intent for adding an inhabitant.
        if (AppUtils.isFastClick())
            return;

        Intent intent = new Intent();
        intent.putExtra("house", mHouseDetailView.getHouse());
        mHouseDetailView.toAddInhabitant(intent);
    }
}

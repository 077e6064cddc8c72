/*
 * Fills a read-only view with a unit's details taken from the view's getUnit. The floor count and
 * households per floor show the unknown string whenever StringUtils.isValid rejects them, and the
 * lift flag is shown as the YES or NO string. start only initializes the view, and toBack does
 * nothing.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitInfoView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

/**
 * 单元信息界面Pre
 */

public class UnitInfoPresenter implements BaseTag
{
    private IUnitInfoView mUnitInfoView;

    public UnitInfoPresenter(IUnitInfoView unitInfoView)
    {
        mUnitInfoView = unitInfoView;

        mUnitInfoView.setPresenter(this);
    }

    public void initData()
    {
        // A null unit leaves every field unset.
        BuildingUnit unit = mUnitInfoView.getUnit();

        if (unit != null)
        {
            // Each count is shown as stored only if StringUtils.isValid accepts it; otherwise the
            // unknown string is shown in its place.
            if (StringUtils.isValid(unit.getTotalFloor()))
                mUnitInfoView.setFloorCount(unit.getTotalFloor());
            else
                mUnitInfoView.setFloorCount(AppGlobals.getString2(R.string.unknown));

            if (StringUtils.isValid(unit.getEachFloorHouseholds()))
                mUnitInfoView.setFloorHavehouses(unit.getEachFloorHouseholds());
            else
                mUnitInfoView.setFloorHavehouses(AppGlobals.getString2(R.string.unknown));

            if (unit.isLift())
                mUnitInfoView.setIsHaveLift(AppGlobals.getString2(R.string.YES));
            else
                mUnitInfoView.setIsHaveLift(AppGlobals.getString2(R.string.NO));
        }
    }

    @Override
    public void start()
    {
        mUnitInfoView.initView();
    }

    @Override
    public void toBack()
    {

    }
}

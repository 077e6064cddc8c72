/*
 * Backs a unit detail screen: it shows the unit code joined with a suffix string and opens the
 * add-household and edit screens. Each method asks the view for the unit again through getUnit,
 * and both navigation methods put that unit under the "buildingUnit" key, the same key
 * UnitAddOrUpdatePresenter.initData reads.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

/**
 * 单元详情界面pre
 */

public class UnitDetailPresenter implements BaseTag
{
    private IUnitDetailView mUnitDetailView;

    public UnitDetailPresenter(IUnitDetailView unitDetailView)
    {
        mUnitDetailView = unitDetailView;

        mUnitDetailView.setPresenter(this);
    }

    /**
     * 页面初始化数据
     */
    public void initData()
    {
        // When the view has no unit, the code field is left untouched.
        BuildingUnit unit = mUnitDetailView.getUnit();

        if (unit != null)
        {
            // The unit code and the unit_unit string are combined with StringUtils.join for
            // display.
            mUnitDetailView.setUnitCode(StringUtils.join(new String[]{ unit.getCode(),
                                                        AppGlobals.getString2(R.string.unit_unit)
                                                       }));
        }
    }

    /**
     * 跳转到新增户界面
     */
    public void toAddhouse()
    {
        if (AppUtils.isFastClick())
            return;

        Intent intent = new Intent();

        intent.putExtra("buildingUnit",mUnitDetailView.getUnit());

        mUnitDetailView.toAddHouse(intent);
    }

    @Override
    public void start()
    {
        mUnitDetailView.initView();

        mUnitDetailView.setPageTitle(AppGlobals.getString2(R.string.unit_info));
    }

    @Override
    public void toBack()
    {
        if (AppUtils.isFastClick())
            return;

        AppManager.getInstance().finishActivity();
    }

    public void toUpdate()
    {
        if (AppUtils.isFastClick())
            return;

        Intent intent = new Intent();

        // UnitAddOrUpdatePresenter.initData looks for this key and switches to edit mode when it
        // finds a unit there.
        intent.putExtra("buildingUnit",mUnitDetailView.getUnit());

        mUnitDetailView.toUpdate(intent);
    }
}

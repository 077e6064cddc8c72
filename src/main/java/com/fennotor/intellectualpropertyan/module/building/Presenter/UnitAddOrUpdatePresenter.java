/*
 * Drives a screen that either creates a building unit or edits an existing one, reading the form
 * values from the view and sending them through the unit business layer. initData picks the mode:
 * a serializable "buildingUnit" extra in the view's intent switches to edit mode and fills the
 * form, and without it a new unit takes its building id from the "building" extra when saved. The
 * elevator choice lives in a field that initData or the option picker sets, and saveOrUpdate
 * copies it into the unit. A successful edit posts the unit on the default EventBus, a successful
 * add posts a MessagesEvent of type 101, and both then finish the current activity through
 * AppManager.
 */
package com.fennotor.intellectualpropertyan.module.building.Presenter;

import cn.qqtheme.framework.picker.OptionPicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitAddOrUpdateView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元新增或修改界面Pre
 */

public class UnitAddOrUpdatePresenter implements BaseTag
{
    private IUnitAddOrUpdateView mUnitAddOrUpdateView;

    /**
     * Created in the constructor and used by saveOrUpdate for both add and update requests.
     */
    private IBuildingUnitBiz mBuildingUnitBiz;

    /** 当前是否为修改 */
    private boolean isUpdate = false;

    /** 当前行选择的是否是有电梯 */
    private boolean isHaveElevator = false;

    /** 选择后的单元对象值 */
    private BuildingUnit mUnit;

    /**
     * Registers itself with the view through setPresenter before creating the business object, so
     * the view passed in must not be null.
     */
    public UnitAddOrUpdatePresenter(IUnitAddOrUpdateView unitAddOrUpdateView)
    {
        mUnitAddOrUpdateView = unitAddOrUpdateView;

        mUnitAddOrUpdateView.setPresenter(this);

        mBuildingUnitBiz = new BuildingUnitBiz();
    }

    /**
     * 选择是否有电梯
     */
    public void chooseIsHaveElevator()
    {
        if (AppUtils.isFastClick())
            return;

        // The order of this list matters: index 0 holds the NO string and index 1 the YES string,
        // which is what the pos == 1 check in the callback relies on.
        List<String> list = new ArrayList<>();

        list.add(AppGlobals.getString2(R.string.NO));
        list.add(AppGlobals.getString2(R.string.YES));

        mUnitAddOrUpdateView.toChooseIsHaveElevator(list, new OptionPicker.OnOptionPickListener()
        {
            @Override
            public void onOptionPicked(int pos, String text)
            {
                mUnitAddOrUpdateView.setIsHaveElevator(text);
                // Picking the second entry (pos 1, YES) sets the flag to true; any other position
                // sets it to false.
                isHaveElevator = (pos == 1 ? true : false);
            }
        });
    }

    /**
     * 页面数据初始化
     */
    public void initData()
    {
        // getSerializableExtra returns null when the extra is absent, which leaves isUpdate false
        // and the screen in add mode.
        mUnit = (BuildingUnit)mUnitAddOrUpdateView.getCurrentIntent().getSerializableExtra("buildingUnit");

        if (mUnit != null)
        {
            // start sets the add title, so initData has to run after start for this edit title to
            // stay on screen.
            mUnitAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.unit_update));

            isUpdate = true;

            mUnitAddOrUpdateView.setUnitCode(StringUtils.toStringSafe(mUnit.getCode()));

            mUnitAddOrUpdateView.setFloorCount(StringUtils.toStringSafe(mUnit.getTotalFloor()));

            mUnitAddOrUpdateView.setEachFloorCount(StringUtils.toStringSafe(mUnit.getEachFloorHouseholds()));

            // Seeds the flag from the stored unit so that saving without opening the picker keeps
            // the unit's current lift value.
            isHaveElevator = mUnit.isLift();

            mUnitAddOrUpdateView.setIsHaveElevator(AppGlobals.getString2(isHaveElevator ? R.string.YES : R.string.NO));
        }
    }

    /**
     * 保存新添加的或者修改
     */
    public void saveOrUpdate()
    {
        if (AppUtils.isFastClick())
            return;

        String unitCode = mUnitAddOrUpdateView.getUnitCode();

        // Only the unit code is required; the floor count and households per floor are passed on
        // exactly as the view returns them.
        if (StringUtils.isBlank(unitCode))
        {
            mUnitAddOrUpdateView.showWarning(AppGlobals.getString2(R.string.hint_unit_code));

            return;
        }

        // Each of the four callbacks below hides this loading indicator before reporting its
        // result.
        mUnitAddOrUpdateView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // Declared final so the anonymous callbacks can capture it and post it after a successful
        // update.
        final BuildingUnit unit ;

        if (isUpdate)
        {
            // In edit mode the loaded object itself is modified by the setters below, so fields
            // not set here, such as its id, stay as loaded.
            unit = mUnit;
        }
        else
        {
            // Read only in add mode; if the extra is missing the new unit gets a null building id.
            String id = mUnitAddOrUpdateView.getCurrentIntent().getStringExtra("building");

            unit = new BuildingUnit();

            unit.setBuildingId(id);
        }

        unit.setCode(unitCode);

        String floorCount = mUnitAddOrUpdateView.getFloorCount();

        unit.setTotalFloor(floorCount);

        String eachFloorCount = mUnitAddOrUpdateView.getEachFloorCount();

        unit.setEachFloorHouseholds(eachFloorCount);

        unit.setLift(isHaveElevator);

        if (isUpdate)
        {
            mBuildingUnitBiz.update(unit, new ResultCallback<SimpleResponse>()
            {
                @Override
                public void onError(int code, String msg)
                {
                    mUnitAddOrUpdateView.hideLoading();

                    mUnitAddOrUpdateView.showErr(msg);
                }

                @Override
                public void onSuccess(SimpleResponse response)
                {
                    mUnitAddOrUpdateView.hideLoading();

                    mUnitAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.update_success));

                    // The edited unit object itself is posted, so subscribers receive a
                    // BuildingUnit rather than a MessagesEvent.
                    EventBus.getDefault().post(unit);

                    AppManager.getInstance().finishActivity();
                }
            });
        }
        else
        {
            mBuildingUnitBiz.add(unit, new ResultCallback<SimpleResponse>()
            {
                @Override
                public void onError(int code, String msg)
                {
                    mUnitAddOrUpdateView.hideLoading();

                    mUnitAddOrUpdateView.showErr(msg);
                }

                @Override
                public void onSuccess(SimpleResponse response)
                {
                    mUnitAddOrUpdateView.hideLoading();

                    mUnitAddOrUpdateView.showSuccess(AppGlobals.getString2(R.string.add_success));

                    MessagesEvent event = new MessagesEvent();
                    // The add path marks its event with type 101.
                    event.setType(101);
                    EventBus.getDefault().post(event);

                    AppManager.getInstance().finishActivity();
                }
            });
        }
    }

    /**
     * Sets the add title by default; initData replaces it when an existing unit was passed in.
     */
    @Override
    public void start()
    {
        mUnitAddOrUpdateView.initView();

        mUnitAddOrUpdateView.setPageTitle(AppGlobals.getString2(R.string.unit_add));
    }

    @Override
    public void toBack()
    {
        if (AppUtils.isFastClick())
            return;

        AppManager.getInstance().finishActivity();
    }
}

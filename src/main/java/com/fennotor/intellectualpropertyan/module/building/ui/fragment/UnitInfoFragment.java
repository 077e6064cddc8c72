/*
 * Shows one building unit's floor count, houses per floor and lift flag as the view side of
 * UnitInfoPresenter. onCreateView inflates the layout, reads the BuildingUnit from the arguments
 * and calls the presenter's start and then initData. The presenter then writes preformatted
 * strings through the three setters, which need the text views that initView looks up.
 */
package com.fennotor.intellectualpropertyan.module.building.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitInfoPresenter;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitInfoView;
import com.fennotor.lib_common.base.BaseFragment;

/**
 * @Description : 单元基本信息
 */
public class UnitInfoFragment extends BaseFragment implements IUnitInfoView {

    /**
     * Set only by setPresenter; the constructor keeps no reference to the presenter it creates,
     * yet onCreateView dereferences this field.
     */
    private UnitInfoPresenter mUnitInfoPresenter;

    private View containerView;

    private BuildingUnit mBuildingUnit;

    // 楼层
    private TextView floorCountTv;
    // 每层住户
    private TextView floorHaveHousesTv;
    // 是否有电梯
    private TextView isHaveLiftTv;

    public UnitInfoFragment() {
        new UnitInfoPresenter(this);
    }

    @Override
    public BuildingUnit getUnit() {
        return mBuildingUnit;
    }

    /**
     * Looks the views up in containerView, so it must follow inflation in onCreateView.
     */
    @Override
    public void initView() {
        floorCountTv = containerView.findViewById(R.id.floor_count_tv);
        floorHaveHousesTv = containerView.findViewById(R.id.floor_Have_houses_tv);
        isHaveLiftTv = containerView.findViewById(R.id.is_have_lift_tv);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.fragment_unit_info, container, false);
        // The arguments must hold a Serializable BuildingUnit under the key buildingUnit.
        mBuildingUnit = (BuildingUnit) getArguments().getSerializable("buildingUnit");
        mUnitInfoPresenter.start();
        mUnitInfoPresenter.initData();
        return containerView;
    }



    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void setPresenter(UnitInfoPresenter presenter) {
        mUnitInfoPresenter = presenter;
    }

    // 楼层
    @Override
    public void setFloorCount(String floorCount) {
        floorCountTv.setText(floorCount);
    }

    // 每层户数
    @Override
    public void setFloorHavehouses(String floorHavehouses) {
        floorHaveHousesTv.setText(floorHavehouses);
    }

    // 是否有电梯
    @Override
    public void setIsHaveLift(String isHaveLift) {
        isHaveLiftTv.setText(isHaveLift);
    }

    /**
     * Swaps the unit and reruns initData on the presenter so the three text views can be refilled
     * in place.
     */
    @Override
    public void updateInitialData(BuildingUnit buildingUnit) {
        mBuildingUnit = buildingUnit;
        mUnitInfoPresenter.initData();
    }
}

/*
 * Shows one building's basic details (open time, completion time, hosting period, unit count and
 * room count) as the view side of BuildingInfoPresenter. onCreateView inflates the layout, takes
 * the Building from the fragment arguments, then calls the presenter's start and initData, and the
 * presenter fills the text views through the setters. Those setters dereference fields that
 * initView fills from containerView, so initView must run after inflation and before any setter is
 * called.
 */
package com.fennotor.intellectualpropertyan.module.building.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingInfoPresenter;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingInfoView;
import com.fennotor.lib_common.base.BaseFragment;

/**
 * @Description : 楼栋基本信息
 */
public class BuildingInfoFragment extends BaseFragment implements IBuildingInfoView {

    /**
     * Assigned only in setPresenter, never by the constructor, which keeps no reference to the
     * instance it builds; onCreateView dereferences this field, so setPresenter must have been
     * called by then.
     */
    private BuildingInfoPresenter mBuildingInfoPresenter;

    private View containerView;

    private Building mBuilding;

    // 开放时间
    private TextView openTimeTv;
    // 竣工时间
    private TextView completionTimeTv;
    // 托管期限
    private TextView periodIntTv;
    // 单元数量
    private TextView unitCountTv;
    // 房屋数量
    private TextView roomCountTv;

    public BuildingInfoFragment() {
        new BuildingInfoPresenter(this);
    }

    @Override
    public Building getBuilding() {
        return mBuilding;
    }

    /**
     * Looks the text views up in containerView, so it throws if called before onCreateView has
     * inflated the layout.
     */
    @Override
    public void initView() {
        openTimeTv = containerView.findViewById(R.id.open_time_tv);
        completionTimeTv = containerView.findViewById(R.id.completion_time_tv);
        periodIntTv = containerView.findViewById(R.id.period_int_tv);
        unitCountTv = containerView.findViewById(R.id.unit_count_tv);
        roomCountTv = containerView.findViewById(R.id.room_count_tv);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.fragment_building_info, container, false);
        // The arguments must carry a Serializable Building under the key building, and they must
        // be set before the view is created.
        mBuilding = (Building) getArguments().getSerializable("building");
        mBuildingInfoPresenter.start();
        mBuildingInfoPresenter.initData();
        return containerView;
    }

    @Override
    public void setCompletionTime(String completionTime) {
        completionTimeTv.setText(completionTime);
    }

    @Override
    public void setOpenTime(String openTime) {
        openTimeTv.setText(openTime);
    }

    @Override
    public void setPeriodInt(String periodInt) {
        periodIntTv.setText(periodInt);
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
    public void setPresenter(BuildingInfoPresenter presenter) {
        mBuildingInfoPresenter = presenter;
    }

    @Override
    public void setRoomCount(String roomCount) {
        roomCountTv.setText(roomCount);
    }

    @Override
    public void setUnitCount(String unitCount) {
        unitCountTv.setText(unitCount);
    }

    /**
     * Replaces the building and runs initData again, so the shown values can be refilled without
     * recreating the view; the text views must already exist.
     */
    @Override
    public void updateInitialData(Building initialData) {
        mBuilding = initialData;
        mBuildingInfoPresenter.initData();
    }
}

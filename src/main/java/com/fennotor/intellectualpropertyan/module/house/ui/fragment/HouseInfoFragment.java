/*
 * Shows the read-only details of one house inside HouseDetailActivity. onCreateView inflates the
 * layout, then starts the presenter and asks it to load data. The presenter fetches the house
 * through getHouse, which reads it from the holding activity, and pushes formatted strings into
 * the text fields through the setters. initView must have looked up the text views from
 * containerView before any setter runs, or the setters hit null fields.
 */
package com.fennotor.intellectualpropertyan.module.house.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseInfoPresenter;
import com.fennotor.intellectualpropertyan.module.house.ui.HouseDetailActivity;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseInfoView;
import com.fennotor.lib_common.base.BaseFragment;

public class HouseInfoFragment extends BaseFragment implements IHouseInfoView {
    private TextView propertyTypeTv;
    private TextView inhabitStatusTv;
    private TextView houseAreaTv;
    private TextView unitEfficiencyRateTv;
    private TextView houseTypeTv;
    private TextView decorationSituationTv;
    private TextView checkInTimeTv;
    private TextView propertyFeeTv;
    private View containerView;
    /**
     * Created in the field initializer with this. setPresenter can replace it, and
     * updateInitialData uses whichever presenter is current.
     */
    private HouseInfoPresenter mHouseInfoPresenter = new HouseInfoPresenter(this);

    @Override
    public House getHouse() {
        // The cast means this fragment only works when its holding activity is a
        // HouseDetailActivity. Any other host throws ClassCastException.
        return ((HouseDetailActivity) getHoldingActivity()).getHouse();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initView() {
        propertyTypeTv = containerView.findViewById(R.id.property_type_tv);
        inhabitStatusTv = containerView.findViewById(R.id.inhabit_status_tv);
        houseAreaTv = containerView.findViewById(R.id.house_area_tv);
        unitEfficiencyRateTv = containerView.findViewById(R.id.unit_efficiency_rate_tv);
        houseTypeTv = containerView.findViewById(R.id.house_type_tv);
        decorationSituationTv = containerView.findViewById(R.id.decoration_situation_tv);
        checkInTimeTv = containerView.findViewById(R.id.check_in_time_tv);
        propertyFeeTv = containerView.findViewById(R.id.property_fee_tv);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // containerView must be assigned before initView, which finds every text view inside it.
        containerView = inflater.inflate(R.layout.fragment_house_info, container, false);
        mHouseInfoPresenter.start();
        // Runs before the view is returned, so the presenter fills the fields during view
        // creation.
        mHouseInfoPresenter.initData();
        return containerView;
    }

    @Override
    public void setCheckInTime(String checkInTime) {
        checkInTimeTv.setText(checkInTime);
    }

    @Override
    public void setDecorationSituation(String decorationSituation) {
        decorationSituationTv.setText(decorationSituation);
    }

    @Override
    public void setHouseAreas(String houseAreas) {
        houseAreaTv.setText(houseAreas);
    }

    @Override
    public void setHouseType(String houseType) {
        houseTypeTv.setText(houseType);
    }

    @Override
    public void setInhabitantStatus(String inhabitantStatus) {
        inhabitStatusTv.setText(inhabitantStatus);
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void setPropertyFee(String propertyFee) {
        propertyFeeTv.setText(propertyFee);
    }

    @Override
    public void setPropertyType(String propertyType) {
        propertyTypeTv.setText(propertyType);
    }

    @Override
    public void setUnitEfficiencyRate(String unitEfficiencyRate) {
        unitEfficiencyRateTv.setText(unitEfficiencyRate);
    }

    @Override
    public void showErr(String errInfo) {

    }

    @Override
    public void showLoading(String loadingPrompt) {

    }

    @Override
    public void showSuccess(String successInfo) {

    }

    @Override
    public void showWarning(String warningInfo) {

    }

    /**
     * The argument is not stored. The presenter reloads, and getHouse reads the house again from
     * the activity, so the activity's copy must already hold the new house.
     */
    @Override
    public void updateInitialData(House arg) {
        mHouseInfoPresenter.initData();
    }

    @Override
    public void setPresenter(HouseInfoPresenter presenter) {
        mHouseInfoPresenter = presenter;
    }
}

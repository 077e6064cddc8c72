/*
 * Displays one inhabitant's name, phone, plate tag and house address as a ViewPager page, acting
 * as the passive view of InhabitantInfoPresenter. The view is inflated in onCreateView, and
 * onActivityCreated later starts the presenter and loads data. The presenter can read the fragment
 * arguments through getCurrentArguments. Tapping the phone number asks the presenter to dial,
 * while the loading, message and title callbacks are empty, so those presenter calls have no
 * visible effect here.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.parking.presenter.InhabitantInfoPresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IInhabitantInfoView;
import com.fennotor.lib_common.base.BaseFragment;

/**
 * 住户信息Fragment
 * <p>
 * 1.显示住户信息
 * 2.拨打住户电话
 * </p>
 *
 */

public class InhabitantInfoFragment extends BaseFragment implements IInhabitantInfoView {
    /************************************* 视图变量 **************************************/
    private View mContainerView;

    /**
     * 住户姓名
     */
    private TextView inhabitantNameTv;

    /**
     * 住户电话
     */
    private TextView inhabitantTelTv;

    /**
     * 车牌标识
     */
    private TextView inhabitantLicenseTagTv;

    /**
     * 住户地址
     */
    private TextView houseAddressTv;

    /************************************* 依赖 **************************************/
    private InhabitantInfoPresenter mInhabitantInfoPresenter;

    /**
     * As in the activity, the presenter is not kept here, and mInhabitantInfoPresenter is set only
     * through setPresenter.
     */
    public InhabitantInfoFragment() {
        new InhabitantInfoPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.fragment_carport_inhabitant_info, container, false);
        return mContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView in the fragment lifecycle, so mContainerView is already
        // inflated when initView's lookups need it.
        mInhabitantInfoPresenter.start();
        mInhabitantInfoPresenter.initData();
    }

    @Override
    public void initView() {
        // Views are looked up in mContainerView, so this throws NullPointerException if called
        // before onCreateView.
        inhabitantNameTv = mContainerView.findViewById(R.id.inhabitant_name_tv);
        inhabitantTelTv = mContainerView.findViewById(R.id.inhabitant_tel_tv);
        inhabitantLicenseTagTv = mContainerView.findViewById(R.id.inhabitant_license_tag_tv);
        houseAddressTv = mContainerView.findViewById(R.id.house_address_tv);

        // Only the phone text is clickable, and dialling is left to the presenter.
        inhabitantTelTv.setOnClickListener(v -> mInhabitantInfoPresenter.toDialling());
    }

    @Override
    public void setInhabitantName(String inhabitantName) {
        inhabitantNameTv.setText(inhabitantName);
    }

    @Override
    public void setInhabitantTel(String inhabitantTel) {
        inhabitantTelTv.setText(inhabitantTel);
    }

    @Override
    public void setInhabitantLicenseTag(String inhabitantLicenseTag) {
        inhabitantLicenseTagTv.setText(inhabitantLicenseTag);
    }

    @Override
    public void setHouseAddress(String houseAddress) {
        houseAddressTv.setText(houseAddress);
    }

    @Override
    public void setPresenter(InhabitantInfoPresenter presenter) {
        mInhabitantInfoPresenter = presenter;
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public Bundle getCurrentArguments() {
        // Returns null if the fragment was created without setArguments.
        return getArguments();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String errMsg) {

    }

    @Override
    public void showWarning(String warnMsg) {

    }

    @Override
    public void showSuccess(String successMsg) {

    }
}

/*
 * Shows one owner's sex, birthday and identity type as the view for InhabitantInfoPresenter.
 * onCreateView takes the owner from the "inhabitant" argument, starts the presenter and asks it to
 * fill the three text views through the setters. updateInitialData swaps in another owner and asks
 * for the fill again.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantInfoPresenter;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantInfoView;
import com.fennotor.lib_common.base.BaseFragment;

/**
 * <p>
 * 业主基本信息 Fragment
 * <p/>
 */
public class InhabitantInfoFragment extends BaseFragment implements IInhabitantInfoView {

    private View containerView;

    private InhabitantInfoPresenter mInhabitantInfoPresenter;

    private PropertyOwner mPropertyOwner;

    private TextView sexTv;

    private TextView birthdayTv;

    private TextView identityTypeTv;

    /**
     * The presenter is not kept here; it reaches the field only through setPresenter.
     */
    public InhabitantInfoFragment(){
        new InhabitantInfoPresenter(this);
    }

    @Override
    public void initView() {
        // Looks up views inside containerView, so this works only after onCreateView has inflated
        // it.
        this.sexTv = containerView.findViewById(R.id.sex_tv);
        this.birthdayTv = containerView.findViewById(R.id.birthday_tv);
        this.identityTypeTv = containerView.findViewById(R.id.identity_type_tv);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.fragment_inhabitant_info, container, false);
        Bundle bundle = getArguments();
        // The arguments must hold a Serializable under "inhabitant". Without an arguments bundle
        // this line throws, and a missing key leaves the owner null.
        this.mPropertyOwner = (PropertyOwner)bundle.getSerializable("inhabitant");
        this.mInhabitantInfoPresenter.start();
        this.mInhabitantInfoPresenter.initData();
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateInitialData(PropertyOwner propertyOwner) {
        // The owner is replaced before initData runs again, so anything read through
        // getPropertyOwner from then on sees the new owner.
        this.mPropertyOwner = propertyOwner;
        mInhabitantInfoPresenter.initData();
    }

    @Override
    public PropertyOwner getPropertyOwner() {
        return this.mPropertyOwner;
    }

    @Override
    public void setPresenter(InhabitantInfoPresenter presenter) {
        this.mInhabitantInfoPresenter = presenter;
    }

    @Override
    public void setSex(String sex) {
        this.sexTv.setText(sex);
    }

    @Override
    public void setBirthday(String birthday) {
        this.birthdayTv.setText(birthday);
    }

    @Override
    public void setIdentityType(String identityType) {
        this.identityTypeTv.setText(identityType);
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }
}

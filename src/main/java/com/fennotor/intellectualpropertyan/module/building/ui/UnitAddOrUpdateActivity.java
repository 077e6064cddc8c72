/*
 * Form for creating or editing a building unit: unit code, floor count, each-floor count and an
 * elevator choice. The presenter reads and fills the fields as plain strings through the getter
 * and setter pairs, reads the launch intent through getCurrentIntent, and handles submit and back.
 * initData runs in onResume rather than onCreate, so it repeats every time the screen comes to the
 * foreground. The elevator value is not typed: tapping its TextView goes to the presenter, and
 * toChooseIsHaveElevator shows an option picker using the list and listener it is given.
 */
package com.fennotor.intellectualpropertyan.module.building.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitAddOrUpdatePresenter;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitAddOrUpdateView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.PickerHelper;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * 单元新增、编辑
 */
public class UnitAddOrUpdateActivity extends AppBaseActivity implements IUnitAddOrUpdateView {
    /**
     * isHaveElevatorTv is a tap target, not an input field; its displayed text is the only record
     * of the choice, and getIsHaveElevator reads it back.
     */
    private TextView titleTv, isHaveElevatorTv;
    private EditText floorCountEt, unitCodeEt, eachFloorCountEt;

    /**
     * Set only through setPresenter during construction; the click listeners and lifecycle methods
     * use it without a null check.
     */
    private UnitAddOrUpdatePresenter mUnitAddOrUpdatePresenter;

    public UnitAddOrUpdateActivity() {
        // the presenter hands itself back through setPresenter
        new UnitAddOrUpdatePresenter(this);
    }

    @Override
    public void initView() {
        unitCodeEt = $(R.id.unit_code_et);
        floorCountEt = $(R.id.floor_count_et);
        eachFloorCountEt = $(R.id.each_floor_count_et);
        isHaveElevatorTv = $(R.id.is_have_elevator_tv);
        titleTv = $(R.id.title_tv);
        Button submitBtn = $(R.id.submit_btn);
        ImageButton backIb = $(R.id.back_ib);
        backIb.setOnClickListener(v -> {
            mUnitAddOrUpdatePresenter.toBack();
        });
        submitBtn.setOnClickListener(v -> {
            mUnitAddOrUpdatePresenter.saveOrUpdate();
        });
        // Tapping only calls the presenter; the picker itself is shown by toChooseIsHaveElevator.
        isHaveElevatorTv.setOnClickListener(v -> {
            mUnitAddOrUpdatePresenter.chooseIsHaveElevator();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_add_or_update);
        mUnitAddOrUpdatePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume and not only after creation, whatever initData sets up
        // is applied again each time the user returns to this screen.
        mUnitAddOrUpdatePresenter.initData();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(AppGlobals.getContext(), message).show();
    }

    @Override
    public void showErr(String message) {
        Toasty.error(AppGlobals.getContext(), message).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(AppGlobals.getContext(), message).show();
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void setUnitCode(String code) {
        unitCodeEt.setText(code);
    }

    /**
     * Like the other getters, returns raw untrimmed text, an empty string when blank; turning
     * counts into numbers is left to the caller.
     */
    @Override
    public String getUnitCode() {
        return unitCodeEt.getText().toString();
    }

    @Override
    public void setFloorCount(String floorCount) {
        floorCountEt.setText(floorCount);
    }

    @Override
    public String getFloorCount() {
        return floorCountEt.getText().toString();
    }

    @Override
    public void setEachFloorCount(String eachFloorCount) {
        eachFloorCountEt.setText(eachFloorCount);
    }

    @Override
    public String getEachFloorCount() {
        return eachFloorCountEt.getText().toString();
    }

    @Override
    public void setIsHaveElevator(String isHaveElevator) {
        isHaveElevatorTv.setText(isHaveElevator);
    }

    @Override
    public String getIsHaveElevator() {
        return isHaveElevatorTv.getText().toString();
    }

    /**
     * Exposes the launching intent so the presenter can read the extras it was started with.
     */
    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void toChooseIsHaveElevator(List<String> data, OptionPicker.OnOptionPickListener onItemPickListener) {
        OptionPicker picker = PickerHelper.showOptionPicker(this, data, onItemPickListener);
        // The picker always opens on the first option, whatever the field currently shows; the
        // chosen item is reported to the listener passed in.
        picker.setSelectedIndex(0);
        picker.show();
    }

    @Override
    public void setPresenter(UnitAddOrUpdatePresenter presenter) {
        this.mUnitAddOrUpdatePresenter = presenter;
    }
}

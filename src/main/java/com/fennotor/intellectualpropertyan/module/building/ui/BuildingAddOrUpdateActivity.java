/*
 * Form screen for entering or editing a building's code, period number, location and two dates,
 * acting as the passive view of BuildingAddOrUpdatePresenter. The activity only reads and writes
 * widgets. Clicks are routed through onClick to presenter methods, and the presenter calls back
 * into the setters, pickers and toast helpers here. The location is picked in MapActivity and the
 * whole result intent is handed to the presenter, while dates come from a picker whose callback
 * the presenter supplies. The presenter must be assigned through setPresenter before onCreate
 * calls start() and then initData().
 */
package com.fennotor.intellectualpropertyan.module.building.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingAddOrUpdatePresenter;
import com.fennotor.intellectualpropertyan.module.building.view.IBuildingAddOrUpdateView;
import com.fennotor.intellectualpropertyan.widget.MapActivity;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.PickerHelper;

import es.dmoral.toasty.Toasty;

public class BuildingAddOrUpdateActivity extends AppBaseActivity implements IBuildingAddOrUpdateView, View.OnClickListener {

    private TextView titleTv;
    private ImageView icLocationIv;
    private EditText buildingCodeEt, periodIntEt;
    private TextView buildingLocationTv, timeForCompletionTv, timeForOpenTv;

    /**
     * Assigned only in setPresenter. onCreate, onActivityResult and every click case dereference
     * it, so it must be set before any of them run.
     */
    private BuildingAddOrUpdatePresenter mBuildingAddOrUpdatePresenter;

    /**
     * Request code that onActivityResult matches to recognise the map screen's reply.
     */
    private static final int REQUEST_LOCATION = 911;

    public BuildingAddOrUpdateActivity() {
        // The instance is not stored here; the field is filled only if the presenter calls
        // setPresenter.
        new BuildingAddOrUpdatePresenter(this);
    }

    @Override
    public void setPresenter(BuildingAddOrUpdatePresenter presenter) {
        this.mBuildingAddOrUpdatePresenter = presenter;
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void toChooseLoaction() {
        // Starts MapActivity for a result, passing the location text view to launchAnimation as
        // the view to animate from.
        launchAnimation(new Intent(getApplicationContext(), MapActivity.class), buildingLocationTv, REQUEST_LOCATION);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void toChooseTime(cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener cb_toTimeChose) {
        // Only shows the picker; the chosen year, month and day go to the caller's callback.
        PickerHelper.showDatePicker(this, cb_toTimeChose);
    }

    @Override
    public String getBuildingCode() {
        return buildingCodeEt.getText().toString();
    }

    @Override
    public void setBuildingCode(String buildingCode) {
        buildingCodeEt.setText(buildingCode);
    }

    @Override
    public void fastedBuildingCode() {
        // TYPE_NULL stops the soft keyboard from offering text input, so the loaded code stays
        // visible but cannot be typed over.
        buildingCodeEt.setInputType(InputType.TYPE_NULL);
    }

    @Override
    public String getPeriodInt() {
        return periodIntEt.getText().toString();
    }

    @Override
    public void setPeriodInt(String periodInt) {
        periodIntEt.setText(periodInt);
    }

    @Override
    public String getIimeForCompletion() {
        // Returns whatever text the completion-time view currently holds, as set through
        // setIimeForCompletion.
        return timeForCompletionTv.getText().toString();
    }

    @Override
    public void setIimeForCompletion(String iimeForCompletion) {
        timeForCompletionTv.setText(iimeForCompletion);
    }

    @Override
    public String getTimeForOpen() {
        return timeForOpenTv.getText().toString();
    }

    @Override
    public void setTimeForOpen(String timeForOpen) {
        timeForOpenTv.setText(timeForOpen);
    }

    @Override
    public void buildingIsLocationEnabled(boolean locationStatu) {

        // True shows a fixed in-position label and the marker icon. False clears the text so the
        // choose hint appears, and GONE removes the icon from the layout instead of leaving a
        // blank gap.
        if (locationStatu) {
            //当前建筑有位置
            buildingLocationTv.setText(AppGlobals.getString2(R.string.in_position));
            icLocationIv.setVisibility(View.VISIBLE);
        } else {
            //当前建筑无登记位置
            buildingLocationTv.setText("");
            buildingLocationTv.setHint(AppGlobals.getString2(R.string.hint_choose));
            icLocationIv.setVisibility(View.GONE);
        }

    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void showErr(String message) {
        // Each toast uses the context from AppGlobals rather than this activity.
        Toasty.error(AppGlobals.getContext(), message).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(AppGlobals.getContext(), message).show();
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(AppGlobals.getContext(), message).show();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_add_or_update);

        // Runs after setContentView so any view access the presenter triggers finds the inflated
        // layout.
        mBuildingAddOrUpdatePresenter.start();
        mBuildingAddOrUpdatePresenter.initData();

    }

    @Override
    public void initView() {
        // The $ lookups need the layout from onCreate to be set already.
        titleTv = $(R.id.title_tv);
        icLocationIv = $(R.id.ic_location_iv);
        buildingCodeEt = $(R.id.building_code_et);
        periodIntEt = $(R.id.period_int_et);
        buildingLocationTv = $(R.id.building_location_tv);
        timeForCompletionTv = $(R.id.time_for_completion_tv);
        timeForOpenTv = $(R.id.time_for_open_tv);

        ImageButton backBtn = $(R.id.back_ib);
        Button submitBtn = $(R.id.submit_btn);


        // All five clickable views share this activity as their listener, and onClick tells them
        // apart by id.
        buildingLocationTv.setOnClickListener(this);
        timeForCompletionTv.setOnClickListener(this);
        timeForOpenTv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result is ignored, and nothing reaches the presenter.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
            // The whole result intent is handed to the presenter unread.
            mBuildingAddOrUpdatePresenter.getLocation(data);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // A click on an id not listed falls through with no action.
        switch (v.getId()) {
            case R.id.building_location_tv:
                //选择位置
                mBuildingAddOrUpdatePresenter.chooseLoaction();
                break;
            case R.id.time_for_completion_tv:
                //选择建设时间
                mBuildingAddOrUpdatePresenter.chooseCompletionTime();
                break;
            case R.id.time_for_open_tv:
                //选择封顶时间
                mBuildingAddOrUpdatePresenter.chooseOpenTime();
                break;
            case R.id.back_ib:
                //返回
                mBuildingAddOrUpdatePresenter.toBack();
                break;
            case R.id.submit_btn:
                // Submit does no work here beyond forwarding to the presenter's addOrUpdate.
                mBuildingAddOrUpdatePresenter.addOrUpdate();
                break;
        }
    }
}

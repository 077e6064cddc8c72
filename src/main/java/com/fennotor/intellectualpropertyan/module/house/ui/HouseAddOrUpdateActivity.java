/*
 * Form for entering or editing one house's details, acting as the passive view for
 * HouseAddOrUpdatePresenter. Clicks are routed by view id to the presenter, which calls back into
 * the picker, popup and setter methods here to fill the fields. On submit the presenter reads the
 * form back through the getters, each returning the raw text of one field. The presenter reference
 * arrives through setPresenter and must be present before onCreate, because onCreate and onResume
 * call it. The lock methods stop the house code from being typed into and the building and unit
 * from being picked.
 */
package com.fennotor.intellectualpropertyan.module.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseAddOrUpdatePresenter;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseAddOrUpdateView;
import com.fennotor.intellectualpropertyan.widget.ChooseBuildingPopupWindow;
import com.fennotor.intellectualpropertyan.widget.ChooseUnitPopupWindow;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.PickerHelper;

import java.util.List;

/**
 * 添加或者修改房屋页面
 */
public class HouseAddOrUpdateActivity extends AppBaseActivity implements IHouseAddOrUpdateView, View.OnClickListener {
    //房屋信息：
    private EditText houseCodeEt;//房屋编号、
    private EditText houseAreaEt;//房屋面积
    private EditText floorCodeEt;//楼层
    private TextView houseTypeTv;//房屋类型
    private TextView unitTv;//单元
    private TextView buildingTv;//楼宇
    private TextView checkInTimesTv;//交房时间
    private TextView propertyTypeTv;//产权性质
    private EditText propertyCostsEt;//物业费用
    private EditText unitEfficiencyRateEt;//单元得房率
    private TextView decorationSituationTv;//装修情况
    private TextView inhabitStatusTv;//入住状态
    /**
     * Shows the title the presenter passes to setPageTitle rather than a title fixed in the
     * layout.
     */
    private TextView titleTv;
    /**
     * Set only through setPresenter; onCreate, onResume and every click dereference it, so it must
     * be assigned before the activity is created.
     */
    private HouseAddOrUpdatePresenter houseAddOrUpdatePresenter;

    /**
     * Runs while the activity object is built, before any lifecycle callback, so the presenter
     * exists before onCreate; the instance is kept only if it calls setPresenter.
     */
    public HouseAddOrUpdateActivity() {
        // the presenter hands itself back through setPresenter
        new HouseAddOrUpdatePresenter(this);
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        houseTypeTv = $(R.id.house_type_tv);
        floorCodeEt = $(R.id.floor_code_et);
        unitTv = $(R.id.unit_tv);
        buildingTv = $(R.id.building_tv);
        houseCodeEt = $(R.id.house_code_et);
        checkInTimesTv = $(R.id.check_in_times_tv);
        propertyTypeTv = $(R.id.property_type_tv);
        houseAreaEt = $(R.id.house_area_et);
        propertyCostsEt = $(R.id.property_costs_et);
        unitEfficiencyRateEt = $(R.id.unit_efficiency_rate_et);
        decorationSituationTv = $(R.id.decoration_situation_tv);
        inhabitStatusTv = $(R.id.inhabit_status_tv);
        ImageButton backIb = $(R.id.back_ib);
        Button submitBtn = $(R.id.submit_btn);
        backIb.setOnClickListener(this);
        checkInTimesTv.setOnClickListener(this);
        propertyTypeTv.setOnClickListener(this);
        decorationSituationTv.setOnClickListener(this);
        inhabitStatusTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so lockUnitCode and lockBuildingCode
        // only hold if they are called after these lines.
        unitTv.setOnClickListener(this);
        buildingTv.setOnClickListener(this);
        houseTypeTv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before the presenter starts, so the views exist for any initView lookup or
        // setter call that start triggers.
        setContentView(R.layout.activity_house_add_or_update);
        houseAddOrUpdatePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so initData repeats each time the activity
        // returns to the foreground.
        houseAddOrUpdatePresenter.initData();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showErr(String msg) {
        // The toast uses the application context rather than this activity, so it still shows if
        // the activity finishes right after.
        es.dmoral.toasty.Toasty.error(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        es.dmoral.toasty.Toasty.success(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        es.dmoral.toasty.Toasty.warning(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Intent getCurrentIntent() {
        // Exposes the launching intent so the presenter can read its extras without reaching into
        // the activity.
        return getIntent();
    }

    @Override
    public void toShowSinglePicker(List<String> data, SinglePicker.OnItemPickListener<String> itemPickListener) {
        // The listener is attached before show, so a pick goes straight to the presenter's
        // callback.
        SinglePicker picker = PickerHelper.showSinglePicker(this, data);
        picker.setOnItemPickListener(itemPickListener);
        picker.show();
    }

    @Override
    public void toShowDoublePicker(List<String> listFirst, List<String> listSecond, String selItemFirst, String selItemSecond, String label1, String label2, DoublePicker.OnPickListener pickListener) {
        // Builds and shows the linked two-column picker in one call; the preselected items and
        // labels are passed through unchanged.
        PickerHelper.showLinkagePicker(this, listFirst, listSecond, selItemFirst, selItemSecond, label1, label2, pickListener);
    }

    @Override
    public void toShowYearMonthDayPicker(cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener selYearMonthDay) {
        // The chosen date reaches the presenter's listener; this method does not write it into
        // checkInTimesTv itself.
        PickerHelper.showDatePicker(this, selYearMonthDay);
    }

    @Override
    public void setHouseType(String houseType) {
        houseTypeTv.setText(houseType);
    }

    @Override
    public void setUnitCode(String unitCode) {
        unitTv.setText(unitCode);
    }

    @Override
    public void setBuildingCode(String buidingCode) {
        buildingTv.setText(buidingCode);
    }

    @Override
    public void setCheckInTimes(String checkInTimes) {
        checkInTimesTv.setText(checkInTimes);
    }

    @Override
    public void setPropertyType(String porpertyType) {
        propertyTypeTv.setText(porpertyType);
    }

    @Override
    public void setDecorationSituation(String decorationSituation) {
        decorationSituationTv.setText(decorationSituation);
    }

    @Override
    public void setInhabitStatus(String inhabitStatus) {
        inhabitStatusTv.setText(inhabitStatus);
    }

    @Override
    public void toChooseUnitPopupWindow(String buidingCode, Handler handler) {
        // The popup gets the current building code and the presenter's Handler; its choice reaches
        // the presenter through that Handler rather than as a return value.
        ChooseUnitPopupWindow pop = new ChooseUnitPopupWindow(this, buidingCode, handler);
        pop.show();
    }

    @Override
    public void toChooseBuildingPopupWindow(Handler handler) {
        ChooseBuildingPopupWindow pop = new ChooseBuildingPopupWindow(this, handler);
        pop.show();
    }

    @Override
    public void lockHouseCode() {
        // TYPE_NULL stops keyboard editing while the text stays visible, so getHouseCode still
        // returns it.
        houseCodeEt.setInputType(InputType.TYPE_NULL);
    }

    @Override
    public void lockBuildingCode() {
        // Only turns clicks off; the shown value stays and is still returned by getBuildingCode.
        buildingTv.setClickable(false);
    }

    @Override
    public void lockUnitCode() {
        unitTv.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each case hands the action to the presenter, and an id with no
        // case is ignored.
        switch (v.getId()) {
            case R.id.house_type_tv:
                houseAddOrUpdatePresenter.chooseHouseType();
                break;
            case R.id.unit_tv:
                houseAddOrUpdatePresenter.chooseUnit();
                break;
            case R.id.building_tv:
                houseAddOrUpdatePresenter.chooseBuilding();
                break;
            case R.id.submit_btn:
                houseAddOrUpdatePresenter.addOrUpdateHosue();
                break;
            case R.id.check_in_times_tv:
                houseAddOrUpdatePresenter.chooseCheckInTimes();
                break;
            case R.id.property_type_tv:
                houseAddOrUpdatePresenter.choosePropertyType();
                break;
            case R.id.decoration_situation_tv:
                houseAddOrUpdatePresenter.chooseDecorationSituation();
                break;
            case R.id.inhabit_status_tv:
                houseAddOrUpdatePresenter.chooseInhabitStatus();
                break;
            case R.id.back_ib:
                houseAddOrUpdatePresenter.toBack();
                break;
            default:
                break;
        }
    }

    @Override
    public String getBuildingCode() {
        // Returns whatever the TextView shows, so until setBuildingCode runs it returns the
        // layout's text, which may be empty.
        return buildingTv.getText().toString();
    }

    @Override
    public String getHouseType() {
        return houseTypeTv.getText().toString();
    }

    @Override
    public String getUnitCode() {
        return unitTv.getText().toString();
    }

    @Override
    public String getCheckInTimes() {
        return checkInTimesTv.getText().toString();
    }

    @Override
    public String getDecorationSituation() {
        return decorationSituationTv.getText().toString();
    }

    @Override
    public String getInhabitStatus() {
        return inhabitStatusTv.getText().toString();
    }

    @Override
    public String getHouseCode() {
        // Raw text as typed; no trimming, number parsing or validation happens here.
        return houseCodeEt.getText().toString();
    }

    @Override
    public String getFloorCode() {
        return floorCodeEt.getText().toString();
    }

    @Override
    public String getHouseArea() {
        return houseAreaEt.getText().toString();
    }

    @Override
    public String getPropertyCosts() {
        return propertyCostsEt.getText().toString();
    }

    @Override
    public String getUnitEfficiencyRate() {
        return unitEfficiencyRateEt.getText().toString();
    }

    @Override
    public void setHouseCode(String houseCode) {
        houseCodeEt.setText(houseCode);
    }

    @Override
    public void setFloorCode(String floorCode) {
        floorCodeEt.setText(floorCode);
    }

    @Override
    public void setHouseArea(String houseArea) {
        houseAreaEt.setText(houseArea);
    }

    @Override
    public void setPropertyCosts(String propertyCosts) {
        propertyCostsEt.setText(propertyCosts);
    }

    @Override
    public void setUnitEfficiencyRate(String unitEfficiencyRate) {
        unitEfficiencyRateEt.setText(unitEfficiencyRate);
    }

    @Override
    public void setPresenter(HouseAddOrUpdatePresenter presenter) {
        houseAddOrUpdatePresenter = presenter;
    }
}

/*
 * Form screen for entering or editing a property owner: values go in through the setters, are read
 * back through the getters, and a finished owner is handed back through backForResult. Clicks on
 * the building, unit, house, type and sex fields and on submit do no work here; each one only
 * forwards to the presenter. Building, unit and house form a cascade: changing the building clears
 * unit and house, and changing the unit clears house. onCreate starts the presenter after the
 * layout is set, and onResume asks it for data each time the screen comes to the foreground.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantAddOrUpdatePresenter;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantAddOrUpdateView;
import com.fennotor.lib_common.base.AppManager;

import es.dmoral.toasty.Toasty;

/**
 * @description :业主录入界面
 */

public class InhabitantAddOrUpdateActivity extends AppBaseActivity implements IInhabitantAddOrUpdateView,View.OnClickListener {
    /**
     * Set to this in initView and used as the context of every toast shown by showErr, showSuccess
     * and showWarning.
     */
    private Activity activity;

    /**
     * Assigned only by setPresenter; every click handler and both lifecycle hooks below call into
     * it.
     */
    private InhabitantAddOrUpdatePresenter mInhabitantAddOrUpdatePresenter;


    private TextView buildingCodeTv;    //楼号文本
    private TextView unitCodeTv;  //单元号文本
    private TextView houseCodeTv; //门牌号文本
    private EditText inhabitantNameEt; //业主名字
    private EditText telEt;  //业主电话号码
    private TextView inhabitantSexTv; //业主性别
    private TextView inhabitantTypeTv;    //业主类型
    private TextView titleTv; //标题

    public InhabitantAddOrUpdateActivity() {
        // the presenter hands itself back through setPresenter
        new InhabitantAddOrUpdatePresenter(this);
    }

    @Override
    public void backForResult(PropertyOwner propertyOwner) {
        Intent intent = new Intent();
        intent.putExtra("inhabitant", propertyOwner);
        setResult(RESULT_OK, intent);
    }

    /**
     * The three fasted methods lock a location field by making it unclickable, so its click no
     * longer reaches the presenter; the setters still change its text and still fire the clearing
     * watchers set up in initView.
     */
    @Override
    public void fastedBuildingCode() {
        buildingCodeTv.setClickable(false);
    }

    @Override
    public void fastedHouseCode() {
        houseCodeTv.setClickable(false);
    }

    @Override
    public void fastedUnitCode() {
        unitCodeTv.setClickable(false);
    }



    /**
     * Each getter returns the current text of its view as a String; a field never filled in gives
     * an empty string, so any blank check is left to the caller.
     */
    @Override
    public String getBuildingCode() {
        return buildingCodeTv.getText().toString();
    }

    @Override
    public String getHouseCode() {
        return houseCodeTv.getText().toString();
    }

    @Override
    public String getInhabitantName() {
        return inhabitantNameEt.getText().toString();
    }

    @Override
    public String getInhabitantSex() {
        return inhabitantSexTv.getText().toString();
    }

    @Override
    public String getInhabitantType() {
        return inhabitantTypeTv.getText().toString();
    }

    @Override
    public String getTel() {
        return telEt.getText().toString();
    }

    @Override
    public String getUnitCode() {
        return unitCodeTv.getText().toString();
    }

    @Override
    public Activity getMe() {
        return this;
    }


    @Override
    public void hideLoading() {
        hideProgressLoading();
    }

    @Override
    public void initView() {
        // Must run before any toast is shown, since the show methods pass this field as their
        // context.
        activity=this;
        ImageButton backIb = $(R.id.back_ib);
        buildingCodeTv = $(R.id.building_code_tv);
        unitCodeTv = $(R.id.unit_code_tv);
        houseCodeTv = $(R.id.house_code_tv);
        inhabitantNameEt = $(R.id.inhabitant_name_et);
        telEt = $(R.id.tel_et);
        inhabitantTypeTv = $(R.id.inhabitant_type_tv);
        inhabitantSexTv = $(R.id.inhabitant_sex_tv);
        Button submitBtn = $(R.id.submit_btn);
        titleTv = $(R.id.title_tv);
        //设置监听事件
        backIb.setOnClickListener(this);
        buildingCodeTv.setOnClickListener(this);
        unitCodeTv.setOnClickListener(this);
        houseCodeTv.setOnClickListener(this);
        inhabitantTypeTv.setOnClickListener(this);
        inhabitantSexTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        //楼号的联动                                                   楼号发生改变的时候
        buildingCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any building change, including one made through setBuildingCode, empties unit
                // and house, so a form must be filled building first, then unit, then house; for
                // example setUnitCode("2") followed by setBuildingCode("5") leaves the unit blank.
                // Clearing the unit here also fires the unit watcher, which clears the house a
                // second time.
                unitCodeTv.setText("");
                houseCodeTv.setText("");
            }
        });
        //单元号的联动
        unitCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule one level down: a new unit drops the house number chosen for the old
                // one.
                houseCodeTv.setText("");
            }
        });



    }

    @Override
    public void onClick(View view) {

        // Each case maps one view id to one presenter action; any other id falls to default and
        // does nothing.
        switch (view.getId()){
            case R.id.back_ib :
                mInhabitantAddOrUpdatePresenter.toBack();
                break;
            case R.id.building_code_tv :
                mInhabitantAddOrUpdatePresenter.chooseBuildingCode();
                break;
            case R.id.unit_code_tv :
                mInhabitantAddOrUpdatePresenter.chooseUnitCode();
                break;
            case R.id.house_code_tv :
                mInhabitantAddOrUpdatePresenter.chooseHouseCode();
                break;
            case R.id.inhabitant_type_tv :
                mInhabitantAddOrUpdatePresenter.chooseInhabitType();
                break;
            case R.id.inhabitant_sex_tv :
                mInhabitantAddOrUpdatePresenter.chooseSex();
                break;
            case R.id.submit_btn :
                mInhabitantAddOrUpdatePresenter.addOrUpdateInhabitant();
                break;
                default:
                    break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter starts, so the views it holds exist when they are
        // looked up by id.
        setContentView(R.layout.activity_inhabitant_add_or_update);
        //页面初始化
        mInhabitantAddOrUpdatePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the foreground, so the presenter
        // reloads its data each time.
        mInhabitantAddOrUpdatePresenter.initData();
    }

    @Override
    public void setBuildingCode(String s) {
        // Fires the building watcher, which clears unit and house.
        buildingCodeTv.setText(s);
    }

    @Override
    public void setHouseCode(String s) {
        houseCodeTv.setText(s);
    }

    @Override
    public void setInhabitAntName(String s) {
        inhabitantNameEt.setText(s);
    }

    @Override
    public void setInhabitantSex(String s) {
        inhabitantSexTv.setText(s);
    }

    @Override
    public void setInhabitantType(String s) {
        inhabitantTypeTv.setText(s);
    }

    @Override
    public void setPageTitle(String s) {
        titleTv.setText(s);
    }

    @Override
    public void setTel(String s) {
        telEt.setText(s);
    }

    @Override
    public void setUnitCode(String s) {
        // Fires the unit watcher, which clears the house number.
        unitCodeTv.setText(s);
    }



    @Override
    public void showErr(String s) {
        Toasty.error(activity, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String s) {
        showProgressLoading(s);
    }

    @Override
    public void showSuccess(String s) {
        Toasty.success(activity, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String s) {
        Toasty.warning(activity, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toBack() {
        // Closes the screen through AppManager rather than calling finish directly; backForResult
        // must be called before this for the caller to receive a result.
        AppManager.getInstance().finishActivity();
    }


    @Override
    public void setPresenter(InhabitantAddOrUpdatePresenter mInhabitantAddOrUpdatePresenter) {
        this.mInhabitantAddOrUpdatePresenter = mInhabitantAddOrUpdatePresenter;
    }
}

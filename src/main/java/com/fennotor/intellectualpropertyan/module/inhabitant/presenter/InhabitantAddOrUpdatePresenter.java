/*
 * Drives the form that adds a new property owner or edits an existing one. The chosen building,
 * unit and house are held as paired code and id fields, which the popup handler, initData and
 * addOrUpdateInhabitant all read and write. start loads the sex and owner-type dictionaries into
 * two maps. initData then prefills the form from a "house" extra and/or an "inhabitant" extra, and
 * the "inhabitant" extra switches the presenter into update mode. On submit, the display names
 * chosen in the pickers are mapped back to dictionary keys before the owner is sent through the
 * add or update call, and on success an EventBus event is posted and AppManager's finishActivity
 * is called.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.qqtheme.framework.picker.OptionPicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.fennotor.intellectualpropertyan.ibiz.IkeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantAddOrUpdateView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.intellectualpropertyan.widget.ChooseBuildingPopupWindow;
import com.fennotor.intellectualpropertyan.widget.ChooseHousePopupWindow;
import com.fennotor.intellectualpropertyan.widget.ChooseUnitPopupWindow;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.PickerHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加或修改业主presenter
 */

public class InhabitantAddOrUpdatePresenter implements BaseTag {

    /**
     * The view is both the source of input (typed text, the Activity from getMe) and the target of
     * every result, warning and loading state.
     */
    private IInhabitantAddOrUpdateView mInhabitantAddView;
    /** 业主数据交互接口 */
    private IPropertyOwnerBiz mPropertyOwnerBiz;
    /** 字典交互接口 */
    private IkeyBiz mkeyBiz;
    /** 是否是修改 */
    private boolean isUpdate = false;

    /**
     * Maps dictionary key to display name for sex; filled by getSexMap and empty until that
     * request succeeds, which chooseSex checks before opening a picker.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> sexMap=new HashMap<>();

    /**
     * Maps dictionary key to display name for owner type; filled by getInhabitTypeMap and checked
     * for emptiness by chooseInhabitType.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> inhabitMap=new HashMap<>();

    /**
     * The code and id of each location level are set together, from a popup pick, the "house"
     * extra or the owner being edited; codes are copied back onto the owner only in update mode.
     */
    private String buildingCode;

    private String unitCode;

    private String houseCode;

    /**
     * Besides being sent with the owner, buildingId scopes the lists opened by
     * ChooseUnitPopupWindow and ChooseHousePopupWindow, and unitId scopes the house list.
     */
    private String buildingId;

    private String unitId;

    private String houseId;

    /** 业主数据 */
    private PropertyOwner mPropertyOwner;

    /**
     * Receives selections posted by the three popup windows, with msg.what telling which level was
     * chosen; bound to the main looper so the view setters run on the UI thread.
     */
    private Handler mhandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message without an object carries no selection and is ignored, keeping the
            // previous choice.
            if (msg.obj==null){
                return;
            }
            switch (msg.what){
                case ChooseBuildingPopupWindow.BUILDING:
                    Building building= (Building) msg.obj;
                    buildingCode=building.getCode();
                    buildingId=building.getId();
                    // The label shown is the code joined with the building suffix string; validata
                    // later checks this label, not the id, for blankness.
                    mInhabitantAddView.setBuildingCode(StringUtils.join(new String[]{buildingCode, AppGlobals.getString2(R.string.unit_building)}));
                    break;
                case ChooseUnitPopupWindow.UNIT:
                    BuildingUnit unit= (BuildingUnit) msg.obj;
                    unitCode=unit.getCode();
                    unitId=unit.getId();
                    mInhabitantAddView.setUnitCode(StringUtils.join(new String[]{unitCode, AppGlobals.getString2(R.string.unit_unit)}));
                    break;
                case ChooseHousePopupWindow.HOUSE:
                    House house= (House) msg.obj;
                    houseCode=house.getCode();
                    houseId=house.getId();
                    mInhabitantAddView.setHouseCode(StringUtils.join(new String[]{houseCode, AppGlobals.getString2(R.string.unit_room)}));
                    break;
            }

        }
    };

    /**
     * Registers itself with the view and creates the two biz objects; no request is made until
     * start.
     */
    public InhabitantAddOrUpdatePresenter(IInhabitantAddOrUpdateView iInhabitantAddView) {
        mInhabitantAddView = iInhabitantAddView;
        mInhabitantAddView.setPresenter(this);
        mkeyBiz=new KeyBiz();
        mPropertyOwnerBiz =new ProperyOwnerBiz();
    }


    /**
     * 获取到性别列表
     */
    private void getSexMap(){
        // Requests the "SEX" dictionary; results are merged into sexMap with putAll, while an
        // error or a null result only shows a warning and leaves the map as it was.
        mkeyBiz.getKey("SEX", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onError(int requestId, String errMessage) {
                mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.err_sex));
            }

            @Override
            public void onSuccess(Map<Integer, String> result) {
                if (result!=null){
                    sexMap.putAll(result);
                }else {
                    mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.err_sex));
                }
            }
        });
    }

    /**
     * 获取到业主身份类型列表
     */
    private void getInhabitTypeMap(){
        // Same pattern as getSexMap, for the "PROPERTY_OWNER_TYPE" dictionary into inhabitMap.
        mkeyBiz.getKey("PROPERTY_OWNER_TYPE", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onError(int requestId, String errMessage) {
                mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.err_inhabit_type));
            }

            @Override
            public void onSuccess(Map<Integer, String> result) {
                if (result!=null){
                    inhabitMap.putAll(result);
                }else {
                    mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.err_inhabit_type));
                }
            }
        });
    }

    /**
     * 验证
     * @return true验证通过，false验证未通过
     */
    private boolean validata(){
        // Checks run in form order and stop at the first failure, showing that field's prompt; sex
        // and owner type are not required here.
        if (StringUtils.isBlank(mInhabitantAddView.getBuildingCode())){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.building_choose));
            return false;
        }
        if (StringUtils.isBlank(mInhabitantAddView.getUnitCode())){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.unit_choose));
            return false;
        }
        if (StringUtils.isBlank(mInhabitantAddView.getHouseCode())){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.house_choose));
            return false;
        }
        if (StringUtils.isBlank(mInhabitantAddView.getInhabitantName())){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.hint_inhabitant_name));
            return false;
        }
        String tel=mInhabitantAddView.getTel();
        if (StringUtils.isBlank(tel)){
            mInhabitantAddView.showWarning( AppGlobals.getString2(R.string.hint_tel));
            return false;
        }
        // The format check comes after the blank check, so empty input gets the "enter a phone"
        // prompt rather than a format error.
        if (!ValidataUtil.isPhone(tel)){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.phone_format_err));
            return false;
        }
        return true;
    }

    /**
     * 新增或修改业主
     */
    public void addOrUpdateInhabitant(){
        // The tap is dropped when AppUtils.isFastClick reports it as too quick; the same guard
        // starts every public action here except initData and start.
        if (AppUtils.isFastClick()){
            return;
        }
        if (!validata()){
            return;
        }
        mInhabitantAddView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        PropertyOwner owner=new PropertyOwner();
        // In update mode the owner loaded from the intent is modified in place, so fields not set
        // below keep their loaded values when sent.
        if (isUpdate){
            owner=mPropertyOwner;
        }
        owner.setBuildingId(buildingId);
        owner.setBuildingUnitId(unitId);
        owner.setHouseId(houseId);
        owner.setCommunityId(MyApplication.COMMUNITY_ID);
        owner.setName(mInhabitantAddView.getInhabitantName());
        String sexName=mInhabitantAddView.getInhabitantSex();
        String typeName=mInhabitantAddView.getInhabitantType();

        // The view holds display names while the owner takes dictionary keys, so each name is
        // looked up in the loaded map by value.
        owner.setSex(JsonUtils.getKeyByValue(sexMap, sexName));
        owner.setTelephone(mInhabitantAddView.getTel());
        owner.setPropertyOwnerType(JsonUtils.getKeyByValue(inhabitMap, typeName));

        // Only in update mode are display names and codes also copied onto the owner, so the
        // object posted on success carries labels that match the edit.
        if (isUpdate){
            owner.setSexName(sexName);
            owner.setPropertyOwnerTypeName(typeName);

            owner.setBuildingCode(buildingCode);
            owner.setBuildingUnitCode(unitCode);
            owner.setHouseCode(houseCode);
            // A final reference is needed for the anonymous callback to capture the owner.
            final PropertyOwner finalParam=owner;

            mPropertyOwnerBiz.update(owner, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int requestId, String errMessage) {
                    mInhabitantAddView.hideLoading();
                    mInhabitantAddView.showErr(errMessage);
                }

                @Override
                public void onSuccess(SimpleResponse result) {
                    mInhabitantAddView.hideLoading();
                    mInhabitantAddView.showSuccess(AppGlobals.getString2(R.string.update_success));
                    // Update success posts the edited owner itself, whereas add success posts a
                    // MessagesEvent of type 103.
                    EventBus.getDefault().post(finalParam);
                    AppManager.getInstance().finishActivity();
                }
            });
        }else{
            mPropertyOwnerBiz.add(owner, new ResultCallback<SimpleResponse>() {
                @Override
                public void onError(int requestId, String errMessage) {
                    mInhabitantAddView.hideLoading();
                    mInhabitantAddView.showErr(errMessage);
                }

                @Override
                public void onSuccess(SimpleResponse result) {
                    mInhabitantAddView.hideLoading();
                    mInhabitantAddView.showSuccess(AppGlobals.getString2(R.string.add_success));

                    MessagesEvent messagesEvent=new MessagesEvent();
                    messagesEvent.setType(103);
                    EventBus.getDefault().post(messagesEvent);
                    AppManager.getInstance().finishActivity();
                }
            });
        }
    }
    
    /**
     * 选择性别
     */
    public void chooseSex(){
        if (AppUtils.isFastClick()){
            return;
        }
        // An empty map means the dictionary load failed or has not finished; the user is warned,
        // the load is retried, and no picker opens until a later tap.
        if (sexMap.size()==0){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.err_sex_again));
            getSexMap();
            return;
        }

        // Option order follows the HashMap's iteration over its values.
        ArrayList<String> sexs=new ArrayList<>(sexMap.values());
        OptionPicker picker = PickerHelper.showOptionPicker(mInhabitantAddView.getMe(), sexs, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mInhabitantAddView.setInhabitantSex(item);
            }
        });
        // The picker opens with index 1, the second entry in that order, preselected.
        picker.setSelectedIndex(1);
        picker.show();
    }

    /**
     * 选择楼号
     */
    public void chooseBuildingCode(){
        if (AppUtils.isFastClick()){
            return;
        }
        new ChooseBuildingPopupWindow(mInhabitantAddView.getMe(), mhandler).show();

    }

    /**
     * 选择房号
     */
    public void chooseHouseCode() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // A house can only be chosen after a unit, as a unit needs a building; both checks read
        // the view label, not the stored id.
        if (StringUtils.isBlank(mInhabitantAddView.getUnitCode())) {
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.choose_unit_prompt));
            return;
        }
        // Passes unitId and buildingId so the popup lists only houses of that unit.
        new ChooseHousePopupWindow(unitId, buildingId, mInhabitantAddView.getMe(), mhandler).show();
    }

    /**
     * 选择单元
     */
    public void chooseUnitCode(){
        if (AppUtils.isFastClick()){
            return;
        }

        if (StringUtils.isBlank(mInhabitantAddView.getBuildingCode())){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.choose_building_prompt));
            return;
        }
        new ChooseUnitPopupWindow(mInhabitantAddView.getMe(), buildingId, mhandler).show();
    }

    /**
     * 选择身份类型
     */
    public void chooseInhabitType(){
        if (AppUtils.isFastClick()) {
            return;
        }
        if (inhabitMap.size()==0){
            mInhabitantAddView.showWarning(AppGlobals.getString2(R.string.err_inhabit_type_again));
            getInhabitTypeMap();
            return;
        }

        ArrayList<String> inhabitName=new ArrayList<>(inhabitMap.values());
        PickerHelper.showOptionPicker(mInhabitantAddView.getMe(), inhabitName, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mInhabitantAddView.setInhabitantType(item);
            }
        }).show();
    }

    /**
     * 初始化数据
     */
    public void initData(){
        // A "house" extra prefills the three location levels, after which the view's
        // fastedBuildingCode, fastedUnitCode and fastedHouseCode are called.
        House house= (House) mInhabitantAddView.getMe().getIntent().getSerializableExtra("house");
        if (house!=null){
            buildingCode=house.getBuildingCode();
            unitCode=house.getBuildingUnitCode();
            houseCode=house.getCode();

            buildingId=house.getBuildingId();
            unitId=house.getBuildingUnitId();
            houseId=house.getId();
            // A suffix is shown only for a non-blank code, so a missing level stays empty and
            // validata still asks for it.
            if (StringUtils.isNotBlank(buildingCode)){
                mInhabitantAddView.setBuildingCode(buildingCode+AppGlobals.getString2(R.string.unit_building));
            }
            if (StringUtils.isNotBlank(unitCode)){
                mInhabitantAddView.setUnitCode(unitCode+AppGlobals.getString2(R.string.unit_unit));
            }
            if (StringUtils.isNotBlank(houseCode)){
                mInhabitantAddView.setHouseCode(houseCode+AppGlobals.getString2(R.string.unit_room));
            }
            mInhabitantAddView.fastedBuildingCode();
            mInhabitantAddView.fastedUnitCode();
            mInhabitantAddView.fastedHouseCode();
        }

        // An "inhabitant" extra switches to update mode; its location values are applied after the
        // house branch, so they override any house prefill.
        mPropertyOwner= (PropertyOwner) mInhabitantAddView.getMe().getIntent().getSerializableExtra("inhabitant");
        if (mPropertyOwner != null){
            isUpdate=true;
            mInhabitantAddView.setPageTitle(AppGlobals.getString2(R.string.inhabitant_update));
            // Unlike the house branch, labels here are joined even when a code is blank.
            mInhabitantAddView.setBuildingCode(StringUtils.join(new String[]{mPropertyOwner.getBuildingCode(), AppGlobals.getString2(R.string.unit_building)}));
            mInhabitantAddView.setUnitCode(StringUtils.join(new String[]{mPropertyOwner.getBuildingUnitCode(),AppGlobals.getString2(R.string.unit_unit)}));
            mInhabitantAddView.setHouseCode(StringUtils.join(new String[]{mPropertyOwner.getHouseCode(), AppGlobals.getString2(R.string.unit_room)}));
            mInhabitantAddView.setInhabitAntName(StringUtils.toStringSafe(mPropertyOwner.getName()));
            mInhabitantAddView.setTel(StringUtils.toStringSafe(mPropertyOwner.getTelephone()));
            mInhabitantAddView.setInhabitantSex(StringUtils.toStringSafe(mPropertyOwner.getSexName()));
            mInhabitantAddView.setInhabitantType(StringUtils.toStringSafe(mPropertyOwner.getPropertyOwnerTypeName()));

            buildingId=mPropertyOwner.getBuildingId();
            unitId=mPropertyOwner.getBuildingUnitId();
            houseId=mPropertyOwner.getHouseId();
            buildingCode=mPropertyOwner.getBuildingCode();
            unitCode=mPropertyOwner.getBuildingUnitCode();
            houseCode=mPropertyOwner.getHouseCode();
        }
    }

    public void toBack(){
        if (AppUtils.isFastClick()){
            return;
        }
        mInhabitantAddView.toBack();
    }


    /**
     * Initialises the view, sets the add title and starts both dictionary loads asynchronously;
     * initData replaces the title when editing, so it must run after start for that title to stay.
     */
    @Override
    public void start() {
        mInhabitantAddView.initView();
        mInhabitantAddView.setPageTitle(AppGlobals.getString2(R.string.inhabitant_add));
        getSexMap();
        getInhabitTypeMap();
    }

}

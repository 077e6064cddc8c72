/*
 * Backs the owner detail screen. It reads the PropertyOwner from the view, fills its fields, and
 * offers edit, call, SMS, avatar preview and back actions. Every action except previewHeadPhoto
 * first drops taps that AppUtils.isFastClick reports as too quick.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantDetailView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

/**
 * 业主信息详情页面Presenter
 */

public class InhabitantDetailPresenter implements BaseTag {

    /**
     * This view supplies the owner; initData checks it for null, but the action methods
     * dereference it directly.
     */
    private IInhabitantDetailView mInhabitantDetailView;

    public InhabitantDetailPresenter(IInhabitantDetailView iInhabitantDetailView) {
        mInhabitantDetailView = iInhabitantDetailView;
        mInhabitantDetailView.setPresenter(this);
    }

    /**
     * 跳转修改业主信息
     */
    public void toUpdate(){
        if (AppUtils.isFastClick()){
            return;
        }
        Intent intent=new Intent();
        // Key "inhabitant" is the one InhabitantAddOrUpdatePresenter.initData reads to enter
        // update mode.
        intent.putExtra("inhabitant",mInhabitantDetailView.getPropertyOwner());
        mInhabitantDetailView.toUpdate(intent);
    }

    /**
     * 拨打电话
     */
    public void callPhone(){
        if (AppUtils.isFastClick()){
            return;
        }
        AppUtils.callPhone(mInhabitantDetailView.getPropertyOwner().getTelephone());
    }

    public void sendMsg(){
        if (AppUtils.isFastClick()){
            return;
        }
        // A smsto: URI opens a messaging app addressed to the owner's number;
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context.
        AppGlobals.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:" + mInhabitantDetailView.getPropertyOwner().getTelephone())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 返回上一页
     */
    public void toBack(){
        if (AppUtils.isFastClick()){
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    public void initData(){
        PropertyOwner owner=mInhabitantDetailView.getPropertyOwner();
        if (owner!=null){
            mInhabitantDetailView.setInhabitantName(owner.getName());
            mInhabitantDetailView.setInhabitantTel(owner.getTelephone());
            // The address reads building code, building suffix, unit code, unit suffix, house
            // code, room suffix, in that order.
            String houseAddr= StringUtils.join(owner.getBuildingCode(), AppGlobals.getString2(R.string.unit_building), owner.getBuildingUnitCode(), AppGlobals.getString2(R.string.unit_unit), owner.getHouseCode(), AppGlobals.getString2(R.string.unit_room));
            mInhabitantDetailView.setInhabitantAddress(houseAddr);
            mInhabitantDetailView.loadImage(owner.getImgUrl());
            // Passes the raw type key together with the user id, leaving the view to decide what
            // to display.
            mInhabitantDetailView.setInhabitantType(owner.getPropertyOwnerType(), owner.getUserId());
        }
    }

    /**
     * 预览头像
     */
    public void previewHeadPhoto(){
        mInhabitantDetailView.previewHeadPhoto(mInhabitantDetailView.getPropertyOwner().getImgUrl());
    }

    @Override
    public void start() {
        mInhabitantDetailView.initView();
        mInhabitantDetailView.setPageTitle(AppGlobals.getString2(R.string.inhabitant_info));
    }
}

/*
 * Fills the owner info view with sex, identity type and a formatted birthday taken from the
 * PropertyOwner the view supplies; start only initialises the view, and initData does the filling.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantInfoView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 业主信息界面Presenter
 */

public class InhabitantInfoPresenter implements BaseTag {

    private IInhabitantInfoView mInhabitantInfoView;

    public InhabitantInfoPresenter(IInhabitantInfoView iInhabitantInfoView) {
        mInhabitantInfoView = iInhabitantInfoView;
        mInhabitantInfoView.setPresenter(this);
    }

    /**
     * 初始化数据
     */
    public void initData(){
        PropertyOwner owner=mInhabitantInfoView.getPropertyOwner();
        if (owner!=null){
            mInhabitantInfoView.setSex(StringUtils.toStringSafe(owner.getSexName()));
            mInhabitantInfoView.setIdentityType(owner.getPropertyOwnerTypeName());
            // The birthday string is read as milliseconds since the epoch and formatted as
            // year-month-day in the device's default time zone; a non-numeric value throws
            // NumberFormatException from parseLong.
            if (StringUtils.isNotBlank(owner.getBirthday())){
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String timeDate=format.format(new Date(Long.parseLong(owner.getBirthday())));
                mInhabitantInfoView.setBirthday(timeDate);
            }else{
                // A blank birthday shows the "unknown" string instead.
                mInhabitantInfoView.setBirthday(AppGlobals.getString2(R.string.unknown));
            }

        }
    }

    public void toBack(){
    }


    @Override
    public void start() {
        mInhabitantInfoView.initView();
    }
}

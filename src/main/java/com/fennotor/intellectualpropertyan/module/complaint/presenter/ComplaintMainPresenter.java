/*
 * Presenter for the parent complaint screen: start builds the view and sets its title, and toBack
 * closes the current activity.
 */
package com.fennotor.intellectualpropertyan.module.complaint.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.complaint.view.IComplaintMainView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

/**
 * @ClassName: ComplaintMainPresenter
 * @Description: 投诉/咨询列表父视图
 */
public class ComplaintMainPresenter implements BaseTag {

    private IComplaintMainView mComplaintMainView;

    public ComplaintMainPresenter(IComplaintMainView complaintMainView){
        this.mComplaintMainView = complaintMainView;
        this.mComplaintMainView.setPresenter(this);
    }

    public void start(){
        mComplaintMainView.initView();
        mComplaintMainView.setPageTitle(AppGlobals.getString2(R.string.complaint));
    }


    /**
     * Left empty; this screen loads no data of its own.
     */
    public void initData(){

    }

    public void toBack(){
        // Taps that AppUtils.isFastClick flags as too quick are dropped, so a quick repeated tap
        // does not call finishActivity twice.
        if (AppUtils.isFastClick()){
            return;
        }
        AppManager.getInstance().finishActivity();
    }

}

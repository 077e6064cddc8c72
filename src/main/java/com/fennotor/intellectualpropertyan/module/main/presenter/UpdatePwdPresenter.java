/*
 * Handles the change-password screen. start builds the view, and updatePwd reads the old password,
 * the new password and its confirmation, checks them, and sends the old and new values through
 * IUserBiz.updatePasswrod. On a non-null response it shows success and finishes the current
 * activity through AppManager. An error or a null response shows a message and keeps the page
 * open. initData does nothing.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.UserBiz;
import com.fennotor.intellectualpropertyan.module.main.view.IUpdatePwdView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

public class UpdatePwdPresenter implements BaseTag {

    private IUpdatePwdView mUpdatePwdView;
    private IUserBiz mUserBiz;

    public UpdatePwdPresenter(IUpdatePwdView updatePwdView) {
        this.mUpdatePwdView = updatePwdView;
        this.mUpdatePwdView.setPresenter(this);
        mUserBiz = new UserBiz();
    }

    public void initData() {
    }


    /**
     * 初始化页面控件
     */
    public void start() {
        mUpdatePwdView.initView();
        mUpdatePwdView.setPageTitle(AppGlobals.getString2(R.string.update_pwd));
    }


    /**
     * 退出页面
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    /**
     * 密码修改
     */
    public void updatePwd() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The old password is sent exactly as typed; only the two new entries are checked here.
        final String oldPwd = mUpdatePwdView.getOldPwd();
        String newPwd = mUpdatePwdView.getNewPwd();
        String newPwdConfirm = mUpdatePwdView.getNewPwdConfirm();

        // Both new entries must pass ValidataUtil.isPwd and then be equal. For example, two valid
        // but different entries give repwd_input_err, with focus on the confirmation field.
        if (!ValidataUtil.isPwd(newPwd)) {
            mUpdatePwdView.showWarning(AppGlobals.getString2(R.string.pwd_prompt));
            mUpdatePwdView.newPwdGetFocuse();
            return;
        }
        if (!ValidataUtil.isPwd(newPwdConfirm)) {
            mUpdatePwdView.showWarning(AppGlobals.getString2(R.string.pwd_prompt));
            mUpdatePwdView.newPwdConfirmGetFocuse();
            return;
        }
        if (!newPwd.equals(newPwdConfirm)) {
            mUpdatePwdView.showWarning(AppGlobals.getString2(R.string.repwd_input_err));
            mUpdatePwdView.newPwdConfirmGetFocuse();
            return;
        }

        // Only the old and new passwords go to the server; the confirmation is used only for the
        // local check.
        UserInfo userInfo = new UserInfo();
        userInfo.setPassword(oldPwd);
        userInfo.setNewPasswrod(newPwd);
        mUpdatePwdView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        mUserBiz.updatePasswrod(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errorStatus, String errorInfo) {
                mUpdatePwdView.showErr(errorInfo);
                mUpdatePwdView.hideLoading();
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                if (simpleResponse!=null){
                    mUpdatePwdView.showSuccess(AppGlobals.getString2(R.string.lost_passwrod_success));
                    AppManager.getInstance().finishActivity();
                }else {
                    mUpdatePwdView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
                // hideLoading runs after both branches of onSuccess. In onError it runs after the
                // message is shown.
                mUpdatePwdView.hideLoading();
            }
        });

    }
}

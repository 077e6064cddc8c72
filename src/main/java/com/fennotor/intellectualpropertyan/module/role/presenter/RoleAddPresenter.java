/*
 * Backs the add-role form: the user name comes from the view, while the role and community are
 * stored when setRoleName and setCommunityName receive them. addRole checks all three, sends a
 * Role built from them through IRoleBiz.add with a loading dialog shown, and on a non-null reply
 * posts a MessagesEvent on EventBus and finishes the current activity through AppManager. start
 * prefills phone number and user name from the userInfo preferences.
 */
package com.fennotor.intellectualpropertyan.module.role.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IRoleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.fennotor.intellectualpropertyan.module.role.view.IRoleAddView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @description ：添加用户权限
 */

public class RoleAddPresenter implements BaseTag {
    private IRoleBiz mRoleBiz;
    private IRoleAddView mRoleAddView;
    /**
     * Both this and mCommunity stay null until the matching setter runs; validataAccount refuses
     * to submit while either is null.
     */
    private Role mRole;
    private Community mCommunity;

    public RoleAddPresenter(IRoleAddView view) {
        mRoleAddView = view;
        mRoleAddView.setPresenter(this);
        mRoleBiz = new RoleBiz();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so a blank name with no role
     * chosen warns only real_name_empty.
     */
    private boolean validataAccount() {
        if (StringUtils.isBlank(mRoleAddView.getUserName())) {
            mRoleAddView.showWarning(AppGlobals.getString2(R.string.real_name_empty));
            return false;
        }
        if (mRole == null) {
            mRoleAddView.showWarning(AppGlobals.getString2(R.string.role_choose));
            return false;
        }
        if (mCommunity == null) {
            mRoleAddView.showWarning(AppGlobals.getString2(R.string.community_choose));
            return false;
        }
        return true;
    }

    public void addRole() {
        if (AppUtils.isFastClick()) {
            return;
        }
        //验证输入内容
        if (!validataAccount()) {
            return;
        }
        //开始提交给服务器
        mRoleAddView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        // The request carries the chosen role's id as its own id, the typed user name, and the
        // community id as organization id.
        Role role = new Role();
        role.setId(mRole.getId());
        role.setUserName(mRoleAddView.getUserName());
        role.setOrganizationId(mCommunity.getId());
        mRoleBiz.add(role, new ResultCallback<SimpleResponse>() {

            @Override
            public void onError(int errcode, String errMsg) {
                // The loading dialog is hidden first on every outcome, error or success.
                mRoleAddView.hideLoading();
                mRoleAddView.showErr(errMsg);
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                mRoleAddView.hideLoading();
                // A null reply is not treated as success: the screen stays open with a
                // server_data_err warning.
                if (response != null) {
                    mRoleAddView.showSuccess(AppGlobals.getString2(R.string.add_role_success));
                    //发布消息事件
                    MessagesEvent messagesEvent = new MessagesEvent();
                    // The event is given type 5 before being posted on the default EventBus.
                    // After that, this screen closes.
                    messagesEvent.setType(5);
                    EventBus.getDefault().post(messagesEvent);
                    AppManager.getInstance().finishActivity();
                } else {
                    mRoleAddView.showWarning(AppGlobals.getString2(R.string.server_data_err));
                }
            }
        });

    }

    /**
     * Expects a non-null Community, since its name is read at once; the whole object is kept for
     * addRole.
     */
    public void setCommunityName(Community community) {
        mCommunity = community;
        mRoleAddView.setCommunityName(StringUtils.toStringSafe(community.getName()));
    }

    /**
     * Same contract as setCommunityName, for the chosen Role.
     */
    public void setRoleName(Role role) {
        mRole = role;
        mRoleAddView.setRoleName(StringUtils.toStringSafe(role.getRoleName()));
    }

    public void start() {
        mRoleAddView.initView();
        mRoleAddView.setPageTitle(AppGlobals.getString2(R.string.role_add));
        // Keys missing from the private userInfo file fall back to "", so the phone field may be
        // set empty.
        SharedPreferences preferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        mRoleAddView.setTel(preferences.getString("phoneNumber", ""));
        String username = preferences.getString("username", "");
        // A blank stored name leaves whatever the field already shows.
        if (StringUtils.isNotBlank(username)) {
            //账号不为空
            mRoleAddView.setUserName(username);
        }

    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Closes the current activity through AppManager rather than asking the view.
        AppManager.getInstance().finishActivity();
    }

    public void toCommunityChoose() {
        mRoleAddView.toCommunityChoose();
    }

    public void toRoleChoose() {
        mRoleAddView.toRoleChoose();
    }

    @Override
    public void initData() {

    }
}

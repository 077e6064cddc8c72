/*
 * Fills the "mine" screen from the "userInfo" shared preferences and passes its taps on to
 * IMineView. The constructor registers itself with the view. start asks the view to build its
 * widgets, and initData then reads the stored name, head portrait, community and role into it. The
 * navigation handlers return early when AppUtils.isFastClick() is true and otherwise call the
 * matching view method.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.main.view.IMineView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

public class MinePresenter implements BaseTag {

    private IMineView mMineView;
    /**
     * Cached by initData so toShowImage opens the same portrait URL. It stays null until initData
     * has run.
     */
    private String headPortraitUrl;

    public MinePresenter(IMineView minePresenter) {
        this.mMineView = minePresenter;
        mMineView.setPresenter(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        SharedPreferences sharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("username", "");
        headPortraitUrl = sharedPreferences.getString("headPortrait", "");
        // isAutoLogin decides whether the stored name and portrait are shown. SettingPresenter's
        // logout sets it to false, so after logout the view gets the no_login label and no
        // portrait load.
        if (sharedPreferences.getBoolean("isAutoLogin", false)) {
            mMineView.setUsername(username);
            mMineView.loadheadPortrait(headPortraitUrl);
        } else {
            mMineView.setUsername(AppGlobals.getString2(R.string.no_login));
        }
        String communityName = sharedPreferences.getString("communityName", "");
        String roleName = sharedPreferences.getString("roleName", "");
        // A blank community or role makes no view call, so the view keeps whatever text it already
        // had instead of showing an empty label.
        if (StringUtils.isNotBlank(communityName)) {
            mMineView.setCommunityName(communityName);
        }
        if (StringUtils.isNotBlank(roleName)) {
            mMineView.setRoleName(roleName);
        }
    }

    /**
     * 初始化视图
     */
    public void start() {
        mMineView.initView();
    }

    /**
     * 关于我们
     */
    public void toAboutMe() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toAboutMe();
    }

    /**
     * 切换角色
     */
    public void toChooseRole() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toChooseRole();
    }

    public void toBack() {
    }

    /**
     * 联系我们
     */
    public void toContactUs() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toContactUs();
    }

    /**
     * 意见反馈
     */
    public void toFeedback() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toFeedback();
    }

    /**
     * 设置
     */
    public void toSettingActivity() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toSettingActivity();
    }

    /**
     * 查看头像大图
     */
    public void toShowImage() {
        // This handler has no fast-click check, unlike the other tap handlers here.
        mMineView.toShowImage(headPortraitUrl);
    }

    /**
     * 用户指南
     */
    public void toUserGuide() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toUserGuide();
    }

}

package com.fennotor.intellectualpropertyan.module.main.presenter;

import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.ibiz.IAppVersionBiz;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.AppVersionBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.module.main.view.IMainView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Host screen: starts the tabs, offers a newer app version, and keeps the unread badge of the
 * messages tab (and the launcher icon) at the current role's unread count.
 */
public class MainPresenter implements BaseTag {

    private IMainView mMainView;
    private IAppVersionBiz mAppVersionBiz;
    private IMessageRecordBiz mMessageRecordBiz;
    /**
     * The newer version last offered; null until a check finds one.
     */
    private AppVersion mAppVersion;

    public MainPresenter(IMainView mainView) {
        mMainView = mainView;
        mMainView.setPresenter(this);
        mAppVersionBiz = new AppVersionBiz();
        mMessageRecordBiz = new MessageRecordBiz();
    }

    @Override
    public void start() {
        mMainView.initView();
        // 通知被关闭时引导用户打开
        mMainView.toNotificationSetting();
    }

    @Override
    public void initData() {
    }

    @Override
    public void toBack() {
    }

    /**
     * 检查更新: the popup opens only when the server has a newer version; at start an up-to-date
     * app shows nothing.
     */
    public void checkIsUpdateApp() {
        final int currentVersionCode = AppUtils.getVersionCode();
        AppVersion appVersion = new AppVersion();
        appVersion.setApplicationId("YOUR_APPLICATION_ID");
        appVersion.setVersionCode(currentVersionCode);
        mAppVersionBiz.getLatestVersion(appVersion, new ResultCallback<AppVersion>() {
            @Override
            public void onSuccess(AppVersion version) {
                if (version != null && version.getVersionCode() > currentVersionCode) {
                    mAppVersion = version;
                    mMainView.toShowUpdate(version, true);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 未读消息数量 of the current role in the current community.
     */
    public void getUnreadMessageCount() {
        if (StringUtils.isBlank(MyApplication.ROLE_ID) || StringUtils.isBlank(MyApplication.COMMUNITY_ID)) {
            showCount(0);
            return;
        }
        MessageRecords messageRecords = new MessageRecords();
        messageRecords.setOrganizationId(MyApplication.COMMUNITY_ID);
        messageRecords.setRoleId(MyApplication.ROLE_ID);
        mMessageRecordBiz.getCountByAttribute(messageRecords, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                showCount(count == null ? 0 : count);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void showCount(int count) {
        MyApplication.badgeNum = count;
        ShortcutBadger.applyCount(AppGlobals.getContext(), count);
        if (count > 0) {
            mMainView.showOrUpdateBadge(String.valueOf(count));
        } else {
            mMainView.hideBadge();
        }
    }

    public boolean isForbiddenBackKey() {
        return mAppVersion != null && mAppVersion.isForceUpdate();
    }
}

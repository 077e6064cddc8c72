/*
 * Drives the settings screen. It shows the stored phone number and the app version, runs an update
 * check against the server, and handles logout or closing the app through a bottom sheet followed
 * by a confirmation dialog. The constructor registers with ISettingView and creates the
 * AppVersionBiz; start builds the view and its title, and initData fills it. The result of the
 * last successful update check is kept in mAppVersion, which isForbiddenBackKey reads to decide
 * whether the back key is blocked. The tap handlers return early when AppUtils.isFastClick() is
 * true.
 */
package com.fennotor.intellectualpropertyan.module.main.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import com.fenvabex.widgets.dialog.DialogClickListener;
import com.fenvabex.widgets.dialog.DialogButton;
import com.fenvabex.widgets.buttomsheet.BottomSheet;
import com.fenvabex.widgets.buttomsheet.BottomSheetListener;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.intellectualpropertyan.ibiz.IAppVersionBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.AppVersionBiz;
import com.fennotor.intellectualpropertyan.module.main.view.ISettingView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

public class SettingPresenter implements BaseTag {

    private ISettingView mSettingView;
    /**
     * Opened once, when the presenter is constructed; initData reads phoneNumber from it.
     */
    private SharedPreferences sharedPreferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    private IAppVersionBiz mAppVersionBiz;
    public SettingPresenter(ISettingView settingView) {
        this.mSettingView = settingView;
        mSettingView.setPresenter(this);
        mAppVersionBiz = new AppVersionBiz();
    }

    /**
     * Only assigned in the non-null success branch of checkIsUpdateApp. An error or an empty
     * result leaves the previous value, so isForbiddenBackKey keeps reflecting the last good
     * check.
     */
    private AppVersion mAppVersion;

    /**
     * 检查更新
     */
    private void checkIsUpdateApp() {
        // Both callback branches hide this loading prompt. onError shows the message first and
        // then hides the prompt.
        mSettingView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        // Declared final so the anonymous callback can compare the server's code against it.
        final int currentVersionCode = AppUtils.getVersionCode();
        AppVersion appVersion = new AppVersion();
        appVersion.setApplicationId("YOUR_APPLICATION_ID");
        appVersion.setVersionCode(currentVersionCode);
        mAppVersionBiz.getLatestVersion(appVersion, new ResultCallback<AppVersion>() {
            @Override
            public void onError(int errorStatus, String errorInfo) {
                mSettingView.showErr(errorInfo);
                mSettingView.hideLoading();
            }

            @Override
            public void onSuccess(AppVersion appVersion) {
                mSettingView.hideLoading();
                if (appVersion!= null){
                    mAppVersion = appVersion;
                    int versionCode = appVersion.getVersionCode();
                    // 服务器版本号更高时需要更新
                    boolean isUpdate = false;
                    // Worked example: with currentVersionCode 12, a server code of 13 gives
                    // isUpdate true, while 12 or 11 gives false. The view receives the version in
                    // both cases and decides what to show.
                    if (versionCode > currentVersionCode) {
                        isUpdate = true;
                    }
                    mSettingView.toShowUpdate(appVersion,isUpdate);
                }else {
                    // A successful call with a null body is reported as a server data error rather
                    // than as "no update".
                    mSettingView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
            }
        });
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mSettingView.clearCache();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        String phoneNumber = sharedPreferences.getString("phoneNumber", "");
        if (StringUtils.isNotBlank(phoneNumber)) {
            mSettingView.setPhoneNumber(phoneNumber);
        }
        mSettingView.setVersion(AppUtils.getVersionName());
    }

    public boolean isForbiddenBackKey() {
        // The back key is blocked only after a check returned a newer version marked as forced.
        // Before any successful check it stays free.
        return mAppVersion!=null && mAppVersion.isForceUpdate()
                && mAppVersion.getVersionCode() > AppUtils.getVersionCode();
    }

    /**
     * 退出登录
     */
    public void logout() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // Logout needs two steps. The chosen sheet item decides between logout and closing the
        // app, and the session is only cleared when the dialog's confirm button is pressed.
        mSettingView.showButtomSheet(new BottomSheetListener() {
            @Override
            public void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem, Object o) {
                if (menuItem.getItemId() == R.id.logout) {
                    mSettingView.showAlertDialog(AppGlobals.getString2(R.string.is_logout),
                            new DialogButton(AppGlobals.getString2(R.string.CONFIRM), new DialogClickListener() {
                                @Override
                                public void onClick(AlertDialog alertDialog, View view) {
                                    // Opens a new editor on the same "userInfo" file that the
                                    // sharedPreferences field reads.
                                    SharedPreferences.Editor edit = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                                    // isAutoLogin is set to false rather than removed, so
                                    // MinePresenter.initData falls back to the no_login label. The
                                    // listed session keys are removed, and apply() writes them to
                                    // disk asynchronously.
                                    edit.putBoolean("isAutoLogin", false);
                                    edit.remove("headPortrait");
                                    edit.remove("token");
                                    edit.remove("communityName");
                                    edit.remove("communityId");
                                    edit.remove("roleId");
                                    edit.remove("username");
                                    edit.remove("roleName");
                                    edit.apply();
                                    // These static fields in MyApplication hold their own
                                    // in-memory copies of the session values, so they are blanked
                                    // separately from the preferences.
                                    MyApplication.ROLE_ID = "";
                                    MyApplication.TOKEN = "";
                                    MyApplication.COMMUNITY_ID = "";
                                    // Tag and alias are cleared before the view runs its logout,
                                    // and the dialog is dismissed last.
                                    mSettingView.clearTagAndAlias();
                                    mSettingView.logout();
                                    alertDialog.dismiss();
                                }
                            }),
                            new DialogButton(AppGlobals.getString2(R.string.CANCEL), new DialogClickListener() {
                                @Override
                                public void onClick(AlertDialog alertDialog, View view) {
                                    alertDialog.dismiss();
                                }
                            })
                    );

                } else if (menuItem.getItemId() == R.id.close) {
                    // The close item skips the confirmation dialog and goes straight to the view.
                    mSettingView.closeApp();
                }
            }

            @Override
            public void onSheetShown(BottomSheet bottomSheet, Object o) {

            }

            @Override
            public void onSheetDismissed(BottomSheet bottomSheet, Object o, int i) {

            }
        });

    }

    /**
     * 初始化视图
     */
    public void start() {
        mSettingView.initView();
        mSettingView.setPageTitle(AppGlobals.getString2(R.string.setting));
    }

    /**
     * 退出页面
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The page is finished through AppManager rather than through the view.
        AppManager.getInstance().finishActivity();
    }

    /**
     * 检查更新
     */
    public void toCheckVersion() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The fast-click guard sits here because checkIsUpdateApp itself has none.
        checkIsUpdateApp();
    }

    /**
     * 修改手机号
     */
    public void toUpdatePhoneNumberActivity() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mSettingView.toUpdatePhoneNumber();
    }

    /**
     * 修改密码
     */
    public void toUpdatePwd() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mSettingView.toUpdatePwd();
    }
}

/*
 * Settings screen that shows the account's phone number and app version and hands every tap to
 * SettingPresenter. The presenter answers through the ISettingView methods here to fill labels,
 * show toasts, sheets and loading, or navigate. It is started in onCreate after the layout is
 * inflated and asked to reload on every resume. The label setters need initView to have filled the
 * view fields first. Logout, cache clearing, push tag clearing, app shutdown and the version popup
 * are carried out here when the presenter asks.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.db.CacheManager;
import cn.jpush.android.api.JPushInterface;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fenvabex.widgets.buttomsheet.BottomSheet;
import com.fenvabex.widgets.buttomsheet.BottomSheetListener;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.intellectualpropertyan.module.login.ui.LoginActivity;
import com.fennotor.intellectualpropertyan.module.main.presenter.SettingPresenter;
import com.fennotor.intellectualpropertyan.module.main.view.ISettingView;
import com.fennotor.intellectualpropertyan.widget.UpdateVersionPopupWindow;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

public class SettingActivity extends AppBaseActivity implements ISettingView, View.OnClickListener {
    /**
     * Created with this activity as its view before onCreate runs; setPresenter can swap it, and
     * every click, key and resume handler uses whichever instance is current.
     */
    private SettingPresenter mSettingPresenter = new SettingPresenter(this);

    private TextView titleTv;
    private RelativeLayout updatePhoneNumberRl;
    private TextView phoneNumberTv;
    private RelativeLayout updatePwdRl;
    private TextView versionTv;

    /**
     * Most recent version popup, kept so the back-key handler can see whether it is showing; null
     * until toShowUpdate first runs.
     */
    private UpdateVersionPopupWindow updateVersionPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Called only after setContentView, so the layout exists when the presenter starts driving
        // the view.
        mSettingPresenter.start();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        phoneNumberTv.setText(phoneNumber);
    }

    @Override
    public void setVersion(String version) {
        versionTv.setText(version);
    }

    @Override
    public void showAlertDialog(String title, DialogButton... buttons) {
        super.showWXAlertDialog(title, buttons);
    }

    @Override
    public void showButtomSheet(BottomSheetListener buttomSheetListener) {
        BottomSheet.Builder bottomSheet = new BottomSheet.Builder(this);
        bottomSheet.sheet(R.menu.list_sheet);
        bottomSheet.listener(buttomSheetListener);
        bottomSheet.title("Some object");
        bottomSheet.show();
    }

    @Override
    public void showErr(String text) {
        Toasty.error(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String text) {
        Toasty.success(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String text) {
        Toasty.warning(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String text) {
        super.showProgressLoading(text);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }


    @Override
    public void initView() {
        // Looks up the layout's views and makes this activity the click listener for all six
        // tappable items; the back, cache, version and logout views stay local because nothing
        // else reads them later.
        titleTv = (TextView) $(R.id.title_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        updatePhoneNumberRl = (RelativeLayout) $(R.id.update_phone_number_rl);
        phoneNumberTv = (TextView) $(R.id.phone_number_tv);
        updatePwdRl = (RelativeLayout) $(R.id.update_pwd_rl);
        versionTv = (TextView) $(R.id.version_tv);
        RelativeLayout clearCacheRl = (RelativeLayout) $(R.id.clear_cache_rl);
        RelativeLayout updateVersionRl = (RelativeLayout) $(R.id.update_version_rl);
        Button logoutBtn = (Button) $(R.id.logout_btn);

        backIb.setOnClickListener(this);
        updatePhoneNumberRl.setOnClickListener(this);
        updatePwdRl.setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        updateVersionRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tappable id maps to one presenter action; an id not listed falls through the switch
        // and is ignored.
        switch (view.getId()) {
            case R.id.back_ib:
                mSettingPresenter.toBack();
                break;
            case R.id.update_phone_number_rl:
                mSettingPresenter.toUpdatePhoneNumberActivity();
                break;
            case R.id.update_pwd_rl:
                mSettingPresenter.toUpdatePwd();
                break;
            case R.id.clear_cache_rl:
                mSettingPresenter.clearCache();
                break;
            case R.id.logout_btn:
                mSettingPresenter.logout();
                break;
            case R.id.update_version_rl:
                mSettingPresenter.toCheckVersion();
                break;
        }
    }

    @Override
    public void toShowUpdate(AppVersion appVersion, boolean isShow) {
        // Each call builds a new popup and replaces the field, so onKeyDown only checks the latest
        // one; isShow goes straight to the popup.
        updateVersionPopupWindow = new UpdateVersionPopupWindow(SettingActivity.this, appVersion, isShow);
        updateVersionPopupWindow.show();
    }

    @Override
    public void closeApp() {
        // Finishes every activity AppManager tracks, then kills this process, with System.exit as
        // the final step.
        AppManager.getInstance().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void clearTagAndAlias() {
        // Removes this device's push-service tags and alias; the 1 passed to both is the request
        // sequence number the push SDK returns with its result.
        JPushInterface.cleanTags(getApplicationContext(), 1);
        JPushInterface.deleteAlias(getApplicationContext(), 1);
    }

    @Override
    public void logout() {
        // Login is started first, then this screen and MainActivity are closed through AppManager.
        startActivity(new Intent(this, LoginActivity.class));
        AppManager.getInstance().finishActivity();
        AppManager.getInstance().finishActivity(MainActivity.class);
    }

    @Override
    public void clearCache() {
        // Clears the OkGo HTTP cache store, then confirms with a success toast.
        CacheManager.getInstance().clear();
        Toasty.success(SettingActivity.this, AppGlobals.getString2(R.string.clear_cache_success)).show();
    }

    @Override
    public void toUpdatePwd() {
        launchAnimation(new Intent(this, UpdatePwdActivity.class), updatePwdRl);
    }

    @Override
    public void toUpdatePhoneNumber() {
        launchAnimation(new Intent(this, UpdatePhoneNumberActivity.class), updatePhoneNumberRl);
    }

    @Override
    public void setPresenter(SettingPresenter presenter) {
        mSettingPresenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only while the version popup exists, is showing and the presenter
        // reports the key as forbidden. The presenter is asked last, so only when a popup is
        // visible. In every other case default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            if (updateVersionPopupWindow != null && updateVersionPopupWindow.isShowing() &&
                    mSettingPresenter.isForbiddenBackKey()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so shown data is reloaded when returning from
        // the phone-number or password screens.
        mSettingPresenter.initData();
    }

}

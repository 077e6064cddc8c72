/*
 * Picks the screen that follows the welcome page from a stored flag: toMainActivity reads the
 * auto-login preference and sends the view to the main screen or the login screen.
 */
package com.fennotor.intellectualpropertyan.module.login.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.module.login.view.IWelcomeView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;

public class WelcomePresenter implements BaseTag {

    private IWelcomeView mWelcomeView;

    public WelcomePresenter(IWelcomeView view) {
        this.mWelcomeView = view;
        mWelcomeView.setPresenter(this);
    }

    public void start() {
        mWelcomeView.initView();
    }

    public void initData() {

    }

    public void toMainActivity() {
        SharedPreferences preferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The flag is stored under "isAutoLogin" in the private "userInfo" preferences, and if it
        // was never written the default false routes to login.
        boolean isAuto = preferences.getBoolean("isAutoLogin", false);
        if (isAuto) mWelcomeView.toMainActivity();
        else mWelcomeView.toLoginActivity();
    }

    public void toBack() {

    }
}

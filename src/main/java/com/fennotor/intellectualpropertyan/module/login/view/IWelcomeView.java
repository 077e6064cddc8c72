/*
 * Lets WelcomePresenter send the launch screen either to the main screen or to login.
 */
package com.fennotor.intellectualpropertyan.module.login.view;

import com.fennotor.intellectualpropertyan.module.login.presenter.WelcomePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IWelcomeView extends MvpView<WelcomePresenter> {
    void toMainActivity();
    void toLoginActivity();
}

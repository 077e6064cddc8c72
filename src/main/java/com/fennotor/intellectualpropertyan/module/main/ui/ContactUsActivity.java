/*
 * Contact page that shows the page title and the app version and offers a tappable phone entry.
 * Both taps go to ContactUsPresenter, which fills the labels through setPageTitle and
 * setAppVersion. As on the profile screen, the presenter built in the constructor is stored only
 * through setPresenter, and onCreate inflates the layout before calling start.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.main.presenter.ContactUsPresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IContactUsView;

/**
 * 联系我们
 */
public class ContactUsActivity extends AppBaseActivity implements IContactUsView {
    private TextView titleTv;
    private TextView appVersionTv;
    private ContactUsPresenter mContactUsPresenter;

    public ContactUsActivity() {
        // The presenter is not kept here; mContactUsPresenter must be set through setPresenter
        // before onCreate calls start.
        new ContactUsPresenter(this);
    }

    @Override
    public void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        appVersionTv = (TextView) $(R.id.app_version_tv);
        // The phone view stays local because only its click listener, which asks the presenter to
        // dial, is needed.
        TextView phoneTv = (TextView) $(R.id.contact_us_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        backIb.setOnClickListener(view -> {
            mContactUsPresenter.toBack();
        });
        phoneTv.setOnClickListener(view -> {
            mContactUsPresenter.toDialing();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        mContactUsPresenter.start();
    }

    /**
     * The loading and message callbacks below have empty bodies, so they show nothing on this
     * page.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void setAppVersion(String version) {
        appVersionTv.setText(version);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setPresenter(ContactUsPresenter mPresenter) {
        this.mContactUsPresenter = mPresenter;
    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }
}

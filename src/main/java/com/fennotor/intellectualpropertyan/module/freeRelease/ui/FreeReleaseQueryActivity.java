/*
 * The user enters a plate on a custom plate keyboard and either searches for a parking record or
 * opens the discount records. It is the passive view of FreeReleaseQueryPresenter, which is
 * created in the constructor. Every button click goes through the single onClick switch. All
 * clicks except the clear button are forwarded to the presenter; clearing the field is done here.
 * The presenter drives navigation through jumpToActivity and user feedback through the loading and
 * toast methods.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvabex.widgets.keboard.PlateKeyboardHelper;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.presenter.FreeReleaseQueryPresenter;
import com.fennotor.intellectualpropertyan.module.freeRelease.view.IFreeReleaseQueryView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

public class FreeReleaseQueryActivity extends AppBaseActivity implements IFreeReleaseQueryView, View.OnClickListener {
    private FreeReleaseQueryPresenter mFreeReleaseQueryPresenter;
    private EditText etLicenseTag;
    /**
     * Custom keyboard bound to etLicenseTag. It is created in initView, so it can still be null
     * before then, which onPause checks.
     */
    private PlateKeyboardHelper mKeyboardUtil;

    public FreeReleaseQueryActivity() {
        // the presenter hands itself back through setPresenter
        new FreeReleaseQueryPresenter(this);
    }

    @Override
    public String getLicenseTag() {
        return etLicenseTag.getText().toString();
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        etLicenseTag = $(R.id.et_license_tag);
        mKeyboardUtil = new PlateKeyboardHelper(this);
        // Gives the keyboard a preset first character for the plate input.
        mKeyboardUtil.setPendingChar('苏');
        mKeyboardUtil.attachInput(etLicenseTag, 1);

        // Confirming on the keyboard only hides it; the search itself still needs the search
        // button.
        mKeyboardUtil.setConfirmListener((keyboardUtil, text) -> keyboardUtil.hideKeyboard());
        // Returning true consumes the touch, so the EditText's own touch handling does not run and
        // the custom keyboard is shown instead of the system one.
        etLicenseTag.setOnTouchListener((View v, MotionEvent event) ->{
            mKeyboardUtil.showKeyboard();//弹出键盘控制窗口
            return true;
        });
        ImageView backView = $(R.id.iv_back);
        TextView endTitleView = $(R.id.tv_end_title);
        Button btnSearch = $(R.id.btn_search);
        ImageButton ibClaer = $(R.id.ib_claer);
        backView.setOnClickListener(this);
        endTitleView.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        ibClaer.setOnClickListener(this);

    }

    @Override
    public void jumpToActivity(Intent intent, Class clazz) {
        // Only the target component is set, so any extras the presenter already placed on the
        // intent are kept. The application context supplies just the package name.
        intent.setClass(getApplicationContext(), clazz);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mFreeReleaseQueryPresenter.toBack();
                break;
            case R.id.tv_end_title:
                mFreeReleaseQueryPresenter.toDiscountRecord();
                break;
            case R.id.btn_search:
                mFreeReleaseQueryPresenter.getParkingRecord();
                break;
            case R.id.ib_claer:
                // Clears the field in place without involving the presenter.
                etLicenseTag.getText().clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void setLicenseTag(String licenseTag) {
        etLicenseTag.setText(licenseTag);
    }

    @Override
    public void showErr(String err) {
        Toasty.error(AppGlobals.getContext(), err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void showSuccess(String success) {
        Toasty.success(AppGlobals.getContext(), success, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showWarning(String warning) {
        Toasty.warning(AppGlobals.getContext(), warning, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(FreeReleaseQueryPresenter freeReleaseQueryPresenter) {
        this.mFreeReleaseQueryPresenter = freeReleaseQueryPresenter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_free_release_query);
        // Only start is called here, with no initData step before the user searches.
        mFreeReleaseQueryPresenter.start();
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the custom keyboard when the screen leaves the foreground; the null check covers a
        // pause before initView has created it.
        if (mKeyboardUtil != null) {
            mKeyboardUtil.hideKeyboard();
        }
    }


}

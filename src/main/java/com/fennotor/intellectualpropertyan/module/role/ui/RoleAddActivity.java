/*
 * Collects a role certification request: the user's real name and phone number, plus a community
 * and a role picked on two separate picker screens. The presenter is created in the constructor
 * and started in onCreate. initView routes the back button, the add button and taps on the two
 * choice fields to the presenter, which fills the fields back through the setters. Each picker is
 * launched with its own request code, and its answer returns through onActivityResult, which
 * passes the chosen Community or Role to the presenter.
 */
package com.fennotor.intellectualpropertyan.module.role.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.module.role.presenter.RoleAddPresenter;
import com.fennotor.intellectualpropertyan.module.role.view.IRoleAddView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * 角色认证页面
 */
public class RoleAddActivity extends AppBaseActivity implements IRoleAddView {
    private RoleAddPresenter mRoleAddPresenter;

    /**
     * Request codes sent with each picker launch; onActivityResult compares against them to tell
     * which picker answered.
     */
    private static final int CHOOSE_COMMUNITY = 1;
    private static final int CHOOSE_ROLE = 2;

    private TextView titleTv;


    private EditText realNameEt;


    private TextView phoneNumberTv;

    private TextView communityChooseTv;

    private TextView roleChooseTv;

    public RoleAddActivity() {
        // the presenter registers itself through setPresenter
        new RoleAddPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_add);
        // Started only after setContentView, so that view lookups reached from start find the
        // inflated layout.
        mRoleAddPresenter.start();
    }

    @Override
    public String getUserName() {
        // Reads the typed name, which is an empty string when the field is blank.
        return realNameEt.getText().toString();
    }

    @Override
    public String getTel() {
        // The phone number sits in a TextView, so this returns whatever text setTel last put
        // there.
        return phoneNumberTv.getText().toString();
    }

    @Override
    public void setUserName(String userName) {
        realNameEt.setText(userName);
        // TYPE_NULL gives the field no keyboard input type, so a prefilled name cannot be typed
        // over from the soft keyboard.
        realNameEt.setInputType(InputType.TYPE_NULL);

    }

    @Override
    public void setTel(String tel) {
        phoneNumberTv.setText(tel);
    }

    @Override
    public void setCommunityName(String communityName) {
        communityChooseTv.setText(communityName);
    }

    @Override
    public void setRoleName(String roleName) {
        roleChooseTv.setText(roleName);
    }

    @Override
    public void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        realNameEt = $(R.id.real_name_et);
        phoneNumberTv = $(R.id.phone_number_tv);
        communityChooseTv = $(R.id.community_choose_tv);
        roleChooseTv = $(R.id.role_choose_tv);
        Button addBtn = $(R.id.add_btn);
        backIb.setOnClickListener(v -> mRoleAddPresenter.toBack());
        addBtn.setOnClickListener(v -> {
            mRoleAddPresenter.addRole();
        });

        communityChooseTv.setOnClickListener(v -> mRoleAddPresenter.toCommunityChoose());
        roleChooseTv.setOnClickListener(v -> mRoleAddPresenter.toRoleChoose());

    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void toCommunityChoose() {
        Intent intent = new Intent(getApplicationContext(), CommunityChooseActivity.class);
        // The request code travels with the launch so that the community answer can be recognised
        // in onActivityResult.
        launchAnimation(intent, communityChooseTv, CHOOSE_COMMUNITY);
    }

    @Override
    public void toRoleChoose() {
        Intent intent = new Intent(getApplicationContext(), RoleChooseActivity.class);
        // Same pattern as the community picker, tagged with CHOOSE_ROLE instead.
        launchAnimation(intent, roleChooseTv, CHOOSE_ROLE);
    }

    @Override
    public void showErr(String errMessage) {
        Toasty.error(AppGlobals.getContext(), errMessage, 0).show();
    }

    @Override
    public void showSuccess(String s) {
        Toasty.success(AppGlobals.getContext(), s, 0).show();
    }

    @Override
    public void showWarning(String warningMessage) {
        Toasty.warning(AppGlobals.getContext(), warningMessage, 0).show();
    }

    @Override
    public void showLoading(String loadingMessage) {
        // Delegates to the base activity's progress indicator; hideLoading closes it the same way.
        super.showProgressLoading(loadingMessage);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void setPresenter(RoleAddPresenter presenter) {
        this.mRoleAddPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker left without a choice returns RESULT_CANCELED, and both current choices stay
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == CHOOSE_COMMUNITY) {
                // The key community matches the one CommunityChooseActivity.toReslut writes.
                Community community = (Community) data.getSerializableExtra("community");
                mRoleAddPresenter.setCommunityName(community);
            } else if (requestCode == CHOOSE_ROLE) {
                // Read under the key role, the key RoleChooseActivity.toReslut writes.
                Role role = (Role) data.getSerializableExtra("role");
                mRoleAddPresenter.setRoleName(role);
            }
        }
    }
}

/*
 * Screen for editing the user's name that works without a presenter. It validates the field and
 * sends a UserInfo update through UserBiz. On a non-null success response it stores the name
 * locally and closes itself. Back and save taps both pass a fast-click check first.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.UserInfo;
import com.fennotor.intellectualpropertyan.ibiz.IUserBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.UserBiz;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.widget.ClearableEditText;

import java.util.Objects;

import es.dmoral.toasty.Toasty;

/**
 * @description 更改用户名界面
 */
public class UpdateUsernameActivity extends AppBaseActivity {
    private ClearableEditText usernameEt;
    private IUserBiz userBiz = new UserBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_username);

        usernameEt = (ClearableEditText) $(R.id.username_et);
        TextView sumbitTv = (TextView) $(R.id.save_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);

        sumbitTv.setOnClickListener(v -> {
            // Taps that AppUtils reports as too fast are dropped before submit runs.
            if (AppUtils.isFastClick())
                return;
            submit();
        });
        backIb.setOnClickListener(v -> {
            if (AppUtils.isFastClick())
                return;
            AppManager.getInstance().finishActivity();
        });

    }

    public void submit() {
        // requireNonNull throws if the editor has no text object. A blank name, such as only
        // spaces, stops here with a warning and no request is sent.
        final String username = Objects.requireNonNull(usernameEt.getText()).toString();
        if (StringUtils.isBlank(username)) {
            Toasty.warning(this, AppGlobals.getString2(R.string.real_name_empty)).show();
            return;
        }
        showProgressLoading(AppGlobals.getString2(R.string.submit_prompt));
        UserInfo userInfo=new UserInfo();
        // Only the real-name field is set on the outgoing object.
        userInfo.setRealname(username);
        userBiz.updateUserInfo(userInfo, new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String message) {
                // The server's message is shown as-is and loading is cleared; the screen stays
                // open for another try.
                Toasty.error(UpdateUsernameActivity.this, message).show();
                hideProgressLoading();
            }

            @Override
            public void onSuccess(SimpleResponse response) {
                if (response != null) {
                    // The new name goes into the private userInfo preferences under the username
                    // key; apply writes in the background, then the screen closes.
                    SharedPreferences sp = AppGlobals.getContext().getSharedPreferences("userInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("username", username);
                    editor.apply();
                    Toasty.success(UpdateUsernameActivity.this, AppGlobals.getString2(R.string.update_success)).show();
                    AppManager.getInstance().finishActivity();
                } else {
                    // A null body counts as bad server data: the user is warned and the screen
                    // stays open.
                    Toasty.warning(UpdateUsernameActivity.this, AppGlobals.getString2(R.string.server_data_err)).show();
                }
                // Runs in both branches, after finishActivity in the success case.
                hideProgressLoading();
            }
        });
    }
}

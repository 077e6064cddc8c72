/*
 * Profile screen that shows the user's avatar, nickname and sex and forwards every tap to
 * AboutMePresenter, which drives the screen back through the IAboutMeView methods. The presenter
 * is created in the constructor but reaches the mAboutMePresenter field only through setPresenter.
 * onCreate inflates the layout before calling start, and onResume asks the presenter for data
 * again each time the screen comes back. An image pick returns through onActivityResult under
 * REQUEST_CODE_SELECT, while the username editor is opened as its own activity.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.main.presenter.AboutMePresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IAboutMeView;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.widget.PhotoViewPopup;
import com.fennotor.lib_common.widget.PickerHelper;
import com.fennotor.lib_common.widget.SelectDialog;
import com.lzy.imagepicker.ImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class AboutMeActivity extends AppBaseActivity implements IAboutMeView, View.OnClickListener {
    private TextView titleTv;
    private CircleImageView profileCiv;
    private TextView usernameTv;
    private TextView sexTv;
    /**
     * Null until setPresenter runs; every click handler and lifecycle method below dereferences
     * it.
     */
    private AboutMePresenter mAboutMePresenter;
    // 请求码
    private static final int REQUEST_CODE_SELECT = 100;

    /**
     * The new presenter is not stored here; the field is filled only when setPresenter is called
     * with it, and that has to happen before onCreate calls start.
     */
    public AboutMeActivity() {
        new AboutMePresenter(this);
    }

    @Override
    public String getSex() {
        return sexTv.getText().toString();
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        // Views are looked up with $ from the inflated layout, so this only works after
        // setContentView in onCreate.
        titleTv = (TextView) $(R.id.title_tv);
        profileCiv = (CircleImageView) $(R.id.profile_civ);
        usernameTv = (TextView) $(R.id.username_tv);
        sexTv = (TextView) $(R.id.sex_tv);

        // The back button needs no field because only its click listener is used.
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        backIb.setOnClickListener(this);
        profileCiv.setOnClickListener(this);
        usernameTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
    }

    @Override
    public void loadheadPortrait(Object imageUrl) {
        // The default head portrait serves as both the placeholder and the error image.
        GlideImageLoader.load(this, profileCiv, imageUrl, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick that carries data is forwarded; a cancelled pick or any other
        // result code is ignored. Of the request codes, only REQUEST_CODE_SELECT, the one
        // startForResult uses, is handled.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                mAboutMePresenter.chooseBackCallBack(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tappable view maps to one presenter action; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.back_ib:
                mAboutMePresenter.toBack();
                break;
            case R.id.profile_civ:
                // 用户头像
                mAboutMePresenter.updateProfileClick();
                break;
            case R.id.username_tv:
                // 用户昵称
                mAboutMePresenter.toUpdateUsername();
                break;
            case R.id.sex_tv:
                // 用户性别
                mAboutMePresenter.chooseSex();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before start so that the view lookups in initView find their
        // views.
        setContentView(R.layout.activity_about_me);
        mAboutMePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so the name and sex are read again when
        // the user returns from another screen such as the username editor.
        mAboutMePresenter.initData();
        mAboutMePresenter.getSexMap();
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setSex(String mSex) {
        sexTv.setText(mSex);
    }

    @Override
    public void setUsername(String username) {
        usernameTv.setText(username);
    }

    @Override
    public SelectDialog showDialog(SelectDialog.OnItemSelectListener mOnItemSelectListener, List<String> mStringList) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, mOnItemSelectListener, mStringList);
        // A finishing activity skips show so no window is attached to a closing screen. The dialog
        // is still returned so the caller can dismiss it.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void showErr(String err) {
        Toasty.error(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String mGrayMessage) {
        super.showProgressLoading(mGrayMessage);
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startForResult(Intent mIntent, Class mClass) {
        mIntent.setClass(getApplicationContext(), mClass);
        // profileCiv is the animated view for the launch, and REQUEST_CODE_SELECT ties the result
        // to the check in onActivityResult.
        launchAnimation(mIntent, profileCiv, REQUEST_CODE_SELECT);
    }

    @Override
    public void toShowImage(String mImageUrl) {
        // 显示获取到的图片
        new PhotoViewPopup(this, mImageUrl).show();
    }

    @Override
    public void toShowOptionPicker(List<String> options, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = PickerHelper.showOptionPicker(this, options, listener);
        // Preselects index 1, the second entry in options, before the picker is shown.
        picker.setSelectedIndex(1);
        picker.show();
    }

    @Override
    public void toUpdateUsername() {
        Intent mIntent = new Intent(this, UpdateUsernameActivity.class);
        // No request code is passed here, unlike startForResult; the edited name is picked up by
        // the initData call in onResume.
        launchAnimation(mIntent, usernameTv);
    }

    @Override
    public void setPresenter(AboutMePresenter mPresenter) {
        this.mAboutMePresenter = mPresenter;
    }
}

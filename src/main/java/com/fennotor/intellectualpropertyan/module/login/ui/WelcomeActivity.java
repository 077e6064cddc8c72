/*
 * Launch screen that configures app-wide image libraries and then lets WelcomePresenter choose
 * where to go. The presenter is assigned during construction, so onCreate can call start() on it.
 * On every onResume, the ImagePicker singleton and the NineGridView loader are set up before the
 * presenter's toMainActivity call. toMainActivity and toLoginActivity each start their target
 * screen and finish this one.
 */
package com.fennotor.intellectualpropertyan.module.login.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.ninegrid.NineGridView;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.login.presenter.WelcomePresenter;
import com.fennotor.intellectualpropertyan.module.login.view.IWelcomeView;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.intellectualpropertyan.utils.NineImageLoader;
import com.fennotor.intellectualpropertyan.utils.PickerImageLoader;
import com.fennotor.lib_common.util.AppGlobals;

/**
 * 第一界面（启动页）
 */
public class WelcomeActivity extends AppCompatActivity implements IWelcomeView {


    private WelcomePresenter mWelcomePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mWelcomePresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化图片选择器
     */
    private void initImagePicker(){
        // Configures the shared ImagePicker singleton, so these settings apply to every later pick
        // in the app: up to three images, a camera shortcut and a rectangular crop.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                     //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(3);                //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  // 裁剪框的形状
        // 400 dp is converted to pixels so the crop frame keeps the same on-screen size across
        // screen densities, while the saved file is fixed at 1000 by 1000 pixels below.
        imagePicker.setFocusWidth(AppGlobals.dpToPx(400.0F));              //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(AppGlobals.dpToPx(400.0F));              //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                 //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                 //保存文件的高度。单位像素
    }

    /**
     * 初始化九宫格图片
     */
    private void initNineGridView() {
        // Static setter that installs one loader for all NineGridView instances.
        NineGridView.setImageLoader(new NineImageLoader());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, and before navigation so the image libraries
        // are ready whichever screen opens next.
        initImagePicker();
        initNineGridView();
        mWelcomePresenter.toMainActivity();
    }

    public WelcomeActivity() {
        // the presenter registers itself through setPresenter
        new WelcomePresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(WelcomePresenter presenter) {
        mWelcomePresenter = presenter;
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void toMainActivity() {
        // Starts from the application context, and finishing the splash means Back on the next
        // screen does not return to it.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void toLoginActivity() {
        // Same pattern as toMainActivity, but it leads to the login screen.
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }
}

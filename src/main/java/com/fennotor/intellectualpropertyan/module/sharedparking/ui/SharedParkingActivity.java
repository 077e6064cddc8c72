/*
 * Home screen for shared-parking management. It shows the operator's community and a record count,
 * and routes to parking records, today's shared-parking orders, a customer-service call, QR
 * scanning and back navigation. The constructor creates SharedPrakingPresenter, which is meant to
 * hand itself back through setPresenter. onCreate sets the layout and calls start, and onResume
 * calls initData so the figures reload on each return. A tap on the scan row first requests the
 * camera permission and then opens CaptureActivity for a result. The scanned text goes to the
 * presenter's checkQrCode, and every other tap is routed through onClick to a presenter method.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.ParkingRecordsActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedPrakingPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingView;
import com.fennotor.intellectualpropertyan.zxinguitl.CaptureActivity;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.PermissionHelper;
import com.fennotor.lib_common.util.permission.RationaleListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import es.dmoral.toasty.Toasty;

/**
 * 共享车位管理
 */

public class SharedParkingActivity extends AppBaseActivity implements ISharedParkingView, View.OnClickListener{
    // 操作员所在社区
    private TextView communityNameTv;
    // 总停车次数
    private TextView recordCountTv;
    // 今日停车明细
    private RelativeLayout recordTodayRl;
    // 扫一扫
    private RelativeLayout scanRl;
    /**
     * Request code for the scanner; onActivityResult treats only results carrying this code as
     * scans.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    // 停车记录
    private TextView parkingRecordTv;

    // Presenter
    private SharedPrakingPresenter mSharedPrakingPresenter;

    /**
     * Only constructs the presenter; the field is set only if the presenter's constructor calls
     * setPresenter, otherwise onCreate fails on a null presenter.
     */
    public SharedParkingActivity() {
        // Presenter 通过 setPresenter 回填
        new SharedPrakingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_parking);
        mSharedPrakingPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads data on every resume, so figures changed on another screen show when the user
        // returns.
        mSharedPrakingPresenter.initData();
    }

    /*-------------------------------------------------Presenter 操作 View-----------------------------------------------*/

    @Override
    public void setPresenter(SharedPrakingPresenter presenter) {
        mSharedPrakingPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void initView() {
        communityNameTv = $(R.id.community_name_tv);
        recordCountTv = $(R.id.record_count_tv);
        parkingRecordTv = $(R.id.parking_record_tv);

        TextView contactCustomerServiceTv = $(R.id.contact_customer_service_tv);

        recordTodayRl = $(R.id.record_today_rl);

        scanRl = $(R.id.scan_rl);

        ImageButton back = $(R.id.back_ib);

        // 回退
        back.setOnClickListener(this);
        // 扫一扫
        scanRl.setOnClickListener(this);
        // 今日停车明细
        recordTodayRl.setOnClickListener(this);
        // 停车记录
        parkingRecordTv.setOnClickListener(this);
        // 联系客服
        contactCustomerServiceTv.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored; only RESULT_OK with data for
        // REQUEST_CODE_SCAN passes the "SCAN_RESULT" extra to the presenter.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN){
                mSharedPrakingPresenter.checkQrCode(data.getStringExtra("SCAN_RESULT"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case fall through the switch and do nothing.
        switch (view.getId()){
            // 停车记录
            case R.id.parking_record_tv:
                // 停车记录
                mSharedPrakingPresenter.toParkingRecords();
                break;
            // 联系客服
            case R.id.contact_customer_service_tv:
                mSharedPrakingPresenter.toDialling();
                break;
            // 今日停车明细
            case R.id.record_today_rl:
                mSharedPrakingPresenter.toSharedParkingOrders();
                break;
            // 扫一扫
            case R.id.scan_rl:
                // 检测二维码识别权限
                checkCameraPermissions();
                break;
            // 返回
            case R.id.back_ib:
                mSharedPrakingPresenter.toBack();
                break;
        }
    }

    @Override
    public void setCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setRecordCount(String count) {
        recordCountTv.setText(count);
    }

    /**
     * 申请摄像头权限
     */
    private void checkCameraPermissions() {
        // On grant the scanner opens. On denial a toast is shown, and if the user chose never to
        // be asked again, the helper's denied-permission dialog is shown as well.
        AndPermission.with(this).runtime().permission(Permission.Group.CAMERA).rationale(new RationaleListener()).onGranted(permissions -> {
            startScan();
        }).onDenied(permissions -> {
            Toast.makeText(AppGlobals.getContext(), R.string.message_permission_prompt, Toast.LENGTH_SHORT).show();
            if (AndPermission.hasAlwaysDeniedPermission(AppGlobals.getContext(), permissions)) {
                // PermissionHelper is reached through getInstance, so its context is set to this
                // activity before it shows the dialog.
                PermissionHelper permissionHelper = PermissionHelper.getInstance();
                permissionHelper.setContext(this);
                permissionHelper.showDeniedDialog(permissions);
            }

        }).start();
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Starts the scanner for a result under REQUEST_CODE_SCAN with the in/out animations; its
        // answer comes back through onActivityResult.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(SharedParkingActivity.this, R.anim.in, R.anim.out);
        Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
        intent.putExtra("flag", AppGlobals.getString2(R.string.scan));
        ActivityCompat.startActivityForResult(SharedParkingActivity.this, intent, REQUEST_CODE_SCAN, options.toBundle());
    }

    @Override
    public void showScanErr(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_scan_err, null);
        TextView promptTv = view.findViewById(R.id.prompt_tv);

        Button button = view.findViewById(R.id.scan_btn);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        promptTv.setText(msg);
        AlertDialog dialog = builder.create();
        // The retry button closes the dialog and reopens the scanner directly, without requesting
        // the camera permission again.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            startScan();
        });
        dialog.show();
    }

    @Override
    public void toDetail(Intent intent, Class toClazz) {
        // The presenter supplies both the intent's extras and the target class; the transition
        // starts from the scan row.
        intent.setClass(getApplicationContext(), toClazz);
        launchAnimation(intent, scanRl);
    }

    @Override
    public void toParkingRecords() {
        // Opens ParkingRecordsActivity with "flag" set to 1, animating from the parking-record
        // text.
        Intent intent = new Intent(getApplicationContext(), ParkingRecordsActivity.class).putExtra("flag", 1);
        launchAnimation(intent, parkingRecordTv);
    }

    @Override
    public void toShreadParkingOrders() {
        // Same "flag" value of 1 as toParkingRecords, but aimed at SharedParkingOrdersActivity,
        // with the transition starting from the today's-records row.
        Intent intent = new Intent(getApplicationContext(), SharedParkingOrdersActivity.class);
        // 今日共享停车明细
        intent.putExtra("flag", 1);
        launchAnimation(intent, recordTodayRl);
    }
}

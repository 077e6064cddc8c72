/*
 * Shows a full-screen popup that either offers an app update or says the app is current, chosen by
 * the isUpdate flag given at construction. The constructor builds the content view before wrapping
 * it in the PopupWindow, because initPop needs mContentView to exist. In the update layout, the
 * download button asks for storage permission. When permission is granted it moves the button from
 * state 0 to 1 and downloads the package into the app's external files folder. The progress, error
 * and success callbacks then drive the button's state and text, and a successful download goes
 * straight to the system installer. A forced update hides the close control and makes the popup
 * non-focusable.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.PermissionHelper;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.permission.RationaleListener;
import com.fennotor.lib_common.widget.DownloadProgressButton;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * desc  : 更新版本PopupWindow
 */
public class UpdateVersionPopupWindow implements View.OnClickListener {

    // The app's own external files: public external storage is closed to apps since Android 10.
    private final String APK_URL = AppGlobals.getContext().getExternalFilesDir(null) + File.separator + "examplevendor" + File.separator + "apk" + File.separator;
    private static final String TAG = "UpdateVersion";

    /**
     * The activity that inflates the layout, shows toasts, requests permissions and starts the
     * installer; show() also anchors the popup to its content view.
     */
    private Activity mContext;

    /**
     * 根布局
     */
    private View mContentView;

    /**
     * PopupWindow
     */
    private PopupWindow mPopupWindow;

    /**
     * 版本
     */
    private AppVersion mAppVersion;

    /**
     * 是否更新
     */
    private boolean mIsUpdate;

    /**
     * 下载版本进度
     */
    private DownloadProgressButton downloadButton;

    /**
     * initView must run before initPop, since the PopupWindow is built around mContentView.
     * appVersion must be non-null, because initPop always calls isForceUpdate on it.
     */
    public UpdateVersionPopupWindow(Activity context, AppVersion appVersion, boolean isUpdate) {
        mContext = context;
        mAppVersion = appVersion;
        mIsUpdate = isUpdate;
        initView();
        initPop();
    }

    /**
     * 下载Apk
     */
    private void downloadApk() {
        if (mAppVersion == null) {
            return;
        }
        // Stores the target folder and a new file name on the version object before downloading,
        // because installApk rebuilds the file path from these same two values.
        mAppVersion.setFileUrl(APK_URL);
        mAppVersion.setFileName(getFileName());

        // The folder is created only when external storage reports "mounted"; the mkdirs result is
        // only logged.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            //手机插入了sd卡,而且可以进行读写，把文件保存到sd卡。
            File destDir = new File(APK_URL);
            if (!destDir.exists()) {
                boolean succ = destDir.mkdirs();
                Log.i(TAG, "File create " + succ);
                Log.i(TAG, destDir.getPath());
            }
        }

        // FileCallback writes the response body to getFileUrl() plus getFileName(), and its
        // overridden callbacks keep downloadButton in step with the transfer.
        OkGo.<File>get(mAppVersion.getDownloadUrl()).execute(new FileCallback(mAppVersion.getFileUrl(), mAppVersion.getFileName()) {
            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Progress is drawn only in state 1, the downloading state set by the
                // permission-grant handler.
                if (downloadButton.getState() == 1) {
                    // A total size of -1 gives no usable fraction, so the bar creeps forward 5 per
                    // callback while it is at or below 100 (for example 40 becomes 45).
                    if (progress.totalSize == -1) {
                        if (downloadButton.getProgress() <= 100.f) {
                            downloadButton.setProgressText(AppGlobals.getString2(R.string.downloading), downloadButton.getProgress() + 5.f);
                        }
                    } else {
                        // The fraction runs from 0 to 1 and the cast truncates, so 0.437 gives 43.
                        int currentProgress = (int) (progress.fraction * 100);
                        downloadButton.setProgressText(AppGlobals.getString2(R.string.downloading), currentProgress);
                    }
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                Throwable exception = response.getException();
                if (exception != null) {
                    exception.printStackTrace();
                }
                // Host-lookup and refused connections map to the network message, timeouts to the
                // timeout message and HttpException to the server message. Anything else,
                // including a null exception (instanceof is false for null), maps to the generic
                // message.
                String errPrompt;
                if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                    // 网络异常
                    errPrompt = AppGlobals.getString2(R.string.net_err);
                } else if (exception instanceof SocketTimeoutException) {
                    errPrompt = AppGlobals.getString2(R.string.net_timeout);
                } else if (exception instanceof HttpException) {
                    errPrompt = AppGlobals.getString2(R.string.server_err);
                } else {
                    errPrompt = AppGlobals.getString2(R.string.other_err);
                }
                Toasty.error(mContext, errPrompt).show();
                // Going back to state 0 re-arms the button, because the grant handler only starts
                // a download from state 0.
                downloadButton.setState(0);
                downloadButton.setCurrentText(AppGlobals.getString2(R.string.update_app_err));
                downloadButton.setProgress(0);
            }

            @Override
            public void onSuccess(Response<File> response) {
                // Success needs HTTP 200 and a file larger than 1024 bytes. A 512-byte body, for
                // example, takes the failure branch and resets the button to state 0.
                if (response.code() == 200 && response.body().length() > 1024) {
                    // State 3 marks the package as ready, and installation is launched at once,
                    // without a further tap.
                    downloadButton.setState(3);
                    downloadButton.setCurrentText(AppGlobals.getString2(R.string.install));
                    installApk();
                } else {
                    Toasty.error(mContext, AppGlobals.getString2(R.string.update_app_err_prompt)).show();
                    downloadButton.setState(0);
                    downloadButton.setCurrentText(AppGlobals.getString2(R.string.update_app_err));
                    downloadButton.setProgress(0);
                }
            }
        });
    }

    /**
     * 获取APP文件名字
     */
    private String getFileName() {
        // The millisecond timestamp gives each download its own file name, so an earlier file is
        // never overwritten.
        return "IntellectualPropertyAn-" + Long.toString(System.currentTimeMillis()) + ".apk";
    }

    /**
     * 隐藏
     */
    private void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 初始化弹出框
     */
    private void initPop() {
        // 第一个参数是布局 第二个宽 第三个高
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping turned off, the full-size popup may extend past the screen bounds, for
        // example under the system bars.
        mPopupWindow.setClippingEnabled(false);
        // 弹出框可以强制更新
        mPopupWindow.setFocusable(!mAppVersion.isForceUpdate());
        // 设置动画
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // The black background drawn at alpha 20 out of 255 gives only a faint dim behind the
        // dialog.
        int color = mContext.getResources().getColor(R.color.black);
        ColorDrawable dw = new ColorDrawable(color);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(dw);
        // 设置透明度
        mPopupWindow.getBackground().setAlpha(20);
    }

    /**
     * 初始化布局
     */
    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // 版本更新
        if (mIsUpdate) {
            mContentView = inflater.inflate(R.layout.layout_version_update, null);
            // 版本
            TextView versionTv = (TextView) mContentView.findViewById(R.id.version_tv);
            TextView updateContentTv = (TextView) mContentView.findViewById(R.id.update_content_tv);
            // 关闭按钮
            RelativeLayout closeRl = (RelativeLayout) mContentView.findViewById(R.id.close_rl);
            ImageButton closeIb = (ImageButton) mContentView.findViewById(R.id.close_ib);
            // For a forced update, the whole close container is removed, so the dialog offers no
            // close button.
            if (mAppVersion.isForceUpdate()) {
                closeRl.setVisibility(View.GONE);
            }
            versionTv.setText(StringUtils.toStringSafe(mAppVersion.getVersion()));
            updateContentTv.setText(StringUtils.toStringSafe(mAppVersion.getDescription()));
            closeIb.setOnClickListener(this);
            // 下载
            downloadButton = mContentView.findViewById(R.id.download);
            downloadButton.setShowBorder(true);
            downloadButton.setCurrentText(AppGlobals.getString2(R.string.download));
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFastClick drops rapid repeat taps, so the permission flow is not started
                    // several times.
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    // Requests the storage group at runtime, showing a rationale through
                    // RationaleListener when the library asks for one.
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(com.yanzhenjie.permission.Permission.Group.STORAGE)
                            .rationale(new RationaleListener())
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    // The state-0 check keeps taps made during a download, or
                                    // after success, from starting a second download.
                                    if (downloadButton.getState() == 0) {
                                        downloadButton.setState(1);
                                        downloadApk();
                                    }
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    Toast.makeText(mContext.getApplicationContext(), R.string.message_permission_prompt, Toast.LENGTH_SHORT).show();
                                    // 用户拒绝
                                    if (AndPermission.hasAlwaysDeniedPermission(mContext, data)) {
                                        PermissionHelper helper = PermissionHelper.getInstance();
                                        helper.setContext(mContext);
                                        helper.showDeniedDialog(data);
                                    }
                                }
                            }).start();
                }
            });
        } else {
            // The no-update layout has only a confirm button, handled by onClick. downloadButton
            // stays null in this branch, and only the update branch wires a path to downloadApk.
            mContentView = inflater.inflate(R.layout.layout_version_no_update, null);
            Button confirmBtn = (Button) mContentView.findViewById(R.id.comfirm_btn);
            confirmBtn.setOnClickListener(this);
        }
    }

    /**
     * 安装Apk
     */
    private void installApk() {
        String apkPath = mAppVersion.getFileUrl() + "/" + mAppVersion.getFileName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, "com.fennotor.intellectualpropertyan.fileProvider", new File(apkPath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        // NEW_TASK lets the installer activity start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        // Both the close button and the confirm button only dismiss the popup; no other view
        // registers this listener.
        switch (view.getId()) {
            case R.id.close_ib:
            case R.id.comfirm_btn:
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Anchors to the first child of the activity's content frame. Combined with MATCH_PARENT
        // size, showing at bottom-centre covers the screen.
        ViewGroup decorView = (ViewGroup) mContext.findViewById(android.R.id.content);
        View rootView = decorView.getChildAt(0);
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}

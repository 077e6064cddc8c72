/*
 * Gives its subclasses toolbar setup, a typed view lookup, fragment transactions and timed screen
 * transitions. Fragments are tagged by their simple class name. It also keeps one loading
 * indicator and one alert dialog in fields, so the hide methods and onDestroy can reach the
 * current ones. The methods ending in Safe post their work to a handler bound to the main looper,
 * so callers on other threads can use them. launchAnimation starts another activity with a
 * scale-up or clip-reveal transition, each picked with equal odds.
 */
package com.fennotor.lib_common.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fenvabex.widgets.dialog.MaterialDialog;
import com.fenvabex.widgets.progress.ProgressHud;
import com.fennotor.lib_common.R;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.Random;

/**
 * Base for the activities. It registers with AppManager from onCreate until onDestroy
 * and keeps at most one alert dialog at a time.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // 消息操作
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with removeActivity in onDestroy, so the two calls must stay
        // symmetric.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The indicator and dialog are dismissed before the activity leaves AppManager, so neither
        // stays attached to a destroyed activity.
        if (this.mProgressHUD != null) {
            this.mProgressHUD.dismiss();
        }
        if (this.mMaterialDialog != null) {
            this.mMaterialDialog.dismiss();
        }
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Installs the toolbar as the action bar with a back arrow. Passing true hides the title;
     * passing false leaves the title display setting as it was.
     */
    protected void setupToolBar(Toolbar toolbar, boolean isTitleGone) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            if (isTitleGone) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * The result type is inferred from the assignment target, so a mismatched target type fails
     * with ClassCastException where it is used.
     */
    protected <T extends View> T $(int id) {
        return super.findViewById(id);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    protected void popFragment() {
        // A fragment is popped only while more than one back-stack entry exists. With one or zero
        // entries the activity finishes instead of leaving the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The simple class name is both the tag and the back-stack name, so two fragments of the same
     * class share a tag. The back stack lets the back key undo the replacement.
     */
    protected void replaceFragment(BaseFragment fragment, int containerViewId) {
        AppGlobals.requireNonNull(fragment);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerViewId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * The fragment is added over the container's current content, and the step is recorded so
     * popFragment or the back key can undo it.
     */
    protected void addFragment(BaseFragment fragment, int containerViewId) {

        AppGlobals.requireNonNull(fragment);

        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Unlike add and replace, remove, hide and show are not put on the back stack, so the back key
     * does not revert them.
     */
    protected void removeFragment(BaseFragment fragment) {

        AppGlobals.requireNonNull(fragment);

        getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();

    }

    protected void hideFragment(BaseFragment fragment) {

        AppGlobals.requireNonNull(fragment);

        getSupportFragmentManager()
                .beginTransaction()
                .hide(fragment)
                .commit();
    }

    protected void showFragment(BaseFragment fragment) {

        AppGlobals.requireNonNull(fragment);

        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commit();

    }

    private ProgressHud mProgressHUD;

    /**
     * 显示数据加载控件
     *
     * @param msg 显示的文字信息
     */
    public void showProgressLoading(String msg) {
        // A local variable with the field's name is built first. It is stored into the field
        // below, so hideProgressLoading and onDestroy act on the newest indicator.
        ProgressHud mProgressHUD = ProgressHud.create(this);
        mProgressHUD.setStyle(ProgressHud.Style.SPIN_INDETERMINATE);
        mProgressHUD.setLabel(msg);
        mProgressHUD.setWindowColor(getResources().getColor(R.color.colorPrimary));
        mProgressHUD.setAnimationSpeed(2);
        this.mProgressHUD = mProgressHUD;
        // The user cannot cancel the indicator, so it stays until hideProgressLoading or onDestroy
        // dismisses it.
        mProgressHUD.setCancellable(false);
        mProgressHUD.show();
    }

    public void showProgressLoadingSafe(final String msg) {
        // The call is posted to the main-looper handler, so the indicator is created on the UI
        // thread whichever thread calls this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showProgressLoading(msg);
            }
        });
    }

    /**
     * 隐藏数据加载
     */
    public void hideProgressLoading() {
        // Does nothing when no indicator was ever shown. The field keeps its reference after
        // dismissal, so calling this again just dismisses the same object.
        if (mProgressHUD != null) {
            mProgressHUD.dismiss();
        }
    }

    //---------------------------------------显示警告提示框--------------------------------------------------
    private MaterialDialog mMaterialDialog;

    public void showWXAlertDialog(String title, DialogButton... btns) {
        // A null content means no message line is set.
        showWXAlertDialog(title, null, btns);
    }

    public void showWXAlertDialogSafe(final String title, final String content, final DialogButton... btns) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showWXAlertDialog(title, content, btns);
            }
        });
    }

    public void showWXAlertDialog(String title, String content, DialogButton... btns) {
        // Any earlier dialog is dismissed before a new one replaces it, so at most one is on
        // screen.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
        }
        mMaterialDialog = new MaterialDialog(this);

        // A null or empty title or content is skipped rather than set.
        if (title != null && !"".equals(title)) {
            mMaterialDialog.setTitle(title);
        }
        if (content != null && !"".equals(content)) {
            mMaterialDialog.setMessage(content);
        }

        // One button becomes the positive button. Two buttons become positive then negative, in
        // array order. Zero buttons, or more than two, leave the dialog with no buttons.
        if (btns.length > 0) {
            if (btns.length == 1) {
                mMaterialDialog.setPositiveButton(btns[0].getText(), btns[0].getListener());
                mMaterialDialog.setPositiveButtonColor(R.color.text_black);
            } else if (btns.length == 2) {
                mMaterialDialog.setPositiveButton(btns[0].getText(), btns[0].getListener());
                mMaterialDialog.setNegativeButton(btns[1].getText(), btns[1].getListener());
                mMaterialDialog.setPositiveButtonColor(R.color.text_black);
                mMaterialDialog.setNegativeButtonColor(R.color.grey);
            }
        }
        mMaterialDialog.setCanceledOnTouchOutside(true);
        mMaterialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // A finishing activity does not show the dialog, but the dialog is still kept in
        // mMaterialDialog.
        if (!isFinishing()) {
            mMaterialDialog.show();
        }
    }

    public void hideWXAlertDialog() {
        if (this.mMaterialDialog != null) {
            this.mMaterialDialog.dismiss();
        }
    }

    /**
     * 跳转到另一个Activity，并播放过渡动画
     *
     * @param intent Intent
     * @param view   动画起始的控件
     */
    public void launchAnimation(Intent intent, View view) {
        Random random = new Random();

        ActivityOptionsCompat optionsCompat;
        // The transition starts at the view's centre: a 200x80 view gives startX 100 and startY
        // 40.
        int startX = view.getWidth() / 2;
        int startY = view.getHeight() / 2;
        // 随机选择两种过渡动画之一
        if (random.nextInt(10) < 5)
            optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, startX, startY, 0, 0);
        else
            optionsCompat = ActivityOptionsCompat.makeClipRevealAnimation(view, startX, startY, 0, 0);
        // The transition travels in the options bundle passed with the start request.
        ContextCompat.startActivity(this, intent, optionsCompat.toBundle());
    }

    /**
     * 跳转到另一个Activity，并播放过渡动画
     *
     * @param intent      Intent
     * @param view        动画起始的控件
     * @param requestCode 请求码
     */
    public void launchAnimation(Intent intent, View view, int requestCode) {
        Random random = new Random();

        ActivityOptionsCompat optionsCompat;
        int startX = view.getWidth() / 2;
        int startY = view.getHeight() / 2;
        // 随机选择两种过渡动画之一
        if (random.nextInt(10) < 5)
            optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, startX, startY, 0, 0);
        else
            optionsCompat = ActivityOptionsCompat.makeClipRevealAnimation(view, startX, startY, 0, 0);
        // Same as the other launchAnimation, but the target's result comes back with requestCode
        // through onActivityResult.
        ActivityCompat.startActivityForResult(this, intent, requestCode, optionsCompat.toBundle());
    }

}

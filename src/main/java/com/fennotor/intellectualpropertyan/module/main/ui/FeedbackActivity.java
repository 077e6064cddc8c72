/*
 * Feedback form with a text box, a three-column grid of images and a submit button, all driven by
 * FeedbackPresenter. The presenter supplies the grid adapter through setAdapter and reads the text
 * through getFeedback when the user submits. It opens image selection or preview through
 * startFroResult, and every activity result is handed back to it unfiltered through
 * chooseBackCallBack. Toasts are posted through mHandler, while loading dialogs are shown
 * directly.
 */
package com.fennotor.intellectualpropertyan.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.main.presenter.FeedbackPresenter;
import com.fennotor.intellectualpropertyan.module.main.view.IFeedbackView;
import com.fennotor.lib_common.widget.SelectDialog;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class FeedbackActivity extends AppBaseActivity implements IFeedbackView {
    private TextView titleTv;
    /**
     * Set only by setPresenter; the presenter created in the constructor must call it before
     * onCreate uses the field.
     */
    private FeedbackPresenter mFeedbackPresenter;
    private RecyclerView mRecyclerView;
    private EditText feedbackEt;

    public FeedbackActivity() {
        new FeedbackPresenter(this);
    }

    @Override
    public String getFeedback() {
        return feedbackEt.getText().toString();
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        mRecyclerView = (RecyclerView) $(R.id.recyclerView);
        // Three images per row; setHasFixedSize tells RecyclerView that adapter changes do not
        // change the list's own size.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);

        feedbackEt = (EditText) $(R.id.feedback_et);

        Button submitBtn = (Button) $(R.id.submit_btn);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        backIb.setOnClickListener(view -> {
            mFeedbackPresenter.toBack();
        });
        submitBtn.setOnClickListener(view -> {
            mFeedbackPresenter.feedbackSubmit();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result code, request code or null check is applied here, unlike the profile screen.
        // The presenter gets every result and must tell REQUEST_CODE_SELECT from
        // REQUEST_CODE_PREVIEW and handle null data itself.
        mFeedbackPresenter.chooseBackCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mFeedbackPresenter.start();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public SelectDialog showDialog(SelectDialog.OnItemSelectListener mOnItemSelectListener, List<String> mStringList) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, mOnItemSelectListener, mStringList);
        // A dialog is not shown on a finishing activity, but it is still returned to the caller.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void showErr(String msg) {
        // Posted to mHandler rather than shown at once, so the toast runs on that handler's thread
        // in queue order; the success and warning toasts below work the same way.
        mHandler.post(() -> {
            Toasty.error(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void showLoading(String mGrayMessage) {
        super.showProgressLoading(mGrayMessage);
    }

    @Override
    public void showSuccess(String smg) {
        mHandler.post(() -> {
            Toasty.success(this, smg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void showWarning(String msg) {
        mHandler.post(() -> {
            Toasty.warning(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void startFroResult(Intent mIntent, Class mClass, int type) {
        mIntent.setClass(getApplicationContext(), mClass);
        //所选类型 1.预览 其他为选择图片
        if (type == 1) {
            launchAnimation(mIntent, mRecyclerView, REQUEST_CODE_PREVIEW);
        } else {
            launchAnimation(mIntent, mRecyclerView, REQUEST_CODE_SELECT);
        }
    }

    // 请求码
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Both codes reach chooseBackCallBack, so they must stay distinct to tell a preview result
     * from a selection.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void setPresenter(FeedbackPresenter mPresenter) {
        this.mFeedbackPresenter = mPresenter;
    }
}

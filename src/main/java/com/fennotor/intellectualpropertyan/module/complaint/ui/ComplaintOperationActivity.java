/*
 * Shows one complaint's details and lets the user handle it, with ComplaintOperationPresenter
 * doing the work and calling back into this view. The presenter reads the complaint through
 * getCurrentIntent and fills the text and image fields through the setters. It can also add two
 * optional sections, the handling result and a handle button, each inflated from a ViewStub on
 * demand. onCreate starts the presenter and every onResume asks it to load again, so an intent
 * delivered through onNewIntent is read on the next resume. Clicks on back, the phone number and
 * the handle button are all forwarded to the presenter.
 */
package com.fennotor.intellectualpropertyan.module.complaint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.complaint.presenter.ComplaintOperationPresenter;
import com.fennotor.intellectualpropertyan.module.complaint.view.IComplaintOperationView;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * 投诉明细
 */

public class ComplaintOperationActivity extends AppBaseActivity implements IComplaintOperationView, View.OnClickListener {
    private NineGridView resultImgView;
    private Button operationBtn;
    private ViewStub operationVs;
    private ViewStub handleResultVs;
    private TextView resultContentTv;
    private TextView handleTimeTv;
    private ComplaintOperationPresenter mComplaintOperationPresenter;
    /**
     * The intent the presenter should read. It is set in onCreate and replaced in onNewIntent,
     * which the framework calls before the following onResume.
     */
    private Intent mIntent;
    private NineGridView complaintContentImgView;
    private TextView complaintTypeTv;
    private TextView complaintTimeTv;
    private TextView contentTv;
    private TextView isCallBackTv;
    private TextView complainantNameTv;
    private TextView telTv;
    private TextView titleTv;

    /**
     * Only setPresenter writes mComplaintOperationPresenter, so the start() call in onCreate
     * relies on the presenter's constructor having called it back.
     */
    public ComplaintOperationActivity() {
        new ComplaintOperationPresenter(this);
    }

    @Override
    public Intent getCurrentIntent() {
        return mIntent;
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        // A single image is shown square at half the screen width, e.g. 540 by 540 px on a 1080 px
        // wide screen.
        int img_size = AppGlobals.getScreenWidth() / 2;
        titleTv = $(R.id.title_tv);
        complaintTimeTv = $(R.id.complaint_time_tv);
        complaintTypeTv = $(R.id.complaint_type_tv);
        contentTv = $(R.id.content_tv);
        complaintContentImgView = $(R.id.complaint_content_img_view);
        complaintContentImgView.setSingleImageSize(img_size);
        complaintContentImgView.setSingleImageRatio(1.0f);
        isCallBackTv = $(R.id.is_call_back_tv);
        complainantNameTv = $(R.id.complainant_name_tv);
        telTv = $(R.id.tel_tv);
        $(R.id.back_ib).setOnClickListener(this);
        telTv.setOnClickListener(this);
        handleResultVs = $(R.id.handle_result_vs);
        operationVs = $(R.id.operation_vs);
    }

    /**
     * Must run before setReslutContent, setResultImgAdapter or setHandleTime, because those write
     * to the views found here.
     */
    @Override
    public void loadHandleResult() {
        try {
            int img_size = AppGlobals.getScreenWidth() / 2;
            // A ViewStub can be inflated only once. A repeated call throws because the stub is no
            // longer in the layout, and the catch keeps the views found the first time.
            View view = handleResultVs.inflate();
            resultContentTv = (TextView) view.findViewById(R.id.result_content_tv);
            resultImgView = (NineGridView) view.findViewById(R.id.result_img_view);
            resultImgView.setSingleImageSize(img_size);
            resultImgView.setSingleImageRatio(1.0f);
            handleTimeTv = (TextView) view.findViewById(R.id.handle_time_tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadOperationButton() {
        try {
            // The same one-shot ViewStub rule applies here. operationBtn is also the launch anchor
            // in toHandle, so toHandle needs this to have run.
            View view = operationVs.inflate();
            operationBtn = (Button) view.findViewById(R.id.operation_btn);
            operationBtn.setOnClickListener(this);
            operationBtn.setText(R.string.handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operation_btn: {
                mComplaintOperationPresenter.toHandle();
                break;
            }
            case R.id.back_ib: {
                mComplaintOperationPresenter.toBack();
                break;
            }
            case R.id.tel_tv: {
                // This is the last case, so the missing break changes nothing.
                mComplaintOperationPresenter.toDialing();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_operation);
        // Captured before start() so the presenter can read it through getCurrentIntent.
        mIntent = getIntent();
        mComplaintOperationPresenter.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.mIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the reply screen, so the shown details
        // are loaded again each time.
        mComplaintOperationPresenter.initData();
    }

    @Override
    public void setComplainant(String complainant) {
        complainantNameTv.setText(complainant);
    }

    @Override
    public void setComplaintContentImgAdapter(List<ImageInfo> list) {
        complaintContentImgView.setAdapter(new NineGridViewClickAdapter(ComplaintOperationActivity.this, list));
    }

    @Override
    public void setComplaintTime(String complaintTime) {
        complaintTimeTv.setText(complaintTime);
    }

    @Override
    public void setComplaintType(String complaintType) {
        complaintTypeTv.setText(complaintType);
    }

    @Override
    public void setContent(String content) {
        contentTv.setText(content);
    }

    @Override
    public void setHandleTime(String time) {
        handleTimeTv.setText(time);
    }

    @Override
    public void setIsCallback(String callback) {
        isCallBackTv.setText(callback);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setReslutContent(String content) {
        resultContentTv.setText(content);
    }

    @Override
    public void setResultImgAdapter(List<ImageInfo> list) {
        resultImgView.setAdapter(new NineGridViewClickAdapter(ComplaintOperationActivity.this, list));
    }

    @Override
    public void setTel(String tel) {
        telTv.setText(tel);
    }

    @Override
    public void showErr(String message) {
        Toasty.error(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toHandle(Complaint complaint) {
        Intent intent = new Intent(ComplaintOperationActivity.this, CommonReplyActivity.class);
        // putExtra requires Complaint to be Serializable or Parcelable. The "flag" string
        // "complaint" is passed alongside it for CommonReplyActivity to read.
        intent.putExtra("complaint", complaint);
        intent.putExtra("flag", "complaint");
        // Animates from the handle button, which exists only after loadOperationButton has
        // inflated it.
        launchAnimation(intent, operationBtn);
    }

    @Override
    public void setPresenter(ComplaintOperationPresenter presenter) {
        mComplaintOperationPresenter = presenter;
    }
}

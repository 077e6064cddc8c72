/*
 * Screen for typing a reply, optionally with a three-column photo grid, run by a
 * CommonReplyPresenter that is created in the constructor and stored only through setPresenter.
 * onCreate starts the presenter, which fills the screen through the ICommonReplyView methods. The
 * confirm and back buttons call into the presenter, and the choice dialog uses a listener the
 * presenter supplies. Request codes 100 and 101 link startForResult to onActivityResult, which
 * hands every result back to the presenter.
 */
package com.fennotor.intellectualpropertyan.module.common.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.common.presenter.CommonReplyPresenter;
import com.fennotor.intellectualpropertyan.module.common.view.ICommonReplyView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.widget.SelectDialog;

import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * @ClassName: CommonReplyActivity
 * @Description: 公共处理结果视图（有选择图片且有关闭功能）
 */
public class CommonReplyActivity extends AppBaseActivity implements ICommonReplyView {


    /**
     * 选择图片请求码
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * 预览图片请求码
     */
    public static final int REQUEST_CODE_PREVIEW = 101;


    private TextView titleTv;// 标题
    private EditText reasonEt;// 原因
    private Button operationBtn;// 确定按钮
    private RecyclerView mRecyclerView;// 图片数据
    /**
     * Assigned only in setPresenter; the click handlers and lifecycle callbacks below use it
     * directly, so it must be set before onCreate runs.
     */
    private CommonReplyPresenter mCommonReplyPresenter;

    public CommonReplyActivity(){
      // 构造时由 Presenter 回调 setPresenter 绑定
      new CommonReplyPresenter(this);
    }


    @Override
    public Intent getCurrentIntent() {
        return super.getIntent();
    }

    @Override
    public String getReason() {
      return reasonEt.getText().toString();
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        // 初始化图片选择
        mRecyclerView = (RecyclerView) $(R.id.recyclerView);
        // Photos sit three per row. setHasFixedSize tells RecyclerView that adapter changes do not
        // change the list's own size, so it can skip a full relayout.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        titleTv = $(R.id.title_tv);
        ImageButton backIb = $(R.id.back_ib);
        reasonEt = $(R.id.reason_et);
        operationBtn = $(R.id.operation_btn);
        // The confirm button always calls refuseApplay, whatever title or hint the presenter set
        // for the page.
        operationBtn.setOnClickListener(v -> this.mCommonReplyPresenter.refuseApplay());
        backIb.setOnClickListener(v -> this.mCommonReplyPresenter.toBack());
    }

    @Override
    public void isUploadPhoto(boolean isUpload) {
        if (isUpload) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the grid takes no space when photos are not offered.
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the base call, including request codes this screen did
        // not issue; the presenter tells them apart by REQUEST_CODE_SELECT and
        // REQUEST_CODE_PREVIEW.
        mCommonReplyPresenter.chooseBackCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the presenter starts, because the lookups in initView
        // need these views to exist.
        setContentView(R.layout.activity_common_reply);
        this.mCommonReplyPresenter.start();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setReasonHint(String content) {
        reasonEt.setHint(content);
    }

    @Override
    public void showDialog(SelectDialog.OnItemSelectListener listener, List<String> resources) {
      Dialog selectDialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, resources);
        // The dialog is built either way but shown only while the activity is not finishing, so it
        // never opens over a closing screen.
        if (!isFinishing()) {
            selectDialog.show();
        }
    }

    @Override
    public void showErr(String msg) {
      Toasty.error(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
      super.showProgressLoading(message);
    }

    @Override
    public void showSuccess(String msg) {
      Toasty.success(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
      Toasty.warning(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startForResult(Intent intent, Class targetClass, int type) {
      intent.setClass(getApplicationContext(), targetClass);
        // Type 1 means preview and gets REQUEST_CODE_PREVIEW (101); any other value gets
        // REQUEST_CODE_SELECT (100). For example, type 0 starts the picker with 100.
        if(type == 1) {
          launchAnimation(intent, mRecyclerView, REQUEST_CODE_PREVIEW);
        }else {
          launchAnimation(intent, mRecyclerView, REQUEST_CODE_SELECT);
        }
    }

    @Override
    public void toJump(Intent intent, Class targetClass) {
      intent.setClass(getApplicationContext(), targetClass);
      launchAnimation(intent, operationBtn);
    }

    @Override
    public void toResult(Intent intent, Class<?> targetClass) {
      intent.setClass(getApplicationContext(), targetClass);
      launchAnimation(intent, operationBtn);
    }

    @Override
    public void setPresenter(CommonReplyPresenter presenter) {
      this.mCommonReplyPresenter = presenter;
    }
}

package com.fennotor.intellectualpropertyan.module.decoration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationHandlePresenter;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationHandleView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * <p>ClassName:DecorationHandleActivity</p>
 * <p>Description:装修处理中详细界面</p>
 */
public class DecorationHandleActivity extends AppBaseActivity
        implements IDecorationHandleView, View.OnClickListener {

    private DecorationHandlePresenter mDecorationHandlePresenter;
    private Button operationBtn;
    private LinearLayout operationLl;
    private TextView titleTv;
    private ScrollView scrollView;
    private TextView projectNameTv;
    private TextView houseAddressTv;
    private TextView inhabitantNameTv;
    private TextView phoneNumberTv;
    private TextView decorationCompanyNameTv;
    private TextView decorationLeaderTv;
    private TextView decorationTelTv;
    private TextView decorationStartTimeTv;
    private TextView decorationEndTimeTv;
    private TextView decorationContentTv;
    private ListView mListView;
    private Intent mIntent;

    /**
     * Creating the presenter here makes it call setPresenter, so mDecorationHandlePresenter is set
     * before onCreate uses it.
     */
    public DecorationHandleActivity() {
        new DecorationHandlePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_handle);
        // The intent is kept in a field so that onNewIntent can replace it. getCurrentIntent
        // returns this field, not getIntent().
        mIntent = getIntent();
        mDecorationHandlePresenter.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scrollView.scrollTo(0, 0);
        mIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fields refresh after returning from another screen or after
        // onNewIntent.
        mDecorationHandlePresenter.initData();
    }

    @Override
    public void initView() {
        scrollView = $(R.id.scrollView);
        operationLl = $(R.id.operation_ll);
        ImageButton backBtn = $(R.id.back_ib);
        titleTv = $(R.id.title_tv);
        projectNameTv = $(R.id.project_name_tv);
        houseAddressTv = $(R.id.house_address_tv);
        inhabitantNameTv = $(R.id.inhabitant_name_tv);
        phoneNumberTv = $(R.id.phone_number_tv);
        decorationCompanyNameTv = $(R.id.decoration_company_name_tv);
        decorationLeaderTv = $(R.id.decoration_leader_tv);
        decorationTelTv = $(R.id.decoration_tel_tv);
        decorationStartTimeTv = $(R.id.decoration_start_time_tv);
        decorationEndTimeTv = $(R.id.decoration_end_time_tv);
        decorationContentTv = $(R.id.decoration_content_tv);
        operationBtn = $(R.id.operation_btn);
        // Labels the shared operation button for finishing the decoration.
        operationBtn.setText(R.string.finish_decoration);
        backBtn.setOnClickListener(this);
        phoneNumberTv.setOnClickListener(this);
        decorationTelTv.setOnClickListener(this);
        operationBtn.setOnClickListener(this);
        mListView = $(R.id.list_view);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setProjectName(String projectName) {
        projectNameTv.setText(projectName);
    }

    @Override
    public void setHouseAddress(String houseAddress) {
        houseAddressTv.setText(houseAddress);
    }

    @Override
    public void setInhabitantName(String inhabitantName) {
        inhabitantNameTv.setText(inhabitantName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        phoneNumberTv.setText(phoneNumber);
    }

    @Override
    public void setDecorationCompanyName(String decorationCompanyName) {
        decorationCompanyNameTv.setText(decorationCompanyName);
    }

    @Override
    public void setLeader(String leader) {
        decorationLeaderTv.setText(leader);
    }

    @Override
    public void setCompanyTel(String CompanyTel) {
        decorationTelTv.setText(CompanyTel);
    }

    @Override
    public void setStartTime(String startTime) {
        decorationStartTimeTv.setText(startTime);
    }

    @Override
    public void setEndTime(String endTime) {
        decorationEndTimeTv.setText(endTime);
    }

    @Override
    public void setDecorationContent(String decorationContent) {
        decorationContentTv.setText(decorationContent);
    }

    @Override
    public Intent getCurrentIntent() {
        return mIntent;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void setListHeight() {

        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Example: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, because
        // dividers sit only between rows.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mListView);
            // Spec 0 is MeasureSpec UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        //获取ListView的布局属性
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        //最后设置高度
        params.height = totalHeight + mListView.getDividerHeight() * (listAdapter.getCount() - 1);
        // The cast requires the ListView's parent to supply MarginLayoutParams; otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams mlp =
                (ViewGroup.MarginLayoutParams) params;
        // The margins are 10 pixels on every side. setLayoutParams below applies them together
        // with the new height.
        mlp.setMargins(10, 10, 10, 10);//通过自定义坐标来放置你的控件
        mListView.setLayoutParams(params);
    }

    @Override
    public void hideOperationBtn() {
        // Hides the whole operation row, not only the button.
        operationLl.setVisibility(View.GONE);
    }

    @Override
    public void toFinish(Decoration decoration) {
        // Uses the same "decoration" extra key, so the new screen reads the record the same way
        // this one does.
        Intent intent = new Intent(this, DecorationHandleActivity.class);
        intent.putExtra("decoration", decoration);
        launchAnimation(intent, operationBtn);
    }

    @Override
    public void showLoading(String content) {
        super.showProgressLoading(content);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showSuccess(String content) {
        Toasty.success(AppGlobals.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr(String content) {
        Toasty.error(AppGlobals.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String content) {
        Toasty.warning(AppGlobals.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        // Tapping either number dials it: 0 for the applicant's phone, 1 for the decoration
        // contact.
        switch (v.getId()) {

            case R.id.back_ib:
                mDecorationHandlePresenter.toBack();
                break;
            case R.id.phone_number_tv:
                mDecorationHandlePresenter.toDialling(0);
                break;
            case R.id.decoration_tel_tv:
                mDecorationHandlePresenter.toDialling(1);
                break;
            case R.id.operation_btn:
                mDecorationHandlePresenter.finishDecoration();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(DecorationHandlePresenter decorationHandlePresenter) {
        this.mDecorationHandlePresenter = decorationHandlePresenter;
    }
}

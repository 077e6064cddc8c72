/*
 * Shows a single record's details as text fields, a three-column grid backed by the presenter's
 * adapter, and an editable remark, with a submit button for the free release. It is the passive
 * view of FreeReleasePresenter, which is created in the constructor and fills each field through
 * the set* methods. The presenter also handles refresh, load-more, back and submit, and it can
 * read the launching Intent through getCIntent. The remark is held only as the text of tvRemark. A
 * fixed placeholder text means no remark has been entered yet, and getRemark and showInputDialog
 * both translate that placeholder.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.MaterialDialog;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.presenter.FreeReleasePresenter;
import com.fennotor.intellectualpropertyan.module.freeRelease.view.IFreeReleaseView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

public class FreeReleaseActivity extends AppBaseActivity implements IFreeReleaseView {

    /**
     * Assigned through setPresenter during construction, so onCreate can use it straight away.
     */
    private FreeReleasePresenter mFreeReleasePresenter;

    private RecyclerView mRecyclerView;

    private TextView tvLicenseTag;
    private TextView tvParkingPlace;
    private TextView tvParkingTime;
    private TextView tvStayTime;
    private TextView tvTotalFee;
    private TextView tvDiscountFee;
    private TextView tvPaidFee;
    private TextView tvPayType;
    private TextView tvNoPayFee;
    /**
     * Holds the remark itself. Its text is the placeholder "+添加备注" until the user confirms an
     * entry in the input dialog.
     */
    private TextView tvRemark;

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Null until showNoData first inflates the stub; hideNoData checks for that.
     */
    private View noDataView;

    private TextView promptVsTv;

    public FreeReleaseActivity() {
        // the presenter hands itself back through setPresenter
        new FreeReleasePresenter(this);
    }

    @Override
    public void setPresenter(FreeReleasePresenter freeReleasePresenter) {
        this.mFreeReleasePresenter = freeReleasePresenter;
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (null != noDataView) noDataView.setVisibility(View.GONE);
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void initView() {
        ImageView backView = $(R.id.iv_back);
        mRecyclerView = $(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Lays items out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            mFreeReleasePresenter.refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            mFreeReleasePresenter.loadMoreData();
        });
        backView.setOnClickListener(v -> mFreeReleasePresenter.toBack());
        Button btnSumbit = $(R.id.btn_sumbit);
        // The submit button goes straight to the presenter's freeRelease with no checks here.
        btnSumbit.setOnClickListener(v -> mFreeReleasePresenter.freeRelease());
        tvLicenseTag = $(R.id.tv_license_tag);
        tvParkingPlace = $(R.id.tv_parking_place);
        tvParkingTime = $(R.id.tv_parking_time);
        tvStayTime = $(R.id.tv_stay_time);
        tvTotalFee = $(R.id.tv_total_fee);
        tvDiscountFee = $(R.id.tv_discount_fee);
        tvPaidFee = $(R.id.tv_paid_fee);
        tvPayType = $(R.id.tv_pay_type);
        tvNoPayFee = $(R.id.tv_no_pay_fee);
        tvRemark = $(R.id.tv_add_remark);
        // Tapping the remark label opens the input dialog to edit it.
        tvRemark.setOnClickListener(v -> showInputDialog());
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setDiscountFee(String discountFee) {
        tvDiscountFee.setText(discountFee);
    }

    @Override
    public void setLicenseTag(String licenseTag) {
        tvLicenseTag.setText(licenseTag);
    }

    @Override
    public void setNoPayFee(String noPayFee) {
        tvNoPayFee.setText(noPayFee);
    }

    @Override
    public void setPaidFee(String paidFee) {
        tvPaidFee.setText(paidFee);
    }

    @Override
    public void setParkingPlace(String parkingPlace) {
        tvParkingPlace.setText(parkingPlace);
    }

    @Override
    public void setParkingTime(String parkingTime) {
        tvParkingTime.setText(parkingTime);
    }

    @Override
    public void setPayType(String payType) {
        tvPayType.setText(payType);
    }

    @Override
    public void setStayTime(String stayTime) {
        tvStayTime.setText(stayTime);
    }

    @Override
    public void setTotalFee(String totalFee) {
        tvTotalFee.setText(totalFee);
    }

    @Override
    public String getRemark() {
        String remark = tvRemark.getText().toString();
        // The placeholder counts as no remark, so an empty string is returned until the user
        // enters one. A typed remark that exactly matches the placeholder is also returned as
        // empty.
        return "+添加备注".equals(remark) ? "" : remark;
    }

    @Override
    public void showErr(String err) {
        Toasty.error(AppGlobals.getContext(), err).show();
    }

    @Override
    @SuppressLint("InflateParams")
    public void showInputDialog() {

        MaterialDialog builder = new MaterialDialog(this);
        builder.setTitle("输入备注");
        // Inflated without a parent because the dialog takes the view through setView, which is
        // why InflateParams is suppressed.
        View view = getLayoutInflater().inflate(R.layout.dialog_input, null);
        EditText etInput = view.findViewById(R.id.et_input);
        // The field is prefilled only with a real remark, so the placeholder never appears as
        // editable text.
        if (!"+添加备注".contentEquals(tvRemark.getText())) {
            etInput.setText(tvRemark.getText());
        }
        builder.setView(view);
        builder.setPositiveButtonColor(R.color.text_black);
        builder.setNegativeButtonColor(R.color.grey);
        builder.setPositiveButton("确认", (dialog, v) -> {
            // The input is copied as entered. An empty entry clears the label, after which
            // getRemark returns an empty string and the placeholder is not shown again.
            tvRemark.setText(etInput.getText());
            dialog.dismiss();
        });
        // Cancelling leaves the current remark untouched.
        builder.setNegativeButton("取消", (dialog, v) -> dialog.dismiss());
        builder.show();

    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so later calls just make the existing view visible
        // again.
        if (null == noDataView) {
            ViewStub vs = $(R.id.no_data_vs);
            noDataView = vs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps the prompt's current text.
        if (StringUtils.isNotBlank(msg)) promptVsTv.setText(msg);
    }

    @Override
    public void showSuccess(String success) {
        Toasty.success(AppGlobals.getContext(), success).show();

    }

    @Override
    public void showWarning(String warning) {
        Toasty.warning(AppGlobals.getContext(), warning).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before the presenter starts, so view lookups in initView find this
        // layout's views.
        setContentView(R.layout.activity_free_release);
        mFreeReleasePresenter.start();
        mFreeReleasePresenter.initData();
    }

    /**
     * Exposes the Intent that launched this screen, so the presenter can read what it was started
     * with.
     */
    @Override
    public Intent getCIntent() {
        return getIntent();
    }
}

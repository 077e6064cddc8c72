/*
 * Shows the details of one parking space as a passive view driven entirely by
 * CarportDetailPresenter. The constructor creates the presenter, which hands itself back through
 * setPresenter. onCreate then sets the layout and calls the presenter's start and initData. The
 * presenter pushes text into the fields and toggles the status block, the weekday labels, the
 * sharing block and the inhabitant pager through the show and hide methods. Taps on back, next and
 * the owner's phone number go straight back to the presenter. Two empty-state views are inflated
 * from ViewStubs the first time they are needed and are only shown or hidden after that.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.parking.adapter.fragment.InhabitantInfoAdapter;
import com.fennotor.intellectualpropertyan.module.parking.presenter.CarportDetailPresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.ICarportDetailView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * 车位详情页面
 */
public class CarportDetailActivity extends AppBaseActivity implements ICarportDetailView, View.OnClickListener {

    /**
     * 入住信息切换按钮
     */
    private TextView nextTv;

    /**
     * 车位共享时间信息布局
     */
    private LinearLayout sharedInfoLl;

    /**
     * 车位详情信息布局
     */
    private LinearLayout carportInfoLl;

    /**
     * 车主电话
     */
    private TextView ownerTelTv;

    /**
     * 页面标题
     */
    private TextView titleTv;

    /**
     * 共享时间：周日
     */
    private TextView sundayTv;

    /**
     * 共享时间：周六
     */
    private TextView saturdayTv;

    /**
     * 共享时间：周五
     */
    private TextView fridayTv;

    /**
     * 共享时间：周四
     */
    private TextView thursdayTv;

    /**
     * 共享时间：周三
     */
    private TextView wednesdayTv;

    /**
     * 共享时间：周二
     */
    private TextView tuesdayTv;

    /**
     * 共享时间：周一
     */
    private TextView mondayTv;

    /**
     * 车位id
     */
    private TextView carportIdTv;

    /**
     * 出租类型
     */
    private TextView rentTypeTv;

    /**
     * 车位类型
     */
    private TextView carportTypeTv;

    /**
     * 状态布局
     */
    private RelativeLayout statusRl;

    /**
     * 车位状态
     */
    private TextView statusTv;

    /**
     * 状态小圆点
     */
    private ImageView dotIv;

    /**
     * 车牌标识
     */
    private TextView licenseTagTv;

    /**
     * 入场时间
     */
    private TextView inTimeTv;

    /**
     * 是否超时
     */
    private TextView timeoutTv;

    /**
     * 车主姓名
     */
    private TextView ownerNameTv;

    /**
     * 车位共享时间
     */
    private TextView shareTimeTv;

    /**
     * 共享时间段
     */
    private TextView sharedTimeFrameTv;

    /**
     * 入住信息ViewPager
     */
    private ViewPager mContainerPager;

    /**
     * 入住信息为空的页面
     */
    private View noInhabitantInfoView;

    /**
     * 车位共享信息为空的页面
     */
    private View noSharedInfoView;

    /**
     * Set only through setPresenter; onCreate and every click path dereference it, so it must be
     * assigned before onCreate runs.
     */
    private CarportDetailPresenter mCarportDetailPresenter;

    /**
     * Runs when the Activity is instantiated, before onCreate, so no view exists yet at this
     * point.
     */
    public CarportDetailActivity() {
        // the presenter registers itself through setPresenter
        new CarportDetailPresenter(this);
    }

    /**
     * Lets the presenter read the launching Intent's extras through the view interface.
     */
    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void hideCarportInfo() {
        carportInfoLl.setVisibility(View.GONE);
    }

    /**
     * Brings the sharing block back; the null check covers the case where showCarportNoShare never
     * ran, so the empty-state stub was never inflated.
     */
    @Override
    public void hideCarportNoShare() {
        sharedInfoLl.setVisibility(View.VISIBLE);
        if (noSharedInfoView != null) {
            noSharedInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        hideProgressLoading();
    }

    @Override
    public void hideNext() {
        nextTv.setVisibility(View.GONE);
    }

    /**
     * Mirror of hideCarportNoShare for the inhabitant pager and its empty-state view.
     */
    @Override
    public void hideNoInhabitInfo() {
        mContainerPager.setVisibility(View.VISIBLE);
        if (noInhabitantInfoView != null) {
            noInhabitantInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideStatus() {
        statusRl.setVisibility(View.GONE);
    }

    @Override
    public void hideTimeout() {
        timeoutTv.setVisibility(View.GONE);
    }

    /**
     * Binds every field with $, so it needs the layout from setContentView to be in place first;
     * only back, next and the phone number get click listeners, and all three route to onClick.
     */
    @Override
    public void initView() {
        nextTv = $(R.id.next_tv);
        sharedInfoLl = $(R.id.shared_info_ll);
        carportInfoLl = $(R.id.carport_info_ll);
        ownerTelTv = $(R.id.owner_tel_tv);
        titleTv = $(R.id.title_tv);
        sundayTv = $(R.id.sunday_tv);
        saturdayTv = $(R.id.saturday_tv);
        fridayTv = $(R.id.friday_tv);
        thursdayTv = $(R.id.thursday_tv);
        wednesdayTv = $(R.id.wednesday_tv);
        tuesdayTv = $(R.id.tuesday_tv);
        mondayTv = $(R.id.monday_tv);
        carportIdTv = $(R.id.carport_id_tv);
        rentTypeTv = $(R.id.rent_type_tv);
        carportTypeTv = $(R.id.carport_type_tv);
        statusRl = $(R.id.status_rl);
        statusTv = $(R.id.status_tv);
        dotIv = $(R.id.dot_iv);
        licenseTagTv = $(R.id.license_tag_tv);
        inTimeTv = $(R.id.in_time_tv);
        timeoutTv = $(R.id.timeout_tv);
        ownerNameTv = $(R.id.owner_name_tv);
        shareTimeTv = $(R.id.share_time_tv);
        sharedTimeFrameTv = $(R.id.shared_time_frame_tv);
        mContainerPager = $(R.id.container_pager);
        ImageButton mImageButton = $(R.id.back_ib);
        mImageButton.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        ownerTelTv.setOnClickListener(this);
    }

    /**
     * Advances the inhabitant pager by one page and wraps around at the end. With 3 pages, index 2
     * goes to 0 and index 0 goes to 1; with 1 page it stays at 0. Before setAdatapter has run
     * there is no adapter, so nothing happens.
     */
    @Override
    public void nextInfo() {
        if (mContainerPager.getAdapter() != null) {
            int allPageNum = mContainerPager.getAdapter().getCount();
            int currentPageIndex = mContainerPager.getCurrentItem();
            if ((allPageNum - 1) == currentPageIndex) {
                mContainerPager.setCurrentItem(0);
            } else {
                mContainerPager.setCurrentItem(currentPageIndex + 1);
            }
        }
    }

    /**
     * Forwards each tap to the presenter by view id; any other id falls through and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                mCarportDetailPresenter.toBack();
                break;
            case R.id.next_tv:
                mCarportDetailPresenter.nextInhabitantInfo();
                break;
            case R.id.owner_tel_tv:
                mCarportDetailPresenter.toDialling();
                break;
        }
    }

    /**
     * setContentView must come before the presenter calls, because they lead to view lookups and
     * setters on this Activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_detail);
        mCarportDetailPresenter.start();
        mCarportDetailPresenter.initData();
    }

    /**
     * Builds a new adapter on each call, replacing whatever pages the pager held before; the
     * fragments are managed by the support FragmentManager.
     */
    @Override
    public void setAdatapter(List<BaseFragment> fragments) {
        InhabitantInfoAdapter adapter = new InhabitantInfoAdapter(getSupportFragmentManager(), fragments);
        mContainerPager.setAdapter(adapter);
    }

    @Override
    public void setCarportId(String carportId) {
        carportIdTv.setText(carportId);
    }

    @Override
    public void setCarportType(String carportType) {
        carportTypeTv.setText(carportType);
    }

    @Override
    public void setInTime(String inTime) {
        inTimeTv.setText(inTime);
    }

    @Override
    public void setLicenseTag(String licenseTag) {
        licenseTagTv.setText(licenseTag);
    }

    @Override
    public void setOwnerName(String ownerName) {
        ownerNameTv.setText(ownerName);
    }

    @Override
    public void setOwnerTel(String ownerTel) {
        ownerTelTv.setText(ownerTel);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setRentType(String rentType) {
        rentTypeTv.setText(rentType);
    }

    @Override
    public void setShareTime(String time) {
        shareTimeTv.setText(time);
    }

    @Override
    public void setSharedTimeFrame(String timeFrame) {
        sharedTimeFrameTv.setText(timeFrame);
    }

    @Override
    public void setStatus(String status) {
        statusTv.setText(status);
    }

    /**
     * Expects a drawable resource id, such as a shape, and replaces the status dot image with it.
     */
    @Override
    public void setStatusDotIv(int shapeId) {
        dotIv.setImageDrawable(getResources().getDrawable(shapeId));
    }

    @Override
    public void showCarportInfo() {
        carportInfoLl.setVisibility(View.VISIBLE);
    }

    /**
     * A ViewStub can be inflated only once and is replaced in the hierarchy by what it inflates.
     * The first call therefore inflates the stub, caches the result and sets its message text.
     * Later calls only make the cached view visible again.
     */
    @Override
    public void showCarportNoShare() {
        sharedInfoLl.setVisibility(View.GONE);
        if (noSharedInfoView == null) {
            ViewStub noInfoView = $(R.id.no_share_info_vs);
            noSharedInfoView = noInfoView.inflate();
            TextView noInfoTv = noSharedInfoView.findViewById(R.id.no_info_tv);
            noInfoTv.setText(AppGlobals.getString2(R.string.no_carport_share));
        } else {
            noSharedInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toasts use the global application context, so they do not depend on this Activity still
     * being alive.
     */
    @Override
    public void showErr(String msg) {
        Toasty.error(AppGlobals.getContext(), msg).show();
    }

    /**
     * Each weekday label is only ever switched to VISIBLE in this class, so its starting
     * visibility comes from the layout.
     */
    @Override
    public void showFriday() {
        fridayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String msg) {
        showProgressLoading(msg);
    }

    @Override
    public void showMonday() {
        mondayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNext() {
        nextTv.setVisibility(View.VISIBLE);
    }

    /**
     * Same lazy inflate-once-then-toggle pattern as showCarportNoShare, here for the inhabitant
     * pager and its empty-state view.
     */
    @Override
    public void showNoInhabitInfo() {
        mContainerPager.setVisibility(View.GONE);
        if (noInhabitantInfoView == null) {
            ViewStub noInfoView = $(R.id.no_inhabitant_info_vs);
            noInhabitantInfoView = noInfoView.inflate();
            TextView noInfoTv = noInhabitantInfoView.findViewById(R.id.no_info_tv);
            noInfoTv.setText(AppGlobals.getString2(R.string.no_inhabitant_info));
        } else {
            noInhabitantInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSaturday() {
        saturdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStatus() {
        statusRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showSunday() {
        sundayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showThursday() {
        thursdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeout() {
        timeoutTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTuesday() {
        tuesdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showWednesday() {
        wednesdayTv.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the presenter's constructor, which runs inside this Activity's constructor.
     */
    @Override
    public void setPresenter(CarportDetailPresenter presenter) {
        mCarportDetailPresenter = presenter;
    }
}

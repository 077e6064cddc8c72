/*
 * Shows one vehicle's detail page as the passive view of VehicleDetailPresenter. The presenter
 * drives every change through the IVehicleDetailView setters and show/hide methods, and this class
 * only writes text, toggles visibility and forwards clicks back. Setup runs in two steps: the
 * constructor creates the presenter, then onCreate sets the layout before asking the presenter to
 * start and load data. Inhabitant records appear as fragments in a ViewPager that nextInfo cycles
 * through. The three empty-state placeholders come from ViewStubs that are inflated on first use
 * and only toggled after that.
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
import com.fennotor.intellectualpropertyan.module.parking.presenter.VehicleDetailPresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IVehicleDetailView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * 车辆详情页
 * <p>
 * 1.显示车辆详情
 * 2.显示车辆共享信息
 * 3.显示车辆住户信息
 * </p>
 *
 */
public class VehicleDetailActivity extends AppBaseActivity implements IVehicleDetailView {

    /*********************************** 视图 ***********************************/
    /**
     * 车位号
     */
    private TextView carportIdTv;

    /**
     * 车位信息布局
     */
    private LinearLayout carportInfoLl;

    /**
     * 页面标题
     */
    private TextView titleTv;

    /**
     * 住户信息容器
     */
    private ViewPager mContainerPager;

    /**
     * 共享信息布局
     */
    private LinearLayout sharedInfoLl;

    /**
     * 车牌标识
     */
    private TextView licenseTagTv;

    /**
     * 车牌标识前置点
     */
    private ImageView dotIv;

    /**
     * 车辆类型
     */
    private TextView vehicleTypeTv;

    /**
     * 时段
     */
    private TextView timeFrameTv;

    /**
     * 进场时间
     */
    private TextView inTimeTv;

    /**
     * 超时
     */
    private TextView timeoutTv;

    /**
     * 下一个
     */
    private TextView nextTv;

    /**
     * 共享时间
     */
    private TextView shareTimeTv;

    /**
     * 共享时段
     */
    private TextView sharedTimeFrameTv;
    /**
     * Weekday labels for the shared schedule. The showMonday to showSunday methods only ever make
     * them visible, and nothing in this class hides them again.
     */
    private TextView mondayTv;
    private TextView tuesdayTv;
    private TextView wednesdayTv;
    private TextView thursdayTv;
    private TextView fridayTv;
    private TextView saturdayTv;
    private TextView sundayTv;
    private RelativeLayout inhabitantTitleRL;
    private TextView sharedInfoTitleTv;

    /**
     * 没有车位信息布局
     */
    private View noCarportInfoView;

    /**
     * 没有住户信息布局
     */
    private View noInhabitantInfoView;

    /**
     * 没有共享信息布局
     */
    private View noSharedInfoView;

    /*********************************** 依赖 ***********************************/
    private VehicleDetailPresenter mVehicleDetailPresenter;


    /**
     * The presenter instance is not stored here. mVehicleDetailPresenter is assigned only in
     * setPresenter, so that call must have happened before onCreate uses the field, or start()
     * throws NullPointerException.
     */
    public VehicleDetailActivity() {
        new VehicleDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);

        // Both calls come after setContentView because initView's $ lookups and every setter below
        // need the inflated layout. initView itself is not invoked from this class.
        mVehicleDetailPresenter.start();
        mVehicleDetailPresenter.initData();
    }

    @Override
    public void initView() {
        carportInfoLl = $(R.id.carport_info_ll);
        titleTv = $(R.id.title_tv);
        carportIdTv = $(R.id.carport_id_tv);
        mContainerPager = $(R.id.container_pager);
        sharedInfoLl = $(R.id.shared_info_ll);
        licenseTagTv = $(R.id.license_tag_tv);
        dotIv = $(R.id.dot_iv);
        vehicleTypeTv = $(R.id.vehicle_type_tv);
        timeFrameTv = $(R.id.time_frame_tv);
        inTimeTv = $(R.id.in_time_tv);
        timeoutTv = $(R.id.timeout_tv);
        nextTv = $(R.id.next_tv);
        shareTimeTv = $(R.id.share_time_tv);
        sharedTimeFrameTv = $(R.id.shared_time_frame_tv);
        mondayTv = $(R.id.monday_tv);
        tuesdayTv = $(R.id.tuesday_tv);
        wednesdayTv = $(R.id.wednesday_tv);
        thursdayTv = $(R.id.thursday_tv);
        fridayTv = $(R.id.friday_tv);
        saturdayTv = $(R.id.saturday_tv);
        sundayTv = $(R.id.sunday_tv);
        inhabitantTitleRL = $(R.id.inhabitant_title_rl);
        sharedInfoTitleTv = $(R.id.shared_info_title_tv);

        ImageButton backIb = $(R.id.back_ib);
        // Clicks are forwarded to the presenter rather than handled here, so the page change in
        // nextInfo happens only if the presenter calls it.
        backIb.setOnClickListener(v -> mVehicleDetailPresenter.toBack());

        nextTv.setOnClickListener(v -> mVehicleDetailPresenter.nextInhabitantInfo());
    }

    @Override
    public void setCarportId(String carportId) {
        carportIdTv.setText(carportId);
    }

    @Override
    public void setAdapter(List<BaseFragment> fragments) {
        // A new adapter is built on every call and replaces any previous one. Its fragment pages
        // are managed by the activity's support FragmentManager.
        InhabitantInfoAdapter inhabitantInfoAdapter = new InhabitantInfoAdapter(getSupportFragmentManager(), fragments);
        mContainerPager.setAdapter(inhabitantInfoAdapter);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setLicenseTag(String licenseTag) {
        licenseTagTv.setText(licenseTag);
    }

    @Override
    public void setVehicleType(String vehicleType) {
        vehicleTypeTv.setText(vehicleType);
    }

    @Override
    public void setInTime(String inTime) {
        this.inTimeTv.setText(inTime);
    }

    @Override
    public void setTimeFrame(String timeFrame) {
        this.timeFrameTv.setText(timeFrame);
    }

    @Override
    public void setSharedTimeFrame(String sharedTimeFrame) {
        sharedTimeFrameTv.setText(sharedTimeFrame);
    }

    @Override
    public void setDotIv(int resourceId) {
        // resourceId must be a drawable resource id, because Resources.getDrawable throws
        // Resources.NotFoundException for an unknown id.
        dotIv.setImageDrawable(getResources().getDrawable(resourceId));
    }

    @Override
    public void setShareTime(String shareTime) {
        this.shareTimeTv.setText(shareTime);
    }

    @Override
    public void showTimeOut() {
        // There is no matching hide method, so once shown the timeout label stays visible for the
        // life of the activity.
        timeoutTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNext() {
        nextTv.setVisibility(View.GONE);
    }

    @Override
    public void showNext() {
        nextTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSharedInfoTitle() {
        sharedInfoTitleTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMonday() {
        mondayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTuesday() {
        tuesdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWednesday() {
        wednesdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showThursday() {
        thursdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFriday() {
        fridayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSaturday() {
        saturdayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSunday() {
        sundayTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void nextInfo() {
        // Does nothing until setAdapter has installed an adapter.
        if (mContainerPager.getAdapter() != null) {
            // With 3 pages, index 2 equals itemCount - 1 and wraps to 0, while index 0 or 1 moves
            // on by one.
            int itemCount = mContainerPager.getAdapter().getCount();
            int currIndex = mContainerPager.getCurrentItem();

            // 已是最后一项时回到第一项
            if (itemCount - 1 == currIndex) {
                mContainerPager.setCurrentItem(0);
            } else {
                mContainerPager.setCurrentItem(++currIndex);
            }
        }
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
    public void showErr(String errMsg) {
        // Toasts are shown with the global context from AppGlobals instead of this activity.
        Toasty.error(AppGlobals.getContext(), errMsg).show();
    }

    @Override
    public void showWarning(String warnMsg) {
        Toasty.warning(AppGlobals.getContext(), warnMsg).show();
    }

    @Override
    public void showSuccess(String successMsg) {
        Toasty.success(AppGlobals.getContext(), successMsg).show();
    }

    @Override
    public void showNoCarporId() {
        carportIdTv.setVisibility(View.GONE);
        // A ViewStub can be inflated only once and is removed from the layout when it is. The
        // inflated view is therefore cached in noCarportInfoView, and later calls only toggle its
        // visibility.
        if (noCarportInfoView == null) {
            ViewStub viewStub = $(R.id.no_carport_info_vs);
            noCarportInfoView = viewStub.inflate();
            // The text view is looked up inside the inflated view, not the whole activity, because
            // each placeholder contains its own no_info_tv and an activity-wide lookup could
            // return another one.
            TextView noInfoTv = noCarportInfoView.findViewById(R.id.no_info_tv);
            noInfoTv.setText(R.string.no_carport_info);
        } else {
            noCarportInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoCarportId() {
        carportIdTv.setVisibility(View.VISIBLE);
        // The null check covers hide being called before show, when the stub was never inflated.
        if (noCarportInfoView != null)
            noCarportInfoView.setVisibility(View.GONE);
    }

    @Override
    public void showNoInhabitantInfo() {
        mContainerPager.setVisibility(View.GONE);
        if (noInhabitantInfoView == null) {
            // Uses the same one-time stub inflation as showNoCarporId, with the placeholder here
            // standing in for the ViewPager.
            ViewStub viewStub = $(R.id.no_inhabitant_info_vs);
            noInhabitantInfoView = viewStub.inflate();
            TextView noInfoTv = noInhabitantInfoView.findViewById(R.id.no_info_tv);
            noInfoTv.setText(R.string.no_inhabitant_info);
        } else {
            noInhabitantInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoInhabitantInfo() {
        mContainerPager.setVisibility(View.VISIBLE);
        if (noInhabitantInfoView != null) {
            noInhabitantInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoSharedInfo() {
        sharedInfoLl.setVisibility(View.GONE);
        if (noSharedInfoView == null) {
            // Uses the same pattern again, with the no_carport_share text standing in for the
            // shared info block.
            ViewStub viewStub = $(R.id.no_shared_info_vs);
            noSharedInfoView = viewStub.inflate();
            TextView noInfoTv = noSharedInfoView.findViewById(R.id.no_info_tv);
            noInfoTv.setText(R.string.no_carport_share);
        } else {
            noSharedInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNosharedInfo() {
        sharedInfoLl.setVisibility(View.VISIBLE);
        // Like the other hide methods, this skips the placeholder if it was never inflated.
        if (noSharedInfoView != null) {
            noSharedInfoView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCarportInfo() {
        // Only toggles the carport block. The visibility of carportIdTv is managed separately by
        // showNoCarporId and hideNoCarportId.
        carportInfoLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCarportInfo() {
        carportInfoLl.setVisibility(View.GONE);
    }

    @Override
    public void showInhabitantInfoTitle() {
        inhabitantTitleRL.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(VehicleDetailPresenter presenter) {
        // This is the only assignment of mVehicleDetailPresenter in this class.
        mVehicleDetailPresenter = presenter;
    }

    @Override
    public Intent getCurrentIntent() {
        // Lets the presenter read the Intent that started this activity.
        return getIntent();
    }
}

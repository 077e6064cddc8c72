/*
 * Shows the details of one repair order and passes every user action to a RepairsGeneralPresenter,
 * so the activity itself holds no logic. The presenter is created in the constructor and handed
 * back through setPresenter. onCreate inflates the layout and calls start, and each onResume calls
 * initData. The presenter fills the page through the setter and visibility callbacks, and clicks
 * are routed back to it. The dismiss and assign actions open other activities with the order
 * attached as an extra.
 */
package com.fennotor.intellectualpropertyan.module.repair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairsGeneralPresenter;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairsGeneralView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

/**
 * <p>描述：报修详情页面视图[视图接口实现]
 */
public class RepairsGeneralActivity extends AppBaseActivity implements IRepairsGeneralView,View.OnClickListener {

    /**
     * Set only in setPresenter. The constructor keeps no reference to the presenter it builds, so
     * that presenter must call setPresenter before onCreate calls start, or the later calls hit a
     * null reference.
     */
    private RepairsGeneralPresenter mRepairsGeneralPresenter;
    /**
     * Photo grid. Each setNineAdapter call replaces its whole adapter.
     */
    private NineGridView nineGridView;
    private TextView titleTv;
    private TextView dismissTimeTv;
    private TextView dismissContentTv;
    private TextView ordersNameTv;
    private TextView ordersTelTv;
    private TextView communityNameTv;
    private TextView repairAddressTv;
    private TextView repairTimeTv;
    private TextView repairContentTv;
    private TextView contactsNameTv;
    private TextView contactsTelTv;
    private TextView maintenanceTimeTv;
    /**
     * Shown or removed by isShowProgressView. dismissLl and operationTwoLl are toggled the same
     * way by their own callbacks.
     */
    private RelativeLayout progessRl;
    private LinearLayout operationTwoLl;
    private LinearLayout dismissLl;
    /**
     * Kept as a field, unlike the assign button, because toDismiss and toAssign both use it as the
     * view the launch animation starts from.
     */
    private Button dismissBtn;


    public RepairsGeneralActivity() {
        new RepairsGeneralPresenter(this);
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void initView() {
        dismissTimeTv = $(R.id.dismiss_time_tv);
        dismissContentTv = $(R.id.dismiss_content_tv);
        dismissLl = $(R.id.dismiss_ll);
        progessRl = $(R.id.progess_rl);
        operationTwoLl = $(R.id.operation_two_ll);
        ImageView serviceGreyIv = $(R.id.repair_for_service_iv);
        ImageView repairingGreyIv = $(R.id.repair_for_repairing_iv);
        ImageView finishGreyIv = $(R.id.repair_for_finish_iv);
        TextView serviceTv = $(R.id.repair_for_service_tv);
        TextView repairingTv = $(R.id.repair_for_repairing_tv);
        TextView finishTv = $(R.id.repair_for_finish_tv);
        // All three progress steps start with grey icons and grey labels, and no method in this
        // class changes them afterwards.
        serviceGreyIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_service_grey));
        repairingGreyIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_repairing_grey));
        finishGreyIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_finish_grey));
        serviceTv.setTextColor(getResources().getColor(R.color.text_grey_1));
        repairingTv.setTextColor(getResources().getColor(R.color.text_grey_1));
        finishTv.setTextColor(getResources().getColor(R.color.text_grey_1));
        ordersNameTv = $(R.id.orders_name_tv);
        ordersTelTv = $(R.id.orders_tel_tv);
        titleTv = $(R.id.title_tv);
        nineGridView = $(R.id.nine_grid_view);
        // A single photo is drawn square at half the screen width: on a 1080 px wide screen it is
        // 540 by 540 px, because the ratio 1.0 makes its height equal its width.
        nineGridView.setSingleImageSize(AppGlobals.getScreenWidth()/2);
        nineGridView.setSingleImageRatio(1.0f);
        communityNameTv = $(R.id.community_name_tv);
        repairAddressTv = $(R.id.repair_address_tv);
        repairTimeTv = $(R.id.repair_time_tv);
        repairContentTv = $(R.id.repair_content_tv);
        contactsNameTv = $(R.id.contacts_name_tv);
        contactsTelTv = $(R.id.contacts_tel_tv);
        maintenanceTimeTv = $(R.id.maintenance_time_tv);
        dismissBtn = $(R.id.one_btn);
        Button assignBtn = $(R.id.two_btn);

        ImageButton backIb = $(R.id.back_ib);
        // The back button, both action buttons and both phone-number labels share this activity as
        // their listener, so onClick must handle each of their ids.
        backIb.setOnClickListener(this);
        dismissBtn.setOnClickListener(this);
        assignBtn.setOnClickListener(this);
        contactsTelTv.setOnClickListener(this);
        ordersTelTv.setOnClickListener(this);

        // The labels come from string resources here rather than from the layout, so on this page
        // one_btn is dismiss and two_btn is assign.
        dismissBtn.setText(R.string.dismiss);
        assignBtn.setText(R.string.assign);
    }

    @Override
    public void setPresenter(RepairsGeneralPresenter presenter) {
        this.mRepairsGeneralPresenter = presenter;
    }

    /**
     * The loading and message callbacks have empty bodies, so presenter calls to them show nothing
     * on this page.
     */
    @Override
    public void showLoading(String desc) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String desc) {

    }

    @Override
    public void showErr(String desc) {

    }

    @Override
    public void showWarning(String desc) {

    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setNineAdapter(List<ImageInfo> list) {
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(this, list);
        nineGridView.setAdapter(adapter);
    }

    @Override
    public void setOrderName(String name) {
        ordersNameTv.setText(name);
    }

    @Override
    public void setOrderTel(String tel) {
        ordersTelTv.setText(tel);
    }

    @Override
    public void setRepairCommunityName(String communityName) {
       communityNameTv.setText(communityName);
    }

    @Override
    public void setRepairAddress(String address) {
        repairAddressTv.setText(address);
    }

    @Override
    public void setRepairTime(String time) {
        repairTimeTv.setText(time);
    }

    @Override
    public void setRepairContent(String content) {
        // The content is prefixed with the text of R.string.empty_2, joined by StringUtils.join,
        // before it is shown.
        repairContentTv.setText(StringUtils.join(new String[]{AppGlobals.getString2(R.string.empty_2),content}));
    }

    @Override
    public void setContact(String contact) {
        contactsNameTv.setText(contact);
    }

    @Override
    public void setTel(String tel) {
        contactsTelTv.setText(tel);
    }

    @Override
    public void setMaintenanceTime(String time) {
        maintenanceTimeTv.setText(time);
    }

    @Override
    public void setDismissTime(String time) {
        dismissTimeTv.setText(time);
    }

    @Override
    public void setDismissContent(String content) {
        dismissContentTv.setText(content);
    }

    @Override
    public void isShowProgressView(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so the hidden block also gives up its space and the
        // views below it move up.
        if(isShow){
            progessRl.setVisibility(View.VISIBLE);
        }else{
            progessRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowDismissInfo(boolean isShow) {
        if(isShow){
            dismissLl.setVisibility(View.VISIBLE);
        }else{
            dismissLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowOperationButton(boolean isShow) {
        if(isShow){
            operationTwoLl.setVisibility(View.VISIBLE);
        }else{
            operationTwoLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the order is
        // reloaded when the user comes back from the dismiss or assign page.
        mRepairsGeneralPresenter.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before start, so any view lookup that start triggers, such as
        // those in initView, can find its ids.
        setContentView(R.layout.activity_repairs_general);
        mRepairsGeneralPresenter.start();
    }

    @Override
    public void toDismiss(PropertyMaintenance propertyMaintenance) {
        Intent intent = new Intent(this, CommonReplyActivity.class);
        intent.putExtra("propertyMaintenance",propertyMaintenance);
        // The order and the RepairDismiss flag are sent as extras under these exact keys, so the
        // receiving activity has to read the same names.
        intent.putExtra("flag","RepairDismiss");
        launchAnimation(intent,dismissBtn);
    }

    @Override
    public void toAssign(PropertyMaintenance propertyMaintenance) {
        // Opens EmployeeListActivity with only the order extra; unlike toDismiss, no flag is sent.
        Intent intent = new Intent(this,EmployeeListActivity.class);
        intent.putExtra("propertyMaintenance",propertyMaintenance);
        launchAnimation(intent,dismissBtn);
    }

    @Override
    public void onClick(View view) {
        // Each click is forwarded to a single presenter method with no logic here. Any id not
        // listed falls through to default and is ignored.
        switch (view.getId()){
            case R.id.back_ib:
                mRepairsGeneralPresenter.toBack();
                break;
            case R.id.one_btn:
                mRepairsGeneralPresenter.toDismiss();
                break;
            case R.id.two_btn:
                mRepairsGeneralPresenter.toAssign();
                break;
            case R.id.contacts_tel_tv:
                mRepairsGeneralPresenter.toDialing();
                break;
            case R.id.orders_tel_tv:
                mRepairsGeneralPresenter.toDialingOrder();
                break;

            default:
                break;
        }
    }


}

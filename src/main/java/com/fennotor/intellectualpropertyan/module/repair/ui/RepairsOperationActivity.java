/*
 * Shows one repair order in full: a three-step progress bar (service, repairing, finished), the
 * check-in record, employee and contact details, the reporter, photos and an action button. It is
 * the passive view for RepairsOperationPresenter, which is made in the constructor and started in
 * onCreate, and every tap in onClick goes to it. The setter and show/hide methods below are the
 * IRepairsOperationView calls through which the presenter fills the screen. The shown Intent is
 * kept in mIntent so that getCurrentIntent gives the latest one after onNewIntent, and onResume
 * calls initData each time the screen returns to the front. The next step opens either this same
 * activity or CommonReplyActivity, with the PropertyMaintenance as an extra.
 */
package com.fennotor.intellectualpropertyan.module.repair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairsOperationPresenter;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairsOperationView;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * 报修操作界面
 */

public class RepairsOperationActivity extends AppBaseActivity implements IRepairsOperationView, View.OnClickListener {

    /**
     * common
     */
    private RepairsOperationPresenter mRepairsOperationPresenter;
    /**
     * The Intent now on screen: taken from getIntent in onCreate, replaced in onNewIntent, and
     * handed out by getCurrentIntent.
     */
    private Intent                    mIntent;

    /**
     * ui
     */
    private ScrollView      containerSv;//父布局
    private TextView        titleTv;//标题
    private ImageView       repairForServiceIv;
    private ImageView       repairForRepairingIv;//维修中状态图片
    private ImageView       repairForFinishIv;
    private TextView        repairForServiceTv;
    private TextView        repairForRepairingTv;//维修中状态提示文字
    private TextView        repairForFinishTv;
    private LinearLayout    checkInRecordLl;//签到记录布局
    private TextView        checkInRecordTv;//签到记录
    private NineGridView    checkInImgView;//签到记录图片
    private TextView        checkInTimeTv;//签到时间
    private LinearLayout    employeeLl;//员工信息布局
    private TextView        employeeNameTv;//员工姓名
    private TextView        employeeTelTv;//员工电话
    private TextView        repairManTv;//报修人
    private TextView        repairManTelTv;//报修人电话
    private NineGridView    repairContentImgView;//报修内容图片
    private TextView        communityNameTv;//小区名称
    private TextView        repairAddressTv;//报修地址
    private TextView        repairTimeTv;//报修时间
    private TextView        repairContentTv;//报修事由
    private TextView        contactsNameTv;//联系人
    private TextView        contactsTelTv;//联系人电话
    private TextView        maintenanceTimeTv;//维修时间
    private Button          operationBtn;//操作按钮
    private LinearLayout    operationLl;//按钮布局

    public RepairsOperationActivity() {
        // the presenter registers itself through setPresenter
        new RepairsOperationPresenter(this);
    }

    /**
     * init view
     */
    @Override
    public void initView() {
        // Each view is found by id in activity_repairs_operation, so every id here must exist in
        // that layout, or the later setters would hit a null field.
        containerSv = $(R.id.container_sv);
        titleTv = $(R.id.title_tv);
        repairForServiceIv = $(R.id.repair_for_service_iv);
        repairForRepairingIv = $(R.id.repair_for_repairing_iv);
        repairForFinishIv = $(R.id.repair_for_finish_iv);
        repairForServiceTv = $(R.id.repair_for_service_tv);
        repairForRepairingTv = $(R.id.repair_for_repairing_tv);
        repairForFinishTv = $(R.id.repair_for_finish_tv);
        checkInRecordLl = $(R.id.check_in_record_ll);
        checkInRecordTv = $(R.id.check_in_record_tv);
        checkInImgView = $(R.id.check_in_img_view);
        // Half the screen width sets the size of a single photo, and ratio 1 makes it square; on a
        // 1080 px wide screen a lone image is 540 by 540.
        int width = AppGlobals.getScreenWidth() / 2;
        checkInImgView.setSingleImageSize(width);
        checkInImgView.setSingleImageRatio(1f);//设置单张图片宽高比
        checkInTimeTv = $(R.id.check_in_time_tv);
        employeeLl = $(R.id.employee_ll);
        employeeNameTv = $(R.id.employee_name_tv);
        employeeTelTv = $(R.id.employee_tel_tv);
        repairManTv = $(R.id.repair_man_tv);
        repairManTelTv = $(R.id.repair_man_tel_tv);
        repairContentImgView = $(R.id.repair_content_img_view);
        repairContentImgView.setSingleImageSize(width);
        repairContentImgView.setSingleImageRatio(1f);//设置单张图片宽高比
        communityNameTv = $(R.id.community_name_tv);
        repairAddressTv = $(R.id.repair_address_tv);
        repairTimeTv = $(R.id.repair_time_tv);
        repairContentTv = $(R.id.repair_content_tv);
        contactsNameTv = $(R.id.contacts_name_tv);
        contactsTelTv = $(R.id.contacts_tel_tv);
        maintenanceTimeTv = $(R.id.maintenance_time_tv);
        operationBtn = $(R.id.operation_btn);
        operationLl = $(R.id.operation_ll);

        ((ImageButton) $(R.id.back_ib)).setOnClickListener(this);
        operationBtn.setOnClickListener(this);
        employeeTelTv.setOnClickListener(this);
        contactsTelTv.setOnClickListener(this);
        repairManTelTv.setOnClickListener(this);
    }

    @Override
    public void showErr(String err) {
        // Each message style maps to a short Toasty toast: error, warning or success.
        Toasty.error(AppGlobals.getContext(), err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String warn) {
        Toasty.warning(AppGlobals.getContext(), warn, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String success) {
        Toasty.success(AppGlobals.getContext(), success, Toast.LENGTH_SHORT).show();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before start so that the id lookups in initView can find the views.
        setContentView(R.layout.activity_repairs_operation);
        mIntent = getIntent();
        // start runs once per creation, while data loading is left to onResume so that it runs
        // again each time the screen comes back.
        mRepairsOperationPresenter.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() would still return the old Intent, so the new one is stored here for
        // getCurrentIntent to return. The scroll resets to the top because the same screen now
        // shows another step.
        mIntent = intent;
        containerSv.scrollTo(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after onNewIntent, so data is reloaded on first show, on return
        // from another screen, and for a newly delivered Intent.
        mRepairsOperationPresenter.initData();
    }


    @Override
    public void onClick(View v) {
        // Taps are not handled here. Each one is sent to the presenter by view id, and ids not
        // listed are ignored.
        switch (v.getId()) {
            case R.id.back_ib:
                mRepairsOperationPresenter.toBack();
                break;
            case R.id.operation_btn:
                mRepairsOperationPresenter.executeOperation();
                break;
            case R.id.employee_tel_tv:
                // The index picks which number to dial: 0 for the employee, 1 for the contact, 2
                // for the reporter.
                mRepairsOperationPresenter.toDialing(0);
                break;
            case R.id.contacts_tel_tv:
                mRepairsOperationPresenter.toDialing(1);
                break;
            case R.id.repair_man_tel_tv:
                mRepairsOperationPresenter.toDialing(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void isRepairForService(boolean isActive) {
        // Each step marker uses the coloured icon and the primary text colour when active, and the
        // grey icon and grey text when not. The presenter decides which steps are lit.
        if (isActive) {
            repairForServiceIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_service));
            repairForServiceTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            repairForServiceIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_service_grey));
            repairForServiceTv.setTextColor(getResources().getColor(R.color.text_grey_1));
        }
    }

    @Override
    public void isRepairForRepairing(boolean isActive) {
        if (isActive) {
            // Same active and inactive drawables as the service step; only the text colour and
            // icon set mark this step's state.
            repairForRepairingIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_service));
            repairForRepairingTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            repairForRepairingIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_service_grey));
            repairForRepairingTv.setTextColor(getResources().getColor(R.color.text_grey_1));
        }
    }

    @Override
    public void isRepairForFinish(boolean isActive) {
        if (isActive) {
            repairForFinishIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_service));
            repairForFinishTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            repairForFinishIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_repair_for_service_grey));
            repairForFinishTv.setTextColor(getResources().getColor(R.color.text_grey_1));
        }
    }

    @Override
    public void isShowOperation(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden button bar takes up no space at the bottom.
        if (isShow) {
            operationLl.setVisibility(View.VISIBLE);
        } else {
            operationLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowCheckInRecord(boolean isShow) {
        if (isShow) {
            checkInRecordLl.setVisibility(View.VISIBLE);
        } else {
            checkInRecordLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmployeeName(String name) {
        employeeNameTv.setText(name);
    }

    @Override
    public void setEmployeeTel(String tel) {
        employeeTelTv.setText(tel);
    }

    @Override
    public void isShowEmployeeInfo(boolean isShow) {
        if (isShow) {
            employeeLl.setVisibility(View.VISIBLE);
        } else {
            employeeLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCheckInRecord(String record) {
        checkInRecordTv.setText(record);
    }

    @Override
    public void setCheckInTime(String time) {
        checkInTimeTv.setText(time);
    }

    @Override
    public void setCheckInImgeAdapter(List<ImageInfo> checkInImgList) {
        // A click-enabled adapter from the library's preview package is built from the given list
        // each time, replacing any earlier one.
        checkInImgView.setAdapter(new NineGridViewClickAdapter(RepairsOperationActivity.this, checkInImgList));
    }

    @Override
    public void setRepairMan(String repairMan) {
        repairManTv.setText(repairMan);
    }

    @Override
    public void setRepairManTel(String repairManTel) {
        repairManTelTv.setText(repairManTel);
    }

    @Override
    public void setRepairContentImageAdapter(List<ImageInfo> repairsImgList) {
        repairContentImgView.setAdapter(new NineGridViewClickAdapter(RepairsOperationActivity.this, repairsImgList));
    }

    @Override
    public void setRepairsCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setRepairsAddress(String address) {
        repairAddressTv.setText(address);
    }

    @Override
    public void setRepairsTime(String time) {
        repairTimeTv.setText(time);
    }

    @Override
    public void setRepairsContent(String content) {
        // The content is joined after the string resource empty_2 rather than shown as it is.
        repairContentTv.setText(StringUtils.join(new String[]{AppGlobals.getString2(R.string.empty_2), content}));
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
    public void setOperationBtn(int stringId) {
        // Takes a string resource id, not text, so the presenter picks the label from resources.
        operationBtn.setText(stringId);
    }

    @Override
    public Intent getCurrentIntent() {
        return mIntent;
    }

    @Override
    public String getEmployeeTel() {
        // Reads back what is on screen, so it returns the text last passed to setEmployeeTel. The
        // two getters are the only way the view hands phone numbers back.
        return employeeTelTv.getText().toString();
    }

    @Override
    public String getContactTel() {
        return contactsTelTv.getText().toString();
    }

    @Override
    public void toNextOperation(PropertyMaintenance propertyMaintenance) {
        // Opens this same activity for the next step. If the Intent reaches an existing instance,
        // onNewIntent takes it instead of onCreate.
        Intent intent = new Intent(this, RepairsOperationActivity.class);
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        launchAnimation(intent,operationBtn);
    }

    @Override
    public void toCheckIn(PropertyMaintenance propertyMaintenance) {
        // The flag extra, set to the same key as the record, goes with the PropertyMaintenance to
        // CommonReplyActivity for the check-in.
        Intent intent = new Intent(this, CommonReplyActivity.class);
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        intent.putExtra("flag","propertyMaintenance");
        launchAnimation(intent,operationBtn);
    }


    @Override
    public void setPresenter(RepairsOperationPresenter presenter) {
        // The only place the presenter field is assigned.
        mRepairsOperationPresenter = presenter;
    }

}

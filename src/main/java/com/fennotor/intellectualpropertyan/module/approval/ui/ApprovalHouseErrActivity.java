/*
 * Shows one house-error approval record. The values the inhabitant reported (usage, area, bedroom,
 * living room, toilet and kitchen counts, house type) sit beside the values held by the system, so
 * a reviewer can compare them and agree or refuse. The activity is a passive view. Its constructor
 * creates the presenter, and from then on the presenter pushes every text, highlight color,
 * visibility and navigation choice in through the IApprovalHouseErrView setters. The record comes
 * from the "messageRecords" extra of the launching Intent. The view fields are usable only once
 * initView has bound them against activity_approval_house_err.
 */
package com.fennotor.intellectualpropertyan.module.approval.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalHouseErrPresenter;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalHouseErrView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * Description: 房屋错误审批详情
 */

public class ApprovalHouseErrActivity extends AppBaseActivity implements IApprovalHouseErrView {


    /**
     * Assigned only in setPresenter. onCreate, onResume and every click listener dereference it,
     * so setPresenter must have run before onCreate.
     */
    private ApprovalHouseErrPresenter mApprovalHouseErrPresenter;
    private TextView titleTv;
    private TextView approvalIdTv;
    private TextView applayTimeTv;
    private TextView applicantNameTv;
    private TextView applicantTelTv;
    private TextView applicantTypeTv;
    private TextView applayCommunityNameTv;
    private TextView houseAddressTv;
    private TextView inhabitantHouseUseageTv;
    private TextView inhabitantHouseAreaTv;
    private TextView sysHouseUseageTv;
    private TextView sysHouseAreaTv;
    private TextView inhabitBedroomCountTv;
    private TextView sysBedroomCountTv;
    private TextView inhabitLivingRoomTv;
    private TextView sysLivingRoomTv;
    private TextView inhabitToiletCountTv;
    private TextView sysToiletCountTv;
    private TextView inhabitKitchenCountTv;
    private TextView sysKitchenCountTv;
    private TextView inhabitHouseTypeTv;
    private TextView sysHouseTypeTv;
    /**
     * Holds the two decision buttons; hideOperation shows or hides the whole bar at once.
     */
    private LinearLayout operationRl;
    private Button refuseBtn;
    private Button receiveBtn;
    /**
     * Decision stamp. isReceived picks its picture and hideResult sets its visibility; the two are
     * independent.
     */
    private ImageView handleResultIv;

    public ApprovalHouseErrActivity() {
        // the presenter hands itself back through setPresenter
        new ApprovalHouseErrPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before start(). initView looks every field up by id in this
        // layout, and any click or setter relies on those lookups.
        setContentView(R.layout.activity_approval_house_err);

        mApprovalHouseErrPresenter.start();
    }

    @Override
    public MessageRecords getMessageRecords() {
        // Returns null when the activity was started without the "messageRecords" extra. The cast
        // assumes the sender stored a MessageRecords under that key; any other Serializable there
        // throws ClassCastException.
        return (MessageRecords) getIntent().getSerializableExtra("messageRecords");
    }

    @Override
    public void setPresenter(ApprovalHouseErrPresenter presenter) {
        mApprovalHouseErrPresenter = presenter;
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        // The back button gets no field because only its listener below refers to it.
        ImageButton backIb = $(R.id.back_ib);
        approvalIdTv = $(R.id.approval_id_tv);
        applayTimeTv = $(R.id.applay_time_tv);
        applicantNameTv = $(R.id.applicant_name_tv);
        applicantTelTv = $(R.id.applicant_tel_tv);
        applicantTypeTv = $(R.id.applicant_type_tv);
        applayCommunityNameTv = $(R.id.applay_community_name_tv);
        houseAddressTv = $(R.id.house_address_tv);
        inhabitantHouseAreaTv = $(R.id.inhabitant_house_area_tv);
        sysHouseAreaTv = $(R.id.sys_house_area_tv);
        inhabitBedroomCountTv = $(R.id.inhabit_bedroom_count_tv);
        sysBedroomCountTv = $(R.id.sys_bedroom_count_tv);
        inhabitLivingRoomTv = $(R.id.inhabit_living_room_tv);
        sysLivingRoomTv = $(R.id.sys_living_room_tv);
        inhabitToiletCountTv = $(R.id.inhabit_toilet_count_tv);
        sysToiletCountTv = $(R.id.sys_toilet_count_tv);
        inhabitKitchenCountTv = $(R.id.inhabit_kitchen_count_tv);
        sysKitchenCountTv = $(R.id.sys_kitchen_count_tv);
        inhabitHouseTypeTv = $(R.id.inhabit_house_type_tv);
        sysHouseTypeTv = $(R.id.sys_house_type_tv);
        inhabitantHouseUseageTv = $(R.id.inhabitant_house_useage_tv);
        sysHouseUseageTv = $(R.id.sys_house_useage_tv);
        operationRl = $(R.id.operation_two_ll);
        // In this layout one_btn is the refuse button and two_btn the receive button.
        // ApprovalInhabitantActivity binds the same ids the other way round.
        refuseBtn = $(R.id.one_btn);
        receiveBtn = $(R.id.two_btn);
        handleResultIv = $(R.id.handle_result_iv);

        // None of the clicks does work here. Each one forwards to the presenter, which decides
        // what to show or where to go.
        backIb.setOnClickListener(v -> mApprovalHouseErrPresenter.toBack());
        receiveBtn.setOnClickListener(v -> mApprovalHouseErrPresenter.receiveApproval());
        refuseBtn.setOnClickListener(v -> mApprovalHouseErrPresenter.refuseApproval());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first, so the presenter refills all
        // fields each time this screen becomes visible again.
        mApprovalHouseErrPresenter.initData();
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showErr(String desc) {
        // Toasts use the application context rather than this activity. Duration 0 is
        // Toast.LENGTH_SHORT, the same in all three toast methods.
        Toasty.error(AppGlobals.getContext(), desc, 0).show();
    }

    @Override
    public void showSuccess(String desc) {
        Toasty.success(AppGlobals.getContext(), desc, 0).show();
    }

    @Override
    public void showWarning(String desc) {
        Toasty.warning(AppGlobals.getContext(), desc, 0).show();
    }

    @Override
    public void toResult(MessageRecords messageRecords, boolean isReceive) {
        // Opens a new instance of this same screen with the record passed in, so the result is
        // drawn with the same layout. The launch animation starts from the pressed button:
        // receiveBtn when isReceive is true, refuseBtn otherwise.
        Intent intent = new Intent(getApplicationContext(), ApprovalHouseErrActivity.class);
        intent.putExtra("messageRecords", messageRecords);
        if (isReceive) {
            launchAnimation(intent, receiveBtn);
        } else {
            launchAnimation(intent, refuseBtn);
        }
    }

    @Override
    public void setApprovalId(String approvalId) {
        approvalIdTv.setText(approvalId);
    }

    @Override
    public void setApplayTime(String applayTime) {
        applayTimeTv.setText(applayTime);
    }

    @Override
    public void setApplicantName(String applicantName) {
        applicantNameTv.setText(applicantName);
    }

    @Override
    public void setApplicantTel(String applicantTel) {
        applicantTelTv.setText(applicantTel);
    }

    @Override
    public void setApplicantType(String applicantType) {
        applicantTypeTv.setText(applicantType);
    }

    @Override
    public void setApplayCommunityName(String applayCommunityName) {
        applayCommunityNameTv.setText(applayCommunityName);
    }

    @Override
    public void setHouseAddress(String houseAddress) {
        houseAddressTv.setText(houseAddress);
    }

    @Override
    public void setInhabitantHouseUseage(String inhabitantHouseUseage) {
        inhabitantHouseUseageTv.setText(inhabitantHouseUseage);
    }

    @Override
    public void setInhabitantHouseUseageColor(int color) {
        // The argument is a color resource id, resolved through getResources().getColor, not an
        // ARGB value. A raw color such as 0xFFFF0000 would throw Resources.NotFoundException.
        inhabitantHouseUseageTv.setTextColor(getResources().getColor(color));
        // Fake bold makes a highlighted value stand out without a bold font. It is never cleared,
        // so the text stays bold even if a later call changes the color.
        inhabitantHouseUseageTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setInhabitantHouseArea(String inhabitantHouseArea) {
        inhabitantHouseAreaTv.setText(inhabitantHouseArea);
    }

    @Override
    public void setInhabitantHouseAreaColor(int color) {
        // Same rule as the usage color: resource id in, and the area text turns fake bold for the
        // rest of this screen's life.
        inhabitantHouseAreaTv.setTextColor(getResources().getColor(color));
        inhabitantHouseAreaTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setSysHouseUseage(String sysHouseUseage) {
        sysHouseUseageTv.setText(sysHouseUseage);
    }

    @Override
    public void setSysHouseUseageColor(int color) {
        // The system side gets the same color-plus-bold treatment, so the presenter can highlight
        // either column or both of a mismatched pair.
        sysHouseUseageTv.setTextColor(getResources().getColor(color));
        sysHouseUseageTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setSysHouseArea(String sysHouseArea) {
        sysHouseAreaTv.setText(sysHouseArea);
    }

    @Override
    public void setSysHouseAreaColor(int color) {
        sysHouseAreaTv.setTextColor(getResources().getColor(color));
        sysHouseAreaTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setInhabitBedroomCount(String inhabitBedroomCount) {
        inhabitBedroomCountTv.setText(inhabitBedroomCount);
    }

    @Override
    public void setInhabitBedroomCountColor(int color) {
        // Resource id again, not a packed color. Bold sticks once set.
        inhabitBedroomCountTv.setTextColor(getResources().getColor(color));
        inhabitBedroomCountTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setSysBedroomCount(String sysBedroomCount) {
        sysBedroomCountTv.setText(sysBedroomCount);
    }

    @Override
    public void setSysBedroomCountColor(int color) {
        sysBedroomCountTv.setTextColor(getResources().getColor(color));
        sysBedroomCountTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setInhabitLivingRoom(String inhabitLivingRoom) {
        inhabitLivingRoomTv.setText(inhabitLivingRoom);
    }

    @Override
    public void setInhabitLivingRoomColor(int color) {
        inhabitLivingRoomTv.setTextColor(getResources().getColor(color));
        inhabitLivingRoomTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setSysLivingRoom(String sysLivingRoom) {
        sysLivingRoomTv.setText(sysLivingRoom);
    }

    @Override
    public void setSysLivingRoomColor(int color) {
        // Same color-resource and sticky-bold rule as the other pair highlighters.
        sysLivingRoomTv.setTextColor(getResources().getColor(color));
        sysLivingRoomTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setInhabitToiletCount(String inhabitToiletCount) {
        inhabitToiletCountTv.setText(inhabitToiletCount);
    }

    @Override
    public void setInhabitToiletCountColor(int color) {
        inhabitToiletCountTv.setTextColor(getResources().getColor(color));
        inhabitToiletCountTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setSysToiletCount(String sysToiletCount) {
        sysToiletCountTv.setText(sysToiletCount);
    }

    @Override
    public void setSysToiletCountColor(int color) {
        sysToiletCountTv.setTextColor(getResources().getColor(color));
        sysToiletCountTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setInhabitKitchenCount(String inhabitKitchenCount) {
        inhabitKitchenCountTv.setText(inhabitKitchenCount);
    }

    @Override
    public void setInhabitKitchenCountColor(int color) {
        // Same color-resource and sticky-bold rule as the other pair highlighters.
        inhabitKitchenCountTv.setTextColor(getResources().getColor(color));
        inhabitKitchenCountTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setSysKitchenCount(String sysKitchenCount) {
        sysKitchenCountTv.setText(sysKitchenCount);
    }

    @Override
    public void setSysKitchenCountColor(int color) {
        sysKitchenCountTv.setTextColor(getResources().getColor(color));
        sysKitchenCountTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setInhabitHouseType(String inhabitHouseType) {
        inhabitHouseTypeTv.setText(inhabitHouseType);
    }

    @Override
    public void setInhabitHouseTypeColor(int color) {
        inhabitHouseTypeTv.setTextColor(getResources().getColor(color));
        inhabitHouseTypeTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setSysHouseType(String sysHouseType) {
        sysHouseTypeTv.setText(sysHouseType);
    }

    @Override
    public void setSysHouseTypeColor(int color) {
        // Last of the pair highlighters; same resource-id rule.
        sysHouseTypeTv.setTextColor(getResources().getColor(color));
        sysHouseTypeTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setReceiveBtnText(String text) {
        // Replaces the label from the layout with text chosen by the presenter.
        receiveBtn.setText(text);
    }

    @Override
    public void setRefuseBtnText(String text) {
        refuseBtn.setText(text);
    }

    @Override
    public void isReceived(boolean isReceived) {
        if (isReceived) {
            // True shows the agreed stamp and false the rejected one. The stamp only appears if
            // hideResult(false) has also been called.
            handleResultIv.setImageResource(R.mipmap.img_agreed);
        } else {
            handleResultIv.setImageResource(R.mipmap.img_rejected);
        }
    }

    @Override
    public void hideOperation(boolean isHide) {
        if (isHide) {
            // GONE rather than INVISIBLE, so the hidden button bar also gives up its layout space.
            operationRl.setVisibility(View.GONE);
        } else {
            operationRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideResult(boolean isHide) {
        if (isHide) {
            // GONE frees the stamp's space too; hideResult(false) brings it back.
            handleResultIv.setVisibility(View.GONE);
        } else {
            handleResultIv.setVisibility(View.VISIBLE);
        }
    }

}

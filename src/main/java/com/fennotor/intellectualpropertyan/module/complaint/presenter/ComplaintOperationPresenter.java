/*
 * Shows one complaint's details and, depending on its status, either the handling button or the
 * recorded result. start must run before initData, because it reads the serialized complaint from
 * the launching intent and sets mStatus from it. initData then either shows that copy or, when the
 * intent flag is 102, fetches a fresh copy by id and shows that. Both paths end in initViewData,
 * which fills the view from mComplaint.
 */
package com.fennotor.intellectualpropertyan.module.complaint.presenter;

import android.content.Intent;
import android.telephony.PhoneNumberUtils;

import com.lzy.ninegrid.ImageInfo;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import com.fennotor.intellectualpropertyan.ibiz.IComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.fennotor.intellectualpropertyan.module.complaint.view.IComplaintOperationView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: ComplaintOperationPresenter
 * @Description: 投诉处理视图
 */
public class ComplaintOperationPresenter implements BaseTag {


    private IComplaintOperationView mComplaintProcessedView;
    private Complaint mComplaint;
    private IComplaintBiz mComplaintBiz;
    /**
     * Taken from the intent's copy in start and not refreshed by findById; only 1 counts as
     * handled.
     */
    private int mStatus;

    public ComplaintOperationPresenter(IComplaintOperationView complaintProcessedView) {
        this.mComplaintProcessedView = complaintProcessedView;
        this.mComplaintProcessedView.setPresenter(this);
        mComplaintBiz = new ComplaintBiz();
    }


    /**
     * 根据ID获取投诉信息
     */
    private void findById(String id) {
        mComplaintProcessedView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));
        mComplaintBiz.findById(id, new ResultCallback<Complaint>() {
            @Override
            public void onError(int code, String msg) {
                mComplaintProcessedView.showErr(msg);
                // Loading is hidden on both outcomes, after any error message.
                mComplaintProcessedView.hideLoading();
            }

            @Override
            public void onSuccess(Complaint complaint) {
                // A null result keeps the intent's copy in mComplaint and shows a server data
                // error.
                if (complaint != null) {
                    mComplaint = complaint;
                    // 加载数据
                    initViewData();
                } else {
                    mComplaintProcessedView.showErr(AppGlobals.getString2(R.string.server_data_err));
                }
                mComplaintProcessedView.hideLoading();
            }

        });
    }

    private void initViewData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Starts at the current time and keeps it when createdTime is null or not positive, so
        // such a complaint shows the current time as its complaint time.
        Calendar calendar = Calendar.getInstance();
        // 投诉类型
        mComplaintProcessedView.setComplaintType(StringUtils.toStringSafe(mComplaint.getFeedBackTypeName()));
        // 投诉内容
        mComplaintProcessedView.setContent(StringUtils.toStringSafe(mComplaint.getContent()));
        Long createdTime = mComplaint.getCreatedTime();
        if (null != createdTime && createdTime > 0) {
            calendar.setTimeInMillis(createdTime);
        }
        // 投诉时间
        mComplaintProcessedView.setComplaintTime(sdf.format(calendar.getTime()));
        // 投诉人
        mComplaintProcessedView.setComplainant(StringUtils.toStringSafe(mComplaint.getUserName()));

        // 联系电话
        mComplaintProcessedView.setTel(StringUtils.toStringSafe(mComplaint.getContactWay()));
        // 是否需要回访
        mComplaintProcessedView.setIsCallback(StringUtils.toStringSafe(AppGlobals.getString2(mComplaint.isBackVisit() ? R.string.YES : R.string.NO)));

        List<ImageInfo> imgUrls = new ArrayList<>();
        // Each URL serves as both the thumbnail and the full image, so three URLs give three
        // ImageInfo entries with matching pairs.
        for (String url : mComplaint.getImgUrls()) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(url);
            imageInfo.setBigImageUrl(url);
            imgUrls.add(imageInfo);
        }
        // 上传图片
        mComplaintProcessedView.setComplaintContentImgAdapter(imgUrls);

        // 处理结果
        if (mStatus == 1) {
            // Reached only for status 1, which also fills the handling time and result images
            // below; any other status returns after the complaint images.
            mComplaintProcessedView.setReslutContent(StringUtils.toStringSafe(mComplaint.getResult()));
        } else {
            return;
        }

        // 回复时间
        Long modifiedTime = mComplaint.getModifiedTime();
        // Without a positive modification time, the handling time is left unset.
        if (null != modifiedTime && modifiedTime > 0) {
            calendar.setTimeInMillis(modifiedTime);
            mComplaintProcessedView.setHandleTime(sdf.format(calendar.getTime()));
        }

        imgUrls = new ArrayList<>();
        for (String url : mComplaint.getResultImgUrls()) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(url);
            imageInfo.setBigImageUrl(url);
            imgUrls.add(imageInfo);
        }
        // 结果图片
        mComplaintProcessedView.setResultImgAdapter(imgUrls);
    }


    /******************************************** implements BaseTag ****************************************************/
    public void initData() {
        Intent currentIntent = mComplaintProcessedView.getCurrentIntent();
        // -1 when the intent carries no flag, which acts like any other value except 102.
        int flag = currentIntent.getIntExtra("flag", -1);
        BaseModel complaint = mComplaint;
        // Nothing is shown when start found no complaint in the intent.
        if(complaint != null) {
            if (flag == 102) {
                findById(complaint.getId());
            } else {
                initViewData();
            }
        }
    }

    public void start() {
        mComplaintProcessedView.initView();
        mComplaintProcessedView.setPageTitle(AppGlobals.getString2(R.string.complaint_handle));

        // Null when the intent has no complaint extra; then neither section is loaded and mStatus
        // stays 0.
        mComplaint = (Complaint) mComplaintProcessedView.getCurrentIntent().getSerializableExtra("complaint");
        if (null != mComplaint) {
            // Status 1 means already handled and loads the result section; every other status
            // loads the operation button.
            mStatus = mComplaint.getStatus();
            // 是否是未处理状态
            if (mStatus != 1) {
                mComplaintProcessedView.loadOperationButton();
            } else {
                mComplaintProcessedView.loadHandleResult();
            }
        }
    }


    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }


    public void toDialing() {
        if (AppUtils.isFastClick()) {
            return;
        }
        String target = mComplaint.getContactWay();
        // Dialing happens only when the contact string passes
        // PhoneNumberUtils.isGlobalPhoneNumber; otherwise the tap does nothing.
        if (PhoneNumberUtils.isGlobalPhoneNumber(target)) {
            AppUtils.callPhone(target);
        }
    }

    public void toHandle() {
        if (AppUtils.isFastClick()) {
            return;
        }
        if (null != mComplaint) {
            // Passes the complaint as currently held, which may be the fetched copy, to the view
            // to open handling.
            mComplaintProcessedView.toHandle(mComplaint);
        }
    }

}

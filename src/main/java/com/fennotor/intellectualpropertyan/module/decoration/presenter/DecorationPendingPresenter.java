package com.fennotor.intellectualpropertyan.module.decoration.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IDecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DecorationBiz;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationPendingView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>ClassName:DecorationPendingPresenter</p>
 * <p>Description:装修待处理详细Presenter</p>
 */
public class DecorationPendingPresenter implements BaseTag {

    private IDecorationPendingView mDecorationPendingView;
    private IDecorationBiz mDecorationBiz;
    private Decoration mDecoration;

    /**
     * Registers itself with the view and creates its own DecorationBiz, so both are ready before
     * the activity's onCreate runs.
     */
    public DecorationPendingPresenter(IDecorationPendingView mDecorationPendingView) {
        this.mDecorationPendingView = mDecorationPendingView;
        this.mDecorationPendingView.setPresenter(this);
        mDecorationBiz = new DecorationBiz();
    }

    public void start() {
        mDecorationPendingView.initView();
    }

    /**
     * Called from the view's onResume, so it runs again each time the screen comes back. It does
     * nothing when the intent carries no "decoration" record.
     */
    public void initData() {
        SharedPreferences preferences = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The project name comes from the "userInfo" preferences and is empty when "communityName"
        // was never stored.
        String projectName = preferences.getString("communityName", "");
        mDecoration = (Decoration) mDecorationPendingView.getCurrentIntent().getSerializableExtra("decoration");
        if (mDecoration != null) {
            mDecorationPendingView.setProjectName(projectName);
            House house = mDecoration.getHouse();
            // Without a house, neither the address nor the page title is set.
            if (house != null) {
                // The address is built as building code, building label, unit code, unit label,
                // room code and room label, in that order.
                String address = StringUtils.join(house.getBuildingCode(), AppGlobals.getString2(R.string.unit_building), house.getBuildingUnitCode(), AppGlobals.getString2(R.string.unit_unit), house.getCode(), AppGlobals.getString2(R.string.unit_room));
                mDecorationPendingView.setHouseAddress(address);
                mDecorationPendingView.setPageTitle(address);
            }
            mDecorationPendingView.setInhabitantName(StringUtils.toStringSafe(mDecoration.getApplicantName()));
            mDecorationPendingView.setPhoneNumber(StringUtils.toStringSafe(mDecoration.getApplicantPhone()));
            mDecorationPendingView.setDecorationCompanyName(StringUtils.toStringSafe(mDecoration.getDecorationCompanyName()));
            mDecorationPendingView.setLeader(StringUtils.toStringSafe(mDecoration.getHandleManName()));
            mDecorationPendingView.setCompanyTel(StringUtils.toStringSafe(mDecoration.getHandleManLink()));
            mDecorationPendingView.setDecorationContent(StringUtils.toStringSafe(mDecoration.getContent()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Start and end are epoch-millisecond strings, shown as yyyy-MM-dd in the device time
            // zone. One try covers both, so an unparsable start time also leaves the end time
            // unset.
            try {
                if (StringUtils.isNotBlank(mDecoration.getStartTime())) {
                    mDecorationPendingView.setStartTime(simpleDateFormat.format(new Date(Long.parseLong(mDecoration.getStartTime()))));
                }
                if (StringUtils.isNotBlank(mDecoration.getEndTime())) {
                    mDecorationPendingView.setEndTime(simpleDateFormat.format(new Date(Long.parseLong(mDecoration.getEndTime()))));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void toBack() {

        if (AppUtils.isFastClick()) {
            return;
        }

        AppManager.getInstance().finishActivity();
    }

    /**
     * 打电话
     *
     * @param position 0：住户口或业主电话  | 1：装修单位(管家电话)
     */
    public void toDialling(int position) {

        if (AppUtils.isFastClick()) {
            return;
        }

        // 0 dials the applicant and 1 dials the handle man's link number. Other positions and
        // blank numbers do nothing.
        if (position == 0) {
            if (StringUtils.isNotBlank(mDecoration.getApplicantPhone())) {
                AppUtils.callPhone(mDecoration.getApplicantPhone());
            }
        } else if (position == 1) {
            if (StringUtils.isNotBlank(mDecoration.getHandleManLink())) {
                AppUtils.callPhone(mDecoration.getHandleManLink());
            }
        }
    }

    /**
     * 给出通知
     */
    public void issueNotice() {

        // On success the loading dialog stays up until queryDetail finishes.
        mDecorationPendingView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        mDecorationBiz.passApplay(mDecoration.getId(), new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int i, String s) {
                mDecorationPendingView.hideLoading();
                mDecorationPendingView.showErr(s);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                MessagesEvent messagesEvent = new MessagesEvent();
                // Type 105 is the value DecorationMainActivity listens for to refresh all three
                // lists.
                messagesEvent.setType(105);
                EventBus.getDefault().post(messagesEvent);
                // Reloads the record so the handle screen opens with the record as the server
                // returns it after the pass.
                queryDetail();
            }
        });
    }

    /**
     * 拒绝请求
     */
    public void refuseApplay() {

        if (AppUtils.isFastClick()) {
            return;
        }

        // With no record there is nothing to refuse, so the tap is ignored.
        if (mDecoration != null) {
            mDecorationPendingView.toCommonRefuseActivity(mDecoration);
        }
    }

    private void queryDetail() {

        // This screen closes in both outcomes. On success the handle screen is opened first, with
        // the fetched record.
        mDecorationBiz.findById(mDecoration.getId(), new ResultCallback<Decoration>() {
            @Override
            public void onError(int i, String s) {
                mDecorationPendingView.hideLoading();
                mDecorationPendingView.showErr(s);
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onSuccess(Decoration decoration) {
                mDecorationPendingView.hideLoading();
                mDecorationPendingView.toDecorationHandle(decoration);
                AppManager.getInstance().finishActivity();
            }
        });
    }
}

/*
 * Drives the decoration detail screen. start builds the view and the history adapter, then
 * initData reads the Decoration from the screen's Intent, fills the text fields, hides the
 * operation button for some statuses and loads the processing records. The user can dial the
 * applicant or the handler, or finish the decoration: that calls the backend, posts an EventBus
 * event, refetches the record and passes it to the view. start must run before initData, because
 * initData notifies the adapter that start creates.
 */
package com.fennotor.intellectualpropertyan.module.decoration.presenter;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.model.HouseDecorationProcessRecord;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.ibiz.IDecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DecorationBiz;
import com.fennotor.intellectualpropertyan.module.decoration.adapter.RecordListAdapter;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationHandleView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DecorationHandlePresenter implements BaseTag {

    private IDecorationBiz mDecorationBiz;
    private IDecorationHandleView mDecorationHandleView;

    private Decoration mDecoration;

    /**
     * Shared by reference with RecordListAdapter; initData rewrites it in place so the adapter
     * sees the new rows.
     */
    private List<HouseDecorationProcessRecord> mDataList = new ArrayList<>();
    private RecordListAdapter mRecordListAdapter;

    public DecorationHandlePresenter(IDecorationHandleView view) {
        this.mDecorationHandleView = view;
        this.mDecorationHandleView.setPresenter(this);

        mDecorationBiz = new DecorationBiz();
    }

    public void initData() {

        // Community name is read from the userInfo preferences and shown as the project name.
        SharedPreferences sp = AppGlobals.getContext().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String communityName = sp.getString("communityName", "");
        // Expects a Serializable extra named decoration; when it is absent no field is filled.
        mDecoration = (Decoration) mDecorationHandleView.getCurrentIntent().getSerializableExtra("decoration");
        if (mDecoration != null) {
            mDecorationHandleView.setProjectName(communityName);
            House house = mDecoration.getHouse();
            if (house != null) {
                String houseAddress = StringUtils.join(house.getBuildingCode(),
                        AppGlobals.getString2(R.string.unit_building), house.getBuildingUnitCode(),
                        AppGlobals.getString2(R.string.unit_unit), house.getCode(), AppGlobals.getString2(R.string.unit_room));

                mDecorationHandleView.setHouseAddress(houseAddress);
                mDecorationHandleView.setPageTitle(houseAddress);
            }

            mDecorationHandleView.setInhabitantName(StringUtils.toStringSafe(mDecoration.getApplicantName()));
            mDecorationHandleView.setPhoneNumber(StringUtils.toStringSafe(mDecoration.getApplicantPhone()));
            mDecorationHandleView.setDecorationCompanyName(StringUtils.toStringSafe(mDecoration.getDecorationCompanyName()));
            mDecorationHandleView.setLeader(StringUtils.toStringSafe(mDecoration.getHandleManName()));
            mDecorationHandleView.setCompanyTel(StringUtils.toStringSafe(mDecoration.getHandleManLink()));
            mDecorationHandleView.setDecorationContent(StringUtils.toStringSafe(mDecoration.getContent()));

            // Day precision only, unlike the minute precision of the list rows.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // A non-numeric start time throws before the end time is read, so neither date is
            // shown.
            try {
                if (StringUtils.isNotBlank(mDecoration.getStartTime())) {
                    Date startTime = new Date(Long.parseLong(mDecoration.getStartTime()));
                    mDecorationHandleView.setStartTime(sdf.format(startTime));
                }
                if (StringUtils.isNotBlank(mDecoration.getEndTime())) {
                    Date endTime = new Date(Long.parseLong(mDecoration.getEndTime()));
                    mDecorationHandleView.setEndTime(sdf.format(endTime));
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            int status = mDecoration.getStatus();

            // Statuses 1 and 3 hide the operation button; all other statuses keep it.
            if (3 == status || 1 == status) {
                mDecorationHandleView.hideOperationBtn();
            }

            List<HouseDecorationProcessRecord> records = mDecoration.getHouseDecorationProcessRecords();

            // Only a non-empty history is shown; an extra entry with result 0, the decoration's
            // creation time and the apply label is added after the server records, so it renders
            // last.
            if (records.size() > 0) {
                HouseDecorationProcessRecord record = new HouseDecorationProcessRecord();
                record.setResult(0);
                record.setCreatedTime(mDecoration.getCreatedTime());
                record.setResultName(AppGlobals.getString2(R.string.to_applay));

                mDataList.clear();
                mDataList.addAll(records);
                mDataList.add(record);

                // Needs start to have created the adapter; setListHeight runs after the notify so
                // it sizes the list to the new rows.
                mRecordListAdapter.notifyDataSetChanged();
                mDecorationHandleView.setListHeight();
            }
        }
    }

    /**
     * Action 0 dials the applicant's phone, 1 dials the handler's link; other actions and blank
     * numbers do nothing, and fast repeat taps are dropped.
     */
    public void toDialling(int action) {
        if (AppUtils.isFastClick()) return;
        if (action == 0) {
            if (StringUtils.isNotBlank(mDecoration.getApplicantPhone())) {
                AppUtils.callPhone(mDecoration.getApplicantPhone());
            }
        } else if (action == 1) {
            if (StringUtils.isNotBlank(mDecoration.getHandleManLink())) {
                AppUtils.callPhone(mDecoration.getHandleManLink());
            }
        }
    }

    public void finishDecoration() {
        if (AppUtils.isFastClick()) return;

        if (mDecoration == null) {
            mDecorationHandleView.showWarning(AppGlobals.getString2(R.string.load_data_err));
            return;
        }

        // Loading stays visible across both requests and is hidden in every error or success
        // callback.
        mDecorationHandleView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        mDecorationBiz.finish(mDecoration.getId(), new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                mDecorationHandleView.hideLoading();
                mDecorationHandleView.showErr(errorMessage);
            }

            @Override
            public void onSuccess(SimpleResponse data) {
                MessagesEvent messagesEvent = new MessagesEvent();
                // The type 105 event is posted before the refetch, so it is sent even if the
                // refetch fails.
                messagesEvent.setType(105);
                EventBus.getDefault().post(messagesEvent);

                // 请求装修详情
                mDecorationBiz.findById(mDecoration.getId(), new ResultCallback<Decoration>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        mDecorationHandleView.hideLoading();
                        mDecorationHandleView.showErr(errorMessage);
                    }

                    @Override
                    public void onSuccess(Decoration data) {
                        mDecorationHandleView.hideLoading();
                        mDecorationHandleView.toFinish(data);
                    }
                });
            }
        });
    }

    public void toBack() {
        if (AppUtils.isFastClick()) return;
        AppManager.getInstance().finishActivity();
    }

    /**
     * Must run before initData: it creates the adapter over mDataList and hands it to the view.
     */
    @Override
    public void start() {
        mDecorationHandleView.initView();
        mRecordListAdapter = new RecordListAdapter(mDataList);
        mDecorationHandleView.setAdapter(mRecordListAdapter);
    }
}

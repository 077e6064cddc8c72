package com.fennotor.intellectualpropertyan.module.repair.presenter;

import android.annotation.SuppressLint;

import com.lzy.ninegrid.ImageInfo;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.bean.model.MessagesEvent;
import com.fennotor.intellectualpropertyan.bean.model.PropertyMaintenanceRecord;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairsOperationView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepairsOperationPresenter implements BaseTag {

    /**
     * Passive screen that this presenter fills and controls. It is supplied once in the
     * constructor.
     */
    private IRepairsOperationView mRepairsOperationView;

    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;

    /**
     * Shared formatter for every time shown on the screen, for example "2020-03-05 14:07". It
     * prints in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Record loaded by initData. It stays null when the intent carried none, and executeOperation
     * checks for that case.
     */
    private PropertyMaintenance mPropertyMaintenance;

    public RepairsOperationPresenter(IRepairsOperationView repairsOperationView) {
        mRepairsOperationView = repairsOperationView;
        // Registers with the view before anything else, so the view can call back into start or
        // initData once it is created.
        mRepairsOperationView.setPresenter(this);

        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    /**
     * Reloads the record by id after an operation and passes the fresh copy to the view's
     * toNextOperation. The loading dialog opened in executeOperation is closed only here, on both
     * branches.
     */
    private void queryDetail(String id) {
        mPropertyMaintenanceBiz.findById(id, new ResultCallback<PropertyMaintenance>() {
            @Override
            public void onError(int code, String msg) {
                mRepairsOperationView.hideLoading();
                // On failure the screen is closed before the error toast is shown, so the user
                // leaves the page instead of seeing stale status.
                AppManager.getInstance().finishActivity();
                mRepairsOperationView.showErr(msg);
            }

            @Override
            public void onSuccess(PropertyMaintenance propertyMaintenance) {
                mRepairsOperationView.hideLoading();
                mRepairsOperationView.toNextOperation(propertyMaintenance);
            }
        });
    }

    /**
     * Moves a status-1 record forward on the server. The success branch does not close the loading
     * dialog, because the follow-up queryDetail does that.
     */
    private void toDo() {
        mPropertyMaintenanceBiz.toDo(mPropertyMaintenance.getId(), new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String msg) {
                mRepairsOperationView.hideLoading();
                mRepairsOperationView.showErr(msg);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                mRepairsOperationView.showSuccess(AppGlobals.getString2(R.string.do_success));
                //发送通知
                MessagesEvent messagesEvent = new MessagesEvent();
                // Event type 108 is posted through the default EventBus, so any subscriber to
                // MessagesEvent can react to the status change.
                messagesEvent.setType(108);
                org.greenrobot.eventbus.EventBus.getDefault().post(messagesEvent);
                // Refetches the record so the view receives the server's updated status rather
                // than the local copy.
                queryDetail(mPropertyMaintenance.getId());
            }
        });
    }

    /**
     * Operation button handler. It rejects rapid repeat taps, reports a load error when no record
     * is present, and otherwise opens the loading dialog before dispatching on status.
     */
    public void executeOperation() {
        if (AppUtils.isFastClick()) {
            return;
        }
        if (mPropertyMaintenance == null) {
            mRepairsOperationView.showErr(AppGlobals.getString2(R.string.load_data_err));
            return;
        } else {
            mRepairsOperationView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        }
        int status = mPropertyMaintenance.getStatus();
        // Only statuses 1 and 2 have an action here. Status 1 goes through the network and closes
        // the dialog in its callbacks. Status 2 needs no request, so it closes the dialog itself
        // before opening check-in.
        switch (status) {
            case 1:
                toDo();
                break;
            //待维修
            case 2:
                mRepairsOperationView.hideLoading();
                mRepairsOperationView.toCheckIn(mPropertyMaintenance);
                break;
        }
    }

    /**
     * Reads the "propertyMaintenance" extra and fills every field of the screen from it. Absent
     * nested parts (house, record, employee, image lists) simply leave their fields unset.
     */
    public void initData() {
        Calendar c = Calendar.getInstance();
        mPropertyMaintenance = (PropertyMaintenance) mRepairsOperationView.getCurrentIntent().getSerializableExtra("propertyMaintenance");
        if (mPropertyMaintenance != null) {
            Long modifiedTime;
            int status = mPropertyMaintenance.getStatus();
            // Decides which sections are visible. Status 1 shows the "to do" button, status 2
            // shows "finish repair", and status 4 hides the button and shows the check-in record.
            // Any other status changes no visibility.
            switch (status) {
                //待服务的显示tody
                case 1:
                    mRepairsOperationView.isRepairForService(true);
                    mRepairsOperationView.isRepairForRepairing(false);
                    mRepairsOperationView.isRepairForFinish(false);
                    mRepairsOperationView.isShowOperation(true);
                    mRepairsOperationView.isShowCheckInRecord(false);
                    mRepairsOperationView.isShowEmployeeInfo(true);
                    mRepairsOperationView.setOperationBtn(R.string.to_do);
                    break;
                //待维修的显示finish
                case 2:
                    mRepairsOperationView.isRepairForService(true);
                    mRepairsOperationView.isRepairForRepairing(true);
                    mRepairsOperationView.isRepairForFinish(false);
                    mRepairsOperationView.isShowOperation(true);
                    mRepairsOperationView.isShowCheckInRecord(false);
                    mRepairsOperationView.isShowEmployeeInfo(true);
                    mRepairsOperationView.setOperationBtn(R.string.finish_repair);
                    break;
                //已完成的
                case 4:
                    mRepairsOperationView.isRepairForService(true);
                    mRepairsOperationView.isRepairForRepairing(true);
                    mRepairsOperationView.isRepairForFinish(true);
                    mRepairsOperationView.isShowOperation(false);
                    mRepairsOperationView.isShowCheckInRecord(true);
                    mRepairsOperationView.isShowEmployeeInfo(true);
                    break;
            }

            House house = mPropertyMaintenance.getHouse();
            if (house != null) {
                mRepairsOperationView.setRepairsCommunityName(StringUtils.toStringSafe(house.getCommunityName()));
                // Builds the address by joining each house code with its localized suffix, in this
                // order: building, unit, room.
                String address = StringUtils.join(
                        house.getBuildingCode(), AppGlobals.getString2(R.string.unit_building),
                        house.getBuildingUnitCode(), AppGlobals.getString2(R.string.unit_unit),
                        house.getCode(), AppGlobals.getString2(R.string.unit_room));
                mRepairsOperationView.setRepairsAddress(address);
            }

            PropertyMaintenanceRecord propertyMaintenanceRecord = mPropertyMaintenance.getPropertyMaintenanceRecord();
            if (propertyMaintenanceRecord != null) {
                Employee employee = propertyMaintenanceRecord.getEmployee();
                if (employee != null) {
                    mRepairsOperationView.setEmployeeName(StringUtils.toStringSafe(employee.getName()));
                    mRepairsOperationView.setEmployeeTel(StringUtils.toStringSafe(employee.getTelephone()));
                }

                mRepairsOperationView.setCheckInRecord(StringUtils.toStringSafe(propertyMaintenanceRecord.getRemark()));
                modifiedTime = propertyMaintenanceRecord.getCreatedTime();
                // A null or non-positive creation time is treated as absent, so no check-in time
                // is shown. A value of 0, for example, is skipped.
                if (modifiedTime != null && modifiedTime > 0) {
                    c.setTimeInMillis(modifiedTime);
                    mRepairsOperationView.setCheckInTime(sdf.format(c.getTime()));
                }

                List<String> checkInImgList = propertyMaintenanceRecord.getResultImgUrls();
                if (checkInImgList != null) {
                    // Each image URL is used for both the thumbnail and the full-size view,
                    // because only one URL exists per image.
                    List<ImageInfo> photoList = new ArrayList<>();
                    for (String imgUrl : checkInImgList) {
                        ImageInfo photoInfo = new ImageInfo();
                        photoInfo.setThumbnailUrl(imgUrl);
                        photoInfo.setBigImageUrl(imgUrl);
                        photoList.add(photoInfo);
                    }
                    mRepairsOperationView.setCheckInImgeAdapter(photoList);
                }
            }

            modifiedTime = mPropertyMaintenance.getCreatedTime();
            // When the creation time is missing or not positive, the calendar is not reset, and
            // whatever time it currently holds is formatted instead.
            if (modifiedTime != null && modifiedTime > 0) {
                c.setTimeInMillis(modifiedTime);
            }
            mRepairsOperationView.setRepairsTime(sdf.format(c.getTime()));
            mRepairsOperationView.setRepairsContent(StringUtils.toStringSafe(mPropertyMaintenance.getContent()));
            mRepairsOperationView.setContact(StringUtils.toStringSafe(mPropertyMaintenance.getContactPerson()));
            mRepairsOperationView.setTel(StringUtils.toStringSafe(mPropertyMaintenance.getContactTelephone()));
            mRepairsOperationView.setMaintenanceTime(StringUtils.toStringSafe(mPropertyMaintenance.getAvailableTime()));
            mRepairsOperationView.setRepairMan(StringUtils.toStringSafe(mPropertyMaintenance.getUserName()));
            mRepairsOperationView.setRepairManTel(StringUtils.toStringSafe(mPropertyMaintenance.getUserTelephone()));

            List<String> contentImgList = mPropertyMaintenance.getImgUrls();
            if (contentImgList != null) {

                List<ImageInfo> photoList = new ArrayList<>();
                for (String imgUrl : contentImgList) {
                    ImageInfo photoInfo = new ImageInfo();
                    photoInfo.setThumbnailUrl(imgUrl);
                    photoInfo.setBigImageUrl(imgUrl);
                    photoList.add(photoInfo);
                }
                mRepairsOperationView.setRepairContentImageAdapter(photoList);
            }
        }
    }

    public void start() {
        mRepairsOperationView.initView();
        mRepairsOperationView.setPageTitle(AppGlobals.getString2(R.string.repair_do));
    }

    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }

    /**
     * Picks a number by type: 1 is the contact number shown on the view, 0 is the employee number
     * shown on the view, and any other value is the reporting user's telephone from the record.
     */
    public void toDialing(int type) {
        if (AppUtils.isFastClick()) {
            return;
        }
        String tel = "";
        if (type == 1) {
            tel = mRepairsOperationView.getContactTel();
        } else if (type == 0) {
            tel = mRepairsOperationView.getEmployeeTel();
        } else {
            tel = mPropertyMaintenance.getUserTelephone();
        }

        AppUtils.callPhone(tel);
    }

}

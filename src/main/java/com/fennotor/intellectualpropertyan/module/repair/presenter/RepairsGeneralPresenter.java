/*
 * Fills the repair detail screen from the record passed in the "propertyMaintenance" intent extra
 * and handles the screen's buttons. initData stores that record in mPropertyMaintenance, which the
 * dial, assign and dismiss actions read, so it has to run before them. It then picks the dismissed
 * layout or the operation layout by status and writes address, times, contacts and images to the
 * view. Each action ignores taps that AppUtils.isFastClick flags.
 */
package com.fennotor.intellectualpropertyan.module.repair.presenter;

import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairsGeneralView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepairsGeneralPresenter implements BaseTag {

    private IRepairsGeneralView mRepairsGeneralView;

    /**
     * Set by initData, to null if the intent lacks the extra. toAssign and toDismiss check it for
     * null before using it.
     */
    private PropertyMaintenance mPropertyMaintenance;

    public RepairsGeneralPresenter(IRepairsGeneralView mRepairsGeneralView) {
        this.mRepairsGeneralView = mRepairsGeneralView;
        this.mRepairsGeneralView.setPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = mRepairsGeneralView.getCurrentIntent();
        PropertyMaintenance propertyMaintenance = (PropertyMaintenance) intent
                .getSerializableExtra("propertyMaintenance");
        this.mPropertyMaintenance = (propertyMaintenance);
        // Without a record, the view keeps only what initView and start set up.
        if (propertyMaintenance == null) {
            return;
        }

        // One Calendar and one formatter are reused for both the dismiss time and the creation
        // time. The pattern stops at minutes, so seconds are dropped.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Status 5 shows the dismiss block with the record's remark and modified time and hides
        // the operation button and progress view. Any other status shows those two views and hides
        // the dismiss block.
        if (5 == propertyMaintenance.getStatus()) {
            mRepairsGeneralView.isShowDismissInfo(true);
            mRepairsGeneralView.isShowOperationButton(false);
            mRepairsGeneralView.isShowProgressView(false);
            mRepairsGeneralView.setDismissContent(propertyMaintenance.getRemark());
            calendar.setTimeInMillis(propertyMaintenance.getModifiedTime());
            mRepairsGeneralView.setDismissTime(format.format(calendar.getTime()));
        } else {
            mRepairsGeneralView.isShowDismissInfo(false);
            mRepairsGeneralView.isShowOperationButton(true);
            mRepairsGeneralView.isShowProgressView(true);
        }

        House house = propertyMaintenance.getHouse();
        // When the record has no house, the community name and address are not set at all.
        if (null != house) {
            mRepairsGeneralView.setRepairCommunityName(StringUtils.toStringSafe(house.getCommunityName()));
            // The parts are joined in this order: building code, building label, unit code, unit
            // label, room code, room label. For example, codes 3, 2 and 501 give 3, label, 2,
            // label, 501, label.
            String address = StringUtils.join(
                    house.getBuildingCode(),
                    AppGlobals.getString2(R.string.unit_building),
                    house.getBuildingUnitCode(),
                    AppGlobals.getString2(R.string.unit_unit),
                    house.getCode(),
                    AppGlobals.getString2(R.string.unit_room));
            mRepairsGeneralView.setRepairAddress(address);
        }

        // The Calendar is overwritten with the creation time; the dismiss time has already been
        // formatted above.
        calendar.setTimeInMillis(propertyMaintenance.getCreatedTime());
        mRepairsGeneralView.setRepairTime(format.format(calendar.getTime()));

        mRepairsGeneralView.setRepairContent(StringUtils.toStringSafe(propertyMaintenance.getContent()));
        mRepairsGeneralView.setContact(StringUtils.toStringSafe(propertyMaintenance.getContactPerson()));
        mRepairsGeneralView.setTel(StringUtils.toStringSafe(propertyMaintenance.getContactTelephone()));
        mRepairsGeneralView.setMaintenanceTime(StringUtils.toStringSafe(propertyMaintenance.getAvailableTime()));

        mRepairsGeneralView.setOrderName(StringUtils.toStringSafe(propertyMaintenance.getUserName()));
        mRepairsGeneralView.setOrderTel(StringUtils.toStringSafe(propertyMaintenance.getUserTelephone()));

        List<String> imgUrls = propertyMaintenance.getImgUrls();
        // A null list becomes an empty one, so setNineAdapter always receives a list, which is
        // empty when there are no images.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String imgUrl : imgUrls) {
            // The same URL serves as both the thumbnail and the large image.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(imgUrl);
            imageInfo.setBigImageUrl(imgUrl);
            imageInfoList.add(imageInfo);
        }

        mRepairsGeneralView.setNineAdapter(imageInfoList);
    }

    /**
     * 拨打电话
     */
    public void toDialing() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // Dials the record's contact telephone, and only when it is not blank. toDialingOrder
        // dials the user telephone instead.
        String contactTelephone = mPropertyMaintenance.getContactTelephone();
        if (StringUtils.isNotBlank(contactTelephone)) {
            AppUtils.callPhone(contactTelephone);
        }
    }

    /**
     * 拨打电话-订单
     */
    public void toDialingOrder() {
        if (AppUtils.isFastClick()) {
            return;
        }

        String userTelephone = mPropertyMaintenance.getUserTelephone();
        if (StringUtils.isNotBlank(userTelephone)) {
            AppUtils.callPhone(userTelephone);
        }
    }

    /**
     * 指派
     */
    public void toAssign() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The assign screen is opened only when initData found a record.
        if (this.mPropertyMaintenance != null) {
            mRepairsGeneralView.toAssign(this.mPropertyMaintenance);
        }


    }

    /**
     * 返回
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        com.fennotor.lib_common.base.AppManager.getInstance().finishActivity();
    }


    @Override
    public void start() {
        mRepairsGeneralView.initView();
        mRepairsGeneralView.setPageTitle(AppGlobals.getString2(R.string.repair_do));
    }

    /**
     * 驳回
     */
    public void toDismiss() {

        if (AppUtils.isFastClick()) {
            return;
        }
        // The dismiss screen is opened only when initData found a record.
        if (this.mPropertyMaintenance != null) {
            mRepairsGeneralView.toDismiss(this.mPropertyMaintenance);
        }

    }
}

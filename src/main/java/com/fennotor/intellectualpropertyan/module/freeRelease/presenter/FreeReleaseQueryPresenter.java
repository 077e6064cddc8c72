/*
 * Looks up the current parking record for a typed plate number and opens the coupon screen for it.
 * getParkingRecord() checks the plate for blankness and format, then queries a single record
 * ordered by enter_time. It passes the first hit to FreeReleaseActivity under the "parkingRecord"
 * extra that FreeReleasePresenter reads. toDiscountRecord() opens the records list with an empty
 * Intent.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.ibiz.IParkingRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingRecordBiz;
import com.fennotor.intellectualpropertyan.module.freeRelease.ui.DiscountRecordsActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.ui.FreeReleaseActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.view.IFreeReleaseQueryView;
import com.fennotor.intellectualpropertyan.utils.ValidataUtil;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

public class FreeReleaseQueryPresenter implements BaseTag {

	private IFreeReleaseQueryView mFreeReleaseView;
	private IParkingRecordBiz mParkingRecordBiz;

	public FreeReleaseQueryPresenter(IFreeReleaseQueryView freeReleaseQueryView) {
		this.mFreeReleaseView = freeReleaseQueryView;
		mFreeReleaseView.setPresenter(this);
		mParkingRecordBiz = new ParkingRecordBiz();
	}

	/**
	 * 获取在场记录
	 */
	public void getParkingRecord() {
		// Repeated taps that AppUtils.isFastClick reports are dropped before any validation or
		// loading indicator.
		if (AppUtils.isFastClick()) {
			return;
		}
		
		String license = mFreeReleaseView.getLicenseTag();
		// Blank input is caught first, so it gets its own message instead of the format error.
		if (StringUtils.isBlank(license)) {
			mFreeReleaseView.showWarning("车牌不能为空");
			return;
		}
		
		if (!ValidataUtil.isLicenseTag(license)) {
			mFreeReleaseView.showWarning("车牌格式错误");
			return;
		}
		
		mFreeReleaseView.showLoading("查询中...");
		ParkingRecord parkingRecord = new ParkingRecord();
		parkingRecord.setPlateNumber(license);
		// The status and payment filters are passed to the backend as given; with a page size of
		// 1, only the first record in enter_time order is fetched.
		parkingRecord.setParkStatusStr("0,2");
		parkingRecord.setPaymentStatus(-1);
		parkingRecord.setPaymentMethod(-1);
        parkingRecord.setPageNum(1);
        parkingRecord.setPageSize(1);
        parkingRecord.setOrderBy("enter_time");
		mParkingRecordBiz.findAll(parkingRecord, new ResultCallback<PageResult<ParkingRecord>>() {

			@Override
			public void onError(int err, String errMsg) {
				mFreeReleaseView.hideLoading();
				mFreeReleaseView.showErr(errMsg);
			}

			@Override
			public void onSuccess(PageResult<ParkingRecord> response) {
				// The loading indicator is hidden before branching, so it goes away whether or not
				// a record was found.
				mFreeReleaseView.hideLoading();
				List<ParkingRecord> result = response.getRecords();
				// An empty page means no matching record, which is shown as a warning rather than
				// an error.
				if (result.size() != 0) {
					ParkingRecord parkingRecord = result.get(0);
					Intent intent = new Intent();
					intent.putExtra("parkingRecord", parkingRecord);
					mFreeReleaseView.jumpToActivity(intent, FreeReleaseActivity.class);
				} else {
					mFreeReleaseView.showWarning("未查到该车在场记录");
				}
			}
		});

	}

	public void initData() {
	}

	public void start() {
		mFreeReleaseView.initView();
	}

	public void toBack() {
		if (AppUtils.isFastClick()) {
			return;
		}
		AppManager.getInstance().finishActivity();
	}

	public void toDiscountRecord() {
		// Repeated taps that AppUtils.isFastClick reports are ignored before the records screen
		// opens.
		if (AppUtils.isFastClick()) {
			return;
		}
		mFreeReleaseView.jumpToActivity(new Intent(), DiscountRecordsActivity.class);
	}
}

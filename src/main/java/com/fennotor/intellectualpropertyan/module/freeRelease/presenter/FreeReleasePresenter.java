/*
 * Runs the coupon screen for one parked car. initData() reads the ParkingRecord passed in the
 * launching Intent, fills the plate, place, time and fee fields from it, and loads coupons for
 * that car's parking lot in pages of 6. Tapping a coupon goes through a single-selection scheme
 * held in mCardOrder and mLastIndex. freeRelease() submits the selected coupon with the record's
 * id, the remark and the user's stored role and id, and closes the activity on success. initData()
 * must run before refreshData(), loadMoreData() or freeRelease(), since all three read
 * mParkingRecord.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.CardOrder;
import com.fennotor.intellectualpropertyan.bean.DicountCouponItemParam;
import com.fennotor.intellectualpropertyan.bean.DicountCouponParam;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.ibiz.IDiscountCouponBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DiscountCouponBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.freeRelease.adapter.DiscountCouponAdapter;
import com.fennotor.intellectualpropertyan.module.freeRelease.view.IFreeReleaseView;
import com.fennotor.intellectualpropertyan.utils.DateUtils;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FreeReleasePresenter implements BaseTag {

	private IFreeReleaseView mFreeReleaseView;
	private IDiscountCouponBiz mDiscountCouponBiz;
	private int pageNum = 1;
	private int pageSize = 6;
	private DiscountCouponAdapter mDiscountCouponAdapter;
	/**
	 * Record received from the launching Intent; its lot id scopes every coupon query and its id
	 * goes into the submission.
	 */
	private ParkingRecord mParkingRecord;
	private CardOrder mCardOrder;
	/**
	 * Adapter position of mCardOrder, or -1 when nothing is picked; both are reset by every
	 * successful refreshData.
	 */
	private int mLastIndex = -1;

	public FreeReleasePresenter(IFreeReleaseView freeReleaseView) {
		this.mFreeReleaseView = freeReleaseView;
		mFreeReleaseView.setPresenter(this);
		mDiscountCouponBiz = new DiscountCouponBiz();
	}

	/**
	 * 进行免费放行
	 */
	public void freeRelease() {
		if (AppUtils.isFastClick()) {
			return;
		}

		// A coupon tapped twice stays in mCardOrder but unchecked, so both the null case and the
		// unchecked case are rejected here.
		if (mCardOrder == null || !mCardOrder.isChecked()) {
			mFreeReleaseView.showWarning("请选择优惠券");
			return;
		}

		mFreeReleaseView.showLoading("提交中...");
		// Role type and user id come from the userInfo preferences, falling back to the given
		// defaults when a key is missing.
		SharedPreferences sp = AppGlobals.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Only one coupon is sent: a one-element list built from the selected coupon's id and the
		// constant 1.
		DicountCouponItemParam dicountCouponItemParam = new DicountCouponItemParam(mCardOrder.getId(), 1);
		List<DicountCouponItemParam> list = new ArrayList<>();
		list.add(dicountCouponItemParam);
		DicountCouponParam dicountCouponParam = new DicountCouponParam();
		dicountCouponParam.setCardOrderAndNumParamList(list);
		dicountCouponParam.setDistributorId(MyApplication.COMMUNITY_ID);
		dicountCouponParam.setParkingRecordId(mParkingRecord.getId());
		dicountCouponParam.setRemark(mFreeReleaseView.getRemark());
		dicountCouponParam.setDistributorType(sp.getInt("roleType",0));
		dicountCouponParam.setUserId(sp.getString("userId",""));
		mDiscountCouponBiz.useDicountCoupon(dicountCouponParam, new ResultCallback<SimpleResponse>() {

			@Override
			public void onError(int err, String errMsg) {
				mFreeReleaseView.hideLoading();
				mFreeReleaseView.showErr(errMsg);
			}

			@Override
			public void onSuccess(SimpleResponse response) {
				mFreeReleaseView.hideLoading();
				mFreeReleaseView.showSuccess("车辆已优惠");
                // The activity closes only after a successful submission; on error the user stays
                // on the screen with the selection intact.
                AppManager.getInstance().finishActivity();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		mDiscountCouponAdapter = new DiscountCouponAdapter();
		mDiscountCouponAdapter.setOnItemClickListener(new OnSwipeListener<CardOrder>() {

			@Override
			public void onClickItem(CardOrder data, int position) {
				// Example: with position 0 selected, tapping 2 unchecks and redraws 0, then checks
				// and redraws 2; tapping 2 again only toggles it off, leaving mLastIndex at 2.
				if (mLastIndex != position) {
					// 点击了新的
					if (mLastIndex != -1) {
						// 已经有选中项了
						mCardOrder.setChecked(false);
						// 刷新上一个
						mDiscountCouponAdapter.updateData(mLastIndex, mCardOrder);
					}

					// 改变选中
					mLastIndex = position;
					// 当前选中
					mCardOrder = data;
					mCardOrder.setChecked(true);
					mDiscountCouponAdapter.updateData(mLastIndex, mCardOrder);
				} else {
					// 改变选中
					mCardOrder.setChecked(!mCardOrder.isChecked());
					// 刷新上一个
					mDiscountCouponAdapter.updateData(mLastIndex, mCardOrder);
				}
			}

			@Override
			public void onDel(CardOrder data, int position) {

			}
		});
		mFreeReleaseView.setAdapter(mDiscountCouponAdapter);
		Intent cIntent = mFreeReleaseView.getCIntent();
		// The key must match the one FreeReleaseQueryPresenter uses when it starts this screen; if
		// the extra is absent, the detail fields are left unset.
		mParkingRecord = (ParkingRecord) cIntent.getSerializableExtra("parkingRecord");

		if (mParkingRecord != null) {
			mFreeReleaseView.setLicenseTag(StringUtils.insertAt(mParkingRecord.getPlateNumber(), AppGlobals.getString2(R.string.circle_dot), 2));
			mFreeReleaseView.setParkingPlace(mParkingRecord.getParkingLotName());
			mFreeReleaseView.setParkingTime(DateUtils.timestampToString(mParkingRecord.getEnterTime(), "yyyy-MM-dd HH:mm:ss"));
			// getStayTime() is scaled by 60 × 1000 into milliseconds for timestampToDay; the L
			// suffixes make the product a long, e.g. 90 gives 5,400,000.
			mFreeReleaseView.setStayTime(DateUtils.timestampToDay(mParkingRecord.getStayTime() * 60L * 1000L));
			// Each amount goes through JsonUtils.formatAmount and gets the 元 (yuan) suffix.
			mFreeReleaseView.setTotalFee(JsonUtils.formatAmount(mParkingRecord.getPayableFee())+ "元");
			mFreeReleaseView.setDiscountFee(JsonUtils.formatAmount(mParkingRecord.getDiscountAmount())+ "元");
			mFreeReleaseView.setPaidFee(JsonUtils.formatAmount(mParkingRecord.getActualPayment())+ "元");
			mFreeReleaseView.setNoPayFee(JsonUtils.formatAmount(mParkingRecord.getNeedPayment())+ "元");
		}

		// Coupons are loaded only after mParkingRecord is set, because the query needs its lot id.
		refreshData();
	}

	public void loadMoreData() {
		// Advances to the next page of 6; an error or an empty page moves pageNum back, so the
		// same page is requested next time.
		pageNum++;
		CardOrder cardOrder = new CardOrder();
		cardOrder.setOwnerId(MyApplication.COMMUNITY_ID);
		cardOrder.setParkingLotId(mParkingRecord.getParkingLotId());
		cardOrder.setExpired(0);// 未过期
		cardOrder.setZero(1);
		cardOrder.setPageNum(pageNum);
		cardOrder.setPageSize(pageSize);
		mDiscountCouponBiz.findAll(cardOrder, new ResultCallback<PageResult<CardOrder>>() {

			@Override
			public void onError(int err, String errMsg) {
				if (pageNum != 1) {
					pageNum--;
				}
				mFreeReleaseView.hideLoadMore(false);
				mFreeReleaseView.showNoData(errMsg);
			}

			@Override
			public void onSuccess(PageResult<CardOrder> response) {
				List<CardOrder> list = response.getRecords();
				if (list.size() > 0) {
					// Appending leaves earlier positions unchanged, so mLastIndex still points at
					// the selected row.
					mDiscountCouponAdapter.addData(list);
					mFreeReleaseView.hideLoadMore(true);
					mFreeReleaseView.hideNoData();
				} else {
					if (pageNum != 1 ) {
						pageNum--;
					}
					mFreeReleaseView.hideLoadMore(false);
					mFreeReleaseView.showWarning(AppGlobals.getString2(R.string.no_more_data));
				}
			}
		});
	}

	public void refreshData() {
		pageNum = 1;
		CardOrder cardOrder = new CardOrder();
		cardOrder.setOwnerId(MyApplication.COMMUNITY_ID);
		cardOrder.setParkingLotId(mParkingRecord.getParkingLotId());
		cardOrder.setExpired(0);// 未过期
		cardOrder.setZero(1);
		cardOrder.setPageNum(pageNum);
		cardOrder.setPageSize(pageSize);
		mDiscountCouponBiz.findAll(cardOrder, new ResultCallback<PageResult<CardOrder>>() {

			@Override
			public void onError(int err, String errMsg) {
				// On failure the previous list and selection are kept.
				mFreeReleaseView.hideRefresh(false);
				mFreeReleaseView.showNoData(errMsg);
			}

			@Override
			public void onSuccess(PageResult<CardOrder> response) {
				List<CardOrder> list = response.getRecords();
				if (list.size() > 0) {
					// A fresh list makes the old selection index meaningless, so the selection is
					// cleared before the adapter contents are replaced.
					mCardOrder = null;
					mLastIndex = -1;
					mDiscountCouponAdapter.refreshData(list);
					mFreeReleaseView.hideRefresh(true);
					mFreeReleaseView.hideNoData();
				} else {
					// The selection is cleared here too, so freeRelease rejects a submission until
					// a new coupon is tapped.
					mCardOrder = null;
					mLastIndex = -1;
					mFreeReleaseView.hideRefresh(false);
					mFreeReleaseView.showNoData();
				}
			}
		});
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
}

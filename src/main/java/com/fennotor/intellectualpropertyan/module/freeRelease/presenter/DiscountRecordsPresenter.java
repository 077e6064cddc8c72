/*
 * Drives the discount-usage records screen. It keeps the current filter, a coupon type plus a date
 * range that starts as today to today, turns it into a paged CardOrderBo query and feeds the
 * results into a DiscountRecordAdapter. The view is bound in the constructor and start() asks it
 * to build its widgets. initData() must run next, because it creates the adapter that every query
 * callback writes into. refreshData() restarts at page 1 and replaces the list, loadMoreData()
 * appends the next page, and filtrateFroResult() swaps in a new filter, updates the shown range
 * and refreshes.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.CardOrderBo;
import com.fennotor.intellectualpropertyan.ibiz.IDiscountCouponBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DiscountCouponBiz;
import com.fennotor.intellectualpropertyan.module.freeRelease.adapter.DiscountRecordAdapter;
import com.fennotor.intellectualpropertyan.module.freeRelease.view.IDiscountRecordsView;
import com.fennotor.intellectualpropertyan.utils.DateUtils;
import com.fennotor.intellectualpropertyan.widget.model.DiscountCondition;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.ParseException;
import java.util.List;

public class DiscountRecordsPresenter implements BaseTag {

	private IDiscountRecordsView mDiscountRecordsView;
	private IDiscountCouponBiz mDiscountCouponBiz;
	/**
	 * Page last requested; refreshData resets it to 1 and loadMoreData advances it, rolling back
	 * when a page fails or comes back empty.
	 */
	private int pageNum = 1;
	private int pageSize = 12;
	/**
	 * Current filter; filtrateFroResult replaces the whole object, so the instance the view passes
	 * in is the one every later query reads.
	 */
	private DiscountCondition mDiscountCondition;
	private DiscountRecordAdapter mDiscountRecordAdapter;

	public DiscountRecordsPresenter(IDiscountRecordsView discountRecordsView) {
		this.mDiscountRecordsView = discountRecordsView;
		mDiscountRecordsView.setPresenter(this);
		mDiscountCouponBiz = new DiscountCouponBiz();
		mDiscountCondition = new DiscountCondition();
		// Start and end both default to today's date, so the first load covers a single day.
		String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
		mDiscountCondition.setStartTime(currentDate);
		mDiscountCondition.setEndTime(currentDate);
	}

	/**
	 * 条件选择结果回调
	 * @param discountCondition
	 */
	public void filtrateFroResult(DiscountCondition discountCondition) {
		// The label changes before the query runs, so it shows the new range even if the refresh
		// then fails.
		mDiscountRecordsView.setTimeChoose(discountCondition.getStartTime() + "--" + discountCondition.getEndTime());
		mDiscountCondition = discountCondition;
		refreshData();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		mDiscountRecordAdapter = new DiscountRecordAdapter();
		mDiscountRecordsView.setAdapter(mDiscountRecordAdapter);
		mDiscountRecordsView.setTimeChoose(mDiscountCondition.getStartTime() + "--" + mDiscountCondition.getEndTime());
		refreshData();
	}

	/**
	 * Example: with pages 1 and 2 shown, pageNum is 2; this raises it to 3, and if page 3 fails or
	 * is empty it drops back to 2, so the next call asks for page 3 again.
	 */
	public void loadMoreData() {
		pageNum++;
		CardOrderBo cardOrder = new CardOrderBo();
		cardOrder.setDistributorId(MyApplication.COMMUNITY_ID);
		cardOrder.setUseStatus(1);
		cardOrder.setCardType(mDiscountCondition.getDiscountType());
		cardOrder.setTimeFrom(mDiscountCondition.getStartTime());
		try {
            // The upper bound is the day after the chosen end date; if the end date cannot be
            // parsed, the trace is printed and the request goes out without setTimeTo being
            // called.
            cardOrder.setTimeTo(DateUtils.addOneDay(mDiscountCondition.getEndTime(),"yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
		cardOrder.setPageNum(pageNum);
		cardOrder.setPageSize(pageSize);
		cardOrder.setOrderBy("created_time");
		// The keyword is read from the view on every request, so paging uses whatever search text
		// is present at that moment.
		cardOrder.setKeyword(mDiscountRecordsView.geKeywrod());
		mDiscountCouponBiz.findAllDicountRecord(cardOrder, new ResultCallback<PageResult<CardOrderBo>>() {

			@Override
			public void onError(int err, String errMsg) {
				// Undoes this call's advance; the guard keeps pageNum from falling below 1.
				if (pageNum != 1) {
					pageNum--;
				}
				mDiscountRecordsView.hideLoadMore(false);
				mDiscountRecordsView.showNoData(errMsg);
			}

			@Override
			public void onSuccess(PageResult<CardOrderBo> response) {
				List<CardOrderBo> list = response.getRecords();
				if (list.size() > 0) {
					// Rows are appended after those that earlier pages put in the adapter.
					mDiscountRecordAdapter.addData(list);
					mDiscountRecordsView.hideLoadMore(true);
					mDiscountRecordsView.hideNoData();
				} else {
					if (pageNum != 1 ) {
						pageNum--;
					}
					mDiscountRecordsView.hideLoadMore(false);
					mDiscountRecordsView.showWarning(AppGlobals.getString2(R.string.no_more_data));
				}
			}
		});
	}

	public void refreshData() {
		// Starting over at page 1 means the next loadMoreData asks for page 2.
		pageNum = 1;
		CardOrderBo cardOrder = new CardOrderBo();
		cardOrder.setDistributorId(MyApplication.COMMUNITY_ID);
		cardOrder.setUseStatus(1);
		cardOrder.setCardType(mDiscountCondition.getDiscountType());
		cardOrder.setTimeFrom(mDiscountCondition.getStartTime());
		try {
            cardOrder.setTimeTo(DateUtils.addOneDay(mDiscountCondition.getEndTime(),"yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
		cardOrder.setPageNum(pageNum);
		cardOrder.setPageSize(pageSize);
		cardOrder.setOrderBy("created_time");
		cardOrder.setKeyword(mDiscountRecordsView.geKeywrod());
		mDiscountCouponBiz.findAllDicountRecord(cardOrder, new ResultCallback<PageResult<CardOrderBo>>() {

			@Override
			public void onError(int err, String errMsg) {
				// On failure the adapter keeps its old rows and only the view's refresh and
				// no-data state change.
				mDiscountRecordsView.hideRefresh(false);
				mDiscountRecordsView.showNoData(errMsg);
			}

			@Override
			public void onSuccess(PageResult<CardOrderBo> response) {
				List<CardOrderBo> list = response.getRecords();
				if (list.size() > 0) {
					// Page 1 replaces the adapter contents. An empty result clears it and shows the
					// no-data view.
					mDiscountRecordAdapter.refreshData(list);
					mDiscountRecordsView.hideRefresh(true);
					mDiscountRecordsView.hideNoData();
				} else {
					mDiscountRecordAdapter.refreshData(list);
					mDiscountRecordsView.hideRefresh(false);
					mDiscountRecordsView.showNoData();
				}
			}
		});
	}


	public void showChooseCondition() {
		// Repeated taps that AppUtils.isFastClick reports are ignored before the picker opens with
		// the current condition.
		if (AppUtils.isFastClick()) {
			return;
		}

		mDiscountRecordsView.showChooseCondition(mDiscountCondition);
	}

	public void start() {
		mDiscountRecordsView.initView();
	}

	public void toBack() {
		// Closes the current activity through AppManager, behind the same fast-click guard.
		if (AppUtils.isFastClick()) {
			return;
		}
		AppManager.getInstance().finishActivity();
	}
}

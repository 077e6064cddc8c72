/*
 * Loads the carports of one house and shows them in a RecyclerView through an
 * ICarportListByHouseIdView. start sets up the view and builds the adapter over dataList. initData
 * queries CarPortBiz by the view's house id, and its callback refills dataList and sets the view's
 * no-data, refresh and load-more state. start must run before initData, because the callback uses
 * the adapter that start creates.
 */
package com.fennotor.intellectualpropertyan.module.carport.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.CarPort;
import com.fennotor.intellectualpropertyan.ibiz.ICarPortBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.CarPortBiz;
import com.fennotor.intellectualpropertyan.module.carport.adapter.CarportListAdapter;
import com.fennotor.intellectualpropertyan.module.carport.view.ICarportListByHouseIdView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

import java.util.ArrayList;
import java.util.List;

public class CarportListByHouseIdPresenter implements BaseTag {

    private ICarPortBiz mCarportBiz;

    /**
     * The adapter built in start gets this same list object; it is only cleared and refilled in
     * place, never replaced, so notifyDataSetChanged sees the new rows.
     */
    private List<CarPort> dataList = new ArrayList<>();
    private CarportListAdapter mHaveCarportAdapter;

    private ICarportListByHouseIdView mCarportListByHouseIdView;

    public CarportListByHouseIdPresenter(ICarportListByHouseIdView carportListByHouseIdView) {
        mCarportListByHouseIdView = carportListByHouseIdView;
        // Only hands this presenter to the view; anything that touches the view's widgets waits
        // for start.
        mCarportListByHouseIdView.setPresenter(this);
        mCarportBiz = new CarPortBiz();
    }

    public void initData() {
        // Query object with only houseId set; each call, refresh and load more included, reruns
        // the same query and replaces the whole list instead of appending a page.
        CarPort carPort = new CarPort();
        carPort.setHouseId(mCarportListByHouseIdView.getHouse().getId());

        mCarportBiz.findAll(carPort, new ResultCallback<PageResult<CarPort>>() {
            @Override
            public void onSuccess(PageResult<CarPort> data) {

                List<CarPort> records = data.getRecords();
                // An empty page clears the old dataList rows and shows the no-data view.
                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mHaveCarportAdapter.notifyDataSetChanged();
                    mCarportListByHouseIdView.hideNoData();
                    mCarportListByHouseIdView.hideRefresh(true);
                    mCarportListByHouseIdView.hideLoadMore(true);
                } else {
                    dataList.clear();
                    mHaveCarportAdapter.notifyDataSetChanged();
                    mCarportListByHouseIdView.showNoData();
                    mCarportListByHouseIdView.hideRefresh(false);
                    mCarportListByHouseIdView.hideLoadMore(false);
                }

            }

            @Override
            public void onError(int code, String desc) {
                // desc becomes the no-data prompt, and a blank desc keeps the prompt's current
                // text; dataList and the adapter are left as they were, but the list is hidden.
                mCarportListByHouseIdView.showNoData(desc);
                mCarportListByHouseIdView.hideRefresh(false);
                mCarportListByHouseIdView.hideLoadMore(false);

            }
        });
    }


    public void start() {
        mCarportListByHouseIdView.initView();
        mHaveCarportAdapter = new CarportListAdapter(mCarportListByHouseIdView.getMe(), R.layout.recyclerview_item_carport_by_house_id, dataList);
        mCarportListByHouseIdView.setAdapter(mHaveCarportAdapter);
    }

    public void toBack() {

    }

}

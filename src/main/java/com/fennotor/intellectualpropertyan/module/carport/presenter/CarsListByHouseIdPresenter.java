/*
 * Loads the vehicles registered to one house and shows them through an ICarsListByHouseIdView.
 * start initializes the view and wraps dataList in a CarListAdapter. initData asks VehicleBiz for
 * vehicles matching the view's house id, and when the result arrives it refills dataList and sets
 * the view's no-data, refresh and load-more state. initData relies on the adapter made in start,
 * so start has to come first.
 */
package com.fennotor.intellectualpropertyan.module.carport.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Vehicle;
import com.fennotor.intellectualpropertyan.ibiz.IVehicleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.fennotor.intellectualpropertyan.module.carport.adapter.CarListAdapter;
import com.fennotor.intellectualpropertyan.module.carport.view.ICarsListByHouseIdView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

import java.util.ArrayList;
import java.util.List;

public class CarsListByHouseIdPresenter implements BaseTag {

    private CarListAdapter mhavecarCarAdapter;


    /**
     * The adapter receives this same list object in start; it is changed only by clear and addAll,
     * so the adapter keeps seeing the current rows.
     */
    private List<Vehicle> dataList = new ArrayList<>();
    private ICarsListByHouseIdView mCarsListByHouseIdView;

    private IVehicleBiz mVehicleBiz;


    public CarsListByHouseIdPresenter(ICarsListByHouseIdView carsListByHouseIdView) {
        mCarsListByHouseIdView = carsListByHouseIdView;
        mCarsListByHouseIdView.setPresenter(this);
        mVehicleBiz = new VehicleBiz();
    }

    public void initData() {
        Vehicle vehicle = new Vehicle();
        // Only houseId is set on the filter; getHouse must already return a House here, which the
        // fragment arranges by reading its arguments before it calls initData.
        vehicle.setHouseId(mCarsListByHouseIdView.getHouse().getId());

        mVehicleBiz.findAll(vehicle, new ResultCallback<PageResult<Vehicle>>() {
            @Override
            public void onSuccess(PageResult<Vehicle> data) {

                List<Vehicle> records = data.getRecords();
                // An empty result clears the previously shown rows and shows the no-data view.
                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mhavecarCarAdapter.notifyDataSetChanged();
                    mCarsListByHouseIdView.hideNoData();
                    // A non-empty result finishes both refresh and load more as successful; for
                    // example, 2 vehicles leave dataList holding exactly those 2 entries.
                    mCarsListByHouseIdView.hideRefresh(true);
                    mCarsListByHouseIdView.hideLoadMore(true);
                } else {
                    dataList.clear();
                    mhavecarCarAdapter.notifyDataSetChanged();
                    mCarsListByHouseIdView.showNoData();
                    mCarsListByHouseIdView.hideRefresh(false);
                    mCarsListByHouseIdView.hideLoadMore(false);
                }

            }

            @Override
            public void onError(int code, String desc) {
                mCarsListByHouseIdView.showNoData(desc);
                mCarsListByHouseIdView.hideRefresh(false);
                mCarsListByHouseIdView.hideLoadMore(false);

            }
        });
    }


    public void start() {
        mCarsListByHouseIdView.initView();
        mhavecarCarAdapter = new CarListAdapter(mCarsListByHouseIdView.getMe(), R.layout.recyclerview_item_cars, dataList);
        mCarsListByHouseIdView.setAdapter(mhavecarCarAdapter);
    }

    public void toBack() {

    }

}

/*
 * Shared parking orders: a paged search, a lookup by id, and car entry and exit calls.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * Entry and exit both take a plate number and a shared parking id, and report only a
 * SimpleResponse.
 */
public interface ISharedParkingOrderBiz {

    /**
     * Implicitly public static final.
     */
    String TAG = "sharedParkingOrder";

    void findAll(SharedParkingOrder sharedParkingOrder, ResultCallback<PageResult<SharedParkingOrder>> callback);

    void findById(String id, ResultCallback<SharedParkingOrder> callback);

    //车辆入场
    void carIn(String plateNumber, String sharedParkingId, ResultCallback<SimpleResponse> callback);

    //车辆出场
    void carOut(String plateNumber, String sharedParkingId, ResultCallback<SimpleResponse> callback);
}

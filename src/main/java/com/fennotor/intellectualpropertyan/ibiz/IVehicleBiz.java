/*
 * Vehicle operations: a paged search over all vehicles, plus a set of calls for semi-fixed
 * vehicles held as ParkingLotVehicle: lookup by id, a paged list, add, update, and delete by id.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Vehicle;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * findById returns a ParkingLotVehicle, not a Vehicle, so it belongs with the semi-fixed calls.
 */
public interface IVehicleBiz {

    /**
     * Implicitly public static final.
     */
    String TAG = "vehicle";

    //查询所有车辆
    void findAll(Vehicle vehicle, ResultCallback<PageResult<Vehicle>> callback);

    /**
     * 查询半固定车辆
     * @param id
     * @param callBack
     */
    void findById(String id, ResultCallback<ParkingLotVehicle> callBack);

    /**
     * 查询所有半固定车辆
     */
    void findAllFixedVehicles(ParkingLotVehicle vehicle, ResultCallback<PageResult<ParkingLotVehicle>> callback);

    /**
     * 添加半固定车辆
     */
    void addFixedVehicles(ParkingLotVehicle vehicle, ResultCallback<SimpleResponse> callback);

    /**
     * 修改半固定车辆
     */
    void updateFixedVehicles(ParkingLotVehicle vehicle, ResultCallback<SimpleResponse> callback);

    /**
     * 删除半固定车辆
     */
    void delFiexdVehicle(String id, ResultCallback<SimpleResponse> callback);

}

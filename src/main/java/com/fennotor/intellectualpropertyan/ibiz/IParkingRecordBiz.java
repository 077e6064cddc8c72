/*
 * Parking record queries: a paged search, a lookup by id, and two statistics calls, one for
 * traffic flow and one for cars currently parked, both returning an unpaged List of ParkingRecord.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

import java.util.List;

public interface IParkingRecordBiz {

    /**
     * Shared constant, readable as IParkingRecordBiz.TAG.
     */
    String TAG = "parkingRecord";

    /**
     * 查询停车流水
     */
    void findAll(ParkingRecord parkingRecord, ResultCallback<PageResult<ParkingRecord>> callback);

    /**
     * 根据id查询停车场流水
     * @param id
     * @param callBack
     */
    void findById(String id, ResultCallback<ParkingRecord> callBack);

    /**
     * 停车场车流量统计
     */
    void statistics(ParkingRecord parkingRecord, ResultCallback<List<ParkingRecord>> callback);

    /**
     * 停车场当前车辆统计
     */
    void carStatistic(ParkingRecord parkingRecord, ResultCallback<List<ParkingRecord>> callback);

}

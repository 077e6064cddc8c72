/*
 * Parking lot queries: a paged search, a lookup by id, and space statistics that come back as an
 * unpaged List of Parking.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

import java.util.List;

public interface IParkingBiz {

    /**
     * Implicitly public static final, readable as IParkingBiz.TAG.
     */
    String TAG = "parking";

    /**
     * 查询所有停车场
     */
    void findAll(Parking parking, ResultCallback<PageResult<Parking>> callback);

    /**
     * 查询停车场
     */
    void findById(String id, ResultCallback<Parking> callback);

    /**
     * 查询车位统计
     */
    void statistics(Parking parking, ResultCallback<List<Parking>> callback);
}

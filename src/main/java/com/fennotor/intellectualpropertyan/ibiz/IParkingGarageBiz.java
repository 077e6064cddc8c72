/*
 * Paged parking garage lookup, taking a ParkingGarage argument and delivering a PageResult through
 * the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

public interface IParkingGarageBiz {

    //查询停车场
    void findAll(ParkingGarage parkingGarage, ResultCallback<PageResult<ParkingGarage>> callback);

}

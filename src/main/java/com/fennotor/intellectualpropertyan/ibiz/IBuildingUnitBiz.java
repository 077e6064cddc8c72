/*
 * Declares the building unit operations: a paged search with a BuildingUnit argument, a lookup by
 * a string id, and add, update and delete calls that report a SimpleResponse.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

public interface IBuildingUnitBiz {

    /**
     * Interface fields are implicitly public static final, so this constant is readable without an
     * instance.
     */
    String TAG = "buildingUnit";

    //查询所有单元
    void findAll(BuildingUnit buildingUnit, ResultCallback<PageResult<BuildingUnit>> callback);

    //根据id查询单元
    void findById(String  addressId, ResultCallback<BuildingUnit> callback);

    //添加单元
    void add(BuildingUnit buildingUnit, ResultCallback<SimpleResponse> callback);

    //修改单元
    void update(BuildingUnit buildingUnit, ResultCallback<SimpleResponse> callback);
    //删除单元
    void del(BuildingUnit buildingUnit, ResultCallback<SimpleResponse> callback);
}

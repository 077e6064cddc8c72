/*
 * Declares the building operations: a paged search, a lookup by id, and add, update and delete
 * calls that answer with a SimpleResponse.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * Methods return void, so their results come back through the ResultCallback.
 */
public interface IBuildingBiz {

    /**
     * Implicitly public static final, so it reads as IBuildingBiz.TAG.
     */
    String TAG = "building";

    //查询所有楼宇
    void findAll(Building building, ResultCallback<PageResult<Building>> callback);

    //根据id查询楼宇
    void findById(String Id, ResultCallback<Building> callback);

    //添加楼宇
    void add(Building building, ResultCallback<SimpleResponse> callback);

    //修改楼宇
    void update(Building building, ResultCallback<SimpleResponse> callback);

    //删除楼宇
    void del(Building building, ResultCallback<SimpleResponse> callback);
}

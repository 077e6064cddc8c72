/*
 * Shared parking space operations: a paged search, a detail lookup that returns the richer
 * SharedParkingBo, a lookup that returns an unpaged List, and an audit that takes the whole
 * SharedParking and reports a SimpleResponse.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.model.SharedParkingBo;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

import java.util.List;

public interface ISharedParkingBiz {

    /**
     * Implicitly public static final.
     */
    String TAG = "sharedParking";

    //查询所有共享车位
    void findAll(SharedParking sharedParking, ResultCallback<PageResult<SharedParking>> callback);

    //查询共享车位详情
    void findById(String id, ResultCallback<SharedParkingBo> callback);

    //根据停车场查询共享车位
    void findByParkingId(String userId, ResultCallback<List<SharedParking>> callback);

    //车位审核
    void audit(SharedParking sharedParking, ResultCallback<SimpleResponse> callback);

}

/*
 * Maintenance request workflow: list requests page by page, fetch one by id, accept it, reassign
 * it with a full PropertyMaintenance, reject it with a reason, or finish it.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * Most actions report a SimpleResponse, and accepting or rejecting needs only the id; finish
 * instead takes the whole object and delivers an ApiResponse carrying a String.
 */
public interface IPropertyMaintenanceBiz {

    /**
     * Implicitly public static final.
     */
    String TAG = "propertyMaintenance";

    /**
     * 查询所有维修申请
     */
    void findAll(PropertyMaintenance propertyMaintenance, ResultCallback<PageResult<PropertyMaintenance>> callback);

    /**
     * 查询维修申请
     */
    void findById(String id, ResultCallback<PropertyMaintenance> callBack);

    /**
     * 受理维修申请
     * @param id
     * @param callback
     */
    void toDo(String id, ResultCallback<SimpleResponse> callback);

    /**
     * 维修申请转单
     * @param propertyMaintenance
     * @param callback
     */
    void assign(PropertyMaintenance propertyMaintenance, ResultCallback<SimpleResponse> callback);

    /**
     * 维修申请驳回
     */
    void dismiss(String id, String reason, ResultCallback<SimpleResponse> callback);

    /**
     * 结束维修
     */
    void finish(PropertyMaintenance object, ResultCallback<ApiResponse<String>> callBack);

}

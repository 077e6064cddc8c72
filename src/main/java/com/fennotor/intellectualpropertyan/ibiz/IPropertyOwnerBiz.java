/*
 * Property owner operations: a paged search, a lookup by id, add, update and delete, a paged
 * authentication statistics query over PropertyOwnerStatistic, and approving or rejecting an
 * authentication by id, with a reason string for a rejection.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerStatistic;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * Add, update and delete take the whole PropertyOwner, while the approval calls take only the id;
 * all five report a SimpleResponse.
 */
public interface IPropertyOwnerBiz {

    /**
     * Implicitly public static final, readable as IPropertyOwnerBiz.TAG.
     */
    String TAG = "inhabitant";

    /**
     * 查询所有业主
     */
    void findAll(PropertyOwner propertyOwner, ResultCallback<PageResult<PropertyOwner>> callback);

    /**
     * 根据业主Id查询业主信息
     */
    void findById(String id, ResultCallback<PropertyOwner> callback);

    /**
     * 添加业主信息
     */
    void add(PropertyOwner propertyOwner, ResultCallback<SimpleResponse> callback);

    /**
     * 修改业主信息
     */
    void update(PropertyOwner propertyOwner, ResultCallback<SimpleResponse> callback);

    /**
     * 删除业主信息
     */
    void del(PropertyOwner propertyOwner, ResultCallback<SimpleResponse> callback);

    /**
     * 查询业主认证统计
     */
    void findStatisticAuthentication(PropertyOwnerStatistic propertyOwner, ResultCallback<PageResult<PropertyOwnerStatistic>> callback);

    /**
     * 同意业主认证
     */
    void agreeApproval(String id, ResultCallback<SimpleResponse> callback);

    /**
     * 拒绝业主认证
     */
    void rejectApproval(String id, String rejectApprovaReson, ResultCallback<SimpleResponse> callback);

}

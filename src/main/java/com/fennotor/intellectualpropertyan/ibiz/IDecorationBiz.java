/*
 * Renovation application workflow: list applications page by page, fetch one by id, then approve
 * it, refuse it with a reason, or finish it. All three actions take the string id, plus the reason
 * for a refusal, and answer with a SimpleResponse.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * 装修
 */

public interface IDecorationBiz {

    /**
     * Implicitly static and final, so it is fixed for all implementers.
     */
    String TAG = "decoration";

    /**
     * 查询所有装修申请
     */
    void findAll(Decoration decoration, ResultCallback<PageResult<Decoration>> callback);

    /**
     * 查询装修申请
     */
    void findById(String id, ResultCallback<Decoration> callBack);

    /**
     * 同意申请
     * @param id
     * @param callback
     */
    void passApplay(String id, ResultCallback<SimpleResponse> callback);

    /**
     * 拒绝申请
     * @param id
     * @param callback
     */
    void refuseApplay(String id, String reason, ResultCallback<SimpleResponse> callback);

    /**
     * 结束装修
     */
    void finish(String id, ResultCallback<SimpleResponse> callback);
}

/*
 * Handles complaints and suggestions: a paged search, a lookup by id, and handle, which sends the
 * id with a result string and reports a SimpleResponse.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

public interface IComplaintBiz {

    /**
     * Constant shared through the interface, reachable as IComplaintBiz.TAG.
     */
    String TAG = "complaint";

    /**
     * 查询所有投诉建议
     */
    void findAll(Complaint complaint, ResultCallback<PageResult<Complaint>> callback);

    /**
     * 查询投诉建议
     */
    void findById(String id, ResultCallback<Complaint> callBack);

    /**
     * 处理
     */
    void handle(String id, String result, ResultCallback<SimpleResponse> callback);

}

/*
 * Wraps three complaint endpoints as asynchronous POST calls made through OkGo, and turns each
 * reply into a call on the caller's ResultCallback. Each method builds form parameters, posts
 * them, and hands the reply to a JsonCallback subclass that parses it. A body whose httpCode is
 * 200 goes to onSuccess, any other httpCode goes to onError with the body's code and msg, and a
 * failed request goes to onError with the HTTP status and exception message. Only the list query
 * reads the local cache when the network request fails. The class keeps no fields, so the calls
 * can be made in any order.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.ibiz.IComplaintBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * 功能：投诉
 */

public class ComplaintBiz implements IComplaintBiz {
    /**
     * Posts the filter fields and paging settings of the given Complaint and delivers one page of
     * results. complaint must not be null, because every getter is called on it before the request
     * is built.
     */
    @Override
    public void findAll(Complaint complaint, final ResultCallback<PageResult<Complaint>> infoCallback) {
        // Each field is put with no check for empty or -1 values, so the server gets whatever the
        // bean holds.
        HttpParams params = new HttpParams();
        params.put("status",complaint.getStatus());
        params.put("userId",complaint.getUserId());
        params.put("ownerType",complaint.getOwnerType());
        params.put("ownerId",complaint.getOwnerId());
        params.put("pageNum",complaint.getPageNum());
        params.put("pageSize",complaint.getPageSize());
        params.put("orderBy",complaint.getOrderBy());
        params.put("asc", complaint.isAsc());
        params.put("keyword",complaint.getKeyword());
        // REQUEST_FAILED_READ_CACHE makes OkGo try the network first and look up a stored earlier
        // reply for this request only if that fails. A stored reply found this way arrives in
        // onCacheSuccess.
        OkGo.<ApiResponse<PageResult<Complaint>>>post("https://api.parking-platform.example/v1/feedBack/read/pageWithForeignData")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Complaint>>>(){
                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Complaint>>> response) {
                        // data is read before httpCode is checked, but it is only handed on when
                        // the code is 200.
                        PageResult<Complaint> info = response.body().data;
                        if (response.body().httpCode== 200) {
                            infoCallback.onSuccess(info);
                        } else {
                            // A reply that parsed but carries a non-200 httpCode counts as a
                            // failure, and the caller gets the server's own code and msg.
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<Complaint>>> response) {
                        // The cached reply goes through the same httpCode check as a live one, so
                        // a cached non-200 body still ends in onError rather than onSuccess.
                        super.onCacheSuccess(response);
                        PageResult<Complaint> info = response.body().data;
                        if (response.body().httpCode== 200) {
                            infoCallback.onSuccess(info);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    // On this path the code and message come from response.code() and response.getException(),
                    // not from an ApiResponse body with httpCode and msg.
                    @Override
                    public void onError(Response<ApiResponse<PageResult<Complaint>>> response) {
                        // super.onError runs first, so JsonCallback's own error handling is done
                        // before the caller is told.
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Posts only the id and delivers the single Complaint found in data. No cache mode is set, so
     * a failed request goes straight to onError with nothing cached to fall back on.
     */
    @Override
    public void findById(String id, final ResultCallback<Complaint> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id",id);
        OkGo.<ApiResponse<Complaint>>post("https://api.parking-platform.example/v1/feedBack/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<Complaint>>(){
                    @Override
                    public void onSuccess(Response<ApiResponse<Complaint>> response) {
                        if (response.body().httpCode== 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<Complaint>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Sends the handling result for one complaint. SimpleResponse carries httpCode and msg itself,
     * so on 200 the whole response.body() is handed on instead of a data field.
     */
    @Override
    public void handle(String id,String result, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id",id);
        // result is sent unchanged next to the id, and success is judged from the body's httpCode
        // alone.
        params.put("result",result);
        OkGo.<SimpleResponse>post("https://api.parking-platform.example/v1/feedBack/handle")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode== 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }
}

/*
 * Sends property-maintenance actions and queries through OkGo and reports each outcome to a
 * ResultCallback. The write calls (assign, reject, start, finish) post a few ids or a remark and,
 * on httpCode 200, pass the whole response body to the caller. The read calls (paged list and
 * detail) unwrap body.data. They also set CacheMode.REQUEST_FAILED_READ_CACHE, so a cached
 * response can arrive through onCacheSuccess, where it passes the same httpCode check as a fresh
 * one. Every method builds its own HttpParams and holds no state between calls; failures go to
 * onError with the response code and exception message.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

/**
 * Has no fields; each method's outcome depends only on its arguments and the server reply.
 */
public class PropertyMaintenanceBiz implements IPropertyMaintenanceBiz {
    /**
     * Sends the record's id with both assignee ids; on httpCode 200 the caller receives the whole
     * SimpleResponse rather than a data payload.
     */
    @Override
    public void assign(PropertyMaintenance propertyMaintenance, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", propertyMaintenance.getId());
        params.put("assignedEmployeeId", propertyMaintenance.getAssignedEmployeeId());
        params.put("assignedUserId", propertyMaintenance.getAssignedUserId());
        OkGo.<SimpleResponse>post("https://backend.example/v1/propertyMaintenance/assign")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> apiResponseResult) {
                        // SimpleResponse is checked through the same httpCode and msg fields as
                        // ApiResponse, so a non-200 body is reported as an error.
                        if (apiResponseResult.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponseResult.body());
                        } else {
                            infoCallback.onError(apiResponseResult.body().httpCode, apiResponseResult.body().msg);
                        }
                    }
                });
    }

    /**
     * The reason argument is sent under the key "remark", so the caller's free text is what the
     * server stores as the rejection remark.
     */
    @Override
    public void dismiss(String id, String reason, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("remark", reason);
        OkGo.<SimpleResponse>post("https://backend.example/v1/propertyMaintenance/reject")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }


                    @Override
                    public void onSuccess(Response<SimpleResponse> simpleResponseResult) {
                        // As in assign, success hands back the whole body, since there is no data
                        // field to unwrap.
                        if (simpleResponseResult.body().httpCode == 200) {
                            infoCallback.onSuccess(simpleResponseResult.body());
                        } else {
                            infoCallback.onError(simpleResponseResult.body().httpCode, simpleResponseResult.body().msg);
                        }
                    }
                });
    }

    /**
     * Builds a paged query for the list view; only the status filter depends on the record's
     * state, and every other field is put as given.
     */
    @Override
    public void findAll(PropertyMaintenance propertyMaintenance, final ResultCallback<PageResult<PropertyMaintenance>> infoCallback) {
        HttpParams params = new HttpParams();
        // When isFinished() is true, the fixed string "5,4" replaces getStatus(), which is then
        // ignored; otherwise getStatus() is sent unchanged.
        if (propertyMaintenance.isFinished()) {
            params.put("status", "5,4");
        } else {
            params.put("status", propertyMaintenance.getStatus());
        }
        params.put("communityId", propertyMaintenance.getCommunityId());
        params.put("assignedUserId", propertyMaintenance.getAssignedUserId());
        params.put("pageNum", propertyMaintenance.getPageNum());
        params.put("pageSize", propertyMaintenance.getPageSize());
        params.put("orderBy", propertyMaintenance.getOrderBy());
        params.put("asc", propertyMaintenance.isAsc());
        params.put("keyword", propertyMaintenance.getKeyword());
        // REQUEST_FAILED_READ_CACHE makes OkGo try the network first; if that fails, a cached
        // response can be delivered through onCacheSuccess instead.
        OkGo.<ApiResponse<PageResult<PropertyMaintenance>>>post("https://backend.example/v1/propertyMaintenance/read/pageWithForeignData")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<PropertyMaintenance>>>() {
                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<PropertyMaintenance>>> response) {
                        super.onCacheSuccess(response);
                        // data is read before the status test, but it is forwarded only when
                        // httpCode is 200.
                        PageResult<PropertyMaintenance> result = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<PropertyMaintenance>>> response) {
                        super.onError(response);
                        // On this path the code and message come from response.code() and
                        // response.getException(), never from an ApiResponse body.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<PropertyMaintenance>>> apiResponseApiResponseResult) {
                        // A fresh reply is handled the same way as a cached one: data on 200,
                        // otherwise the body's code and msg.
                        PageResult<PropertyMaintenance> result = apiResponseApiResponseResult.body().data;
                        if (apiResponseApiResponseResult.body().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.body().httpCode, apiResponseApiResponseResult.body().msg);
                        }
                    }
                });
    }

    /**
     * Fetches one record by id with the same cache fallback as findAll, so an offline detail view
     * can still show the last stored copy.
     */
    @Override
    public void findById(String id, final ResultCallback<PropertyMaintenance> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<ApiResponse<PropertyMaintenance>>post("https://backend.example/v1/propertyMaintenance/read/detail")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PropertyMaintenance>>() {
                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PropertyMaintenance>> response) {
                        // Same httpCode rule as for a fresh reply; the cached copy is unwrapped to
                        // its PropertyMaintenance data.
                        super.onCacheSuccess(response);
                        PropertyMaintenance result = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PropertyMaintenance>> response) {
                        super.onError(response);
                        // A failure with no cached copy to fall back on ends here, with the status
                        // and message taken from the failed response.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PropertyMaintenance>> apiResponseApiResponseResult) {
                        PropertyMaintenance result = apiResponseApiResponseResult.body().data;
                        if (apiResponseApiResponseResult.body().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.body().httpCode, apiResponseApiResponseResult.body().msg);
                        }
                    }
                });
    }

    /**
     * Posts the id and remark to finish the maintenance. On httpCode 200 the whole
     * ApiResponse<String> goes to the caller, who must read its data or msg.
     */
    @Override
    public void finish(PropertyMaintenance propertyMaintenance, final ResultCallback<ApiResponse<String>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", propertyMaintenance.getId());
        params.put("remark", propertyMaintenance.getRemark());
        OkGo.<ApiResponse<String>>post("https://backend.example/v1/propertyMaintenance/finishMaintenance")
                .params(params)
                .execute(new JsonCallback<ApiResponse<String>>() {

                    @Override
                    public void onError(Response<ApiResponse<String>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<String>> apiResponseApiResponseResult) {
                        // The check is on the body's httpCode, not the transport status, so a
                        // reply with transport status 200 can still be reported as an error.
                        if (apiResponseApiResponseResult.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponseApiResponseResult.body());
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.body().httpCode, apiResponseApiResponseResult.body().msg);
                        }
                    }
                });
    }

    /**
     * Sends only the id to the start endpoint; it uses no cache, so a failure always takes the
     * onError path.
     */
    @Override
    public void toDo(String id, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<SimpleResponse>post("https://backend.example/v1/propertyMaintenance/startMaintenance")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {

                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> apiResponseApiResponseResult) {
                        // A 200 body passes through whole as the success value; any other code
                        // forwards that code and msg.
                        if (apiResponseApiResponseResult.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponseApiResponseResult.body());
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.body().httpCode, apiResponseApiResponseResult.body().msg);
                        }
                    }
                });
    }
}

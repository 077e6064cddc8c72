package com.fennotor.intellectualpropertyan.ibiz.biz;

import c.d.a.a_2;
import c.d.a.c.b_2;
import c.d.a.k.c_2;
import c.d.a.k.e_2;

import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

public class PropertyMaintenanceBiz implements IPropertyMaintenanceBiz {
    /**
     * Puts the order id plus both the assignee's employee id and user id, each as read from the
     * bean, null or not.
     */
    @Override
    public void assign(PropertyMaintenance propertyMaintenance, final ResultCallback<SimpleResponse> infoCallback) {
        c_2 params = new c_2();
        params.put("id", propertyMaintenance.getId());
        params.put("assignedEmployeeId", propertyMaintenance.getAssignedEmployeeId());
        params.put("assignedUserId", propertyMaintenance.getAssignedUserId());
        a_2.<SimpleResponse>b("https://backend.example/v1/propertyMaintenance/assign")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(e_2<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<SimpleResponse> apiResponseResult) {
                        if (apiResponseResult.a().httpCode == 200) {
                            infoCallback.onSuccess(apiResponseResult.a());
                        } else {
                            infoCallback.onError(apiResponseResult.a().httpCode, apiResponseResult.a().msg);
                        }
                    }
                });
    }

    /**
     * The reason is sent under the "remark" key, the same key finish() uses for its remark.
     */
    @Override
    public void dismiss(String id, String reason, final ResultCallback<SimpleResponse> infoCallback) {
        c_2 params = new c_2();
        params.put("id", id);
        params.put("remark", reason);
        a_2.<SimpleResponse>b("https://backend.example/v1/propertyMaintenance/reject")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(e_2<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }


                    @Override
                    public void onSuccess(e_2<SimpleResponse> simpleResponseResult) {
                        if (simpleResponseResult.a().httpCode == 200) {
                            infoCallback.onSuccess(simpleResponseResult.a());
                        } else {
                            infoCallback.onError(simpleResponseResult.a().httpCode, simpleResponseResult.a().msg);
                        }
                    }
                });
    }

    @Override
    public void findAll(PropertyMaintenance propertyMaintenance, final ResultCallback<PageResult<PropertyMaintenance>> infoCallback) {
        c_2 params = new c_2();
        // For a finished query, getStatus() is ignored and the fixed list "5,4" is sent as the
        // status filter. Only unfinished queries use the bean's own status.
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
        // Bodies served from cache arrive through onCacheSuccess, which applies the same httpCode
        // check as onSuccess. A cached body with a non-200 code therefore still ends in onError.
        a_2.<ApiResponse<PageResult<PropertyMaintenance>>>b("https://backend.example/v1/propertyMaintenance/read/pageWithForeignData")
                .cacheMode(b_2.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<PropertyMaintenance>>>() {
                    @Override
                    public void onCacheSuccess(e_2<ApiResponse<PageResult<PropertyMaintenance>>> response) {
                        super.onCacheSuccess(response);
                        // data is read before the httpCode check but passed on only when the code
                        // is 200.
                        PageResult<PropertyMaintenance> result = response.a().data;
                        if (response.a().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }

                    @Override
                    public void onError(e_2<ApiResponse<PageResult<PropertyMaintenance>>> response) {
                        super.onError(response);
                        // On this path the code and message come from response.b() and
                        // response.c(), never from an ApiResponse body.
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<ApiResponse<PageResult<PropertyMaintenance>>> apiResponseApiResponseResult) {
                        PageResult<PropertyMaintenance> result = apiResponseApiResponseResult.a().data;
                        if (apiResponseApiResponseResult.a().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.a().httpCode, apiResponseApiResponseResult.a().msg);
                        }
                    }
                });
    }

    @Override
    public void findById(String id, final ResultCallback<PropertyMaintenance> infoCallback) {
        c_2 params = new c_2();
        params.put("id", id);
        // Same cache handling as findAll: cached and network bodies both pass the same 200 check
        // before reaching onSuccess.
        a_2.<ApiResponse<PropertyMaintenance>>b("https://backend.example/v1/propertyMaintenance/read/detail")
                .cacheMode(b_2.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PropertyMaintenance>>() {
                    @Override
                    public void onCacheSuccess(e_2<ApiResponse<PropertyMaintenance>> response) {
                        super.onCacheSuccess(response);
                        PropertyMaintenance result = response.a().data;
                        if (response.a().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }

                    @Override
                    public void onError(e_2<ApiResponse<PropertyMaintenance>> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<ApiResponse<PropertyMaintenance>> apiResponseApiResponseResult) {
                        PropertyMaintenance result = apiResponseApiResponseResult.a().data;
                        if (apiResponseApiResponseResult.a().httpCode == 200) {
                            infoCallback.onSuccess(result);
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.a().httpCode, apiResponseApiResponseResult.a().msg);
                        }
                    }
                });
    }

    /**
     * Marks the order finished with the bean's remark. The callback type is ApiResponse<String>,
     * so the caller gets the whole envelope, including its data string, rather than a
     * SimpleResponse.
     */
    @Override
    public void finish(PropertyMaintenance propertyMaintenance, final ResultCallback<ApiResponse<String>> infoCallback) {
        c_2 params = new c_2();
        params.put("id", propertyMaintenance.getId());
        params.put("remark", propertyMaintenance.getRemark());
        a_2.<ApiResponse<String>>b("https://backend.example/v1/propertyMaintenance/finishMaintenance")
                .params(params)
                .execute(new JsonCallback<ApiResponse<String>>() {

                    @Override
                    public void onError(e_2<ApiResponse<String>> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<ApiResponse<String>> apiResponseApiResponseResult) {
                        // The full envelope is forwarded, matching the callback's
                        // ApiResponse<String> type.
                        if (apiResponseApiResponseResult.a().httpCode == 200) {
                            infoCallback.onSuccess(apiResponseApiResponseResult.a());
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.a().httpCode, apiResponseApiResponseResult.a().msg);
                        }
                    }
                });
    }

    /**
     * Starts work on the order with the given id. Only the id is sent, and the whole
     * SimpleResponse reaches onSuccess.
     */
    @Override
    public void toDo(String id, final ResultCallback<SimpleResponse> infoCallback) {
        c_2 params = new c_2();
        params.put("id", id);
        a_2.<SimpleResponse>b("https://backend.example/v1/propertyMaintenance/startMaintenance")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {

                    @Override
                    public void onError(e_2<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<SimpleResponse> apiResponseApiResponseResult) {
                        if (apiResponseApiResponseResult.a().httpCode == 200) {
                            infoCallback.onSuccess(apiResponseApiResponseResult.a());
                        } else {
                            infoCallback.onError(apiResponseApiResponseResult.a().httpCode, apiResponseApiResponseResult.a().msg);
                        }
                    }
                });
    }
}

/*
 * Wraps the create, delete, paged search, detail and update requests for buildings as asynchronous
 * HTTP POSTs whose outcome is reported through a ResultCallback. Each method copies fields of a
 * Building, or a bare id, into HttpParams and posts them. In onSuccess only a body httpCode of 200
 * counts as success; any other code goes to onError with the body's msg. Transport failures go to
 * onError with the response code and the exception message. The write calls return the whole
 * SimpleResponse, while the reads unwrap the data field of an ApiResponse. Only the paged search
 * sets a cache mode and handles onCacheSuccess.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

public class BuildingBiz implements IBuildingBiz {

    /**
     * Sends the same seven fields as update but no id. The result carries no new building, only
     * the SimpleResponse status.
     */
    @Override
    public void add(Building building, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("communityId", building.getCommunityId());
        params.put("code", building.getCode());
        params.put("propertyRightYears", building.getPropertyRightYears());
        params.put("deliverHouseTime", building.getDeliverHouseTime());
        params.put("openingTime", building.getOpeningTime());
        params.put("longitude", building.getLongitude());
        params.put("latitude", building.getLatitude());

        OkGo.<SimpleResponse>post("https://api.property-app.example/v1/building/add")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        // The base JsonCallback's onError runs first, and then the failure is
                        // forwarded to the caller.
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse apiResponse = response.body();
                        // The whole SimpleResponse is passed on rather than a data field, so the
                        // caller also receives httpCode and msg on success.
                        if (apiResponse.httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Only the building's id is sent, and every other field of the argument is ignored.
     */
    @Override
    public void del(Building building, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", building.getId());

        OkGo.<SimpleResponse>post("https://api.property-app.example/v1/building/delete")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse apiResponse = response.body();
                        if (apiResponse.httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Paging, sorting and the keyword are read from the Building argument itself. The caller
     * therefore sets pageNum, pageSize, orderBy, asc and keyword on a Building before calling.
     * These values are posted unchanged, with no defaults or range checks here.
     */
    @Override
    public void findAll(Building building, final ResultCallback<PageResult<Building>> pageInfoCallback) {
        HttpParams params = new HttpParams();
        params.put("communityId", building.getCommunityId());
        params.put("pageNum", building.getPageNum());
        params.put("pageSize", building.getPageSize());
        params.put("orderBy", building.getOrderBy());
        params.put("asc", building.isAsc());
        params.put("keyword", building.getKeyword());

        // REQUEST_FAILED_READ_CACHE tries the network first and may fall back to a stored copy
        // when the request fails. That fallback is why onCacheSuccess is overridden below.
        OkGo.<ApiResponse<PageResult<Building>>>post("https://api.property-app.example/v1/building/read/page")
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback<ApiResponse<PageResult<Building>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<Building>>> response) {
                        super.onError(response);
                        pageInfoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Building>>> response) {
                        // data is read before the status check. On a non-200 code it is simply
                        // discarded.
                        PageResult<Building> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            pageInfoCallback.onSuccess(apiResponse);
                        } else {
                            pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<Building>>> response) {
                        // Cached pages pass the same httpCode test and reach onSuccess. A list may
                        // therefore show stored data without the caller being told it came from
                        // the cache.
                        super.onCacheSuccess(response);
                        PageResult<Building> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            pageInfoCallback.onSuccess(apiResponse);
                        } else {
                            pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Takes a bare id string instead of a Building. No cache mode is set, so a failed request
     * produces onError only.
     */
    @Override
    public void findById(String id, final ResultCallback<Building> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);

        OkGo.<ApiResponse<Building>>post("https://api.property-app.example/v1/building/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<Building>>() {
                    @Override
                    public void onError(Response<ApiResponse<Building>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<Building>> response) {
                        Building apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Sends the id together with the same seven fields that add sends, so the request describes
     * the whole building rather than only the changed fields.
     */
    @Override
    public void update(Building building, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", building.getId());
        params.put("communityId", building.getCommunityId());
        params.put("code", building.getCode());
        params.put("propertyRightYears", building.getPropertyRightYears());
        params.put("deliverHouseTime", building.getDeliverHouseTime());
        params.put("openingTime", building.getOpeningTime());
        params.put("longitude", building.getLongitude());
        params.put("latitude", building.getLatitude());

        OkGo.<SimpleResponse>post("https://api.property-app.example/v1/building/update")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse apiResponse = response.body();
                        if (apiResponse.httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

/*
 * Wraps the create, delete, paged search, detail and update requests for building units as
 * asynchronous HTTP POSTs reported through a ResultCallback. Each method fills HttpParams from a
 * BuildingUnit, or a bare id, and posts them. In onSuccess only a body httpCode of 200 is a
 * success; any other code is forwarded with the body's msg, and transport failures with the
 * response code and exception message. Write calls hand back the whole SimpleResponse, and reads
 * unwrap the data of an ApiResponse. Only the paged search uses REQUEST_FAILED_READ_CACHE, so only
 * it also reports results through onCacheSuccess.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

public class BuildingUnitBiz implements IBuildingUnitBiz {
    /**
     * Sends buildingId, code, totalFloor, eachFloorHouseholds and the lift flag. communityId is
     * not sent here, even though findAll sends it.
     */
    @Override
    public void add(BuildingUnit buildingUnit, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("buildingId", buildingUnit.getBuildingId());
        params.put("code", buildingUnit.getCode());
        params.put("totalFloor", buildingUnit.getTotalFloor());
        params.put("eachFloorHouseholds", buildingUnit.getEachFloorHouseholds());
        params.put("lift", buildingUnit.isLift());

        OkGo.<SimpleResponse>post("https://api.property-app.example/v1/buildingUnit/add")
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
                        // The full SimpleResponse is returned, so success still carries the
                        // server's httpCode and msg.
                        if (apiResponse.httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Only the unit's id is posted, and the rest of the argument is ignored.
     */
    @Override
    public void del(BuildingUnit buildingUnit, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", buildingUnit.getId());

        OkGo.<SimpleResponse>post("https://api.property-app.example/v1/buildingUnit/delete")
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
     * Filters by both buildingId and communityId, and takes paging, sort order and keyword from
     * the same BuildingUnit. All of these are posted as given, with no defaults or checks here.
     */
    @Override
    public void findAll(BuildingUnit buildingUnit, final ResultCallback<PageResult<BuildingUnit>> pageInfoCallback) {
        HttpParams params = new HttpParams();
        params.put("buildingId", buildingUnit.getBuildingId());
        params.put("communityId", buildingUnit.getCommunityId());
        params.put("pageNum", buildingUnit.getPageNum());
        params.put("pageSize", buildingUnit.getPageSize());
        params.put("orderBy", buildingUnit.getOrderBy());
        params.put("asc", buildingUnit.isAsc());
        params.put("keyword", buildingUnit.getKeyword());

        // cacheMode is set before params here, while the building search sets it after. The
        // builder keeps both settings either way. With REQUEST_FAILED_READ_CACHE a failed request
        // may be answered from a stored copy through onCacheSuccess.
        OkGo.<ApiResponse<PageResult<BuildingUnit>>>post("https://api.property-app.example/v1/buildingUnit/read/pageWithForeignData")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<BuildingUnit>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<BuildingUnit>>> response) {
                        super.onError(response);
                        pageInfoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<BuildingUnit>>> response) {
                        // The page is taken from data before httpCode is tested. A non-200 reply
                        // discards it and reports the code and msg instead.
                        PageResult<BuildingUnit> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            pageInfoCallback.onSuccess(apiResponse);
                        } else {
                            pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<BuildingUnit>>> response) {
                        // A cached page goes through the same test and is delivered by onSuccess,
                        // so the caller cannot tell it apart from a fresh page.
                        super.onCacheSuccess(response);
                        PageResult<BuildingUnit> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            pageInfoCallback.onSuccess(apiResponse);
                        } else {
                            pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Looks up one unit by a bare id string. Without a cache mode, a failure reaches the caller
     * only through onError.
     */
    @Override
    public void findById(String id, final ResultCallback<BuildingUnit> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);

        OkGo.<ApiResponse<BuildingUnit>>post("https://api.property-app.example/v1/buildingUnit/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<BuildingUnit>>() {
                    @Override
                    public void onError(Response<ApiResponse<BuildingUnit>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<BuildingUnit>> response) {
                        BuildingUnit apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Posts the id together with all five fields that add sends, so the request carries the whole
     * unit rather than only the changed fields.
     */
    @Override
    public void update(BuildingUnit buildingUnit, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", buildingUnit.getId());
        params.put("buildingId", buildingUnit.getBuildingId());
        params.put("code", buildingUnit.getCode());
        params.put("totalFloor", buildingUnit.getTotalFloor());
        params.put("eachFloorHouseholds", buildingUnit.getEachFloorHouseholds());
        params.put("lift", buildingUnit.isLift());

        OkGo.<SimpleResponse>post("https://api.property-app.example/v1/buildingUnit/update")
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
                            // apiResponse is the same object as response.body(), so this error
                            // path reports the same code and msg as the other methods.
                            infoCallback.onError(response.body().httpCode, apiResponse.msg);
                        }
                    }
                });
    }
}

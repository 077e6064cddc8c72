/*
 * Sends property-owner requests to the remote API through OkGo and reports each outcome to a
 * ResultCallback supplied by the caller. Each method copies the fields it needs from its arguments
 * into HttpParams, posts them to one endpoint, and hands the parsed JSON to an anonymous
 * JsonCallback. That callback routes results three ways. An envelope httpCode of 200 goes to
 * onSuccess, any other envelope code goes to onError with the server's msg, and a failed request
 * goes to onError with the HTTP status and exception text. The two read methods also accept a
 * stored reply when the network fails. No fields are kept, so the methods can be called in any
 * order.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerStatistic;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

public class ProperyOwnerBiz implements IPropertyOwnerBiz {

    /**
     * Creates an owner record attached to one house, located by its community, building and unit
     * ids. No id is sent here, unlike update.
     */
    @Override
    public void add(PropertyOwner propertyOwner, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        // The location ids are copied straight from the bean with no check here, so the caller
        // must have filled them in.
        params.put("communityId", propertyOwner.getCommunityId());
        params.put("buildingId", propertyOwner.getBuildingId());
        params.put("buildingUnitId", propertyOwner.getBuildingUnitId());
        params.put("houseId", propertyOwner.getHouseId());
        params.put("name", propertyOwner.getName());
        // A null sex or propertyOwnerType (nothing picked) is not sent.
        params.put("sex", propertyOwner.getSex());
        params.put("telephone", propertyOwner.getTelephone());
        params.put("propertyOwnerType", propertyOwner.getPropertyOwnerType());
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwner/add").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                // httpCode is the status inside the JSON envelope, not the HTTP status. A reply
                // that arrives fine at transport level can still carry a non-200 httpCode, which
                // goes to onError with the server's msg.
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body());
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            // Reached when the request or its JSON conversion fails. The caller then gets
            // response.code(), the HTTP status, and the exception message instead of an envelope
            // code and msg.
            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Sends the same fields as add plus id, which selects the record. Every field is sent on each
     * update, whether or not it changed.
     */
    @Override
    public void update(PropertyOwner propertyOwner, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", propertyOwner.getId());
        params.put("communityId", propertyOwner.getCommunityId());
        params.put("buildingId", propertyOwner.getBuildingId());
        params.put("buildingUnitId", propertyOwner.getBuildingUnitId());
        params.put("houseId", propertyOwner.getHouseId());
        params.put("name", propertyOwner.getName());
        params.put("sex", propertyOwner.getSex());
        params.put("telephone", propertyOwner.getTelephone());
        params.put("propertyOwnerType", propertyOwner.getPropertyOwnerType());
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwner/update").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().httpCode == 200) {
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

    /**
     * Fetches owner-authentication statistics for one reference, given by its type and id, within
     * a company. Unlike the write calls, it passes the caller only the unwrapped data page, not
     * the whole envelope.
     */
    @Override
    public void findStatisticAuthentication(PropertyOwnerStatistic statistic, ResultCallback<PageResult<PropertyOwnerStatistic>> infoCallback) {
        HttpParams params = new HttpParams();
        // intValue() unboxes the wrapper, so referenceType must be non-null. If it is null, a
        // NullPointerException is thrown before any request is sent.
        params.put("referenceType", statistic.getReferenceType().intValue());
        params.put("referenceId", statistic.getReferenceId());
        params.put("companyId", statistic.getCompanyId());
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwnerStatistic/read/statisticPage").params(params)).execute(new JsonCallback<ApiResponse<PageResult<PropertyOwnerStatistic>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<PageResult<PropertyOwnerStatistic>>> response) {
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body().data);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onError(Response<ApiResponse<PageResult<PropertyOwnerStatistic>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Approves the authentication tied to a message record. The id argument is sent as
     * messageRecordId, not as an owner id.
     */
    @Override
    public void agreeApproval(String id, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("messageRecordId", id);
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwner/authenticationFromMessage").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().httpCode == 200) {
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

    /**
     * The rejecting counterpart of agreeApproval for the same message record. The reason text is
     * sent as given.
     */
    @Override
    public void rejectApproval(String id, String reason, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("messageRecordId", id);
        params.put("reason", reason);
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwner/rejectAuthenticationFromMessage").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().httpCode == 200) {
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

    /**
     * Deletes by id alone; the other bean fields are not read, so a bean holding just the id is
     * enough.
     */
    @Override
    public void del(PropertyOwner propertyOwner, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", propertyOwner.getId());
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwner/delete").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().httpCode == 200) {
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

    /**
     * Reads one page of owners filtered by location ids and keyword, sorted by orderBy and asc.
     * pageNum and pageSize are sent as-is, so the server decides which rows make up that page.
     */
    @Override
    public void findAll(PropertyOwner propertyOwner, ResultCallback<PageResult<PropertyOwner>> pageInfoCallback) {
        HttpParams params = new HttpParams();
        params.put("houseId", propertyOwner.getHouseId());
        params.put("communityId", propertyOwner.getCommunityId());
        params.put("buildingId", propertyOwner.getBuildingId());
        params.put("buildingUnitId", propertyOwner.getBuildingUnitId());
        params.put("pageNum",propertyOwner.getPageNum());
        params.put("pageSize",propertyOwner.getPageSize());
        params.put("orderBy",propertyOwner.getOrderBy());
        params.put("asc",propertyOwner.isAsc());
        params.put("keyword",propertyOwner.getKeyword());
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwner/read/pageWithForeignData").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).params(params)).execute(new JsonCallback<ApiResponse<PageResult<PropertyOwner>>>() {
            // Fresh network replies arrive here; stored replies arrive in onCacheSuccess below.
            @Override
            public void onSuccess(Response<ApiResponse<PageResult<PropertyOwner>>> response) {
                // data is read before the status check. On a non-200 envelope it is not passed on;
                // only httpCode and msg reach the caller.
                PageResult<PropertyOwner> propertyOwnerPageResult = response.body().data;
                if (response.body().httpCode == 200) {
                    pageInfoCallback.onSuccess(propertyOwnerPageResult);
                } else {
                    pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }
            // With REQUEST_FAILED_READ_CACHE, OkGo tries the network first and can deliver a
            // stored reply for the same request here when that fails. The stored envelope passes
            // the same 200 check, so the caller cannot tell it from a fresh page.
            @Override
            public void onCacheSuccess(Response<ApiResponse<PageResult<PropertyOwner>>> response) {
                super.onCacheSuccess(response);
                PageResult<PropertyOwner> propertyOwnerPageResult = response.body().data;
                if (response.body().httpCode == 200) {
                    pageInfoCallback.onSuccess(propertyOwnerPageResult);
                } else {
                    pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onError(Response<ApiResponse<PageResult<PropertyOwner>>> response) {
                super.onError(response);
                pageInfoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Loads one owner's detail by id. Like findAll, it falls back to a stored copy when the
     * network request fails.
     */
    @Override
    public void findById(String id, ResultCallback<PropertyOwner> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        ((PostRequest) OkGo.post("https://api.property.example/v1/propertyOwner/read/detail").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).params(params)).execute(new JsonCallback<ApiResponse<PropertyOwner>>() {
            @Override
            public void onSuccess(Response<ApiResponse<PropertyOwner>> response) {
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body().data);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onCacheSuccess(Response<ApiResponse<PropertyOwner>> response) {
                super.onCacheSuccess(response);
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body().data);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            // Ends here when no reply can be delivered. The caller gets the transport status and
            // exception text, with no owner object.
            @Override
            public void onError(Response<ApiResponse<PropertyOwner>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}

/*
 * Wraps the house endpoints: create, delete, update, detail lookup, paged listing, statistics and
 * lookup by owner phone. Each method copies the fields it needs from its argument into form
 * parameters, posts them asynchronously with OkGo and reports through the caller's ResultCallback;
 * no state is kept between calls. Write operations pass the whole SimpleResponse back, while reads
 * unwrap the data field of an ApiResponse. The paged listing and the phone lookup use a cache mode
 * that can answer from a stored reply when the network request fails, and their cache handlers
 * apply the same httpCode check as their network handlers.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.model.HouseStatistic;
import com.fennotor.intellectualpropertyan.ibiz.IHouseBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

import java.util.List;

public class HouseBiz implements IHouseBiz {

    /**
     * Creates a house from the descriptive fields of the House argument; the id is left out, which
     * is the only difference from the key set that update sends.
     */
    @Override
    public void add(House house, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();

        // This key list must stay in step with update, which posts the same keys plus id; a key
        // added here and not there could be set on creation but never changed later.
        params.put("communityId", house.getCommunityId());
        params.put("buildingId", house.getBuildingId());
        params.put("buildingUnitId", house.getBuildingUnitId());
        params.put("floor", house.getFloor());
        params.put("code", house.getCode());
        params.put("poolFee", house.getPoolFee());
        params.put("managementFeePerSquare", house.getManagementFeePerSquare());
        params.put("houseArea", house.getHouseArea());
        params.put("bedRoomCount", house.getBedRoomCount());
        params.put("livingRoomCount", house.getLivingRoomCount());
        params.put("bathRoomCount", house.getBathRoomCount());
        params.put("kitchenCount", house.getKitchenCount());
        params.put("houseType", house.getHouseType());
        params.put("houseUsage", house.getHouseUsage());
        params.put("roomRate", house.getRoomRate());
        params.put("decorationSituation", house.getDecorationSituation());
        // checkInTime is passed in whatever form getCheckInTime returns; no conversion happens
        // here.
        params.put("checkInTime", house.getCheckInTime());
        OkGo.<SimpleResponse>post("https://api.property-service.example/v1/house/add")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        // The status comes from the response object and the message from its
                        // exception; super.onError runs first so the shared JsonCallback handling
                        // also sees the failure.
                        infoCallback.onError(response.code(), response.getException().getMessage());

                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();

                        // The SimpleResponse is passed on whole on success, so callers can read
                        // its msg or other fields; for any other body code only that code and msg
                        // go to onError.
                        if (simpleResponse.httpCode == 200) {
                            infoCallback.onSuccess(simpleResponse);

                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Deletes by id only; every other House field is ignored.
     */
    @Override
    public void del(House house, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();

        params.put("id", house.getId());
        OkGo.<SimpleResponse>post("https://api.property-service.example/v1/house/delete")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());

                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();

                        // The same 200 check as add applies, so a delete the server refuses
                        // reaches the caller as an error carrying the server's own code.
                        if (simpleResponse.httpCode == 200) {
                            infoCallback.onSuccess(simpleResponse);

                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Lists one page of houses together with their related data, filtered by community, building
     * and unit and optionally by keyword; paging and ordering come from the same House argument.
     */
    @Override
    public void findAll(House house, ResultCallback<PageResult<House>> infoCallback) {
        HttpParams params = new HttpParams();

        params.put("communityId", house.getCommunityId());
        params.put("buildingId", house.getBuildingId());
        params.put("buildingUnitId", house.getBuildingUnitId());
        // pageNum and pageSize are forwarded as given, so pageNum 3 with pageSize 20 requests
        // houses 41 to 60 of the filtered set.
        params.put("pageNum", house.getPageNum());
        params.put("pageSize", house.getPageSize());
        params.put("orderBy", house.getOrderBy());
        params.put("asc", house.isAsc());
        params.put("keyword", house.getKeyword());

        // With REQUEST_FAILED_READ_CACHE OkGo tries the network first and, if that request fails
        // and a stored reply for the same request exists, delivers the stored one through
        // onCacheSuccess.
        OkGo.<ApiResponse<PageResult<House>>>post("https://api.property-service.example/v1/house/read/pageWithForeignData")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<House>>>() {
                    // Cached replies get the same httpCode check as live ones, so a stored error
                    // body still goes to onError rather than onSuccess.
                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<House>>> response) {
                        super.onCacheSuccess(response);
                        // data is read before the code check but is only handed on when httpCode
                        // is 200.
                        PageResult<House> houses = response.body().data;

                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(houses);

                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<House>>> response) {
                        super.onError(response);
                        // The status comes from the response object and the message from its
                        // exception, not from any body code.
                        infoCallback.onError(response.code(), response.getException().getMessage());

                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<House>>> response) {
                        // A live reply takes the same path as a cached one: unwrap data, then
                        // forward it only on body code 200.
                        PageResult<House> houses = response.body().data;

                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(houses);

                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Loads the detail of one house from its id string and hands back the unwrapped House rather
     * than the envelope.
     */
    @Override
    public void findById(String houseId, ResultCallback<House> infoCallback) {
        HttpParams params = new HttpParams();

        params.put("id", houseId);

        OkGo.<ApiResponse<House>>post("https://api.property-service.example/v1/house/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<House>>() {
                    @Override
                    public void onError(Response<ApiResponse<House>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());

                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<House>> response) {
                        // A body code other than 200 means the caller never receives a House, only
                        // the code and message.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);

                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Sends the same field set as add plus the id that selects the house to overwrite; every field
     * is put each time, not only the changed ones.
     */
    @Override
    public void update(House house, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();

        // The id is the only key that update sends and add does not.
        params.put("id", house.getId());
        params.put("communityId", house.getCommunityId());
        params.put("buildingId", house.getBuildingId());
        params.put("buildingUnitId", house.getBuildingUnitId());
        params.put("floor", house.getFloor());
        params.put("code", house.getCode());
        params.put("poolFee", house.getPoolFee());
        params.put("managementFeePerSquare", house.getManagementFeePerSquare());
        params.put("houseArea", house.getHouseArea());
        params.put("bedRoomCount", house.getBedRoomCount());
        params.put("livingRoomCount", house.getLivingRoomCount());
        params.put("bathRoomCount", house.getBathRoomCount());
        params.put("kitchenCount", house.getKitchenCount());
        params.put("houseType", house.getHouseType());
        params.put("houseUsage", house.getHouseUsage());
        params.put("roomRate", house.getRoomRate());
        params.put("decorationSituation", house.getDecorationSituation());
        params.put("checkInTime", house.getCheckInTime());
        OkGo.<SimpleResponse>post("https://api.property-service.example/v1/house/update")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());

                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();

                        if (simpleResponse.httpCode == 200) {
                            // On success the caller gets the whole SimpleResponse, as with add and
                            // del.
                            infoCallback.onSuccess(simpleResponse);

                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Fetches house statistics for a reference, given by its type and id, within a company. No
     * paging fields are sent even though a PageResult comes back.
     */
    @Override
    public void findStatistic(HouseStatistic statistic, ResultCallback<PageResult<HouseStatistic>> infoCallback) {
        HttpParams params = new HttpParams();

        params.put("referenceType", statistic.getReferenceType());
        params.put("referenceId", statistic.getReferenceId());
        params.put("companyId", statistic.getCompanyId());
        OkGo.<ApiResponse<PageResult<HouseStatistic>>>post("https://api.property-service.example/v1/houseStatistic/read/page")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<HouseStatistic>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<HouseStatistic>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());

                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<HouseStatistic>>> response) {
                        if (response.body().httpCode == 200) {
                            // Only the PageResult inside the envelope is forwarded, and only on
                            // body code 200.
                            infoCallback.onSuccess(response.body().data);

                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Finds the houses tied to an owner by community, telephone and user id, and returns a plain
     * list rather than a page.
     */
    @Override
    public void queryForAllByPhone(House house, ResultCallback<List<House>> infoCallback) {
        HttpParams params = new HttpParams();

        params.put("communityId", house.getCommunityId());
        // The phone number is read through getTel but sent under the key telephone.
        params.put("telephone", house.getTel());
        params.put("userId", house.getUserId());

        // Uses the same network-first, cache-on-failure mode as findAll, so a list fetched earlier
        // can still be delivered when the request fails.
        OkGo.<ApiResponse<List<House>>>post("https://api.property-service.example/v1/house/read/listByPropwertyOwnerParam")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<List<House>>>() {
                    // Applies the same body check as onSuccess, so cached error bodies are
                    // reported as errors.
                    @Override
                    public void onCacheSuccess(Response<ApiResponse<List<House>>> response) {
                        super.onCacheSuccess(response);
                        List<House> houses = response.body().data;

                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(houses);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<List<House>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());

                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<List<House>>> response) {
                        // A live reply is checked exactly like a cached one; a caller cannot tell
                        // from the callback which source answered.
                        List<House> houses = response.body().data;

                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(houses);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

/*
 * Sends the vehicle queries and edits of IVehicleBiz as OkGo POST requests and reports each
 * outcome to the caller's ResultCallback. Every method follows the same path. It copies fields
 * from the given bean or id into HttpParams and posts them to one endpoint. In the JsonCallback it
 * then splits the delivered body by the body's own httpCode field: 200 goes to onSuccess, and
 * anything else goes to onError with the body's msg. Transport failures reach onError with the
 * HTTP status and the exception message. The class keeps no fields, so calls share no state.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Vehicle;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.ibiz.IVehicleBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

/**
 * 车辆业务逻辑
 */

public class VehicleBiz implements IVehicleBiz {
    /**
     * Looks up the vehicles for one user and house. Only userId and houseId are sent, so no paging
     * or sorting values reach the server, and the result is the single PageResult carried in the
     * reply.
     */
    @Override
    public void findAll(Vehicle bean, final ResultCallback<PageResult<Vehicle>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("userId", bean.getUserId());
        params.put("houseId", bean.getHouseId());
        // This request alone sets REQUEST_FAILED_READ_CACHE. The network is tried first, and when
        // that fails OkGo can return a previously cached reply through onCacheSuccess.
        OkGo.<ApiResponse<PageResult<Vehicle>>>post("https://api.parking-service.example/v1/propertyOwnerVehicle/queryWithForeignData")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Vehicle>>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Vehicle>>> response) {
                        // The body's httpCode decides the outcome, not the HTTP status. For
                        // example, an HTTP 200 reply whose body has httpCode 500 ends in
                        // onError(500, msg). With httpCode 200 the data is forwarded as it is, so
                        // null data arrives as onSuccess(null).
                        PageResult<Vehicle> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<Vehicle>>> response) {
                        // super.onError runs before the caller is told, so JsonCallback's own
                        // failure handling happens first. The code passed on is the transport
                        // status from response.code(), not a body httpCode.
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<Vehicle>>> response) {
                        // A cached reply goes through the same httpCode check as a live one. The
                        // caller therefore cannot tell from the callback whether the data came
                        // from the network or from the cache.
                        super.onCacheSuccess(response);
                        PageResult<Vehicle> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Pages through the vehicles of a parking lot, filtered by the bean's fields. The optional
     * filters are added only when set, while paging, sorting and keyword values are put on every
     * call.
     */
    @Override
    public void findAllFixedVehicles(ParkingLotVehicle parkingLotVehicle, final ResultCallback<PageResult<ParkingLotVehicle>> infoCallback) {
        HttpParams params = new HttpParams();
        // Each time bound is sent only when it is nonzero. For example, expStartTime 0
        // with a nonzero expEndTime sends only expEndTime.
        if (parkingLotVehicle.getExpEndTime() != 0) {
            params.put("expEndTime", parkingLotVehicle.getExpEndTime());
        }
        if (parkingLotVehicle.getExpStartTime() != 0) {
            params.put("expStartTime", parkingLotVehicle.getExpStartTime());
        }
        // addMethod and parkingType use -1 to mean unset. With parkingType -1 the key is left out
        // of the request, while 0 or any other value is sent as given.
        if (parkingLotVehicle.getAddMethod() != -1){
            params.put("addMethod", parkingLotVehicle.getAddMethod());
        }
        // These fields are put without any check, so a null plate number or keyword is handed to
        // HttpParams as it is. Nothing here defaults pageNum or pageSize, so the caller must set
        // them.
        params.put("plateNumber", parkingLotVehicle.getPlateNumber());
        params.put("parkingLotType", parkingLotVehicle.getParkingLotType());
        params.put("parkingLotId", parkingLotVehicle.getParkingLotId());
        if (parkingLotVehicle.getParkingType() != -1) {
            params.put("parkingType", parkingLotVehicle.getParkingType());
        }
        params.put("parkingId", parkingLotVehicle.getParkingId());
        params.put("userId", parkingLotVehicle.getUserId());
        params.put("pageNum", parkingLotVehicle.getPageNum());
        params.put("pageSize", parkingLotVehicle.getPageSize());
        params.put("orderBy", parkingLotVehicle.getOrderBy());
        params.put("asc", parkingLotVehicle.isAsc());
        params.put("keyword", parkingLotVehicle.getKeyword());
        OkGo.<ApiResponse<PageResult<ParkingLotVehicle>>>post("https://api.parking-service.example/v1/parkingLotVehicle/read/pageWithForeignData")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<ParkingLotVehicle>>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<ParkingLotVehicle>>> response) {
                        // Same httpCode split as findAll. This request has no cache callback, so
                        // only this method and onError report back.
                        PageResult<ParkingLotVehicle> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<ParkingLotVehicle>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Fetches one parking-lot vehicle by its id string. When httpCode is 200 the body's data goes
     * straight to the caller as a single ParkingLotVehicle rather than a page.
     */
    @Override
    public void findById(String id, final ResultCallback<ParkingLotVehicle> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<ApiResponse<ParkingLotVehicle>>post("https://api.parking-service.example/v1/parkingLotVehicle/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<ParkingLotVehicle>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<ParkingLotVehicle>> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<ParkingLotVehicle>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Creates a fixed vehicle from every listed field of the bean. parkingType is sent even when
     * it is -1, unlike in findAllFixedVehicles. On success the caller receives the whole
     * SimpleResponse, not a data field.
     */
    @Override
    public void addFixedVehicles(ParkingLotVehicle vehicle, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("parkingLotType", vehicle.getParkingLotType());
        params.put("parkingLotId", vehicle.getParkingLotId());
        params.put("plateNumber", vehicle.getPlateNumber());
        params.put("parkingType", vehicle.getParkingType());
        params.put("parkingId", vehicle.getParkingId());
        params.put("startTime", vehicle.getStartTime());
        params.put("endTime", vehicle.getEndTime());
        params.put("ownerName", vehicle.getOwnerName());
        params.put("ownerTelephone", vehicle.getOwnerTelephone());
        // The value sent under allowedEntranceIds is whatever getAllowedParkingSystemLaneNos
        // returns.
        params.put("allowedEntranceIds", vehicle.getAllowedParkingSystemLaneNos());
        params.put("balance", vehicle.getBalance());
        params.put("remark", vehicle.getRemark());
        params.put("parkingGarageId", vehicle.getParkingGarageId());
        OkGo.<SimpleResponse>post("https://api.parking-service.example/v1/parkingLotVehicle/add")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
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
     * Apart from the added id key and the endpoint, this request carries the same parameters as
     * addFixedVehicles.
     */
    @Override
    public void updateFixedVehicles(ParkingLotVehicle vehicle, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", vehicle.getId());
        params.put("parkingLotType", vehicle.getParkingLotType());
        params.put("parkingLotId", vehicle.getParkingLotId());
        params.put("plateNumber", vehicle.getPlateNumber());
        params.put("parkingType", vehicle.getParkingType());
        params.put("parkingId", vehicle.getParkingId());
        params.put("startTime", vehicle.getStartTime());
        params.put("endTime", vehicle.getEndTime());
        params.put("ownerName", vehicle.getOwnerName());
        params.put("ownerTelephone", vehicle.getOwnerTelephone());
        params.put("allowedEntranceIds", vehicle.getAllowedParkingSystemLaneNos());
        params.put("balance", vehicle.getBalance());
        params.put("remark", vehicle.getRemark());
        params.put("parkingGarageId", vehicle.getParkingGarageId());
        OkGo.<SimpleResponse>post("https://api.parking-service.example/v1/parkingLotVehicle/update")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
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
     * Deletes by id alone. A body httpCode other than 200 is reported through onError even though
     * the HTTP exchange itself succeeded.
     */
    @Override
    public void delFiexdVehicle(String id, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<SimpleResponse>post("https://api.parking-service.example/v1/parkingLotVehicle/delete")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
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
}

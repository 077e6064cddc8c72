/*
 * Wraps the shared-parking order endpoints: recording a car entering or leaving, paging through
 * orders and loading one order's detail. Every method posts form parameters with OkGo and finishes
 * on the supplied ResultCallback under the same two-level rule. Transport failures report the HTTP
 * status and the exception message, and parsed bodies succeed only when their httpCode is 200. The
 * detail call also copies the envelope's timestamp onto the returned order, and the list call
 * sends one filter only under a condition.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingOrderBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

public class SharedParkingOrderBiz implements ISharedParkingOrderBiz {
    @Override
    public void carIn(String parkingId, String paramId, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // The argument named parkingId is sent as id and paramId as communityId, so callers must
        // pass the identifiers in that order.
        httpParams.put("id", parkingId);
        httpParams.put("communityId", paramId);
        OkGo.<SimpleResponse>post("https://api.service.example/v1/parkingSharingOrder/carIn")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        // A transport or parse failure reports the HTTP status and the attached
                        // exception's message instead of a server msg.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode == 200) {
                            // On success the whole SimpleResponse is returned, so the caller can
                            // still read its msg.
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    @Override
    public void carOut(final String parkingId, String paramId, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // carOut sends exactly the same two parameters as carIn and differs only in the endpoint
        // path, so the choice of method alone decides whether an entry or an exit is recorded.
        httpParams.put("id", parkingId);
        httpParams.put("communityId", paramId);
        OkGo.<SimpleResponse>post("https://api.service.example/v1/parkingSharingOrder/carOut")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        // As in carIn, a reply whose body httpCode is not 200 becomes onError
                        // carrying that code and the server's msg, even if the transport status
                        // was 200.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    @Override
    public void findAll(SharedParkingOrder sharedParkingOrder, final ResultCallback<PageResult<SharedParkingOrder>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", sharedParkingOrder.getUserId());
        // carUserNotFinish is sent only when it equals 1; any other value, such as 0, leaves the
        // parameter out, so the request carries no such filter.
        if (sharedParkingOrder.getCarUserNotFinish() == 1) {
            httpParams.put("carUserNotFinish", sharedParkingOrder.getCarUserNotFinish());
        }
        // today, communityId, the paging and sorting fields and keyword are sent as they are,
        // whatever their values.
        httpParams.put("today", sharedParkingOrder.getToday());
        httpParams.put("communityId", sharedParkingOrder.getCommunityId());
        httpParams.put("pageNum", sharedParkingOrder.getPageNum());
        httpParams.put("pageSize", sharedParkingOrder.getPageSize());
        httpParams.put("orderBy", sharedParkingOrder.getOrderBy());
        httpParams.put("asc", sharedParkingOrder.isAsc());
        httpParams.put("keyword", sharedParkingOrder.getKeyword());
        OkGo.<ApiResponse<PageResult<SharedParkingOrder>>>post("https://api.service.example/v1/parkingSharingOrder/read/page")
                .params(httpParams)

                .execute(new JsonCallback<ApiResponse<PageResult<SharedParkingOrder>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<SharedParkingOrder>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<SharedParkingOrder>>> response) {
                        if (response.body().httpCode == 200) {
                            // Only the PageResult from the envelope's data field reaches the
                            // caller.
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    @Override
    public void findById(String id, final ResultCallback<SharedParkingOrder> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        // The detail endpoint parses straight into SharedParkingOrder, the same type the list
        // returns.
        OkGo.<ApiResponse<SharedParkingOrder>>post("https://api.service.example/v1/parkingSharingOrder/read/detail")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<SharedParkingOrder>>() {
                    @Override
                    public void onError(Response<ApiResponse<SharedParkingOrder>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<SharedParkingOrder>> response) {
                        if (response.body().httpCode == 200) {
                            // The envelope's timestamp is written onto the order before it is
                            // handed on, so the caller receives the reply's time together with the
                            // order; this runs only on httpCode 200, where data is expected to be
                            // present.
                            response.body().data.setTimestamp(response.body().timestamp);
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            // Any other body code goes to onError with the server's code and msg,
                            // and no timestamp is copied.
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

/*
 * Wraps the shared-parking endpoints behind asynchronous calls that report through a
 * ResultCallback. Each method copies fields from its argument into form parameters, posts them
 * with OkGo and lets a JsonCallback parse the reply into the expected type. Transport failures
 * reach the caller's onError with the HTTP status code and the exception message. Parsed replies
 * are judged by the httpCode field inside the body, so a reply that arrived with transport status
 * 200 can still end in onError with the server's msg. No state is kept between calls.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.model.SharedParkingBo;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

import java.util.List;

/**
 * Description:共享车位
 */
public class SharedParkingBiz implements ISharedParkingBiz {
    @Override
    public void audit(SharedParking sharedParking, final ResultCallback<SimpleResponse> infoCallback) {
        // The audit sends the record's id, its user id and parking id, and the new status with an
        // opinion, so the caller must fill all of these on the SharedParking first.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", sharedParking.getId());
        httpParams.put("userId", sharedParking.getUserId());
        httpParams.put("status", sharedParking.getStatus());
        httpParams.put("opinion", sharedParking.getOpinion());
        httpParams.put("parkingId", sharedParking.getParkingId());
        OkGo.<SimpleResponse>post("https://api.service.example/v1/parkingSharing/audit")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        // This path covers network or parse failures: response.code() is the
                        // transport status, and the text is the message of the exception the
                        // library attached.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        // httpCode is the server's own result code in the JSON body, separate from
                        // the transport status, and only exactly 200 counts as success; a body
                        // with httpCode 403 goes to onError with 403 and the server's msg.
                        if (response.body().httpCode == 200) {
                            // SimpleResponse is both the parsed body and the success payload, so
                            // the caller gets the whole reply, including its msg.
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    @Override
    public void findAll(SharedParking sharedParking, final ResultCallback<PageResult<SharedParking>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("communityId", sharedParking.getCommunityId());
        // The list filter sends getStatusStr(), a string form of the status, whereas audit sends
        // getStatus().
        httpParams.put("status", sharedParking.getStatusStr());
        httpParams.put("useStatus", sharedParking.getUseStatus());
        // Paging and sorting come from the same bean: pageNum and pageSize pick the page, orderBy
        // and asc set the sort, and keyword is a free-text filter.
        httpParams.put("pageNum", sharedParking.getPageNum());
        httpParams.put("pageSize", sharedParking.getPageSize());
        httpParams.put("orderBy", sharedParking.getOrderBy());
        httpParams.put("asc", sharedParking.isAsc());
        httpParams.put("keyword", sharedParking.getKeyword());
        OkGo.<ApiResponse<PageResult<SharedParking>>>post("https://api.service.example/v1/parkingSharing/read/page")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<PageResult<SharedParking>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<SharedParking>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<SharedParking>>> response) {
                        if (response.body().httpCode == 200) {
                            // Only the PageResult inside the ApiResponse envelope is passed on, so
                            // on success the caller never sees the envelope's code or msg.
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    @Override
    public void findById(String id, final ResultCallback<SharedParkingBo> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        // The detail query parses into SharedParkingBo, a different type from the SharedParking
        // used for lists and audits.
        OkGo.<ApiResponse<SharedParkingBo>>post("https://api.service.example/v1/parkingSharing/queryInfo")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<SharedParkingBo>>() {
                    @Override
                    public void onError(Response<ApiResponse<SharedParkingBo>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<SharedParkingBo>> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    @Override
    public void findByParkingId(String parkingId, final ResultCallback<List<SharedParking>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // The status is fixed to the string 1, so only records with that status are requested for
        // the parking id, and callers cannot widen the query.
        httpParams.put("status", "1");
        httpParams.put("parkingId", parkingId);
        OkGo.<ApiResponse<List<SharedParking>>>post("https://api.service.example/v1/parkingSharing/read/listByParkingId")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<List<SharedParking>>>() {
                    @Override
                    public void onError(Response<ApiResponse<List<SharedParking>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<List<SharedParking>>> response) {
                        if (response.body().httpCode == 200) {
                            // The list is handed over as parsed from the data field, with no check
                            // for an empty or missing list.
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

/*
 * Sends parking-record queries to the backend through OkGo and hands the results to a
 * caller-supplied ResultCallback. Each method copies chosen fields of a ParkingRecord (or a bare
 * id) into a fresh HttpParams, posts it, and lets an anonymous JsonCallback sort the outcome. A
 * request failure goes to onError with response.code() and the exception message. A returned body
 * goes to onSuccess only when its httpCode is 200; otherwise onError gets the body's httpCode and
 * msg. Calls are asynchronous, so the callback fires after the method has returned.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.ibiz.IParkingRecordBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.net.JsonCallback;

import java.util.List;

/**
 * Holds no fields, so each call is independent and nothing carries over from an earlier request.
 */
public class ParkingRecordBiz implements IParkingRecordBiz {

    /**
     * Posts to the same statistic endpoint as statistics, but puts parkStatus even when
     * getParkStatusStr() is null, where statistics leaves the key out.
     */
    @Override
    public void carStatistic(ParkingRecord parkingRecord, final ResultCallback<List<ParkingRecord>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("parkingLotId", parkingRecord.getParkingLotId());
        params.put("parkStatus", parkingRecord.getParkStatusStr());
        // A time of 0 counts as unset and its key is left out; with fromTime 0 and toTime 5000,
        // only toTime=5000 is sent.
        if (parkingRecord.getToTime() != 0) {
            params.put("toTime", parkingRecord.getToTime());
        }
        if (parkingRecord.getFromTime() != 0) {
            params.put("fromTime", parkingRecord.getFromTime());
        }
        OkGo.<ApiResponse<List<ParkingRecord>>>post("https://backend.example/public/v1/parkingRecord/read/readInCarStatistic")
                .params(params)
                .execute(new JsonCallback<ApiResponse<List<ParkingRecord>>>() {

                    @Override
                    public void onError(Response<ApiResponse<List<ParkingRecord>>> response) {
                        super.onError(response);
                        // On this path the code and message come from response.code() and
                        // response.getException(), never from an ApiResponse body.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<List<ParkingRecord>>> result) {
                        // onSuccess means the request completed, but the body's httpCode is the
                        // backend's own status. A body with httpCode 500 and msg "x" therefore
                        // ends in infoCallback.onError(500, "x").
                        if (result.body().httpCode == 200) {
                            infoCallback.onSuccess(result.body().data);
                        } else {
                            infoCallback.onError(result.body().httpCode, result.body().msg);
                        }
                    }
                });
    }

    /**
     * Builds a paged, filtered query. The five identity and payment filters and the five paging
     * and sort fields are put even when null. The two time bounds are skipped when 0, and the four
     * string filters are skipped when null.
     */
    @Override
    public void findAll(ParkingRecord parkingRecord, final ResultCallback<PageResult<ParkingRecord>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("parkingLotId", parkingRecord.getParkingLotId());
        params.put("referenceId", parkingRecord.getReferenceId());
        params.put("paymentStatus", parkingRecord.getPaymentStatus());
        params.put("paymentMethod", parkingRecord.getPaymentMethod());
        params.put("plateNumber", parkingRecord.getPlateNumber());
        if (parkingRecord.getFromTime() != 0) {
            params.put("fromTime", parkingRecord.getFromTime());
        }
        if (parkingRecord.getToTime() != 0) {
            params.put("toTime", parkingRecord.getToTime());
        }
        // Null checks here drop the key rather than sending an empty filter, unlike referenceId or
        // plateNumber above, which are put unconditionally.
        if (parkingRecord.getParkingTypeStr() != null) {
            params.put("parkingType", parkingRecord.getParkingTypeStr());
        }
        if (parkingRecord.getParkStatusStr() != null) {
            params.put("parkStatus", parkingRecord.getParkStatusStr());
        }
        if (parkingRecord.getPayTimeInDay() != null) {
            params.put("payTimeInDay", parkingRecord.getPayTimeInDay());
        }
        if (parkingRecord.getEnterTimeInDay() != null) {
            params.put("enterTimeInDay", parkingRecord.getEnterTimeInDay());
        }
        // The ParkingRecord doubles as the page request: these paging, sort and keyword values are
        // always sent, whatever their contents.
        params.put("pageNum", parkingRecord.getPageNum());
        params.put("pageSize", parkingRecord.getPageSize());
        params.put("orderBy", parkingRecord.getOrderBy());
        params.put("asc", parkingRecord.isAsc());
        params.put("keyword", parkingRecord.getKeyword());

        OkGo.<ApiResponse<PageResult<ParkingRecord>>>post("https://backend.example/v1/parkingRecord/read/page")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<ParkingRecord>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<ParkingRecord>>> response) {
                        super.onError(response);
                        // Same failure path as carStatistic: the status code and message come from
                        // the failed response, not from a parsed body.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<ParkingRecord>>> result) {
                        // The PageResult in data is handed on untouched, so paging metadata such
                        // as totals is whatever the backend put there.
                        if (result.body().httpCode == 200) {
                            infoCallback.onSuccess(result.body().data);
                        } else {
                            infoCallback.onError(result.body().httpCode, result.body().msg);
                        }
                    }
                });
    }

    /**
     * Sends the id as the only parameter and, on httpCode 200, passes the single ParkingRecord
     * from body.data to the callback.
     */
    @Override
    public void findById(String id, final ResultCallback<ParkingRecord> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<ApiResponse<ParkingRecord>>post("https://backend.example/v1/parkingRecord/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<ParkingRecord>>() {
                    @Override
                    public void onError(Response<ApiResponse<ParkingRecord>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<ParkingRecord>> apiResponseResult) {
                        if (apiResponseResult.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponseResult.body().data);
                        } else {
                            infoCallback.onError(apiResponseResult.body().httpCode, apiResponseResult.body().msg);
                        }
                    }
                });
    }

    /**
     * Same endpoint and callback handling as carStatistic; the only difference is that parkStatus
     * is sent only when it is not null.
     */
    @Override
    public void statistics(ParkingRecord parkingRecord, final ResultCallback<List<ParkingRecord>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("parkingLotId", parkingRecord.getParkingLotId());
        if (parkingRecord.getParkStatusStr() != null) {
            params.put("parkStatus", parkingRecord.getParkStatusStr());
        }
        // 0 again means "no bound", so passing 0 for both times asks for statistics with no time
        // range.
        if (parkingRecord.getFromTime() != 0) {
            params.put("fromTime", parkingRecord.getFromTime());
        }
        if (parkingRecord.getToTime() != 0) {
            params.put("toTime", parkingRecord.getToTime());
        }
        OkGo.<ApiResponse<List<ParkingRecord>>>post("https://backend.example/public/v1/parkingRecord/read/readInCarStatistic")
                .params(params)
                .execute(new JsonCallback<ApiResponse<List<ParkingRecord>>>() {
                    @Override
                    public void onError(Response<ApiResponse<List<ParkingRecord>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<List<ParkingRecord>>> result) {
                        // A 200 body passes its List as-is; any other httpCode reports that code
                        // and msg instead of data.
                        if (result.body().httpCode == 200) {
                            infoCallback.onSuccess(result.body().data);
                        } else {
                            infoCallback.onError(result.body().httpCode, result.body().msg);
                        }
                    }
                });
    }
}

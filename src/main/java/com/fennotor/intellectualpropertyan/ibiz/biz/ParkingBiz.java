/*
 * Reads parking spaces from the server: a filtered page, a single space by id, and per-lot
 * statistics, each as one asynchronous GET whose envelope becomes ResultCallback calls. The page
 * and detail paths copy the envelope's timestamp onto the returned object before handing it on;
 * statistics passes its list through unchanged. No cache mode is set on these requests, so the
 * library's default applies, and the class keeps no state between calls.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.intellectualpropertyan.ibiz.IParkingBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

public class ParkingBiz implements IParkingBiz {

    @Override
    public void findAll(Parking entity, final ResultCallback<PageResult<Parking>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // a value of -1 leaves that filter out of the request
        if (entity.getUseStatus() != -1) {
            httpParams.put("useStatus", entity.getUseStatus());
        }
        // level is sent only for a positionType that is neither 0 nor -1. For example,
        // positionType 2 sends both positionType=2 and level, positionType 0 sends positionType=0
        // with no level, and -1 sends neither.
        if (entity.getPositionType() != 0 && entity.getPositionType() != -1) {
            httpParams.put("level", entity.getLevel());
        }
        if (entity.getPositionType() != -1) {
            httpParams.put("positionType", entity.getPositionType());
        }
        // A null or blank garage id leaves the garage filter off instead of sending an empty
        // value.
        if (StringUtils.isNotBlank(entity.getParkingGarageId())) {
            httpParams.put("parkingGarageId", entity.getParkingGarageId());
        }
        if (entity.getParkingLotType() != -1) {
            httpParams.put("parkingLotType", entity.getParkingLotType());
        }
        // The lot, paging, sort and keyword fields are always put, with no sentinel check,
        // whatever the entity holds.
        httpParams.put("parkingLotId", entity.getParkingLotId());
        httpParams.put("pageNum", entity.getPageNum());
        httpParams.put("pageSize", entity.getPageSize());
        httpParams.put("orderBy", entity.getOrderBy());
        httpParams.put("asc", entity.isAsc());
        httpParams.put("keyword", entity.getKeyword());
        OkGo.<ApiResponse<PageResult<Parking>>>get("https://api.app.example/v1/parking/read/page")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<PageResult<Parking>>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Parking>>> response) {
                        if (response.body().httpCode == 200) {
                            PageResult<Parking> data = response.body().data;
                            // The envelope's timestamp is copied onto the page so the caller
                            // receives it together with the data. This happens only on httpCode
                            // 200.
                            data.setTimestamp(response.body().timestamp);
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<Parking>>> response) {
                        // A transport or parsing failure has no envelope, so the HTTP status and
                        // the exception message are forwarded instead.
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    @Override
    public void findById(String id, final ResultCallback<Parking> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        OkGo.<ApiResponse<Parking>>get("https://api.app.example/v1/parking/read/detail")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<Parking>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<Parking>> response) {
                        if (response.body().httpCode == 200) {
                            // Makes the same timestamp copy as findAll, applied to the single
                            // Parking object before it is handed on.
                            response.body().data.setTimestamp(response.body().timestamp);
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<Parking>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Sends only the lot id and returns the server's statistics as a list of Parking objects, with
     * no timestamp copy.
     */
    @Override
    public void statistics(Parking parking, final ResultCallback<List<Parking>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("parkingLotId", parking.getParkingLotId());
        OkGo.<ApiResponse<List<Parking>>>get("https://api.app.example/public/v1/parking/read/readStatistic")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<List<Parking>>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<Parking>>> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<List<Parking>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }
}

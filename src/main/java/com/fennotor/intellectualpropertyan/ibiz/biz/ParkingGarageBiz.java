/*
 * Fetches one page of parking garages for a community. It sends the entity's community id, paging,
 * sort and keyword fields as GET parameters. An envelope with httpCode 200 is reported through
 * onSuccess with its page, any other code through onError with the envelope's msg, and a failed
 * request through onError with the status and the exception message.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.intellectualpropertyan.ibiz.IParkingGarageBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.net.JsonCallback;

public class ParkingGarageBiz implements IParkingGarageBiz {

    @Override
    public void findAll(ParkingGarage entity, final ResultCallback<PageResult<ParkingGarage>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("communityId", entity.getCommunityId());
        httpParams.put("pageNum", entity.getPageNum());
        httpParams.put("pageSize", entity.getPageSize());
        httpParams.put("orderBy", entity.getOrderBy());
        httpParams.put("asc", entity.isAsc());
        httpParams.put("keyword", entity.getKeyword());
        // No cache mode is set on this request, and unlike the parking-space page no timestamp is
        // copied, so the page reaches the caller exactly as parsed.
        OkGo.<ApiResponse<PageResult<ParkingGarage>>>get("https://api.app.example/v1/parkingGarage/read/page")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<PageResult<ParkingGarage>>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<ParkingGarage>>> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<ParkingGarage>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }
}

/*
 * Fetches the list of entrances for one parking lot, optionally narrowed to a single garage, and
 * delivers it as a List through the caller's ResultCallback. httpCode 200 is treated as success,
 * and any other code or a failed request is reported through onError.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Entrance;
import com.fennotor.intellectualpropertyan.ibiz.IEntranceBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

/**
 * 功能：进出口
 */

public class EntranceBiz implements IEntranceBiz{
    @Override
    public void findAll(Entrance entrance, final ResultCallback<List<Entrance>> infoCallback) {
        HttpParams params=  new HttpParams();
        // The parkingLotId key is filled from the Entrance's getCommunityId value.
        params.put("parkingLotId",entrance.getCommunityId());
        // parkingGarageId is only sent when StringUtils.isNotBlank passes, so a blank id leaves
        // the key out of the request.
        if(StringUtils.isNotBlank(entrance.getParkingGarageId())){
            params.put("parkingGarageId",entrance.getParkingGarageId());
        }
        OkGo.<ApiResponse<List<Entrance>>>post("https://api.parking-platform.example/v1/entrance/read/listByParkingLotId")
                .params(params)
                .execute(new JsonCallback<ApiResponse<List<Entrance>>>(){
            @Override
            public void onError(Response<ApiResponse<List<Entrance>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<ApiResponse<List<Entrance>>> response) {
                // On 200 the list in data is passed on, and any other code goes to onError with
                // the body's code and msg.
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body().data);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }
        });
    }
}

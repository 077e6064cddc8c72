package com.fennotor.intellectualpropertyan.ibiz.biz;

import c.d.a.a_2;
import c.d.a.k.c_2;
import c.d.a.k.e_2;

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
    /**
     * Lists all entrances for one parking lot in a single response, with no paging keys.
     */
    @Override
    public void findAll(Entrance entrance, final ResultCallback<List<Entrance>> infoCallback) {
        c_2 params=  new c_2();
        // The parkingLotId key is filled from the bean's community id.
        params.put("parkingLotId",entrance.getCommunityId());
        // Only a non-blank garage id narrows the list. Otherwise the key is left out of the
        // request.
        if(StringUtils.isNotBlank(entrance.getParkingGarageId())){
            params.put("parkingGarageId",entrance.getParkingGarageId());
        }
        a_2.<ApiResponse<List<Entrance>>>b("https://api.parking-platform.example/v1/entrance/read/listByParkingLotId")
                .params(params)
                .execute(new JsonCallback<ApiResponse<List<Entrance>>>(){
            @Override
            public void onError(e_2<ApiResponse<List<Entrance>>> response) {
                super.onError(response);
                infoCallback.onError(response.b(), response.c().getMessage());
            }

            @Override
            public void onSuccess(e_2<ApiResponse<List<Entrance>>> response) {
                if (response.a().httpCode == 200) {
                    infoCallback.onSuccess(response.a().data);
                } else {
                    infoCallback.onError(response.a().httpCode, response.a().msg);
                }
            }
        });
    }
}

/*
 * Fetches one page of floors for a reference id, optionally narrowed by a keyword and sorted as
 * asked, and hands the PageResult to the caller's callback. Paging and ordering fields are copied
 * from the Floor argument into form parameters and posted asynchronously with OkGo. The reply is
 * unwrapped from its ApiResponse envelope or turned into an error.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Floor;
import com.fennotor.intellectualpropertyan.ibiz.IFloorBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.net.JsonCallback;

public class FloorBiz implements IFloorBiz {

    @Override
    public void findAll(Floor floor, ResultCallback<PageResult<Floor>> infoCallback) {
        HttpParams params = new HttpParams();

        // The Floor argument acts as a query object here: only its filter, paging and ordering
        // fields are sent, none of its own floor data.
        params.put("referenceId", floor.getReferenceId());
        // Paging values pass through unchanged, so pageNum 2 with pageSize 10 asks the server for
        // the second block of ten floors.
        params.put("pageNum", floor.getPageNum());
        params.put("pageSize", floor.getPageSize());
        params.put("orderBy", floor.getOrderBy());
        params.put("asc", floor.isAsc());
        params.put("keyword", floor.getKeyword());

        OkGo.<ApiResponse<PageResult<Floor>>>post("https://api.property-service.example/v1/floor/read/page")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Floor>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<Floor>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Floor>>> response) {
                        // Only a body httpCode of 200 unwraps data; any other code is reported
                        // with the server's msg, so callers never receive a page from a failed
                        // body.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

}

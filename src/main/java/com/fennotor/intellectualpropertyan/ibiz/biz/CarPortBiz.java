/*
 * Lists the parking spaces tied to a community and house with an asynchronous HTTP POST and passes
 * the resulting page to the caller's ResultCallback. REQUEST_FAILED_READ_CACHE lets a failed
 * request be answered from a stored copy through onCacheSuccess. Both onSuccess and onCacheSuccess
 * treat only a body httpCode of 200 as success and forward any other code with the body's msg.
 * Transport failures go to onError with the response code and exception message.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.CarPort;
import com.fennotor.intellectualpropertyan.ibiz.ICarPortBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.net.JsonCallback;

public class CarPortBiz implements ICarPortBiz {
    /**
     * Only communityId and houseId are read from the argument. Although the result is a
     * PageResult, no paging, sort or keyword parameters are sent.
     */
    @Override
    public void findAll(CarPort carPort, final ResultCallback<PageResult<CarPort>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("communityId", carPort.getCommunityId());
        params.put("houseId", carPort.getHouseId());

        OkGo.<ApiResponse<PageResult<CarPort>>>post("https://api.property-app.example/v1/propertyOwnerParking/queryWithForeignData")
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback<ApiResponse<PageResult<CarPort>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<CarPort>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<CarPort>>> response) {
                        // The page is read from data first and is discarded if the body's httpCode
                        // is not 200.
                        PageResult<CarPort> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<CarPort>>> response) {
                        // A stored reply is checked exactly like a fresh one, so the caller may
                        // receive cached parking data through onSuccess without being told it came
                        // from the cache.
                        super.onCacheSuccess(response);
                        PageResult<CarPort> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

/*
 * Fetches the advertisements for one advertising place and owner with an asynchronous HTTP POST,
 * then hands the list to the caller's ResultCallback. The request uses REQUEST_FAILED_READ_CACHE,
 * so a result can arrive in two ways: from the network through onSuccess, or from a stored copy
 * through onCacheSuccess. Both paths apply the same check on the httpCode inside the body.
 * Transport failures go to onError with the response code and the exception message.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Advertisement;
import com.fennotor.intellectualpropertyan.ibiz.IAdvertisementBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;

import java.util.List;

/**
 * 功能描述： 广告
 */
public class AdvertisementBiz implements IAdvertisementBiz {
    /**
     * Only advertisingPlaceId and ownerId are read from the argument, and its other fields are
     * ignored. The method returns at once, and the outcome arrives later through infoCallback.
     */
    @Override
    public void findAll(Advertisement advertisement, final ResultCallback<List<Advertisement>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("advertisingPlaceId", advertisement.getAdvertisingPlaceId());
        params.put("ownerId", advertisement.getOwnerId());

        OkGo.<ApiResponse<List<Advertisement>>>post("https://api.property-app.example/public/v1/advertisement/read/list")
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback<ApiResponse<List<Advertisement>>>() {
                    @Override
                    public void onError(Response<ApiResponse<List<Advertisement>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<List<Advertisement>>> response) {
                        List<Advertisement> apiResponse = response.body().data;
                        // Success is decided by the httpCode field in the JSON body, not by the
                        // transport status. For example, a body with httpCode 500 and msg "x"
                        // becomes infoCallback.onError(500, "x"), and the list is dropped.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<List<Advertisement>>> response) {
                        // A cached reply passes the same httpCode test and reaches the caller
                        // through onSuccess, just like a fresh one, so the caller cannot tell the
                        // two apart.
                        super.onCacheSuccess(response);
                        List<Advertisement> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(apiResponse);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

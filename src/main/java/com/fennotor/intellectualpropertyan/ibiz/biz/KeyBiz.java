/*
 * Looks up a dictionary map from integer codes to strings by a dictionary key. The key is posted
 * to a public endpoint with OkGo, and the map is returned through a ResultCallback.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.ibiz.IkeyBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.net.JsonCallback;

import java.util.Map;

public class KeyBiz implements IkeyBiz {

    @Override
    public void getKey(String isKey, ResultCallback<Map<Integer, String>> infoCallback) {
        // CacheMode.DEFAULT follows standard HTTP caching, so a repeated lookup of the same key
        // can be answered through 304 revalidation.
        OkGo.<ApiResponse<Map<Integer, String>>>post("https://api.property-service.example/public/v1/dic/read/mapByDicIndexKey")
                .params("key", isKey)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new JsonCallback<ApiResponse<Map<Integer, String>>>() {
                    @Override
                    public void onError(Response<ApiResponse<Map<Integer, String>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<Map<Integer, String>>> response) {
                        // Only the data map is handed on, and only when the body code is 200; any
                        // other code goes to onError with the server's msg.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

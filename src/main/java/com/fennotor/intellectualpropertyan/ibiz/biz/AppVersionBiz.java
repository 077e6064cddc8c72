/*
 * Asks the server for the latest release of an application, sending its applicationId and current
 * version code, and passes the returned AppVersion to the caller's ResultCallback. No cache mode
 * is set. Unlike the list lookups, a failed request therefore reaches the caller only through
 * onError and never as a stored reply.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.intellectualpropertyan.ibiz.IAppVersionBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;

public class AppVersionBiz implements IAppVersionBiz {


    @Override
    public void getLatestVersion(AppVersion appVersion, final ResultCallback<AppVersion> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("applicationId", appVersion.getApplicationId());
        httpParams.put("version", appVersion.getVersionCode());
        OkGo.<ApiResponse<AppVersion>>post("https://api.property-app.example/public/v1/applicationRelease/read/latest")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<AppVersion>>() {
                    @Override
                    public void onError(Response<ApiResponse<AppVersion>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<AppVersion>> response) {
                        // This local shadows the method's appVersion parameter. From here on it
                        // holds the server's record rather than the request object.
                        AppVersion appVersion = response.body().data;
                        // Only a body httpCode of 200 counts as success. Any other code is
                        // forwarded to onError together with the body's msg.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(appVersion);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }


}

/*
 * Sends a user's feedback text to the server as a form POST and reports the outcome through the
 * caller's ResultCallback. The request runs asynchronously through OkGo. A transport failure
 * reaches onError with the response status and the exception message. A delivered body is checked
 * for its own httpCode, and only 200 counts as success.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.FeedBack;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.ibiz.IFeedBackBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.net.JsonCallback;

public class FeedBackBiz implements IFeedBackBiz {

    @Override
    public void add(FeedBack feedBack, ResultCallback<MessageInfo> infoCallback) {
        HttpParams params = new HttpParams();
        // The owner id and owner type are fixed values sent on every call; only the content comes
        // from the FeedBack argument.
        params.put("ownerId", "856126139422244864");
        params.put("ownerType", 2);
        params.put("content", feedBack.getContent());
        OkGo.<ApiResponse<MessageInfo>>post("https://api.property-service.example/v1/feedBack/currentUser/add")
                .params(params)
                .execute(new JsonCallback<ApiResponse<MessageInfo>>() {
                    @Override
                    public void onError(Response<ApiResponse<MessageInfo>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<MessageInfo>> response) {
                        // A reply can arrive over HTTP yet carry a failure code in its body, so
                        // success is decided by the body's httpCode; a body with httpCode 500 and
                        // msg "x" becomes onError(500, "x").
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

/*
 * OkGo callback that converts each response into T through ResponseConverter and turns failures
 * into messages for display. The target comes from the Type or Class given to the constructor.
 * With the no-arg constructor, it comes from the type argument written in the subclass
 * declaration.
 */
package com.fennotor.lib_common.net;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;
import com.fennotor.lib_common.R;
import com.fennotor.lib_common.util.AppGlobals;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    @Override
    public T convertResponse(Response response) throws Throwable {

        // Type wins over Class. With neither set, the declaring subclass supplies it: new
        // JsonCallback<ApiResponse<String>>(){} yields ApiResponse<String>, which is cached in
        // type for later responses.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new ResponseConverter<T>(type).convertResponse(response);
            } else {
                return new ResponseConverter<T>(clazz).convertResponse(response);
            }
        } else {
            return new ResponseConverter<T>(type).convertResponse(response);
        }
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback() {
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable t = response.getException();
        if (t != null) {
            t.printStackTrace();
        }
        String displayMsg;
        // Host and connection failures share one message, and timeouts, HTTP errors and all other
        // exceptions each get their own. An IllegalStateException keeps its own text, such as the
        // status error thrown by ResponseConverter.
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            displayMsg = AppGlobals.getString2(R.string.net_err);
        } else if (t instanceof SocketTimeoutException) {
            displayMsg = AppGlobals.getString2(R.string.net_timeout);
        } else if (t instanceof HttpException) {
            displayMsg = AppGlobals.getString2(R.string.server_err);
        } else if (t instanceof IllegalStateException) {
            displayMsg = t.getMessage();
        } else {
            displayMsg = AppGlobals.getString2(R.string.other_err);
        }
        // The original exception is replaced after super.onError has run, so later readers of
        // response.getException get only the display text as its message.
        response.setException(new Throwable(displayMsg));
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }


}

/*
 * Stands in for OkGo's Request: url, params and cache mode of one call, run on okhttp3 with the
 * callbacks delivered on the main thread.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected CacheMode cacheMode = CacheMode.DEFAULT;

    protected Request(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        this.params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The url with the params in its query: the request's cache key, and what a GET sends. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        final String cacheKey = urlWithParams().toString();
        callback.onStart(this);
        final Object cached = cacheMode == CacheMode.DEFAULT ? null : CacheManager.getInstance().get(cacheKey);
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cached != null) {
            callback.onCacheSuccess(Response.success(cast(cached), 200));
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e, -1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (!response.isSuccessful()) {
                    response.close();
                    fail(new HttpException(code, "HTTP " + code), code);
                    return;
                }
                try {
                    final T body = callback.convertResponse(response);
                    if (cacheMode != CacheMode.DEFAULT) {
                        CacheManager.getInstance().replace(cacheKey, body);
                    }
                    deliver(() -> callback.onSuccess(Response.success(body, code)));
                } catch (Throwable t) {
                    fail(t, code);
                }
            }

            private void fail(Throwable t, int code) {
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                    deliver(() -> callback.onCacheSuccess(Response.success(cast(cached), code)));
                } else {
                    deliver(() -> callback.onError(Response.error(t, code)));
                }
            }

            private void deliver(final Runnable runnable) {
                OkGo.getInstance().getDelivery().post(() -> {
                    runnable.run();
                    callback.onFinish();
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T cast(Object cached) {
        return (T) cached;
    }
}

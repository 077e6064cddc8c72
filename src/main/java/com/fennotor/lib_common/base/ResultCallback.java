package com.fennotor.lib_common.base;

/**
 * 业务请求的结果回调
 *
 * @param <T> 成功时返回的数据类型
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    /**
     * @param code 服务端返回码或HTTP状态码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}

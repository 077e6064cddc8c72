package com.fennotor.lib_common.model;

import java.io.Serializable;

/**
 * The server's reply envelope: httpCode 200 on success, msg, the data, and the server time.
 */
public class ApiResponse<T> implements Serializable {

    public int httpCode;
    public String msg;
    public T data;
    public long timestamp;
}

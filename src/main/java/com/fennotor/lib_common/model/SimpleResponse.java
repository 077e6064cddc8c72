package com.fennotor.lib_common.model;

import java.io.Serializable;

/**
 * The envelope of a reply whose data is not read.
 */
public class SimpleResponse implements Serializable {

    public int httpCode;
    public String msg;

    public ApiResponse<Void> toLzyResponse() {
        ApiResponse<Void> response = new ApiResponse<>();
        response.httpCode = httpCode;
        response.msg = msg;
        return response;
    }
}

/*
 * Uploads an Image in two ways: a plain upload that reports a SimpleResponse, and a base64 upload
 * that reports a generic ApiResponse of Object.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Image;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.SimpleResponse;

public interface IImageBiz {

    /*
     * 上传图片
     * */
    void uploadImage(Image image, ResultCallback<SimpleResponse> callback);

    /*
    * 上传图片base64编码
    * */
    void uploadImageBase64(Image image, ResultCallback<ApiResponse<Object>> callback);

}

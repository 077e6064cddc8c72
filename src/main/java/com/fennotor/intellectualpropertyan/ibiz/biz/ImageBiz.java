/*
 * Uploads images for a referenced record in one of two ways: as files read from local paths in a
 * multipart request, or as a single string in a form field. Both methods send referenceId and
 * referenceType with the image and post asynchronously with OkGo. Both report through a
 * ResultCallback and pass the whole response body on success rather than its data field.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Image;
import com.fennotor.intellectualpropertyan.ibiz.IImageBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBiz implements IImageBiz {

    /**
     * Each path string becomes a File before the request is built. A list holding "a.jpg" and
     * "b.jpg" gives two File entries sent under the same form key "file"; an empty path list gives
     * an empty file list.
     */
    @Override
    public void uploadImage(Image image, ResultCallback<SimpleResponse> infoCallback) {
        List<File> pathsFiles = new ArrayList<>();

        for (String path : image.getPaths()) {
            // new File only wraps the path; the bytes are read later, when OkGo writes the
            // multipart body.
            pathsFiles.add(new File(path));
        }

        HttpParams params = new HttpParams();

        params.put("referenceId", image.getReferenceId());
        params.put("referenceType", image.getReferenceType());

        // addFileParams makes this a multipart form that carries the reference fields alongside
        // the files.
        OkGo.<SimpleResponse>post("https://api.property-service.example/v1/upload/image")
                .params(params)
                .addFileParams("file", pathsFiles)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        // On body code 200 the whole SimpleResponse goes to the caller; otherwise
                        // its code and msg go to onError.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });

    }

    /**
     * Sends the image as the string in fileData, so no local file is read. The callback receives
     * the full ApiResponse envelope, not just its data.
     */
    @Override
    public void uploadImageBase64(Image image, ResultCallback<ApiResponse<Object>> infoCallback) {
        HttpParams params = new HttpParams();

        params.put("referenceId", image.getReferenceId());
        params.put("referenceType", image.getReferenceType());
        params.put("fileData", image.getFileData());
        OkGo.<ApiResponse<Object>>post("https://api.property-service.example/v1/upload/imageData")
                .params(params)
                .execute(new JsonCallback<ApiResponse<Object>>() {
                    @Override
                    public void onError(Response<ApiResponse<Object>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<Object>> response) {
                        if (response.body().httpCode == 200) {
                            // The envelope itself is forwarded because its data is typed only as
                            // Object.
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

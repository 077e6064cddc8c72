/*
 * Calls the decoration-application endpoints: a paged list, a detail lookup, and three actions
 * that finish, pass or reject one application by id. Each method fills HttpParams, posts them with
 * OkGo and relies on a JsonCallback subclass to parse the reply into ApiResponse or
 * SimpleResponse. On httpCode 200 the queries pass on data and the actions pass on the whole
 * SimpleResponse. Other codes and failed requests reach onError. None of these calls sets a cache
 * mode, and the class keeps no fields, so each call stands alone.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.ibiz.IDecorationBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

/**
 * 功能：装修管理服务
 */

public class DecorationBiz implements IDecorationBiz {


    /**
     * Builds the list query from the Decoration filter. The status sent depends on isFinished, and
     * every other field is copied as it is.
     */
    @Override
    public void findAll(Decoration decoration, final ResultCallback<PageResult<Decoration>> infoCallback) {
        HttpParams params = new HttpParams();
        // finished covers statuses 3 and 1 together
        if (decoration.isFinished()){
            // The two codes go as one comma-separated string, so a finished filter overrides
            // getStatus. For example, finished true with status 2 still sends "3,1".
            params.put("status", "3,1");
        }else {
            // When the filter is not finished, the single status from the bean is sent unchanged.
            params.put("status", decoration.getStatus());
        }
        // The location ids and the applicant id are put without any null or blank check.
        params.put("houseId", decoration.getHouseId());
        params.put("communityId", decoration.getCommunityId());
        params.put("buildingId", decoration.getBuildingId());
        params.put("buildingUnitId", decoration.getBuildingUnitId());
        params.put("applicantId", decoration.getApplicantId());
        params.put("pageNum", decoration.getPageNum());
        params.put("pageSize", decoration.getPageSize());
        params.put("orderBy", decoration.getOrderBy());
        params.put("asc", decoration.isAsc());
        params.put("keyword", decoration.getKeyword());
        OkGo.<ApiResponse<PageResult<Decoration>>>post("https://api.parking-platform.example/public/v1/houseDecoration/read/page")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Decoration>>>(){
                    // On this path the code and message come from response.code() and response.getException(),
                    // not from an ApiResponse body.
                    @Override
                    public void onError(Response<ApiResponse<PageResult<Decoration>>> response) {
                        // super.onError runs before the caller is told, so JsonCallback's own
                        // handling always comes first.
                        super.onError(response);
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Decoration>>> response) {
                        // Only httpCode 200 counts as success, and the page in data is passed on
                        // as it is.
                        if (response.body().httpCode == 200){
                            infoCallback.onSuccess(response.body().data);
                        }else {
                            infoCallback.onError(response.body().httpCode,response.body().msg);
                        }
                    }
                });
    }

    /**
     * Fetches one application by id. On 200, response.body().data is passed on as it is.
     */
    @Override
    public void findById(String id, final ResultCallback<Decoration> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The id is the only parameter. With no cache mode set, a network failure goes straight to
        // onError.
        OkGo.<ApiResponse<Decoration>>post("https://api.parking-platform.example/v1/houseDecoration/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<Decoration>>() {
                    @Override
                    public void onError(Response<ApiResponse<Decoration>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<Decoration>> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Marks one application finished by id. On 200 the whole SimpleResponse body is passed on, so
     * the caller can read httpCode and msg itself.
     */
    @Override
    public void finish(String id, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params =new HttpParams();
        params.put("id", id);
        OkGo.<SimpleResponse>post("https://api.parking-platform.example/v1/houseDecoration/finish")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        // A failed request reports the HTTP status and the exception's message
                        // instead of the body's fields.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }

    /**
     * Approves the application with this id. The request and reply handling are the same as in
     * finish, and only the endpoint differs.
     */
    @Override
    public void passApplay(String id, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params =new HttpParams();
        params.put("id", id);
        OkGo.<SimpleResponse>post("https://api.parking-platform.example/v1/houseDecoration/pass")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        // Failure handling matches finish: the caller gets the status code and the
                        // exception message.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });

    }

    /**
     * Rejects the application and sends opinion along with the id. opinion is put as given, with
     * no check for null or blank.
     */
    @Override
    public void refuseApplay(String id, String opinion, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params =new HttpParams();
        params.put("id", id);
        // Both keys are sent in one form request, so the opinion reaches the server in the same
        // call as the rejection.
        params.put("opinion", opinion);
        OkGo.<SimpleResponse>post("https://api.parking-platform.example/v1/houseDecoration/reject")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        // A non-200 httpCode goes to onError with the server's code and msg, even
                        // though the reply itself parsed.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body());
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

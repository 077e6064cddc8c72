package com.fennotor.intellectualpropertyan.ibiz.biz;

import c.d.a.a_2;
import c.d.a.k.c_2;
import c.d.a.k.e_2;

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
     * Loads one page of decoration applications. When isFinished() is true, getStatus() is ignored
     * and the single value "3,1" is sent instead.
     */
    @Override
    public void findAll(Decoration decoration, final ResultCallback<PageResult<Decoration>> infoCallback) {
        c_2 params = new c_2();
        // finished covers statuses 3 and 1 together
        if (decoration.isFinished()){
            params.put("status", "3,1");
        }else {
            params.put("status", decoration.getStatus());
        }
        // The location filters and applicantId are put without any check, unlike the -1 guards in
        // the coupon queries.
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
        a_2.<ApiResponse<PageResult<Decoration>>>b("https://api.parking-platform.example/public/v1/houseDecoration/read/page")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Decoration>>>(){
                    // On this path the code and message come from response.b() and response.c(),
                    // not from an ApiResponse body.
                    @Override
                    public void onError(e_2<ApiResponse<PageResult<Decoration>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(),response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<ApiResponse<PageResult<Decoration>>> response) {
                        // A response that arrives can still fail. Any httpCode other than 200
                        // becomes onError with the server's msg.
                        if (response.a().httpCode == 200){
                            infoCallback.onSuccess(response.a().data);
                        }else {
                            infoCallback.onError(response.a().httpCode,response.a().msg);
                        }
                    }
                });
    }

    /**
     * Fetches one application by id. On 200, response.a().data is passed on as it is.
     */
    @Override
    public void findById(String id, final ResultCallback<Decoration> infoCallback) {
        c_2 params = new c_2();
        params.put("id", id);
        a_2.<ApiResponse<Decoration>>b("https://api.parking-platform.example/v1/houseDecoration/read/detail")
                .params(params)
                .execute(new JsonCallback<ApiResponse<Decoration>>() {
                    @Override
                    public void onError(e_2<ApiResponse<Decoration>> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<ApiResponse<Decoration>> response) {
                        if (response.a().httpCode == 200) {
                            infoCallback.onSuccess(response.a().data);
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }
                });
    }

    /**
     * Marks an application finished. Only the id is sent, and on 200 the whole SimpleResponse is
     * handed on.
     */
    @Override
    public void finish(String id, final ResultCallback<SimpleResponse> infoCallback) {
        c_2 params =new c_2();
        params.put("id", id);
        a_2.<SimpleResponse>b("https://api.parking-platform.example/v1/houseDecoration/finish")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onError(e_2<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<SimpleResponse> response) {
                        if (response.a().httpCode == 200) {
                            infoCallback.onSuccess(response.a());
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }
                });
    }

    /**
     * Approves an application. Only the id is sent, and the result is handled the same way as in
     * finish.
     */
    @Override
    public void passApplay(String id, final ResultCallback<SimpleResponse> infoCallback) {
        c_2 params =new c_2();
        params.put("id", id);
        a_2.<SimpleResponse>b("https://api.parking-platform.example/v1/houseDecoration/pass")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onError(e_2<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<SimpleResponse> response) {
                        if (response.a().httpCode == 200) {
                            infoCallback.onSuccess(response.a());
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }
                });

    }

    /**
     * Rejects an application. The opinion is sent with the id and is not checked for null or empty
     * here.
     */
    @Override
    public void refuseApplay(String id, String opinion, final ResultCallback<SimpleResponse> infoCallback) {
        c_2 params =new c_2();
        params.put("id", id);
        params.put("opinion", opinion);
        a_2.<SimpleResponse>b("https://api.parking-platform.example/v1/houseDecoration/reject")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onError(e_2<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<SimpleResponse> response) {
                        if (response.a().httpCode == 200) {
                            infoCallback.onSuccess(response.a());
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }
                });
    }
}

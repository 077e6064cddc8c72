/*
 * Queries account-detail records: one method fetches a page of entries, and the other fetches a
 * single summed amount for the same owner and income filter. Both post form parameters through
 * OkGo and parse the reply with JsonCallback. httpCode 200 is reported as success, and every other
 * code or failed request is reported as an error. No fields are kept, so the two calls are
 * independent.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.intellectualpropertyan.ibiz.IEarningsBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;

public class EarningsBiz implements IEarningsBiz {

    /**
     * Sends ownerId, income and today as filters, plus the paging, sort and keyword fields. All of
     * them are put without any -1 or blank check.
     */
    @Override
    public void findAll(Earnings earnings, final ResultCallback<PageResult<Earnings>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("ownerId", earnings.getOwnerId());
        params.put("income", earnings.getIncome());
        params.put("today", earnings.getToday());
        params.put("pageNum", earnings.getPageNum());
        params.put("pageSize", earnings.getPageSize());
        params.put("orderBy", earnings.getOrderBy());
        params.put("asc", earnings.isAsc());
        params.put("keyword", earnings.getKeyword());
        OkGo.<ApiResponse<PageResult<Earnings>>>post("https://api.parking-platform.example/v1/accountDetail/read/page")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Earnings>>>(){
                    @Override
                    public void onError(Response<ApiResponse<PageResult<Earnings>>> response) {
                        super.onError(response);
                        // A failed request reports the HTTP status and the exception message
                        // instead of the body's fields.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Earnings>>> response) {
                        // On 200 the page in data goes to the caller, and any other code goes to
                        // onError with the server's code and msg.
                        if (response.body().httpCode ==200){
                            infoCallback.onSuccess(response.body().data);
                        }else {
                            infoCallback.onError(response.body().httpCode,response.body().msg);
                        }
                    }
                });
    }

    /**
     * Sends ownerId, income and sumType with no paging fields, and delivers the total as a Double
     * taken from data.
     */
    @Override
    public void findCount(Earnings earnings, final ResultCallback<Double> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("ownerId", earnings.getOwnerId());
        params.put("income", earnings.getIncome());
        params.put("sumType", earnings.getSumType());
        OkGo.<ApiResponse<Double>>post("https://api.parking-platform.example/v1/accountDetail/read/querySum")
                .params(params)
                .execute(new JsonCallback<ApiResponse<Double>>(){
                    @Override
                    public void onError(Response<ApiResponse<Double>> response) {
                        super.onError(response);
                        // Failure handling matches findAll: the caller gets the status code and
                        // the exception message.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<Double>> response) {
                        if (response.body().httpCode == 200) {
                            // The boxed Double in data is handed on as it is, with no rounding or
                            // conversion here.
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}

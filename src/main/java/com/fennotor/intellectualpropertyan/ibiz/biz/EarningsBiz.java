package com.fennotor.intellectualpropertyan.ibiz.biz;

import c.d.a.a_2;
import c.d.a.k.c_2;
import c.d.a.k.e_2;

import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.intellectualpropertyan.ibiz.IEarningsBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;

public class EarningsBiz implements IEarningsBiz {

    /**
     * Loads one page of account detail entries. income and today are sent as filters without
     * checks, together with the usual paging and ordering keys.
     */
    @Override
    public void findAll(Earnings earnings, final ResultCallback<PageResult<Earnings>> infoCallback) {
        c_2 params = new c_2();
        params.put("ownerId", earnings.getOwnerId());
        params.put("income", earnings.getIncome());
        params.put("today", earnings.getToday());
        params.put("pageNum", earnings.getPageNum());
        params.put("pageSize", earnings.getPageSize());
        params.put("orderBy", earnings.getOrderBy());
        params.put("asc", earnings.isAsc());
        params.put("keyword", earnings.getKeyword());
        a_2.<ApiResponse<PageResult<Earnings>>>b("https://api.parking-platform.example/v1/accountDetail/read/page")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Earnings>>>(){
                    @Override
                    public void onError(e_2<ApiResponse<PageResult<Earnings>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<ApiResponse<PageResult<Earnings>>> response) {
                        if (response.a().httpCode ==200){
                            infoCallback.onSuccess(response.a().data);
                        }else {
                            infoCallback.onError(response.a().httpCode,response.a().msg);
                        }
                    }
                });
    }

    /**
     * Fetches one total for the owner. It sends sumType instead of paging, ordering or keyword. On
     * 200 the Double in data is passed on unchecked, so the callback must accept whatever the body
     * holds.
     */
    @Override
    public void findCount(Earnings earnings, final ResultCallback<Double> infoCallback) {
        c_2 params = new c_2();
        params.put("ownerId", earnings.getOwnerId());
        params.put("income", earnings.getIncome());
        params.put("sumType", earnings.getSumType());
        a_2.<ApiResponse<Double>>b("https://api.parking-platform.example/v1/accountDetail/read/querySum")
                .params(params)
                .execute(new JsonCallback<ApiResponse<Double>>(){
                    @Override
                    public void onError(e_2<ApiResponse<Double>> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }

                    @Override
                    public void onSuccess(e_2<ApiResponse<Double>> response) {
                        if (response.a().httpCode == 200) {
                            infoCallback.onSuccess(response.a().data);
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }
                });
    }
}

/*
 * Talks to the card-order and parking-record endpoints through three calls: a paged list of card
 * orders, a paged list of parking records tied to cards, and one action posted as a JSON body. The
 * two queries send form parameters and leave out integer filters that hold -1, while the action
 * serialises its whole parameter object. Every reply follows the same pattern: httpCode 200 goes
 * to the caller's onSuccess, and any other code or a failed request goes to onError. No state is
 * kept between calls.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.CardOrder;
import com.fennotor.intellectualpropertyan.bean.CardOrderBo;
import com.fennotor.intellectualpropertyan.bean.DicountCouponParam;
import com.fennotor.intellectualpropertyan.ibiz.IDiscountCouponBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

public class DiscountCouponBiz implements IDiscountCouponBiz {
    /**
     * Builds the card-order query. ownerType, count, zero, paymentStatus and expired are sent only
     * when they are not -1, while ownerId, cardProductId, parkingLotId and the paging fields
     * always go. For example, ownerType 2 with paymentStatus -1 sends ownerType=2 and no
     * paymentStatus key.
     */
    @Override
    public void findAll(CardOrder order, final ResultCallback<PageResult<CardOrder>> infoCallback) {
        HttpParams params = new HttpParams();

        // -1 leaves the filter out of the request
        if(order.getOwnerType()!=-1){
            params.put("ownerType",order.getOwnerType());
        }
        // The id filters get no -1 or blank check; they are put as the bean holds them.
        params.put("ownerId",order.getOwnerId());
        params.put("cardProductId",order.getCardProductId());
        if(order.getCount()!=-1){
            params.put("count",order.getCount());
        }
        if(order.getZero()!=-1){
            params.put("zero",order.getZero());
        }
        if(order.getPaymentStatus()!=-1){
            params.put("paymentStatus",order.getPaymentStatus());
        }
        params.put("parkingLotId",order.getParkingLotId());
        if(order.getExpired()!=-1){
            params.put("expired",order.getExpired());
        }
        params.put("pageNum",order.getPageNum());
        params.put("pageSize",order.getPageSize());
        params.put("orderBy",order.getOrderBy());
        params.put("asc",order.isAsc());
        params.put("keyword",order.getKeyword());
        OkGo.<ApiResponse<PageResult<CardOrder>>>post("https://api.parking-platform.example/v1/cardOrder/read/pageWithForeignData")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<CardOrder>>>(){
                    @Override
                    public void onError(Response<ApiResponse<PageResult<CardOrder>>> response) {
                        super.onError(response);
                        // On a failed request the caller receives the HTTP status and the
                        // exception's message.
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<CardOrder>>> response) {
                        // Only httpCode 200 hands the page in data to the caller; any other code
                        // is reported through onError.
                        if (response.body().httpCode ==200){
                            infoCallback.onSuccess(response.body().data);
                        }else {
                            infoCallback.onError(response.body().httpCode,response.body().msg);
                        }
                    }
                });
    }

    /**
     * Queries parking records for a card order. cardType and useStatus follow the same -1 rule as
     * findAll, and the ids and time range are put without checks.
     */
    @Override
    public void findAllDicountRecord(CardOrderBo bo, final ResultCallback<PageResult<CardOrderBo>> infoCallback) {
        HttpParams params =new HttpParams();
        params.put("cardOrderId",bo.getCardOrderId());
        params.put("distributorId",bo.getDistributorId());
        params.put("parkingLotId",bo.getParkingLotId());
        if(bo.getCardType()!=-1){
            params.put("cardType",bo.getCardType());
        }
        if(bo.getUseStatus()!=-1){
            params.put("useStatus",bo.getUseStatus());
        }
        // timeFrom and timeTo are passed in whatever form the bean holds them. Nothing here
        // formats them or checks their order.
        params.put("timeFrom",bo.getTimeFrom());
        params.put("timeTo",bo.getTimeTo());
        params.put("pageNum",bo.getPageNum());
        params.put("pageSize",bo.getPageSize());
        params.put("orderBy",bo.getOrderBy());
        params.put("asc",bo.isAsc());
        params.put("keyword",bo.getKeyword());
        OkGo.<ApiResponse<PageResult<CardOrderBo>>>post("https://api.parking-platform.example/v1/parkingRecord/read/pageWithCard")
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<CardOrderBo>>>(){
                    @Override
                    public void onError(Response<ApiResponse<PageResult<CardOrderBo>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<CardOrderBo>>> response) {
                        if (response.body().httpCode ==200){
                            // data holds the page of CardOrderBo rows and is passed on unchanged.
                            infoCallback.onSuccess(response.body().data);
                        }else {
                            infoCallback.onError(response.body().httpCode,response.body().msg);
                        }
                    }
                });
    }

    /**
     * Unlike the other calls, no separate keys are written here. The body comes from new
     * Gson().toJson(param) over the whole DicountCouponParam, so its field names decide what is sent.
     */
    @Override
    public void useDicountCoupon(DicountCouponParam param, final ResultCallback<SimpleResponse> infoCallback) {
        OkGo.<SimpleResponse>post("https://api.parking-platform.example/v1/parkingRecord/receiveAndUseCard")
                .upJson(new Gson().toJson(param))
                .execute(new JsonCallback<SimpleResponse>(){
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        // Failures report the HTTP status and the exception message, the same as
                        // the two queries.
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        // Success is judged from the body's httpCode, and the whole SimpleResponse
                        // is passed on.
                        if(response.body().httpCode ==200){
                            infoCallback.onSuccess(response.body());
                        }else {
                            infoCallback.onError(response.body().httpCode,response.body().msg);
                        }
                    }
                });
    }
}

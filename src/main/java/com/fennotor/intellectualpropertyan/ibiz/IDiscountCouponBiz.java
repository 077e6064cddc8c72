/*
 * Coupon operations: a paged list of CardOrder entries, a paged list of CardOrderBo usage records,
 * and a call that applies a coupon described by a DicountCouponParam and reports a SimpleResponse.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.CardOrder;
import com.fennotor.intellectualpropertyan.bean.CardOrderBo;
import com.fennotor.intellectualpropertyan.bean.DicountCouponParam;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

public interface IDiscountCouponBiz {

    //查询所有优惠券
    void findAll(CardOrder cardOrder, ResultCallback<PageResult<CardOrder>> callback);

    //查询用户优惠券记录
    void findAllDicountRecord(CardOrderBo cardOrderBo, ResultCallback<PageResult<CardOrderBo>> callback);

    //使用优惠券
    void useDicountCoupon(DicountCouponParam dicountCouponParam, ResultCallback<SimpleResponse> callback);

}

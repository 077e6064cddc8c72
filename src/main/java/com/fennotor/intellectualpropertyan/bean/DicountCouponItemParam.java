/*
 * Pairs one card order id with a quantity, set once by the constructor and exposing no accessors.
 */
package com.fennotor.intellectualpropertyan.bean;

/**
 * 优惠券
 */
public class DicountCouponItemParam {
    private String cardOrderId;
    private int num;

    public DicountCouponItemParam(String cardOrderId, int num) {
        this.cardOrderId = cardOrderId;
        this.num = num;
    }
}

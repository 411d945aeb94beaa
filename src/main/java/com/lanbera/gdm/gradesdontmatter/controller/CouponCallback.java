/*
 * Single-method callback that hands back one Coupon object to its caller.
 */
package com.lanbera.gdm.gradesdontmatter.controller;

import com.lanbera.gdm.gradesdontmatter.model.Coupon;

public interface CouponCallback {
    void onCoupon(Coupon coupon);
}

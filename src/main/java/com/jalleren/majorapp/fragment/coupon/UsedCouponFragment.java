package com.jalleren.majorapp.fragment.coupon;

/**
 * "My coupons" tab of the used coupons, drawn greyed out like the expired ones.
 */
public class UsedCouponFragment extends PassedCouponFragment {

    @Override
    public String getTitle() {
        return "已使用";
    }

    @Override
    protected String getStatus() {
        return "USED";
    }
}

/*
 * Holds one pending coupon notice in memory: setNotice stores the user id, coupon name and amount
 * and raises the flag, and whoever shows it lowers the flag with setHasNotice(false) so it appears
 * only once.
 */
package com.jalleren.majorapp.manager;

/**
 * 待显示的优惠券到账通知，首页打开时弹出一次
 */
public class CouponNoticeManager {

    private static CouponNoticeManager instance;

    private boolean hasNotice;
    private String userId;
    private String couponName;
    private String money;

    public static CouponNoticeManager getInstance() {
        if (instance == null) {
            instance = new CouponNoticeManager();
        }
        return instance;
    }

    public void setNotice(String userId, String couponName, String money) {
        this.userId = userId;
        this.couponName = couponName;
        this.money = money;
        hasNotice = true;
    }

    public boolean hasNotice() {
        return hasNotice;
    }

    /**
     * Lowering the flag keeps the stored values; the next setNotice overwrites them.
     */
    public void setHasNotice(boolean hasNotice) {
        this.hasNotice = hasNotice;
    }

    public String getUserId() {
        return userId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getMoney() {
        return money;
    }
}

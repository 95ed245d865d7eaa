/*
 * Supplies NoUseFragment with this tab's title, the status value "EXPIRED" and an
 * UselessCouponAdapter built from the loaded coupons and list view; UsedCouponFragment inherits
 * the adapter and overrides only the title and status.
 */
package com.jalleren.majorapp.fragment.coupon;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalleren.majorapp.adapter.coupon.UselessCouponAdapter;
import com.jalleren.majorapp.model.coupon.CouponPCEntity;

import java.util.List;

/**
 * "My coupons" tab of the expired coupons, drawn greyed out.
 */
public class PassedCouponFragment extends NoUseFragment {

    @Override
    public String getTitle() {
        return "已过期";
    }

    @Override
    protected String getStatus() {
        return "EXPIRED";
    }

    @Override
    protected BaseExpandableListAdapter createAdapter(List<CouponPCEntity> coupons, ExpandableListView listView) {
        return new UselessCouponAdapter(getActivity(), coupons, listView);
    }
}

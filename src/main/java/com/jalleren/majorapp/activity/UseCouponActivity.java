/*
 * Hosts the checkout coupon choice as two swiped pages under a tab strip: the usable coupons
 * first, then the unusable ones. The product id comes from the launching intent and is kept in a
 * field that getProductId exposes to any code holding this activity.
 */
package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.majorapp.fragment.coupon.UsefulCouponFragment;
import com.jalleren.majorapp.fragment.coupon.UselessCouponFragment;
import com.jalleren.majorapp.view.ui.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon choice at checkout: usable and unusable coupons of the "productId" extra. The usable tab
 * returns the chosen coupon's "coupon" money and "id" with result code 0.
 */
public class UseCouponActivity extends BaseActivity {

    private String productId;

    public String getProductId() {
        return productId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout and the pages are built; it stays null when the launching intent
        // carries no "productId" extra.
        productId = getIntent().getStringExtra("productId");
        setContentView(R.layout.activity_use_coupon);
        initTitle("使用优惠券");
        initBackBtn();
        // List order is page and tab order: the usable page sits at 0 and the unusable page at 1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UsefulCouponFragment());
        fragments.add(new UselessCouponFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        viewPager.setAdapter(new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments));
        ((PagerSlidingTabStrip) findViewById(R.id.id_stickynavlayout_indicator)).setViewPager(viewPager);
    }
}

/*
 * A ViewPager shows the four order fragments, each created once with the activity and handed out
 * by index. TITLES supplies the tab labels, and the tab strip is bound to the pager only after the
 * adapter is set.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.fragment.MyOrder.AllOrderFragment;
import com.jalleren.majorapp.fragment.MyOrder.NoPayFragment;
import com.jalleren.majorapp.fragment.MyOrder.PassedFragment;
import com.jalleren.majorapp.fragment.MyOrder.RefundFragment;
import com.jalleren.majorapp.view.ui.tabstrip.PagerSlidingTabStrip;

/**
 * My orders in four tabs by status: all, waiting for payment, finished and refunded.
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Matches fragments index by index. Both arrays must keep the same length and order, because
     * getPageTitle indexes TITLES with positions bounded by fragments.length.
     */
    private static final String[] TITLES = {"全部", "待付款", "已完成", "已退款"};
    private final Fragment[] fragments = {new AllOrderFragment(), new NoPayFragment(), new PassedFragment(), new RefundFragment()};

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        initTitle("我的订单");
        initBackBtn();
        ViewPager viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // FragmentPagerAdapter keeps the fragments it has attached in the fragment manager.
        // getItem is consulted for a position only when that fragment is not already there.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.id_stickynavlayout_indicator)).setViewPager(viewPager);
    }
}

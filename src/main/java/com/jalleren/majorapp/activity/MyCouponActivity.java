/*
 * Shows the user's coupons as three swipeable pages under a header with a back button. onCreate
 * sets the status bar colour and the layout, then fills the header and builds the pager.
 * initViewPager places three coupon fragments into an adapter and links the tab strip to the
 * pager, so tabs and pages stay in step. ButterKnife annotations declare the view fields and route
 * the back click to btnBack.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.majorapp.fragment.coupon.NoUseFragment;
import com.jalleren.majorapp.fragment.coupon.PassedCouponFragment;
import com.jalleren.majorapp.fragment.coupon.UsedCouponFragment;
import com.jalleren.majorapp.view.ui.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    /**
     * The text is "My Coupons"; the back button is shown explicitly in case the layout hides it.
     */
    private void initHeader() {
        tvHeadTitle.setText("我的优惠券");
        btnBack.setVisibility(View.VISIBLE);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyCouponActivity.class));
    }

    /**
     * Page order is fixed by insertion: index 0 is NoUseFragment, 1 is PassedCouponFragment and 2
     * is UsedCouponFragment.
     */
    private void initViewPager() {
        ArrayList fragmentList = new ArrayList<>();
        fragmentList.add(new NoUseFragment());
        fragmentList.add(new PassedCouponFragment());
        fragmentList.add(new UsedCouponFragment());

        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragmentList);

        // The adapter is set before setViewPager, since the tab strip reads its pages from the
        // pager it is given.
        viewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        // pageListener is a field initializer, so it is already non-null when onCreate reaches
        // this call.
        pagerSlidingTabStrip.setOnPageChangeListener(pageListener);
    }

    /**
     * The tab strip passes page events on to this listener; each override only calls the
     * SimpleOnPageChangeListener method.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }
    };

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btnBack) {
        // Closing the activity returns to whichever screen launched it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTintResource(R.color.black);

        // initHeader and initViewPager dereference the bound view fields, so they run only after
        // this layout is set.
        setContentView(R.layout.activity_use_coupon);

        initHeader();
        initViewPager();
    }
}

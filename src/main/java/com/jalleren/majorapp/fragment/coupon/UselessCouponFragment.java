/*
 * Supplies the tab for unusable coupons, using the same expandable-list layout as the usable tab
 * with its views bound through ButterKnife. Once the activity exists it hides the group arrow,
 * sets the no-data text and installs a group-click handler. It makes no request, so coupons stays
 * empty and couponCount stays 0.
 */
package com.jalleren.majorapp.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.fragment.BaseFragment;
import com.jalleren.majorapp.model.coupon.CouponPCEntity;

import java.util.ArrayList;
import java.util.List;

public class UselessCouponFragment extends BaseFragment {

    private Activity activity;

    private int couponCount = 0;

    private List<CouponPCEntity> coupons = new ArrayList<>();

    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.tv_count)
    TextView tv_count;

    @Override
    public String getTitle() {
        return "不可用优惠券";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_expand_lv, container, false);
        // Binding here sets the view fields before onActivityCreated reads them.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        // Passing null removes the default expand arrow from the group rows.
        expand_listview.setGroupIndicator(null);
        tv_nodata.setText("无优惠券信息");
    }

    private void setupListeners(){
        // 点击groupview的点击事件
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group never expands or collapses
                // it.
                return true;
            }
        });
    }
}

/*
 * Serves a caller-built list of fragments to a ViewPager, position by position, and supplies the
 * tab labels that tab strips read.
 */
package com.jalleren.majorapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalleren.majorapp.fragment.BaseFragment;

import java.util.List;

/**
 * Pages over the given fragments in list order. A BaseFragment names its own tab through getTitle.
 */
public class FragmentsViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentsViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied, so later changes to it show after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // Fragments of any other type get a null title.
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getTitle() : null;
    }
}

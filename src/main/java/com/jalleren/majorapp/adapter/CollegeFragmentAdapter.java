/*
 * Builds the five college pages and hands each one the same college id through a single shared
 * argument Bundle, so every page loads data for that college.
 */
package com.jalleren.majorapp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalleren.majorapp.fragment.college.EmploymentFragment;
import com.jalleren.majorapp.fragment.college.EnrollFragment;
import com.jalleren.majorapp.fragment.college.IntroductionFragment;
import com.jalleren.majorapp.fragment.college.SeniorFragment;
import com.jalleren.majorapp.fragment.college.TargetFriendFragment;

import java.util.Arrays;

/**
 * The college tabs in CollegeActivity's order: info 0, enrollment 1, employment 2, seniors 3,
 * target friends 4. Each page reads the college from its "collegeId" argument.
 */
public class CollegeFragmentAdapter extends FragmentsViewPagerAdapter {

    public CollegeFragmentAdapter(FragmentManager fm, int collegeId) {
        super(fm, Arrays.<Fragment>asList(new IntroductionFragment(), new EnrollFragment(),
                new EmploymentFragment(), new SeniorFragment(), new TargetFriendFragment()));
        // One Bundle object serves all five pages, so they all hold the same instance.
        Bundle bundle = new Bundle();
        bundle.putInt("collegeId", collegeId);
        for (int i = 0; i < getCount(); i++) {
            // getItem returns the list's own instances, so these are the same fragments the pager
            // will later show.
            getItem(i).setArguments(bundle);
        }
    }
}

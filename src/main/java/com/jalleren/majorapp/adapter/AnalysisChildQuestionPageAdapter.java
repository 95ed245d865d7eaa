package com.jalleren.majorapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * One page per child question. The list is kept by reference, so children added later show after
 * notifyDataSetChanged.
 */
public class AnalysisChildQuestionPageAdapter extends FragmentsViewPagerAdapter {

    public AnalysisChildQuestionPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

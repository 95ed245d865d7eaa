/*
 * Feeds the two senior answer pages to a ViewPager in fixed order through
 * FragmentsViewPagerAdapter, creating both fragments when the adapter is built.
 */
package com.jalleren.majorapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalleren.majorapp.fragment.seniorAnswer.AnsweredFragment;
import com.jalleren.majorapp.fragment.seniorAnswer.NoAnswerFragment;

import java.util.Arrays;

/**
 * Page 0 lists the questions still to answer, page 1 the answered ones.
 */
public class SeniorAnswerFragmentAdapter extends FragmentsViewPagerAdapter {

    public SeniorAnswerFragmentAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new NoAnswerFragment(), new AnsweredFragment()));
    }
}

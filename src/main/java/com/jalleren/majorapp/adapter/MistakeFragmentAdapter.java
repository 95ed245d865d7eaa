package com.jalleren.majorapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalleren.majorapp.fragment.mistake.MistakeCompleteFragment;
import com.jalleren.majorapp.fragment.mistake.MistakeNewFragment;

import java.util.Arrays;

/**
 * Page 0 lists the mistakes not yet mastered, page 1 the mastered ones.
 */
public class MistakeFragmentAdapter extends FragmentsViewPagerAdapter {

    public MistakeFragmentAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new MistakeNewFragment(), new MistakeCompleteFragment()));
    }
}

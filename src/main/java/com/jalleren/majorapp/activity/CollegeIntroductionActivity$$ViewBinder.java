/*
 * Binds CollegeIntroductionActivity's title and introduction text views by id; a missing id raises
 * an error naming the field. unbind nulls both fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class CollegeIntroductionActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.CollegeIntroductionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
        target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
        view = finder.findRequiredView(source, R.id.introduction, "field 'introductionView'");
        target.introductionView = finder.castView(view, R.id.introduction, "field 'introductionView'");
    }

    /**
     * After this both fields are null, so they must not be read until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.tvHeadTitle = null;
        target.introductionView = null;
    }
}

/*
 * Connects each view field of a CollegeActivity to its view in the layout, then releases those
 * fields again. bind finds each id with findRequiredView and converts the result with castView to
 * the field's declared type. A missing id raises an error that quotes the field name. unbind sets
 * the same nineteen fields to null, so bind has to run before any of them are read.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class CollegeActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.CollegeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted text only labels the field in the error raised when the id is not found, so
        // it must match the field to stay meaningful.
        view = finder.findRequiredView(source, R.id.layout_view, "field 'llView'");
        target.llView = finder.castView(view, R.id.layout_view, "field 'llView'");
        view = finder.findRequiredView(source, R.id.item_tv_attention_name, "field 'attentionNameView'");
        target.attentionNameView = finder.castView(view, R.id.item_tv_attention_name, "field 'attentionNameView'");
        view = finder.findRequiredView(source, R.id.item_btn_add_friend, "field 'addFriendBtn'");
        target.addFriendBtn = finder.castView(view, R.id.item_btn_add_friend, "field 'addFriendBtn'");
        view = finder.findRequiredView(source, R.id.item_btn_attention_friend, "field 'attentionFriendBtn'");
        target.attentionFriendBtn = finder.castView(view, R.id.item_btn_attention_friend, "field 'attentionFriendBtn'");
        view = finder.findRequiredView(source, R.id.item_img_attention_header, "field 'attentionHeaderImage'");
        target.attentionHeaderImage = finder.castView(view, R.id.item_img_attention_header, "field 'attentionHeaderImage'");
        view = finder.findRequiredView(source, R.id.college_tab, "field 'tabGroup'");
        target.tabGroup = finder.castView(view, R.id.college_tab, "field 'tabGroup'");
        view = finder.findRequiredView(source, R.id.college_tab_info, "field 'tabInfo'");
        target.tabInfo = finder.castView(view, R.id.college_tab_info, "field 'tabInfo'");
        view = finder.findRequiredView(source, R.id.college_tab_employment, "field 'tabEmployment'");
        target.tabEmployment = finder.castView(view, R.id.college_tab_employment, "field 'tabEmployment'");
        view = finder.findRequiredView(source, R.id.college_tab_major, "field 'tabMajor'");
        target.tabMajor = finder.castView(view, R.id.college_tab_major, "field 'tabMajor'");
        view = finder.findRequiredView(source, R.id.college_tab_senior, "field 'tabSenior'");
        target.tabSenior = finder.castView(view, R.id.college_tab_senior, "field 'tabSenior'");
        view = finder.findRequiredView(source, R.id.college_tab_friend, "field 'tabFriend'");
        target.tabFriend = finder.castView(view, R.id.college_tab_friend, "field 'tabFriend'");
        // indicator is declared as a plain View, so the found view is assigned without a castView
        // conversion.
        view = finder.findRequiredView(source, R.id.college_indicator, "field 'indicator'");
        target.indicator = view;
        view = finder.findRequiredView(source, R.id.college_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.college_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.share, "field 'headerShare'");
        target.headerShare = finder.castView(view, R.id.share, "field 'headerShare'");
        view = finder.findRequiredView(source, R.id.item_tv_attention_nature, "field 'natureView'");
        target.natureView = finder.castView(view, R.id.item_tv_attention_nature, "field 'natureView'");
        view = finder.findRequiredView(source, R.id.item_tv_attention_minScore, "field 'minScoreView'");
        target.minScoreView = finder.castView(view, R.id.item_tv_attention_minScore, "field 'minScoreView'");
        view = finder.findRequiredView(source, R.id.item_tv_attention_special_attributes, "field 'specialAttributesView'");
        target.specialAttributesView = finder.castView(view, R.id.item_tv_attention_special_attributes, "field 'specialAttributesView'");
        view = finder.findRequiredView(source, R.id.item_tv_attention_city, "field 'cityNameView'");
        target.cityNameView = finder.castView(view, R.id.item_tv_attention_city, "field 'cityNameView'");
        view = finder.findRequiredView(source, R.id.college_indicator_container, "field 'collegeIndicatorContainerView'");
        target.collegeIndicatorContainerView = finder.castView(view, R.id.college_indicator_container, "field 'collegeIndicatorContainerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released even if the activity object itself
        // is still referenced; any field read after this point is null.
        target.llView = null;
        target.attentionNameView = null;
        target.addFriendBtn = null;
        target.attentionFriendBtn = null;
        target.attentionHeaderImage = null;
        target.tabGroup = null;
        target.tabInfo = null;
        target.tabEmployment = null;
        target.tabMajor = null;
        target.tabSenior = null;
        target.tabFriend = null;
        target.indicator = null;
        target.viewPager = null;
        target.headerShare = null;
        target.natureView = null;
        target.minScoreView = null;
        target.specialAttributesView = null;
        target.cityNameView = null;
        target.collegeIndicatorContainerView = null;
    }
}

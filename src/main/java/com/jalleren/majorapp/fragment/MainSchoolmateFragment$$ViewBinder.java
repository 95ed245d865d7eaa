/*
 * Binds MainSchoolmateFragment's view fields and click handlers to a view hierarchy, and later
 * releases the fields. bind looks up each required id in source through the Finder, casts the view
 * to the field's declared type and writes it straight into the fragment's package-visible field.
 * Four more ids then get click listeners that call back into the fragment. unbind clears the same
 * twenty-two fields, so the fragment must not touch them between unbind and the next bind.
 */
package com.jalleren.majorapp.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.MyBanner;
import com.jalleren.majorapp.view.MyPtrFrameLayout;
import com.jalleren.majorapp.view.MyStickyLayout;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;

/**
 * The type bound lets T be MainSchoolmateFragment or a subclass, so the binder can reach the
 * fields and methods that MainSchoolmateFragment declares.
 */
public class MainSchoolmateFragment$$ViewBinder<T extends com.jalleren.majorapp.fragment.MainSchoolmateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the quoted field if the id is absent from source. A
    // layout that lacks any of these ids stops binding at the first missing one instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.dynamic_list_header_group, "field 'headerGroup'");
    // castView checks the found view against the field's type. If the layout holds some other
    // widget under this id, it reports the quoted field name at bind time rather than failing
    // later in the fragment.
    target.headerGroup = (RadioGroup) finder.castView(view, R.id.dynamic_list_header_group, "field 'headerGroup'");
    view = finder.findRequiredView(source, R.id.dynamic_list_hot_tab, "field 'hotBtn'");
    target.hotBtn = (RadioButton) finder.castView(view, R.id.dynamic_list_hot_tab, "field 'hotBtn'");
    view = finder.findRequiredView(source, R.id.dynamic_list_attention_tab, "field 'attentionBtn'");
    target.attentionBtn = (RadioButton) finder.castView(view, R.id.dynamic_list_attention_tab, "field 'attentionBtn'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.id_stick, "field 'stickyNavLayout'");
    target.stickyNavLayout = (MyStickyLayout) finder.castView(view, R.id.id_stick, "field 'stickyNavLayout'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (MyPtrFrameLayout) finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.school_mate_banner, "field 'schoolmateBanner'");
    target.schoolmateBanner = (MyBanner) finder.castView(view, R.id.school_mate_banner, "field 'schoolmateBanner'");
    view = finder.findRequiredView(source, R.id.choiceness_btn, "field 'choicenessBtn'");
    // Fields declared as plain View need no cast, so the found view is assigned directly. The same
    // holds for articleBtn, dynamicListOrder, choicenessView, replyToContainer, replyContainer and
    // transparentHalfView.
    target.choicenessBtn = view;
    view = finder.findRequiredView(source, R.id.select_calendar, "field 'calendarView'");
    target.calendarView = (LinearLayout) finder.castView(view, R.id.select_calendar, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.article_btn, "field 'articleBtn'");
    target.articleBtn = view;
    view = finder.findRequiredView(source, R.id.article_flipper, "field 'articleFlipper'");
    target.articleFlipper = (ViewFlipper) finder.castView(view, R.id.article_flipper, "field 'articleFlipper'");
    view = finder.findRequiredView(source, R.id.dynamic_list_order, "field 'dynamicListOrder'");
    target.dynamicListOrder = view;
    view = finder.findRequiredView(source, R.id.dynamic_list_order_text, "field 'orderText'");
    target.orderText = (TextView) finder.castView(view, R.id.dynamic_list_order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.choiceness_view, "field 'choicenessView'");
    target.choicenessView = view;
    view = finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
    target.replyToContainer = view;
    view = finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'");
    target.replyToHeader = (ImageViewPlus) finder.castView(view, R.id.reply_to_header, "field 'replyToHeader'");
    view = finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'");
    target.replyToContent = (TextView) finder.castView(view, R.id.reply_to_content, "field 'replyToContent'");
    view = finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
    target.replyContainer = view;
    view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
    target.replyEdit = (EditText) finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
    view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'");
    target.replySendBtn = (TextView) finder.castView(view, R.id.view_reply_send, "field 'replySendBtn'");
    view = finder.findRequiredView(source, R.id.transparent_half_view, "field 'transparentHalfView'");
    target.transparentHalfView = view;
    view = finder.findRequiredView(source, R.id.banner_tiltle, "field 'bannerTiltleView'");
    target.bannerTiltleView = (TextView) finder.castView(view, R.id.banner_tiltle, "field 'bannerTiltleView'");
    // header, dynamic_list_add_friend, dynamic_list_edit_dynamic and topic_btn get click listeners
    // only, with no field.
    view = finder.findRequiredView(source, R.id.header, "method 'titleBarClick'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run its
    // re-enable step. A very fast double tap on the header therefore reaches titleBarClick once,
    // and the fragment's own tap counter needs two separate taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view p0 is not passed on, because titleBarClick and the other three handlers
        // take no arguments.
        target.titleBarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_list_add_friend, "method 'addFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.addFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_list_edit_dynamic, "method 'editDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.editDynamic();
      }
    });
    view = finder.findRequiredView(source, R.id.topic_btn, "method 'toTopicList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toTopicList();
      }
    });
  }

  /**
   * unbind nulls only the fields. The listeners set in bind stay on the views, and through the
   * captured target they keep referring to the fragment until those views are released.
   */
  @Override
  public void unbind(T target) {
    target.headerGroup = null;
    target.hotBtn = null;
    target.attentionBtn = null;
    target.viewPager = null;
    target.stickyNavLayout = null;
    target.mPtrFrame = null;
    target.schoolmateBanner = null;
    target.choicenessBtn = null;
    target.calendarView = null;
    target.articleBtn = null;
    target.articleFlipper = null;
    target.dynamicListOrder = null;
    target.orderText = null;
    target.choicenessView = null;
    target.replyToContainer = null;
    target.replyToHeader = null;
    target.replyToContent = null;
    target.replyContainer = null;
    target.replyEdit = null;
    target.replySendBtn = null;
    target.transparentHalfView = null;
    target.bannerTiltleView = null;
  }
}

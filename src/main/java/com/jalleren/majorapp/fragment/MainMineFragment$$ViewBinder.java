/*
 * Wires the profile fragment's layout to its fields and click handlers, and clears those fields
 * again. bind looks up each id in source through the Finder, casts the view to the field's type
 * and assigns it. For each clickable id it attaches a DebouncingOnClickListener that calls the
 * matching fragment method. unbind nulls the same eleven fields that bind assigns, so fragment
 * callbacks can test a field for null to learn the view is gone. The click listeners stay on the
 * views.
 */
package com.jalleren.majorapp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;

/**
 * T is bounded by MainMineFragment so the binder can write its package-private fields directly;
 * the fields carry no private modifier for this reason.
 */
public class MainMineFragment$$ViewBinder<T extends MainMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the current view for ids that need a listener, and is reused for each such id in turn.
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // and castView converts to the field's declared type, here ImageViewPlus.
    target.ivMineHeader = finder.castView((View) finder.findRequiredView(source, R.id.iv_mine_user, "field 'ivMineHeader'"), R.id.iv_mine_user, "field 'ivMineHeader'");
    target.tvMineAttention = finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_attention, "field 'tvMineAttention'"), R.id.tv_mine_attention, "field 'tvMineAttention'");
    target.tvMineFunsCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_fans, "field 'tvMineFunsCount'"), R.id.tv_mine_fans, "field 'tvMineFunsCount'");
    target.tvMineUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_user_name, "field 'tvMineUserName'"), R.id.tv_mine_user_name, "field 'tvMineUserName'");
    target.tvMineUserSchool = finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_user_school, "field 'tvMineUserSchool'"), R.id.tv_mine_user_school, "field 'tvMineUserSchool'");
    target.tvMineUserCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_user_city, "field 'tvMineUserCity'"), R.id.tv_mine_user_city, "field 'tvMineUserCity'");
    // mine_login is both a field and a click target, so it is looked up once and the same view is
    // cast for the field and given the listener.
    view = (View) finder.findRequiredView(source, R.id.mine_login, "field 'loginBtn' and method 'login'");
    target.loginBtn = finder.castView(view, R.id.mine_login, "field 'loginBtn'");
    // The debouncing listener ignores further clicks until its re-enable has been posted back, so
    // a quick double tap runs login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.login();
      }
    });
    target.msgIndicator = finder.castView((View) finder.findRequiredView(source, R.id.home_message_red, "field 'msgIndicator'"), R.id.home_message_red, "field 'msgIndicator'");
    target.seniorAnswerTitle = finder.castView((View) finder.findRequiredView(source, R.id.mine_senior_answer_title, "field 'seniorAnswerTitle'"), R.id.mine_senior_answer_title, "field 'seniorAnswerTitle'");
    // noAnswerView is declared as a plain View, so it is assigned without castView.
    target.noAnswerView = (View) finder.findRequiredView(source, R.id.ll_mine_no_answer, "field 'noAnswerView'");
    target.noAnswerCountView = finder.castView((View) finder.findRequiredView(source, R.id.ll_mine_no_answer_count, "field 'noAnswerCountView'"), R.id.ll_mine_no_answer_count, "field 'noAnswerCountView'");
    // From here on the ids only get listeners; the fragment keeps no field for them, so unbind has
    // nothing to clear for these.
    view = (View) finder.findRequiredView(source, R.id.home_message, "method 'mineMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mineMessage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_senior_answer, "method 'mySeniorAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mySeniorAnswer();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_course, "method 'myCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myCourse();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_dynamic, "method 'myDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myDynamic();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_order, "method 'myOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myOrder();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_coupon, "method 'myCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myCoupon();
      }
    });
    // The listener goes on the rl_mine_user container rather than ivMineHeader, so a tap anywhere
    // in the user row reaches mineData.
    view = (View) finder.findRequiredView(source, R.id.rl_mine_user, "method 'mineData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mineData();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_setting, "method 'mineSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mineSetting();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_mine_attention, "method 'mineAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mineAttention();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_mine_fans, "method 'mineFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mineFans();
      }
    });
  }

  /**
   * Only the fields are nulled; listeners set in bind are not removed and stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ivMineHeader = null;
    target.tvMineAttention = null;
    target.tvMineFunsCount = null;
    target.tvMineUserName = null;
    target.tvMineUserSchool = null;
    target.tvMineUserCity = null;
    target.loginBtn = null;
    target.msgIndicator = null;
    target.seniorAnswerTitle = null;
    target.noAnswerView = null;
    target.noAnswerCountView = null;
  }
}

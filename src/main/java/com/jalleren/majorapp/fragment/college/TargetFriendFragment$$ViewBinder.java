/*
 * Attaches the two views of a TargetFriendFragment layout, casting each to its declared type: the
 * friend list to collegeFriendList and the pull-to-refresh scroll container to pullScroll. unbind
 * nulls both, and bind must run before the fragment sets the pull mode and adapter in
 * onActivityCreated.
 */
package com.jalleren.majorapp.fragment.college;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshScrollView;

public class TargetFriendFragment$$ViewBinder<T extends com.jalleren.majorapp.fragment.college.TargetFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_college_friend, "field 'collegeFriendList'");
    target.collegeFriendList = finder.<MyListView>castView(view, R.id.lv_college_friend, "field 'collegeFriendList'");
    view = finder.findRequiredView(source, R.id.pull_scroll, "field 'pullScroll'");
    target.pullScroll = finder.<PullToRefreshScrollView>castView(view, R.id.pull_scroll, "field 'pullScroll'");
  }

  @Override
  public void unbind(T target) {
    target.collegeFriendList = null;
    target.pullScroll = null;
  }
}

/*
 * Binds the single ListView of a SeniorFragment layout to seniorListView and nulls it on unbind.
 * bind fails if lv_college_senior is missing or is not a ListView.
 */
package com.jalleren.majorapp.fragment.college;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class SeniorFragment$$ViewBinder<T extends com.jalleren.majorapp.fragment.college.SeniorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_college_senior, "field 'seniorListView'");
    target.seniorListView = finder.<ListView>castView(view, R.id.lv_college_senior, "field 'seniorListView'");
  }

  @Override
  public void unbind(T target) {
    target.seniorListView = null;
  }
}

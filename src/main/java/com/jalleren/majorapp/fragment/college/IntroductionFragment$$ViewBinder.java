/*
 * Connects the views of an inflated IntroductionFragment layout to the fragment's fields and its
 * button to checkIntroduction, then clears those fields again. bind looks up each id in source
 * through the finder, casts the view to the field's type and assigns it, while unbind sets the
 * same fifteen fields back to null. bind must run once the layout exists and before the fragment
 * touches any bound field.
 */
package com.jalleren.majorapp.fragment.college;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.WarpLinearLayout;

public class IntroductionFragment$$ViewBinder<T extends com.jalleren.majorapp.fragment.college.IntroductionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is absent
    // from source, so every id looked up here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_college_abstract, "field 'collegeAbstract'");
    target.collegeAbstract = finder.<TextView>castView(view, R.id.tv_college_abstract, "field 'collegeAbstract'");
    view = finder.findRequiredView(source, R.id.tv_male_ratio, "field 'maleRatio'");
    target.maleRatio = finder.<TextView>castView(view, R.id.tv_male_ratio, "field 'maleRatio'");
    view = finder.findRequiredView(source, R.id.bar_male_female_ratio, "field 'maleFemaleRatioBar'");
    target.maleFemaleRatioBar = finder.<ProgressBar>castView(view, R.id.bar_male_female_ratio, "field 'maleFemaleRatioBar'");
    view = finder.findRequiredView(source, R.id.tv_female_ratio, "field 'femaleRatio'");
    target.femaleRatio = finder.<TextView>castView(view, R.id.tv_female_ratio, "field 'femaleRatio'");
    view = finder.findRequiredView(source, R.id.tv_enroll_phone, "field 'enrollPhone'");
    target.enrollPhone = finder.<TextView>castView(view, R.id.tv_enroll_phone, "field 'enrollPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'email'");
    target.email = finder.<TextView>castView(view, R.id.tv_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
    target.address = finder.<TextView>castView(view, R.id.tv_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tv_official_site, "field 'officialSite'");
    target.officialSite = finder.<TextView>castView(view, R.id.tv_official_site, "field 'officialSite'");
    // The four container fields are declared as plain View on the fragment, so the found view is
    // assigned without a cast; the fragment only changes their visibility.
    view = finder.findRequiredView(source, R.id.bar_male_female_ratio_layout, "field 'maleFemaleRatioLayout'");
    target.maleFemaleRatioLayout = view;
    view = finder.findRequiredView(source, R.id.chart_layout, "field 'chartLayout'");
    target.chartLayout = view;
    view = finder.findRequiredView(source, R.id.tv_key_majors_layout, "field 'keyMajorsLayout'");
    target.keyMajorsLayout = view;
    view = finder.findRequiredView(source, R.id.tv_first_rate_disciplines_layout, "field 'firstRateDisciplinesLayout'");
    target.firstRateDisciplinesLayout = view;
    // The chart view must be a PieChart, or castView fails with an error naming 'mPieChart'.
    view = finder.findRequiredView(source, R.id.chart1, "field 'mPieChart'");
    target.mPieChart = finder.<PieChart>castView(view, R.id.chart1, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.ll_key_majors_calendar, "field 'keyMajorsCalendar'");
    target.keyMajorsCalendar = finder.<WarpLinearLayout>castView(view, R.id.ll_key_majors_calendar, "field 'keyMajorsCalendar'");
    view = finder.findRequiredView(source, R.id.ll_first_rate_disciplines_calendar, "field 'firstRateDisciplinesCalendar'");
    target.firstRateDisciplinesCalendar = finder.<WarpLinearLayout>castView(view, R.id.ll_first_rate_disciplines_calendar, "field 'firstRateDisciplinesCalendar'");
    // The button is not stored in any field; it only receives a listener that forwards each click
    // to target.checkIntroduction.
    view = finder.findRequiredView(source, R.id.btn_check_introduction, "method 'checkIntroduction'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // being dispatched, so a quick burst of taps does not call checkIntroduction repeatedly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.checkIntroduction();
        }
      });
  }

  /**
   * Nulls every field that bind assigned, so the fragment stops holding the old views; the click
   * listener stays on the button and still captures target.
   */
  @Override
  public void unbind(T target) {
    target.collegeAbstract = null;
    target.maleRatio = null;
    target.maleFemaleRatioBar = null;
    target.femaleRatio = null;
    target.enrollPhone = null;
    target.email = null;
    target.address = null;
    target.officialSite = null;
    target.maleFemaleRatioLayout = null;
    target.chartLayout = null;
    target.keyMajorsLayout = null;
    target.firstRateDisciplinesLayout = null;
    target.mPieChart = null;
    target.keyMajorsCalendar = null;
    target.firstRateDisciplinesCalendar = null;
  }
}

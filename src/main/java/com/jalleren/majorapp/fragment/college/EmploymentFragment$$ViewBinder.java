/*
 * Connects an EmploymentFragment to the views of its inflated layout and later detaches it. bind
 * looks up each view by resource id in the source, checks it against the field's declared type and
 * stores it on the target. It then wires three clickable views to the fragment's unlock methods
 * through debouncing listeners. unbind sets every view field that bind filled back to null, so the
 * two methods must be kept in step whenever a bound field is added or removed.
 */
package com.jalleren.majorapp.fragment.college;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalleren.majorapp.R;

/**
 * The bound on T lets one binder serve EmploymentFragment or any subclass; because this class
 * writes the target's fields directly, those fields cannot be private in the fragment.
 */
public class EmploymentFragment$$ViewBinder<T extends EmploymentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with the quoted description in its message, when the id is absent
   * from source, so a layout missing any of these ids fails here instead of leaving a null field.
   * castView then checks the view against the field's type, so an id that points at the wrong
   * widget class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is consumed by the very next statement
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.no_buy_layout, "field 'noOwnView'");
    target.noOwnView = finder.castView(view, R.id.no_buy_layout, "field 'noOwnView'");
    view = finder.findRequiredView(source, R.id.buy_layout, "field 'ownView'");
    target.ownView = finder.castView(view, R.id.buy_layout, "field 'ownView'");
    view = finder.findRequiredView(source, R.id.no_buy_single_layout, "field 'noBuySingleView'");
    target.noBuySingleView = finder.castView(view, R.id.no_buy_single_layout, "field 'noBuySingleView'");
    view = finder.findRequiredView(source, R.id.no_buy_all_layout, "field 'noBuyAllView'");
    target.noBuyAllView = finder.castView(view, R.id.no_buy_all_layout, "field 'noBuyAllView'");
    view = finder.findRequiredView(source, R.id.no_buy_all_layout2, "field 'noBuyAllView2'");
    target.noBuyAllView2 = finder.castView(view, R.id.no_buy_all_layout2, "field 'noBuyAllView2'");
    view = finder.findRequiredView(source, R.id.average_salary_initial, "field 'averageSalaryInitialView'");
    target.averageSalaryInitialView = finder.castView(view, R.id.average_salary_initial, "field 'averageSalaryInitialView'");
    view = finder.findRequiredView(source, R.id.three_years_later, "field 'threeYearsLaterView'");
    target.threeYearsLaterView = finder.castView(view, R.id.three_years_later, "field 'threeYearsLaterView'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio, "field 'majorRelateRatioView'");
    target.majorRelateRatioView = finder.castView(view, R.id.major_relate_ratio, "field 'majorRelateRatioView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio, "field 'overseaExpRatioView'");
    target.overseaExpRatioView = finder.castView(view, R.id.oversea_exp_ratio, "field 'overseaExpRatioView'");
    view = finder.findRequiredView(source, R.id.average_salary_initial_calendar, "field 'averageSalaryInitialCalendar'");
    target.averageSalaryInitialCalendar = finder.castView(view, R.id.average_salary_initial_calendar, "field 'averageSalaryInitialCalendar'");
    view = finder.findRequiredView(source, R.id.three_years_later_calendar, "field 'threeYearsLaterCalendar'");
    target.threeYearsLaterCalendar = finder.castView(view, R.id.three_years_later_calendar, "field 'threeYearsLaterCalendar'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_calendar, "field 'majorRelateRatioCalendar'");
    target.majorRelateRatioCalendar = finder.castView(view, R.id.major_relate_ratio_calendar, "field 'majorRelateRatioCalendar'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_calendar, "field 'overseaExpRatioCalendar'");
    target.overseaExpRatioCalendar = finder.castView(view, R.id.oversea_exp_ratio_calendar, "field 'overseaExpRatioCalendar'");
    view = finder.findRequiredView(source, R.id.average_salary_initial_calendar2, "field 'averageSalaryInitialCalendar2'");
    target.averageSalaryInitialCalendar2 = finder.castView(view, R.id.average_salary_initial_calendar2, "field 'averageSalaryInitialCalendar2'");
    view = finder.findRequiredView(source, R.id.three_years_later_calendar2, "field 'threeYearsLaterCalendar2'");
    target.threeYearsLaterCalendar2 = finder.castView(view, R.id.three_years_later_calendar2, "field 'threeYearsLaterCalendar2'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_calendar2, "field 'majorRelateRatioCalendar2'");
    target.majorRelateRatioCalendar2 = finder.castView(view, R.id.major_relate_ratio_calendar2, "field 'majorRelateRatioCalendar2'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_calendar2, "field 'overseaExpRatioCalendar2'");
    target.overseaExpRatioCalendar2 = finder.castView(view, R.id.oversea_exp_ratio_calendar2, "field 'overseaExpRatioCalendar2'");
    view = finder.findRequiredView(source, R.id.unlock_all_text, "field 'unlockAllTextView'");
    target.unlockAllTextView = finder.castView(view, R.id.unlock_all_text, "field 'unlockAllTextView'");
    view = finder.findRequiredView(source, R.id.unlock_all_text2, "field 'unlockAllTextView2'");
    target.unlockAllTextView2 = finder.castView(view, R.id.unlock_all_text2, "field 'unlockAllTextView2'");
    view = finder.findRequiredView(source, R.id.average_salary_initial_more, "field 'averageSalaryInitialMoreView'");
    target.averageSalaryInitialMoreView = finder.castView(view, R.id.average_salary_initial_more, "field 'averageSalaryInitialMoreView'");
    view = finder.findRequiredView(source, R.id.average_salary_initial_retract, "field 'averageSalaryInitialRetractView'");
    target.averageSalaryInitialRetractView = finder.castView(view, R.id.average_salary_initial_retract, "field 'averageSalaryInitialRetractView'");
    view = finder.findRequiredView(source, R.id.three_years_later_more, "field 'threeYearsLaterMoreView'");
    target.threeYearsLaterMoreView = finder.castView(view, R.id.three_years_later_more, "field 'threeYearsLaterMoreView'");
    view = finder.findRequiredView(source, R.id.three_years_later_retract, "field 'threeYearsLaterRetractView'");
    target.threeYearsLaterRetractView = finder.castView(view, R.id.three_years_later_retract, "field 'threeYearsLaterRetractView'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_more, "field 'majorRelateRatioMoreView'");
    target.majorRelateRatioMoreView = finder.castView(view, R.id.major_relate_ratio_more, "field 'majorRelateRatioMoreView'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_retract, "field 'majorRelateRatioRetractView'");
    target.majorRelateRatioRetractView = finder.castView(view, R.id.major_relate_ratio_retract, "field 'majorRelateRatioRetractView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_more, "field 'overseaExpRatioMoreView'");
    target.overseaExpRatioMoreView = finder.castView(view, R.id.oversea_exp_ratio_more, "field 'overseaExpRatioMoreView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_retract, "field 'overseaExpRatioRetractView'");
    target.overseaExpRatioRetractView = finder.castView(view, R.id.oversea_exp_ratio_retract, "field 'overseaExpRatioRetractView'");
    // The chart ids do not share the field names (pie_chart1 feeds companyIndustryPieChart,
    // pie_chart2 feeds overseaExpRatioPieChart), so renaming either side means updating this
    // mapping and the layout together.
    view = finder.findRequiredView(source, R.id.pie_chart1, "field 'companyIndustryPieChart'");
    target.companyIndustryPieChart = finder.castView(view, R.id.pie_chart1, "field 'companyIndustryPieChart'");
    view = finder.findRequiredView(source, R.id.pie_chart2, "field 'overseaExpRatioPieChart'");
    target.overseaExpRatioPieChart = finder.castView(view, R.id.pie_chart2, "field 'overseaExpRatioPieChart'");
    view = finder.findRequiredView(source, R.id.bar_chart, "field 'workPlaceBarChart'");
    target.workPlaceBarChart = finder.castView(view, R.id.bar_chart, "field 'workPlaceBarChart'");
    // Views looked up only for clicks are not stored on the target; their description names the
    // method rather than a field, and unbind never touches them. DebouncingOnClickListener drops
    // repeat taps that arrive in quick succession, so a fast double tap reaches unLockSingle once.
    view = finder.findRequiredView(source, R.id.unlock_single, "method 'unLockSingle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is captured as a final parameter, so this listener keeps calling the fragment
        // instance passed to this particular bind call.
        target.unLockSingle();
      }
    });
    // unlock_all and unlock_all2 get separate listeners calling separate fragment methods, even
    // though both methods start the same all-data purchase.
    view = finder.findRequiredView(source, R.id.unlock_all, "method 'unLockAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.unLockAll();
      }
    });
    view = finder.findRequiredView(source, R.id.unlock_all2, "method 'unLockAll2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.unLockAll2();
      }
    });
  }

  /**
   * Clears the same 30 view fields that bind filled, in the same order, so the fragment keeps no
   * references into a layout it no longer uses. The three click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.noOwnView = null;
    target.ownView = null;
    target.noBuySingleView = null;
    target.noBuyAllView = null;
    target.noBuyAllView2 = null;
    target.averageSalaryInitialView = null;
    target.threeYearsLaterView = null;
    target.majorRelateRatioView = null;
    target.overseaExpRatioView = null;
    target.averageSalaryInitialCalendar = null;
    target.threeYearsLaterCalendar = null;
    target.majorRelateRatioCalendar = null;
    target.overseaExpRatioCalendar = null;
    target.averageSalaryInitialCalendar2 = null;
    target.threeYearsLaterCalendar2 = null;
    target.majorRelateRatioCalendar2 = null;
    target.overseaExpRatioCalendar2 = null;
    target.unlockAllTextView = null;
    target.unlockAllTextView2 = null;
    target.averageSalaryInitialMoreView = null;
    target.averageSalaryInitialRetractView = null;
    target.threeYearsLaterMoreView = null;
    target.threeYearsLaterRetractView = null;
    target.majorRelateRatioMoreView = null;
    target.majorRelateRatioRetractView = null;
    target.overseaExpRatioMoreView = null;
    target.overseaExpRatioRetractView = null;
    target.companyIndustryPieChart = null;
    target.overseaExpRatioPieChart = null;
    target.workPlaceBarChart = null;
  }
}

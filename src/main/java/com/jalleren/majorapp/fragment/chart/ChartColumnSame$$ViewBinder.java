/*
 * Binds ChartColumnSame's chart and previewChart fields to the views with ids home_column_chart
 * and chart_preview found in source, casting each to its field type, and clears both fields on
 * unbind.
 */
package com.jalleren.majorapp.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PreviewColumnChartView;

public class ChartColumnSame$$ViewBinder<T extends ChartColumnSame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_column_chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.home_column_chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.chart_preview, "field 'previewChart'");
    target.previewChart = finder.castView(view, R.id.chart_preview, "field 'previewChart'");
  }

  /**
   * Nulls both fields so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.chart = null;
    target.previewChart = null;
  }
}

/*
 * Connects MainPreferenceFragment's view fields and click handlers to the views of its inflated
 * layout, and later clears those fields again. bind looks up each required id in the source, casts
 * the view to the field's type where the field is not a plain View, and attaches a
 * DebouncingOnClickListener that forwards taps to the matching fragment method. It then fills the
 * fragment's per-slot view lists in a fixed order, which the fragment's index arithmetic depends
 * on. unbind nulls every field that bind set, so the fragment may use these fields only between
 * the two calls.
 */
package com.jalleren.majorapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

/**
 * Holds no state of its own: each call reads views from the given source and writes straight into
 * the given target, so one instance can serve any number of fragments.
 */
public class MainPreferenceFragment$$ViewBinder<T extends MainPreferenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the fragment's inflated root view, passed in through ButterKnife.bind(this,
   * root). Each quoted string only names the field or method for the error raised when that id is
   * absent, so a layout missing any listed id fails the whole bind instead of leaving one field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared widget type, so a layout that uses
    // another widget class for this id fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.home_map_score, "field 'mapScore'");
    target.mapScore = finder.castView(view, R.id.home_map_score, "field 'mapScore'");
    view = finder.findRequiredView(source, R.id.home_map_province, "field 'mapProvince'");
    target.mapProvince = finder.castView(view, R.id.home_map_province, "field 'mapProvince'");
    view = finder.findRequiredView(source, R.id.home_map_time, "field 'mapTime'");
    target.mapTime = finder.castView(view, R.id.home_map_time, "field 'mapTime'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scrollLayout'");
    target.scrollLayout = finder.castView(view, R.id.scroll_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.home_map_hot_province, "field 'provinceCalendarView'");
    target.provinceCalendarView = finder.castView(view, R.id.home_map_hot_province, "field 'provinceCalendarView'");
    // Fields typed as plain View take the found view without a cast; the fragment only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.view_loading, "field 'webViewLoading'");
    target.webViewLoading = view;
    view = finder.findRequiredView(source, R.id.unlogin_hint, "field 'unloginHintView'");
    target.unloginHintView = view;
    // This view, unloginHintView and unbingNumberHintView are the three views refreshMapData
    // chooses between.
    view = finder.findRequiredView(source, R.id.home_map_score_and_province, "field 'scoreAndProvinceView'");
    target.scoreAndProvinceView = view;
    view = finder.findRequiredView(source, R.id.unbing_number_hint, "field 'unbingNumberHintView'");
    target.unbingNumberHintView = view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noDataView'");
    target.noDataView = view;
    view = finder.findRequiredView(source, R.id.select_calendar, "field 'collegeCalendarView'");
    target.collegeCalendarView = finder.castView(view, R.id.select_calendar, "field 'collegeCalendarView'");
    view = finder.findRequiredView(source, R.id.choiceness_view, "field 'choicenessView'");
    target.choicenessView = view;
    // This id backs both a field and a click handler, so one lookup serves both and the
    // description names the two together.
    view = finder.findRequiredView(source, R.id.ll_get_more_major, "field 'llGetMoreMajor' and method 'getMoreMajor'");
    target.llGetMoreMajor = finder.castView(view, R.id.ll_get_more_major, "field 'llGetMoreMajor'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after each accepted click, so a fast double tap reaches the fragment method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getMoreMajor();
        }
      });
    // The fragment swaps this image's drawable when the extra majors are shown or hidden.
    view = finder.findRequiredView(source, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    target.ImgGetMoreMajor = finder.castView(view, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    // The hot-province container is only a click target, so no field receives it.
    view = finder.findRequiredView(source, R.id.home_map_hot_province_layout, "method 'hotSchoolDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.hotSchoolDetail();
        }
      });
    // The fragment method itself checks login before opening the next screen, as every handler
    // wired here does.
    view = finder.findRequiredView(source, R.id.ll_all_school, "method 'allSchoolDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.allSchoolDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.home_study_plan, "method 'toStudyPlan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toStudyPlan();
        }
      });
    // The three views with ids ending in item1 make up the first target-school card, and each gets
    // its own listener calling toCollege1, so a tap anywhere on that card opens the same college;
    // slots 2 and 3 below repeat the pattern.
    view = finder.findRequiredView(source, R.id.rl_target_school_item1, "method 'toCollege1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege1();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_percent_item1, "method 'toCollege1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege1();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_target_major_item1, "method 'toCollege1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege1();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_target_school_item2, "method 'toCollege2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege2();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_percent_item2, "method 'toCollege2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege2();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_target_major_item2, "method 'toCollege2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege2();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_target_school_item3, "method 'toCollege3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege3();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_percent_item3, "method 'toCollege3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege3();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_target_major_item3, "method 'toCollege3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toCollege3();
        }
      });
    // Each add view calls the handler for its own slot number; the fragment gates these on login,
    // a click throttle and a finished target load.
    view = finder.findRequiredView(source, R.id.rl_add_target1, "method 'toAddMajor1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toAddMajor1();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_target2, "method 'toAddMajor2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toAddMajor2();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_target3, "method 'toAddMajor3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toAddMajor3();
        }
      });
    // listOf keeps argument order, and the fragment indexes these lists by slot: index 0 is slot
    // 1, so a target college with sequence 3 lands at index 2. A view may sit in several lists and
    // also carry a click listener, as the item1 layout does here.
    target.listFirstItem = ButterKnife.Finder.listOf(
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_target_school_item1, "field 'listFirstItem'"), 
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_target_school_item2, "field 'listFirstItem'"), 
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_target_school_item3, "field 'listFirstItem'")
    );
    target.listFirstItemName = ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_school_item1, "field 'listFirstItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_school_item2, "field 'listFirstItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_school_item3, "field 'listFirstItemName'")
    );
    target.listSecondItem = ButterKnife.Finder.listOf(
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_percent_item1, "field 'listSecondItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_percent_item2, "field 'listSecondItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_percent_item3, "field 'listSecondItem'")
    );
    // Rank and chance texts per slot, in the same slot order; the fragment resets them to "--"
    // before each target load.
    target.listSecondItemsRank = ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_rank_item1, "field 'listSecondItemsRank'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_rank_item2, "field 'listSecondItemsRank'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_rank_item3, "field 'listSecondItemsRank'")
    );
    target.listSecondItemsPercent = ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_percent_item1, "field 'listSecondItemsPercent'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_percent_item2, "field 'listSecondItemsPercent'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_percent_item3, "field 'listSecondItemsPercent'")
    );
    target.listThridItem = ButterKnife.Finder.listOf(
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item1, "field 'listThridItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item2, "field 'listThridItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item3, "field 'listThridItem'")
    );
    // Nine rows in slot-major order: indices 0 to 2 are slot 1's first to third major, 3 to 5 slot
    // 2's, 6 to 8 slot 3's, so slot s (0-based) and major k sit at 3*s+k; slot 2's third major is
    // 3*1+2 = 5.
    target.listThridLlItem = ButterKnife.Finder.listOf(
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listThridLlItem'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listThridLlItem'")
    );
    // Same order as the containers above, so the name at index n labels container n; the fragment
    // relies on this when it shows or hides rows 1, 2, 4, 5, 7 and 8.
    target.listThridLlItemName = ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listThridLlItemName'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listThridLlItemName'")
    );
    // These three lists reuse TextViews already held in listThridLlItemName, grouped by major
    // position across slots: listTvFirstMajors.get(1) is the same view as
    // listThridLlItemName.get(3), so text set through one list shows through the other.
    target.listTvFirstMajors = ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listTvFirstMajors'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listTvFirstMajors'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listTvFirstMajors'")
    );
    target.listTvSecondMajors = ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listTvSecondMajors'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listTvSecondMajors'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listTvSecondMajors'")
    );
    target.listTvThirdMajors = ButterKnife.Finder.listOf(
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listTvThirdMajors'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listTvThirdMajors'"), 
        finder.<android.widget.TextView>findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listTvThirdMajors'")
    );
    // The same regrouping for row containers: listLlFirstMajors holds indices 0, 3 and 6 of
    // listThridLlItem.
    target.listLlFirstMajors = ButterKnife.Finder.listOf(
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listLlFirstMajors'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listLlFirstMajors'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listLlFirstMajors'")
    );
    target.listLlSecondMajors = ButterKnife.Finder.listOf(
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listLlSecondMajors'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listLlSecondMajors'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listLlSecondMajors'")
    );
    target.listLlThirdMajors = ButterKnife.Finder.listOf(
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listLlThirdMajors'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listLlThirdMajors'"), 
        finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listLlThirdMajors'")
    );
    // Add views per slot, in slot order, toggled against the slot's card parts.
    target.listAddSchool = ButterKnife.Finder.listOf(
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_add_target1, "field 'listAddSchool'"), 
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_add_target2, "field 'listAddSchool'"), 
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_add_target3, "field 'listAddSchool'")
    );
    // Only two entries: index 0 is the no-target layout and index 1 the has-target layout.
    target.listHasTargetSchool = ButterKnife.Finder.listOf(
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.ll_not_target, "field 'listHasTargetSchool'"), 
        finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.ll_has_target, "field 'listHasTargetSchool'")
    );
    // One logo view per slot, in the same slot order.
    target.listCollegeImg = ButterKnife.Finder.listOf(
        finder.<com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus>findRequiredView(source, R.id.target_college_img1, "field 'listCollegeImg'"), 
        finder.<com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus>findRequiredView(source, R.id.target_college_img2, "field 'listCollegeImg'"), 
        finder.<com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus>findRequiredView(source, R.id.target_college_img3, "field 'listCollegeImg'")
    );
  }

  /**
   * Clears every field that bind assigned so the views can be released while the fragment object
   * lives on. The click listeners stay on the views, and fragment code that reads these fields
   * afterwards sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mapScore = null;
    target.mapProvince = null;
    target.mapTime = null;
    target.scrollLayout = null;
    target.provinceCalendarView = null;
    target.webViewLoading = null;
    target.unloginHintView = null;
    target.scoreAndProvinceView = null;
    target.unbingNumberHintView = null;
    target.noDataView = null;
    target.collegeCalendarView = null;
    target.choicenessView = null;
    target.llGetMoreMajor = null;
    target.ImgGetMoreMajor = null;
    target.listFirstItem = null;
    target.listFirstItemName = null;
    target.listSecondItem = null;
    target.listSecondItemsRank = null;
    target.listSecondItemsPercent = null;
    target.listThridItem = null;
    target.listThridLlItem = null;
    target.listThridLlItemName = null;
    target.listTvFirstMajors = null;
    target.listTvSecondMajors = null;
    target.listTvThirdMajors = null;
    target.listLlFirstMajors = null;
    target.listLlSecondMajors = null;
    target.listLlThirdMajors = null;
    target.listAddSchool = null;
    target.listHasTargetSchool = null;
    target.listCollegeImg = null;
  }
}

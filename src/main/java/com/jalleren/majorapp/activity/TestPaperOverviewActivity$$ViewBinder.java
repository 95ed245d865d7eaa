/*
 * Connects the activity's view fields and click handlers to its inflated layout. bind looks up
 * each id through the finder, casts the view to the field's type and stores it on the target. For
 * three of the views it also attaches a debounced click listener that calls back into the target.
 * unbind later clears the seven view fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.HorizontalColumnView;

public class TestPaperOverviewActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.TestPaperOverviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // header is typed as a plain View, so it is stored without a cast; the description string only
    // labels the field in the lookup's error message.
    view = finder.findRequiredView(source, R.id.test_paper_header, "field 'header'");
    target.header = view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'headertitle'");
    target.headertitle = finder.castView(view, R.id.text_head_title, "field 'headertitle'");
    view = finder.findRequiredView(source, R.id.btn_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.btn_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.test_paper_subjects, "field 'subjects'");
    target.subjects = finder.castView(view, R.id.test_paper_subjects, "field 'subjects'");
    view = finder.findRequiredView(source, R.id.test_paper_column, "field 'columnView'");
    target.columnView = finder.castView(view, R.id.test_paper_column, "field 'columnView'");
    // One lookup serves both the field and the click method, so the listener is attached to the
    // same view that is stored in frontAnswerCard.
    view = finder.findRequiredView(source, R.id.test_paper_answer_card_front, "field 'frontAnswerCard' and method 'frontCardBtn'");
    target.frontAnswerCard = finder.castView(view, R.id.test_paper_answer_card_front, "field 'frontAnswerCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frontCardBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.test_paper_answer_card_back, "field 'backAnswerCard' and method 'backCardBtn'");
    target.backAnswerCard = finder.castView(view, R.id.test_paper_answer_card_back, "field 'backAnswerCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backCardBtn();
      }
    });
    // This button has no field on the target, only a click handler, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.test_paper_child_btn, "method 'testChild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testChild();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay on the views.
    target.header = null;
    target.headertitle = null;
    target.backImage = null;
    target.subjects = null;
    target.columnView = null;
    target.frontAnswerCard = null;
    target.backAnswerCard = null;
  }
}

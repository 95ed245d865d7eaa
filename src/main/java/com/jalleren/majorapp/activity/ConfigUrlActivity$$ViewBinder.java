/*
 * Connects a ConfigUrlActivity to its layout: bind finds the URL field, the CAS URL field and the
 * preset radio group by id, casts each to its field type and stores it on the target. It then
 * gives the save button a debounced click listener that calls the target's onClick. unbind clears
 * the three view fields but leaves the listener on the button.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class ConfigUrlActivity$$ViewBinder<T extends ConfigUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so each bound id must exist in the layout.
    target.urlEditText = finder.castView((View) finder.findRequiredView(source, R.id.config_url_edit, "field 'urlEditText'"), R.id.config_url_edit, "field 'urlEditText'");
    target.casUrlEditText = finder.castView((View) finder.findRequiredView(source, R.id.config_url_cas_edit, "field 'casUrlEditText'"), R.id.config_url_cas_edit, "field 'casUrlEditText'");
    target.contentUrlChoose = finder.castView((View) finder.findRequiredView(source, R.id.config_url, "field 'contentUrlChoose'"), R.id.config_url, "field 'contentUrlChoose'");
    ((View) finder.findRequiredView(source, R.id.config_url_save, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.urlEditText = null;
    target.casUrlEditText = null;
    target.contentUrlChoose = null;
  }
}

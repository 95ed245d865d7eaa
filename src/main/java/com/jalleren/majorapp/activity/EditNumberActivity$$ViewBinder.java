/*
 * Connects EditNumberActivity to its layout. bind looks up the two info labels and the three
 * password inputs by id, casts each one and stores it on the activity, and sends taps on the
 * commit view to commit(). unbind nulls the five stored fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class EditNumberActivity$$ViewBinder<T extends EditNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.number, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd_again, "field 'newPwdAgain'");
    target.newPwdAgain = finder.castView(view, R.id.new_pwd_again, "field 'newPwdAgain'");
    // The commit view is looked up only to attach the listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    // Debounced listener; commit() takes no arguments, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.numberView = null;
    target.nameView = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.newPwdAgain = null;
  }
}

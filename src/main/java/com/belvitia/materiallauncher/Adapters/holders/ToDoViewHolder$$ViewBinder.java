package com.belvitia.materiallauncher.Adapters.holders;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontEditText;
import com.belvitia.materiallauncher.R;

public class ToDoViewHolder$$ViewBinder<T extends ToDoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_TODO, "field 'et_TODO'");
    target.et_TODO = finder.castView(view, R.id.et_TODO, "field 'et_TODO'");
    view = finder.findRequiredView(source, R.id.cb_done, "field 'cb_done'");
    target.cb_done = finder.castView(view, R.id.cb_done, "field 'cb_done'");
    view = finder.findRequiredView(source, R.id.ib_remove, "field 'ib_remove'");
    target.ib_remove = finder.castView(view, R.id.ib_remove, "field 'ib_remove'");
  }

  /**
   * Clears the same three fields set in bind, so a holder kept after unbinding refers to no views.
   */
  @Override public void unbind(T target) {
    target.et_TODO = null;
    target.cb_done = null;
    target.ib_remove = null;
  }
}

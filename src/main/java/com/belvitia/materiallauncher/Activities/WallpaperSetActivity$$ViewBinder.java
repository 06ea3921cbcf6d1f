/*
 * Wires WallpaperSetActivity's five wallpaper buttons. The bind method looks up each view in the
 * source by id and stores it in the matching tvSet field. It then sends that view's clicks to the
 * activity's single onClick, which tells the buttons apart by id. The unbind method clears the
 * same five fields, so the activity no longer holds its views.
 */
package com.belvitia.materiallauncher.Activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;

public class WallpaperSetActivity$$ViewBinder<T extends WallpaperSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is absent from the source. A
   * layout missing any of the five ids therefore breaks binding rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
    target.tvSet = finder.castView(view, R.id.tv_set, "field 'tvSet'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens the wallpaper screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set2, "field 'tvSet2' and method 'onClick'");
    target.tvSet2 = finder.castView(view, R.id.tv_set2, "field 'tvSet2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set3, "field 'tvSet3' and method 'onClick'");
    target.tvSet3 = finder.castView(view, R.id.tv_set3, "field 'tvSet3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set4, "field 'tvSet4' and method 'onClick'");
    target.tvSet4 = finder.castView(view, R.id.tv_set4, "field 'tvSet4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set5, "field 'tvSet5' and method 'onClick'");
    target.tvSet5 = finder.castView(view, R.id.tv_set5, "field 'tvSet5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvSet = null;
    target.tvSet2 = null;
    target.tvSet3 = null;
    target.tvSet4 = null;
    target.tvSet5 = null;
  }
}

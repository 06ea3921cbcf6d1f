/*
 * Copies views from the inflated fragment layout into AppsListFragment's bound fields, and clears
 * them again. bind looks up each view by id, fails with the quoted description if a required view
 * is absent, casts it to the field's type and stores it. The ll_search_play view also gets a click
 * listener that calls the fragment's onClick. unbind nulls the same seven fields, so the fragment
 * keeps no views once its view is torn down.
 */
package com.belvitia.materiallauncher.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;

public class AppsListFragment$$ViewBinder<T extends com.belvitia.materiallauncher.Fragments.AppsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_app_label4, "field 'itemAppLabel4'");
    target.itemAppLabel4 = finder.castView(view, R.id.item_app_label4, "field 'itemAppLabel4'");
    view = finder.findRequiredView(source, R.id.item_app_label3, "field 'itemAppLabel3'");
    target.itemAppLabel3 = finder.castView(view, R.id.item_app_label3, "field 'itemAppLabel3'");
    view = finder.findRequiredView(source, R.id.item_app_label2, "field 'itemAppLabel2'");
    target.itemAppLabel2 = finder.castView(view, R.id.item_app_label2, "field 'itemAppLabel2'");
    view = finder.findRequiredView(source, R.id.item_app_label1, "field 'itemAppLabel1'");
    target.itemAppLabel1 = finder.castView(view, R.id.item_app_label1, "field 'itemAppLabel1'");
    view = finder.findRequiredView(source, R.id.ll_search_error, "field 'llSearchError'");
    target.llSearchError = finder.castView(view, R.id.ll_search_error, "field 'llSearchError'");
    view = finder.findRequiredView(source, R.id.ll_search_play, "field 'llSearchPlay' and method 'onClick'");
    target.llSearchPlay = finder.castView(view, R.id.ll_search_play, "field 'llSearchPlay'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pb_apps, "field 'pbApps'");
    target.pbApps = finder.castView(view, R.id.pb_apps, "field 'pbApps'");
  }

  @Override
  public void unbind(T target) {
    // The fragment later checks pbApps for null to tell whether its views are still bound.
    target.itemAppLabel4 = null;
    target.itemAppLabel3 = null;
    target.itemAppLabel2 = null;
    target.itemAppLabel1 = null;
    target.llSearchError = null;
    target.llSearchPlay = null;
    target.pbApps = null;
  }
}

/*
 * Connects HomeFragment's fields to its inflated layout for ButterKnife. bind looks up each
 * required view by id in source and casts it into the matching field of target. Seven buttons also
 * get a debounced click listener that forwards to target.onClick. unbind sets the same fields back
 * to null. HomeFragment reaches these methods through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.belvitia.materiallauncher.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvitia.materiallauncher.R;

public class HomeFragment$$ViewBinder<T extends com.belvitia.materiallauncher.Fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id appears only in the error raised when a view is
   * missing or has the wrong type. A layout that lacks any of these ids therefore fails at bind
   * time rather than on first use of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_news, "field 'llNews'");
    target.llNews = finder.castView(view, R.id.ll_news, "field 'llNews'");
    view = finder.findRequiredView(source, R.id.ll_customad, "field 'llCustomAds'");
    target.llCustomAds = finder.castView(view, R.id.ll_customad, "field 'llCustomAds'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.fl_homefragment, "field 'flHomefragment'");
    target.flHomefragment = finder.castView(view, R.id.fl_homefragment, "field 'flHomefragment'");
    view = finder.findRequiredView(source, R.id.bdial, "field 'bdial' and method 'onClick'");
    target.bdial = finder.castView(view, R.id.bdial, "field 'bdial'");
    // DebouncingOnClickListener ignores further clicks until the current one has been delivered,
    // so a quick double tap launches one app rather than two. Every button here forwards to the
    // same onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bgal, "field 'bgal' and method 'onClick'");
    target.bgal = finder.castView(view, R.id.bgal, "field 'bgal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bbrow, "field 'bbrow' and method 'onClick'");
    target.bbrow = finder.castView(view, R.id.bbrow, "field 'bbrow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // apps_button is stored in bapps but gets no click listener here, unlike the buttons around
    // it.
    view = finder.findRequiredView(source, R.id.apps_button, "field 'bapps'");
    target.bapps = finder.castView(view, R.id.apps_button, "field 'bapps'");
    view = finder.findRequiredView(source, R.id.button4, "field 'button4' and method 'onClick'");
    target.button4 = finder.castView(view, R.id.button4, "field 'button4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button5, "field 'button5' and method 'onClick'");
    target.button5 = finder.castView(view, R.id.button5, "field 'button5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button6, "field 'button6' and method 'onClick'");
    target.button6 = finder.castView(view, R.id.button6, "field 'button6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button7, "field 'button7' and method 'onClick'");
    target.button7 = finder.castView(view, R.id.button7, "field 'button7'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.ll_ad_layout, "field 'llAdLayout'");
    target.llAdLayout = finder.castView(view, R.id.ll_ad_layout, "field 'llAdLayout'");
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views and are dropped
   * together with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.llNews = null;
    target.llCustomAds = null;
    target.ivAd = null;
    target.flHomefragment = null;
    target.bdial = null;
    target.bgal = null;
    target.bbrow = null;
    target.bapps = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.button7 = null;
    target.etSearch = null;
    target.ivClose = null;
    target.llAdLayout = null;
  }
}

/*
 * Fills NotificationActivity's five view fields by resource ID and clears them again. bind looks
 * up each view with findRequiredView, casts it to the field's type and assigns it. unbind sets
 * every field back to null.
 */
package com.belvitia.materiallauncher.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the ID is absent, so the layout
   * must contain all five views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app, "field 'ivApp'");
    target.ivApp = finder.castView(view, R.id.iv_app, "field 'ivApp'");
    view = finder.findRequiredView(source, R.id.tv_cntTitle, "field 'tvCntTitle'");
    target.tvCntTitle = finder.castView(view, R.id.tv_cntTitle, "field 'tvCntTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.bt_link, "field 'btLink'");
    target.btLink = finder.castView(view, R.id.bt_link, "field 'btLink'");
    view = finder.findRequiredView(source, R.id.favCard, "field 'favCard'");
    target.favCard = finder.castView(view, R.id.favCard, "field 'favCard'");
  }

  /**
   * Dropping the references lets the views be released while the target object lives on.
   */
  @Override public void unbind(T target) {
    target.ivApp = null;
    target.tvCntTitle = null;
    target.tvDesc = null;
    target.btLink = null;
    target.favCard = null;
  }
}

/*
 * Binds CustomSearchActivity's seven annotated view fields to their views by resource id, and
 * clears them again. bind looks up each id with findRequiredView and then casts the view to the
 * field's type. unbind nulls the same seven fields. Each id here must match the @Bind annotation
 * on the matching activity field.
 */
package com.belvitia.materiallauncher.Activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belvitia.materiallauncher.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class CustomSearchActivity$$ViewBinder<T extends com.belvitia.materiallauncher.Activities.CustomSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field description only names the field in the error ButterKnife raises when the
   * view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'searchLayoutPlain'");
    target.searchLayoutPlain = finder.castView(view, R.id.etSearch, "field 'searchLayoutPlain'");
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'rvNews'");
    target.rvNews = finder.castView(view, R.id.rv_news, "field 'rvNews'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = finder.castView(view, R.id.ll_error, "field 'llError'");
    view = finder.findRequiredView(source, R.id.iv_game, "field 'ivGame'");
    target.ivGame = finder.castView(view, R.id.iv_game, "field 'ivGame'");
    view = finder.findRequiredView(source, R.id.ll_game, "field 'llGame'");
    target.llGame = finder.castView(view, R.id.ll_game, "field 'llGame'");
    view = finder.findRequiredView(source, R.id.adView_card, "field 'adViewCard'");
    target.adViewCard = finder.castView(view, R.id.adView_card, "field 'adViewCard'");
  }

  /**
   * After unbind, any callback still running that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.searchLayoutPlain = null;
    target.ivClose = null;
    target.rvNews = null;
    target.llError = null;
    target.ivGame = null;
    target.llGame = null;
    target.adViewCard = null;
  }
}

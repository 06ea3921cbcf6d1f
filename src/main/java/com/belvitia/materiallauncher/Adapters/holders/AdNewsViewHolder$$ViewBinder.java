/*
 * Fills AdNewsViewHolder's one native ad view from the item view by id, and clears it on unbind. A
 * layout without news_native_ad makes binding throw instead of leaving the field null.
 */
package com.belvitia.materiallauncher.Adapters.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.belvitia.materiallauncher.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdNewsViewHolder$$ViewBinder<T extends AdNewsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_native_ad, "field 'newsNativeAd'");
    target.newsNativeAd = finder.castView(view, R.id.news_native_ad, "field 'newsNativeAd'");
  }

  @Override public void unbind(T target) {
    target.newsNativeAd = null;
  }
}

/*
 * Binds the six views of a news row into NewsItemViewHolder. For each id it finds the view in the
 * source, casts it to the field's type and stores it. The unbind method nulls the same six fields.
 */
package com.belvitia.materiallauncher.Adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belvitia.materiallauncher.Helper.FastBitmapView;
import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;

public class NewsItemViewHolder$$ViewBinder<T extends NewsItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is not in the row layout. Every news
    // row layout therefore needs all six ids.
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'newsItemImage'");
    // castView checks the view against the field's type, here FastBitmapView. A layout that uses
    // another view class under this id fails at bind time rather than on first use.
    target.newsItemImage = finder.castView(view, R.id.news_item_image, "field 'newsItemImage'");
    view = finder.findRequiredView(source, R.id.news_item_source_title, "field 'newsItemSourceTitle'");
    target.newsItemSourceTitle = finder.castView(view, R.id.news_item_source_title, "field 'newsItemSourceTitle'");
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'newsItemTitle'");
    target.newsItemTitle = finder.castView(view, R.id.news_item_title, "field 'newsItemTitle'");
    view = finder.findRequiredView(source, R.id.news_item_share, "field 'newsItemShare'");
    target.newsItemShare = finder.castView(view, R.id.news_item_share, "field 'newsItemShare'");
    view = finder.findRequiredView(source, R.id.news_card, "field 'newsCard'");
    target.newsCard = finder.castView(view, R.id.news_card, "field 'newsCard'");
    view = finder.findRequiredView(source, R.id.news_item_description, "field 'newsItemDescription'");
    target.newsItemDescription = finder.castView(view, R.id.news_item_description, "field 'newsItemDescription'");
  }

  @Override public void unbind(T target) {
    target.newsItemImage = null;
    target.newsItemSourceTitle = null;
    target.newsItemTitle = null;
    target.newsItemShare = null;
    target.newsCard = null;
    target.newsItemDescription = null;
  }
}

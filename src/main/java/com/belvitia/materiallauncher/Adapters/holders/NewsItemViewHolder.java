/*
 * Caches the views of one news row in a RecyclerView: image, source title, title, description,
 * share button and card container. The adapter can then fill a recycled row without searching its
 * views again. The constructor binds all six at once from the row view.
 */
package com.belvitia.materiallauncher.Adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvitia.materiallauncher.Helper.FastBitmapView;
import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;

public class NewsItemViewHolder extends RecyclerView.ViewHolder
{

    public @Bind(R.id.news_item_image) FastBitmapView newsItemImage;
    public @Bind(R.id.news_item_source_title) FontTextView newsItemSourceTitle;
    public @Bind(R.id.news_item_title) FontTextView newsItemTitle;
    public @Bind(R.id.news_item_share) ImageButton newsItemShare;
    public @Bind(R.id.news_card) LinearLayout newsCard;
    public @Bind(R.id.news_item_description) FontTextView newsItemDescription;

    public NewsItemViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

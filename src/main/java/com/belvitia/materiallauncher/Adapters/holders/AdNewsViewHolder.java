/*
 * Holds the native ad view of one ad row in a RecyclerView. The constructor binds it from the
 * row's view, so the field is set before the adapter uses the holder.
 */
package com.belvitia.materiallauncher.Adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvitia.materiallauncher.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdNewsViewHolder extends RecyclerView.ViewHolder
{
    public @Bind(R.id.news_native_ad) NativeExpressAdView newsNativeAd;

    public AdNewsViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

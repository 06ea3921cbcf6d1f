/*
 * Fills a RecyclerView with article cards and, unless the user has purchased, mixes in ad rows.
 * getItemViewType picks each row's type from its adapter position. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder sends the holder to populateNewsItem or
 * populateAdItem. Article rows turn their adapter position back into an itemList index by
 * subtracting the ad rows before them, so getItemCount must follow the same layout. Taps on a card
 * or its share button go to clickHandler, which uses the hosting Activity to open or share the
 * article URL.
 */
package com.belvitia.materiallauncher.Adapters.recyclerAdapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitia.materiallauncher.Adapters.holders.AdNewsViewHolder;
import com.belvitia.materiallauncher.Adapters.holders.NewsItemViewHolder;
import com.belvitia.materiallauncher.Helper.CustomTabHelper;
import com.belvitia.materiallauncher.R;
import com.belvitia.materiallauncher.retrofit.models.Article;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

/**
 * Adapter for the news feed, placing an ad after every two articles unless purchased.
 *
 */

public class NewsFeedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * View type for article rows, returned by getItemViewType and matched again in
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int NEWS_FEED_ITEM = 1;

    /**
     * View type for ad rows; it only appears when isPurchased is false.
     */
    private static final int NEWS_FEED_AD = 2;

    /**
     * Articles in display order; the adapter reads this list but never changes it.
     */
    private ArrayList<Article> itemList;

    /**
     * Used to launch the custom tab and the share chooser from click handlers.
     */
    private Activity mActivity;

    /**
     * Set as the source title on every article row.
     */
    private String source;

    /**
     * When true there are no ad rows, and each adapter position equals an article index.
     */
    private boolean isPurchased;

    /**
     * Constructor
     *
     * @param activity The Activity in which the adapter is being added to
     * @param itemList The {@link ArrayList} of {@link Article} used to populate UI
     * @param source The source title shown on each item
     * @param isPurchased Whether ads are hidden
     */
    public NewsFeedRecyclerAdapter(Activity activity, ArrayList<Article> itemList, String source
            , boolean isPurchased){
        this.itemList = itemList;
        this.source = source;
        this.mActivity= activity;
        this.isPurchased = isPurchased;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        switch (viewType) {
            case NEWS_FEED_ITEM :
                view = layoutInflater.inflate(R.layout.news_feed_item_plain, null);
                holder = new NewsItemViewHolder(view);
                break;
            case NEWS_FEED_AD :
                view = layoutInflater.inflate(R.layout.new_ad_item, null);
                holder = new AdNewsViewHolder(view);
                break;

            // Unknown types fall back to the article layout, so a holder is always returned.
            default :
                view = layoutInflater.inflate(R.layout.news_feed_item_plain, null);
                holder = new NewsItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Switches on the type recorded when the holder was created, so each cast matches the
        // holder's class.
        switch (viewHolder.getItemViewType()) {
            case NEWS_FEED_ITEM :
                populateNewsItem((NewsItemViewHolder) viewHolder, position);
                break;
            case NEWS_FEED_AD :
                populateAdItem((AdNewsViewHolder) viewHolder, position);
                break;
        }

    }

    /**
     * Starts an ad request only while the ad view is GONE. The listener makes the view visible
     * once an ad loads, so later binds of this holder skip loading. After a failure the view stays
     * GONE and is requested again on the next bind.
     */
    private void populateAdItem(final AdNewsViewHolder holder, int position) {
        if (holder.newsNativeAd.getVisibility() == View.GONE){
            holder.newsNativeAd.setVisibility(View.GONE);

            if (holder.newsNativeAd != null) {

                holder.newsNativeAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        holder.newsNativeAd.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        holder.newsNativeAd.setVisibility(View.GONE);
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                holder.newsNativeAd.loadAd(adRequest);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With ads, positions 3, 6, 9 and so on are ad rows, and position 0 is always an article.
        if (isPurchased || position == 0 || position % 3 != 0) {
            return NEWS_FEED_ITEM;
        } else {
            return NEWS_FEED_AD;
        }
    }

    private void populateNewsItem(NewsItemViewHolder holder, int position) {
        // Binds only a card that is not yet shown, and binding makes it visible.
        if (!holder.newsCard.isShown()) {
            int tempPosition;
            // Without ads, adapter positions map directly to articles
            if (isPurchased) {
                tempPosition = position;
            } else {
                // Subtracts one for each ad row at or before this position. For example, position
                // 4 becomes 4 - 1 = 3 (the fourth article), and position 7 becomes 7 - 2 = 5.
                tempPosition = position - position / 3;
            }
            Article article = itemList.get(tempPosition);
            if (article != null){
                try {
                    holder.newsItemTitle.setText(article.getTitle());
                    holder.newsItemDescription.setText(article.getDescription());
                    holder.newsItemSourceTitle.setText(source);

                    holder.newsItemTitle.setTag(holder);
                    holder.newsItemSourceTitle.setTag(holder);
                    holder.newsItemImage.setTag(holder);
                    holder.newsItemShare.setTag(holder);
                    holder.newsCard.setTag(holder);

                    // Each listener captures the Article itself, so a tap acts on the article that
                    // was bound.
                    holder.newsItemShare.setOnClickListener(new clickHandler(tempPosition, article));
                    holder.newsCard.setOnClickListener(new clickHandler(tempPosition, article));

                    holder.newsCard.setVisibility(View.VISIBLE);

                    notifyDataSetChanged();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // After the first three articles one ad row comes before every two, e.g. 6 articles give
        // 8 rows with ads at 3 and 6; 5 articles give 6 rows, and 10 give 14.
        if (isPurchased)
            return itemList.size();
        else
            return (itemList.size() + Math.max(0, itemList.size() - 2)/2);
    }

    /**
     * Routes clicks by view id: the card opens the article URL in a custom tab, and the share
     * button offers the URL as plain text through a chooser.
     */
    class clickHandler implements View.OnClickListener{

        int position;

        Article article;


        public clickHandler(int position, Article article){
            this.article = article;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.news_card: {
                    CustomTabHelper.openLinkCustomTabs(mActivity, article.getUrl());
                    break;
                }
                case R.id.news_item_share: {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, article.getUrl());
                    mActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
                    break;
                }
            }
        }
    }
}

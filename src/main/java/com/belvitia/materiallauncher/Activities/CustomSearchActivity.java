/*
 * Shows a search box that opens a Google search in a custom tab, a promoted game card, a news
 * list, and a native ad unless a product is purchased. onCreate binds the views and calls
 * initChecker. When online, initChecker runs init. When offline, it shows an error layout whose
 * tap retries. init checks the purchase, sets up the ad and search box, and starts the games and
 * news requests. Their MainRetrofitCallback handlers fill or hide views. isPurchased is shared
 * state: it decides the ad's visibility and is handed to the news adapter.
 */
package com.belvitia.materiallauncher.Activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvitia.materiallauncher.Adapters.recyclerAdapters.NewsFeedRecyclerAdapter;
import com.belvitia.materiallauncher.Helper.CustomTabHelper;
import com.belvitia.materiallauncher.Helper.LinkHelper;
import com.belvitia.materiallauncher.Helper.WordUtils;
import com.belvitia.materiallauncher.MaterialApplication;
import com.belvitia.materiallauncher.R;
import com.belvitia.materiallauncher.retrofit.api.ApiClient;
import com.belvitia.materiallauncher.retrofit.api.MainRetrofitCallback;
import com.belvitia.materiallauncher.retrofit.api.NewsApiClient;
import com.belvitia.materiallauncher.retrofit.models.Article;
import com.belvitia.materiallauncher.retrofit.models.MainNewsModel;
import com.belvitia.materiallauncher.retrofit.models.MainResponseModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CustomSearchActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Refreshed by checkPurchase in both init and onResume. The news adapter keeps whatever value
     * it had when the list was built.
     */
    private boolean isPurchased;
    private ArrayList<Article> articleArrayList;
    private NewsFeedRecyclerAdapter newsFeedRecyclerAdapter;
    /**
     * Passed as the sort parameter of the news request.
     */
    private static final String SORT_TOP = "top";

    /**
     * These fields are package-private because the generated view binder assigns them directly.
     * They are set by ButterKnife.bind in onCreate.
     */
    @Bind(R.id.etSearch)
    EditText searchLayoutPlain;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.rv_news)
    RecyclerView rvNews;
    @Bind(R.id.ll_error)
    LinearLayout llError;
    @Bind(R.id.iv_game)
    ImageView ivGame;
    @Bind(R.id.ll_game)
    LinearLayout llGame;
    @Bind(R.id.adView_card)
    NativeExpressAdView adViewCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_search);

        // Must come before initChecker, because both init and offlineInit use bound views.
        ButterKnife.bind(this);

        initChecker();

    }

    /**
     * Connectivity is checked once per call. Later retries come only from tapping the error
     * layout.
     */
    private void initChecker() {
        if (MaterialApplication.hasNetwork()) {
            init();
        } else {
            offlineInit();
        }
    }

    /**
     * Also called when the news request fails or gets an error status, so the error layout can
     * appear over content already shown. Each call replaces the click listener, and only init
     * hides the layout again.
     */
    private void offlineInit() {
        llError.setVisibility(View.VISIBLE);
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initChecker();
            }
        });
    }

    private void init() {

        checkPurchase();

        // Purchased users never get an ad request. The card is simply hidden.
        if (!isPurchased)
            setupAdmob();
        else
            adViewCard.setVisibility(View.GONE);

        llError.setVisibility(View.GONE);
        articleArrayList = new ArrayList<>();

        // Search, games and news are independent, so one failing request leaves the others
        // working.
        setupSearch();
        getGames();
        // enqueue returns at once, so the background task only moves building the call off the
        // main thread. Results come back through the Retrofit callback.
        GetNews getNews = new GetNews();
        getNews.execute();
    }

    private void checkPurchase() {
        // A new BillingProcessor is built on every check. The activity is its handler, but those
        // handler methods are empty, so purchase state is read only through isPurchased here.
        BillingProcessor bp = new BillingProcessor(this, getString(R.string.license_key), getString(R.string.merchant_id), this);

        boolean isProductPurchased = bp.isPurchased(getString(R.string.product_id));
        isPurchased = isProductPurchased;
    }

    /**
     * Rechecking here means a purchase made while the activity was away hides the ad when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adViewCard.resume();
        checkPurchase();
        if (!isPurchased)
            setupAdmob();
        else
            adViewCard.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad view follows the activity lifecycle: it is paused here, resumed in onResume and
        // released in onDestroy.
        adViewCard.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adViewCard.destroy();
    }

    /**
     * Any failure or non-successful HTTP status hides the game card. A parsed body goes to
     * onResponseObject.
     */
    private void getGames() {

        ApiClient instance = ApiClient.getInstance();
        try {
            Call<MainResponseModel> objCall = instance.getApi(this).getAllGames();

            if (objCall != null) {
                objCall.enqueue(new MainRetrofitCallback<MainResponseModel>(this) {

                    @Override
                    protected void common() {

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        llGame.setVisibility(View.GONE);
                        // After hiding the card, failure handling continues in
                        // MainRetrofitCallback.
                        super.onFailure(call, t);
                    }

                    @Override
                    protected void onRawResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            llGame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onResponseObject(Call call, MainResponseModel response) {

                        // Only the first entry is used; an empty array hides the game card.
                        final com.belvitia.materiallauncher.retrofit.models.Response[] responses = response.getResponses();
                        // Only the first entry is used; for example, with three responses only
                        // responses[0] drives the card.
                        if (responses.length == 0)
                            llGame.setVisibility(View.GONE);
                        else
                            setupGames(responses);
                    }

                });

            }

        } catch (Exception e) {
            // Errors while building the call are only logged, and the game card keeps its layout
            // visibility.
            e.printStackTrace();
        }
    }

    /**
     * Shows the card at once, but the click listener is attached only after the icon loads. Until
     * then, tapping the card does not open the Play Store link.
     */
    private void setupGames(final com.belvitia.materiallauncher.retrofit.models.Response[] responses) {

        llGame.setVisibility(View.VISIBLE);

        Glide.with(this).load(responses[0].getIcon()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivGame.setImageDrawable(resource);

                llGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkHelper.openPlayStore(CustomSearchActivity.this,responses[0].getLink());
                    }
                });
            }
        });
    }

    /**
     * Non-static inner task, so it can call getNewsFeed on the activity.
     */
    public class GetNews extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            getNewsFeed();
            return null;
        }
    }

    /**
     * Requests the top articles from one news source. A failure or non-successful status switches
     * to the error layout, and a parsed body fills the list.
     */
    private void getNewsFeed() {
        NewsApiClient objApi = NewsApiClient.getInstance();

        try {
            // Only index 0 of news_sources is ever requested.
            String source = getResources().getStringArray(R.array.news_sources)[0];
            Call<MainNewsModel> objCall = objApi.getApi(this).getNewsFeed(source, SORT_TOP, "YOUR_NEWS_API_KEY");

            if (objCall != null) {
                objCall.enqueue(new MainRetrofitCallback<MainNewsModel>(this) {

                    @Override
                    protected void common() {

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        offlineInit();
                        super.onFailure(call, t);
                    }

                    @Override
                    protected void onRawResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            offlineInit();
                        }
                    }

                    @Override
                    protected void onResponseObject(Call call, MainNewsModel response) {
                        populateNewsRecyclerView(response);
                    }

                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list update is posted to the main thread because views may only be touched there. Each
     * response builds a fresh layout manager and adapter, replacing any earlier list.
     */
    private void populateNewsRecyclerView(final MainNewsModel response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CustomSearchActivity.this);
                rvNews.setLayoutManager(linearLayoutManager);
                rvNews.setHasFixedSize(true);

                rvNews.setNestedScrollingEnabled(false);
                // The source id is turned into a display name: hyphens become spaces, then
                // WordUtils formats the case. For example, "abc-news" becomes "abc news" before
                // formatting.
                String source = WordUtils.toTitleCase(response.getSource().replace('-', ' '));


                // isPurchased is passed in so the adapter can vary its content for purchased
                // users.
                newsFeedRecyclerAdapter = new NewsFeedRecyclerAdapter(CustomSearchActivity.this, response.getArticles(), source, isPurchased);
                rvNews.setAdapter(newsFeedRecyclerAdapter);
            }
        });
    }

    private void setupSearch() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Trimming keeps the close button hidden for whitespace-only text. For example, "
                // " trims to length 0, so the button is hidden.
                if (searchLayoutPlain.getText().toString().trim().length() > 0)
                    ivClose.setVisibility(View.VISIBLE);
                else
                    ivClose.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        searchLayoutPlain.addTextChangedListener(textWatcher);

        searchLayoutPlain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayoutPlain.setCursorVisible(true);
            }
        });

        searchLayoutPlain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Because && binds tighter than ||, the key-event checks apply only to the Enter
                // case. The null check matters because soft keyboard actions can arrive with no
                // event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    searchLayoutPlain.setCursorVisible(false);
                    String query = searchLayoutPlain.getText().toString().trim();
                    // The query is URI-encoded. For example, "cats & dogs" is sent as
                    // "cats%20%26%20dogs". An empty query only hides the cursor.
                    if (query.length() > 0)
                        CustomTabHelper.openLinkCustomTabs(CustomSearchActivity.this, "https://www.google.com/search?q=" + Uri.encode(query));

                    // Matching actions are consumed even when the query is empty, so the
                    // keyboard's default handling does not run.
                    handled = true;
                }
                return handled;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayoutPlain.setText("");
                ivClose.setVisibility(View.GONE);

                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Clearing the text also dismisses the soft keyboard tied to the search field's
                // window.
                in.hideSoftInputFromWindow(searchLayoutPlain.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                searchLayoutPlain.setCursorVisible(false);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity stays
        // alive.
        moveTaskToBack(true);
    }


    /**
     * The four billing callbacks are empty; purchase state is read only through checkPurchase.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }
    /**
     * The ad card stays hidden until an ad actually loads. A failed load hides it again, so no
     * empty card is left on screen.
     */
    private void setupAdmob() {
        adViewCard.setVisibility(View.GONE);

        if (adViewCard != null) {
            adViewCard.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adViewCard.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adViewCard.setVisibility(View.GONE);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewCard.loadAd(adRequest);
        }
    }
}

/*
 * Robolectric tests drive the search screen, CustomSearchActivity, against the local stub server
 * and check what the user would see and which screens it opens. Each test starts the server
 * through AppTestSupport, builds a fresh activity with open(), then finds views by id, taps them,
 * and reads their visibility, the news list's contents or the Intents the activity started.
 * Started Intents are taken one at a time from AppTestSupport.nextStarted, so each expected launch
 * needs its own read, in launch order. Loads run in the background, so tests wait on a condition
 * through AppTestSupport.waitFor before they assert on loaded views. Two tests change shared state
 * (the server data folder, or the server itself) and put it back in a finally block, so later
 * tests see the default server.
 */
package com.belvitia.materiallauncher;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitia.materiallauncher.Activities.CustomSearchActivity;
import com.belvitia.materiallauncher.Adapters.holders.AdNewsViewHolder;
import com.belvitia.materiallauncher.Adapters.holders.NewsItemViewHolder;
import com.belvitia.materiallauncher.ChromeTabs.WebviewFallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * The activity under test, replaced by each test's open(); waitForNews reads it, so it must be
     * set before that is called.
     */
    private CustomSearchActivity search;

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first loads have begun when this returns.
     */
    private CustomSearchActivity open() {
        return Robolectric.buildActivity(CustomSearchActivity.class).setup().get();
    }

    /**
     * Takes the next started Intent, fails unless it targets WebViewActivity, and returns the URL
     * it carries; each call uses up one launch.
     */
    private static String openedUrl() {
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(WebviewFallback.WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(WebviewFallback.WebViewActivity.EXTRA_URL);
    }

    /**
     * News counts as loaded once the list has an adapter and at least one row laid out; either
     * check alone could pass before the feed arrives.
     */
    private void waitForNews() {
        final RecyclerView news = (RecyclerView) search.findViewById(R.id.rv_news);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return news.getAdapter() != null && news.getChildCount() > 0;
            }
        });
    }

    @Test
    public void offlineShowsOnlyTheErrorUntilTheNetworkIsBack() {
        AppTestSupport.startServer();
        ConnectivityManager cm = (ConnectivityManager) MaterialApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real connection can be restored once the offline case is done.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network is set before open(), so the activity sees no connection on
        // its first load.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        search = open();
        View error = search.findViewById(R.id.ll_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // A tap while still offline keeps the error showing and sets no adapter, so retry checks
        // the connection again rather than hiding the error at once.
        error.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(((RecyclerView) search.findViewById(R.id.rv_news)).getAdapter());

        // With the saved network back, the same tap hides the error and loads the feed.
        shadowOf(cm).setActiveNetworkInfo(connected);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        waitForNews();
    }

    @Test
    public void webSearchOpensTheEncodedQuery() {
        AppTestSupport.startServer();
        search = open();
        EditText box = (EditText) search.findViewById(R.id.etSearch);
        View close = search.findViewById(R.id.ivClose);
        // Text of only spaces counts as empty: the close icon stays hidden and a search launches
        // nothing.
        box.setText("   ");
        assertEquals(View.GONE, close.getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(AppTestSupport.nextStarted());

        box.setText("a b&c");
        assertEquals(View.VISIBLE, close.getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query is percent-encoded with %20 for the space, not +, and %26 for the ampersand:
        // "a b&c" gives q=a%20b%26c.
        assertEquals("https://www.google.com/search?q=a%20b%26c", openedUrl());
        // The DONE action and the Enter key start the same search as the search action, each one
        // launching its own Intent.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://www.google.com/search?q=a%20b%26c", openedUrl());
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://www.google.com/search?q=a%20b%26c", openedUrl());

        // Close clears the box and, with the box empty, hides itself again.
        close.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void newsFeedListsArticlesWithAdsAndOpensAndShares() {
        AppTestSupport.startServer();
        search = open();
        waitForNews();
        RecyclerView news = (RecyclerView) search.findViewById(R.id.rv_news);
        // Ten articles: ads at 3, 6, 9 and 12, and the last article in the last row.
        assertEquals(14, news.getAdapter().getItemCount());
        NewsItemViewHolder first = (NewsItemViewHolder) news.findViewHolderForAdapterPosition(0);
        assertEquals("Rivers rise after week of rain", first.newsItemTitle.getText().toString());
        assertEquals("Flood warnings stay in place across the north.", first.newsItemDescription.getText().toString());
        assertEquals("Bbc News", first.newsItemSourceTitle.getText().toString());
        // RecyclerView has holders only for positions that are laid out, so the list is scrolled
        // before positions 3 and 4 are looked up.
        news.scrollToPosition(4);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        assertTrue(news.findViewHolderForAdapterPosition(3) instanceof AdNewsViewHolder);
        // The ad slot at position 3 is present but its ad view stays hidden.
        assertEquals(View.GONE, ((AdNewsViewHolder) news.findViewHolderForAdapterPosition(3)).newsNativeAd.getVisibility());
        assertEquals("Museum reopens its doors",
                ((NewsItemViewHolder) news.findViewHolderForAdapterPosition(4)).newsItemTitle.getText().toString());

        // The card opens the article's link; share wraps an ACTION_SEND carrying the same link in
        // a chooser.
        first.newsCard.performClick();
        assertEquals("https://www.bbc.co.uk/news/rivers-rise", openedUrl());
        first.newsItemShare.performClick();
        Intent chooser = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.bbc.co.uk/news/rivers-rise", send.getStringExtra(Intent.EXTRA_TEXT));

        // Ten articles plus four ads make fourteen items, so the last article is at index 13.
        news.scrollToPosition(13);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        assertEquals("Marathon draws record crowd",
                ((NewsItemViewHolder) news.findViewHolderForAdapterPosition(13)).newsItemTitle.getText().toString());
    }

    @Test
    public void gameCardShowsFirstGameAndOpensItsLink() throws Exception {
        AppTestSupport.startServer();
        search = open();
        final View game = search.findViewById(R.id.ll_game);
        // The click listener is set only once the games have loaded, so its presence marks that
        // the card is ready.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return game.hasOnClickListeners();
            }
        });
        assertEquals(View.VISIBLE, game.getVisibility());
        game.performClick();
        // The card opens the store page of the first listed game through a market: URI.
        assertEquals("market://details?id=com.example.blockdrop", AppTestSupport.nextStarted().getData().toString());

        // With no games listed the card is hidden.
        AppTestSupport.stubData("games.json", "{\"response\":[]}");
        // The finally block clears stub.data, which StubServer reads for its data folder, so later
        // tests are served the default files even if this part fails.
        try {
            search = open();
            final View none = search.findViewById(R.id.ll_game);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return none.getVisibility() == View.GONE;
                }
            });
        } finally {
            System.clearProperty("stub.data");
        }
    }

    @Test
    public void failedRequestsShowTheErrorAndHideTheGameAndATapRetries() {
        AppTestSupport.startServer();
        // With the server stopped, every request fails as it would with no network.
        StubServer.stop();
        try {
            search = open();
            final View error = search.findViewById(R.id.ll_error);
            final View game = search.findViewById(R.id.ll_game);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return error.getVisibility() == View.VISIBLE && game.getVisibility() == View.GONE;
                }
            });
        } finally {
            // Restarted in finally so that later tests have a server even if the wait above fails.
            AppTestSupport.startServer();
        }
        // After the restart, a tap on the error retries and the feed loads.
        search.findViewById(R.id.ll_error).performClick();
        waitForNews();
    }

    @Test
    public void backMovesTheTaskBackInsteadOfFinishing() {
        AppTestSupport.startServer();
        search = open();
        // Back leaves the activity unfinished rather than closing it.
        search.onBackPressed();
        assertFalse(search.isFinishing());
    }
}

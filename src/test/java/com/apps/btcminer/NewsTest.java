/*
 * Robolectric tests of the news tab: the list of news site URLs, its rows after the fragment's
 * view is made again, and a tapped URL opening in FinestWebView's in-app browser.
 */
package com.apps.btcminer;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.thefinestartist.finestwebview.FinestWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Builds a fresh row for a position, with no recycled view and no parent, and returns its URL
     * text view.
     */
    private static TextView row(ListAdapter adapter, int position) {
        return (TextView) adapter.getView(position, null, null).findViewById(R.id.tvUrl);
    }

    @Test
    public void openingListsTheNewsSitesByUrl() throws Exception {
        NewsFragment news = Screens.fragment(Screens.start().get(), NewsFragment.class);

        ListAdapter adapter = news.lvNews.getAdapter();
        // Twenty-two sites come in a fixed order; the first and last rows are checked by their URL
        // text.
        assertEquals(22, adapter.getCount());
        assertEquals("https://coinmarketcap.com/currencies/views/all/", row(adapter, 0).getText().toString());
        assertEquals("https://twitter.com/TodayCrypto", row(adapter, 21).getText().toString());

        // The view is made again for the same fragment, as when it comes back from the back stack.
        FragmentManager fragments = news.getFragmentManager();
        // Detaching and attaching with commitNow destroys and recreates the view at once. The new
        // list must then hold exactly 22 rows, neither none nor duplicates.
        fragments.beginTransaction().detach(news).commitNow();
        fragments.beginTransaction().attach(news).commitNow();
        assertEquals(22, news.lvNews.getAdapter().getCount());
    }

    @Test
    public void tappingAUrlOpensItInTheInAppBrowser() throws Exception {
        MainPagerActivity activity = Screens.start().get();
        NewsFragment news = Screens.fragment(activity, NewsFragment.class);

        // The click lands on a freshly built row's URL view, so the adapter must set the listener
        // on that view itself rather than relying on a ListView item click. The second site must
        // open.
        Screens.click(row(news.lvNews.getAdapter(), 1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinestWebView.class.getName(), intent.getComponent().getClassName());

        // The started intent is replayed into a real FinestWebView activity to see which URL its
        // WebView loaded. That WebView is taken as the first child of the content frame.
        FinestWebView browser = Robolectric.buildActivity(FinestWebView.class, intent).setup().get();
        View content = browser.findViewById(android.R.id.content);
        WebView webView = (WebView) ((android.view.ViewGroup) content).getChildAt(0);
        assertEquals("https://www.coindesk.com/", shadowOf(webView).getLastLoadedUrl());
    }
}

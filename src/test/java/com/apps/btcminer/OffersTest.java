/*
 * Robolectric tests of the Offers Reward tab and its payouts: which server offers are listed and
 * how, and what a tap saves and opens. They also check that installed offers are paid after the
 * reward period. Saved links go through UserHolder and installed packages through Robolectric's
 * package manager. Balances go through the preferences that Screens reads. The server answer lists
 * the three packages named here.
 */
package com.apps.btcminer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.btcminer.custom.AppLink;
import com.apps.btcminer.custom.InstallStatus;
import com.apps.btcminer.custom.UserHolder;
import com.apps.btcminer.custom.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    private static final String WALLET_APP = "com.example.coinwallet";
    private static final String QUIZ_APP = "com.example.cryptoquiz";
    private static final String EXPLORER_APP = "com.example.blockexplorer";

    /**
     * A bare Activity, used only as the context argument UserHolder takes.
     */
    private static Activity anyActivity() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    /**
     * Replaces the whole saved link map with these links, keyed by package name. A later link for
     * the same package overwrites an earlier one.
     */
    private static void saveLinks(AppLink... links) {
        Map<String, AppLink> map = new HashMap<>();
        for (AppLink link : links) {
            map.put(link.getPackageName(), link);
        }
        UserHolder.getInstance().setAppLinkList(map, anyActivity());
    }

    /**
     * Builds a link whose install time lies age milliseconds in the past; for example, age 3 *
     * DAY_TIME_REWARD puts it three days back.
     */
    private static AppLink link(String packageName, String status, long age, String score) {
        return new AppLink(packageName, status, new Date().getTime() - age, score);
    }

    /**
     * Registers the package as installed, so that a check of installed packages sees it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ListView offers() throws Exception {
        return offersShown(Screens.start().get());
    }

    /**
     * Waits for the offers; returns the Offers Reward list as shown.
     */
    private static ListView offersShown(final MainPagerActivity activity) throws Exception {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                // A non-empty appList on the activity is taken as the sign that the offers answer
                // has been handled.
                return !activity.appList.isEmpty();
            }
        });
        return (ListView) activity.findViewById(R.id.lvOffers);
    }

    private static String rowText(ListView list, int position, int id) {
        // Reads a row by its child index, which matches the adapter position only while the list
        // is scrolled to the top.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheServersOffersWithoutDoneOnesAndMarksProcessingOnes() throws Exception {
        // The done link must hide the wallet offer. The processing link must mark the quiz offer,
        // although the App arrives without a status.
        saveLinks(link(WALLET_APP, InstallStatus.DONE.toString(), 0, "0.25"),
                link(QUIZ_APP, InstallStatus.PROCESSING.toString(), 0, "0.1"));
        // The answer is held until the Offers Reward tab is on screen, as on a slow network.
        final CountDownLatch tabShown = new CountDownLatch(1);
        MockWebServer server = StubServer.start();
        server.setDispatcher(new StubServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Every request blocks on the latch for up to ten seconds before it is
                    // answered.
                    tabShown.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.dispatch(request);
            }
        });
        MainPagerActivity activity;
        try {
            activity = Screens.start().get();
            // This is checked while the answer is still held back, so the list must be empty right
            // after start.
            assertTrue(activity.appList.isEmpty());
        } finally {
            // Counting down in finally releases the held answers even if the check fails. The
            // plain dispatcher is then put back for later tests.
            tabShown.countDown();
            server.setDispatcher(new StubServer());
        }
        ListView list = offersShown(activity);

        // Of the three offers, the done wallet is gone. The quiz row shows Processing from its
        // saved link, and the explorer row shows its score and Install.
        assertEquals(2, list.getCount());
        assertEquals("Crypto Quiz", rowText(list, 0, R.id.tvName));
        assertEquals("Processing", rowText(list, 0, R.id.tvStatus));
        assertEquals("Block Explorer", rowText(list, 1, R.id.tvName));
        assertEquals("+0.05 BTC", rowText(list, 1, R.id.tvScore));
        assertEquals("Install", rowText(list, 1, R.id.tvStatus));
    }

    @Test
    public void installingAnOfferOpensItsStorePageAndKeepsItProcessing() throws Exception {
        Screens.grantPermissions();
        // With no saved links, all three offers are listed, with the wallet first.
        ListView list = offers();
        assertEquals(3, list.getCount());
        assertEquals("Coin Wallet", rowText(list, 0, R.id.tvName));

        long before = new Date().getTime();
        Screens.click(list.getChildAt(0));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + WALLET_APP, store.getDataString());
        AppLink saved = UserHolder.getInstance().getAppLinkList(anyActivity()).get(WALLET_APP);
        assertEquals(InstallStatus.PROCESSING.toString(), saved.getStatus());
        assertEquals("0.25", saved.getScore());
        // The saved link keeps the server's score text and an install time no earlier than the
        // click.
        assertTrue(saved.getInstallTime() >= before);
        assertEquals("Processing", rowText(list, 0, R.id.tvStatus));

        // A second tap returns early and starts nothing. A newly started screen still shows
        // Processing, read back from the saved link.
        Screens.click(list.getChildAt(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Processing", rowText(offers(), 0, R.id.tvStatus));
    }

    @Test
    public void anInstalledOfferPastTheRewardPeriodPaysItsScoreOnce() throws Exception {
        // Three days back is past the one-day wait, while the wallet link is only one hour old.
        long old = 3 * Utils.DAY_TIME_REWARD;
        saveLinks(link(QUIZ_APP, InstallStatus.PROCESSING.toString(), old, "0.1"),
                link(EXPLORER_APP, InstallStatus.PROCESSING.toString(), old, "0.05"),
                link(WALLET_APP, InstallStatus.PROCESSING.toString(), 60 * 60 * 1000, "0.25"));
        // Quiz is installed and old, explorer is old but not installed, and wallet is installed
        // but too young, so only quiz qualifies.
        install(QUIZ_APP);
        install(WALLET_APP);
        Screens.prefs().edit().putString(AccountPrefs.AMOUNT_COIN, "1.0").commit();

        Screens.start();
        // One start pays quiz's 0.1, so 1.0 + 0.1 = 1.1, compared within 0.00001 because it is
        // parsed as a float. Quiz turns DONE and the other two stay PROCESSING.
        assertEquals(1.1f, Float.parseFloat(Screens.prefs().getString(AccountPrefs.AMOUNT_COIN, null)), 0.00001f);
        Map<String, AppLink> links = UserHolder.getInstance().getAppLinkList(anyActivity());
        assertEquals(InstallStatus.DONE.toString(), links.get(QUIZ_APP).getStatus());
        assertEquals(InstallStatus.PROCESSING.toString(), links.get(EXPLORER_APP).getStatus());
        assertEquals(InstallStatus.PROCESSING.toString(), links.get(WALLET_APP).getStatus());

        // A second start must not pay again, because the quiz link is now DONE; the balance stays
        // 1.1.
        Screens.start();
        assertEquals(1.1f, Float.parseFloat(Screens.prefs().getString(AccountPrefs.AMOUNT_COIN, null)), 0.00001f);
    }
}

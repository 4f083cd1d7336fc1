/*
 * Robolectric tests of the main pager screen: its four tab titles, tab-to-pager clicks, the
 * banner, the camera permission request and how often interstitial ads appear. Interstitial
 * showings are counted from log lines, and the ad counters are read back from the default shared
 * preferences.
 */
package com.apps.btcminer;

import android.Manifest;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each log entry under the InterstitialAd tag counts as one interstitial shown.
     */
    private static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void startShowsFourTabsOnThePagerAndTheBannerAndAsksForTheCamera() throws Exception {
        MainPagerActivity activity = Screens.start().get();

        String[] titles = {"Wallet", "Mining BTC", "Crypto News", "Offers Reward"};
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) activity.smartTabLayout.getTabAt(i)).getText().toString());
        }
        // Clicking the third tab's view must move the pager to index 2.
        Screens.click(activity.smartTabLayout.getTabAt(2));
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // With nothing granted beforehand, starting the screen must have requested the camera
        // permission.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() throws Exception {
        Screens.grantPermissions();
        MainPagerActivity activity = Screens.start().get();

        // When both permissions are granted before start, no permission request is recorded at
        // all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void everyFourthSelectionOfTabsOneToThreeShowsTheInterstitial() throws Exception {
        MainPagerActivity activity = Screens.start().get();

        // The looper is idled after each selection so the page-change handling runs. Selecting 1,
        // 2, 3 and then 0 leaves the counter at 3, which shows that tab 0 does not count and that
        // three selections show no ad yet.
        for (int tab : new int[]{1, 2, 3, 0}) {
            activity.viewPager.setCurrentItem(tab);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt(MainPagerActivity.SHOW_ADS, 0));
        assertEquals(0, interstitialsShown());

        // The next selection of tab 1 is the fourth counted one, and it shows one interstitial.
        activity.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void everyFourthMiningOrWithdrawPressShowsTheInterstitial() throws Exception {
        MainPagerActivity activity = Screens.start().get();
        MinerFragment miner = Screens.fragment(activity, MinerFragment.class);

        // Start, start again and withdraw make three counted presses with no ad yet. The dialog
        // that withdraw opens is dismissed before the fourth press.
        Screens.click(miner.btStart);
        Screens.click(miner.btStart);
        Screens.click(miner.getView().findViewById(R.id.btn_withdraw));
        Screens.latestDialog().dismiss();
        assertEquals(0, interstitialsShown());

        Screens.click(miner.getView().findViewById(R.id.btn_withdraw));
        // The fourth press, a second withdraw, brings the counter to 4 and shows one interstitial.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(activity).getInt(MinerFragment.SHOW_ADS_MINER, 0));
        assertEquals(1, interstitialsShown());
    }
}

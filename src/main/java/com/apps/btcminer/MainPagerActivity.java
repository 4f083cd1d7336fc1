/*
 * Hosts four swipeable tabs with a banner ad and an interstitial offered on selected tab changes.
 * On creation it first credits finished install offers from the stored install records into the
 * saved balance. It then fetches the offer list from the service and filters it against those same
 * records into appList, which the offers tab receives and the offers list view is refreshed from.
 * Last it asks for any permissions not yet granted.
 */
package com.apps.btcminer;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.btcminer.adapter.OfferListAdapter;
import com.apps.btcminer.api.App;
import com.apps.btcminer.api.ResultDTO;
import com.apps.btcminer.api.ServiceBuilder;
import com.apps.btcminer.custom.AppLink;
import com.apps.btcminer.custom.InstallStatus;
import com.apps.btcminer.custom.UserHolder;
import com.apps.btcminer.custom.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MainPagerActivity extends AppCompatActivity {

    @Nullable
    @BindView(R.id.pager)
    public ViewPager viewPager;
    @Nullable
    @BindView(R.id.activity_home_viewPagerTab)
    public SmartTabLayout smartTabLayout;
    /**
     * Passed to OfferFragment.newInstance and later cleared and refilled in place by the offer
     * request callback, which then notifies the lvOffers adapter; assigning a new list here would
     * break that link.
     */
    public List<App> appList = new ArrayList<>();
    private final int MY_PERMISSIONS_REQUEST = 100;
    public static final String SHOW_ADS = "SHOW_ADS";
    @BindView(R.id.adView)
    public AdView adView;
    /**
     * Created by createInterstitial during onCreate, and loaded again after every close.
     */
    InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pager_activity);
        ButterKnife.bind(this);
        viewPager.setAdapter(new FragmentPagerItemAdapter(
                getSupportFragmentManager()));
        smartTabLayout.setViewPager(viewPager);

        // If building or loading the banner request throws, the banner is hidden instead of
        // failing the activity.
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            adView.setVisibility(View.GONE);
        }

        // Any exception in this block, such as a non-numeric stored balance or offer score, skips
        // the remaining crediting, the save and the offer request together.
        try {

            createInterstitial();
            final Map<String, AppLink> appLinkList = UserHolder.getInstance().getAppLinkList(this);
            if (appLinkList != null && appLinkList.size() > 0) {
                long timeNow = new Date().getTime();
                for (String packageName : appLinkList.keySet()) {
                    AppLink appLink = appLinkList.get(packageName);
                    // An offer is credited only while PROCESSING, once the elapsed time since
                    // install divided by Utils.DAY_TIME_REWARD exceeds 1, and only if the package
                    // is still installed.
                    if (appLink.getStatus().equalsIgnoreCase(InstallStatus.PROCESSING.toString()) && (timeNow - appLink.getInstallTime()) / Utils.DAY_TIME_REWARD > 1
                            && isPackageInstalled(appLink.getPackageName(), MainPagerActivity.this)) {
                        // The status is set to DONE before crediting so that, once saved below,
                        // the same install is never credited again.
                        appLink.setStatus(InstallStatus.DONE.toString());
                        String amount = AccountPrefs.getStringValue(AccountPrefs.AMOUNT_COIN, MainPagerActivity.this, "0");
                        // The stored string (default "0") and the offer score are parsed and
                        // summed, e.g. "12.5" plus "3" is saved as "15.5".
                        float balanceWallet = Float.parseFloat(amount) + Float.parseFloat(appLink.getScore());
                        AccountPrefs.putStringPref(AccountPrefs.AMOUNT_COIN, String.valueOf(balanceWallet), MainPagerActivity.this);
                    }
                }
                // Writes the whole map back so the DONE statuses persist.
                UserHolder.getInstance().setAppLinkList(appLinkList, MainPagerActivity.this);
            }
            // The request is keyed by this app's own package name and answered asynchronously;
            // appLinkList is read again inside the callback.
            Call<ResultDTO> call = ServiceBuilder.getService().getListApp(this.getPackageName());
            call.enqueue(new retrofit2.Callback<ResultDTO>() {
                @Override
                public void onResponse(Call<ResultDTO> call, Response<ResultDTO> response) {
                    ResultDTO resultDTO = response.body();
                    if (resultDTO != null) {
                        appList.clear();
                        final List<App> appListTemp = resultDTO.getListApp();
                        // With install records present, offers already DONE or with a null status
                        // are dropped, offers with another recorded status become PROCESSING, and
                        // unrecorded offers become NO_INSTALL; with no records the server list is
                        // used unchanged.
                        if (appLinkList != null && appLinkList.size() > 0) {
                            for (App app : appListTemp) {
                                AppLink appLink = appLinkList.get(app.getAppPackage());
                                if (appLink != null) {
                                    if (appLink.getStatus() != null && !appLink.getStatus().equalsIgnoreCase(InstallStatus.DONE.toString())) {
                                        app.setStatus(InstallStatus.PROCESSING.toString());
                                        appList.add(app);
                                    }
                                } else {
                                    app.setStatus(InstallStatus.NO_INSTALL.toString());
                                    appList.add(app);
                                }
                            }
                        } else {
                            appList.addAll(appListTemp);
                        }
                        // The list is looked up from the activity views and is null until the
                        // offers page view exists; its adapter must be an OfferListAdapter for the
                        // cast to hold.
                        ListView lvOffers = findViewById(R.id.lvOffers);
                        if (lvOffers != null) {
                            ((OfferListAdapter) lvOffers.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultDTO> call, Throwable t) {
                    Log.e("MyActivity", "loi roi--------");
                }
            });
        } catch (Exception e) {

        }


        // With only four pages, a limit of 4 keeps every page alive while swiping, so no tab view
        // is torn down and lvOffers stays findable.
        viewPager.setOffscreenPageLimit(4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The wallet page (0) never counts toward ads; each of the other three pages
                // advances the shared counter.
                switch (position) {

                    case 1:
                        showInterstitial();
                        break;
                    case 2:
                        showInterstitial();
                        break;
                    case 3:
                        showInterstitial();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        checkAndRequestPermission();
    }

    /**
     * Returns true when the package manager knows the package; NameNotFoundException is treated as
     * not installed.
     */
    public boolean isPackageInstalled(String packagename, Activity context) {
        boolean isAppInstalled = false;
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isAppInstalled;
    }


    /**
     * Page order is fixed: 0 wallet, 1 miner, 2 news, and any other position the offers tab; the
     * count comes from the title array, while getPageTitle repeats the same names inline, so both
     * must be kept in step.
     */
    private class FragmentPagerItemAdapter extends FragmentStatePagerAdapter {

        private final String[] title = {"Wallet", "Mining BTC", "Crypto News", "Offers Reward"};

        public FragmentPagerItemAdapter(
                FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // A new fragment is built each time the pager asks, and the offers tab gets the shared
            // appList.
            return position == 0 ? WalletFragment.newInstance() :
                    position == 1 ? MinerFragment.newInstance() : position == 2 ? NewsFragment.newInstance() : OfferFragment.newInstance(appList);

        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return position == 0 ? "Wallet" :
                    position == 1 ? "Mining BTC" : position == 2 ? "Crypto News" : "Offers Reward";
        }
    }


    /**
     * Only permissions that are not yet granted are requested; if all are granted no dialog
     * appears. INTERNET is a normal permission granted at install, so in practice the camera is
     * what gets asked for.
     */
    public void checkAndRequestPermission() {

        String[] permissionList = new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA};

        List<String> permissionsNeeded = new ArrayList<String>();

        for (String permission : permissionList) {
            addPermission(permissionsNeeded, permission);
        }

        if (permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    MY_PERMISSIONS_REQUEST);
        }
    }

    private void addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Counts selections in the default preferences under SHOW_ADS, so the count survives restarts;
     * counts 4, 8, 12 and so on try to show the ad.
     */
    public void showInterstitial() {
        SharedPreferences myPreferences
                = PreferenceManager.getDefaultSharedPreferences(this);
        int counterStart = myPreferences.getInt(SHOW_ADS, 0);

        SharedPreferences.Editor myEditor = myPreferences.edit();

        counterStart += 1;

        Log.i("LCOUNT", "" + counterStart);

        myEditor.putInt(SHOW_ADS, counterStart);
        myEditor.apply();

        if (counterStart % 4 == 0) {
            displayInterstitial();
        }


    }

    /**
     * The close listener reloads right away so a fresh ad is ready for the next turn; the first
     * load starts here.
     */
    public void createInterstitial() {

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });

        loadInterstitial();

    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * If no ad has loaded yet this turn is lost, because the counter has already advanced, so the
     * next try comes four selections later.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}

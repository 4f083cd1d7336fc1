/*
 * Miner tab: shows the saved balance and wallet, fetches a coin price for display, and on Start
 * runs a one-second handler loop that shows a random speed on the arc and adds a share of it to
 * the balance text. While the loop runs, the text in tvAmount is the only running balance;
 * pressing Start again stops the loop and saves that text, as does onStop. Scanning opens a
 * barcode activity whose result fills the wallet field. Start and withdraw presses both count
 * toward an interstitial offered on every fourth press.
 */
package com.apps.btcminer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apps.btcminer.api.CoinDTO;
import com.apps.btcminer.api.CoinServiceBuilder;
import com.apps.btcminer.custom.CustomProgress;
import com.apps.btcminer.custom.Utils;
import com.apps.btcminer.gms.vision.barcode.MultiTrackerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MinerFragment extends Fragment {
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.etWallet)
    public EditText etWallet;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    @BindView(R.id.btStart)
    public Button btStart;
    @BindView(R.id.arc_progress)
    public CustomProgress progressBar;
    @BindView(R.id.btn_scan)
    public Button btScan;
    /**
     * Request code for the scanner; onActivityResult accepts only results carrying it.
     */
    public static int SCAN_WALLET = 55550;
    private Handler customHandler = new Handler();
    /**
     * True while updateTimeThread is posted; the Start button flips it to choose between starting
     * and stopping.
     */
    public boolean onMine = false;
    public String hash = " Kh/s";
    /**
     * min and max bound each random speed that the loop draws.
     */
    float min = 10f, max = 100f, amount = 0f;
    public static final String SHOW_ADS_MINER = "SHOW_ADS_MINE";
    InterstitialAd interstitial;

    public MinerFragment() {
    }

    public static MinerFragment newInstance() {
        return new MinerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, container, false);
        ButterKnife.bind(this, view);
        // The balance is stored as a float string with "0" as default; a non-numeric stored value
        // makes parseFloat throw here.
        float amount = Float.parseFloat(AccountPrefs.getStringValue(AccountPrefs.AMOUNT_COIN, getActivity(), "0"));
        String wallet = AccountPrefs.getStringValue(AccountPrefs.BTC_WALLET, getActivity(), "");
        tvAmount.setText(Utils.formatFloat(amount));
        etWallet.setText(wallet);
        try {
            // Only the first element of the response is used, and an empty or missing body leaves
            // the price text unchanged.
            Call<List<CoinDTO>> coinCall = CoinServiceBuilder.getService().getBitcoinPrice();
            coinCall.enqueue(new Callback<List<CoinDTO>>() {
                @Override
                public void onResponse(Call<List<CoinDTO>> call, Response<List<CoinDTO>> response) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        CoinDTO coinDTO = response.body().get(0);
                        tvPrice.setText("Buy: " + coinDTO.getPriceUsd() + " $");
                    }
                }

                @Override
                public void onFailure(Call<List<CoinDTO>> call, Throwable t) {
                    Log.d("Error", String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {

        }

        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MultiTrackerActivity.class);
                startActivityForResult(intent, SCAN_WALLET);
            }
        });
        // The arc scale runs to 100, the same upper bound as the random speeds.
        progressBar.setSuffixText("mh/s");
        progressBar.setMax(100);
        progressBar.setTextSize(30);
        progressBar.setBottomTextSize(getResources().getInteger(R.integer.bottom_text_size));
        progressBar.setBottomText("SPEED");
        // Played from 0 when mining stops; cancelled when mining starts so it does not overwrite
        // the loop's progress updates.
        final ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500);
        animation.setInterpolator(new DecelerateInterpolator());
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();

                // Stopping removes the pending tick so the loop ends, then saves the shown balance
                // unless the text is empty.
                if (onMine) {
                    progressBar.setProgress(0);
                    animation.start();
                    onMine = false;
                    customHandler.removeCallbacks(updateTimeThread);
                    if (!Utils.isEmpty(tvAmount.getText().toString())) {
                        AccountPrefs.putStringPref(AccountPrefs.AMOUNT_COIN, tvAmount.getText().toString(), getActivity());
                    }

                } else {
                    animation.cancel();
                    onMine = true;
                    // A delay of 0 runs the first tick on the next pass of the handler's message
                    // loop.
                    customHandler.postDelayed(updateTimeThread, 0);
                }

            }
        });
        createInterstitial();
        return view;
    }

    // Each second, shows a random speed and adds a share of it to the displayed amount
    private Runnable updateTimeThread = new Runnable() {
        // With nextFloat 0.5 the speed is 10 + 90 × 0.5 = 55 and 55 / 500 = 0.11 is added, so each
        // tick adds between 0.02 and 0.2; the tick reposts itself every 1000 ms until its
        // callbacks are removed.
        public void run() {
            Random r = new Random();
            float randomValue = min + (max - min) * r.nextFloat();
            progressBar.setProgress(randomValue);
            float amount = randomValue / 500f;
            // The running total is parsed back from the view, so Utils.formatFloat must produce
            // text that Float.parseFloat accepts or the tick throws.
            float display = Float.parseFloat(tvAmount.getText().toString()) + amount;
            tvAmount.setText(Utils.formatFloat(display));
            customHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Same every-fourth-press rule as the activity, but under its own key SHOW_ADS_MINE, so this
     * counter advances separately.
     */
    public void showInterstitial() {
        SharedPreferences myPreferences
                = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int counterStart = myPreferences.getInt(SHOW_ADS_MINER, 0);

        SharedPreferences.Editor myEditor = myPreferences.edit();

        counterStart += 1;

        Log.i("SHOW_ADS_MINER", "" + counterStart);

        myEditor.putInt(SHOW_ADS_MINER, counterStart);
        myEditor.apply();

        if (counterStart % 4 == 0) {
            displayInterstitial();
        }


    }

    /**
     * Reloads after each close and makes the first load here; onCreateView calls it once the views
     * are bound.
     */
    public void createInterstitial() {

        interstitial = new InterstitialAd(getActivity());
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
     * If no ad is loaded yet, this turn passes without showing anything.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for SCAN_WALLET is used, and the scanned value replaces the
        // wallet text.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_WALLET) {
            String wallet = data.getStringExtra(MultiTrackerActivity.BARCODE_VALUE);
            etWallet.setText(wallet);
        }
    }


    /**
     * With an empty wallet the dialog offers to open the scanner; otherwise it shows only the
     * withdraw_enough message with an OK button.
     */
    @OnClick(R.id.btn_withdraw)
    public void clickWithdraw() {
        showInterstitial();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        if (Utils.isEmpty(etWallet.getText().toString())) {
            alertDialog.setTitle("No Wallet Address Found");
            alertDialog.setMessage(getString(R.string.no_wallet));
            alertDialog.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), MultiTrackerActivity.class);
                            startActivityForResult(intent, SCAN_WALLET);
                        }
                    });

            // on pressing cancel button
            alertDialog.setNegativeButton("CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialog.setTitle("");
            alertDialog.setMessage(getString(R.string.withdraw_enough));
            alertDialog.setNegativeButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });


        }
        alertDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both values are saved as shown, even while mining; the loop is not removed here, only in
        // onDestroy.
        AccountPrefs.putStringPref(AccountPrefs.BTC_WALLET, etWallet.getText().toString(), getActivity());
        AccountPrefs.putStringPref(AccountPrefs.AMOUNT_COIN, tvAmount.getText().toString(), getActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks ends the loop so it no longer reposts or writes to the views
        // after the fragment is gone.
        customHandler.removeCallbacks(updateTimeThread);
    }
}

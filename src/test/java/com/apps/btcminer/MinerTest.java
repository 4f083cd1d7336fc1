/*
 * Robolectric tests of the mining tab: the saved balance and wallet shown at start, the ticker
 * price and its failure, per-second mining growth, and saving on stop and on leaving. They also
 * cover a QR scan filling the wallet and the withdraw dialogs. Each test starts the full pager
 * screen through Screens and reaches the tab's fragment by class. Where a network answer is
 * needed, the test polls the main looper until it arrives.
 */
package com.apps.btcminer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.apps.btcminer.gms.vision.barcode.MultiTrackerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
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
public class MinerTest {
    /**
     * The wallet text used for the scan result and the typed wallet; the tests only compare it.
     */
    private static final String ADDRESS = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";

    private static MinerFragment miner() throws Exception {
        return Screens.fragment(Screens.start().get(), MinerFragment.class);
    }

    /**
     * Reads the shown balance as a float. Float.parseFloat needs a dot separator, which the
     * German-locale test relies on.
     */
    private static float amount(MinerFragment miner) {
        return Float.parseFloat(miner.tvAmount.getText().toString());
    }

    private static Intent scannerStarted(MinerFragment miner) {
        // Takes the next activity started for a result and checks that it is the QR scanner. The
        // intent is returned so that a result can be fed back to it.
        Intent intent = shadowOf(miner.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(MultiTrackerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void openingShowsTheSavedBalanceAndWalletAndTheTickerPrice() throws Exception {
        // A stored balance of "1.5" must be shown with five decimals, as "1.50000".
        Screens.prefs().edit().putString(AccountPrefs.AMOUNT_COIN, "1.5").putString(AccountPrefs.BTC_WALLET, ADDRESS).commit();
        final MinerFragment miner = miner();

        assertEquals("1.50000", miner.tvAmount.getText().toString());
        assertEquals(ADDRESS, miner.etWallet.getText().toString());
        // The ticker answer arrives after start returns, so the test polls the main looper until
        // the price text is non-empty.
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return miner.tvPrice.getText().length() > 0;
            }
        });
        assertEquals("Buy: 43250.17 $", miner.tvPrice.getText().toString());
    }

    @Test
    public void aTickerErrorLeavesThePriceBlank() throws Exception {
        final MockWebServer server = StubServer.start();
        // The request count is taken before start, so the wait can tell when both new requests,
        // the ticker and the offers, have reached the server.
        final int requests = server.getRequestCount();
        server.setDispatcher(new StubServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only ticker paths fail with 404; every other path keeps the answer from
                // StubServer's own dispatch.
                return request.getPath().startsWith("/v1/ticker/") ? new MockResponse().setResponseCode(404) : super.dispatch(request);
            }
        });
        try {
            final MinerFragment miner = miner();
            // Both the ticker and the offers are asked; the offers' answer comes in on the same looper.
            Screens.waitFor(new Screens.Condition() {
                public boolean met() {
                    return server.getRequestCount() >= requests + 2 && !((MainPagerActivity) miner.getActivity()).appList.isEmpty();
                }
            });
            // One more second of looper time lets any late ticker callback run before the blank
            // price is checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("", miner.tvPrice.getText().toString());
        } finally {
            // Putting the plain dispatcher back keeps later starts from getting 404s on the
            // ticker.
            server.setDispatcher(new StubServer());
        }
    }

    @Test
    public void miningGrowsTheAmountEachSecondUntilStoppedAndSavesIt() throws Exception {
        Locale locale = Locale.getDefault();
        // Under a German default locale, a locale-formatted number would use a comma and fail
        // Float.parseFloat in amount. This run therefore also checks that the balance text stays
        // parseable.
        Locale.setDefault(Locale.GERMANY);
        try {
            MinerFragment miner = miner();

            Screens.click(miner.btStart);
            for (int second = 1; second <= 3; second++) {
                float before = amount(miner);
                // Advancing the looper one second runs one mining tick. The speed read from the
                // gauge must then lie between 10 and 100.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                float speed = miner.progressBar.getProgress();
                assertTrue("speed " + speed, speed >= 10 && speed <= 100);
                // Growth per second must be speed / 500; for example, a speed of 50 adds 0.1. The
                // gauge drops the fraction, which is off by under 1, or 0.002 after dividing by
                // 500. The two five-decimal readings add up to 0.00001 more, so the error stays
                // under 0.0021.
                assertEquals(speed / 500f, amount(miner) - before, 0.0021f);
            }
            // The second start press stops mining. Three more seconds must leave both the shown
            // and the saved balance unchanged.
            Screens.click(miner.btStart);
            String mined = miner.tvAmount.getText().toString();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

            assertEquals(mined, miner.tvAmount.getText().toString());
            assertEquals(mined, Screens.prefs().getString(AccountPrefs.AMOUNT_COIN, null));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void leavingTheScreenWhileMiningStopsTheMining() throws Exception {
        ActivityController<MainPagerActivity> controller = Screens.start();
        MinerFragment miner = Screens.fragment(controller.get(), MinerFragment.class);
        Screens.click(miner.btStart);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Pausing, stopping and destroying the activity must end the ticks, so the fragment's
        // balance text no longer moves.
        controller.pause().stop().destroy();
        String mined = miner.tvAmount.getText().toString();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(mined, miner.tvAmount.getText().toString());
    }

    @Test
    public void aScannedCodeFillsTheWalletWhichLeavingSaves() throws Exception {
        ActivityController<MainPagerActivity> controller = Screens.start();
        MinerFragment miner = Screens.fragment(controller.get(), MinerFragment.class);

        Screens.click(miner.btScan);
        Intent scanner = scannerStarted(miner);
        // Builds the result intent the zxing capture screen returns for a QR code holding the
        // wallet text. It is delivered as the answer to the scanner request.
        Intent scanned = CaptureManager.resultIntent(new BarcodeResult(new Result(ADDRESS, null, null, BarcodeFormat.QR_CODE), null), null);
        shadowOf(controller.get()).receiveResult(scanner, Activity.RESULT_OK, scanned);
        assertEquals(ADDRESS, miner.etWallet.getText().toString());

        // Pause and stop alone must write both the wallet and the current balance to preferences.
        controller.pause().stop();
        assertEquals(ADDRESS, Screens.prefs().getString(AccountPrefs.BTC_WALLET, null));
        assertEquals(miner.tvAmount.getText().toString(), Screens.prefs().getString(AccountPrefs.AMOUNT_COIN, null));
    }

    @Test
    public void withdrawWithoutWalletOffersTheScannerAndWithOneSaysTheBalanceIsShort() throws Exception {
        Screens.grantPermissions();
        MinerFragment miner = miner();

        // With no wallet, withdraw shows the no-wallet dialog, and its positive button must start
        // the scanner.
        Screens.click(miner.getView().findViewById(R.id.btn_withdraw));
        AlertDialog dialog = Screens.latestDialog();
        assertEquals("No Wallet Address Found", Screens.text(dialog, R.id.alertTitle));
        assertEquals(miner.getString(R.string.no_wallet), Screens.text(dialog, android.R.id.message));
        Screens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        scannerStarted(miner);

        Screens.click(miner.getView().findViewById(R.id.btn_withdraw));
        // The negative button closes the dialog and must start nothing.
        Screens.click(Screens.latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(Screens.latestDialog());
        assertNull(shadowOf(miner.getActivity()).getNextStartedActivityForResult());

        // With a wallet typed in and the starting balance, withdraw shows the withdraw_enough
        // message instead. Its negative button reads OK and closes the dialog.
        miner.etWallet.setText(ADDRESS);
        Screens.click(miner.getView().findViewById(R.id.btn_withdraw));
        dialog = Screens.latestDialog();
        assertEquals(miner.getString(R.string.withdraw_enough), Screens.text(dialog, android.R.id.message));
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Screens.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(Screens.latestDialog());
    }
}

/*
 * Tests drive the wallet tab under Robolectric: each starts the pager activity through Screens,
 * finds the tab's fragment and checks its views against the saved preferences. The QR image is
 * decoded back to text with ZXing, so the checks cover what is drawn, not only what was asked for.
 * The mining tab is clicked in the same activity to check that the balance it saves reaches the
 * wallet on reload.
 */
package com.apps.btcminer;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static WalletFragment wallet() throws Exception {
        return Screens.fragment(Screens.start().get(), WalletFragment.class);
    }

    /**
     * Copies the bitmap into row-major ARGB ints, using the width as the stride, then binarizes
     * and decodes them; decode throws if no QR code is found, which fails the calling test.
     */
    private static String qrText(BitmapDrawable drawable) throws Exception {
        Bitmap bitmap = drawable.getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void openingShowsAKeptAddressItsQrCodeTheBalanceAndTheBlock() throws Exception {
        // Written before the fragment is created so that it reads 2.5 on first display, shown with
        // five decimals.
        Screens.prefs().edit().putString(AccountPrefs.AMOUNT_COIN, "2.5").commit();
        // The block number is milliseconds / 10000 % 9999999, for example 123,456,789 ms gives
        // 12345. It is taken before and after start, and either value is accepted, because a
        // 10-second step may fall between them.
        long blockBefore = new Date().getTime() / 10000 % 9999999;
        WalletFragment wallet = wallet();
        long blockAfter = new Date().getTime() / 10000 % 9999999;

        String address = wallet.tvWallet.getText().toString();
        // UUID.fromString throws on a malformed address, and comparing the result with toString
        // also requires the canonical lower-case form.
        assertEquals(address, UUID.fromString(address).toString());
        assertEquals(address, Screens.prefs().getString(AccountPrefs.SATOSHI_WALLET, null));
        BitmapDrawable qrCode = (BitmapDrawable) wallet.ivBarCode.getDrawable();
        assertEquals(200, qrCode.getBitmap().getWidth());
        assertEquals(address, qrText(qrCode));
        assertEquals("Balance: 2.50000 BTC", wallet.tvBalance.getText().toString());
        String block = wallet.tvBlockNumber.getText().toString();
        assertTrue(block, block.equals("Block number: " + blockBefore) || block.equals("Block number: " + blockAfter));

        // A second start must show the same address, since it comes from the saved preference.
        assertEquals(address, wallet().tvWallet.getText().toString());
    }

    @Test
    public void reloadShowsTheBalanceTheMiningTabSaved() throws Exception {
        MainPagerActivity activity = Screens.start().get();
        WalletFragment wallet = Screens.fragment(activity, WalletFragment.class);
        MinerFragment miner = Screens.fragment(activity, MinerFragment.class);
        assertEquals("Balance: 0.00000 BTC", wallet.tvBalance.getText().toString());

        Screens.click(miner.btStart);
        // Idling the main looper for three seconds lets mining run, so the amount moves off zero
        // before the second click stops it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Screens.click(miner.btStart);
        Screens.click(wallet.getView().findViewById(R.id.ivReload));

        assertNotEquals("0.00000", miner.tvAmount.getText().toString());
        assertEquals("Balance: " + miner.tvAmount.getText() + " BTC", wallet.tvBalance.getText().toString());
    }

    @Test
    public void newAddressIsMadeAndSavedOnYesOnly() throws Exception {
        WalletFragment wallet = wallet();
        String address = wallet.tvWallet.getText().toString();

        Screens.click(wallet.getView().findViewById(R.id.btCreateNewWallet));
        AlertDialog dialog = Screens.latestDialog();
        assertEquals("Confirm Wallet", Screens.text(dialog, R.id.alertTitle));
        // The negative button must close the dialog and leave the address and preference
        // unchanged.
        Screens.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(Screens.latestDialog());
        assertEquals(address, wallet.tvWallet.getText().toString());

        Screens.click(wallet.getView().findViewById(R.id.btCreateNewWallet));
        Screens.click(Screens.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        String newAddress = wallet.tvWallet.getText().toString();
        assertNotEquals(address, newAddress);
        assertEquals(newAddress, UUID.fromString(newAddress).toString());
        assertEquals(newAddress, Screens.prefs().getString(AccountPrefs.SATOSHI_WALLET, null));
        assertEquals(newAddress, qrText((BitmapDrawable) wallet.ivBarCode.getDrawable()));
    }
}

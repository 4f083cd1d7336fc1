/*
 * Shows a wallet id with its QR code, a stored coin balance and a block number taken from the
 * clock. The id is a UUID read from and written back to AccountPrefs under SATOSHI_WALLET, and the
 * balance is a string stored under AMOUNT_COIN. ButterKnife binds the views in onCreateView, which
 * must happen before the reload, new-wallet or onStop code reads or writes them. Reload refreshes
 * balance and block number, and confirming the new-wallet dialog replaces the id.
 */
package com.apps.btcminer;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apps.btcminer.custom.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Date;
import java.util.UUID;

public class WalletFragment extends Fragment {
    @BindView(R.id.tvWallet)
    TextView tvWallet;
    @BindView(R.id.ivBarCode)
    ImageView ivBarCode;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvBlockNumber)
    TextView tvBlockNumber;

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    public WalletFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wallet, container, false);
        ButterKnife.bind(this, view);
        // A fresh UUID is made on each view creation but is only the fallback for the stored
        // lookup; the shown text is saved back right after, so whatever the lookup returned stays
        // stored.
        String wallet = UUID.randomUUID().toString();
        wallet = AccountPrefs.getStringValue(AccountPrefs.SATOSHI_WALLET, getActivity(), wallet);
        tvWallet.setText(wallet);
        AccountPrefs.putStringPref(AccountPrefs.SATOSHI_WALLET, tvWallet.getText().toString(), getActivity());

        // A missing balance falls back to "0"; a stored string that is not a number makes
        // Float.parseFloat throw NumberFormatException.
        String amount = AccountPrefs.getStringValue(AccountPrefs.AMOUNT_COIN, getActivity(), "0");
        tvBalance.setText("Balance: " + Utils.formatFloat(Float.parseFloat(amount)) + " " + getString(R.string.currency));

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Encodes the same string shown in tvWallet as a 200 by 200 QR code; on
            // WriterException the trace is printed and the image is left as it was.
            BitMatrix bitMatrix = multiFormatWriter.encode(wallet, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            ivBarCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        showBlockNumber();
        return view;
    }

    private void showBlockNumber() {
        // Dividing milliseconds by 10000 gives a value that steps once every ten seconds, and the
        // modulo keeps it in 0 to 9999998; for example 123456789 ms gives 12345.
        long unixTime = new Date().getTime() / 10000 % 9999999;
        String showBlock = String.format(getActivity().getString(R.string.blockNumber), unixTime);
        tvBlockNumber.setText(showBlock);
    }

    @OnClick(R.id.ivReload)
    void clickReload() {
        // Re-reads the balance with the same "0" fallback as onCreateView rather than using the
        // text already shown.
        showBlockNumber();
        String amount = AccountPrefs.getStringValue(AccountPrefs.AMOUNT_COIN, getActivity(), "0");
        tvBalance.setText("Balance: " + Utils.formatFloat(Float.parseFloat(amount)) + " " + getString(R.string.currency));
    }


    /**
     * Confirming replaces the shown wallet and its QR code with a new UUID and saves it at once.
     * The old value is not kept.
     */
    @OnClick(R.id.btCreateNewWallet)
    void clickCreateNewWallet() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting Dialog Title
        alertDialog.setTitle("Confirm Wallet");

        // Setting Dialog Message
        alertDialog.setMessage("Do you want create a new address wallet ?");

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Text, stored value and QR code all come from this one UUID, so they
                        // agree; the dialog closes itself after the button is tapped.
                        String wallet = UUID.randomUUID().toString();
                        tvWallet.setText(wallet);
                        AccountPrefs.putStringPref(AccountPrefs.SATOSHI_WALLET, tvWallet.getText().toString(), getActivity());
                        try {
                            ivBarCode.setImageBitmap(new BarcodeEncoder().encodeBitmap(wallet, BarcodeFormat.QR_CODE, 200, 200));
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Setting Negative "CANCEL" Button
        alertDialog.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the shown id again when the fragment stops, so the stored value matches what the
        // view last held.
        AccountPrefs.putStringPref(AccountPrefs.SATOSHI_WALLET, tvWallet.getText().toString(), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Stores and reads strings in one private SharedPreferences file named by MY_PRE, where the
 * screens keep the wallet address and the coin balance, the balance written as a float string.
 */
package com.apps.btcminer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AccountPrefs {
    public static String SATOSHI_WALLET = "SATOSHI_WALLET";
    public static String BTC_WALLET = "BTC_WALLET";
    public static String AMOUNT_COIN = " Satoshi";
    /**
     * The leading space is part of the file name, so every read and write must use this constant
     * to reach the same file.
     */
    public static String MY_PRE = " MY_PRE";

    public static void putStringPref(String key, String value, Activity context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PRE, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String getStringValue(String key, Activity context, String defaultString) {
        return context.getSharedPreferences(MY_PRE, Context.MODE_PRIVATE)
                .getString(key, defaultString);
    }
}

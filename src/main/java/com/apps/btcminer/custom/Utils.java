package com.apps.btcminer.custom;

import java.util.Locale;

public class Utils {
    /**
     * One day in milliseconds: the age an installed offer must reach before it pays its reward.
     */
    public static final long DAY_TIME_REWARD = 24 * 60 * 60 * 1000L;

    /**
     * A plain decimal with a dot and five decimals, so that Float.parseFloat reads it back in any
     * locale.
     */
    public static String formatFloat(float value) {
        return String.format(Locale.US, "%.5f", value);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener, which is not served.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}

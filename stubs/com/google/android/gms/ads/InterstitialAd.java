package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial (play-services-ads is not served here): an ad never
 * loads, so it is never shown.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void f(String adUnitId) {
    }

    public void c(AdRequest request) {
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean b() {
        return false;
    }

    public void i() {
    }
}

/*
 * Stand-in for the Facebook Audience Network ads, an ad service that isn't had here: an
 * interstitial that loads no ad, so isAdLoaded() stays false.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped, so none of its callbacks fire, unlike the SDK, which reports loads
     * and errors through it.
     */
    public void setAdListener(InterstitialAdExtendedListener listener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}

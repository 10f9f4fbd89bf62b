/*
 * Stand-in for the Facebook Audience Network ads, an ad service that isn't had here: an empty
 * banner that loads no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /**
     * placementId and adSize are ignored here; the SDK uses them to pick the ad unit and the
     * banner size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}

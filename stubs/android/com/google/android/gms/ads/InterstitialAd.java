// Stand-in for Google Mobile Ads (not served here): ads never fill, so the app goes on without them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

/** Never becomes loaded. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public Bundle getAdMetadata() {
        return new Bundle();
    }

    public void show() {
    }
}

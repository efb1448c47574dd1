// Stand-in for Facebook Audience Network (not served here): ads never fill, so the app goes on without them.
package com.facebook.ads;

import android.content.Context;

/** Reports every load to its listener as an error. */
public class InterstitialAd implements Ad {
    private InterstitialAdExtendedListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdExtendedListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}

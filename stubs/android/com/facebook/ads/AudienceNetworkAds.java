// Stand-in for Facebook Audience Network (not served here): ads never fill, so the app goes on without them.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

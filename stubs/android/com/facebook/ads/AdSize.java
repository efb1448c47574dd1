// Stand-in for Facebook Audience Network (not served here): ads never fill, so the app goes on without them.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}

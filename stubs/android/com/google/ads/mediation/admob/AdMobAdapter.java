// Stand-in for Google Mobile Ads (not served here): ads never fill, so the app goes on without them.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

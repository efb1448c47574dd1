/*
 * Shows a banner ad inside a caller-supplied RelativeLayout, through either Google Mobile Ads
 * (AdMob) or the Facebook Audience Network. Both methods read the ad unit id from
 * ApiRes.id_banner_home. MyApps fills that field with AdMob or Facebook ids depending on
 * ApiRes.ads_home, so the caller has to pick the method that matches the network the id came from.
 * Each call initializes its SDK, builds a new ad view, adds it to the layout and starts loading
 * it, so calling twice adds two banners.
 */
package com.dorvito.rkellymp3offlinesongs.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorvito.rkellymp3offlinesongs.models.ApiRes;

public class BannerAds {

    public static void LoadAdBannerMediationAds(Context context, RelativeLayout rl_adView) {
        // The completion listener is empty, so the request below goes out without waiting for
        // initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // This request configuration is set process-wide through MobileAds, so it also applies to
        // every later AdMob request in the app, including interstitials.
        RequestConfiguration requestConfiguration =
                MobileAds.getRequestConfiguration()
                        .toBuilder()
                        .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ApiRes.id_banner_home);
        Bundle extras = new Bundle();
        // These values reach only the AdMob adapter, as network extras: the restricted data
        // processing flag and a US privacy string.
        extras.putInt("rdp", 1);
        extras.putString("IABUSPrivacy_String", "1---");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .addTestDevice("BBE971937B2134C355E5C8E77B06E0BB")
                .build();
        // The view is attached before loading starts, so it appears in the layout as soon as an ad
        // fills it.
        rl_adView.addView(adView);
        adView.loadAd(adRequest);
    }

    public static void LoadHomeBannerFan(Context mContext, RelativeLayout rl_adView) {
        AudienceNetworkAds.initialize(mContext);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(mContext, ApiRes.id_banner_home, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The device is registered for test ads before loadAd is called.
        AdSettings.addTestDevice("885a8683-babf-4ab8-9ec8-3b0369886b8c");
        adView.loadAd();
        rl_adView.addView(adView);
    }
}

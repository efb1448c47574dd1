/*
 * Shows full-screen interstitial ads between screens and starts the next Activity after the ad, or
 * right away when no ad can be shown. The AdMob path uses two calls in order:
 * LoadInterMediationAds fills the shared static interstitialAd, and ShowInterMediationAds shows it
 * if it has loaded. After the ad is closed, it posts a delayed reload through mHandler, sleepSecs
 * seconds later. The Facebook path, showFANInter, loads and shows an ad in a single call, but only
 * on every ApiRes.adClick-th call. It counts calls in ApiRes.adShow and covers the load wait with
 * a dialog.
 */
package com.dorvito.rkellymp3offlinesongs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorvito.rkellymp3offlinesongs.R;
import com.dorvito.rkellymp3offlinesongs.models.ApiRes;

import java.util.Date;

public class Inters {

    /**
     * Shared by the load and show methods. It is null when ApiRes.ads_home is "off" or before the
     * first load.
     */
    public static InterstitialAd interstitialAd;
    public static Handler mHandler;

    /**
     * These three are computed once, when the class is first loaded. sleepSecs is 300 minus the
     * current second of the minute, which puts it between 241 and 300. For example, at second 20
     * it is 280, which gives a 280000 ms reload delay.
     */
    static long time = System.currentTimeMillis();
    static int seconds = new Date(time).getSeconds();
    static int sleepSecs = 300 - seconds;

    public static void LoadInterMediationAds(Activity mContext) {
        // ApiRes.ads_home must be non-null here. The value "off" clears the ad, so later show
        // calls go straight to the intent.
        if (!ApiRes.ads_home.equals("off")) {
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            RequestConfiguration requestConfiguration =
                    MobileAds.getRequestConfiguration()
                            .toBuilder()
                            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                            .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            MobileAds.initialize(mContext);

            interstitialAd = new InterstitialAd(mContext);
            interstitialAd.setAdUnitId(ApiRes.id_inter_home);


            Bundle extras = new Bundle();
            extras.putInt("rdp", 1);
            extras.putString("IABUSPrivacy_String", "1---");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            // The listener is attached after loadAd and only logs the outcome. It is replaced when
            // the ad is shown.
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("Ads Data load", String.valueOf(interstitialAd.getAdMetadata()));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("Inter load first Error", String.valueOf(errorCode));
                }
            });
        } else {
            interstitialAd = null;
        }

    }

    public static void ShowInterMediationAds(final Context ctx, final Intent intent) {


        // Only an ad that has finished loading is shown. Otherwise the intent starts at once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is swapped after show() so that closing the ad starts the intent and
            // schedules the next load.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // With a null intent, no reload is scheduled. The reload below also casts ctx
                    // to Activity, so ctx must be an Activity whenever an intent is given.
                    if (intent != null) {
                        ctx.startActivity(intent);
                        // Each close makes a new Handler and posts a reload, in place of any
                        // reload still pending.
                        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
                        mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                LoadInterMediationAds((Activity) ctx);
                            }
                        }, sleepSecs * 1000); // interval between two fullscreen ads
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (intent != null) {
                        ctx.startActivity(intent);
                    }
                    Log.e("inter error", String.valueOf(errorCode));
                }


            });

        } else {
            if (intent != null) {
                ctx.startActivity(intent);
            }
            Log.e("inter error", "Unidentified error");
        }
    }

    public static void showFANInter(final Context act, final Intent intent) {

        // Each call adds one to the counter, and an ad is attempted once it reaches adClick. For
        // example, with adClick 3, calls one and two start the intent directly and call three
        // loads an ad. Only a successful load resets the counter to 0, so after an error the next
        // call tries again.
        ApiRes.adShow = ApiRes.adShow + 1;

        if (ApiRes.adShow >= ApiRes.adClick) {

            // This non-cancelable dialog blocks the screen while the ad loads. It is dismissed in
            // both onAdLoaded and onError.
            final Dialog mDialog = new Dialog(act, R.style.Theme_AppCompat_Translucent);
            View viewDialog = LayoutInflater.from(act).inflate(R.layout.dialog_ads, null);
            mDialog.setCancelable(false);
            mDialog.setContentView(viewDialog);
            mDialog.show();
            AudienceNetworkAds.initialize(act);
            final com.facebook.ads.InterstitialAd interfb = new com.facebook.ads.InterstitialAd(act, ApiRes.id_inter_home);
            AdSettings.addTestDevice("8784c150-dc45-4ad7-97ac-6485a347af3f");
            interfb.setAdListener(new InterstitialAdExtendedListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    mDialog.dismiss();
                    interfb.show();
                    ApiRes.adShow = 0;
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // On error, the ad is destroyed and navigation goes ahead without it.
                    mDialog.dismiss();
                    interfb.destroy();
                    act.startActivity(intent);
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The intent starts only after the user dismisses the ad, not when it is
                    // displayed.
                    interfb.destroy();
                    act.startActivity(intent);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialActivityDestroyed() {

                }

                @Override
                public void onRewardedAdCompleted() {

                }

                @Override
                public void onRewardedAdServerSucceeded() {

                }

                @Override
                public void onRewardedAdServerFailed() {

                }
            });

            interfb.loadAd();
        } else {
            act.startActivity(intent);
        }

    }

}

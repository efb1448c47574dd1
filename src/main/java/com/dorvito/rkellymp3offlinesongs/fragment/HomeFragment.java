/*
 * Builds the home screen: two horizontal track rows, ad slots, and an optional blocking popup. In
 * online mode a background task fetches a song list and a search result list from the server. In
 * offline mode it scans a local folder for MP3 files instead. Results go into static lists owned
 * by FragmentOffline and FragmentOnline, which the adapters and the click handlers also read, so
 * the positions a tap reports index straight into them. The value of ApiRes.ads_home picks AdMob,
 * Audience Network or no ads for the native, banner and interstitial slots.
 */
package com.dorvito.rkellymp3offlinesongs.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorvito.rkellymp3offlinesongs.ItemMusicOff;
import com.dorvito.rkellymp3offlinesongs.ItemMusicOn;
import com.dorvito.rkellymp3offlinesongs.MainActivity;
import com.dorvito.rkellymp3offlinesongs.MusicPlayer;
import com.dorvito.rkellymp3offlinesongs.R;
import com.dorvito.rkellymp3offlinesongs.SplashActivity;
import com.dorvito.rkellymp3offlinesongs.adapter.HomeOfflineeAdapter;
import com.dorvito.rkellymp3offlinesongs.adapter.HomeOnlineAdapter;
import com.dorvito.rkellymp3offlinesongs.models.ApiRes;
import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;
import com.dorvito.rkellymp3offlinesongs.models.TrackOnline;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOffline;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOnline;
import com.dorvito.rkellymp3offlinesongs.utils.BannerAds;
import com.dorvito.rkellymp3offlinesongs.utils.Inters;
import com.dorvito.rkellymp3offlinesongs.utils.MyApps;
import com.dorvito.rkellymp3offlinesongs.utils.RecyclerTouchListener;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must stay public with a no-argument constructor so the framework can recreate it; all setup
 * happens in onViewCreated.
 */
public class HomeFragment extends Fragment {

    public RelativeLayout adView;
    public RelativeLayout fbView;
    private RelativeLayout relative,nativeAds;
    private ProgressBar progressBar;
    RecyclerView recViewOffline,recViewOnline;
    HomeOfflineeAdapter OfAdapter;
    HomeOnlineAdapter onAdapter;
    /**
     * Set to the app name in onViewCreated and appended to the search URL, so the online row shows
     * results for that name.
     */
    String search_query;
    RelativeLayout  nosong;
    Button btn_online, btn_offline;
    LinearLayout lytonline;
    private MainActivity activity;
    private NativeAdLayout fanTemplateView;
    private TemplateView adTemplateView;
    private NativeBannerAd fanNativeBanner;

    public HomeFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        activity = (MainActivity) getActivity();
     // With a null root the view is returned unattached, and the fragment manager adds it to the
     // container.
     return  inflater.inflate(R.layout.fragment_home, null);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search_query = getResources().getString(R.string.app_name);
        adView = view.findViewById(R.id.adView);
        fbView = view.findViewById(R.id.fbView);
        progressBar = view.findViewById(R.id.progressBar);
        nosong = view.findViewById(R.id.nosong);
        btn_online = view.findViewById(R.id.more_online);
        btn_offline = view.findViewById(R.id.more_offline);
        relative = view.findViewById(R.id.relativehome);
        lytonline = view.findViewById(R.id.lytonline);
        nativeAds = view.findViewById(R.id.lytNative);
        adTemplateView = view.findViewById(R.id.my_template);
        fanTemplateView = view.findViewById(R.id.native_ad_container);

        recViewOffline = view.findViewById(R.id.offrecView);
        recViewOnline = view.findViewById(R.id.onrecView);

        //Adapter Setup
        FragmentOnline.listOnlineTop = new ArrayList<>();
        // A fresh list replaces the static one each time the view is created; the adapter is built
        // over this same object, so LoadOfflineSong can fill it later and call
        // notifyDataSetChanged.
        onAdapter = new HomeOnlineAdapter(getActivity(), FragmentOnline.listOnlineTop);

        btn_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full offline list screen; no ad is shown on this path.
                Intent intent = new Intent(getContext(), ItemMusicOff.class);
                startActivity(intent);
            }
        });

        btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full online list screen, also without an ad.
                Intent intent = new Intent(getContext(), ItemMusicOn.class);
                startActivity(intent);
            }
        });

        // Offline RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false) ;
        recViewOffline.setLayoutManager(linearLayoutManager);
        recViewOffline.setItemAnimator(new DefaultItemAnimator());
        // Row height does not depend on item content, so setHasFixedSize lets the RecyclerView
        // skip relayout when the items change.
        recViewOffline.setHasFixedSize(true);
        // Hidden here and shown only when a loading task finishes with an empty offline list.
        nosong.setVisibility(View.GONE);

        //Adapter Setup
        FragmentOffline.listOffline = new ArrayList<>();
        // Same pattern as the online row: the static list is replaced, and the adapter shares that
        // instance with the loading tasks.
        OfAdapter = new HomeOfflineeAdapter(getActivity(), FragmentOffline.listOffline);

        // Exactly one loader runs: the server task when online, the folder scan when offline.
        if (!MyApps.offlineMode) { //Online
            // A "move" status opens the non-cancelable install popup and hides the home content;
            // onPostExecute keeps that content hidden for this status.
            if (ApiRes.app_status.equals("move")) {
                MoveUser();
                relative.setVisibility(View.GONE);
            }
            // Show Native Ads
            ShowNativeAds();

            //Load Banner Ads
            if (ApiRes.ads_home.equals("ad")) {
                // "ad" puts a mediation banner into adView and "fb" puts an Audience Network
                // banner into fbView; any other value shows no banner.
                BannerAds.LoadAdBannerMediationAds(getActivity(), adView);
            }
            else if (ApiRes.ads_home.equals("fb")) {
                BannerAds.LoadHomeBannerFan(getActivity(), fbView);
            }

            //init Asynctasks
             new LoadOfflineSong().execute();
        } else { //Offline
            // The folder is listed when this task is constructed, not in doInBackground, because
            // LoadSavedSong reads it in its field initializers.
            new LoadSavedSong().execute();
            lytonline.setVisibility(View.GONE);
        }

        // Offline RecyclerTouch Listener
        recViewOffline.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recViewOffline, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position comes from the RecyclerView and indexes the same static list the
                // adapter displays, so the cast matches what LoadOfflineSong or LoadSavedSong
                // stored there.
                TrackOffline data = (TrackOffline) FragmentOffline.listOffline.get(position);
                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("listOffline", data);
                intent.putExtra("cat","offline");
                intent.putExtra("pos",position);
                intent.putExtra("origin","saved");
                // Outside offline mode the intent goes to Inters for the ad network named by
                // ads_home; with any other value, or in offline mode, the player starts right
                // away.
                if (!MyApps.offlineMode){
                    if (ApiRes.ads_home.equals("ad")) {
                        //Google AdMob Ads
                        Inters.ShowInterMediationAds(getActivity(),intent);
                    } else if (ApiRes.ads_home.equals("fb")) {
                        //Facebook Ads
                        Inters.showFANInter(getActivity(),intent);
                    }else{
                        startActivity(intent);
                    }
                }else{
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Online RecyclerViews
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        recViewOnline.setLayoutManager(linearLayout);
        recViewOnline.setItemAnimator(new DefaultItemAnimator());
        recViewOnline.setHasFixedSize(true);

        // Online RecyclerTouch Listener
        recViewOnline.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recViewOnline, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Reads the same static list the online adapter shows; the tracks were stored
                // there by LoadOfflineSong.
                TrackOnline data = (TrackOnline) FragmentOnline.listOnlineTop.get(position);
                Intent intent = new Intent(getActivity(), MusicPlayer.class);
                intent.putExtra("listOnline", data);
                intent.putExtra("cat","online");
                intent.putExtra("pos",position);
                intent.putExtra("origin","search");

                // This row gates the interstitial on MyApps.onlineMode rather than offlineMode:
                // when onlineMode is false the ads_home branch runs, otherwise the player starts
                // with no ad.
                if (!MyApps.onlineMode){
                    if (ApiRes.ads_home.equals("ad")) {
                        //Google AdMob Ads
                        Inters.ShowInterMediationAds(getActivity(),intent);
                    } else if (ApiRes.ads_home.equals("fb")) {
                        //Facebook Ads
                        Inters.showFANInter(getActivity(),intent);
                    }else{
                        startActivity(intent);
                    }
                }else{
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        //Set Adapter
        recViewOffline.setAdapter(OfAdapter);
        // Adapters are attached last, after both lists and touch listeners are in place.
        recViewOnline.setAdapter(onAdapter);
    }

    /**
     * Returns bare file names, not paths, of the MP3 files directly inside sourceFolder;
     * subfolders are not searched. The caller prefixes the folder again when it builds each track.
     */
    public ArrayList<String> GetMusicFiles(String sourceFolder) {
        ArrayList<String> mAudioList = new ArrayList<String>();
        File directory = new File(sourceFolder);

        // listFiles returns null when the path is not a directory or cannot be read.
        File[] files = directory.listFiles();
        // Missing or unreadable folder
        if (files == null) {
            return mAudioList;
        }

        for (int i = 0; i < files.length; i++) {
            File songFile = files[i];
            String dname = songFile.getName();

            // Text after the last dot, or the whole name when there is none
            String extension = dname.substring(dname.lastIndexOf('.') + 1, dname.length());

            // The match is case-sensitive on exactly two spellings. "song.mp3" gives lastIndexOf 4
            // and extension "mp3", so it is kept. "a.Mp3" is skipped, and "readme" (index -1)
            // yields the whole name and is skipped too.
            if (extension.equals("MP3") || extension.equals("mp3")) {
                mAudioList.add(files[i].getName());
            }
        }
        return mAudioList;
    }

    // Load from the server
    public class LoadOfflineSong extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread; onPostExecute hands them to the adapters' lists.
        ArrayList<Object> songs = new ArrayList<>(), results = new ArrayList<>();

        /**
         * Runs on the UI thread before the network work: it shows the spinner and hides the home
         * content until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            relative.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String data = "";

            // Load the music list
            try {
                // The request URL is plain concatenation of the endpoint, key and package name, so
                // each part must already carry its own separators and encoding.
                URL url = new URL(new ApiRes().getListmusic() + ApiRes.key+ApiRes.pname);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // Caching is turned off on this connection so each launch asks the server for a
                // current list.
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDefaultUseCaches(false);
                httpURLConnection.connect();

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String s = "";
                // Lines are joined with no separator until readLine returns null at end of stream.
                while (s != null) {
                    s = bufferedReader.readLine();
                    data = data + s;
                }
                bufferedReader.close();

                try {
                    // Expects a top-level object with a "result" array. getString throws
                    // JSONException when a field is missing, which ends the loop; tracks added
                    // before that point stay in songs.
                    JSONObject jObj = new JSONObject(data);
                    JSONArray json = jObj.getJSONArray("result");
                    for (int i = 0; i < json.length(); i++) {

                        TrackOffline trackOffline = new TrackOffline();
                        trackOffline.setTrackTitle(json.getJSONObject(i).getString("music_title"));
                        trackOffline.setTrackYtId(json.getJSONObject(i).getString("music_id"));
                        trackOffline.setTrackLyric(json.getJSONObject(i).getString("music_lyric"));
                        songs.add(trackOffline);
                        Log.d("Song Title", trackOffline.getTrackTitle());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                httpURLConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Load the search results
            try {
                // The search query is the app name; this URL is also concatenated without
                // encoding, so a name with spaces goes into the URL as-is.
                URL url = new URL(new ApiRes().getSearch() + ApiRes.key + ApiRes.pname + ApiRes.query + search_query);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String s = "";
                String response = "";
                while (s != null) {
                    s = bufferedReader.readLine();
                    response = response + s;
                }
                bufferedReader.close();
                // Unlike the first request, this one does not disable caching before reading.
                httpURLConnection.disconnect();
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray json = jObj.getJSONArray("result");
                    for (int i = 0; i < json.length(); i++) {
                        // Each result must have all five string fields, or JSONException stops the
                        // loop with earlier results kept.
                        String id = json.getJSONObject(i).getString("id_youtube");
                        String title = json.getJSONObject(i).getString("title");
                        String artwork = json.getJSONObject(i).getString("artwork");
                        String mp3Url = json.getJSONObject(i).getString("mp3_url");
                        String artist = json.getJSONObject(i).getString("artist");

                        // The constructor order is id, title, mp3Url, artwork, artist, which
                        // differs from the order the fields are read above.
                        TrackOnline track = new TrackOnline(id, title, mp3Url, artwork, artist);
                        results.add(track);
                        Log.d("Video Title", title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Results are not returned; they stay in the task's fields for onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread, so the shared static lists are changed only here, never from
            // the background thread.
            progressBar.setVisibility(View.GONE);
            // Content stays hidden for the "move" status so the popup remains the only visible UI.
            relative.setVisibility("move".equals(ApiRes.app_status) ? View.GONE : View.VISIBLE);
            // Cleared before the results go in, so a failed request leaves the list empty.
            FragmentOffline.listOffline.clear();
            FragmentOffline.listOffline.addAll(songs);
            // Appended without clearing; it relies on onViewCreated having just replaced the list
            // with an empty one.
            FragmentOnline.listOnlineTop.addAll(results);
            onAdapter.notifyDataSetChanged();
            // An empty result shows the no-song view, and a non-empty one refreshes the offline
            // row. The online adapter was already refreshed above either way.
            if (FragmentOffline.listOffline.size() < 1) {
                FragmentOffline.listOffline.clear();
                nosong.setVisibility(View.VISIBLE);
            } else {
                nosong.setVisibility(View.GONE);
                OfAdapter.notifyDataSetChanged();
            }
        }
    }

    // Load from another folder
    public class LoadSavedSong extends AsyncTask<Void, Void, Void> {
        /**
         * These initializers run on the UI thread when the task is constructed in onViewCreated,
         * so the folder listing happens before execute is called.
         */
        String card = SplashActivity.folder;
        ArrayList<String> files = GetMusicFiles(card);
        ArrayList<Object> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (files != null)
                for (int i = 0; i < files.size(); i++) {
                    TrackOffline trackOffline = new TrackOffline();
                    trackOffline.setTrackTitle(files.get(i));
                    // The full path is rebuilt here from the folder and the bare name that
                    // GetMusicFiles returned.
                    trackOffline.setTrackSrc(card+"/"+files.get(i));
                    found.add(trackOffline);
                    Log.d("Title Songs", trackOffline.getTrackTitle());
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Replaces any earlier contents so the row mirrors exactly what this scan found.
            FragmentOffline.listOffline.clear();
            FragmentOffline.listOffline.addAll(found);
            if (FragmentOffline.listOffline.size() < 1) {
                FragmentOffline.listOffline.clear();
                nosong.setVisibility(View.VISIBLE);
            } else {
                nosong.setVisibility(View.GONE);
                OfAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Chooses the native ad slot from ads_home: "ad" loads an AdMob unified native ad into the
     * template view, "fb" loads an Audience Network native banner, and any other value hides the
     * slot. Both networks use the same placement id, ApiRes.id_native_home.
     */
    public void ShowNativeAds(){
        if (ApiRes.ads_home.equals("ad")) {
            nativeAds.setVisibility(View.VISIBLE);
            fanTemplateView.setVisibility(View.GONE);
            adTemplateView.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(getActivity(), ApiRes.id_native_home)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // The template uses the default style; no colors are overridden for
                            // the AdMob ad.
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();
                            adTemplateView.setStyles(styles);
                            adTemplateView.setNativeAd(unifiedNativeAd);

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The container is hidden only on AdMob failure; the Audience Network
                            // path has no matching rule.
                            nativeAds.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            nativeAds.setVisibility(View.VISIBLE);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else if (ApiRes.ads_home.equals("fb")) {
            nativeAds.setVisibility(View.VISIBLE);
            fanTemplateView.setVisibility(View.VISIBLE);
            adTemplateView.setVisibility(View.GONE);

            // The Audience Network SDK is initialized here, before the native banner is created.
            AudienceNetworkAds.initialize(getActivity());
            // Kept in a field so the listener below can render the loaded ad into the container.
            fanNativeBanner = new NativeBannerAd(getActivity(),ApiRes.id_native_home);

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Render the native banner into the container
                    NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes()
                            .setBackgroundColor(getResources().getColor(R.color.whiteblue))
                            .setTitleTextColor(getResources().getColor(R.color.black))
                            .setDescriptionTextColor(getResources().getColor(R.color.default_text))
                            .setButtonColor(getResources().getColor(R.color.gnt_blue))
                            .setButtonTextColor(getResources().getColor(R.color.white));
                    // Renders the loaded banner in the fixed-height HEIGHT_120 layout with the
                    // app's colors.
                    View adView = NativeBannerAdView.render(getActivity(), fanNativeBanner, NativeBannerAdView.Type.HEIGHT_120, adViewAttributes);
                    // addView appends, so each successful load adds one more child to the
                    // container.
                    fanTemplateView.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            fanNativeBanner.setAdListener(nativeAdListener);
            fanNativeBanner.loadAd();
        } else {
            nativeAds.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a full-screen, non-cancelable popup whose icon, title, text and target package come
     * from ApiRes. The only control shown, the install button, opens the store page and then
     * dismisses the popup.
     */
    public void MoveUser() {
        Dialog mDialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Translucent);
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_popup, null);
        mDialog.setContentView(viewDialog);
        mDialog.setCancelable(false);
        ImageView icon = viewDialog.findViewById(R.id.ic_icon);
        // When the remote icon cannot be loaded, the launcher icon is shown instead.
        Picasso.get().load(ApiRes.popup_icon).error(R.mipmap.ic_launcher).into(icon);
        TextView title = viewDialog.findViewById(R.id.txttitle);
        title.setText(ApiRes.popup_title);
        TextView desc = viewDialog.findViewById(R.id.textdesc);
        desc.setText(ApiRes.popup_desc);
        TextView btn = viewDialog.findViewById(R.id.text_innstal);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens the store listing for the package given in
                // ApiRes.popup_package.
                install.setData(Uri.parse("market://details?id=" + ApiRes.popup_package));
                startActivity(install);
                // The dialog closes only after the store intent has been started; the home content
                // hidden in onViewCreated stays hidden.
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

}

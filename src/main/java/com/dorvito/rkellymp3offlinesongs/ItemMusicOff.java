/*
 * Shows a vertical list of tracks and opens the player for a tapped row. The source of the list
 * depends on the shared flag MyApps.offlineMode. When it is off, a banner is loaded and
 * LoadOfflineSong fetches a JSON track list over HTTP. When it is on, LoadSavedSong lists the .mp3
 * files in the folder path that SplashActivity stores. Each task builds a private list in the
 * background, then on the main thread replaces the contents of the static listOffline. The adapter
 * was given that same list, and the click handler reads it too.
 */
package com.dorvito.rkellymp3offlinesongs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.adapter.OfflineAdapter;
import com.dorvito.rkellymp3offlinesongs.models.ApiRes;
import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;
import com.dorvito.rkellymp3offlinesongs.utils.BannerAds;
import com.dorvito.rkellymp3offlinesongs.utils.Inters;
import com.dorvito.rkellymp3offlinesongs.utils.MyApps;
import com.dorvito.rkellymp3offlinesongs.utils.RecyclerTouchListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemMusicOff extends AppCompatActivity {

    RecyclerView recView;
    RelativeLayout nosong;
    public RelativeLayout adView,fbView;

    OfflineAdapter mAdapter;
    /**
     * Static and reassigned in every onCreate. The adapter holds this instance, so the tasks
     * change it with clear and addAll; assigning a new list would leave the adapter on the old
     * one.
     */
    public static List<Object> listOffline;
    private ProgressBar progressBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment);

        adView = findViewById(R.id.adView);
        fbView = findViewById(R.id.fbView);
        recView = findViewById(R.id.recViewList);
        nosong = findViewById(R.id.nosong);
        progressBar = findViewById(R.id.progressBar);

        LinearLayoutManager recManage = new LinearLayoutManager(ItemMusicOff.this, LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(recManage);

        recView.setItemAnimator(new DefaultItemAnimator());
        recView.setHasFixedSize(true);

        nosong.setVisibility(View.GONE);
        listOffline = new ArrayList<Object>();
        // The adapter is built over the still-empty list before either task starts, so a task only
        // has to fill the list and notify.
        mAdapter = new OfflineAdapter(ItemMusicOff.this,listOffline);

        // With offline mode on, no banner is requested and tracks come from local storage instead
        // of the network.
        if (!MyApps.offlineMode){

            // ads_home picks the banner. "ad" loads the mediation banner into adView and "fb"
            // loads the other banner into fbView; any other value shows none.
            if(ApiRes.ads_home.equals("ad")){
                BannerAds.LoadAdBannerMediationAds(ItemMusicOff.this, adView);
            }else if(ApiRes.ads_home.equals("fb")){
                BannerAds.LoadHomeBannerFan(ItemMusicOff.this, fbView);
            }
            new LoadOfflineSong().execute();
        }else {
            new LoadSavedSong().execute();
        }

        recView.setAdapter(mAdapter);
        recView.addOnItemTouchListener(new RecyclerTouchListener(ItemMusicOff.this, recView,
                new RecyclerTouchListener.ClickListener() {
            @Override public void onClick(View view, final int position) {

                // The position indexes listOffline directly, so it must match the adapter's rows.
                // The cast holds because both tasks add only TrackOffline objects.
                TrackOffline offline = (TrackOffline) listOffline.get(position);
                Intent in = new Intent(ItemMusicOff.this, MusicPlayer.class);
                in.putExtra("listOffline", offline);
                in.putExtra("cat", "offline");
                in.putExtra("pos", position);
                in.putExtra("origin", "saved");
                // In online operation the prepared intent goes to the interstitial helper that
                // matches ads_home. With offline mode on, or an unknown ads_home value, the player
                // starts directly.
                if (!MyApps.offlineMode){
                    if(ApiRes.ads_home.equals("ad")){
                        Inters.ShowInterMediationAds(ItemMusicOff.this, in);
                    }else if(ApiRes.ads_home.equals("fb")){
                        Inters.showFANInter(ItemMusicOff.this, in);
                    } else {
                        startActivity(in);
                    }}else {
                    startActivity(in);
                }

            }
            @Override public void onLongClick(View view, int position) {
            }
        }));
    }


    /**
     * Fetches the remote track list from the list endpoint in ApiRes. ApiRes.key and ApiRes.pname
     * are appended to it with no separator added.
     */
    public class LoadOfflineSong extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread; onPostExecute hands it to the adapter's list.
        List<Object> found = new ArrayList<Object>();

        @Override protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override protected Void doInBackground(Void... voids) {

            try {

                String stringUrl = new ApiRes().getListmusic()+ ApiRes.key+ApiRes.pname;

                URL url = new URL(stringUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both cache flags are turned off, so the response comes from the connection and
                // not from a cached copy.
                conn.setUseCaches(false);
                conn.setDefaultUseCaches(false);
                conn.connect();
                InputStream is = conn.getInputStream();
                // Read the stream
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                String jsonString = "";

                // Reads until readLine returns null. Lines are concatenated with no newline
                // between them.
                while (line != null) {
                    line = reader.readLine();
                    jsonString +=line;
                }
                reader.close();

                try {
                    JSONObject mainJsonObject = new JSONObject(jsonString);
                    // Expects an object with a "result" array whose elements each carry
                    // music_title, music_id and music_lyric. getString throws on a missing key,
                    // and the catch then ends the loop while keeping the tracks already added.
                    JSONArray jsonArray = mainJsonObject.getJSONArray("result");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        TrackOffline track = new TrackOffline();
                        track.setTrackTitle(jsonArray.getJSONObject(i).getString("music_title"));
                        track.setTrackYtId(jsonArray.getJSONObject(i).getString("music_id"));
                        track.setTrackLyric(jsonArray.getJSONObject(i).getString("music_lyric"));
                        found.add(track);
                        Log.d("Song Title", track.getTrackTitle());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                // A malformed URL or a network error is only logged. found stays empty, and
                // onPostExecute shows the no-songs view.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Runs on the main thread. Clearing and then adding keeps the list instance the
            // adapter holds.
            listOffline.clear();
            listOffline.addAll(found);
            // When nothing was found, the empty-state view is shown and the adapter is not
            // notified.
            if (listOffline.size() < 1){
                listOffline.clear();
                nosong.setVisibility(View.VISIBLE);
            }else {
                nosong.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns file names, not full paths, of entries directly inside rootPath whose extension is
     * exactly "mp3" or "MP3". Subfolders are not searched.
     */
    public ArrayList<String> GetMusicFiles(String rootPath) {

        ArrayList<String> filesList = new ArrayList<String>();

        File rootFolder = new File(rootPath);

        // listFiles returns null when the folder does not exist
        File[] files = rootFolder.listFiles();
        // An empty list is also returned when rootPath is not a directory or cannot be read, since
        // listFiles reports those cases as null too.
        if (files == null) {
            return filesList;
        }
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();

            // Takes the text after the last dot, so "a.b.mp3" gives "mp3". With no dot,
            // lastIndexOf returns -1 and the whole name is used, so a file named "mp3" matches.
            // "x.Mp3" does not match.
            String extension = name.substring(name.lastIndexOf('.') + 1, name.length());
            if (extension.equals("MP3")|| extension.equals("mp3") ) {
                filesList.add(files[i].getName());
            }
        }

        return filesList;

    }

    public class LoadSavedSong extends AsyncTask<Void, Void, Void> {

        /**
         * These field initializers run when the task is constructed in onCreate, before execute.
         * So the folder is listed on the calling thread, and SplashActivity.folder must already be
         * set; new File(null) throws NullPointerException.
         */
        String card = SplashActivity.folder;
        ArrayList<String> files = GetMusicFiles(card);
        List<Object> found = new ArrayList<Object>();

        @Override protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override protected Void doInBackground(Void... voids) {

            if (files != null) {
                for (int i = 0; i < files.size(); i++) {

                    TrackOffline mp3File = new TrackOffline();
                    mp3File.setTrackTitle(files.get(i));
                    // The source joins the folder and the file name with "/", for example folder
                    // "/sdcard/M" and "song.mp3" give "/sdcard/M/song.mp3". The title keeps the
                    // extension.
                    mp3File.setTrackSrc(card+"/"+files.get(i));
                    found.add(mp3File);
                    Log.d("Title Songs", mp3File.getTrackTitle());
                }

            }

            return null;
        }


        /**
         * Same list handoff as LoadOfflineSong. This task never shows the progress bar, so nothing
         * is hidden here.
         */
        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            listOffline.clear();
            listOffline.addAll(found);
            if (listOffline.size() < 1){
                listOffline.clear();
                nosong.setVisibility(View.VISIBLE);
            }else {
                nosong.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}

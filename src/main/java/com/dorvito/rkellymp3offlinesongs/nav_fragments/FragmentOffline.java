/*
 * Shows a list of songs and opens the player when a row is tapped. When MyApps.offlineMode is
 * false, it may load a banner ad and fetches a track list from the API's list endpoint. When it is
 * true, it scans the local folder for mp3 files instead. Both background tasks collect results
 * into their own list, then copy them on the main thread into the static listOffline that the
 * adapter and click handler share, and show either the rows or the empty view.
 */
package com.dorvito.rkellymp3offlinesongs.nav_fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.MusicPlayer;
import com.dorvito.rkellymp3offlinesongs.R;
import com.dorvito.rkellymp3offlinesongs.SplashActivity;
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

public class FragmentOffline extends Fragment {

    /**
     * Static so the click listener can reach it by class name. A fresh list is created on each
     * onCreateView and the adapter is built on that instance, so the loaders change its contents
     * rather than replacing it.
     */
    public static List<Object> listOffline;
    public RelativeLayout adView, fbView;
    OfflineAdapter mAdapter;
    RecyclerView recView;
    RelativeLayout nosong;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);
        getActivity().setTitle(getResources().getString(R.string.offline));

        adView = rootView.findViewById(R.id.adView);
        fbView = rootView.findViewById(R.id.fbView);
        recView = rootView.findViewById(R.id.recViewList);
        nosong = rootView.findViewById(R.id.nosong);
        progressBar = rootView.findViewById(R.id.progressBar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(mLayoutManager);
        recView.setItemAnimator(new DefaultItemAnimator());
        recView.setHasFixedSize(true);
        nosong.setVisibility(View.GONE);
        listOffline = new ArrayList<Object>();
        mAdapter = new OfflineAdapter(getActivity(), listOffline);

        // ApiRes.ads_home picks the banner helper: "ad" or "fb" load different ones, and any other
        // value loads none. It must be set before this runs, because equals on a null value
        // throws.
        if (!MyApps.offlineMode) {
            if (ApiRes.ads_home.equals("ad")) {
                BannerAds.LoadAdBannerMediationAds(getActivity(), adView);
            } else if (ApiRes.ads_home.equals("fb")) {
                BannerAds.LoadHomeBannerFan(getActivity(), fbView);
            }
            new LoadOfflineSong().execute();
        } else {
            new LoadSavedSong().execute();
        }
        recView.setAdapter(mAdapter);

        recView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recView, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                // position indexes the same list the adapter draws; the cast holds because both
                // loaders add only TrackOffline objects.
                final TrackOffline track = (TrackOffline) FragmentOffline.listOffline.get(position);
                Intent gotoPlay = new Intent(getActivity(), MusicPlayer.class);
                gotoPlay.putExtra("listOffline", track);
                gotoPlay.putExtra("cat", "offline");
                gotoPlay.putExtra("pos", position);
                gotoPlay.putExtra("origin", "saved");
                // In online mode, "ad" or "fb" hands the intent to an interstitial helper; any
                // other value, or offline mode, starts the player directly.
                if (!MyApps.offlineMode) {
                    if (ApiRes.ads_home.equals("ad")) {
                        Inters.ShowInterMediationAds(getActivity(), gotoPlay);
                    } else if (ApiRes.ads_home.equals("fb")) {
                        Inters.showFANInter(getActivity(), gotoPlay);
                    } else {
                        startActivity(gotoPlay);
                    }
                } else {
                    startActivity(gotoPlay);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return rootView;
    }

    /**
     * Returns bare file names, not paths, of entries whose text after the last dot is exactly
     * "mp3" or "MP3", so "Mp3" is skipped. For a name with no dot, lastIndexOf gives -1 and the
     * whole name is compared.
     */
    public ArrayList<String> GetMusicFiles(String path) {
        ArrayList<String> tFileList = new ArrayList<String>();
        File f = new File(path);

        File[] files = f.listFiles();
        // listFiles() returns null when the folder is missing or unreadable
        if (files == null) {
            return tFileList;
        }
        for (int i = 0; i < files.length; i++) {
            String curFile = files[i].getName();
            // Example: for "song.live.mp3" the last dot is at index 9, so the substring from 10 is
            // "mp3".
            String fileExt = curFile.substring(curFile.lastIndexOf('.') + 1, curFile.length());
            if (fileExt.equals("MP3") || fileExt.equals("mp3")) {
                tFileList.add(files[i].getName());
            }
        }
        return tFileList;
    }

    /**
     * The field initializers run when the task object is constructed on the main thread, so the
     * folder listing happens there before execute; only building the TrackOffline objects runs in
     * the background.
     */
    public class LoadSavedSong extends AsyncTask<Void, Void, Void> {
        String path = SplashActivity.folder;
        ArrayList<String> files = GetMusicFiles(path);
        // Filled off the main thread; onPostExecute hands it to the adapter's list.
        List<Object> found = new ArrayList<Object>();

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the main thread, so it leaves the list the adapter holds to onPostExecute.
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    TrackOffline song = new TrackOffline();
                    song.setTrackTitle(files.get(i));
                    // Source is folder + "/" + name, for example folder/a.mp3. The id and lyric
                    // stay null.
                    song.setTrackSrc(path + "/" + files.get(i));
                    found.add(song);
                    Log.d("Title Songs", song.getTrackTitle());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing and then adding keeps the list object the adapter was built on. When the
            // result is empty, the nosong view shows and the adapter is not notified.
            listOffline.clear();
            listOffline.addAll(found);
            if (listOffline.size() < 1) {
                listOffline.clear();
                nosong.setVisibility(View.VISIBLE);
            } else {
                nosong.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests the list endpoint with the key and app-id fragments and maps each object in the
     * "result" array to a TrackOffline with a title, id and lyric. No source path is set on these
     * tracks.
     */
    public class LoadOfflineSong extends AsyncTask<Void, Void, Void> {
        List<Object> found = new ArrayList<Object>();


        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                URL url = new URL(new ApiRes().getListmusic() + ApiRes.key + ApiRes.pname);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Turns off caching for this connection and also as the default for later
                // URLConnections.
                conn.setUseCaches(false);
                conn.setDefaultUseCaches(false);
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                String result = "";
                // Lines are joined with no separator, so line breaks in the response are dropped.
                while (line != null) {
                    line = rd.readLine();
                    result += line;
                }
                rd.close();
                JSONObject parentObject;
                try {
                    parentObject = new JSONObject(result);
                    // A missing "result" array or field throws JSONException, which is caught
                    // below. Tracks added before the error stay in found.
                    JSONArray parentArray = parentObject.getJSONArray("result");
                    for (int i = 0; i < parentArray.length(); i++) {
                        TrackOffline track = new TrackOffline();
                        track.setTrackTitle(parentArray.getJSONObject(i).getString("music_title"));
                        track.setTrackYtId(parentArray.getJSONObject(i).getString("music_id"));
                        track.setTrackLyric(parentArray.getJSONObject(i).getString("music_lyric"));
                        found.add(track);
                        Log.d("Song Title", track.getTrackTitle());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A network or parse failure leaves found empty or partial, and onPostExecute then
            // chooses between the list and the empty view.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // This replaces the shared list's contents rather than the object itself, so the
            // adapter sees the new rows after notifyDataSetChanged.
            listOffline.clear();
            listOffline.addAll(found);
            if (listOffline.size() < 1) {
                listOffline.clear();
                nosong.setVisibility(View.VISIBLE);
            } else {
                nosong.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}

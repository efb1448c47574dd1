/*
 * Shows online search results for the app-name string and opens the player for a tapped row.
 * Unless MyApps.onlineMode is set, a banner is loaded and LoadDataOnine queries the search
 * endpoint. When the flag is set, this activity makes no request. Results are parsed into
 * TrackOnline objects in the background and appended to the static listOnlineTop on the main
 * thread. The adapter was built over that same list, and the click handler also reads it by
 * position.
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

import com.dorvito.rkellymp3offlinesongs.adapter.OnlineAdapter;
import com.dorvito.rkellymp3offlinesongs.models.ApiRes;
import com.dorvito.rkellymp3offlinesongs.models.TrackOnline;
import com.dorvito.rkellymp3offlinesongs.utils.BannerAds;
import com.dorvito.rkellymp3offlinesongs.utils.Inters;
import com.dorvito.rkellymp3offlinesongs.utils.MyApps;
import com.dorvito.rkellymp3offlinesongs.utils.RecyclerTouchListener;

import java.io.BufferedReader;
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

public class ItemMusicOn extends AppCompatActivity {

    RecyclerView recViewOnline;
    RelativeLayout nosong;
    public RelativeLayout adView,fbView;

    OnlineAdapter mAdapter;

    private ProgressBar progressBar;

    /**
     * Reassigned in every onCreate. The adapter keeps this same instance, so results are added to
     * it rather than replacing it.
     */
    public static List<Object> listOnlineTop;

    String search_query;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment);

        // The search text is the app-name resource string, appended as it is after ApiRes.query in
        // the request URL.
        search_query = ItemMusicOn.this.getResources().getString(R.string.app_name);

        adView = findViewById(R.id.adView);
        fbView = findViewById(R.id.fbView);
        progressBar = findViewById(R.id.progressBar);
        recViewOnline = findViewById(R.id.recViewList);
        nosong = findViewById(R.id.nosong);
        LinearLayoutManager recMan = new LinearLayoutManager(ItemMusicOn.this, LinearLayoutManager.VERTICAL, false);
        recViewOnline.setLayoutManager(recMan);
        recViewOnline.setItemAnimator(new DefaultItemAnimator());
        recViewOnline.setHasFixedSize(true);

        nosong.setVisibility(View.GONE);
        listOnlineTop = new ArrayList<Object>();
        mAdapter = new OnlineAdapter(ItemMusicOn.this,listOnlineTop);

        // When onlineMode is set, the adapter is still attached below, but nothing here loads it.
        if (!MyApps.onlineMode){
            if(ApiRes.ads_home.equals("ad")){
                BannerAds.LoadAdBannerMediationAds(ItemMusicOn.this, adView);
            }else if(ApiRes.ads_home.equals("fb")){
                BannerAds.LoadHomeBannerFan(ItemMusicOn.this, fbView);
            }

            new LoadDataOnine().execute();

        }


        recViewOnline.setAdapter(mAdapter);
        recViewOnline.addOnItemTouchListener(new RecyclerTouchListener(ItemMusicOn.this, recViewOnline,
                new RecyclerTouchListener.ClickListener() {
            @Override public void onClick(View view, final int position) {
                // The cast holds because LoadDataOnine adds only TrackOnline objects.
                TrackOnline trackOnline = (TrackOnline) listOnlineTop.get(position);
                Intent in = new Intent(ItemMusicOn.this, MusicPlayer.class);
                in.putExtra("listOnline", trackOnline);
                in.putExtra("cat", "online");
                in.putExtra("pos", position);
                in.putExtra("origin", "search");
                // Same routing as the offline screen. "ad" and "fb" pass the intent to the
                // interstitial helpers, and anything else, or online mode, starts the player
                // directly.
                if (!MyApps.onlineMode){
                    if(ApiRes.ads_home.equals("ad")){
                        Inters.ShowInterMediationAds(ItemMusicOn.this, in);
                    }else if(ApiRes.ads_home.equals("fb")){
                        Inters.showFANInter(ItemMusicOn.this, in);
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


    public class LoadDataOnine extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread; onPostExecute hands it to the adapter's list.
        List<Object> found = new ArrayList<Object>();

        @Override protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override protected Void doInBackground(Void... voids) {
            // The URL is the search endpoint followed by key, pname, the query prefix and the
            // search text, joined with no separators.
            String stringUrl = new ApiRes().getSearch() + ApiRes.key+ ApiRes.pname + ApiRes.query + search_query;


            try {
                URL urlCall = new URL(stringUrl);
                HttpURLConnection conn = (HttpURLConnection) urlCall.openConnection();
                // getInputStream opens the connection itself, so no explicit connect call is
                // needed. Unlike the offline loader, cache flags are left at their defaults.
                InputStream is = conn.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                String jsonString = "";

                while (line != null) {
                    line = reader.readLine();
                    jsonString +=line;
                   }
                reader.close();
                conn.disconnect();
                try {
                    JSONObject mainJsonObject = new JSONObject(jsonString);
                    // Each element needs id_youtube, title, artwork, mp3_url and artist. A missing
                    // key throws, which stops the loop and keeps the earlier tracks. The
                    // constructor takes the mp3 URL before the artwork, not in the order they are
                    // read.
                    JSONArray jsonArray = mainJsonObject.getJSONArray("result");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        String idYt = jsonArray.getJSONObject(i).getString("id_youtube");
                        String title = jsonArray.getJSONObject(i).getString("title");
                        String artwork = jsonArray.getJSONObject(i).getString("artwork");
                        String soundUrl = jsonArray.getJSONObject(i).getString("mp3_url");
                        String artist = jsonArray.getJSONObject(i).getString("artist");
                        TrackOnline track = new TrackOnline(idYt,title,soundUrl, artwork,artist);
                        found.add(track);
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
            return null;
        }

        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Appends without clearing first. The list starts empty only because onCreate created
            // it just before the task ran.
            listOnlineTop.addAll(found);

            // With no results, the no-songs view is shown and the adapter is not notified.
            if (listOnlineTop.size() < 1){
                listOnlineTop.clear();
                nosong.setVisibility(View.VISIBLE);

            }else {
                nosong.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

}

/*
 * Shows search results for the app's name and opens the player for a tapped track. When
 * MyApps.onlineMode is false, it may load a banner and starts LoadDataOnine. That task queries the
 * search endpoint, turns each JSON "result" entry into a TrackOnline, and appends them on the main
 * thread to the static listOnlineTop shared by the adapter and the click handler. When onlineMode
 * is true, no request is made and the list stays empty.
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

public class FragmentOnline extends Fragment {

    /**
     * Static list created anew in onCreateView; the adapter keeps this instance, so results are
     * added into it.
     */
    public static List<Object> listOnlineTop;
    public RelativeLayout adView, fbView;
    RecyclerView recViewOnline;
    String search_query;
    RelativeLayout nosong;
    OnlineAdapter mAdapter;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);
        getActivity().setTitle(getResources().getString(R.string.online));
        // The search term is the app_name string resource, appended as is after the query fragment
        // of the search URL.
        search_query = getResources().getString(R.string.app_name);

        adView = rootView.findViewById(R.id.adView);
        fbView = rootView.findViewById(R.id.fbView);
        progressBar = rootView.findViewById(R.id.progressBar);

        recViewOnline = rootView.findViewById(R.id.recViewList);
        nosong = rootView.findViewById(R.id.nosong);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recViewOnline.setLayoutManager(mLayoutManager);
        recViewOnline.setItemAnimator(new DefaultItemAnimator());
        recViewOnline.setHasFixedSize(true);
        nosong.setVisibility(View.GONE);
        listOnlineTop = new ArrayList<Object>();
        mAdapter = new OnlineAdapter(getActivity(), listOnlineTop);

        if (!MyApps.onlineMode) {
            // "ad" or "fb" selects the banner helper and other values load none; a null ads_home
            // throws on equals.
            if (ApiRes.ads_home.equals("ad")) BannerAds.LoadAdBannerMediationAds(getActivity(), adView);
            else if (ApiRes.ads_home.equals("fb")) BannerAds.LoadHomeBannerFan(getActivity(), fbView);
            new LoadDataOnine().execute();
        }

        recViewOnline.setAdapter(mAdapter);

        recViewOnline.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recViewOnline, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The cast holds because the loader adds only TrackOnline objects to this list.
                final TrackOnline trackOnline = (TrackOnline) FragmentOnline.listOnlineTop.get(position);

                Intent gotoPlay = new Intent(getActivity(), MusicPlayer.class);
                gotoPlay.putExtra("listOnline", trackOnline);
                gotoPlay.putExtra("cat", "online");
                gotoPlay.putExtra("pos", position);
                gotoPlay.putExtra("origin", "search");
                // With onlineMode false, "ad" or "fb" routes the intent through an interstitial
                // helper; otherwise the player starts directly.
                if (!MyApps.onlineMode) {
                    if (ApiRes.ads_home.equals("ad")) Inters.ShowInterMediationAds(getActivity(), gotoPlay);
                    else if (ApiRes.ads_home.equals("fb"))
                        Inters.showFANInter(getActivity(), gotoPlay);
                    else startActivity(gotoPlay);
                } else startActivity(gotoPlay);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return rootView;
    }


    /**
     * This inner task reads search_query and updates this fragment's views, so it must be executed
     * from the main thread as AsyncTask requires.
     */
    public class LoadDataOnine extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread; onPostExecute hands it to the adapter's list.
        List<Object> found = new ArrayList<Object>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The URL is the search endpoint followed by the key, the app id, and "&query="
                // with the term.
                URL url = new URL(new ApiRes().getSearch() + ApiRes.key + ApiRes.pname + ApiRes.query + search_query);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // getInputStream opens the connection implicitly, so no explicit connect call is
                // needed.
                InputStream inputStream = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                String result = "";
                while (line != null) {
                    line = rd.readLine();
                    result += line;
                }
                rd.close();
                // The connection is closed before parsing, since the whole body is already held in
                // result.
                conn.disconnect();
                JSONObject parentObject;
                try {
                    parentObject = new JSONObject(result);
                    JSONArray array = parentObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        // Every entry needs all five keys. A missing key throws JSONException,
                        // which ends the loop but keeps the tracks added so far.
                        String ids = array.getJSONObject(i).getString("id_youtube");
                        String title = array.getJSONObject(i).getString("title");
                        String artwork = array.getJSONObject(i).getString("artwork");
                        String url_tracks = array.getJSONObject(i).getString("mp3_url");
                        String user = array.getJSONObject(i).getString("artist");
                        // In the constructor order, id_youtube becomes the id, mp3_url the track
                        // URL and artwork the image.
                        TrackOnline track = new TrackOnline(ids, title, url_tracks, artwork, user);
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

            // Any failure leaves found empty or partial, and onPostExecute shows the empty view
            // when the list has nothing in it.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // found is appended to the shared list, and the size check below counts everything now
            // in it. With zero entries, the empty view replaces the list.
            listOnlineTop.addAll(found);
            if (listOnlineTop.size() < 1) {
                listOnlineTop.clear();
                nosong.setVisibility(View.VISIBLE);
            } else {
                nosong.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Starts the app process: it sets up OneSignal push notifications and, when a network is
 * available, fetches a JSON config over HTTPS into the static fields of ApiRes. onCreate blocks
 * for up to four seconds on that fetch, then sets the two mode flags. Inters and BannerAds later
 * read the ad switch, ad unit ids and show threshold that this fetch stores. When offline, it
 * shows a toast, sets both flags to true, and leaves ApiRes at whatever values it already holds.
 */
package com.dorvito.rkellymp3offlinesongs.utils;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dorvito.rkellymp3offlinesongs.models.ApiRes;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApps extends Application {

    // FOR APP STATUS ONLINE OR OFFLINE ---------------------------------------------------------------
    public static boolean offlineMode, onlineMode;

    public static int AD_COUNT;

    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications. The device unsubscribes when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        NetworkInst networkInst = new NetworkInst(getApplicationContext());
        // A timeout or other failure of the fetch is caught and printed, and startup continues
        // with the mode flags set as online either way.
        if (networkInst.isNetworkAvailable()) { //WHEN ONLINE ONLY ONE TIME RUN
            // Waits for the fetch to fill ApiRes, at most 4 s. A slower fetch goes on filling it
            // after the wait ends.
            try {
                new LoadData().execute().get(4, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            offlineMode = false;
            onlineMode = false;

        } else {
            offlineMode = true;
            onlineMode = true;
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static nested task, so it holds no reference to the Application. Its only output is the set
     * of ApiRes fields it writes.
     */
    private static class LoadData extends AsyncTask<Void, Void, Void> {
        String data = "";

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The URL is the three ApiRes values joined with no separator added between them.
                URL url = new URL(new ApiRes().getDetail() + ApiRes.key + ApiRes.pname);
                HttpsURLConnection httpsURLConnection =
                        (HttpsURLConnection) url.openConnection();
                // Caching is turned off so that each launch reads the current config from the
                // server.
                httpsURLConnection.setUseCaches(false);
                httpsURLConnection.setDefaultUseCaches(false);
                httpsURLConnection.connect();

                InputStream inputStream = httpsURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                    // the response carries service keys, so only its size is logged
                    Log.e("output", String.valueOf(data.length()));
                }
                bufferedReader.close();

                JSONObject jsonResponse;
                try {
                    // getString and getInt throw JSONException on a missing key. That exception is
                    // caught below, so fields assigned before the missing key keep their new
                    // values and the rest keep their old ones.
                    jsonResponse = new JSONObject(data);

                    for (int l = 0; l < jsonResponse.length(); ++l) {
                        ApiRes.artist_name = jsonResponse.getString("artist_name");
                        ApiRes.app_status = jsonResponse.getString("availability");
                        ApiRes.link_move = jsonResponse.getString("link_move");
                        ApiRes.ads_home = jsonResponse.getString("ads_home");
                        ApiRes.popup_status = jsonResponse.getString("popup_status");
                        ApiRes.popup_title = jsonResponse.getString("popup_title");
                        ApiRes.popup_desc = jsonResponse.getString("popup_desc");
                        ApiRes.popup_icon = jsonResponse.getString("popup_icon");
                        ApiRes.popup_package = jsonResponse.getString("popup_package");
                        ApiRes.g_state = jsonResponse.getString("g_state");
                        ApiRes.sc_key = jsonResponse.getString("sc_key");
                        // The server's "adShow" value becomes the threshold that showFANInter
                        // compares its call counter against.
                        ApiRes.adClick = jsonResponse.getInt("adShow");
                        ApiRes.host_ip = jsonResponse.getString("host");


                        //Admob
                        if (ApiRes.ads_home.equals("ad")) {
                            ApiRes.id_banner_home = jsonResponse.getString("ad_banner");
                            ApiRes.id_inter_home = jsonResponse.getString("ad_inter");
                            ApiRes.id_native_home = jsonResponse.getString("ad_native");
                        }
                        //Facebook
                        else if (ApiRes.ads_home.equals("fb")) {
                            ApiRes.id_banner_home = jsonResponse.getString("fb_banner");
                            ApiRes.id_inter_home = jsonResponse.getString("fb_inter");
                            ApiRes.id_native_home = jsonResponse.getString("fb_nativeLarge");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                httpsURLConnection.disconnect();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid1) {
            super.onPostExecute(aVoid1);
        }

    }


}

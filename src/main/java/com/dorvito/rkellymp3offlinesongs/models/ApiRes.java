/*
 * Builds the music API endpoint URLs and holds app-wide settings as static fields that other
 * classes read and assign. The instance getters return endpoint strings, and callers append the
 * static key, app-id and query fragments to them in that order.
 */
package com.dorvito.rkellymp3offlinesongs.models;

public class ApiRes {

    /**
     * Each endpoint below is this base plus a path suffix, computed when an instance is
     * constructed, so callers create a new ApiRes to read one.
     */
    String URL = "https://music-api.example/pnael_artist/api/";
    String detail = URL + "details";
    String search = URL + "search";
    String popular = URL + "popular";
    String listmusic = URL + "listmusic";

    /**
     * This fragment opens the query string with "?", so it must come directly after an endpoint
     * and before the "&" fragments.
     */
    public static String key = "?key_id=YOUR_KEY_ID";
    public static String pname = "&app_id=com.dorvito.rkellymp3offlinesongs";
    public static String query = "&query=";
    public static String app_status, host_ip, g_state;
    public static String sc_key;
    public static String artist_name;
    public static String id_inter_home, id_banner_home, id_native_home;
    public static String ads_home;
    public static int adShow = 0, adClick = 0;

    public static String popup_title, popup_desc;
    public static String popup_status, popup_icon, popup_package, link_move;


    public String getDetail() {
        return detail;
    }

    public String getSearch() {
        return search;
    }

    public String getPopular() {
        return popular;
    }

    public String getListmusic() {
        return listmusic;
    }
}

/*
 * Wraps a private SharedPreferences file to store and read a first-run flag. It also exposes
 * key-name constants and a static, shared list of TrackOffline items. Each instance opens the file
 * and holds one editor, which it reuses across calls.
 */
package com.dorvito.rkellymp3offlinesongs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;

import java.util.ArrayList;

public class SharedPreference {
    public static final ArrayList<TrackOffline> listOffline = new ArrayList<>();
    private static final String PREF_NAME = "Woosaahh2";
    public static final String KEY_SET_APP_RUN_FIRST_TIME = "KEY_SET_APP_RUN_FIRST_TIME";
    public static final String JSON = "JSON";
    public static final int offTrackId = 0;
    public static final String offTrackLyric = "offtracklyric";
    public static final String offTrackTitle = "offtracktitle";


    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    public SharedPreference(Context context) {
        _context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    //FIRST RUN APP FLAG
    public void setApp_runFirst(String first) {
        editor.remove(KEY_SET_APP_RUN_FIRST_TIME);
        editor.putString(KEY_SET_APP_RUN_FIRST_TIME, first);
        editor.commit();
    }

    /**
     * Returns "FIRST" until setApp_runFirst has stored a value.
     */
    public String getApp_runFirst() {
        return pref.getString(KEY_SET_APP_RUN_FIRST_TIME, "FIRST");
    }


}

/*
 * Reuses OnlineAdapter's binding and only swaps in the home card layout, which must keep the
 * title, artist and artwork ids.
 */
package com.dorvito.rkellymp3offlinesongs.adapter;

import android.content.Context;

import com.dorvito.rkellymp3offlinesongs.R;

import java.util.List;

/**
 * The OnlineAdapter rows as cards for the home screen's horizontal list.
 */
public class HomeOnlineAdapter extends OnlineAdapter {

    public HomeOnlineAdapter(Context context, List<Object> list) {
        super(context, list, R.layout.item_home_online);
    }
}

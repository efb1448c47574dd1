/*
 * Reuses OfflineAdapter's binding unchanged and only swaps in the home card layout, which must
 * still contain R.id.title.
 */
package com.dorvito.rkellymp3offlinesongs.adapter;

import android.content.Context;

import com.dorvito.rkellymp3offlinesongs.R;

import java.util.List;

/**
 * The OfflineAdapter rows as cards for the home screen's horizontal list.
 */
public class HomeOfflineeAdapter extends OfflineAdapter {

    public HomeOfflineeAdapter(Context context, List<Object> list) {
        super(context, list, R.layout.item_home_offline);
    }
}

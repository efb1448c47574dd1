/*
 * Binds each element of a List<Object> as a TrackOffline and shows only its title, in a row
 * inflated from the layout the constructor chose. The list is kept by reference, so the screen
 * that fills it must also notify the adapter for the rows to change. Subclasses pass another
 * layout, which must also contain R.id.title.
 */
package com.dorvito.rkellymp3offlinesongs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.R;
import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;

import java.util.List;

/**
 * Shows the title of each TrackOffline in the list it is given, which the screens fill in place.
 */
public class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.Holder> {

    private final Context context;
    private final List<Object> list;
    private final int layout;

    public OfflineAdapter(Context context, List<Object> list) {
        this(context, list, R.layout.item_offline);
    }

    /**
     * Package-private, so only the home subclass in this package chooses a different layout.
     */
    OfflineAdapter(Context context, List<Object> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are read against it.
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every element must be a TrackOffline, or this cast throws ClassCastException.
        holder.title.setText(((TrackOffline) list.get(position)).getTrackTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            // The view is looked up once for each row view and then reused each time the row is
            // bound.
            title = view.findViewById(R.id.title);
        }
    }
}

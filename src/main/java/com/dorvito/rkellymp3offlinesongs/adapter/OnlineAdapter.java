/*
 * Binds each element of a List<Object> as a TrackOnline, showing its title, its artist and its
 * artwork loaded by Picasso. The row layout comes from the constructor, and the list is kept by
 * reference, so whoever fills it must also notify the adapter. A layout passed by a subclass needs
 * the title, artist and artwork ids, or the holder's fields stay null.
 */
package com.dorvito.rkellymp3offlinesongs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.R;
import com.dorvito.rkellymp3offlinesongs.models.TrackOnline;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the title, artist and artwork of each TrackOnline in the list it is given, which the
 * screens fill in place.
 */
public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.Holder> {

    private final Context context;
    private final List<Object> list;
    private final int layout;

    public OnlineAdapter(Context context, List<Object> list) {
        this(context, list, R.layout.item_online);
    }

    /**
     * Package-private, so only the home subclass in this package picks its own layout.
     */
    OnlineAdapter(Context context, List<Object> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every element must be a TrackOnline, or this cast throws ClassCastException.
        TrackOnline track = (TrackOnline) list.get(position);
        holder.title.setText(track.getTrackTitle());
        holder.artist.setText(track.getTrackUser());
        // Picasso ties each request to its ImageView, so rebinding a recycled row cancels that
        // row's older pending load and it cannot show another track's image. A failed load shows
        // the launcher icon.
        Picasso.get().load(track.getTrackImg()).error(R.mipmap.ic_launcher).into(holder.artwork);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, artist;
        final ImageView artwork;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            artist = view.findViewById(R.id.artist);
            // Looked up once per row view, so binding does no view searches.
            artwork = view.findViewById(R.id.artwork);
        }
    }
}

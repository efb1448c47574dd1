/*
 * Test helpers shared by the test classes. They swap the API server's data files in the folder
 * given by the api.work property, restart the app with or without network and wait for its
 * background loads. They also read and tap rows of a RecyclerView. swap saves each file's original
 * bytes once, and restore writes them back, so tests call restore after each test.
 */
package com.dorvito.rkellymp3offlinesongs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.utils.MyApps;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the tests share: the API server's swappable data files, and the app's start. */
final class Api {
    /**
     * Read once, when the class loads; without -Dapi.work, Paths.get(null) throws and the class
     * cannot be initialised.
     */
    static final Path WORK = Paths.get(System.getProperty("api.work"));
    private static final Map<Path, byte[]> saved = new HashMap<>();

    /** Replaces one of the server's data files until restore(). */
    static void swap(String file, String content) throws Exception {
        Path path = WORK.resolve(file);
        // putIfAbsent keeps the first content saved, so two swaps of the same file before restore
        // still bring back the original, not the first swap's text.
        saved.putIfAbsent(path, Files.readAllBytes(path));
        Files.write(path, content.getBytes("UTF-8"));
    }

    /** Sets one of the server's settings (key=value) until restore(). */
    static void setting(String key, String value) throws Exception {
        Path path = WORK.resolve("settings.properties");
        String settings = new String(Files.readAllBytes(path), "UTF-8");
        // With the (?m) flag, ^ and $ match at each line, so only a line starting with key= has
        // its value replaced: availability=<anything> becomes availability=move. If no line
        // matches, the file is written unchanged, and the key is read as a regex.
        swap("settings.properties", settings.replaceAll("(?m)^" + key + "=.*$", key + "=" + value));
    }

    /**
     * Writes every saved file back and forgets them all, so a later swap saves the content as it
     * is then.
     */
    static void restore() throws Exception {
        for (Map.Entry<Path, byte[]> file : saved.entrySet()) {
            Files.write(file.getKey(), file.getValue());
        }
        saved.clear();
    }

    /** Starts the app again, as the system does, with or without a network, and waits for its fetch. */
    static void start(boolean network) {
        MyApps app = (MyApps) RuntimeEnvironment.getApplication();
        if (!network) {
            // With network true nothing is changed, so the simulated device keeps its default
            // network.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // Reruns the app's startup under the chosen connectivity; idle then waits for the fetch it
        // starts before any screen is built.
        app.onCreate();
        idle();
        // Registered so the adapters and the player can call Picasso.get().
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the main thread run, waits for the AsyncTasks started so far (they run one after another), then for the main thread. */
    static void idle() {
        // The first idle runs main-thread work posted so far, which may start AsyncTasks. The
        // empty task then waits for those, and the last idle delivers their results.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }
            }.execute().get();
        } catch (Exception e) {
            // A failed or interrupted wait becomes an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the list's adapter shows in the given view of each row, in order. */
    @SuppressWarnings("unchecked")
    static List<String> shown(RecyclerView list, int viewId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new, unattached holder is used for each row, so every item is read even when only
            // some are laid out. View type 0 assumes the adapter has a single row type.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /** Taps the row at the position, as a finger does. */
    static void tap(RecyclerView list, int position) {
        // The row must be laid out; for a row that is not on screen, findViewByPosition returns
        // null.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Aims at the row's centre, in the list's coordinates: a row with top 100 and height 60 is
        // touched at y = 130.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, well inside a tap. The idle then runs any work
        // the tap posted, such as starting an activity.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

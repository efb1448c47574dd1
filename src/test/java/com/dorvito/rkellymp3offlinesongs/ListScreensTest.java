/*
 * Tests the full list screens and the threading of their loads. The "more" buttons must open the
 * server list and the search list. Each list must change only on the main thread after its load
 * runs on a background thread. In offline mode the lists show the files of the music folder, and a
 * missing folder shows the no-song notice. Every test restarts the app with Api.start before
 * building screens, so loads run under the connectivity it chose.
 */
package com.dorvito.rkellymp3offlinesongs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOffline;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Builds the new screen from the intent the click recorded, so its extras reach it, then waits
     * for its loads.
     */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        T opened = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        Api.idle();
        return opened;
    }

    static List<String> sorted(List<String> titles) {
        // String order is by character code, so capitals come first: TWO.MP3, mp3, one.mp3. It is
        // used where the folder listing order is not fixed.
        List<String> copy = new ArrayList<>(titles);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void moreOpensTheServerSongsAndTheSearchResults() {
        Api.start(true);
        MainActivity main = HomeTest.main();
        ItemMusicOff songs = open(main, R.id.more_offline, ItemMusicOff.class);
        assertEquals(HomeTest.SERVER_SONGS, Api.shown(songs.findViewById(R.id.recViewList), R.id.title));
        ItemMusicOn search = open(main, R.id.more_online, ItemMusicOn.class);
        assertEquals(HomeTest.SEARCH, Api.shown(search.findViewById(R.id.recViewList), R.id.title));
        assertEquals(View.GONE, search.findViewById(R.id.nosong).getVisibility());
    }

    /** Runs the loads queued so far on a background thread: the rows a list shows change only afterwards, on the main thread. */
    static void load(List<Runnable> queued, List<?>... lists) throws InterruptedException {
        // Tasks run in queue order, each removed before it runs, so tasks that queue further tasks
        // are run in the same loop.
        Thread background = new Thread(() -> {
            while (!queued.isEmpty()) queued.remove(0).run();
        });
        background.start();
        background.join();
        // The background thread has ended; each list must still be empty, which fails if a load
        // added rows off the main thread.
        for (List<?> rows : lists) assertEquals(0, rows.size());
        // Running the main looper now delivers the posted results into the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachListChangesOnlyOnTheMainThread() throws Exception {
        Api.start(true);
        List<Runnable> queued = new ArrayList<>();
        // AsyncTasks are collected here instead of being run, so load decides when, and on which
        // thread, they run.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        // Built without Api.idle, so the fragments' loads stay queued for load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        load(queued, FragmentOffline.listOffline, FragmentOnline.listOnlineTop);
        assertEquals(HomeTest.SERVER_SONGS, Api.shown(main.findViewById(R.id.offrecView), R.id.title));
        assertEquals(HomeTest.SEARCH, Api.shown(main.findViewById(R.id.onrecView), R.id.title));

        main.findViewById(R.id.more_offline).performClick();
        ItemMusicOff songs = Robolectric.buildActivity(ItemMusicOff.class, shadowOf(main).getNextStartedActivity()).setup().get();
        load(queued, ItemMusicOff.listOffline);
        assertEquals(HomeTest.SERVER_SONGS, Api.shown(songs.findViewById(R.id.recViewList), R.id.title));
        main.findViewById(R.id.more_online).performClick();
        ItemMusicOn search = Robolectric.buildActivity(ItemMusicOn.class, shadowOf(main).getNextStartedActivity()).setup().get();
        load(queued, ItemMusicOn.listOnlineTop);
        assertEquals(HomeTest.SEARCH, Api.shown(search.findViewById(R.id.recViewList), R.id.title));

        shadowOf(main).clickMenuItem(MainActivity.OFFLINE);
        // The fragment commit runs on the main looper, so it is idled first for the new fragment
        // to queue its load.
        shadowOf(Looper.getMainLooper()).idle();
        load(queued, FragmentOffline.listOffline);
        assertEquals(HomeTest.SERVER_SONGS, Api.shown(main.findViewById(R.id.recViewList), R.id.title));
        shadowOf(main).clickMenuItem(MainActivity.ONLINE);
        shadowOf(Looper.getMainLooper()).idle();
        load(queued, FragmentOnline.listOnlineTop);
        assertEquals(HomeTest.SEARCH, Api.shown(main.findViewById(R.id.recViewList), R.id.title));
    }

    @Test
    public void offlineModeListsTheMp3FilesOfTheMusicFolder() throws Exception {
        // The splash is created first, because the music folder path is read from
        // SplashActivity.folder right after.
        Robolectric.buildActivity(SplashActivity.class).create();
        File folder = new File(SplashActivity.folder);
        folder.mkdirs();
        // Five files: three with an mp3 extension in different cases, a text file and one named
        // just mp3. The expected list has TWO.MP3, mp3 and one.mp3, so three.Mp3 and notes.txt
        // must be left out.
        for (String name : new String[]{"one.mp3", "TWO.MP3", "three.Mp3", "notes.txt", "mp3"}) {
            new File(folder, name).createNewFile();
        }
        List<String> mp3s = Arrays.asList("TWO.MP3", "mp3", "one.mp3");
        // The app starts only after the files exist, so the offline scan sees them.
        Api.start(false);
        MainActivity main = HomeTest.main();
        assertEquals(mp3s, sorted(Api.shown(main.findViewById(R.id.offrecView), R.id.title)));
        // With no network the online section is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.lytonline).getVisibility());

        ItemMusicOff songs = open(main, R.id.more_offline, ItemMusicOff.class);
        assertEquals(mp3s, sorted(Api.shown(songs.findViewById(R.id.recViewList), R.id.title)));
        TrackOffline first = (TrackOffline) ItemMusicOff.listOffline.get(0);
        // A local track's source is its folder path, a slash and its title, which MusicPlayer
        // plays directly.
        assertEquals(folder + "/" + first.getTrackTitle(), first.getTrackSrc());

        shadowOf(main).clickMenuItem(MainActivity.OFFLINE);
        Api.idle();
        assertEquals(mp3s, sorted(Api.shown(main.findViewById(R.id.recViewList), R.id.title)));
    }

    @Test
    public void offlineAMissingFolderShowsNoSongAndTheSearchLoadsNothing() {
        // No folder is made here, so the offline lists find nothing.
        Robolectric.buildActivity(SplashActivity.class).create();
        Api.start(false);
        ItemMusicOff songs = Robolectric.buildActivity(ItemMusicOff.class).setup().get();
        Api.idle();
        assertEquals(View.VISIBLE, songs.findViewById(R.id.nosong).getVisibility());

        ItemMusicOn search = Robolectric.buildActivity(ItemMusicOn.class).setup().get();
        Api.idle();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recViewList)).getAdapter().getItemCount());
        // With no network the search loads no rows, yet its no-song notice stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.nosong).getVisibility());
    }
}

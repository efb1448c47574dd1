/*
 * Checks the main screen against the API server's data: the home lists, the notice for an empty
 * list, the notice the move setting brings with its store link, and the menu switching. Each test
 * first changes server files or settings through Api, then restarts the app with Api.start so that
 * it fetches with them, and builds MainActivity through main(). The @After restore puts the server
 * files back so one test's changes do not reach the next.
 */
package com.dorvito.rkellymp3offlinesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.fragment.HomeFragment;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOffline;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOnline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Titles in the order the server's data gives them; the home offline list and the Offline
     * screen must show exactly these, in this order.
     */
    static final List<String> SERVER_SONGS = Arrays.asList("Night Drive", "Golden Hour", "Paper Boats", "Harbor Lights", "Slow River");
    /**
     * The search is expected to return these three, the first three server songs in the same
     * order.
     */
    static final List<String> SEARCH = Arrays.asList("Night Drive", "Golden Hour", "Paper Boats");

    @After
    public void restore() throws Exception {
        Api.restore();
    }

    static MainActivity main() {
        // setup runs the activity through create, start, resume and visible; Api.idle then lets
        // the fragment's loads finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Api.idle();
        return main;
    }

    @Test
    public void showsTheServerSongsAndTheSearchResultsForTheAppName() {
        Api.start(true);
        MainActivity main = main();
        assertEquals(SERVER_SONGS, Api.shown(main.findViewById(R.id.offrecView), R.id.title));
        assertEquals(SEARCH, Api.shown(main.findViewById(R.id.onrecView), R.id.title));
        // The artist column is checked on its own, one row per search result.
        assertEquals(Arrays.asList("Sonavia", "Sonavia", "Sonavia feat. Mira Holt"), Api.shown(main.findViewById(R.id.onrecView), R.id.artist));
        assertEquals(View.GONE, main.findViewById(R.id.nosong).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativehome).getVisibility());
        // The native container stays hidden in this run.
        assertEquals(View.GONE, main.findViewById(R.id.lytNative).getVisibility());
    }

    @Test
    public void anEmptySongListShowsNoSong() throws Exception {
        // Only the header row is left, so the server has no songs: the adapter has zero rows and
        // the no-song notice shows.
        Api.swap("catalogue.tsv", "id\ttitle\tartist\taudio\tartwork\tlyric\n");
        Api.start(true);
        MainActivity main = main();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.offrecView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nosong).getVisibility());
    }

    @Test
    public void moveHidesTheHomeAndItsNoticeOpensTheStore() throws Exception {
        // With availability set to move, the home is hidden and a notice dialog takes its place;
        // its install button must open a store page.
        Api.setting("availability", "move");
        Api.start(true);
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.relativehome).getVisibility());

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("We have moved", ((TextView) notice.findViewById(R.id.txttitle)).getText().toString());
        assertEquals("Install our new app to keep listening.", ((TextView) notice.findViewById(R.id.textdesc)).getText().toString());
        notice.findViewById(R.id.text_innstal).performClick();
        // The started intent is read from the activity's shadow instead of being launched.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.newmusic", store.getDataString());
    }

    @Test
    public void theMenuSwitchesBetweenHomeOfflineAndOnline() {
        Api.start(true);
        MainActivity main = main();
        // clickMenuItem calls onOptionsItemSelected with this id; the idle runs the fragment
        // commit and the fragment's load before the checks.
        shadowOf(main).clickMenuItem(MainActivity.OFFLINE);
        Api.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentOffline);
        assertEquals("Offline", main.getTitle().toString());
        // recViewList is looked up from the activity, so it finds the list of whichever fragment
        // is in the container now.
        assertEquals(SERVER_SONGS, Api.shown(main.findViewById(R.id.recViewList), R.id.title));

        shadowOf(main).clickMenuItem(MainActivity.ONLINE);
        Api.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentOnline);
        assertEquals("Online", main.getTitle().toString());
        assertEquals(SEARCH, Api.shown(main.findViewById(R.id.recViewList), R.id.title));

        shadowOf(main).clickMenuItem(MainActivity.HOME);
        Api.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // Only the Home choice puts the app name back as the title.
        assertEquals("Sonavia", main.getTitle().toString());
    }
}

package com.dorvito.rkellymp3offlinesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvito.rkellymp3offlinesongs.models.ApiRes;
import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;
import com.dorvito.rkellymp3offlinesongs.models.TrackOnline;
import com.dorvito.rkellymp3offlinesongs.utils.Inters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenSongTest {

    @After
    public void restore() throws Exception {
        Api.restore();
    }

    /** Taps the row and returns the player it opened, checking the extras that every list gives. */
    static Intent play(Activity screen, RecyclerView list, int position, String cat, String origin) {
        Api.tap(list, position);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(cat, play.getStringExtra("cat"));
        assertEquals(position, play.getIntExtra("pos", -1));
        assertEquals(origin, play.getStringExtra("origin"));
        return play;
    }

    @Test
    public void withAdMobATapGoesThroughThePreloadedInterstitialToThePlayer() {
        Api.start(true);
        MainActivity main = HomeTest.main();
        assertNotNull(Inters.interstitialAd);
        Intent play = play(main, main.findViewById(R.id.offrecView), 1, "offline", "saved");
        assertEquals("Golden Hour", ((TrackOffline) play.getParcelableExtra("listOffline")).getTrackTitle());
    }

    @Test
    public void withAudienceNetworkTheAdShowthTapWaitsForTheInterstitialThenOpensThePlayer() throws Exception {
        Api.setting("ads_home", "fb");
        Api.start(true);
        ApiRes.adShow = 0;
        ItemMusicOn search = ListScreensTest.open(HomeTest.main(), R.id.more_online, ItemMusicOn.class);
        RecyclerView list = search.findViewById(R.id.recViewList);
        play(search, list, 0, "online", "search");
        assertNull(ShadowDialog.getLatestDialog());

        Intent play = play(search, list, 2, "online", "search");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertNotNull(waiting);
        assertFalse(waiting.isShowing());
        TrackOnline track = play.getParcelableExtra("listOnline");
        assertEquals("https://music-api.example/pnael_artist/media/paper-boats.mp3", track.getTrackUrl());
    }

    @Test
    public void withAdsOffATapOpensThePlayerDirectly() throws Exception {
        Api.setting("ads_home", "off");
        Api.start(true);
        MainActivity main = HomeTest.main();
        assertNull(Inters.interstitialAd);
        shadowOf(main).clickMenuItem(MainActivity.OFFLINE);
        Api.idle();
        Intent play = play(main, main.findViewById(R.id.recViewList), 4, "offline", "saved");
        assertEquals("slow-river.mp3", ((TrackOffline) play.getParcelableExtra("listOffline")).getTrackYtId());
    }
}

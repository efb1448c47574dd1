package com.dorvito.rkellymp3offlinesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;
import com.dorvito.rkellymp3offlinesongs.models.TrackOnline;
import com.dorvito.rkellymp3offlinesongs.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    /** Tracks last 3:05; the disc turns with the frames, not run ahead by Robolectric. */
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        ShadowView.setUseRealViewAnimations(true);
    }

    static ActivityController<MusicPlayer> play(String cat, String extra, Parcelable track) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayer.class)
                .putExtra("cat", cat).putExtra(extra, track).putExtra("pos", 0);
        ActivityController<MusicPlayer> player = Robolectric.buildActivity(MusicPlayer.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    static String text(MusicPlayer player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    static void listen(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The disc's angle in degrees at a time. */
    static double angle(Animation rotate, long time) {
        Transformation transformation = new Transformation();
        rotate.getTransformation(time, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    @Test
    public void playsALocalFileWithPauseSeekTimesAndEnd() {
        TrackOffline local = new TrackOffline();
        local.setTrackTitle("one.mp3");
        local.setTrackSrc("/storage/Music_Artist/one.mp3");
        ActivityController<MusicPlayer> controller = play("offline", "listOffline", local);
        MusicPlayer player = controller.get();
        assertEquals(DataSource.toDataSource("/storage/Music_Artist/one.mp3"), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("one.mp3", text(player, R.id.title));
        assertTrue(player.mediaPlayer.isPlaying());
        assertSame(player.rotate, player.disc.getAnimation());
        assertEquals(Constant.rotateSpeed, player.rotate.getDuration());
        assertEquals(Animation.INFINITE, player.rotate.getRepeatCount());

        listen(65100);
        assertEquals("1:05", text(player, R.id.currentTime));
        assertEquals("3:05", text(player, R.id.totalTime));
        assertEquals(35, player.seekBar.getProgress());

        long now = SystemClock.uptimeMillis();
        angle(player.rotate, now); // a frame drawn while it plays
        player.playPause.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("Play", player.playPause.getText().toString());
        int paused = player.mediaPlayer.getCurrentPosition();
        assertEquals(angle(player.rotate, now + 1000), angle(player.rotate, now + 6000), 1e-3);
        listen(10000);
        assertEquals(paused, player.mediaPlayer.getCurrentPosition());
        player.playPause.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("Pause", player.playPause.getText().toString());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(50);
        drag.onStopTrackingTouch(player.seekBar);
        listen(100);
        assertEquals("1:32", text(player, R.id.currentTime));

        listen(100000);
        assertEquals("Play", player.playPause.getText().toString());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void streamsAServerSongFromTheHostAndShowsItsLyric() {
        Api.start(true);
        TrackOffline song = new TrackOffline();
        song.setTrackTitle("Golden Hour");
        song.setTrackYtId("golden-hour.mp3");
        song.setTrackLyric("The sun is low and warm");
        MusicPlayer player = play("offline", "listOffline", song).get();
        assertEquals(DataSource.toDataSource("https://music-api.example/pnael_artist/media/golden-hour.mp3"),
                shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("The sun is low and warm", text(player, R.id.lyric));
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void streamsASearchResultAndShowsItsArtist() {
        Api.start(true);
        TrackOnline result = new TrackOnline("mh1", "Harbor Lights", "https://music-api.example/pnael_artist/media/harbor-lights.mp3",
                "https://music-api.example/pnael_artist/media/cover-green.png", "Mira Holt");
        MusicPlayer player = play("online", "listOnline", result).get();
        assertEquals(DataSource.toDataSource(result.getTrackUrl()), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("Harbor Lights", text(player, R.id.title));
        assertEquals("Mira Holt", text(player, R.id.artist));
        assertTrue(player.mediaPlayer.isPlaying());
    }
}

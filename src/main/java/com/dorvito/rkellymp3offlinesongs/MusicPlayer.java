/*
 * Plays one track taken from the intent and keeps the screen in step with it. onCreate picks the
 * source from the "cat" extra, builds the disc animation and starts preparing the MediaPlayer
 * asynchronously. onPrepared then starts playback, the disc and the 100 ms updater. The button
 * toggles player and disc together, and the seek bar stops the updater while dragged and seeks on
 * release. onDestroy stops the updater before releasing the player.
 */
package com.dorvito.rkellymp3offlinesongs;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvito.rkellymp3offlinesongs.models.ApiRes;
import com.dorvito.rkellymp3offlinesongs.models.TrackOffline;
import com.dorvito.rkellymp3offlinesongs.models.TrackOnline;
import com.dorvito.rkellymp3offlinesongs.utils.Constant;
import com.dorvito.rkellymp3offlinesongs.utils.PausableRotateAnimation;
import com.dorvito.rkellymp3offlinesongs.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Plays the track it is given: a local file, a server song (host_ip + its id) or a search result
 * (its mp3 url). The disc turns while the music plays.
 */
public class MusicPlayer extends AppCompatActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    MediaPlayer mediaPlayer;
    PausableRotateAnimation rotate;
    ImageView disc;
    TextView title, artist, lyric, currentTime, totalTime;
    SeekBar seekBar;
    Button playPause;
    private final Handler handler = new Handler();
    private final Utilities utils = new Utilities();

    /** Shows the position and moves the bar every 100 ms while the activity lives. */
    private final Runnable updateTime = new Runnable() {
        public void run() {
            // Both values are in milliseconds; utils turns them into timer text and a bar
            // percentage.
            long current = mediaPlayer.getCurrentPosition();
            long total = mediaPlayer.getDuration();
            currentTime.setText(utils.milliSecondsToTimer(current));
            totalTime.setText(utils.milliSecondsToTimer(total));
            seekBar.setProgress(utils.getProgressPercentage(current, total));
            // It reposts itself, so it keeps running until removeCallbacks is called when a drag
            // starts or in onDestroy.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        disc = findViewById(R.id.disc);
        title = findViewById(R.id.title);
        artist = findViewById(R.id.artist);
        lyric = findViewById(R.id.lyric);
        currentTime = findViewById(R.id.currentTime);
        totalTime = findViewById(R.id.totalTime);
        seekBar = findViewById(R.id.seekBar);
        playPause = findViewById(R.id.playPause);

        String source;
        // Any other value, including a missing extra, takes the offline branch and expects a
        // TrackOffline under "listOffline".
        if ("online".equals(getIntent().getStringExtra("cat"))) {
            TrackOnline track = getIntent().getParcelableExtra("listOnline");
            title.setText(track.getTrackTitle());
            artist.setText(track.getTrackUser());
            // If the artwork fails to load, the disc shows the launcher icon.
            Picasso.get().load(track.getTrackImg()).error(R.mipmap.ic_launcher).into(disc);
            source = track.getTrackUrl();
        } else {
            TrackOffline track = getIntent().getParcelableExtra("listOffline");
            title.setText(track.getTrackTitle());
            lyric.setText(track.getTrackLyric());
            // A local file has its path; a server song has only its id on the settings' host.
            source = track.getTrackSrc() != null ? track.getTrackSrc() : ApiRes.host_ip + track.getTrackYtId();
        }

        // Turns a full 0 to 360 degrees around the view's own centre (half its width and half its
        // height). It repeats forever at constant speed, one turn per Constant.rotateSpeed
        // milliseconds.
        rotate = new PausableRotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(Constant.rotateSpeed);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());

        mediaPlayer = new MediaPlayer();
        // Listeners are set before prepareAsync is called, so the prepared and completion events
        // cannot be missed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    rotate.pause();
                    playPause.setText(R.string.play);
                } else {
                    mediaPlayer.start();
                    rotate.resume();
                    playPause.setText(R.string.pause);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(source);
            // prepareAsync returns at once; playback, the disc and enabling the controls all wait
            // for onPrepared on the main thread.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Cannot play " + source, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        disc.startAnimation(rotate);
        playPause.setEnabled(true);
        seekBar.setEnabled(true);
        // Posting rather than calling run directly makes the first update happen on the next
        // main-thread pass.
        handler.post(updateTime);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player has already stopped at the end; only the disc and the button label need
        // resetting, and a later start plays from the beginning.
        rotate.pause();
        playPause.setText(R.string.play);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updater so it does not move the thumb away from the finger during the drag.
        handler.removeCallbacks(updateTime);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns the bar's progress back into a time within the track's duration, then restarts the
        // updater that was stopped when the drag began.
        mediaPlayer.seekTo(utils.progressToTimer(seekBar.getProgress(), mediaPlayer.getDuration()));
        handler.post(updateTime);
    }

    @Override
    protected void onDestroy() {
        // The updater is removed first so it cannot read a released player; once released, the
        // player cannot be used again.
        handler.removeCallbacks(updateTime);
        mediaPlayer.release();
        super.onDestroy();
    }
}

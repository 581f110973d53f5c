/*
 * Plays audio through one MediaPlayer kept in a static field, driven by start commands. A play
 * command stores the playlist and index, then resets the player and loads the given url
 * synchronously. Pause and resume act on whatever player already exists. Each completion moves the
 * stored index forward and plays that entry, stopping at the end of the list. The player is
 * created lazily on the first play, with the service as its completion listener, and is released
 * and cleared in onDestroy. Bound clients get the service itself through the binder to read the
 * player and the index.
 */
package com.teldatro.cylario.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the dashboard's music. Started with action "player": MSG "0" plays extra "url" (list
 * position "curposition" in "musicUrl"), "1" pauses, "2" resumes. At the end of a track the next
 * one in "musicUrl" plays.
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * Static, so every instance and any other class share one player; it is null until the first
     * play and again after onDestroy.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Index into musicUrl; only a play command sets it, and only onCompletion moves it forward.
     */
    private int curposition;
    /**
     * Stays null if the play intent carries no "musicUrl" extra; onCompletion checks for that
     * before reading it.
     */
    private ArrayList<String> musicUrl;
    private final IBinder binder = new musicBinder();

    public class musicBinder extends Binder {
        public MusicPlayerService getPlayInfo() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves msg null, so no branch matches and the command does nothing.
        String msg = intent == null ? null : intent.getStringExtra("MSG");
        if ("0".equals(msg)) {
            curposition = intent.getIntExtra("curposition", 0);
            musicUrl = intent.getStringArrayListExtra("musicUrl");
            // The url extra is played as given; the list and index are used only to pick the track
            // after this one.
            play(intent.getStringExtra("url"));
        } else if ("1".equals(msg)) {
            // Pauses only a player that is playing; an idle or released player is left alone.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else if ("2".equals(msg)) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        try {
            // reset puts a used player back to idle, since setDataSource is only allowed from that
            // state and would throw on a player that has already played a track.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare is synchronous and blocks the calling thread, here the main thread from
            // onStartCommand, until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("MusicPlayerService", "cannot play " + url, e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With a list of 3 and curposition 2, 2 < 2 is false, so playback stops after the last
        // track instead of wrapping around.
        if (musicUrl != null && curposition < musicUrl.size() - 1) {
            curposition++;
            play(musicUrl.get(curposition));
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurposition() {
        return curposition;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes the next play build a new player instead of using the
            // released one.
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}

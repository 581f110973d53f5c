/*
 * Exercises the older MainActivity dashboard in two ways: against the Scooter stub for speed,
 * battery, standby and type changes, and against a fake media provider and a real
 * MusicPlayerService for playback. Robolectric records started services without running them. So
 * sent() takes the next intent the dashboard started, hands it to the player field by hand and
 * idles the looper. The static MainActivity.vehicle_type is set before the dashboard is built,
 * because the music row and the gauge depend on it.
 */
package com.teldatro.cylario.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.teldatro.cylario.music.MusicPlayerService;
import com.teldatro.kugooa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubs.scooter.Scooter;

import static com.teldatro.cylario.activity.RangeSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older dashboard: speed, battery, standby, gear and music, against the scooter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsSpeedAndBatteryAndSwitchesStandbyAndOpensTheGearScreen() {
        // The stub's battery and speed feed the dashboard's first readings, and with voyager as
        // the type the music row is visible.
        Scooter scooter = Scooter.install("imoogoo-krf01");
        scooter.battery = 64;
        scooter.speed = 200;
        Scooter.connectApp();
        MainActivity.vehicle_type = "voyager";
        MainActivity dash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, dash.mainMusic.getVisibility());
        // Two seconds of looper time let the stub's readings reach the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("64%", dash.battery_num.getText().toString());
        assertEquals(64, dash.batterySeekbar.getProgress());
        // A stub speed of 200 shows as 12.4, both in the text and on the gauge.
        assertEquals("12.4", dash.mainBiaoBanNum.getText().toString());
        assertEquals(12.4f, dash.roundProgressBar.getProgress(), 1e-4);

        // The first press sends one standby frame. The scooter's reply then changes the
        // dashboard's state, so the next press sends the other.
        click(dash.standbySend);
        assertEquals("AA0F010BBB", last(scooter));
        scooter.notifyApp(new byte[]{(byte) 0xAA, (byte) 0xF7, 0x00, 0x01, 0x5C, (byte) 0xBB});
        shadowOf(Looper.getMainLooper()).idle();
        click(dash.standbySend);
        assertEquals("AA0F000CBB", last(scooter));

        // Feeding the advertised name back as a notification makes the dashboard re-identify the
        // type as h6. That hides music and sets the gauge's maximum to 30.
        scooter.notifyApp("imoogoo-krf01".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h6", MainActivity.vehicle_type);
        assertEquals(View.GONE, dash.mainMusic.getVisibility());
        assertEquals(30, dash.roundProgressBar.getMax());
        click(dash.mode_btn);
        assertEquals(ModeActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the last command the stub received. With an empty list this calls get(-1) and throws
     * IndexOutOfBoundsException.
     */
    private static String last(Scooter scooter) {
        return scooter.received().get(scooter.received().size() - 1);
    }

    /**
     * Values follow the cursor's column order: id, title, album, album id, artist, path, a 180000
     * ms duration and the size. Registering media info for the path lets ShadowMediaPlayer prepare
     * that source.
     */
    private static void song(MatrixCursor songs, int id, String path, long size) {
        songs.addRow(new Object[]{id, "Song " + id, "Album", 1, "Artist", path, 180000, size});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /**
     * Set by the playback test before any call to sent(); while it is null, sent throws
     * NullPointerException.
     */
    private MusicPlayerService player;

    /** The command the dashboard sent the music service last, carried out. */
    private Intent sent(MainActivity dash) {
        // getNextStartedService removes the intent it returns, so each call consumes one command.
        Intent command = shadowOf(dash).getNextStartedService();
        // Start id 1 and flags 0 are passed directly, since no service lifecycle delivers the
        // command.
        player.onStartCommand(command, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return command;
    }

    @Test
    public void playsPausesAndSkipsTheStoredSongs() {
        MainActivity.vehicle_type = "voyager";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MatrixCursor songs = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE});
        song(songs, 1, "/music/one.mp3", 4_000_000);
        // The 100000-byte song is never played: next from the first song lands on two.mp3.
        song(songs, 2, "/music/short.mp3", 100_000);
        song(songs, 3, "/music/two.mp3", 5_000_000);
        // Every query on the media authority returns this same cursor, whatever its arguments.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return songs; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        player = Robolectric.buildService(MusicPlayerService.class).create().get();
        // Binding to MusicPlayerService yields the created player's binder, so the dashboard talks
        // to the same instance that sent() feeds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayerService.class), player.onBind(null));
        MainActivity dash = Robolectric.buildActivity(MainActivity.class).setup().get();

        dash.mainMusicPause.performClick();
        Intent play = sent(dash);
        // MSG 0 starts a song and 1 pauses it, as the next press shows; the first play takes the
        // first row of the cursor.
        assertEquals("player", play.getAction());
        assertEquals("0", play.getStringExtra("MSG"));
        assertEquals("/music/one.mp3", play.getStringExtra("url"));
        assertTrue(MusicPlayerService.mediaPlayer.isPlaying());

        dash.mainMusicPause.performClick();
        assertEquals("1", sent(dash).getStringExtra("MSG"));
        assertFalse(MusicPlayerService.mediaPlayer.isPlaying());

        dash.mainMusicRight.performClick();
        assertEquals("/music/two.mp3", sent(dash).getStringExtra("url"));
        assertTrue(MusicPlayerService.mediaPlayer.isPlaying());
        // Next at the last song only shows a toast; previous at the first song does the same with
        // the first-song toast.
        click(dash.mainMusicRight);
        assertEquals(dash.getString(R.string.music_num_toast_finally), ShadowToast.getTextOfLatestToast());
        dash.mainMusicLeft.performClick();
        assertEquals("/music/one.mp3", sent(dash).getStringExtra("url"));
        click(dash.mainMusicLeft);
        assertEquals(dash.getString(R.string.music_num_toast_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpeedButtonSwitchesBetweenGaugeAndMap() {
        MainActivity dash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each press of the speed button toggles between the map and the gauge.
        click(dash.mainSpeedMapBtn);
        assertEquals(View.VISIBLE, dash.main_round_map.getVisibility());
        assertEquals(View.GONE, dash.main_biao_ban.getVisibility());
        click(dash.mainSpeedMapBtn);
        assertEquals(View.GONE, dash.main_round_map.getVisibility());
    }
}

/*
 * Plays one video whose path comes in the launching intent, looping it, and reports back to the
 * caller whether the user chose to delete it. onCreate binds the views, builds an ExoPlayer
 * attached to the PlayerView and starts playback at once. The system back key, the top back icon
 * and the trash icon each set result code 1013 with a "videoDeleteOrSave" extra, either empty to
 * keep the video or "delete" to remove it, and then close the screen. The player is released when
 * the activity is destroyed, and the status bar style follows a stored preference.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

public class CirclePlayVideoActivity extends AppCompatActivity {

    @BindView(R.id.img_top_back)
    ImageView imgTopBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.video_view)
    PlayerView videoPlayer;

    private ExoPlayer mExoPlayer;

    /**
     * Read from the "videoRealPath" intent extra; when it is null or empty, the trash icon closes
     * the screen without setting a delete result.
     */
    private String videoRealPath;//视频的真实路径
    /**
     * Every result this screen sets uses this code, so the caller tells keep from delete only by
     * the "videoDeleteOrSave" extra.
     */
    private final int RESULTCODE04 = 1013;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circle_play_video);
        // Must come after setContentView, because the bound fields stay null until this call finds
        // them in the inflated layout.
        ButterKnife.bind(this);

        txtTitle.setText(getString(R.string.circle_video_title));
        // The right-hand image acts as the delete button, handled by the img_right case in
        // onClick.
        imgRight.setImageDrawable(getDrawable(R.mipmap.icon_trash));

        Intent intent = getIntent();
        if (intent != null) {
            videoRealPath = intent.getStringExtra("videoRealPath");

            mExoPlayer = new ExoPlayer.Builder(this).build();
            videoPlayer.setPlayer(mExoPlayer);
            MediaItem mediaItem = MediaItem.fromUri(videoRealPath);
            mExoPlayer.setMediaItem(mediaItem);
            mExoPlayer.prepare();
            // REPEAT_MODE_ONE replays the single item without end, so playback never reaches the
            // ended state by itself.
            mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            mExoPlayer.play();
            mExoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {

                }

                @Override
                public void onPlayerError(@NonNull PlaybackException error) {

                }
            });
        }

        showDefaultUi();
    }

    private void showDefaultUi() {
        // Defaults to false, so with no stored value the status bar keeps its default look.
        boolean isNormalMode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalMode) {
            // The light-status-bar flag asks for dark status bar icons; setSystemUiVisibility
            // replaces all the flags rather than adding to them.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("videoDeleteOrSave", "");
        // An empty extra tells the caller to keep the video.
        setResult(RESULTCODE04, intent);
        mExoPlayer.pause();
        mExoPlayer.release();
        // after setResult: super.onBackPressed finishes the screen, and a result set later is not sent
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.img_top_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Same keep result as the back key, but here the player is only paused; it is released
            // in onDestroy.
            case R.id.img_top_back:
                Intent intent1 = new Intent();
                intent1.putExtra("videoDeleteOrSave", "");
                setResult(RESULTCODE04, intent1);
                mExoPlayer.pause();
                finish();
                break;
            case R.id.img_right:
                Log.i("shahshha", "img_right");
                // Without a path there is nothing to delete, so no result is set and the caller
                // gets the default cancelled result with no data.
                if (!TextUtils.isEmpty(videoRealPath)) {
                    Intent intent = new Intent();
                    intent.putExtra("videoDeleteOrSave", "delete");
                    setResult(RESULTCODE04, intent);
                    mExoPlayer.pause();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and surfaces; the player cannot be used after this call.
        mExoPlayer.release();
    }
}

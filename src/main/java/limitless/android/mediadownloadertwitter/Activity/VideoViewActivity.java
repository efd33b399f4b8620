/*
 * Plays a downloaded video whose path arrives in the EXTRA_TEXT extra. The path must also match a
 * record in SqliteMedia, or the screen closes at once. Playback starts automatically once the
 * VideoView is prepared. A Runnable on the main handler then refreshes the seek bar and time label
 * every 300 ms while the video plays, and the play button and seek bar control playback. The
 * options menu shares or opens the file and copies the stored source URL. The stored theme is not
 * applied here, because changeTheme() returns false.
 */
package limitless.android.mediadownloadertwitter.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textview.MaterialTextView;

import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;
import limitless.android.mediadownloadertwitter.Tools.Utils;

public class VideoViewActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatSeekBar seekBar;
    private AppCompatImageButton btnPlay;
    private MaterialTextView tvTime;
    private VideoView videoView;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * posted updates touch views on that thread.
     */
    private Handler handler = new Handler();
    /**
     * The polling interval for the progress runnable, in milliseconds.
     */
    private int delayDuration = 300;
    private FileModel fm;
    private SqliteMedia sqliteMedia;

    /**
     * The runnable reposts itself only while the video is playing, so the update loop stops by
     * itself after a pause or completion. For example, at position 65000 of a 180000 ms video, the
     * progress is set to 65000, which places the thumb about 36% along the bar.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                seekBar.setProgress(videoView.getCurrentPosition());
                String time = Utils.convertLongToTime(videoView.getCurrentPosition(), true, true, false) + "/" + Utils.convertLongToTime(videoView.getDuration(), true, true, false);
                tvTime.setText(time);
                handler.postDelayed(this, delayDuration);
            }
        }
    };

    /**
     * The seek bar's max is set to the duration in milliseconds, so its progress uses the same
     * units as getCurrentPosition and seekTo.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            videoView.start();
            seekBar.setMax(videoView.getDuration());
            handler.postDelayed(runnable, delayDuration);
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The runnable has already stopped because isPlaying is false, so this resets the bar,
            // the label and the play icon to their starting state.
            seekBar.setProgress(0);
            btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            String time = "00:00/" + Utils.convertLongToTime(videoView.getDuration(), true, true, false);
            tvTime.setText(time);
        }
    };

    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String message = null;
            // Error codes other than these three leave message null.
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    message = getString(R.string.unknown_error);
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    message = getString(R.string.unsupported_error);
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    message = getString(R.string.io_error);
                    break;
            }
            Utils.toast(VideoViewActivity.this, message);
            // Returning false reports the error to the player as not handled.
            return false;
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The runnable's own setProgress calls also reach this callback, with fromUser false.
            // Without this check, every tick would seek the video to where it already is.
            if (fromUser)
                videoView.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        init();
    }

    private void init() {
        seekBar = findViewById(R.id.seekBar);
        btnPlay = findViewById(R.id.imageButton_play);
        tvTime = findViewById(R.id.textView_time);
        sqliteMedia = new SqliteMedia(this);
        videoView = findViewById(R.id.videoView);
        String path = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (path == null) {
            finish();
            return;
        }
        // The path is looked up in the database because the copy-link action needs the stored url,
        // not just the local file.
        fm = sqliteMedia.getFile(path);
        if (fm == null) {
            finish();
            return;
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnPlay.setOnClickListener(this);
        // setVideoPath prepares the video asynchronously; onPreparedListener fires once it is
        // ready.
        videoView.setVideoPath(fm.path);
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setOnErrorListener(onErrorListener);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    protected void onPause() {
        // Pausing makes isPlaying false, so the pending runnable stops on its next tick.
        if (videoView.isPlaying())
            videoView.pause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Share appears in the toolbar as a white-tinted icon, while open and copy_link go to the
        // overflow menu. None of the items has an id, so they are told apart by title.
        MenuItem item = menu.add(getString(R.string.share));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
        DrawableCompat.setTint(item.getIcon(), Color.WHITE);
        menu.add(getString(R.string.open));
        menu.add(getString(R.string.copy_link));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow closes the player.
        if (item.getTitle() == null && item.getItemId() == android.R.id.home)
            finish();
        else if (item.getTitle() != null && item.getTitle().equals(getString(R.string.open)))
            Utils.openVideo(this, fm.path);
        else if (item.getTitle() != null && item.getTitle().equals(getString(R.string.share)))
            Utils.shareVideo(this, fm.path);
        else if (item.getTitle() != null && item.getTitle().equals(getString(R.string.copy_link))) {
            // This copies fm.url, the record's stored link, not the local file path.
            Utils.copyText(this, fm.url);
            Utils.toast(this, getString(R.string.copied));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_play:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                } else {
                    // Resuming restarts the update runnable, because it stopped when playback
                    // paused.
                    videoView.start();
                    btnPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                    handler.postDelayed(runnable, delayDuration);
                }
                break;
        }
    }

    @Override
    public String activityName() {
        return "VideoViewActivity";
    }

    //change theme on activity launch
    @Override
    public boolean changeTheme() {
        // Returning false makes BaseActivity skip setTheme, so the user's stored theme choice is
        // not applied on this screen.
        return false;
    }
}

/*
 * Custom view that plays a video in a loop above two seek bars measured in milliseconds of
 * playback. setVideoUri reads the duration, sizes both bars to it and starts playback once the
 * player is prepared. The bars share one listener that keeps start no later than end, seeks the
 * player to the start and redraws the range text. pause, setRestoreState and the visibility
 * callback work together to resume from the saved position when the window is shown again.
 */
package com.lanbenia.gif.trimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.listener.TrimVideoListener;

import c.b.a.d.p;

import com.lanbenia.gif.R;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays a video and lets the user choose the start and the end of a clip with two bars, showing
 * the chosen times. Confirm hands the range to the TrimVideoListener; cancel tells it so.
 */
public class VideoTrimmerView extends FrameLayout {

    public VideoView videoView;
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView rangeText;
    public TrimVideoListener listener;
    public Uri videoUri;
    public boolean restoreState;
    /**
     * Playback position in milliseconds, saved by pause and used once when the window becomes
     * visible again.
     */
    public int position;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the findViewById calls below search the inflated children; the
        // layout must hold all of these ids.
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);
        videoView = findViewById(R.id.video_view);
        startBar = findViewById(R.id.start_bar);
        endBar = findViewById(R.id.end_bar);
        rangeText = findViewById(R.id.range_text);

        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end, nor the end the start.
                if (seekBar == startBar && progress > endBar.getProgress()) {
                    // setProgress fires onProgressChanged again with the clamped value, which then
                    // takes the else branch. With end at 4000, dragging start to 5000 leaves start
                    // at 4000, seeks there and updates the text.
                    startBar.setProgress(endBar.getProgress());
                } else if (seekBar == endBar && progress < startBar.getProgress()) {
                    endBar.setProgress(startBar.getProgress());
                } else {
                    if (seekBar == startBar) {
                        // Only the start bar moves the player, so the preview shows where the clip
                        // begins.
                        videoView.seekTo(progress);
                    }
                    showRange();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(rangeListener);
        endBar.setOnSeekBarChangeListener(rangeListener);
        findViewById(R.id.trim_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // The progress values are milliseconds, because each bar's max is the duration in
                // ms.
                listener.onTrimVideo(videoUri, startBar.getProgress(), endBar.getProgress());
            }
        });
        findViewById(R.id.trim_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnTrimVideoListener(TrimVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The whole video is chosen at first; playback starts once the player is ready.
     */
    public void setVideoUri(Uri uri) {
        videoUri = uri;
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            // extractMetadata can return null, and parseInt then throws NumberFormatException.
            // That is caught below, leaving duration at 0 and both bars at 0–0.
            duration = Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            p.l("trimmer", "no duration for " + uri);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                p.l("trimmer", e.getMessage());
            }
        }
        // The max must be set before the progress, since setProgress clamps to the current max.
        startBar.setMax(duration);
        endBar.setMax(duration);
        endBar.setProgress(duration);
        showRange();
        // Set before setVideoURI so the listener is in place when preparation finishes.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            videoView.start();
            if (listener != null) {
                listener.onTrimPrepared();
            }
        });
        videoView.setVideoURI(uri);
    }

    public void showRange() {
        // Milliseconds are shown as seconds with one decimal, so 1234 becomes 1.2; Locale.US keeps
        // the decimal point a dot.
        rangeText.setText(String.format(Locale.US, "%.1f秒 - %.1f秒",
                startBar.getProgress() / 1000f, endBar.getProgress() / 1000f));
    }

    public void pause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    /**
     * Back on screen after pause() and setRestoreState(true): play on from where it was.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && restoreState) {
            // Cleared first so that later visibility changes do not seek back again.
            restoreState = false;
            videoView.seekTo(position);
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
    }
}

/*
 * Implemented by the screen that hosts the trimmer; startMs and endMs are the two bars' positions
 * in milliseconds.
 */
package app.listener;

import android.net.Uri;

/**
 * Told by VideoTrimmerView when the video is ready, when a range is confirmed and on cancel.
 */
public interface TrimVideoListener {

    void onTrimVideo(Uri uri, long startMs, long endMs);

    void onTrimPrepared();

    void onCancel();
}

/*
 * Pulls a row of frames from a video between two times, one every 1/fps seconds, scales each to
 * width × height and reports progress as it goes. setFps and setSize must be called first, because
 * extractFrames reads fps, width and height straight from the fields.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.model.ResultCallback;

import c.b.a.d.c0;
import c.b.a.d.p;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads evenly spaced frames of a video range at the set rate, each scaled to the set size.
 */
public class FrameExtractor {

    public float fps;
    public int width;
    public int height;

    public void setFps(float fps) {
        this.fps = fps;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * videoPath is a content or file uri string. Frame i is taken at startMs + i / fps seconds,
     * so 20 frames over 1000..3000 ms at 10 fps start at 1000 ms and are 100 ms apart. progress
     * gets the fraction done after each frame.
     */
    public List<Bitmap> extractFrames(String videoPath, long startMs, long endMs,
                                      ResultCallback<Float> progress) {
        List<Bitmap> frames = new ArrayList<>();
        // The count is rounded, not truncated: 1500 ms at 3 fps gives 4.5, so 5 frames. An fps of
        // 0 gives 0, and the loop never runs.
        int count = Math.round((endMs - startMs) * fps / 1000f);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(c0.a(), Uri.parse(videoPath));
            for (int i = 0; i < count; i++) {
                // The offset is in microseconds, which getFrameAtTime expects: at 10 fps, frame 3
                // lands at startMs·1000 + 300000.
                long timeUs = startMs * 1000 + (long) (i * 1000000.0 / fps);
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                // A frame that comes back null is skipped, so the list can be shorter than count
                // while progress still advances.
                if (frame != null) {
                    frames.add(Bitmap.createScaledBitmap(frame, width, height, true));
                }
                if (progress != null) {
                    progress.onResult((i + 1f) / count);
                }
            }
        } catch (RuntimeException e) {
            p.l("extractFrames", e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                p.l("extractFrames", e.getMessage());
            }
        }
        return frames;
    }
}

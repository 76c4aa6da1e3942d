/*
 * Caches the fitted frame list together with the settings that produced it, so a caller can ask
 * isChanged before redoing the work.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.List;

/**
 * The fitted frames and the settings they were made with. The delay, the milliseconds between
 * frames, is not part of the change check.
 */
public class ImageState {

    public int delay;
    private Point dst;
    private int quality;
    private int bg;
    private float dstScale;
    private List<Bitmap> bitmaps;

    /**
     * Returns true until update has run once, since dst is null before that. dstScale goes through
     * Float.compare, so NaN matches NaN but 0.0 and -0.0 differ.
     */
    public boolean isChanged(Point dst, int quality, int bg, float dstScale) {
        return this.dst == null || !this.dst.equals(dst) || this.quality != quality
                || this.bg != bg || Float.compare(this.dstScale, dstScale) != 0;
    }

    /**
     * Keeps a copy of dst, since the caller goes on changing its own Point.
     */
    public void update(Point dst, int delay, int quality, int bg, float dstScale) {
        this.dst = new Point(dst);
        this.delay = delay;
        this.quality = quality;
        this.bg = bg;
        this.dstScale = dstScale;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }
}

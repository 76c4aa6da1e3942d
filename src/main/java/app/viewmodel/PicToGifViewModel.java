/*
 * Builds a GIF from user-picked images. convertPicsToGif configures a Gifflen encoder whose
 * listener saves the finished file to the gallery. It then hands encodePics to z.b().execute.
 * encodePics decodes and letterboxes the images through preparePreview and gives the frames to the
 * encoder. Progress reaches the GifCallback as 0–50 while decoding and 50–100 while encoding,
 * through the PicToGif callback classes. gifEncoder is shared by those steps, so convertPicsToGif
 * must build it before encodePics runs.
 */
package app.viewmodel;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.ViewModel;

import app.model.ImageState;
import app.model.ResultCallback;
import app.picker.MediaHelper;
import app.viewmodel.VideoToGifViewModel.GifCallback;

import c.b.a.d.c0;
import c.b.a.d.d_2;
import c.b.a.d.p;
import c.b.a.d.z;

import com.lchad.gifflen.Gifflen;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns an ordered list of images into a GIF. Fitted frames are cached in previewState, so a
 * preview and a later conversion with the same settings decode each image only once.
 */
public class PicToGifViewModel extends ViewModel {

    /**
     * Created lazily by preparePreview; null before first use and again after onGifSaved.
     */
    public ImageState previewState;
    /**
     * Sum of getAllocationByteCount over the fitted frames of the last rebuild; reset to 0 when
     * frames are rebuilt, left as is when the cache is reused.
     */
    public int previewBytes;
    /**
     * Replaced by each convertPicsToGif call; encodePics uses whichever encoder the field holds
     * when it runs.
     */
    public Gifflen gifEncoder;
    /**
     * Fetched on first need by decodeBitmap or readImageSize and kept for later calls.
     */
    public ContentResolver resolver;

    // Scales the bitmap to fit inside dst and centers it on a canvas filled with bg
    public final Bitmap fitBitmap(int bg, Bitmap srcBitmap, Point dst, float dstScale) {
        // Scale follows the longer side. A 400x200 image into a 300x300 target scales by 300/400 =
        // 0.75 to 300x150. It is drawn at top (300-150)/2 = 75 on a 300x300 canvas filled with bg.
        int imageW = srcBitmap.getWidth();
        int imageH = srcBitmap.getHeight();

        int outputWidth = dst.x;
        int outputHeight = dst.y;

        float scale;
        if (imageW > imageH) {
            scale = outputWidth * 1.f / imageW;
        } else {
            scale = outputHeight * 1.f / imageH;
        }

        // A source that already has the target size is returned as is: no new bitmap and no bg
        // fill.
        if (outputWidth == imageW && outputHeight == imageH) {
            return srcBitmap;
        }

        int w = (int) (imageW * scale);
        int h = (int) (imageH * scale);

        Bitmap dstBitmap = Bitmap.createBitmap(outputWidth, outputHeight, srcBitmap.getConfig());
        dstBitmap.eraseColor(bg);

        Canvas canvas = new Canvas(dstBitmap);
        Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, w, h, true);
        int left = (outputWidth - w) / 2;
        int top = (outputHeight - h) / 2;
        // Negative offsets are clamped to 0, so a scaled image larger than the target in one
        // dimension is drawn from that edge and cut off at the far side.
        canvas.drawBitmap(bitmap, Math.max(left, 0), Math.max(top, 0), null);
        return dstBitmap;
    }

    /**
     * Returns previewState once its bitmaps match the given settings. isChanged is read before
     * update stores the new values, so the comparison is with the previous call. delay is stored
     * but not passed to isChanged, so a change to delay alone reuses the frames. cb gets i/size
     * after each decoded image, or 1 at once on a cache hit.
     */
    public ImageState preparePreview(Point dst,
                                     int delay,
                                     int quality,
                                     int bg,
                                     float dstScale,
                                     List<LocalMedia> mediaList,
                                     ResultCallback<Float> cb) {
        if (previewState == null) {
            previewState = new ImageState();
        }
        boolean changed = previewState.isChanged(dst, quality, bg, dstScale);
        previewState.update(dst, delay, quality, bg, dstScale);
        // Reuse the cached frames when the settings did not change
        if (!changed && previewState.getBitmaps() != null) {
            if (cb != null) {
                cb.onResult(1f);
            }
            return previewState;
        }
        ArrayList<Bitmap> list = new ArrayList<>();
        // Counted afresh only for the frames built in this pass.
        previewBytes = 0;
        int size = mediaList.size();
        int i = 0;
        p.j("preview", "picConfigHasChange");
        Bitmap parsedBitmap, fittedBitmap;
        // Skipped images don't advance i, so progress ends below 1 when any image fails: 3
        // readable out of 4 finishes at 0.75.
        for (LocalMedia media : mediaList) {
            parsedBitmap = decodeBitmap(media);
            // An image that can no longer be read is left out of the frames.
            if (parsedBitmap == null) continue;
            fittedBitmap = fitBitmap(bg, parsedBitmap, dst, dstScale);
            previewBytes += fittedBitmap.getAllocationByteCount();
            list.add(fittedBitmap);
            if (cb != null) {
                cb.onResult(1f * (++i) / size);
            }
        }
        // Replaces the cached frames even when some images were skipped; an empty list is stored
        // if none decoded.
        previewState.setBitmaps(list);
        return previewState;
    }

    /**
     * Sends cb.onStart on the caller's thread, builds the encoder, hands encodePics to
     * z.b().execute and returns. colors goes only to the encoder and is not part of the preview
     * settings.
     */
    public void convertPicsToGif(Point dst,
                                 int delay,
                                 int quality,
                                 int colors,
                                 int bg,
                                 float dstScale,
                                 List<LocalMedia> mediaList,
                                 GifCallback cb) {
        if (cb != null) {
            cb.onStart();
        }
        // Built before the work is queued, because encodePics reads the gifEncoder field rather
        // than a local.
        gifEncoder = new Gifflen.Builder()
                .color(colors)
                .listener(newGifPath -> {
                    onGifSaved(cb, newGifPath);
                })
                .delay(delay)
                .quality(quality)
                .build();
        z.b().execute(() -> {
            encodePics(dst, delay, quality, bg, dstScale, mediaList, cb);
        });
    }

    /**
     * Called by the encoder once the file is written. Dropping previewState makes the next preview
     * decode the images again; the gallery Uri reaches cb through PicToGifUriCallback.
     */
    private void onGifSaved(GifCallback cb, String newGifPath) {
        p.j("pic2gif", "end:" + System.currentTimeMillis());
        if (previewState != null) {
            previewState = null;
        }
        // cb receives only the Uri from saveGifToGallery, not the cache-dir path the encoder
        // wrote.
        MediaHelper.saveGifToGallery(c0.a(), new File(newGifPath), new PicToGifUriCallback(this, cb));
    }

    private void encodePics(Point dst,
                            int delay,
                            int quality,
                            int bg,
                            float dstScale,
                            List<LocalMedia> mediaList,
                            GifCallback cb) {
        p.j("pic2gif", "start:" + System.currentTimeMillis());
        // Goes through preparePreview, so a matching earlier preview is reused and progress jumps
        // straight to 50.
        ImageState state = preparePreview(dst, delay, quality, bg, dstScale,
                mediaList, new PicToGifProgressCallback(this, cb));
        // getBitmaps is non-null here, because preparePreview either returned cached frames or
        // just set a new list.
        Bitmap[] processedPics = state.getBitmaps().toArray(new Bitmap[0]);
        // Writes to the external cache dir, with d_2.a() placed before a millisecond timestamp in
        // the file name.
        String newGifPath = createOutputPath(d_2.a());
        // Frames are encoded at dst size; the listener set in convertPicsToGif then calls
        // onGifSaved.
        gifEncoder.encode(newGifPath, dst.x, dst.y, processedPics, new PicToGifEncodeCallback(this, cb));
    }

    /**
     * Tries the real file path first; if that does not decode, getPath is opened as a content Uri.
     * Null when neither can be read.
     */
    public Bitmap decodeBitmap(LocalMedia localMedia) {
        String realPath = localMedia.getRealPath();
        Bitmap bitmap = BitmapFactory.decodeFile(realPath);
        if (bitmap == null) {
            String path = localMedia.getPath();
            Uri uri = Uri.parse(path);
            ParcelFileDescriptor parcelFileDescriptor = null;
            // The resolver is fetched on first need and shared with readImageSize.
            if (resolver == null) {
                resolver = c0.a().getContentResolver();
            }
            try {
                // A Uri that cannot be opened throws FileNotFoundException, an IOException, so the
                // catch runs and bitmap stays null.
                parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
                bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * suffix sits before the timestamp, so it acts as a file-name prefix in the external cache
     * dir.
     */
    public final String createOutputPath(String suffix) {
        return c0.a().getExternalCacheDir()
                + File.separator + suffix + System.currentTimeMillis() + ".gif";
    }

    /**
     * Reads only the header through inJustDecodeBounds, so no pixel memory is allocated. A width
     * of 0 from the file path triggers the content Uri fallback. If the Uri cannot be opened, the
     * result is (0, 0).
     */
    public Point readImageSize(LocalMedia localMedia) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localMedia.getRealPath(), options);
        int w = options.outWidth;
        int h = options.outHeight;

        if (w == 0) {
            ParcelFileDescriptor parcelFileDescriptor;
            if (resolver == null) {
                resolver = c0.a().getContentResolver();
            }
            try {
                String path = localMedia.getPath();
                Uri uri = Uri.parse(path);
                parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
                BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                w = options.outWidth;
                h = options.outHeight;
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Both set to 0 so the caller gets (0, 0) when the Uri cannot be opened.
                w = h = 0;
            }
        }
        return new Point(w, h);
    }

}

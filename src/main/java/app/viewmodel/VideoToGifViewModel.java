/*
 * Coordinates the video-to-GIF flow. openTrimmer reads a picked video's metadata and opens
 * VideoTrimmerActivity, and updateTrimRange fills and shows GifSettingsDialog. Confirming the
 * dialog reaches convertVideoToGif through onTrimmed. That method builds a Gifflen encoder, closes
 * the dialog, reports onStart, then has z.b().execute run frame extraction and encoding. The
 * encoder's listener saves the file to the gallery and reports its Uri. initSettingsDialog must
 * precede updateTrimRange, and gifEncoder must be set before extractAndEncode reads it.
 */
package app.viewmodel;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.dialogs.GifSettingsDialog;
import app.image.loader.FrameExtractor;
import app.picker.MediaHelper;

import c.b.a.d.c0;
import c.b.a.d.d_2;
import c.b.a.d.p;
import c.b.a.d.z;

import com.blankj.utilcode.util.ToastUtils;
import com.lchad.gifflen.Gifflen;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanbenia.gif.trimmer.VideoTrimmerActivity;
import com.qixinginc.module.smartapp.app.QXActivity;

import java.io.File;
import java.io.IOException;

public class VideoToGifViewModel extends ViewModel {

    /**
     * Created once by openTrimmer and reused for later videos; released in onCleared.
     */
    public MediaMetadataRetriever retriever;
    public ContentResolver resolver;
    /**
     * Created once by initSettingsDialog; later calls only update it, so its confirm lambda keeps
     * the cb from the first call.
     */
    public GifSettingsDialog settingsDialog;
    /**
     * Rebuilt by each convertVideoToGif call with that call's delay, colors and quality.
     */
    public Gifflen gifEncoder;
    /**
     * A new extractor for each extractAndEncode run; the field holds the latest one.
     */
    public FrameExtractor frameExtractor;

    private void onGifSaved(GifCallback cb, String newGifPath) {
        p.j("video2gif", "end:" + System.currentTimeMillis());
        MediaHelper.saveGifToGallery(c0.a(), new File(newGifPath), new VideoToGifUriCallback(this, cb));
    }

    /**
     * Confirm handler of the settings dialog; it passes the dialog's values through to
     * convertVideoToGif without change.
     */
    private void onTrimmed(GifCallback cb,
                           int quality,
                           int colors,
                           Point size,
                           int frameCount,
                           String videoPath,
                           long startMs,
                           long endMs) {
        convertVideoToGif(quality, colors, size, frameCount, videoPath, startMs, endMs, cb);
    }

    private void extractAndEncode(int frameCount,
                                  long endMs,
                                  long startMs,
                                  Point size,
                                  String videoPath,
                                  GifCallback cb) {
        frameExtractor = new FrameExtractor();
        // Frames per second come from the requested count over the trimmed span: 30 frames over
        // 3000 ms gives 30 * 1000 / 3000 = 10 fps.
        float fps = frameCount * 1000f / (endMs - startMs);
        p.j("video2gif", "start: fps:" + fps);
        frameExtractor.setFps(fps);
        int outW = size.x;
        int outH = size.y;
        frameExtractor.setSize(outW, outH);
        // Extraction runs to completion here, reporting 0–50, before encoding at the same size
        // reports 50–100.
        Bitmap[] processedBitmaps = frameExtractor.extractFrames(videoPath, startMs, endMs,
                new VideoToGifProgressCallback(this, cb)).toArray(new Bitmap[0]);

        String newGifPath = createOutputPath(d_2.a());
        gifEncoder.encode(newGifPath, outW, outH, processedBitmaps,
                new VideoToGifEncodeCallback(this, cb));
    }

    /**
     * Frame delay is the span divided by frameCount: 3000 ms with 30 frames gives 100 ms, and a
     * non-positive span or count keeps the 100 ms default. An empty path shows a toast and returns
     * before onStart, so cb gets no calls.
     */
    public void convertVideoToGif(int quality,
                                  int colors,
                                  Point size,
                                  int frameCount,
                                  String videoPath,
                                  long startMs,
                                  long endMs,
                                  GifCallback cb) {
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.r("请选择视频文件");
            return;
        }
        p.j("video2gif", "video path:" + videoPath);
        long gifDuration = endMs - startMs;
        int delay = 100;
        if (gifDuration > 0 && frameCount > 0) {
            delay = (int) (gifDuration / frameCount);
        }

        gifEncoder = new Gifflen.Builder()
                .color(colors)
                .delay(delay)
                .quality(quality)
                .listener(newGifPath -> {
                    onGifSaved(cb, newGifPath);
                })
                .build();
        // Dismissed before the work starts; the instance stays for reuse.
        if (settingsDialog != null) {
            MediaHelper.dismissDialog(settingsDialog);
        }
        if (cb != null) {
            cb.onStart();
        }
        // Extraction and encoding are queued; this method returns with the dialog closed and
        // onStart already sent.
        z.b().execute(() -> {
            extractAndEncode(frameCount, endMs, startMs, size, videoPath, cb);
        });
    }

    public final String createOutputPath(String suffix) {
        return c0.a().getExternalCacheDir() + File.separator + suffix + System.currentTimeMillis() + ".gif";
    }

    /**
     * Each call refreshes sizePx and previewRatio on the one dialog instance.
     */
    public void initSettingsDialog(QXActivity activity, int sizePx, float previewRatio, GifCallback cb) {
        if (settingsDialog == null) {
            settingsDialog = new GifSettingsDialog(activity, (quality,
                                                              colors,
                                                              size,
                                                              frameCount,
                                                              videoPath,
                                                              startMs,
                                                              endMs) -> {
                onTrimmed(cb, quality, colors, size, frameCount, videoPath, startMs, endMs);
            });
        }
        settingsDialog.update(sizePx, previewRatio);
    }

    /**
     * Requires initSettingsDialog to have created the dialog first.
     */
    public void updateTrimRange(Uri videoUri, long startMs, long endMs) {
        // The new range is loaded before showing, so the dialog opens with it.
        settingsDialog.update(videoUri, startMs, endMs);
        MediaHelper.showDialog(settingsDialog);
    }

    /**
     * Reads the video's size and rotation, then starts VideoTrimmerActivity with videoFrom. A
     * non-empty real path is required, though the source read is getPath.
     */
    public void openTrimmer(Fragment fragment, LocalMedia localMedia, int videoFrom) {
        if (localMedia == null || TextUtils.isEmpty(localMedia.getRealPath())) {
            ToastUtils.r("请选择视频文件");
            return;
        }
        String videoPath = localMedia.getPath();
        p.j("video2gif", "video path:" + videoPath + ",realPath:" + localMedia.getRealPath());
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        try {
            // The Uri path of setDataSource reports an unusable source with
            // IllegalArgumentException; only that case falls back to a descriptor.
            retriever.setDataSource(c0.a(), Uri.parse(videoPath));
        } catch (IllegalArgumentException e) {
            // Fall back to a file descriptor from the content resolver
            ParcelFileDescriptor parcelFileDescriptor;
            if (resolver == null) {
                resolver = c0.a().getContentResolver();
            }
            try {
                Uri uri = Uri.parse(videoPath);
                parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
                try {
                    retriever.setDataSource(parcelFileDescriptor.getFileDescriptor());
                } finally {
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                // When the descriptor cannot be opened, the user sees a toast and the trimmer is
                // not started.
                ToastUtils.r("视频文件解析错误，请稍后重试");
                return;
            }
        }
        String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long duration = Long.decode(durationStr);
        try {
            int rotation = Integer.parseInt(rotationStr);
            int width, height;
            // Rotation 90 or 270 swaps width and height to match the frame as displayed. For
            // example, a 1920x1080 clip at 90 degrees becomes 1080 wide and 1920 high, with ratio
            // 0.5625. Rotation 0 and 180 keep the stored size.
            if (rotation == 0 || ((rotation / 90) % 2 == 0)) {
                // not rotate
                width = Integer.parseInt(widthStr);
                height = Integer.parseInt(heightStr);
            } else {
                width = Integer.parseInt(heightStr);
                height = Integer.parseInt(widthStr);
            }
            float ratio = 1f * width / height;
            VideoTrimmerActivity.call(fragment, videoPath, width, ratio, videoFrom);
        } catch (Exception e) {
            ToastUtils.r("视频加载错误，请稍后重试");
        }
    }

    @Override
    protected void onCleared() {
        // The retriever that openTrimmer reuses is released with the activity.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener for one conversion: onStart on the calling thread, then onProgress from 0 to 100,
     * then onResult with the gallery Uri. No call here posts these to the main thread.
     */
    public interface GifCallback {
        void onResult(Uri uri);
        void onProgress(int progress);
        void onStart();
    }

}

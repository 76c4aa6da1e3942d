/*
 * Static helpers shared by the screens: guarded dialog show and dismiss, a tap debouncer, one
 * main-thread Handler, a memory-bounded output width, permission requests that open pickers, and
 * copying a GIF into MediaStore. The permission path registers a one-off launcher with the
 * activity's result registry. It runs the follow-up only when every permission is granted, then
 * unregisters. The gallery save does its I/O on the calling thread but always reports back through
 * the main Handler.
 */
package app.picker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.image.loader.GlideImageEngine;
import app.model.ResultCallback;

import c.b.a.d.p;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared helpers of the pickers and dialogs: dialog showing, double-tap guard, the main thread,
 * default output sizes, permissions before the pickers, and saving into the gallery.
 */
public class MediaHelper {

    /**
     * A second tap within this many milliseconds counts as a double tap.
     */
    public static final long FAST_CLICK_MS = 500;
    /**
     * Memory the ARGB frames of one GIF may take at the default size.
     */
    public static final long FRAME_BUDGET_BYTES = 64L * 1024 * 1024;
    /**
     * Floor on the computed width, applied even when the budget would allow less.
     */
    public static final int MIN_WIDTH = 50;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Numbers each registry key so that two requests in flight never share a key.
     */
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    /**
     * Starts one window in the past so the first tap is never fast: elapsedRealtime is at least 0,
     * and 0 - (-500) is not below 500.
     */
    private static long lastClickTime = -FAST_CLICK_MS;

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is stored on every call, so taps 300 ms apart keep returning true however long
        // the run lasts.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * The largest width up to maxWidth whose count frames of that width/height ratio fit the
     * frame budget, and never below MIN_WIDTH.
     */
    public static int calcImageTargetSize(int count, float ratio, int maxWidth) {
        // Each ARGB frame of width w takes 4·w·(w/ratio) bytes, so count frames fit when w ≤
        // sqrt(budget·ratio/(4·count)). For 16 square frames that is sqrt(67108864/64) = 1024,
        // which maxWidth then caps. Math.max(count, 1) keeps a zero count from dividing by zero.
        double fit = Math.sqrt(FRAME_BUDGET_BYTES * (double) ratio / (4.0 * Math.max(count, 1)));
        // A ratio of 0 gives 0 and a negative ratio gives NaN, which the int cast turns into 0, so
        // both end at MIN_WIDTH.
        return Math.max(MIN_WIDTH, (int) Math.min(maxWidth, fit));
    }

    public static int calcPreviewTargetSize(int count, float ratio, int maxSize) {
        return calcImageTargetSize(count, ratio, maxSize);
    }

    public static void checkPermissionsAndOpen(final Activity activity,
                                               final OnResultCallbackListener<LocalMedia> listener) {
        // From Android 13, reading images needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        requestPermissions(activity, new String[]{read}, () ->
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setImageEngine(GlideImageEngine.getInstance())
                        .forResult(listener));
    }

    public static void requestPermissionsAndCallback(Activity activity,
                                                     final ResultCallback<Object> callback) {
        String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        requestPermissions(activity, new String[]{read, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, () -> callback.onResult(null));
    }

    /**
     * Runs onGranted once every permission is granted; a refusal runs nothing.
     */
    private static void requestPermissions(Activity activity, String[] permissions,
                                           final Runnable onGranted) {
        // The one-slot array lets the result lambda reach the launcher, which does not exist yet
        // when the lambda is built. It is filled before launch, so it is set by the time the
        // result arrives.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // activity must be a ComponentActivity, or this cast throws. Registering without a
        // LifecycleOwner is allowed at any time but is never cleaned up automatically, which is
        // why the callback calls unregister.
        ActivityResultLauncher<String[]> request = ((ComponentActivity) activity)
                .getActivityResultRegistry()
                .register("permissions#" + REQUESTS.incrementAndGet(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        (Map<String, Boolean> result) -> {
                            launcher[0].unregister();
                            if (!result.containsValue(false)) {
                                onGranted.run();
                            }
                        });
        launcher[0] = request;
        request.launch(permissions);
    }

    /**
     * Copies the GIF into the shared pictures (image/gif) and hands the new content Uri, or null
     * when that fails, to callback on the main thread.
     */
    public static void saveGifToGallery(Context context, File gif, final ResultCallback<Uri> callback) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, gif.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
        // RELATIVE_PATH exists only from Android 10 (Q), so older versions leave it out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            // insert can return null; then nothing is copied and callback gets null.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // Both streams close even when the copy throws, out first and then in.
                try (InputStream in = new FileInputStream(gif);
                     OutputStream out = resolver.openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            p.l("saveGif", e.getMessage());
            // Any failure while inserting or copying makes the reported Uri null.
            uri = null;
        }
        final Uri result = uri;
        // Posted even on failure, so callback runs exactly once, on the main thread.
        MAIN_HANDLER.post(() -> callback.onResult(result));
    }
}

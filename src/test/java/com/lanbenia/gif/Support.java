/*
 * Shared helpers for the Robolectric tests: write one-colour PNG photos to the cache dir, answer
 * the open picker, reset the double-tap guards and move the clock, run the main looper or wait on
 * it while background work finishes, find log lines, and decode the newest saved GIF. All of them
 * go through the one test Application, so files and logs written during a test stay visible to the
 * assertions that follow in it.
 */
package com.lanbenia.gif;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import app.picker.MediaHelper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Test helpers: the phone's content (images, the picker's answer) and waiting for work. */
final class Support {
  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /**
   * Permissions granted, and no tap of an earlier test counts as recent: the clock starts anew
   * each test, but the double-tap guards keep their last time.
   */
  static void fresh() throws Exception {
    for (Class<?> guard : new Class<?>[] {MediaHelper.class, DoubleUtils.class}) {
      // Reflection reaches the field whatever its access; null as the target works only because
      // the field is static.
      Field last = guard.getDeclaredField("lastClickTime");
      last.setAccessible(true);
      last.setLong(null, -10_000);
    }
    // Media, camera and audio permissions are granted up front, so no runtime permission check
    // stops a card tap.
    shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO);
  }

  /** Lets a second tap count as a new one. */
  static void pause() {
    // This is Robolectric's virtual clock, so no real time passes.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds, while background work goes on. */
  static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 1500 rounds of 20 ms, about 30 s; each round runs posted main-thread work, and the
    // sleep gives real background threads time to post their results.
    for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
      idle();
      Thread.sleep(20);
    }
    // One last idle and check, so a condition met in the final round still passes; otherwise the
    // test fails with "timed out".
    idle();
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** A photo on the phone: one colour, saved as PNG. */
  static LocalMedia photo(String name, int w, int h, int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    // A file of the same name is overwritten, so tests can reuse a.png with new size and colour.
    File file = new File(app().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    LocalMedia media = new LocalMedia();
    media.setPath(file.getPath());
    media.setRealPath(file.getPath());
    // Width and height match the bitmap, so code that reads sizes from the media sees the real
    // ones.
    media.setWidth(w);
    media.setHeight(h);
    return media;
  }

  /** The user's pick in the open picker. */
  static void pick(LocalMedia... media) {
    ArrayList<LocalMedia> result = new ArrayList<>();
    for (LocalMedia m : media) {
      result.add(m);
    }
    // Calls the picker's result listener as a confirmed pick; tests use it after a card tap has
    // opened the picker.
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
  }

  static boolean logged(String tag, String msg) {
    // ShadowLog keeps the whole test's log, so a match may come from any earlier point in the same
    // test.
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
  }

  /** The newest GIF written for the gallery, decoded. */
  static StandardGifDecoder newestGif() throws Exception {
    File newest = null;
    // Takes the .gif with the latest modification time; because of >=, a later-listed file wins a
    // tie.
    for (File f : app().getExternalCacheDir().listFiles()) {
      if (f.getName().endsWith(".gif") && (newest == null || f.lastModified() >= newest.lastModified())) {
        newest = f;
      }
    }
    // Every request is plainly allocated with no pooling, so the release methods have nothing to
    // do.
    StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
      @Override public Bitmap obtain(int w, int h, Bitmap.Config config) {
        return Bitmap.createBitmap(w, h, config);
      }

      @Override public void release(Bitmap bitmap) {
      }

      @Override public byte[] obtainByteArray(int size) {
        return new byte[size];
      }

      @Override public void release(byte[] bytes) {
      }

      @Override public int[] obtainIntArray(int size) {
        return new int[size];
      }

      @Override public void release(int[] array) {
      }
    });
    // read parses the whole file up front; frames are then produced one at a time by advance and
    // getNextFrame.
    decoder.read(Files.readAllBytes(newest.toPath()));
    return decoder;
  }
}

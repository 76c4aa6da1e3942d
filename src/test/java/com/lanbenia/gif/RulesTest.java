/*
 * Checks the rules under the flows directly on view models, helpers and dialogs. It covers when
 * PicToGifViewModel reuses its preview frames, how an unreadable image is dropped, the default
 * target sizes from MediaHelper, how GifSettingsDialog sizes its frame-count bar and keeps the
 * latest video, how FrameExtractor spaces its frames, and how VideoToGifViewModel refuses a video
 * it cannot read. Video data comes from ShadowMediaMetadataRetriever, registered under the same
 * content uri the code under test opens.
 */
package com.lanbenia.gif;

import static com.lanbenia.gif.Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.dialogs.GifSettingsDialog;
import app.image.loader.FrameExtractor;
import app.model.ImageState;
import app.model.ResultCallback;
import app.picker.MediaHelper;
import app.viewmodel.PicToGifViewModel;
import app.viewmodel.VideoToGifViewModel;

import com.lanbenia.gif.main.MainActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on: frame cache, default sizes, frame counts and timing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
  @Test public void previewFramesAreReusedUntilASettingOtherThanTheDelayChanges() throws Exception {
    PicToGifViewModel viewModel = new PicToGifViewModel();
    List<LocalMedia> photos = Arrays.asList(photo("a.png", 40, 30, Color.RED));
    Point size = new Point(40, 40);
    // First build: one 40*30 photo on a 40*40 canvas at 300 ms; the returned state and list are
    // kept to compare against.
    ImageState state = viewModel.preparePreview(size, 300, 50, Color.WHITE, 1f, photos, null);
    List<Bitmap> frames = state.getBitmaps();
    // Reused frames count as all decoded.
    final List<Float> progress = new ArrayList<>();
    // Only the delay differs, so the very same list must come back, and the first state's delay
    // must read 500 afterwards.
    assertSame(frames, viewModel.preparePreview(size, 500, 50, Color.WHITE, 1f, photos,
        new ResultCallback<Float>() {
          @Override public void onResult(Float done) {
            progress.add(done);
          }
        }).getBitmaps());
    assertEquals(Arrays.asList(1f), progress);
    assertEquals(500, state.delay);

    // The activity changes its one Point in place when the size bar moves.
    size.set(20, 20);
    List<Bitmap> resized =
        viewModel.preparePreview(size, 500, 50, Color.WHITE, 1f, photos, null).getBitmaps();
    // The Point is the same object, so the cache has to compare its values, not its identity, to
    // see the new 20*20 size.
    assertNotSame(frames, resized);
    assertEquals(20, resized.get(0).getWidth());
    // A new background colour alone also forces new frames.
    assertNotSame(resized,
        viewModel.preparePreview(size, 500, 50, Color.BLACK, 1f, photos, null).getBitmaps());
  }

  @Test public void anImageThatCannotBeReadIsLeftOutOfTheFrames() throws Exception {
    LocalMedia gone = new LocalMedia();
    gone.setRealPath("/storage/emulated/0/DCIM/gone.png");
    gone.setPath("content://media/external/images/media/404");
    // gone has a content uri with nothing behind it; the build must go on without it and yield the
    // red photo's frame only.
    List<LocalMedia> photos = Arrays.asList(photo("a.png", 40, 30, Color.RED), gone);
    List<Bitmap> frames = new PicToGifViewModel()
        .preparePreview(new Point(40, 40), 300, 50, Color.WHITE, 1f, photos, null).getBitmaps();
    assertEquals(1, frames.size());
  }

  @Test public void defaultWidthFitsTheFrameBudgetWithinTheBar() {
    // Two frames keep the full 800; 100 frames bring the 4000 bar down to 409; a huge count stops
    // at 50, and the preview call below also gives 50.
    assertEquals(800, MediaHelper.calcImageTargetSize(2, 1f, 800));
    int many = MediaHelper.calcImageTargetSize(100, 1f, 4000);
    assertEquals(409, many);
    assertEquals(50, MediaHelper.calcImageTargetSize(100000, 1f, 4000));
    assertEquals(50, MediaHelper.calcPreviewTargetSize(10, 0f, 50));
  }

  @Test public void frameCountAndVideoFollowEachNewRange() throws Exception {
    fresh();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final List<String> confirmed = new ArrayList<>();
    GifSettingsDialog dialog = new GifSettingsDialog(activity,
        (quality, colors, size, frameCount, path, start, end) -> confirmed.add(path));
    dialog.update(Uri.parse("content://media/external/video/media/1"), 1000, 4500);
    // A 1000-4500 ms range is 3500 ms and gives a frame bar of 35, one step per 100 ms.
    assertEquals(35, dialog.binding.firstSeekBar.getMax());
    dialog.binding.secondButton.performClick();
    // Moves the clock so the next confirm is not dropped as a double tap.
    pause();
    dialog.update(Uri.parse("content://media/external/video/media/2"), 0, 1000);
    dialog.binding.secondButton.performClick();
    // Each confirm must report the uri of the latest update, not the first video's.
    assertEquals(Arrays.asList("content://media/external/video/media/1",
        "content://media/external/video/media/2"), confirmed);
    dialog.update(Uri.EMPTY, 1000, 1600);
    // A 600 ms range would give 6 steps at that rate, yet the bar stays at 10; a reversed range
    // gives 10 as well.
    assertEquals(10, dialog.binding.firstSeekBar.getMax());
    dialog.update(Uri.EMPTY, 3000, 1000);
    assertEquals(10, dialog.binding.firstSeekBar.getMax());
  }

  @Test public void extractionSpreadsTheFramesEvenlyOverTheRange() {
    String video = "content://media/external/video/media/9";
    DataSource source = DataSource.toDataSource(app(), Uri.parse(video));
    for (int ms = 0; ms <= 5000; ms += 100) {
      Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
      // Every 100 ms frame gets its own colour, so a pixel read back shows its time: 1500 ms gives
      // rgb(75, 220, 0).
      frame.eraseColor(Color.rgb(ms / 20, ms % 256, 0));
      // Timestamps are in microseconds, hence ms * 1000.
      ShadowMediaMetadataRetriever.addFrame(source, ms * 1000L, frame);
    }
    FrameExtractor extractor = new FrameExtractor();
    // Frames must come out scaled from the 4*4 source to 8*6.
    extractor.setSize(8, 6);
    // Four frames over 1000-3000 ms, as the view model asks: 2 fps, every 500 ms from the start.
    extractor.setFps(4 * 1000f / 2000);
    final List<Float> progress = new ArrayList<>();
    List<Bitmap> frames = extractor.extractFrames(video, 1000, 3000, new ResultCallback<Float>() {
      @Override public void onResult(Float done) {
        progress.add(done);
      }
    });
    // Each frame reports its share done, 1/4 up to 4/4; frame i must come from 1000 + 500 * i ms,
    // read at the centre pixel (4, 3).
    assertEquals(Arrays.asList(0.25f, 0.5f, 0.75f, 1f), progress);
    assertEquals(8, frames.get(0).getWidth());
    assertEquals(6, frames.get(0).getHeight());
    for (int i = 0; i < 4; i++) {
      int ms = 1000 + 500 * i;
      assertEquals(Color.rgb(ms / 20, ms % 256, 0), frames.get(i).getPixel(4, 3));
    }
    // A rate that is not a whole number still reads the frame count it was made from.
    progress.clear();
    // 7000 / 3000 is about 2.33 fps; over the 3000 ms range the count must still come out as
    // exactly 7, with the last report at 1.
    extractor.setFps(7 * 1000f / 3000);
    extractor.extractFrames(video, 1000, 4000, new ResultCallback<Float>() {
      @Override public void onResult(Float done) {
        progress.add(done);
      }
    });
    assertEquals(7, progress.size());
    assertEquals(1f, progress.get(6), 1e-6);
  }

  @Test public void aVideoThatCannotBeReadOpensNoTrimmer() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f0");
    VideoToGifViewModel viewModel = new VideoToGifViewModel();
    LocalMedia media = new LocalMedia();
    // An empty LocalMedia has no path, so openTrimmer must end in the first toast below.
    viewModel.openTrimmer(page, media, 1);
    idle();
    assertEquals("请选择视频文件", ShadowToast.getTextOfLatestToast());

    // No rotation is known for this one.
    media.setPath("content://media/external/video/media/8");
    media.setRealPath("/storage/emulated/0/DCIM/b.mp4");
    DataSource source = DataSource.toDataSource(app(), Uri.parse(media.getPath()));
    // Only a duration is registered, with no width or height either, so the size cannot be read
    // and the load-error toast must show.
    ShadowMediaMetadataRetriever.addMetadata(source,
        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    viewModel.openTrimmer(page, media, 1);
    idle();
    assertEquals("视频加载错误，请稍后重试", ShadowToast.getTextOfLatestToast());
    // Neither failure may start the trimmer.
    assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
  }
}

/*
 * Runs the video-to-GIF and record-to-GIF flows in Robolectric with native graphics. A card on
 * page 1 or 2 opens the picker, Support.pick returns a fake video, the trimmer receives its size
 * and source, a 1.0-3.0 s range is confirmed, and GifSettingsDialog extracts frames and saves the
 * GIF. The video exists only as ShadowMediaMetadataRetriever metadata and frames registered under
 * VIDEO, each frame coloured by its time, so the saved GIF shows which moments were taken.
 */
package com.lanbenia.gif;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static com.lanbenia.gif.Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.dialogs.GifSettingsDialog;
import app.ui.fragment.RecordGifFragment;
import app.ui.fragment.VideoToGifFragment;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.lanbenia.gif.main.MainActivity;
import com.lanbenia.gif.trimmer.VideoTrimmerActivity;
import com.lanbenia.gif.trimmer.VideoTrimmerView;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Jobs 8-11: pick or record a video, trim it, choose the settings and save the GIF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoToGifTest {
  /**
   * One uri shared by the metadata, the LocalMedia and the trimmer's extras, so every lookup finds
   * the same fake video.
   */
  private static final String VIDEO = "content://media/external/video/media/7";

  @Before public void setUp() throws Exception {
    fresh();
  }

  /** A 5 s video on the phone, 1920x1080 turned by rotation, one frame each 100 ms. */
  private static LocalMedia video(String rotation) {
    DataSource source = DataSource.toDataSource(app(), Uri.parse(VIDEO));
    ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_WIDTH, "1920");
    ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, "1080");
    // The rotation is given as a string, as the retriever returns it; "90" swaps width and height
    // for the trimmer.
    ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_ROTATION, rotation);
    ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, "5000");
    // 51 frames at 0, 100, ..., 5000 ms; addFrame takes microseconds, hence i * 100_000.
    for (int i = 0; i <= 50; i++) {
      Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
      frame.eraseColor(colorAt(i * 100));
      ShadowMediaMetadataRetriever.addFrame(source, i * 100_000L, frame);
    }
    LocalMedia media = new LocalMedia();
    media.setPath(VIDEO);
    media.setRealPath("/storage/emulated/0/DCIM/clip.mp4");
    return media;
  }

  private static int colorAt(long ms) {
    // Red rises and blue falls by 1 every 20 ms, so 1000 ms is rgb(50, 0, 205) and 2800 ms is
    // rgb(140, 0, 115).
    return Color.rgb((int) (ms / 20), 0, 255 - (int) (ms / 20));
  }

  private static Intent pickFromCard(int page, LocalMedia media) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Page 1 holds the video card and page 2 the record card; the fragment is found by tag "f"
    // plus the page number.
    main.binding.viewPager.setCurrentItem(page, false);
    idle();
    Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("f" + page);
    (page == 1 ? ((VideoToGifFragment) fragment).mBinding.card
        : ((RecordGifFragment) fragment).mBinding.card).performClick();
    idle();
    // Drops the picker's intent, so the next read gets the trimmer intent started after the pick.
    shadowOf(main).getNextStartedActivity();
    pick(media);
    return shadowOf(main).getNextStartedActivity();
  }

  /** Chooses 1.0-3.0 s in the trimmer and confirms; the settings dialog comes up for it. */
  private static GifSettingsDialog trim(VideoTrimmerActivity activity) {
    VideoTrimmerView trimmer = activity.binding.trimmer;
    // The end bar is set before the start bar; the dialog then sees 1000 to 3000 ms, as
    // trimmerConfirmsARangeOrCancels checks.
    trimmer.endBar.setProgress(3000);
    trimmer.startBar.setProgress(1000);
    trimmer.findViewById(R.id.trim_confirm).performClick();
    // The settings dialog is read from the activity's gifViewModel.
    GifSettingsDialog dialog = activity.gifViewModel.settingsDialog;
    assertTrue(dialog.isShowing());
    return dialog;
  }

  @Test public void pickedVideoOpensTheTrimmerTurnedUpright() {
    Intent trim = pickFromCard(1, video("90"));
    assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
    assertEquals(VIDEO, trim.getStringExtra("video-file-path"));
    // With rotation 90 the 1920*1080 video stands upright: width 1080 and rate 1080 / 1920 =
    // 0.5625; video-from carries the page, 1 here.
    assertEquals(1080, trim.getIntExtra("video-width", 0));
    assertEquals(1080f / 1920, trim.getFloatExtra("video-rate", 0), 1e-6);
    assertEquals(1, trim.getIntExtra("video-from", 0));
  }

  @Test public void recordingGoesThroughTheTrimmerToARecordGif() throws Exception {
    Intent trim = pickFromCard(2, video("0"));
    // Rotation 0 keeps the video 1920 wide at a rate of 1920 / 1080; video-from is 2 for the
    // recording page.
    assertEquals(1920, trim.getIntExtra("video-width", 0));
    assertEquals(1920f / 1080, trim.getFloatExtra("video-rate", 0), 1e-6);
    assertEquals(2, trim.getIntExtra("video-from", 0));

    VideoTrimmerActivity activity =
        Robolectric.buildActivity(VideoTrimmerActivity.class, trim).setup().get();
    GifSettingsDialog dialog = trim(activity);
    // A width of 100 keeps the saved GIF small; only the record event and the share dialog are
    // checked.
    dialog.binding.secondSeekBar.setProgress(100);
    dialog.binding.secondButton.performClick();
    waitUntil(() -> activity.shareDialog != null && activity.shareDialog.isShowing());
    assertTrue(logged("event", "um_event_save_gif_from_record"));
  }

  @Test public void trimmerConfirmsARangeOrCancels() {
    // Builds by hand the extras a rotation-90 pick would send; video("90") only registers the
    // metadata, and its LocalMedia goes unused.
    Intent trim = new Intent(app(), VideoTrimmerActivity.class).putExtra("video-file-path", VIDEO)
        .putExtra("video-width", 1080).putExtra("video-rate", 0.5625f).putExtra("video-from", 1);
    video("90");
    VideoTrimmerActivity activity =
        Robolectric.buildActivity(VideoTrimmerActivity.class, trim).setup().get();
    assertTrue(logged("ads", "banner ad_banner_cut_video"));
    // The trim bars span the whole 5000 ms duration.
    assertEquals(5000, activity.binding.trimmer.endBar.getMax());
    GifSettingsDialog dialog = trim(activity);
    assertEquals(1000, dialog.startTime);
    assertEquals(3000, dialog.endTime);
    // The 2000 ms range gives a frame bar of 20, one step per 100 ms.
    assertEquals(20, dialog.binding.firstSeekBar.getMax());

    ((Button) activity.binding.trimmer.findViewById(R.id.trim_cancel)).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test public void settingsExtractTheChosenFramesAndSaveTheGif() throws Exception {
    Intent trim = pickFromCard(1, video("90"));
    VideoTrimmerActivity activity =
        Robolectric.buildActivity(VideoTrimmerActivity.class, trim).setup().get();
    GifSettingsDialog dialog = trim(activity);
    dialog.binding.firstSeekBar.setProgress(10);
    dialog.binding.secondSeekBar.setProgress(200);
    assertEquals("10", dialog.binding.label4.getText().toString());
    // Width 200 at rate 0.5625 gives a height of 200 / 0.5625 = 355.6, shown cut down to 355.
    assertEquals("200*355", dialog.binding.label5.getText().toString());
    dialog.binding.secondRadio.performClick();
    assertTrue(dialog.binding.secondRadio.isChecked());
    // secondRadio must end up checked with 256 colours.
    assertEquals(256, dialog.colors);

    dialog.binding.secondButton.performClick();
    waitUntil(() -> activity.shareDialog != null && activity.shareDialog.isShowing());
    assertTrue(logged("event", "um_event_save_gif_from_video"));
    StandardGifDecoder gif = newestGif();
    assertEquals(200, gif.getWidth());
    assertEquals(355, gif.getHeight());
    // The GIF must be 200*355 and hold the 10 frames chosen on the bar.
    assertEquals(10, gif.getFrameCount());
    // Ten frames over two seconds: 200 ms apart, from 1.0 s to 2.8 s.
    assertEquals(200, gif.getDelay(0));
    gif.advance();
    // Frame 0 must be the 1000 ms frame and frame 9 the 2800 ms one, sampled well inside the
    // picture at (100, 100).
    assertEquals(colorAt(1000), gif.getNextFrame().getPixel(100, 100));
    for (int i = 1; i < 10; i++) {
      gif.advance();
    }
    assertEquals(colorAt(2800), gif.getNextFrame().getPixel(100, 100));
  }
}

/*
 * Walks the photo-to-GIF flow in Robolectric with native graphics: the photo card opens the
 * picker, Support.pick answers it, the order screen reorders and forwards the list, and the config
 * screen sizes, previews, saves and shares the GIF. Photos are small one-colour PNGs from
 * Support.photo, so letterbox bars and frame order can be checked pixel by pixel. Every screen
 * gets its list through the PicOrderActivity.EXTRA_PIC_LIST extra. Each test starts with
 * Support.fresh, so taps from an earlier test cannot trip the double-tap guards.
 */
package com.lanbenia.gif;

import static com.lanbenia.gif.Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragment.PhotoToGifFragment;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.lanbenia.gif.main.MainActivity;
import com.lanbenia.gif.main.Pic2GifConfigActivity;
import com.lanbenia.gif.main.PicOrderActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 2-7: pick, order, set up, preview, save and share a GIF made from photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToGifTest {
  @Before public void setUp() throws Exception {
    // Resets the double-tap clocks and grants the media and camera permissions before any card is
    // tapped.
    fresh();
  }

  /**
   * Builds the launch intent that both PicOrderActivity and Pic2GifConfigActivity read, with the
   * photos in the given order.
   */
  private static Intent withPhotos(Class<?> cls, LocalMedia... media) {
    return new Intent(app(), cls).putParcelableArrayListExtra(PicOrderActivity.EXTRA_PIC_LIST,
        new ArrayList<>(Arrays.asList(media)));
  }

  /**
   * Lists are compared by path, so the checks do not depend on how LocalMedia defines equality.
   */
  private static List<String> paths(List<LocalMedia> media) {
    List<String> paths = new ArrayList<>();
    for (LocalMedia m : media) {
      paths.add(m.getPath());
    }
    return paths;
  }

  @Test public void photoCardOpensThePickerAndHandsThePickToOrdering() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    PhotoToGifFragment page =
        (PhotoToGifFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    page.mBinding.card.performClick();
    // Runs any work the tap posted before the started activity is read.
    idle();
    assertEquals(PictureSelectorSupporterActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertTrue(logged("event", "um_event_photo_to_gif"));

    LocalMedia a = photo("a.png", 8, 6, Color.RED);
    LocalMedia b = photo("b.png", 6, 9, Color.BLUE);
    // Stands for the user confirming a and b in the opened picker; the order screen must then get
    // them in that same order.
    pick(a, b);
    Intent order = shadowOf(main).getNextStartedActivity();
    assertEquals(PicOrderActivity.class.getName(), order.getComponent().getClassName());
    assertEquals(paths(Arrays.asList(a, b)),
        paths(order.getParcelableArrayListExtra(PicOrderActivity.EXTRA_PIC_LIST)));
  }

  @Test public void dragReordersAndNextSendsTheNewOrder() throws Exception {
    LocalMedia a = photo("a.png", 8, 6, Color.RED);
    LocalMedia b = photo("b.png", 6, 9, Color.BLUE);
    LocalMedia c = photo("c.png", 9, 9, Color.GREEN);
    PicOrderActivity activity =
        Robolectric.buildActivity(PicOrderActivity.class, withPhotos(PicOrderActivity.class, a, b, c))
            .setup().get();
    idle();
    assertTrue(logged("ads", "banner ad_banner_edit_photo_sequence"));
    RecyclerView grid = activity.binding.recycler;
    assertEquals(3, grid.getChildCount());
    // Drags the first tile onto the third, so a, b, c becomes b, c, a, which is the order the next
    // screen must receive.
    activity.adapter.s().callback.onMove(grid, grid.findViewHolderForAdapterPosition(0),
        grid.findViewHolderForAdapterPosition(2));

    // The title view acts as the next button here, and the image view below acts as back.
    activity.binding.title.performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(Pic2GifConfigActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(paths(Arrays.asList(b, c, a)),
        paths(next.getParcelableArrayListExtra(PicOrderActivity.EXTRA_PIC_LIST)));

    activity.binding.image.performClick();
    assertTrue(activity.isFinishing());
  }

  @Test public void settingsStartFromTheLargestSizeAndFollowTheControls() throws Exception {
    Pic2GifConfigActivity activity = Robolectric.buildActivity(Pic2GifConfigActivity.class,
        withPhotos(Pic2GifConfigActivity.class, photo("a.png", 800, 600, Color.RED),
            photo("b.png", 600, 900, Color.BLUE))).setup().get();
    assertTrue(logged("ads", "banner ad_banner_photo2gif_setting"));
    // Each background swatch shows its own colour.
    idle();
    assertEquals(Color.WHITE, swatchColor(activity, 0));
    assertEquals(Color.BLACK, swatchColor(activity, 2));
    // 800 wide and 900 high match no preset ratio.
    assertEquals(R.id.radio_option_7, activity.binding.radioGroup.getCheckedRadioButtonId());
    // The default size takes the largest width over all photos (800, from a) and the largest
    // height (900, from b).
    assertEquals("800*900", activity.binding.textView7.getText().toString());

    // Each seek step is 100 ms: progress 5 gives 0.50 s on the label and a frameDelay of 500.
    activity.binding.seekBar.setProgress(5);
    assertEquals("0.50秒", activity.binding.textView6.getText().toString());
    assertEquals(500, activity.frameDelay);

    activity.binding.radioOption7.performClick();
    assertTrue(activity.sizePicker.isShowing());
    // The custom-size dialog opens on 800:900 reduced to 8 and 9, with the width part in
    // secondInput and the height part in firstInput.
    assertEquals("8", activity.sizePicker.binding.secondInput.getText().toString());
    assertEquals("9", activity.sizePicker.binding.firstInput.getText().toString());
    activity.sizePicker.binding.firstInput.setText("");
    activity.sizePicker.binding.button.performClick();
    // With the height part empty, confirming must leave the dialog open.
    assertTrue(activity.sizePicker.isShowing());
    activity.sizePicker.binding.secondInput.setText("16");
    activity.sizePicker.binding.firstInput.setText("9");
    // A ratio of 16:9 on a width of 800 gives a height of 800 * 9 / 16 = 450.
    activity.sizePicker.binding.button.performClick();
    assertFalse(activity.sizePicker.isShowing());
    assertEquals("800*450", activity.binding.textView7.getText().toString());

    // Checking a preset through the group also refreshes the label; option 5 keeps the width of
    // 800 and gives a height of 600.
    activity.binding.radioGroup.check(R.id.radio_option_5);
    assertEquals("800*600", activity.binding.textView7.getText().toString());

    // Option 2 first logs a reward ad request, then turns on with quality 100 and 256 colours and
    // unchecks option 1.
    activity.binding.radioOption2.performClick();
    assertTrue(logged("ads", "reward ad_reward_high_definition_gif"));
    assertTrue(activity.binding.radioOption2.isChecked());
    assertFalse(activity.binding.radioOption1.isChecked());
    assertEquals(100, activity.quality);
    assertEquals(256, activity.colors);
  }

  @Test public void squarePhotosCheckTheOneToOneRatio() throws Exception {
    Pic2GifConfigActivity activity = Robolectric.buildActivity(Pic2GifConfigActivity.class,
        withPhotos(Pic2GifConfigActivity.class, photo("a.png", 400, 400, Color.RED),
            photo("b.png", 200, 200, Color.BLUE))).setup().get();
    // Both photos are square, so the largest size, 400*400, fits the 1:1 preset and no custom size
    // is chosen.
    assertEquals(R.id.radio_option_3, activity.binding.radioGroup.getCheckedRadioButtonId());
    assertEquals("400*400", activity.binding.textView7.getText().toString());
  }

  @Test public void previewThenSaveWritesTheGifAndShareOffersIt() throws Exception {
    Pic2GifConfigActivity activity = Robolectric.buildActivity(Pic2GifConfigActivity.class,
        withPhotos(Pic2GifConfigActivity.class, photo("a.png", 80, 60, Color.RED),
            photo("b.png", 60, 90, Color.BLUE))).setup().get();
    idle();
    // Swatch 2 is black, as the settings test shows; tapping it sets the colour used for the
    // letterbox bars.
    activity.binding.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
    assertEquals(Color.BLACK, activity.bgColor);
    // Progress 2 sets a 200 ms frame delay, which both the preview timing and the saved GIF must
    // use.
    activity.binding.seekBar.setProgress(2);

    // cancelButton opens the preview; its frames are built while background work goes on, so the
    // test waits for the dialog.
    activity.binding.cancelButton.performClick();
    waitUntil(() -> activity.previewDialog.isShowing());
    List<Bitmap> frames = activity.previewDialog.frameSource.getBitmaps();
    assertEquals(2, frames.size());
    // The canvas is 80 wide (from a) and 90 high (from b). The red 80*60 photo leaves bars of (90
    // - 60) / 2 = 15 px above and below, so y 5 is bar and y 45 is photo. The blue 60*90 photo
    // leaves bars of (80 - 60) / 2 = 10 px at each side, so x 5 is bar.
    assertEquals(80, frames.get(0).getWidth());
    assertEquals(90, frames.get(0).getHeight());
    // Each photo keeps its shape, letterboxed on the chosen colour.
    assertEquals(Color.BLACK, frames.get(0).getPixel(40, 5));
    assertEquals(Color.RED, frames.get(0).getPixel(40, 45));
    assertEquals(Color.BLACK, frames.get(1).getPixel(5, 45));
    assertEquals(Color.BLUE, frames.get(1).getPixel(40, 45));
    // The preview loops through the frames at the chosen delay.
    Bitmap shown = shownFrame(activity);
    assertTrue(frames.contains(shown));
    // With two frames, 1 - index picks the other one; 200 ms of looper time is one frame delay.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(frames.get(1 - frames.indexOf(shown)), shownFrame(activity));

    // Moves the clock on so the dialog's tap is not taken as a double tap of the earlier one.
    pause();
    activity.previewDialog.binding.secondButton.performClick();
    waitUntil(() -> activity.resultDialog != null && activity.resultDialog.isShowing());
    assertFalse(activity.previewDialog.isShowing());
    assertTrue(logged("event", "um_event_save_gif_from_photo"));
    // The file just written must keep the 80*90 canvas, both frames and the 200 ms delay.
    StandardGifDecoder gif = newestGif();
    assertEquals(80, gif.getWidth());
    assertEquals(90, gif.getHeight());
    assertEquals(2, gif.getFrameCount());
    assertEquals(200, gif.getDelay(0));
    // The decoder starts before its first frame, so advance is needed before getNextFrame returns
    // frame 0.
    gif.advance();
    Bitmap first = gif.getNextFrame();
    assertEquals(Color.BLACK, first.getPixel(40, 5));
    assertEquals(Color.RED, first.getPixel(40, 45));

    Uri saved = activity.resultDialog.gifUri;
    assertNotNull(saved);
    pause();
    activity.resultDialog.binding.secondButton.performClick();
    // Share wraps an ACTION_SEND of the saved uri in a chooser, so the inner intent is read from
    // EXTRA_INTENT.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/*", send.getType());
    assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

    pause();
    activity.resultDialog.binding.firstButton.performClick();
    // Home is started from the application, not from the activity, so the application's shadow is
    // asked; FLAG_ACTIVITY_CLEAR_TOP must be set on it.
    Intent home = shadowOf(app()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }

  /**
   * Reads the fill colour of the swatch's GradientDrawable background; the holder must already be
   * laid out, hence the idle before the calls.
   */
  private static int swatchColor(Pic2GifConfigActivity activity, int position) {
    View swatch = activity.binding.recyclerView.findViewHolderForAdapterPosition(position)
        .itemView.findViewById(R.id.text);
    return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
  }

  /**
   * The preview shows a frame by setting a BitmapDrawable on its image view, so the current frame
   * is that drawable's bitmap.
   */
  private static Bitmap shownFrame(Pic2GifConfigActivity activity) {
    return ((BitmapDrawable) activity.previewDialog.binding.image.getDrawable()).getBitmap();
  }
}

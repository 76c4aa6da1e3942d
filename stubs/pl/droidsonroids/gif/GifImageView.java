package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for android-gif-drawable's view, whose native decoder can't load on this JVM host: a
 * plain image view.
 */
public class GifImageView extends AppCompatImageView {
  /**
   * Unlike the library, GIFs don't animate.
   */
  public GifImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

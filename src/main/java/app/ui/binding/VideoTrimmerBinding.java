/*
 * Wraps the video_trimmer layout, whose root is a RelativeLayout holding a FrameLayout container
 * and a VideoTrimmerView. Both inflate overloads end in bind, which finds both children by ID or
 * throws NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;
import com.lanbenia.gif.trimmer.VideoTrimmerView;

public final class VideoTrimmerBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final FrameLayout container;

  /**
   * Read as VideoTrimmerView. A view of another type under R.id.trimmer makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull public final VideoTrimmerView trimmer;

  public VideoTrimmerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull VideoTrimmerView trimmer) {
    this.rootView = rootView;
    this.container = container;
    this.trimmer = trimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true is handled by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTrimmerBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.trimmer;
      VideoTrimmerView trimmer = rootView.findViewById(R.id.trimmer);
      if (trimmer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new VideoTrimmerBinding((RelativeLayout) rootView, container, trimmer);
    }
    // id holds the ID of container or trimmer, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a thumbnail row, an image and a title text under a LinearLayout root, from either a fresh
 * inflate or an existing view. It rejects any root that lacks either id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

/**
 * Holds the views of R.layout.thumbnail_item. Every view is required, and the root must be a
 * LinearLayout.
 */
public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView thumbnail;

  @NonNull public final TextView titleView;

  public ThumbnailItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root instead of parent, with parent
    // used only for layout params. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw, and id still holds the id of the view
    // that was not found.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(R.id.thumbnail);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ThumbnailItemBinding((LinearLayout) rootView, thumbnail, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the gif_dialog layout: a ConstraintLayout root holding a divider, two AppCompatButtons, a
 * GifImageView and a TextView label. inflate creates the view tree and hands it to bind. bind
 * resolves the five children by ID in a fixed order and throws on the first one absent, so every
 * field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

import pl.droidsonroids.gif.GifImageView;

public final class GifDialogBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View divider;

  @NonNull public final AppCompatButton firstButton;

  @NonNull public final AppCompatButton secondButton;

  @NonNull public final GifImageView gifImage;

  @NonNull public final TextView label;

  public GifDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull GifImageView gifImage, @NonNull TextView label) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.gifImage = gifImage;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gif_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifDialogBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // A break from any null check jumps past the constructor call to the throw below. Views are
    // looked up in the order divider, first_button, second_button, gif_image, label, and that
    // order decides which ID a failure reports.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_button;
      AppCompatButton firstButton = rootView.findViewById(R.id.first_button);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      AppCompatButton secondButton = rootView.findViewById(R.id.second_button);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.gif_image;
      GifImageView gifImage = rootView.findViewById(R.id.gif_image);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(R.id.label);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new GifDialogBinding((ConstraintLayout) rootView, divider, firstButton, secondButton,
          gifImage, label);
    }
    // getResourceName turns the numeric ID of the missing view into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

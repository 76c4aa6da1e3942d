/*
 * Wraps the image_buttons layout, which uses the same divider, button and label IDs as gif_dialog
 * but has a plain ImageView, read from R.id.dialog_image, in place of the GIF view. inflate builds
 * the tree and defers to bind. bind either finds all five children or throws NullPointerException
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

public final class ImageButtonsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View divider;

  @NonNull public final AppCompatButton firstButton;

  @NonNull public final AppCompatButton secondButton;

  /**
   * Bound from R.id.dialog_image.
   */
  @NonNull public final ImageView image;

  @NonNull public final TextView label;

  public ImageButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull ImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params. A true attachToParent with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.image_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // The first null lookup breaks out, so later IDs are not searched and the constructor runs
    // only when all five views exist.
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

      id = R.id.dialog_image;
      ImageView image = rootView.findViewById(R.id.dialog_image);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(R.id.label);
      if (label == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws ClassCastException.
      return new ImageButtonsBinding((ConstraintLayout) rootView, divider, firstButton,
          secondButton, image, label);
    }
    // id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

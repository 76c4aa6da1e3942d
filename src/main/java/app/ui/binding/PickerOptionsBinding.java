/*
 * Binds the picker options panel, whose thirteen required views are a preview image, a radio group
 * of three options, two seek bars each with a text view, a list, and cancel and confirm buttons.
 * inflate creates the layout and hands its root to bind. bind resolves every id in turn and builds
 * the binding only when all are present; otherwise it throws with the name of the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

/**
 * Holds the views of R.layout.picker_options. Every view is required, and the root must be a
 * LinearLayout.
 */
public final class PickerOptionsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final ImageView imageView;

  @NonNull public final RadioGroup radioGroup;

  /**
   * The three radio fields keep the layout's id names, radio_option_7, radio_option_1 and
   * radio_option_2, in that order.
   */
  @NonNull public final RadioButton radioOption7;

  @NonNull public final RadioButton radioOption1;

  @NonNull public final RadioButton radioOption2;

  @NonNull public final AppCompatSeekBar seekBar;

  @NonNull public final TextView textView6;

  @NonNull public final AppCompatSeekBar secondSeekBar;

  @NonNull public final TextView textView7;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppCompatButton cancelButton;

  @NonNull public final AppCompatButton confirmButton;

  /**
   * All views arrive already found and the constructor checks none of them, so bind is what
   * guarantees that none is null.
   */
  public PickerOptionsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioOption7, @NonNull RadioButton radioOption1,
      @NonNull RadioButton radioOption2, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView textView6, @NonNull AppCompatSeekBar secondSeekBar,
      @NonNull TextView textView7, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.radioGroup = radioGroup;
    this.radioOption7 = radioOption7;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.seekBar = seekBar;
    this.textView6 = textView6;
    this.secondSeekBar = secondSeekBar;
    this.textView7 = textView7;
    this.recyclerView = recyclerView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that need a container's params are
    // ignored and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's root and not parent,
    // and parent only supplies layout params. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.picker_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerOptionsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // The lookups run in the listed order, and each stores its id first, so a break leaves id at
    // the missing view and the throw below names it.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(R.id.frame_layout);
      if (frameLayout == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView, rootView included, so how deeply a
      // view is nested in the layout does not matter.
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(R.id.radio_group);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_option_7;
      RadioButton radioOption7 = rootView.findViewById(R.id.radio_option_7);
      if (radioOption7 == null) {
        break missingId;
      }

      id = R.id.radio_option_1;
      RadioButton radioOption1 = rootView.findViewById(R.id.radio_option_1);
      if (radioOption1 == null) {
        break missingId;
      }

      id = R.id.radio_option_2;
      RadioButton radioOption2 = rootView.findViewById(R.id.radio_option_2);
      if (radioOption2 == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = rootView.findViewById(R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_view_6;
      TextView textView6 = rootView.findViewById(R.id.text_view_6);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.second_seek_bar;
      AppCompatSeekBar secondSeekBar = rootView.findViewById(R.id.second_seek_bar);
      if (secondSeekBar == null) {
        break missingId;
      }

      id = R.id.text_view_7;
      TextView textView7 = rootView.findViewById(R.id.text_view_7);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = rootView.findViewById(R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = rootView.findViewById(R.id.confirm_button);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PickerOptionsBinding((LinearLayout) rootView, frameLayout, imageView, radioGroup,
          radioOption7, radioOption1, radioOption2, seekBar, textView6, secondSeekBar, textView7,
          recyclerView, cancelButton, confirmButton);
    }
    // getResourceName gives the full package:type/name form, so the message names exactly which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

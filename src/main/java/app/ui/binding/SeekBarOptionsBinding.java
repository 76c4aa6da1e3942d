/*
 * Wraps the seek_bar_options layout: a ConstraintLayout root with two buttons, two
 * AppCompatSeekBars, an ImageView, two RadioButtons, a LinearLayout and seven TextViews. Both
 * inflate overloads end in bind, which resolves all fifteen children by ID in declaration order
 * and throws NullPointerException naming the first one missing, so a returned binding has no null
 * field. Field and ID names do not always match: image comes from R.id.icon and label7 from
 * R.id.label.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

public final class SeekBarOptionsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatButton firstButton;

  @NonNull public final AppCompatButton secondButton;

  @NonNull public final AppCompatSeekBar firstSeekBar;

  /**
   * Bound from R.id.icon.
   */
  @NonNull public final ImageView image;

  @NonNull public final RadioButton firstRadio;

  @NonNull public final RadioButton secondRadio;

  /**
   * Read as a LinearLayout. If the view with R.id.options_layout is of another type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull public final LinearLayout optionsLayout;

  @NonNull public final AppCompatSeekBar secondSeekBar;

  @NonNull public final TextView label1;

  @NonNull public final TextView label2;

  @NonNull public final TextView label3;

  @NonNull public final TextView label4;

  @NonNull public final TextView label5;

  @NonNull public final TextView label6;

  /**
   * Bound from R.id.label, while label1 to label6 come from R.id.label1 to R.id.label6.
   */
  @NonNull public final TextView label7;

  public SeekBarOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull AppCompatSeekBar firstSeekBar, @NonNull ImageView image,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull LinearLayout optionsLayout, @NonNull AppCompatSeekBar secondSeekBar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstSeekBar = firstSeekBar;
    this.image = image;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.optionsLayout = optionsLayout;
    this.secondSeekBar = secondSeekBar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView, never by the inflater. attachToParent true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.seek_bar_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarOptionsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // With fifteen lookups, check order matters when diagnosing a failure: a layout missing
    // several IDs reports only the earliest one in this order.
    missingId: {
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

      id = R.id.first_seek_bar;
      AppCompatSeekBar firstSeekBar = rootView.findViewById(R.id.first_seek_bar);
      if (firstSeekBar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView image = rootView.findViewById(R.id.icon);
      if (image == null) {
        break missingId;
      }

      id = R.id.first_radio;
      RadioButton firstRadio = rootView.findViewById(R.id.first_radio);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.second_radio;
      RadioButton secondRadio = rootView.findViewById(R.id.second_radio);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = rootView.findViewById(R.id.options_layout);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.second_seek_bar;
      AppCompatSeekBar secondSeekBar = rootView.findViewById(R.id.second_seek_bar);
      if (secondSeekBar == null) {
        break missingId;
      }

      // The seven TextViews are checked after the seek bars and the options layout, so a missing
      // label is reported only when every earlier view was found.
      id = R.id.label1;
      TextView label1 = rootView.findViewById(R.id.label1);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = rootView.findViewById(R.id.label2);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = rootView.findViewById(R.id.label3);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = rootView.findViewById(R.id.label4);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = rootView.findViewById(R.id.label5);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = rootView.findViewById(R.id.label6);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label7 = rootView.findViewById(R.id.label);
      if (label7 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new SeekBarOptionsBinding((ConstraintLayout) rootView, firstButton, secondButton,
          firstSeekBar, image, firstRadio, secondRadio, optionsLayout, secondSeekBar, label1,
          label2, label3, label4, label5, label6, label7);
    }
    // id holds the ID of the view that was not found, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

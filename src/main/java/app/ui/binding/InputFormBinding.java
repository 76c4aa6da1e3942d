/*
 * Wraps the input_form layout: a ConstraintLayout root with one AppCompatButton, two EditText
 * fields, an ImageView icon and two TextViews. Several field names differ from the IDs they are
 * read from: button comes from R.id.second_button, title from R.id.form_title and subtitle from
 * R.id.label. Both inflate overloads route through bind, which resolves all six children or throws
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

public final class InputFormBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * Bound from R.id.second_button. No first_button ID is looked up for this layout.
   */
  @NonNull public final AppCompatButton button;

  @NonNull public final EditText firstInput;

  @NonNull public final EditText secondInput;

  @NonNull public final ImageView icon;

  @NonNull public final TextView title;

  /**
   * Bound from R.id.label.
   */
  @NonNull public final TextView subtitle;

  public InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull EditText firstInput, @NonNull EditText secondInput, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.button = button;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. An attached result comes only from the addView
    // call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // Lookups run in field order and a null result breaks out at once, so the constructor runs
    // only when every view is present.
    missingId: {
      id = R.id.second_button;
      AppCompatButton button = rootView.findViewById(R.id.second_button);
      if (button == null) {
        break missingId;
      }

      id = R.id.first_input;
      EditText firstInput = rootView.findViewById(R.id.first_input);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      EditText secondInput = rootView.findViewById(R.id.second_input);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.form_title;
      TextView title = rootView.findViewById(R.id.form_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      TextView subtitle = rootView.findViewById(R.id.label);
      if (subtitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new InputFormBinding((ConstraintLayout) rootView, button, firstInput, secondInput,
          icon, title, subtitle);
    }
    // id holds the ID of the failed lookup, which getResourceName turns into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

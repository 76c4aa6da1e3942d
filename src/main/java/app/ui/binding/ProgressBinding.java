/*
 * Wraps the progress layout, whose root is a LinearLayout holding two ProgressBars and a TextView.
 * Both inflate overloads end in bind. bind looks the three children up by ID and either builds the
 * binding or throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

public final class ProgressBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ProgressBar firstProgress;

  @NonNull public final ProgressBar secondProgress;

  /**
   * Bound from R.id.subtitle, not from an ID named message.
   */
  @NonNull public final TextView message;

  public ProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar firstProgress,
      @NonNull ProgressBar secondProgress, @NonNull TextView message) {
    this.rootView = rootView;
    this.firstProgress = firstProgress;
    this.secondProgress = secondProgress;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // The first null lookup breaks out, so the constructor runs only once all three children are
    // found.
    missingId: {
      id = R.id.first_progress;
      ProgressBar firstProgress = rootView.findViewById(R.id.first_progress);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.second_progress;
      ProgressBar secondProgress = rootView.findViewById(R.id.second_progress);
      if (secondProgress == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView message = rootView.findViewById(R.id.subtitle);
      if (message == null) {
        break missingId;
      }

      // The root here is cast to LinearLayout, so a ConstraintLayout or any other root type throws
      // ClassCastException.
      return new ProgressBinding((LinearLayout) rootView, firstProgress, secondProgress, message);
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

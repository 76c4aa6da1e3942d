/*
 * Binds the views of the plain card list item, either inflating it from its layout or taking an
 * existing root. It stops at the first required id that cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

/**
 * Holds the views of R.layout.list_item_card. Every view is required, and the root must be a
 * LinearLayout.
 */
public final class ListItemCardBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final CardView card;

  @NonNull public final FrameLayout frame;

  public ListItemCardBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.card = card;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root rather than parent, yet parent still shapes
    // its layout params. addView then attaches it if asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // A break jumps past the return to the throw, with id naming the lookup that failed;
    // getResourceName turns that id into a readable name.
    missingId: {
      id = R.id.card;
      CardView card = rootView.findViewById(R.id.card);
      if (card == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(R.id.frame);
      if (frame == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException unless the layout's root is a LinearLayout.
      return new ListItemCardBinding((LinearLayout) rootView, card, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

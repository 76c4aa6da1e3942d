/*
 * Inflates or wraps the card_item layout and keeps a typed reference to its ConstraintLayout root
 * and eight named child views. Both inflate overloads end in bind, which looks each child up by ID
 * once and either builds the binding or throws. A returned instance therefore has all nine fields
 * set, and callers read these fields instead of calling findViewById themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final FrameLayout container;

  @NonNull public final View topDivider;

  @NonNull public final View bottomDivider;

  @NonNull public final ImageView leftImage;

  @NonNull public final ImageView rightImage;

  /**
   * Bound from R.id.card_title, not from an ID named title.
   */
  @NonNull public final TextView title;

  /**
   * Bound from R.id.card_subtitle.
   */
  @NonNull public final TextView subtitle;

  @NonNull public final CardView card;

  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull CardView card) {
    this.rootView = rootView;
    this.container = container;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.title = title;
    this.subtitle = subtitle;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, so the parent only supplies layout params and attaching
    // is left to the addView below. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // Each lookup breaks out of this block on the first null and skips the rest, so only the path
    // where all eight views are found reaches the return. If both container and card are missing,
    // the message names container because it is checked first.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(R.id.top_divider);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(R.id.bottom_divider);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = rootView.findViewById(R.id.left_image);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = rootView.findViewById(R.id.right_image);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView title = rootView.findViewById(R.id.card_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView subtitle = rootView.findViewById(R.id.card_subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(R.id.card);
      if (card == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child ID was found.
      return new CardItemBinding((ConstraintLayout) rootView, container, topDivider, bottomDivider,
          leftImage, rightImage, title, subtitle, card);
    }
    // Reached only through a break, so id holds the ID of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

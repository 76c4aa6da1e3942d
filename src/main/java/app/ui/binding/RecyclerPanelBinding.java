/*
 * Wraps the recycler_panel layout: a ConstraintLayout root with a FrameLayout container, an
 * ImageView, a RecyclerView and three TextViews. Callers reach the list through the recycler
 * field. Both inflate overloads go through bind, which fills all six child fields by ID lookup or
 * throws NullPointerException naming the first absent view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanbenia.gif.R;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final FrameLayout container;

  @NonNull public final ImageView image;

  @NonNull public final RecyclerView recycler;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  /**
   * Bound from R.id.label, not from an ID named status.
   */
  @NonNull public final TextView status;

  public RecyclerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView image, @NonNull RecyclerView recycler, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView status) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.recycler = recycler;
    this.title = title;
    this.subtitle = subtitle;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView does it, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // Lookups go container, image, recycler, title, subtitle, label. A null at any step breaks to
    // the throw, and the later IDs are not searched.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.label;
      TextView status = rootView.findViewById(R.id.label);
      if (status == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new RecyclerPanelBinding((ConstraintLayout) rootView, container, image, recycler,
          title, subtitle, status);
    }
    // Reached only by a break, with id set to the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tabbed picker layout, a ViewPager2 and a TabLayout under a LinearLayout root, either
 * by inflating the layout first or by working on an existing root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.gif.R;

/**
 * Holds the views of R.layout.picker_tabs. Every view is required, and the root must be a
 * LinearLayout.
 */
public final class PickerTabsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ViewPager2 viewPager;

  @NonNull public final TabLayout tabLayout;

  public PickerTabsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the layout's root, not parent, is returned. addView
    // attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.picker_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerTabsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a failed lookup can be reported by name.
    int id;
    // Each lookup records its id before searching, so a break skips the constructor call, falls to
    // the throw and names the first id not found.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new PickerTabsBinding((LinearLayout) rootView, viewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Hosts the home screen: a ViewPager2 of four pages (photo, video, screen, settings) bound to a
 * TabLayout whose tabs each show an icon and a title. A flag set by onMsg, whose tag
 * Pic2GifConfigActivity passes to f_2.l after a conversion result, makes the next onResume load a
 * popup ad, show it only if the load reports success, and clear the flag.
 */
package com.lanbenia.gif.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ads.base.listener.AdLoadListener;
import app.ui.binding.PickerTabsBinding;
import app.ui.binding.ThumbnailItemBinding;
import app.settings.SettingsFragment;
import app.ui.fragment.PhotoToGifFragment;
import app.ui.fragment.RecordGifFragment;
import app.ui.fragment.VideoToGifFragment;

import c.b.a.d.f_2;
import c.b.a.d.p;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanbenia.gif.R;
import com.qixinginc.module.smartapp.app.QXMainActivity;

public class MainActivity extends QXMainActivity {
  public PickerTabsBinding binding;
  /**
   * True from onMsg until the next onResume requests the popup ad.
   */
  public boolean adPending;

  /**
   * ids and titles are parallel arrays indexed by tab position, so pos must stay below their
   * length of four.
   */
  private void configureTab(final Integer[] ids, final String[] titles, TabLayout.Tab tab, int pos) {
    ThumbnailItemBinding binding = ThumbnailItemBinding.inflate(getLayoutInflater());
    binding.thumbnail.setImageResource(ids[pos]);
    binding.titleView.setText(titles[pos]);
    tab.setCustomView(binding.getRoot());
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = PickerTabsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    setupViewPager();

    // f_2.r gets this activity once the pager exists; onDestroy passes the same instance to f_2.u.
    f_2.r(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();

    f_2.u(this);
  }

  @f_2.Bus(tag = "BUS_TAG_HAS_GEN_GIF")
  public void onMsg() {
    adPending = true;
  }

  @Override public void onResume() {
    super.onResume();

    // show the pending popup ad once after coming back to the home page
    if (adPending) {
      getAdManager().loadPopupAd("ad_popup_result_to_homepage", new AdLoadListener() {
        @Override public void onLoaded(boolean result) {
          p.j("chaping ad", "show");
          if (result) {
            getAdManager().showPopupAd("ad_popup_result_to_homepage");
          }
        }
      });
      // Cleared as soon as the load is requested, not in onLoaded, so a second resume before the
      // load finishes does not request another ad.
      adPending = false;
    }
  }

  public final void setupViewPager() {
    final String[] titles = {
        getString(R.string.menu_gif_photo),
        getString(R.string.menu_gif_video),
        getString(R.string.menu_gif_screen),
        getString(R.string.menu_settings),
    };
    final Integer[] ids = {
        R.drawable.ic_menu_gif_photo, R.drawable.ic_menu_gif_video,
        R.drawable.ic_menu_gif_screen, R.drawable.ic_menu_gif_settings
    };

    binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
      // Positions 0 to 2 map to the three converter pages; every other position, here only 3,
      // falls to settings.
      @NonNull @Override public Fragment createFragment(int pos) {
        if (pos == 0) {
          return PhotoToGifFragment.newInstance();
        } else if (pos == 1) {
          return VideoToGifFragment.newInstance();
        } else if (pos == 2) {
          return RecordGifFragment.newInstance();
        } else {
          return new SettingsFragment();
        }
      }

      @Override public int getItemCount() {
        // Must match the four entries of titles and ids, which configureTab indexes by position.
        return 4;
      }
    });

    new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
      configureTab(ids, titles, tab, position);
    }).attach();
  }
}

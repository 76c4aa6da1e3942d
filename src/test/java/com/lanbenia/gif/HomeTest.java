/*
 * Drives the home screen through Robolectric and checks what it shows and logs: the four tabs and
 * the settings page, the popup ad requested once after a GIF is saved, and the Parcel round trip
 * of TrimInfo. Ad calls are checked through ShadowLog lines under the "ads" tag, either with
 * Support.logged or by counting exact matches, so each assertion reads only what the activity
 * under test wrote.
 */
package com.lanbenia.gif;

import static com.lanbenia.gif.Support.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.d.f_2;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.gif.datemode.TrimInfo;
import com.lanbenia.gif.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1, 12, 13 and 15: home tabs, the popup ad after a saved GIF, settings, TrimInfo. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  /**
   * The exact log line of one popup load; popupRequests counts matches of it, so a second load on
   * a later resume would show up as 2.
   */
  private static final String POPUP = "load popup ad_popup_result_to_homepage";

  @Test public void homeShowsFourTabsAndTheFourthShowsSettings() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(logged("ads", "banner ad_banner_homepage"));
    TabLayout tabs = activity.binding.tabLayout;
    assertEquals(4, tabs.getTabCount());
    String[] titles = {"照片", "视频", "录屏", "设置"};
    for (int i = 0; i < 4; i++) {
      // Each tab uses a custom view, so the title is read from its title_view and not from the
      // tab's own text.
      TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.title_view);
      assertEquals(titles[i], title.getText().toString());
    }
    tabs.getTabAt(3).select();
    // Selecting the tab does not settle the pager at once; idling the main looper lets the page
    // change run before the current item is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, activity.binding.viewPager.getCurrentItem());

    // The settings page: its preference, the premium row and the ad container.
    View page = activity.getSupportFragmentManager().findFragmentByTag("f3").requireView();
    // The preference list sits somewhere inside frame_settings, so it is found by a tree search
    // rather than by a fixed id.
    RecyclerView preferences = findPreferences(page.findViewById(R.id.frame_settings));
    TextView title = preferences.getChildAt(0).findViewById(android.R.id.title);
    assertEquals("GIF制作", title.getText().toString());
    TextView premium = (TextView) ((ViewGroup) page.findViewById(R.id.frame_premium))
        .getChildAt(0);
    assertEquals("高级版：未购买", premium.getText().toString());
    assertNotNull(page.findViewById(R.id.ad_container));
  }

  /**
   * Depth-first search that returns the first RecyclerView met, the view itself included, or null
   * when the subtree holds none.
   */
  private static RecyclerView findPreferences(View view) {
    if (view instanceof RecyclerView) return (RecyclerView) view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        RecyclerView found = findPreferences(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test public void aSavedGifAsksForThePopupOnceOnReturnHome() {
    ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
    f_2.l("BUS_TAG_HAS_GEN_GIF");
    shadowOf(Looper.getMainLooper()).idle();
    // The flag must be set after the looper runs and before any resume, since the resume below is
    // what acts on it.
    assertTrue(home.get().adPending);
    // One pause and resume must turn the pending flag into exactly one load and one show.
    home.pause().resume();
    assertEquals(1, popupRequests());
    assertTrue(logged("ads", "show popup ad_popup_result_to_homepage"));
    // A second resume with nothing new pending must not load again, so the count stays at 1.
    home.pause().resume();
    assertEquals(1, popupRequests());

    home.pause().stop().destroy();
    f_2.l("BUS_TAG_HAS_GEN_GIF");
    shadowOf(Looper.getMainLooper()).idle();
    // After destroy the same post must leave adPending false, so a destroyed activity never queues
    // an ad.
    assertFalse(home.get().adPending);
  }

  private static long popupRequests() {
    return ShadowLog.getLogsForTag("ads").stream().filter(l -> l.msg.equals(POPUP)).count();
  }

  @Test public void trimInfoSurvivesAParcel() {
    // Fields are written in the order the CREATOR reads them: title, uri, then start and end in
    // ms; setDataPosition(0) rewinds before reading.
    Parcel source = Parcel.obtain();
    source.writeString("clip");
    source.writeParcelable(Uri.parse("content://media/external/video/media/7"), 0);
    source.writeLong(1000);
    source.writeLong(3000);
    source.setDataPosition(0);
    TrimInfo info = TrimInfo.CREATOR.createFromParcel(source);

    // The second pass checks that writeToParcel writes the same layout back, so a field out of
    // order would break the checks below.
    Parcel parcel = Parcel.obtain();
    info.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    TrimInfo back = TrimInfo.CREATOR.createFromParcel(parcel);
    assertEquals("clip", back.title);
    assertEquals(Uri.parse("content://media/external/video/media/7"), back.uri);
    assertEquals(1000, back.startMs);
    assertEquals(3000, back.endMs);
  }
}

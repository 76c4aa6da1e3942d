package com.lanbenia.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.gif.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  @Test public void homeShowsFourTabsAndTheFourthShowsSettings() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TabLayout tabs = activity.binding.tabLayout;
    assertEquals(4, tabs.getTabCount());
    String[] titles = {"照片", "视频", "录屏", "设置"};
    for (int i = 0; i < 4; i++) {
      TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.title_view);
      assertEquals(titles[i], title.getText().toString());
    }
    tabs.getTabAt(3).select();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, activity.binding.viewPager.getCurrentItem());
    assertNotNull(activity.findViewById(R.id.frame_premium));
  }
}

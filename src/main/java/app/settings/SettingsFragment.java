/*
 * Hosts two child fragments: a preference screen built from R.xml.setting_top in frame_settings,
 * and FragmentFactory's bitmap row fragment in frame_premium. It also asks the host activity to
 * load an ad into ad_container each time the view is created.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;

import com.lanbenia.gif.R;

import common.base.BaseFragment;
import lib.ui.fragment.FragmentFactory;

public class SettingsFragment extends BaseFragment {

    public SettingsFragment() {
        super(R.layout.fragment_settings);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation, the child FragmentManager restores these fragments by itself, so adding
        // them only when there is no saved state avoids replacing the restored ones.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_settings, new SettingsPreferenceFragment())
                    .commit();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_premium, FragmentFactory.bitmapRowFragment())
                    .commit();
        }
        // This runs on every view creation, including restored ones, so the ad container is filled
        // again each time.
        getHostActivity().loadAd(view.findViewById(R.id.ad_container));
    }

    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // With a null rootKey the whole preference hierarchy is shown; a non-null key roots
            // the screen at that preference.
            setPreferencesFromResource(R.xml.setting_top, rootKey);
        }
    }
}

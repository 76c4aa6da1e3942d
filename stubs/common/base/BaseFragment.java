package common.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qixinginc.module.smartapp.app.QXActivity;

/**
 * Stand-in for the maker's base fragment: reaches the hosting activity's ads and analytics.
 */
public class BaseFragment extends Fragment {
  public BaseFragment() {
  }

  public BaseFragment(int layoutId) {
    super(layoutId);
  }

  public QXActivity getHostActivity() {
    return (QXActivity) requireActivity();
  }

  public void logEvent(String event) {
    getHostActivity().reportEvent(event);
  }

  public AdHelper getAdHelper() {
    return new AdHelper();
  }

  public class AdHelper {
    public void showBanner(String placement, ViewGroup container) {
      getHostActivity().getAdManager().showBannerAd(placement, container);
    }
  }
}

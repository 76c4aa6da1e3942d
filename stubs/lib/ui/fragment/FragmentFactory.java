package lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's fragment factory. The premium row is one row of text; with no billing
 * here it always reads as not purchased.
 */
public class FragmentFactory {
  public static Fragment bitmapRowFragment() {
    return new PremiumRowFragment();
  }

  public static class PremiumRowFragment extends Fragment {
    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
      TextView row = new TextView(inflater.getContext());
      row.setPadding(48, 32, 48, 32);
      row.setText("高级版：未购买");
      return row;
    }
  }
}

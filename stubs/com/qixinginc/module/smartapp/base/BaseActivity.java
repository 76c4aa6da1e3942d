package com.qixinginc.module.smartapp.base;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.d.p;

/**
 * Stand-in for the maker's base activity with its ad and analytics calls. A reward ad has nothing
 * to play, so the reward is granted at once; an event is only logged.
 */
public class BaseActivity extends AppCompatActivity {
  private final AdManager adManager = new AdManager();

  public AdManager getAdManager() {
    return adManager;
  }

  public void showRewardAd(String placement, RewardCallback callback) {
    p.j(AdManager.TAG, "reward " + placement);
    callback.onRewarded();
  }

  public void reportEvent(String event) {
    p.j("event", event);
  }

  public void loadAd(ViewGroup container) {
    p.j(AdManager.TAG, "load ad");
  }

  public interface RewardCallback {
    void onRewarded();
  }
}

package com.qixinginc.module.smartapp.base;

import android.view.ViewGroup;

import app.ads.base.listener.AdLoadListener;

import c.b.a.d.p;

/**
 * Stand-in for the maker's ad manager. There is no ad network: a banner adds nothing, a popup
 * always loads and its showing is only logged. Every call logs its placement.
 */
public class AdManager {
  public static final String TAG = "ads";

  public void showBannerAd(String placement, ViewGroup container) {
    p.j(TAG, "banner " + placement);
  }

  public void loadPopupAd(String placement, AdLoadListener listener) {
    p.j(TAG, "load popup " + placement);
    listener.onLoaded(true);
  }

  public void showPopupAd(String placement) {
    p.j(TAG, "show popup " + placement);
  }
}

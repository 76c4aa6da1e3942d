package app.ads.base.listener;

/** Stand-in from the maker's ad framework: told whether an ad loaded. */
public interface AdLoadListener {
  void onLoaded(boolean result);
}

package c.c.a;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Stand-in for shrunk Glide: t(activity) is Glide.with, q(model) is load. Hands on to Glide. */
public class b_2 {
  private final RequestManager manager;

  private b_2(RequestManager manager) {
    this.manager = manager;
  }

  public static b_2 t(Activity activity) {
    return new b_2(Glide.with(activity));
  }

  public j q(Object model) {
    return new j(manager.load(model));
  }
}

package c.b.a.d;

import android.app.Application;

/** Stand-in for the shrunk app helper: a() is the running Application, asked of the framework. */
public class c0 {
  public static Application a() {
    try {
      return (Application) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}

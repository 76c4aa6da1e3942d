package c.b.a.d;

import android.app.Application;

/** Stand-in for the shrunk app-info helper: a() is the app's label, the prefix of new GIFs. */
public class d_2 {
  public static String a() {
    Application app = c0.a();
    return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
  }
}

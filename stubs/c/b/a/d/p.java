package c.b.a.d;

import android.util.Log;

/** Stand-in for the shrunk log helper: j and i log at debug level, l at error level. */
public class p {
  public static void j(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void i(String msg) {
    Log.d("gif", msg);
  }

  public static void l(String tag, String msg) {
    Log.e(tag, String.valueOf(msg));
  }
}

package c.b.a.d;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the shrunk activity helper: b(cls) returns to that activity, closing those above. */
public class a_2 {
  public static void b(Class<? extends Activity> cls) {
    Intent intent = new Intent(c0.a(), cls);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    c0.a().startActivity(intent);
  }
}

package c.b.a.d;

import android.net.Uri;

import java.io.File;

/** Stand-in for the shrunk uri helper: a(file) is the file's Uri. */
public class b0 {
  public static Uri a(File file) {
    return Uri.fromFile(file);
  }
}

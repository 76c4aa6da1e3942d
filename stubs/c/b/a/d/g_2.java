package c.b.a.d;

/** Stand-in for the shrunk size helper: a(dp) is that many pixels on this display. */
public class g_2 {
  public static int a(float dp) {
    return (int) (dp * c0.a().getResources().getDisplayMetrics().density + 0.5f);
  }
}

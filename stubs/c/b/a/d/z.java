package c.b.a.d;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the shrunk thread helper: b() is the shared background executor. */
public class z {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

  public static ExecutorService b() {
    return EXECUTOR;
  }
}

package c.b.a.d;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the shrunk event bus: r registers an object, u unregisters it, and l(tag) calls,
 * on the main thread, every registered object's no-argument methods marked {@code @Bus(tag)}.
 */
public class f_2 {
  private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();

  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.METHOD)
  public @interface Bus {
    String tag();
  }

  public static void r(Object subscriber) {
    if (!SUBSCRIBERS.contains(subscriber)) {
      SUBSCRIBERS.add(subscriber);
    }
  }

  public static void u(Object subscriber) {
    SUBSCRIBERS.remove(subscriber);
  }

  public static void l(final String tag) {
    new Handler(Looper.getMainLooper()).post(() -> {
      for (Object subscriber : SUBSCRIBERS) {
        for (Method method : subscriber.getClass().getMethods()) {
          Bus bus = method.getAnnotation(Bus.class);
          if (bus != null && bus.tag().equals(tag)) {
            try {
              method.invoke(subscriber);
            } catch (ReflectiveOperationException e) {
              throw new IllegalStateException(e);
            }
          }
        }
      }
    });
  }
}

/*
 * Robolectric entry point that starts the app's launcher activity and lets the main looper drain.
 * It then prints every visible, non-empty text in the view tree and saves a PNG of the decor view.
 * It runs as a JUnit test so that the build's test runner can host it.
 */
package com.lanbenia.gif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: launches the app in Robolectric as a phone's launcher would, prints the
 * texts on screen and writes target/screen.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
  @Test public void launch() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Returns null when the manifest declares no launcher activity, and getComponent then throws.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup drives the activity through create, start, resume and becoming visible.
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    // Runs the work posted to the main looper during startup, so the screen is settled before it
    // is read.
    shadowOf(Looper.getMainLooper()).idle();
    View root = activity.getWindow().getDecorView();
    System.out.println("Started " + cls.getName());
    printTexts(root);
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    // The path is relative to the working directory, and the target folder must already exist.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen written to target/screen.png");
  }

  private static void printTexts(View view) {
    // A hidden or gone view is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}

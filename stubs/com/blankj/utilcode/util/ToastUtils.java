package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import c.b.a.d.c0;

/** Stand-in for the shrunk toast helper: r(text) shows a short toast, from any thread. */
public class ToastUtils {
  public static void r(final CharSequence text) {
    new Handler(Looper.getMainLooper())
        .post(() -> Toast.makeText(c0.a(), text, Toast.LENGTH_SHORT).show());
  }
}

package com.lchad.gifflen;

import android.graphics.Bitmap;

import app.model.ResultCallback;

import c.b.a.d.p;

import com.squareup.gifencoder.ColorQuantizer;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;
import com.squareup.gifencoder.NearestColorDitherer;
import com.squareup.gifencoder.UniformQuantizer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native Gifflen encoder, which can't load on this JVM host; hands on to
 * com.squareup:gifencoder. Writes a looping GIF: every frame scaled to the given size, a palette
 * of at most {@code color} colours whenever the encoder quantises, {@code delay} ms a frame;
 * quality 100 quantises by median cut, lower qualities on a uniform grid.
 */
public class Gifflen {
  private final int color;
  private final int delay;
  private final int quality;
  private final OnEncodeFinishListener listener;

  private Gifflen(Builder builder) {
    color = builder.color;
    delay = builder.delay;
    quality = builder.quality;
    listener = builder.listener;
  }

  public void encode(String path, int width, int height, Bitmap[] frames,
                     ResultCallback<Float> progress) {
    ColorQuantizer quantizer = quality >= 100 ? MedianCutQuantizer.INSTANCE
        : UniformQuantizer.INSTANCE;
    ImageOptions options = new ImageOptions()
        .setDelay(delay, TimeUnit.MILLISECONDS)
        .setDitherer(NearestColorDitherer.INSTANCE)
        .setColorQuantizer((colors, max) -> quantizer.quantize(colors, Math.min(max, color)));
    int[] pixels = new int[width * height];
    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
      GifEncoder encoder = new GifEncoder(out, width, height, 0);
      for (int i = 0; i < frames.length; i++) {
        Bitmap frame = Bitmap.createScaledBitmap(frames[i], width, height, true);
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        encoder.addImage(pixels, width, options);
        if (progress != null) {
          progress.onResult((i + 1f) / frames.length);
        }
      }
      encoder.finishEncoding();
    } catch (IOException e) {
      p.l("gifflen", e.getMessage());
      return;
    }
    if (listener != null) {
      listener.onEncodeFinish(path);
    }
  }

  public interface OnEncodeFinishListener {
    void onEncodeFinish(String path);
  }

  public static class Builder {
    private int color = 256;
    private int delay = 100;
    private int quality = 100;
    private OnEncodeFinishListener listener;

    public Builder color(int color) {
      this.color = color;
      return this;
    }

    public Builder delay(int delay) {
      this.delay = delay;
      return this;
    }

    public Builder quality(int quality) {
      this.quality = quality;
      return this;
    }

    public Builder listener(OnEncodeFinishListener listener) {
      this.listener = listener;
      return this;
    }

    public Gifflen build() {
      return new Gifflen(this);
    }
  }
}

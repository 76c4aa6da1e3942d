package c.c.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/** Stand-in for shrunk Glide's request: R(size) is override, t0(view) is into. */
public class j {
  private RequestBuilder<Drawable> request;

  j(RequestBuilder<Drawable> request) {
    this.request = request;
  }

  public j R(int size) {
    request = request.override(size);
    return this;
  }

  public void t0(ImageView view) {
    request.into(view);
  }
}

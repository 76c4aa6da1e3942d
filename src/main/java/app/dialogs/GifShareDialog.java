package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.picker.MediaHelper;
import app.ui.binding.GifDialogBinding;

import c.b.a.d.a_2;
import c.b.a.d.p;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.gif.R;
import com.lanbenia.gif.main.MainActivity;

public class GifShareDialog extends Dialog implements View.OnClickListener {

    public final GifDialogBinding binding;
    public Uri gifUri;

    public GifShareDialog(@NonNull Activity activity) {
        super(activity, R.style.Gif_Dialog_Style);
        binding = GifDialogBinding.inflate(activity.getLayoutInflater());

        setContentView(binding.getRoot());
        bindClicks();
        // Back cancels the dialog, but touching outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public final void bindClicks() {
        binding.secondButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
    }

    public void setGif(Uri image) {
        try {
            // The uri is stored before the image loads, so it is kept for sharing even if
            // setImageURI throws.
            gifUri = image;
            binding.gifImage.setImageURI(image);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.r("GIF 错误，请重试");
        }
    }

    public final void shareGif() {
        if (gifUri == null) return;

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            p.j("preview", gifUri.toString());
            shareIntent.putExtra(Intent.EXTRA_STREAM, gifUri);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent chooser = Intent.createChooser(shareIntent, "请选择分享方式");
            // If starting the chooser fails, the exception is caught and a toast is shown, and the
            // dialog stays open.
            getContext().startActivity(chooser);
        } catch (Exception e) {
            ToastUtils.r("分享失败，请稍后再试");
            p.l("share", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped, so a double tap can't open two choosers.
        if (MediaHelper.isFastClick()) return;

        if (view.equals(binding.firstButton)) {
            a_2.b(MainActivity.class);
            MediaHelper.dismissDialog(this);
        } else if (view.equals(binding.secondButton)) {
            shareGif();
        }
    }
}

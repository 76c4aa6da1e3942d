/*
 * Plays the bitmaps of an ImageState as a looping animation in binding.image, inside a full-width
 * dialog that can't be cancelled. One button just dismisses. The other stops playback, dismisses
 * and reports an empty string to the callback. Playback is a Runnable that reposts itself on
 * MediaHelper's main handler. setFrameSource must run before show, because startPlayback and
 * resumePlayback do nothing while frameRunnable is null. frameIndex is state shared by every
 * method here: -1 stops the loop, and 0 restarts it from the first frame.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.picker.MediaHelper;
import app.ui.binding.ImageButtonsBinding;
import app.model.ImageState;
import app.model.ResultCallback;

import com.luck.picture.lib.entity.LocalMedia;
import com.lanbenia.gif.R;

import java.util.List;

public class GifPreviewDialog extends Dialog implements View.OnClickListener {

    public final ImageButtonsBinding binding;
    public final ResultCallback<Object> callback;
    public final List<LocalMedia> media;
    public ImageState frameSource;
    public Runnable frameRunnable;
    public int frameIndex;

    public GifPreviewDialog(@NonNull Activity activity,
                            List<LocalMedia> items,
                            ResultCallback<Object> callback) {
        super(activity, R.style.Gif_Dialog_Style);
        binding = ImageButtonsBinding.inflate(activity.getLayoutInflater());
        this.callback = callback;

        setContentView(binding.getRoot());
        media = items;
        bindClicks();
        // With both flags off, the back key and outside touches do nothing, so the two buttons are
        // the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public final void bindClicks() {
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);

        // However the dialog is dismissed, this stops the queued frames and blanks the image, so
        // no frame keeps posting after the dialog is gone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearFrame();
            }
        });
    }

    public void resumePlayback() {
        // It does nothing while the dialog is hidden. It doesn't reset frameIndex, so playback
        // goes on from the frame where pausePlayback stopped it.
        if (!isShowing()) return;
        if (frameRunnable != null) {
            MediaHelper.getMainHandler().post(frameRunnable);
        }
    }

    public final void startPlayback() {
        // Resetting to 0 also clears the -1 that clearFrame leaves behind, so showing the dialog
        // again after a dismiss plays from the first frame.
        frameIndex = 0;
        if (frameRunnable != null) {
            MediaHelper.getMainHandler().post(frameRunnable);
        }
    }

    public void pausePlayback() {
        if (frameRunnable != null) {
            MediaHelper.getMainHandler().removeCallbacks(frameRunnable);
        }
    }

    public void setFrameSource(ImageState state) {
        frameSource = state;
        if (frameRunnable != null) {
            // Pending posts of the previous runnable are removed first; otherwise the old loop
            // would keep running alongside the new one.
            MediaHelper.getMainHandler().removeCallbacks(frameRunnable);
        }
        frameIndex = 0;
        // Shows the frames one after another, looping, until the index is reset to -1
        frameRunnable = new Runnable() {
            @Override
            public void run() {
                if (frameIndex == -1) return;
                List<Bitmap> bitmaps = state.getBitmaps();
                // Taking the index modulo the list size makes the frames loop; with 4 bitmaps,
                // frameIndex 5 shows bitmap 1.
                int index = frameIndex % bitmaps.size();
                Bitmap bitmap = bitmaps.get(index);
                binding.image.setImageBitmap(bitmap);
                // Waits state.delay milliseconds before the next frame.
                MediaHelper.getMainHandler().postDelayed(this, state.delay);
                // The increment comes after postDelayed, but the delayed run happens later on the
                // same handler, so it sees the new index.
                frameIndex++;
            }
        };
    }

    public final void clearFrame() {
        if (frameRunnable != null) {
            MediaHelper.getMainHandler().removeCallbacks(frameRunnable);
        }
        // Setting -1 makes any run that is already queued return at once without drawing.
        frameIndex = -1;
        binding.image.setImageBitmap(null);
    }

    @Override
    public void onClick(View view) {
        if (MediaHelper.isFastClick()) return;

        if (view.equals(binding.firstButton)) {
            MediaHelper.dismissDialog(this);
        } else if (view.equals(binding.secondButton)) {
            // clearFrame also runs from the dismiss listener; calling it twice only removes
            // callbacks and clears the image again.
            clearFrame();
            MediaHelper.dismissDialog(this);
            if (callback != null) {
                callback.onResult("");
            }
        }
    }

    @Override
    public void show() {
        // startPlayback posts the first frame before super.show, so the frame is drawn once the
        // dialog is up.
        startPlayback();
        super.show();
    }
}

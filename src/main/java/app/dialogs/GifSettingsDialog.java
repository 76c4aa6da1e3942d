/*
 * Settings dialog for turning a time range of a source into a GIF. The user picks a frame count,
 * an output width and standard or high quality, and the confirm button passes all of this, plus
 * the range and a path, to OnGifConfirmListener. Callers feed it through two update overloads:
 * (size, ratio) sets the width limit and aspect ratio, and (uri, start, end) sets the source and
 * range. Each overload refreshes its own seek bar, and the seek bar listeners write frameCount and
 * outputSize, which onClick reads. High quality is only applied through the callback that the
 * activity's showRewardAd receives.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import app.picker.MediaHelper;
import app.ui.binding.SeekBarOptionsBinding;

import c.b.a.d.p;

import com.qixinginc.module.smartapp.app.QXActivity;

public class GifSettingsDialog extends Dialog implements View.OnClickListener {

    public final SeekBarOptionsBinding binding;
    public final OnGifConfirmListener listener;
    public final QXActivity activity;
    public long startTime;
    public long endTime;
    public Uri sourceUri;
    public String outputPath;
    public int maxFrameCount;
    public int maxSize;
    public float ratio;
    /**
     * 128 colours is the standard-quality value, reset to that again in bindListeners.
     */
    public int colors = 128;
    /**
     * quality and colors always change together: 50 and 128 for standard, 100 and 256 for high.
     */
    public int quality;
    public Point outputSize;
    public int frameCount;

    public GifSettingsDialog(@NonNull QXActivity activity, OnGifConfirmListener listener) {
        super(activity);
        binding = SeekBarOptionsBinding.inflate(activity.getLayoutInflater());
        this.activity = activity;
        this.listener = listener;

        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindListeners();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void refreshFrameCount() {
        // One step per 100 ms of the selected range, at least 10
        maxFrameCount = (int) ((endTime - startTime) / 100);
        // A range of 3500 ms gives 35 steps; 800 ms gives 8, which is raised to 10, and so is a
        // range whose end comes before its start.
        if (maxFrameCount < 10) {
            maxFrameCount = 10;
        }
        binding.firstSeekBar.setMax(maxFrameCount);
        // Because max is at least 10, this progress always fits, and it fires the frame listener
        // so frameCount becomes 10.
        binding.firstSeekBar.setProgress(10);
        int defFrameSize = MediaHelper.calcPreviewTargetSize(10, ratio, maxSize);
        // The width bar is then moved to the size MediaHelper gives for 10 frames, which replaces
        // the full width that refreshMaxSize set.
        binding.secondSeekBar.setProgress(defFrameSize);
    }

    public final void refreshMaxSize() {
        // Raising maxSize to at least MIN_WIDTH keeps the bar's max from falling below the min
        // that is set on Android O and later.
        if (maxSize <= MediaHelper.MIN_WIDTH) {
            maxSize = MediaHelper.MIN_WIDTH;
        }
        binding.secondSeekBar.setMax(maxSize);
        binding.secondSeekBar.setProgress(maxSize);
    }

    public final void bindListeners() {
        quality = 50;
        colors = 128;
        // outputSize must exist before the refresh calls at the end of this method, because their
        // setProgress calls fire the width listener, which writes into it.
        outputSize = new Point();

        binding.firstButton.setOnClickListener(this);
        binding.image.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);

        binding.firstRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p.i("qualitySh");
                quality = 50;
                colors = 128;
                binding.firstRadio.setChecked(true);
                binding.secondRadio.setChecked(false);
            }
        });
        binding.secondRadio.setOnClickListener(new View.OnClickListener() {
            private void applyHighQuality() {
                quality = 100;
                colors = 256;
                binding.secondRadio.setChecked(true);
                binding.firstRadio.setChecked(false);
            }

            @Override
            public void onClick(View view) {
                // High quality is only applied once the activity's callback runs
                binding.secondRadio.setChecked(false);
                // If the activity is gone, the click leaves the radio unchecked and keeps the
                // standard settings.
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;
                String name = "ad_reward_high_definition_gif";
                // applyHighQuality is handed over as the callback, so 100 and 256 are set, and the
                // radio checked, only when showRewardAd runs it.
                activity.showRewardAd(name, this::applyHighQuality);
            }
        });

        binding.secondSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The width is rounded down to a multiple of 10 and the height follows
                        // from the ratio: progress 725 gives 720, and a ratio of 1.5 gives
                        // 720*480.
                        int targetWidth = progress / 10 * 10;
                        int targetHeight = (int) (targetWidth / ratio);

                        binding.label5.setText(targetWidth + "*" + targetHeight);
                        outputSize.set(targetWidth, targetHeight);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );

        // SeekBar.setMin exists only from API 26; below that both bars start at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.secondSeekBar.setMin(MediaHelper.MIN_WIDTH);
            binding.firstSeekBar.setMin(2);
        }
        binding.firstSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Values below 2 are ignored; frameCount keeps its last value of 2 or more.
                        if (progress < 2) return;
                        frameCount = progress;
                        binding.label4.setText(progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );

        // Runs after the listeners are attached, so the initial progress values fill
        // frameCount, outputSize and the labels.
        refreshMaxSize();
        refreshFrameCount();
    }

    @Override
    public void onClick(View view) {
        if (MediaHelper.isFastClick()) return;
        // Tapping the image closes the dialog the same way as the first button.
        if (view.equals(binding.firstButton) || view.equals(binding.image)) {
            MediaHelper.dismissDialog(this);
        } else if (view.equals(binding.secondButton)) {
            // Without an explicit output path, the current source uri string is used.
            String path = outputPath;
            if (TextUtils.isEmpty(path) && sourceUri != null) {
                path = sourceUri.toString();
            }
            if (listener != null) {
                listener.onConfirm(
                        quality,
                        colors,
                        outputSize,
                        frameCount,
                        path,
                        startTime,
                        endTime
                );
            }
        }
    }

    public void update(int size, float ratio) {
        this.maxSize = size;
        this.ratio = ratio;
        // Setting the progress to maxSize fires the width listener with the new ratio; the width
        // bar stays there until update(uri, start, end) resets it to the preview size.
        refreshMaxSize();
    }

    public void update(Uri uri, long start, long end) {
        this.sourceUri = uri;
        this.startTime = start;
        this.endTime = end;
        // refreshFrameCount resets the frame bar to 10 and moves the width bar, so any choice the
        // user has made is lost on each call.
        refreshFrameCount();
    }

    public interface OnGifConfirmListener {

        void onConfirm(int quality, int colors, Point size, int frameCount, String path, long start, long end);
    }
}

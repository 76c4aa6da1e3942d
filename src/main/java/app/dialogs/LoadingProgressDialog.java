/*
 * Full-width progress dialog that can't be cancelled. It shows one of two progress views, chosen
 * once at construction: secondProgress when determinate and firstProgress otherwise. setProgress
 * always writes to secondProgress, so the values callers send are only visible in determinate
 * mode.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.ui.binding.ProgressBinding;

public class LoadingProgressDialog extends Dialog {

    public final ProgressBinding binding;
    public final boolean determinate;

    public LoadingProgressDialog(@NonNull Activity activity, boolean determinate) {
        super(activity);
        binding = ProgressBinding.inflate(activity.getLayoutInflater());

        setContentView(binding.getRoot());
        // determinate must be set before updateVisibility, which reads it.
        this.determinate = determinate;
        updateVisibility();

        // Neither the back key nor an outside touch closes the dialog, so the caller must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public final void updateVisibility() {
        binding.firstProgress.setVisibility(determinate ? View.GONE : View.VISIBLE);
        binding.secondProgress.setVisibility(determinate ? View.VISIBLE : View.GONE);
    }

    /**
     * Only secondProgress is updated, and updateVisibility shows it only when determinate is
     * true.
     */
    public void setProgress(int progress) {
        binding.secondProgress.setProgress(progress);
    }
}

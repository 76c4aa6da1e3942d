/*
 * A dialog that collects a width and a height as whole numbers and hands them to
 * OnSizeConfirmListener. setRatioText fills the two inputs with a pair reduced by its greatest
 * common divisor, so 1920 by 1080 shows as 16 and 9. The button parses both inputs and, when both
 * hold integers, passes them to the listener and dismisses. The icon dismisses without calling the
 * listener. Width lives in secondInput and height in firstInput, both when filling and when
 * reading.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.picker.MediaHelper;
import app.ui.binding.InputFormBinding;

import c.b.a.d.g_2;

public class AspectRatioDialog extends Dialog implements View.OnClickListener {

    public final InputFormBinding binding;
    public final OnSizeConfirmListener listener;

    public AspectRatioDialog(@NonNull Activity activity,
                             OnSizeConfirmListener listener) {
        super(activity);
        binding = InputFormBinding.inflate(activity.getLayoutInflater());
        this.listener = listener;

        setContentView(binding.getRoot());
        bindClicks();

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Only the width of the window attributes is set here, from g_2.a(298.0F); the height is
        // left as it is.
        attrs.width = g_2.a(298.0F);
    }

    // Greatest common divisor, used to reduce the ratio
    public static float gcd(float a, float b) {
        // Euclid's algorithm on floats: gcd(1920, 1080) steps through (1080, 840), (840, 240),
        // (240, 120) and (120, 0), and returns 120.
        return (b != 0) ? gcd(b, a % b) : a;
    }

    public final void bindClicks() {
        binding.button.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
    }

    public void setRatioText(float width, float height) {
        float gcd = gcd(width, height);
        int xGcd, yGcd;
        // gcd(0, 0) is 0, so this guard keeps the division from running with a zero divisor; in
        // that case the raw values are truncated to int and shown as they are.
        if (gcd > 0) {
            xGcd = (int) (width / gcd);
            yGcd = (int) (height / gcd);
        } else {
            xGcd = (int) width;
            yGcd = (int) height;
        }
        // The reduced width goes to secondInput and the height to firstInput, which matches the
        // order onClick reads them back in.
        binding.secondInput.setText(xGcd + "");
        binding.firstInput.setText(yGcd + "");
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.icon)) {
            MediaHelper.dismissDialog(this);
        } else if (view.equals(binding.button)) {
            Editable widthEdit = binding.secondInput.getText();
            Editable heightEdit = binding.firstInput.getText();
            // If either field is empty, nothing happens and the dialog stays open.
            if (!TextUtils.isEmpty(widthEdit) && !TextUtils.isEmpty(heightEdit)) {
                int width, height;
                try {
                    width = Integer.parseInt(widthEdit.toString());
                    height = Integer.parseInt(heightEdit.toString());
                } catch (Exception e) {
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(width, height);
                }
                MediaHelper.dismissDialog(this);
            }
        }
    }

    public interface OnSizeConfirmListener {

        void onConfirm(int width, int height);
    }
}

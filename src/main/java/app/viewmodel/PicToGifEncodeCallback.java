/*
 * Maps the GIF encoder's fractional progress onto the upper half of a 0–100 scale and forwards it
 * to a GifCallback. For example, p = 0.4 gives 50 + 20 = 70. A null callback makes it a no-op.
 */
package app.viewmodel;

import app.model.ResultCallback;

public class PicToGifEncodeCallback extends ResultCallback<Float> {

    private final PicToGifViewModel viewModel;
    private final VideoToGifViewModel.GifCallback callback;

    public PicToGifEncodeCallback(PicToGifViewModel viewModel, VideoToGifViewModel.GifCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    // Encoding fills the second half of the progress
    @Override
    public void onResult(Float p) {
        if(callback != null) {
            callback.onProgress(50 + (int) (p * 50));
        }
    }
}

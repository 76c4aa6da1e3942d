/*
 * Scales image-decoding progress from 0–1 to 0–50 for a GifCallback, pairing with
 * PicToGifEncodeCallback's 50–100. For example, 3 of 4 images gives 0.75 * 50 = 37.5, truncated to
 * 37.
 */
package app.viewmodel;

import app.model.ResultCallback;

public class PicToGifProgressCallback extends ResultCallback<Float> {

    private final PicToGifViewModel viewModel;
    private final VideoToGifViewModel.GifCallback callback;

    public PicToGifProgressCallback(PicToGifViewModel viewModel, VideoToGifViewModel.GifCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    // Decoding fills the first half of the progress
    @Override
    public void onResult(Float p) {
        if(callback != null) {
            callback.onProgress((int) (p * 50));
        }
    }
}

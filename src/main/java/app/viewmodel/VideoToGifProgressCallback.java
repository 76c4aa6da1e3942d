/*
 * Turns FrameExtractor's progress into 0–50 for the GifCallback, so extraction and encoding
 * together fill 0–100. For example, p = 0.5 gives (int) 25.0 = 25. A null callback is ignored.
 */
package app.viewmodel;

import app.model.ResultCallback;

public class VideoToGifProgressCallback extends ResultCallback<Float> {

    private final VideoToGifViewModel viewModel;
    private final VideoToGifViewModel.GifCallback callback;

    public VideoToGifProgressCallback(VideoToGifViewModel viewModel,
                                      VideoToGifViewModel.GifCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    // Frame extraction fills the first half of the progress
    @Override
    public void onResult(Float p) {
        if(callback != null) {
            callback.onProgress((int) (p * 50));
        }
    }
}

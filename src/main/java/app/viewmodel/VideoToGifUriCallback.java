/*
 * Last step of a video conversion: forwards the gallery Uri from saveGifToGallery to
 * GifCallback.onResult, after onStart and the progress updates. A null callback drops it.
 */
package app.viewmodel;

import android.net.Uri;

import app.model.ResultCallback;

public class VideoToGifUriCallback extends ResultCallback<Uri> {

    private final VideoToGifViewModel viewModel;
    private final VideoToGifViewModel.GifCallback callback;

    public VideoToGifUriCallback(VideoToGifViewModel viewModel,
                                 VideoToGifViewModel.GifCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onResult(Uri newImageUri) {
        if(callback != null) {
            callback.onResult(newImageUri);
        }
    }
}

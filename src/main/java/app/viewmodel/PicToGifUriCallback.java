/*
 * Passes the gallery Uri of a saved photo GIF to the GifCallback's onResult, after the onStart and
 * progress calls. Nothing happens when the callback is null.
 */
package app.viewmodel;

import android.net.Uri;

import app.model.ResultCallback;

public class PicToGifUriCallback extends ResultCallback<Uri> {

    private final PicToGifViewModel viewModel;
    private final VideoToGifViewModel.GifCallback callback;

    public PicToGifUriCallback(PicToGifViewModel viewModel, VideoToGifViewModel.GifCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onResult(Uri finalNewUri) {
        if(callback != null) {
            callback.onResult(finalNewUri);
        }
    }
}

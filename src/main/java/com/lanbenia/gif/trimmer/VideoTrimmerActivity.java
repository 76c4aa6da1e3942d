/*
 * Hosts a screen where the user trims a video and turns the chosen range into a GIF. Callers
 * launch it with call, which packs path, width, ratio and source into extras. initContentView
 * reads those extras back, gives the URI to the trimmer view and builds the view model. The view
 * model's callback drives a progress dialog, then a share dialog. Range changes reach the view
 * model through the trimmer listener methods.
 */
package com.lanbenia.gif.trimmer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.picker.MediaHelper;
import app.dialogs.GifShareDialog;
import app.dialogs.LoadingProgressDialog;
import app.listener.TrimVideoListener;
import app.ui.binding.VideoTrimmerBinding;
import app.viewmodel.VideoToGifViewModel;

import c.b.a.d.f_2;
import c.b.a.d.p;

import com.blankj.utilcode.util.ToastUtils;

public class VideoTrimmerActivity extends BaseActivity implements TrimVideoListener {

    public VideoToGifViewModel gifViewModel;
    public VideoTrimmerBinding binding;

    /**
     * An empty or null path returns without launching. The keys written here are the ones
     * initContentView reads, so the two must change together. The result comes back to the
     * fragment under request code 1003.
     */
    public static void call(Fragment fragment, String path, int width, float ratio, int videoFrom) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("video-file-path", path);
        bundle.putInt("video-width", width);
        bundle.putFloat("video-rate", ratio);
        bundle.putInt("video-from", videoFrom);
        Intent trimIntent = new Intent(fragment.getContext(), VideoTrimmerActivity.class);
        trimIntent.putExtras(bundle);
        fragment.startActivityForResult(trimIntent, 1003);
    }

    @Override
    public void attachBaseContext(final Context base) {
        // Audio service lookups go to the application context instead of this activity.
        super.attachBaseContext(new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void initContentView() {
        binding = VideoTrimmerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extraBundle = getIntent().getExtras();
        // Without extras, generateGif never runs, so gifViewModel stays null and no URI reaches
        // the trimmer.
        if (extraBundle != null) {
            final String videoPath = extraBundle.getString("video-file-path");
            binding.trimmer.setOnTrimVideoListener(this);
            Uri uri = Uri.parse(videoPath);
            binding.trimmer.setVideoUri(uri);
            final int width = extraBundle.getInt("video-width");
            final float ratio = extraBundle.getFloat("video-rate");
            // Kept in a field because onResult reads it later to pick which event to report.
            videoFrom = extraBundle.getInt("video-from");
            generateGif(width, ratio);
        }

        getAdManager().showBannerAd("ad_banner_cut_video", binding.container);
    }

    @Override
    public void onTrimVideo(Uri videoUri, long startMs, long endMs) {
        // Start and end arrive in milliseconds and are handed on unchanged.
        gifViewModel.updateTrimRange(videoUri, startMs, endMs);
    }

    @Override
    public void onTrimPrepared() {
    }

    /**
     * The body is empty and super is not called, so the back key does nothing; onCancel is the
     * path that closes the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCancel() {
        binding.trimmer.release();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        p.j("video_view", "VideoTrimmerActivity--onDestroy");
        binding.trimmer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.trimmer.pause();
        binding.trimmer.setRestoreState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void dismissProgress() {
        MediaHelper.dismissDialog(progressDialog);
    }

    public final void generateGif(int width, float ratio) {
        // ViewModelProvider(this) returns the same instance for this activity while it lives.
        gifViewModel = new ViewModelProvider(this).get(VideoToGifViewModel.class);
        gifViewModel.initSettingsDialog(this, width, ratio, new VideoToGifViewModel.GifCallback() {
            @Override
            public void onStart() {
                showProgress(0);
            }

            @Override
            public void onProgress(int progress) {
                showProgress(progress);
            }

            @Override
            public void onResult(Uri uri) {
                // A null URI skips only the toast. Progress is still dismissed, the share dialog
                // still opens with that null, and an event is still reported.
                if (uri != null) {
                    ToastUtils.r("GIF 已保存至相册");
                }
                dismissProgress();
                showShareDialog(uri);
                // Only the value 2 selects the record event. Any other value, including the
                // default 0 when no extras set it, reports the video event.
                if (videoFrom == 2) {
                    reportEvent("um_event_save_gif_from_record");
                } else {
                    reportEvent("um_event_save_gif_from_video");
                }
                f_2.l("BUS_TAG_HAS_GEN_GIF");
            }
        });
    }

    public GifShareDialog shareDialog;
    public LoadingProgressDialog progressDialog;
    public int videoFrom;

    public final void showProgress(final int progress) {
        // Created once on first use and reused for every later progress update.
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(this, true);
        }
        // Posting to the trimmer view runs the update and the show on the main thread, whichever
        // thread the view model calls back on.
        binding.trimmer.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progress);
                MediaHelper.showDialog(progressDialog);
            }
        });
    }

    public final void showShareDialog(Uri gifUri) {
        // Built lazily and reused, with the GIF replaced on each result.
        if (shareDialog == null) {
            shareDialog = new GifShareDialog(this);
        }
        shareDialog.setGif(gifUri);
        MediaHelper.showDialog(shareDialog);
    }

}

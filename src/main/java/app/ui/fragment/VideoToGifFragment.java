/*
 * Home-screen card that picks one existing video from the gallery and sends it to the trimmer.
 * After the tap is logged and MediaHelper calls back, PictureSelector opens in single-selection
 * video mode. Video preview is on, Glide is the image engine and the camera entry is hidden. The
 * first picked item goes to the activity-scoped VideoToGifViewModel.openTrimmer with source 1. It
 * mirrors RecordGifFragment and differs only in the selector setup, the logged event and the
 * source value.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.image.loader.GlideImageEngine;
import app.model.ResultCallback;
import app.picker.MediaHelper;
import app.ui.binding.ListItemAltCardBinding;
import app.viewmodel.VideoToGifViewModel;

import common.base.BaseFragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class VideoToGifFragment extends BaseFragment {

    public ListItemAltCardBinding mBinding;
    /**
     * Must be set before initClick's callbacks fire, because they call openTrimmer on it.
     */
    public VideoToGifViewModel mViewModel;

    public static VideoToGifFragment newInstance() {
        return new VideoToGifFragment();
    }

    public final void initClick() {
        mBinding.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("um_event_video_to_gif");
                MediaHelper.requestPermissionsAndCallback(getActivity(), new ResultCallback<Object>() {
                    @Override
                    public void onResult(Object data) {
                        // Single selection limits the pick to one video, and isPreviewVideo lets
                        // the user play it before confirming.
                        PictureSelector.create(getActivity())
                                .openGallery(SelectMimeType.ofVideo())
                                .setCameraVideoFormat(".mp4")
                                .isDisplayCamera(false)
                                .setRecordVideoMaxSecond(15)
                                .isPreviewVideo(true)
                                .setSelectionMode(SelectModeConfig.SINGLE)
                                .setImageEngine(GlideImageEngine.getInstance())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // With single selection one item is expected, so index 0 is read.
                                LocalMedia media = result.get(0);
                                // Source 1 marks a gallery pick; RecordGifFragment passes 2
                                // for a recording.
                                mViewModel.openTrimmer(VideoToGifFragment.this, media, 1);
                            }

                            // Backing out of the gallery starts nothing.
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = ListItemAltCardBinding.inflate(getLayoutInflater());
        // Activity scope gives both video cards the same VideoToGifViewModel, so its
        // settingsDialog and retriever are created once and reused.
        mViewModel = new ViewModelProvider(getActivity()).get(VideoToGifViewModel.class);
        initClick();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdHelper().showBanner("ad_banner_homepage", mBinding.frame);
    }
}

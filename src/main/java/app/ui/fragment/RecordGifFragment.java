/*
 * Home-screen card that records a short video with the camera and sends it to the trimmer. A tap
 * logs an event and asks MediaHelper for permissions. Its callback opens PictureSelector's camera
 * in video mode. The first recorded LocalMedia goes to the activity-scoped
 * VideoToGifViewModel.openTrimmer with source 2. The view model is fetched in onCreateView before
 * initClick, because the nested callbacks read mViewModel when they fire.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.model.ResultCallback;
import app.picker.MediaHelper;
import app.ui.binding.ListItemCardBinding;
import app.viewmodel.VideoToGifViewModel;

import common.base.BaseFragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class RecordGifFragment extends BaseFragment {

    public ListItemCardBinding mBinding;
    /**
     * Read only inside the camera result callback, so it must be assigned before any tap can reach
     * that callback.
     */
    public VideoToGifViewModel mViewModel;

    public static RecordGifFragment newInstance() {
        return new RecordGifFragment();
    }

    public final void initClick() {
        mBinding.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("um_event_record_gif");
                MediaHelper.requestPermissionsAndCallback(getActivity(), new ResultCallback<Object>() {
                    @Override
                    public void onResult(Object data) {
                        // Runs when MediaHelper calls back; the selector records .mp4 clips held
                        // between 1 and 15 seconds.
                        PictureSelector.create(getActivity())
                                .openCamera(SelectMimeType.ofVideo())
                                .setCameraVideoFormat(".mp4")
                                .setRecordVideoMinSecond(1)
                                .setRecordVideoMaxSecond(15)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the first returned item is used, since openTrimmer takes a
                                // single video.
                                LocalMedia media = result.get(0);
                                // Source 2 marks a camera recording; VideoToGifFragment
                                // passes 1 for a gallery pick.
                                mViewModel.openTrimmer(RecordGifFragment.this, media, 2);
                            }

                            // Dismissing the camera starts nothing, and the card stays ready for
                            // another tap.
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
        mBinding = ListItemCardBinding.inflate(getLayoutInflater());
        // Scoped to the activity, so this fragment and VideoToGifFragment share one instance and
        // its settings dialog.
        mViewModel = new ViewModelProvider(getActivity()).get(VideoToGifViewModel.class);
        initClick();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, once mBinding from onCreateView exists; here the
        // banner goes into the binding's frame view.
        getAdHelper().showBanner("ad_banner_homepage", mBinding.frame);
    }
}

/*
 * Home-screen card that starts the photo-to-GIF flow. A tap logs an event, then asks MediaHelper
 * to check permissions and open a picker. The picked LocalMedia list is passed unchanged to
 * PicOrderActivity. onCreateView must inflate the binding before initClick attaches the listener.
 * onViewCreated then puts a banner into the binding's container.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.picker.MediaHelper;
import app.ui.binding.CardItemBinding;

import common.base.BaseFragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanbenia.gif.main.PicOrderActivity;

import java.util.ArrayList;

public class PhotoToGifFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; initClick and onViewCreated both read it, so neither may run
     * before the view is inflated.
     */
    public CardItemBinding mBinding;

    public static PhotoToGifFragment newInstance() {
        return new PhotoToGifFragment();
    }

    public final void initClick() {
        mBinding.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("um_event_photo_to_gif");
                MediaHelper.checkPermissionsAndOpen(getActivity(), new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The whole picked list goes to the next screen under EXTRA_PIC_LIST, the
                        // key that PicOrderActivity declares.
                        Intent intent = new Intent(getContext(), PicOrderActivity.class);
                        intent.putParcelableArrayListExtra(PicOrderActivity.EXTRA_PIC_LIST, result);
                        startActivity(intent);
                    }

                    // Cancelling the picker starts nothing; only the event logged on the tap
                    // remains.
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater rather than the passed one, and not attached
        // to container; the root is returned for the fragment to host.
        mBinding = CardItemBinding.inflate(getLayoutInflater());
        initClick();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdHelper().showBanner("ad_banner_homepage", mBinding.container);
    }
}

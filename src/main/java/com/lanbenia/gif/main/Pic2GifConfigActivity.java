/*
 * Collects GIF settings for an ordered list of images and runs the preview or the save through
 * PicToGifViewModel. initMediaSize derives the largest width and height from the images, sets the
 * aspect ratio and the size seek bar, and runs before initListeners so its radio check fires no
 * listener. Size, frame delay, background color, quality and color count live in fields that the
 * seek bars, radio buttons, color list and size dialog rewrite. Preview and save pass those fields
 * to the view model and report progress through one lazily made progress dialog.
 */
package com.lanbenia.gif.main;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.MediaHelper;
import app.ui.binding.PickerOptionsBinding;
import app.model.ImageState;
import app.model.ResultCallback;
import app.settings.colors.ColorPickerAdapter;
import app.dialogs.AspectRatioDialog;
import app.dialogs.GifPreviewDialog;
import app.dialogs.GifShareDialog;
import app.dialogs.LoadingProgressDialog;
import app.viewmodel.PicToGifViewModel;
import app.viewmodel.VideoToGifViewModel;

import c.b.a.d.f_2;
import c.b.a.d.g_2;
import c.b.a.d.p;
import c.b.a.d.z;
import c.d.a.b.a.e_2;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanbenia.gif.R;
import com.qixinginc.module.smartapp.app.QXActivity;
import com.qixinginc.module.smartapp.base.BaseActivity;

import java.util.List;

public class Pic2GifConfigActivity extends QXActivity implements SeekBar.OnSeekBarChangeListener,
    View.OnClickListener {
  /**
   * Adds double spacing left of the first color item and single spacing right of every item; with
   * spacing 30 px the first item gets 60 px left and 30 px right.
   */
  public static class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingDecoration(int spacing) {
      this.spacing = spacing;
    }

    @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                         RecyclerView parent, @NonNull RecyclerView.State state) {
      int pos = parent.getChildAdapterPosition(view);
      if (pos == 0) {
        outRect.left = spacing * 2;
      }
      outRect.right = spacing;
    }
  }

  public PickerOptionsBinding binding;

  public PicToGifViewModel viewModel;

  public Point outputSize = new Point();
  public int frameDelay;
  public int bgColor = Color.WHITE;
  public int quality;
  public int colors;
  public List<LocalMedia> mediaList;
  /**
   * Largest width over all images, not necessarily from the same image as maxHeight; also the size
   * seek bar's maximum after being raised to MediaHelper.MIN_WIDTH.
   */
  public int maxWidth;
  public int maxHeight;
  /**
   * Width divided by height; every output height is computed as width / aspectRatio. It stays 0
   * when initMediaSize returns early on a null or empty list.
   */
  public float aspectRatio;
  public AspectRatioDialog sizePicker;
  /**
   * Holds either ratio parts from a preset or the size dialog (4 and 3 for 4:3) or a pixel size;
   * showSizePicker shows it again in the dialog.
   */
  public float targetWidth;
  public float targetHeight;
  public GifShareDialog resultDialog;
  public boolean saved;
  public GifPreviewDialog previewDialog;
  public LoadingProgressDialog progressDialog;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PickerOptionsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    mediaList = getIntent().getParcelableArrayListExtra(PicOrderActivity.EXTRA_PIC_LIST);
    viewModel = new ViewModelProvider(this).get(PicToGifViewModel.class);

    initMediaSize();
    initListeners();

    getAdManager().showBannerAd("ad_banner_photo2gif_setting", binding.frameLayout);
  }

  @Override public void onResume() {
    super.onResume();
    // The preview dialog exists only after the first preview request, hence the null checks here
    // and in onStop.
    if (previewDialog != null) {
      previewDialog.resumePlayback();
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (previewDialog != null) {
      previewDialog.pausePlayback();
    }
  }

  public final void checkAspectRatio() {
    // Exact float comparison selects a preset: images of 1080*1920 give 0.5625, equal to 9f / 16,
    // so radio_option_6 is checked; any other ratio checks radio_option_7.
    final Float[] ratios = {1f, 1f / 2, 4f / 3, 9f / 16};
    final Integer[] ids = {R.id.radio_option_3, R.id.radio_option_4,
        R.id.radio_option_5, R.id.radio_option_6};
    boolean checked = false;
    for (int i = 0; i < 4; i++) {
      if (aspectRatio == ratios[i]) {
        binding.radioGroup.check(ids[i]);
        checked = true;
        break;
      }
    }

    if (!checked) {
      binding.radioGroup.check(R.id.radio_option_7);
    }
  }

  public final void dismissProgressDialog() {
    MediaHelper.dismissDialog(progressDialog);
  }

  public final void saveGif() {
    // Passes the current settings; onStart and onProgress route through publishProgress, and
    // onResult closes the progress dialog and shows the share dialog.
    viewModel.convertPicsToGif(outputSize, frameDelay, quality, colors, bgColor, aspectRatio,
        mediaList, new VideoToGifViewModel.GifCallback() {
          @Override public void onStart() {
            publishProgress(0);
          }

          @Override public void onProgress(int progress) {
            p.j("onProgress", progress + "");
            publishProgress(progress);
          }

          @Override public void onResult(Uri uri) {
            if (uri != null) {
              ToastUtils.r("GIF 已保存至相册");
            }
            saved = true;
            reportEvent("um_event_save_gif_from_photo");
            dismissProgressDialog();

            // The share dialog is built on the first result and reused for later saves, each time
            // given the new uri.
            if (resultDialog == null) {
              resultDialog = new GifShareDialog(Pic2GifConfigActivity.this);
            }
            resultDialog.setGif(uri);
            MediaHelper.showDialog(resultDialog);

            // This tag string is the one MainActivity.onMsg is annotated with.
            f_2.l("BUS_TAG_HAS_GEN_GIF");
          }
        });
  }

  @Override public void onClick(View v) {
    // Taps that MediaHelper.isFastClick rejects are ignored for all three buttons.
    if (MediaHelper.isFastClick()) return;

    if (v.equals(binding.imageView)) {
      finish();
    } else if (v.equals(binding.cancelButton)) {
      publishProgress(0);
      if (previewDialog == null) {
        // Built once with the media list of its first use; confirming inside the preview runs
        // saveGif with the settings current at that moment.
        previewDialog = new GifPreviewDialog(this, mediaList, new ResultCallback<Object>() {
          @Override public void onResult(Object result) {
            saveGif();
          }
        });
      }
      p.j("preview", "start genBitmapsWithBgColor");
      z.b().execute(new Runnable() {
        @Override public void run() {
          final ImageState s = viewModel
              .preparePreview(outputSize, frameDelay, quality, bgColor, aspectRatio, mediaList,
                  new ResultCallback<Float>() {
                    @Override public void onResult(Float result) {
                      // The Float is scaled to a percent and truncated, so 0.357 becomes 35.
                      publishProgress((int) (result * 100));
                    }
                  });
          p.j("preview", "end genBitmapsWithBgColor");
          // Dialog work is posted to the main handler so it runs on that handler's thread,
          // whichever thread ran this Runnable. The frame source is set before the dialog is
          // shown.
          MediaHelper.getMainHandler().post(new Runnable() {
            @Override public void run() {
              previewDialog.setFrameSource(s);
              MediaHelper.showDialog(previewDialog);
              dismissProgressDialog();
            }
          });
        }
      });
    } else if (v.equals(binding.confirmButton)) {
      saveGif();
    }
  }

  public final void initMediaSize() {
    if (mediaList == null || mediaList.isEmpty()) return;

    for (LocalMedia m : mediaList) {
      int w = m.getWidth();
      int h = m.getHeight();

      // A width or height of 0 means the media entry lacks dimensions, so the view model reads
      // them from the image; if that also yields 0 the image counts as 400*400.
      if (w == 0 || h == 0) {
        Point size = viewModel.readImageSize(m);
        w = size.x;
        h = size.y;
        p.j("getPicWAndH", size.toString());
      }

      if (w == 0 || h == 0) {
        w = 400;
        h = 400;
      }

      if (maxWidth <= w) {
        maxWidth = w;
      }

      if (maxHeight <= h) {
        maxHeight = h;
      }
    }

    // Maxima are taken per axis: images of 800*600 and 600*1200 give 800*1200 and a ratio of about
    // 0.667, which matches no preset.
    aspectRatio = (maxWidth * 1f) / maxHeight;
    checkAspectRatio();

    // Targets and the label keep the unclamped maxima, while the seek bar maximum below is raised
    // to at least MediaHelper.MIN_WIDTH; setMin exists only from API 26.
    targetWidth = maxWidth;
    targetHeight = maxHeight;
    binding.textView7.setText(maxWidth + "*" + maxHeight);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      binding.secondSeekBar.setMin(MediaHelper.MIN_WIDTH);
    }
    if (maxWidth <= MediaHelper.MIN_WIDTH) maxWidth = MediaHelper.MIN_WIDTH;
    binding.secondSeekBar.setMax(maxWidth);
    // The starting width comes from MediaHelper.calcImageTargetSize with the image count, ratio
    // and clamped maximum; updateSizeLabel then rounds and labels it.
    int progress = MediaHelper.calcImageTargetSize(mediaList.size(), aspectRatio, maxWidth);
    binding.secondSeekBar.setProgress(progress);
    updateSizeLabel(progress);
  }

  private void onColorSelected(final ColorPickerAdapter adapter, e_2 adapter1,
                               View view, int position) {
    // Adapter items are color resource ids; only bgColor changes, and it takes effect on the next
    // preview or save.
    int id = adapter.getItem(position);
    bgColor = ContextCompat.getColor(this, id);
    p.i("click color:" + bgColor);
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (binding.secondSeekBar.equals(seekBar)) {
      updateSizeLabel(progress);
    } else if (binding.seekBar.equals(seekBar)) {
      // Progress 0 is treated as 1, so the shortest delay is 100 ms; progress 3 gives 300 ms,
      // shown as 0.30 seconds.
      progress = progress < 1 ? 1 : progress;
      // 转换为毫秒
      frameDelay = 100 * progress;
      float time = frameDelay / 1000f;
      binding.textView6.setText(String.format("%.2f秒", time));
    }
  }

  public final void initListeners() {
    // These defaults match radioOption1, the quality option that needs no reward ad.
    quality = 50;
    colors = 128;

    binding.imageView.setOnClickListener(this);
    // Read once here because onProgressChanged only runs when the progress changes.
    frameDelay = 100 * binding.seekBar.getProgress();
    binding.secondSeekBar.setOnSeekBarChangeListener(this);
    binding.seekBar.setOnSeekBarChangeListener(this);
    binding.cancelButton.setOnClickListener(this);
    binding.confirmButton.setOnClickListener(this);
    // Re-checking an already checked radio button fires no onCheckedChanged, so this click
    // listener lets radio_option_7 reopen the size picker.
    binding.radioOption7.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showSizePicker();
      }
    });
    binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each preset sets aspectRatio before applyOutputSize, which divides by it, and passes its
        // ratio parts so they become the target shown in the size picker.
        if (checkedId == R.id.radio_option_3) {
          aspectRatio = 1f;
          applyOutputSize(binding.secondSeekBar.getProgress(), 1, 1);
        } else if (checkedId == R.id.radio_option_4) {
          aspectRatio = 1f / 2;
          applyOutputSize(binding.secondSeekBar.getProgress(), 1, 2);
        } else if (checkedId == R.id.radio_option_5) {
          aspectRatio = 4f / 3;
          applyOutputSize(binding.secondSeekBar.getProgress(), 4, 3);
        } else if (checkedId == R.id.radio_option_6) {
          aspectRatio = 9f / 16;
          applyOutputSize(binding.secondSeekBar.getProgress(), 9, 16);
        } else if (checkedId == R.id.radio_option_7) {
          showSizePicker();
        }
      }
    });
    binding.radioOption1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        p.i("qualitySh");
        quality = 50;
        colors = 128;
        binding.radioOption1.setChecked(true);
        binding.radioOption2.setChecked(false);
      }
    });

    binding.radioOption2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // High quality stays unchecked until the reward ad finishes; only onRewarded switches to
        // quality 100 and colors 256.
        binding.radioOption2.setChecked(false);
        showRewardAd("ad_reward_high_definition_gif", new BaseActivity.RewardCallback() {
          @Override public void onRewarded() {
            quality = 100;
            colors = 256;
            binding.radioOption2.setChecked(true);
            binding.radioOption1.setChecked(false);
          }
        });
      }
    });

    binding.recyclerView
        .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    final ColorPickerAdapter adapter = new ColorPickerAdapter();
    adapter.R((baseAdapter, view, position) -> onColorSelected(adapter, baseAdapter, view, position));
    binding.recyclerView.addItemDecoration(new SpacingDecoration(g_2.a(10.0F)));
    binding.recyclerView.setAdapter(adapter);
  }

  public final void updateSizeLabel(int progress) {
    // Rounds down to a multiple of 10 and derives the height: progress 487 with ratio 0.75 gives
    // 480*640. Only the label and outputSize change, not the targets.
    progress = (progress / 10) * 10;
    int h = (int) (progress / aspectRatio);
    binding.textView7.setText(progress + "*" + h);
    outputSize.set(progress, h);
  }

  public final void showSizePicker() {
    if (sizePicker == null) {
      // Created once; onConfirm turns the chosen parts into a ratio (3 and 2 give 1.5) before
      // resizing from the current seek bar progress.
      sizePicker = new AspectRatioDialog(this, new AspectRatioDialog.OnSizeConfirmListener() {
        @Override public void onConfirm(int w, int h) {
          aspectRatio = w * 1f / h;
          applyOutputSize(binding.secondSeekBar.getProgress(), w, h);
        }
      });
    }
    sizePicker.setRatioText(targetWidth, targetHeight);
    MediaHelper.showDialog(sizePicker);
  }

  public final void publishProgress(final int percent) {
    // Created lazily on the calling thread; setting the progress and showing the dialog are posted
    // to the main handler.
    if (progressDialog == null) {
      progressDialog = new LoadingProgressDialog(this, true);
    }
    MediaHelper.getMainHandler().post(new Runnable() {
      @Override public void run() {
        progressDialog.setProgress(percent);
        MediaHelper.showDialog(progressDialog);
      }
    });
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {

  }

  /**
   * Same rounding as updateSizeLabel: 1005 with ratio 9/16 gives 1000*1777. Nonzero parts such as
   * 9 and 16 replace the targets.
   */
  public final void applyOutputSize(int progress, int aw, int ah) {
    progress = (progress / 10) * 10;
    int h = (int) (progress / aspectRatio);
    // without a ratio the computed output size becomes the target size
    if (aw == 0 || ah == 0) {
      targetWidth = progress;
      targetHeight = h;
    } else {
      targetWidth = aw;
      targetHeight = ah;
    }

    binding.textView7.setText(progress + "*" + h);
    outputSize.set(progress, h);
  }
}

/*
 * Shows the picked images in a four-column grid that can be reordered by dragging, then hands the
 * adapter's current list to Pic2GifConfigActivity under EXTRA_PIC_LIST. onCreate reads the list
 * from its own Intent with the same key before initViews builds the adapter from it.
 */
package com.lanbenia.gif.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RecyclerPanelBinding;

import c.b.a.d.b0;
import c.b.a.d.g_2;
import c.b.a.d.p;
import c.c.a.b_2;
import c.d.a.b.a.h.e_2;
import c.d.a.b.a.i.a_2;
import c.d.a.b.a.i.d_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanbenia.gif.R;
import com.qixinginc.module.smartapp.app.QXActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicOrderActivity extends QXActivity {
  /**
   * Key for both the list this activity receives and the list it passes on; Pic2GifConfigActivity
   * reads it too.
   */
  public static String EXTRA_PIC_LIST = "PIC_LIST";

  public RecyclerPanelBinding binding;
  public PicAdapter adapter;
  public List<LocalMedia> mediaList;

  private void onBackClicked(View view) {
    finish();
  }

  private void onNextClicked(View view) {
    if (adapter == null) return;

    Intent intent = new Intent(this, Pic2GifConfigActivity.class);
    // Sends the adapter's data, so the order left by any drags reaches the next screen; the cast
    // needs getData() to return an ArrayList.
    intent.putParcelableArrayListExtra(EXTRA_PIC_LIST, (ArrayList) adapter.getData());
    startActivity(intent);
  }

  public final void initViews() {
    // binding.image goes back and binding.title moves on to the settings screen.
    binding.image.setOnClickListener(view -> {
      onBackClicked(view);
    });
    binding.title.setOnClickListener(view -> {
      onNextClicked(view);
    });

    final int spacing = g_2.a(10.0F);
    binding.recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childPos = parent.getChildAdapterPosition(view);
        // The first item of each row of four gets the left spacing. Every item gets half spacing on
        // its right and full spacing below.
        if (childPos % 4 == 0) {
          outRect.left = spacing;
        }
        outRect.right = spacing / 2;
        outRect.bottom = spacing;
      }
    });
    // The column count must stay in step with the childPos % 4 test above, or the left spacing
    // lands on the wrong items; position 5 sits in column 1 and gets none.
    binding.recycler.setLayoutManager(new GridLayoutManager(this, 4));
    adapter = new PicAdapter(mediaList);
    binding.recycler.setAdapter(adapter);
    // Dragging is set up on the object adapter.s() returns; the listener's three callbacks only
    // log drag start, moves and end with their positions.
    a_2 itemDragAndSwipe = adapter.s();
    itemDragAndSwipe.s(true);
    itemDragAndSwipe.v(new e_2() {
      @Override public void a(RecyclerView.ViewHolder viewHolder, int pos) {
        p.j("pic_order", "onItemDragEnd" + pos);
      }

      @Override public void b(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder viewHolder1, int pos1) {
        p.j("pic_order", "onItemDragMoving");
      }

      @Override public void c(RecyclerView.ViewHolder viewHolder, int pos) {
        p.j("pic_order", "onItemDragStart" + pos);
      }
    });
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = RecyclerPanelBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Read before initViews, which builds the adapter from this list.
    mediaList = getIntent().getParcelableArrayListExtra(EXTRA_PIC_LIST);

    initViews();

    getAdManager().showBannerAd("ad_banner_edit_photo_sequence", binding.container);
  }


  public class PicAdapter
      extends c.d.a.b.a.e_2<LocalMedia, BaseViewHolder> implements d_2 {
    public PicAdapter(List<LocalMedia> data) {
      super(R.layout.item_ordered_pic, data);
    }

    @Override public void j(BaseViewHolder helper, LocalMedia item) {
      ImageView imageView = helper.getView(R.id.iv_pic);
      Object src;
      // From API 24 the item's path is loaded directly; older versions use b0.a applied to a File
      // of the real path.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        src = item.getPath();
        p.j("picOrder", "大于7.0加载对象" + src.toString());
      } else {
        src = b0.a(new File(item.getRealPath()));
        p.j("picOrder", "小于7.0加载对象" + src.toString());
      }
      b_2.t(PicOrderActivity.this)
          .q(src)
          .R(g_2.a(90.0F))
          .t0(imageView);
    }

    @Override public a_2 a(c.d.a.b.a.e_2<?, ?> baseQuickAdapter) {
      return new a_2(baseQuickAdapter);
    }
  }
}

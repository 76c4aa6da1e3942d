package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the adapter helper's view holder: getView(id) finds a view of the item. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
  public BaseViewHolder(@NonNull View itemView) {
    super(itemView);
  }

  /**
   * Missing ids give null; the library's getView throws.
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int id) {
    return (T) itemView.findViewById(id);
  }
}

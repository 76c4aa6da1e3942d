package c.d.a.b.a.i;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.b.a.e_2;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the adapter helper's draggable module: with s(true) a long press drags an item,
 * which moves it in the adapter's data and the grid, and tells the listener set by v.
 */
public class a_2 {
  private final e_2<?, ?> adapter;
  private boolean dragEnabled;
  private c.d.a.b.a.h.e_2 listener;
  public final ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
    @Override public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                          @NonNull RecyclerView.ViewHolder viewHolder) {
      int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
          | ItemTouchHelper.RIGHT;
      // Swipe flags are always 0 and onSwiped is empty, so this stub never swipes an item away,
      // unlike the library's draggable module, which can also swipe items when swiping is enabled.
      return makeMovementFlags(dragEnabled ? drag : 0, 0);
    }

    @Override public boolean isLongPressDragEnabled() {
      return dragEnabled;
    }

    @Override public boolean onMove(@NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder from,
                                    @NonNull RecyclerView.ViewHolder to) {
      int fromPos = from.getBindingAdapterPosition();
      int toPos = to.getBindingAdapterPosition();
      List<?> data = adapter.getData();
      int step = fromPos < toPos ? 1 : -1;
      for (int i = fromPos; i != toPos; i += step) {
        Collections.swap(data, i, i + step);
      }
      adapter.notifyItemMoved(fromPos, toPos);
      if (listener != null) {
        listener.b(from, fromPos, to, toPos);
      }
      return true;
    }

    @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      super.onSelectedChanged(viewHolder, actionState);
      if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && listener != null) {
        listener.c(viewHolder, viewHolder.getBindingAdapterPosition());
      }
    }

    @Override public void clearView(@NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      if (listener != null) {
        listener.a(viewHolder, viewHolder.getBindingAdapterPosition());
      }
    }

    @Override public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
  };

  public a_2(e_2<?, ?> adapter) {
    this.adapter = adapter;
  }

  public void attach(RecyclerView recyclerView) {
    new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
  }

  public void s(boolean enabled) {
    dragEnabled = enabled;
  }

  public void v(c.d.a.b.a.h.e_2 listener) {
    this.listener = listener;
  }
}

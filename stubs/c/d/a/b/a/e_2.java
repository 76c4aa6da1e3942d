package c.d.a.b.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.b.a.i.a_2;
import c.d.a.b.a.i.d_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shrunk adapter helper: a RecyclerView adapter over a data list with one item
 * layout. j binds an item, Q dispatches an item click to the listener set by R, and s gives the
 * draggable module of an adapter that implements d_2.
 */
public abstract class e_2<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
  private final int layoutId;
  private final List<T> data;
  private OnItemClickListener listener;
  private a_2 draggableModule;
  private RecyclerView recyclerView;

  public e_2(int layoutId, List<T> data) {
    this.layoutId = layoutId;
    this.data = data == null ? new ArrayList<>() : data;
  }

  public List<T> getData() {
    return data;
  }

  public T getItem(int position) {
    return data.get(position);
  }

  public Context getContext() {
    return recyclerView.getContext();
  }

  public abstract void j(VH holder, T item);

  public void Q(View view, int position) {
    if (listener != null) {
      listener.a(this, view, position);
    }
  }

  public void R(OnItemClickListener listener) {
    this.listener = listener;
  }

  public a_2 s() {
    if (draggableModule == null) {
      draggableModule = ((d_2) this).a(this);
      if (recyclerView != null) {
        draggableModule.attach(recyclerView);
      }
    }
    return draggableModule;
  }

  @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    if (draggableModule != null) {
      draggableModule.attach(recyclerView);
    }
  }

  @SuppressWarnings("unchecked")
  @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View item = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    // Always builds a plain BaseViewHolder and casts it to VH, unlike the library's adapter, which
    // creates the adapter's own declared holder class.
    final VH holder = (VH) new BaseViewHolder(item);
    item.setOnClickListener(v -> {
      int position = holder.getBindingAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        Q(v, position);
      }
    });
    return holder;
  }

  @Override public void onBindViewHolder(@NonNull VH holder, int position) {
    j(holder, getItem(position));
  }

  @Override public int getItemCount() {
    return data.size();
  }

  public interface OnItemClickListener {
    void a(e_2<?, ?> adapter, View view, int position);
  }
}

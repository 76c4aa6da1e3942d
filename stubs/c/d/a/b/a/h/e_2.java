package c.d.a.b.a.h;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the adapter helper's drag listener: c start, b moving, a end. */
public interface e_2 {
  void a(RecyclerView.ViewHolder viewHolder, int pos);

  void b(RecyclerView.ViewHolder from, int fromPos, RecyclerView.ViewHolder to, int toPos);

  void c(RecyclerView.ViewHolder viewHolder, int pos);
}

package c.d.a.b.a.i;

import c.d.a.b.a.e_2;

/** Stand-in for the adapter helper's marker of a draggable adapter: a(adapter) makes its module. */
public interface d_2 {
  a_2 a(e_2<?, ?> adapter);
}

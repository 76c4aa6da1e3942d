/*
 * List adapter over six colour resource ids that tracks one selected position. Q stores the new
 * position and asks both the old and the new row to rebind. j marks a row as selected when its
 * item's index equals selectedIndex, and paints the row's text view in that colour. Transparent is
 * drawn with its own background resource instead of a tinted copy of bg_color.
 */
package app.settings.colors;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import c.d.a.b.a.e_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanbenia.gif.R;

import java.util.ArrayList;

public class ColorPickerAdapter extends e_2<Integer, BaseViewHolder> {

    /**
     * -1 means no item is selected, and Q skips refreshing an old row in that case.
     */
    public int selectedIndex = -1;

    public ColorPickerAdapter() {
        super(R.layout.picker_color_item, null);
        ArrayList<Integer> datas = new ArrayList<>();
        datas.add(R.color.white);
        datas.add(R.color.transparent);
        datas.add(R.color.black);
        datas.add(R.color.gray);
        datas.add(R.color.blue);
        datas.add(R.color.red);
        getData().addAll(datas);
    }

    @Override
    public void Q(View view, int position) {
        // Redraw the previously selected item and the newly selected one
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex);
        }
        selectedIndex = position;
        notifyItemChanged(selectedIndex);
        super.Q(view, position);
    }

    @Override
    public void j(BaseViewHolder holder, Integer item) {
        // indexOf returns the first match, which equals the row's position because the six ids are
        // all different.
        holder.itemView.setSelected(selectedIndex == getData().indexOf(item));
        TextView text = holder.getView(R.id.text);

        int color = ContextCompat.getColor(getContext(), item);
        // Transparent can't be shown by tinting, so it uses the bg_color_layout background.
        if (item == R.color.transparent) {
            text.setBackgroundResource(R.drawable.bg_color_layout);
        } else {
            GradientDrawable drawable = (GradientDrawable)
                    ContextCompat.getDrawable(getContext(), R.drawable.bg_color);
            if (drawable != null) {
                // Each swatch gets its own state, so its colour doesn't change the others.
                drawable.mutate();
                drawable.setColor(color);
                text.setBackground(drawable);
            } else {
                // If the shape drawable can't be loaded, a plain background colour is used
                // instead.
                text.setBackgroundColor(color);
            }
        }
    }
}

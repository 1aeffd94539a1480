/*
 * Forwards a tap on a font color item to the adapter's static handleItemClick. It passes the
 * adapter, the holder and the holder's current adapter position. Modes 0 and 1 take the same path;
 * any other mode throws a NullPointerException from throw null.
 */
package unnamed;

import android.view.View;

import app.ui.screens.fontcolor.FontColorPickerAdapter;
import app.ui.screens.fontcolor.FontColorPickerFragment;

// Shared click listener; both modes pass the clicked holder and its position to the adapter.
public final class AdapterItemClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * This is cast to FontColorPickerFragment on each click. getAdapterPosition is read at that
     * moment, so the position is where the holder sits when tapped, not where it was when the
     * listener was built.
     */
    public final Object viewHolder;
    public final Object owner;

    public AdapterItemClickListener(int idx, Object obj1, Object obj2) {
        this.mode = idx;
        this.viewHolder = obj1;
        this.owner = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            FontColorPickerAdapter fontColorPickerAdapter = (FontColorPickerAdapter) this.owner;
            FontColorPickerFragment fontColorPickerFragment = (FontColorPickerFragment) this.viewHolder;
            FontColorPickerAdapter.handleItemClick(fontColorPickerAdapter, fontColorPickerFragment, fontColorPickerFragment.getAdapterPosition());
            return;
        }
        FontColorPickerAdapter fontColorPickerAdapter = (FontColorPickerAdapter) this.owner;
        FontColorPickerFragment fontColorPickerFragment = (FontColorPickerFragment) this.viewHolder;
        FontColorPickerAdapter.handleItemClick(fontColorPickerAdapter, fontColorPickerFragment, fontColorPickerFragment.getAdapterPosition());
    }
}

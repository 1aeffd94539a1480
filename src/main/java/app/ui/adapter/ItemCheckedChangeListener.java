/*
 * Keeps a GstSubOrderAdapter's selection set in line with a row's checkbox. It reads the holder's
 * checkbox rather than the callback's flag. It then marks the sub-order at the captured position
 * as selected and adds it, or unmarks it and removes it.
 */
package app.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final GstSubOrderAdapter adapter;
    public final GstSubOrderAdapter.GstCategoryViewHolder holder;
    public final int position;

    public ItemCheckedChangeListener(GstSubOrderAdapter adapter, GstSubOrderAdapter.GstCategoryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        CheckBox checkButton = holder.checkButton;
        // A null checkbox is handled like an unchecked one.
        if(checkButton != null && checkButton.isChecked()) {
            adapter.subOrders.get(position).setSelected(true);
            adapter.selectedOrders.add(adapter.subOrders.get(position));
        }
        else if(adapter.selectedOrders.contains(adapter.subOrders.get(position))) {
            adapter.subOrders.get(position).setSelected(false);
            adapter.selectedOrders.remove(adapter.subOrders.get(position));
        }
    }
}

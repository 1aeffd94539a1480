/*
 * Click handler for one sub-order row that sets the row's check button to the opposite of the
 * selection state stored in the adapter's sub-order at the captured position.
 */
package app.ui.adapter;

import android.view.View;

public class CheckToggleClickListener implements View.OnClickListener {
    public final int position;
    public final GstSubOrderAdapter adapter;
    public final GstSubOrderAdapter.GstCategoryViewHolder viewHolder;

    public CheckToggleClickListener(GstSubOrderAdapter adapter, GstSubOrderAdapter.GstCategoryViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the model, not from the button, so the button always ends up as
        // the inverse of the model; the position is fixed when the listener is built.
        viewHolder.checkButton.setChecked(!adapter.subOrders.get(position).isSelected());
    }
}

/*
 * Reports a tap on a GstSubOrderAdapter row by passing the sub-order at the captured position to
 * the adapter's listener, if one is set.
 */
package app.ui.adapter;

import android.view.View;

public class SelectableItemClickListener implements View.OnClickListener {

    public final GstSubOrderAdapter adapter;
    public final int position;

    public SelectableItemClickListener(GstSubOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if(null != adapter.listener) {
            // The position is fixed when the listener is made, so it must be rebuilt on each bind.
            adapter.listener.onSubOrderSelected(adapter.subOrders.get(position));
        }
    }
}

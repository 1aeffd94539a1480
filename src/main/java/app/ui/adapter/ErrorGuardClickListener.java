package app.ui.adapter;

import android.view.View;

/**
 * Selects the shipping option of the row only while it shows no error message.
 */
public final class ErrorGuardClickListener implements View.OnClickListener {

    public final ShippingOptionAdapter.ShipperViewHolder viewHolder;

    public ErrorGuardClickListener(ShippingOptionAdapter.ShipperViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // An empty error message is the only state that allows submission, so the error message
        // must not be null.
        if (viewHolder.model.getErrorMessage().isEmpty()) {
            ShippingOptionAdapter adapter = viewHolder.adapter;
            ShippingOptionAdapter.setSelectedPosition(adapter, adapter.selectedPosition, viewHolder.boundPosition);
        }
    }
}

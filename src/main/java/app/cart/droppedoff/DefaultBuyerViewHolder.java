/*
 * Buyer row with no views beyond the base holder's; bind adds nothing, so these rows show only the
 * shared time, cart summary and notification label.
 */
package app.cart.droppedoff;

import android.app.Activity;
import android.view.View;

import com.ixneto.droppedoffbuyercart.DroppedOffBuyersAdapterData;

public class DefaultBuyerViewHolder extends DroppedOffBuyerViewHolder {
    public DefaultBuyerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Activity activity, DroppedOffBuyersAdapterData buyersData) {
        super.bind(activity, buyersData);
    }
}

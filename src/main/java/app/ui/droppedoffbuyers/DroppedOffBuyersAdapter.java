/*
 * Lists dropped-off buyers in a RecyclerView with two row kinds, chosen per buyer by whether a
 * phone number is present. getItemViewType returns a layout id, onCreateViewHolder inflates that
 * layout into its matching holder, and onBindViewHolder passes the holder the activity and that
 * buyer's data.
 */
package app.ui.droppedoffbuyers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyersAdapterData;

import app.cart.droppedoff.BuyerPhoneViewHolder;
import app.cart.droppedoff.DefaultBuyerViewHolder;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;

import java.util.List;

public class DroppedOffBuyersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DroppedOffBuyersAdapterData> buyers;
    public Activity activity;

    private static final int DROPPED_OFF_BUYER_VIEW_TYPE = R.layout.layout_item_dropped_off_known_buyer;
    private static final int DROPPED_OFF_UNKNOWN_BUYER_VIEW_TYPE = R.layout.layout_item_dropped_off_unknown_buyer;

    public DroppedOffBuyersAdapter(@NonNull Activity activity, @NonNull List<DroppedOffBuyersAdapterData> droppedOffBuyers) {
        this.activity = activity;
        this.buyers = droppedOffBuyers;
    }

    @Override
    public int getItemCount() {
        return buyers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When isNullOrBlankString reports the phone number as missing, the buyer gets the
        // unknown-buyer layout, and any other value gets the known-buyer layout.
        if (ShopUtilsKt.isNullOrBlankString(buyers.get(position).getPhoneNumber())) {
            return DROPPED_OFF_UNKNOWN_BUYER_VIEW_TYPE;
        } else {
            return DROPPED_OFF_BUYER_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // DefaultBuyerViewHolder belongs to the unknown-buyer layout and BuyerPhoneViewHolder to
        // the known-buyer one. Each type has its own bind, hence the separate checks.
        if (holder instanceof DefaultBuyerViewHolder) {
            ((DefaultBuyerViewHolder) holder).bind(activity, buyers.get(position));
        } else if (holder instanceof BuyerPhoneViewHolder) {
            ((BuyerPhoneViewHolder) holder).bind(activity, buyers.get(position));
        }
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == DROPPED_OFF_UNKNOWN_BUYER_VIEW_TYPE) {
            View view = UiUtils.inflateLayout(parent, DROPPED_OFF_UNKNOWN_BUYER_VIEW_TYPE, parent, false);
            return new DefaultBuyerViewHolder(view);
        } else if (viewType == DROPPED_OFF_BUYER_VIEW_TYPE) {
            View view = UiUtils.inflateLayout(parent, DROPPED_OFF_BUYER_VIEW_TYPE, parent, false);
            return new BuyerPhoneViewHolder(view);
        } else {
            // getItemViewType returns only the two ids above, so this branch is not reached from
            // it.
            return null;
        }
    }
}

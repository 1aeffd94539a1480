/*
 * Copies the order id of the tapped header row to the clipboard and shows a short toast. The
 * listener keeps the view holder it was built with. On each click it looks up the item at the
 * holder's current adapter position, so it reads whichever item the row shows at click time.
 */
package app.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.util.AppUtils;
import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;
import com.ixneto.orders.OrderDetailsInfoItemsAdapterDataModel;

public final class CopyOrderIdClickListener implements View.OnClickListener {
  public CopyOrderIdClickListener(OrderDetailsInfoItemsAdapter.RetailHeaderViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public final void onClick(View view) {
    OrderDetailsInfoItemsAdapter.RetailHeaderViewHolder viewHolder = this.viewHolder;
    OrderDetailsInfoItemsAdapterDataModel obj =
        viewHolder.adapter.items.get(viewHolder.getAdapterPosition());
    ClipboardManager clipboard = (ClipboardManager) viewHolder.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
    // The id goes through String.valueOf, so the clip text is its decimal form. "OrderId" is only
    // the clip's label.
    ClipData clip = ClipData.newPlainText("OrderId", String.valueOf(obj.getOrderDetails().getOrderDetails().getOrderId()));
    clipboard.setPrimaryClip(clip);
    AppUtils.showShortGreyToast(viewHolder.adapter.context, "Copied to clipboard!");
  }

  public final OrderDetailsInfoItemsAdapter.RetailHeaderViewHolder viewHolder;
}

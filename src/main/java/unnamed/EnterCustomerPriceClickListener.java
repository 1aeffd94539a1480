/*
 * Handles two taps on the EnterCustomerPriceActivity held in activity. Mode 0 toggles the order
 * details section between shown and gone, and swaps the caret to point up or down to match. Mode 1
 * starts processing the cart. It shows the loader with a processing message, loads the cart items
 * into the view model's list, resets the view model's index to 0 and asks it to handle the next
 * item.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.cart.customerprice.EnterCustomerPriceViewModel;
import app.inventory.widgets.ViewUtilsKt;
import com.google.android.material.textview.MaterialTextView;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.entercustomerprice.EnterCustomerPriceActivity;
import com.ixneto.cart.CartItem;
import com.ixneto.cart.CartResponse;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EnterCustomerPriceClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                CartResponse cartResponse = ((EnterCustomerPriceActivity) this.activity).cartDetails;
                // cartDetails is a late-initialised property. A tap before it is set throws an
                // UninitializedPropertyAccessException that names it.
                if (cartResponse == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cartDetails");
                    throw null;
                }
                List<CartItem> cartItems = cartResponse.getCartItems();
                // If the cart's item list is null, the tap does nothing. An empty list still shows
                // the loader and calls updateNextItem.
                if (cartItems != null) {
                    View findCachedView = ((EnterCustomerPriceActivity) this.activity).findCachedViewById(R.id.cart_customer_price_loader);
                    findCachedView.getClass();
                    Intrinsics.checkParameterIsNotNull(findCachedView, "$this$show");
                    // The loader stays up while the view model works
                    // through the items.
                    findCachedView.setVisibility(View.VISIBLE);
                    MaterialTextView materialTextView = (MaterialTextView) ((EnterCustomerPriceActivity) this.activity).findCachedViewById(R.id.global_progress_text);
                    materialTextView.setText(((EnterCustomerPriceActivity) this.activity).getString(R.string.processing_your_order));
                    EnterCustomerPriceViewModel viewModel = ((EnterCustomerPriceActivity) this.activity).getViewModel();
                    Intrinsics.checkParameterIsNotNull(cartItems, "cartItems");
                    // The index is reset and the list is cleared before it is refilled. A second
                    // tap therefore restarts from the first item instead of appending duplicates
                    // to the earlier list.
                    viewModel.setApiIndex(0);
                    viewModel.getCustomerPriceCartItems().clear();
                    viewModel.getCustomerPriceCartItems().addAll(cartItems);
                    viewModel.updateNextItem();
                }
            } else {
                // Modes other than 0 and 1 throw a NullPointerException.
                throw null;
            }
        } else if (((LinearLayout) ((EnterCustomerPriceActivity) this.activity).findCachedViewById(R.id.orderDetailsLayout)).getVisibility() == View.GONE) {
            ((LinearLayout) ((EnterCustomerPriceActivity) this.activity).findCachedViewById(R.id.orderDetailsLayout)).setVisibility(View.VISIBLE);
            ((AppCompatImageView) ((EnterCustomerPriceActivity) this.activity).findCachedViewById(R.id.orderCaret)).setImageDrawable(ViewUtilsKt.getDrawable((EnterCustomerPriceActivity) this.activity, R.drawable.ic_chevron_upt_blue));
        } else {
            ((LinearLayout) ((EnterCustomerPriceActivity) this.activity).findCachedViewById(R.id.orderDetailsLayout)).setVisibility(View.GONE);
            ((AppCompatImageView) ((EnterCustomerPriceActivity) this.activity).findCachedViewById(R.id.orderCaret)).setImageDrawable(ViewUtilsKt.getDrawable((EnterCustomerPriceActivity) this.activity, R.drawable.ic_chevron_downt_blue));
        }
    }

    public EnterCustomerPriceClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}

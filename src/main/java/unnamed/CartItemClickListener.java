/*
 * Opens the product details screen for a cart item when its view is clicked, passing the item's
 * product id and name to the view holder's companion. Modes 0 and 1 make the same call. The host
 * and item are held as Object and cast on each click, so a wrong type fails there with a
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import com.ixneto.cart.CartItem;

import app.cart.adapter.CartItemViewHolder;

public final class CartItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object cartItem;
    public final Object host;

    public CartItemClickListener(int mode, Object host, Object cartItem) {
        this.mode = mode;
        this.host = host;
        this.cartItem = cartItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CartItemViewHolder.Companion.openProductDetails((CartItemViewHolder) this.host, ((CartItem) this.cartItem).getProductId(), ((CartItem) this.cartItem).getProductName());
                return;
            case 1:
                CartItemViewHolder.Companion.openProductDetails((CartItemViewHolder) this.host, ((CartItem) this.cartItem).getProductId(), ((CartItem) this.cartItem).getProductName());
                return;
            default:
                // Any other mode throws a NullPointerException, because throwing null raises one.
                throw null;
        }
    }
}

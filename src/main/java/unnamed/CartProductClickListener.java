/*
 * Opens product details for one cart row by casting presenter to CartViewHolder and passing the
 * CartItem's product id and name to openProductDetails. Kinds 0 and 1 run identical code, and any
 * other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.cart.adapter.CartViewHolder;

import com.ixneto.cart.CartItem;

public final class CartProductClickListener implements View.OnClickListener
{
	// Both kinds open the product details.
	public final int kind;
	/**
	 * Both fields are cast on each click, so presenter must be a CartViewHolder and cartItem a
	 * CartItem, or the click throws ClassCastException.
	 */
	public final Object presenter;
	public final Object cartItem;

	@Override
	public final void onClick(View v)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1) {
				throw null;
			}
			((CartViewHolder) this.presenter).openProductDetails(((CartItem) this.cartItem).getProductId(), ((CartItem) this.cartItem).getProductName());
			return;
		}
		((CartViewHolder) this.presenter).openProductDetails(((CartItem) this.cartItem).getProductId(), ((CartItem) this.cartItem).getProductName());
	}

	public CartProductClickListener(int kind, Object presenter, Object cartItem)
	{
		this.kind = kind;
		this.presenter = presenter;
		this.cartItem = cartItem;
	}
}

/*
 * Click listener for BelvoDexRechargeFullActivity, with one action per kind: kind 0 calls finish,
 * kind 1 calls onBackPressed, and any other kind throws a NullPointerException through throw null.
 */
package unnamed;

import android.view.View;

import com.o1.shop.ui.belvodex.shippingcreditsrechargefull.BelvoDexRechargeFullActivity;

public final class BelvoDexClickListener implements View.OnClickListener
{
	// Selects which click action runs.
	public final int kind;
	/**
	 * This is cast to BelvoDexRechargeFullActivity on every click, so passing any other type fails
	 * there with a ClassCastException.
	 */
	public final Object activity;

	@Override
	public final void onClick(View v)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1) {
				throw null;
			}
			((BelvoDexRechargeFullActivity) activity).onBackPressed();
			return;
		}
		((BelvoDexRechargeFullActivity) activity).finish();
	}

	public BelvoDexClickListener(int kind, Object activity)
	{
		this.kind = kind;
		this.activity = activity;
	}
}

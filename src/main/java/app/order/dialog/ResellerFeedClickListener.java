/*
 * On click, dismisses the dialog first and then passes the order and the first entry of positions
 * to the host callback's onFeedItemSelected. The positions array must hold at least one element.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

import com.ixneto.catalogProducts.ResellerFeedEntity;

public final class ResellerFeedClickListener implements View.OnClickListener
{
	public final MarginDialog host;
	public final Dialog dialog;
	public final ResellerFeedEntity order;
	public final int[] positions;
	
	public ResellerFeedClickListener(MarginDialog host, Dialog dialog, ResellerFeedEntity order, int[] positions)
	{
		this.host = host;
		this.dialog = dialog;
		this.order = order;
		this.positions = positions;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.dialog.dismiss();
		this.host.callback.onFeedItemSelected(this.order, this.positions[0]);
	}
}

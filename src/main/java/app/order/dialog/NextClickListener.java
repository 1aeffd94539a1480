/*
 * Steps through the host's popups. If another popup follows, it dismisses the current one,
 * advances the index and builds the next; on the last popup it only dismisses. For example, with
 * three popups, a click at index 2 just closes.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

public final class NextClickListener implements View.OnClickListener
{
	public final WalletRewardsPopupDialog host;
	public final Dialog dialog;
	
	public NextClickListener(WalletRewardsPopupDialog host, Dialog dialog)
	{
		this.host = host;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
		WalletRewardsPopupDialog host = this.host;
		Dialog dialog = this.dialog;
		if(host.index + 1 < host.popups.size())
		{
			dialog.dismiss();
			++host.index;
			host.createRewardsDialog();
		}
		else
		{
			dialog.dismiss();
		}
	}
}

/*
 * On click, tells the host dialog's margin listener to cancel and then dismisses the given dialog,
 * in that order.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener
{
	public final MarginDialog host;
	public final Dialog dialog;
	
	public CancelClickListener(MarginDialog host, Dialog dialog)
	{
		this.host = host;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.host.marginListener.cancel();
		this.dialog.dismiss();
	}
}

/*
 * On click, cancels through the host's margin listener first and then dismisses the dialog that
 * was passed in.
 */
package app.order.dialog;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener
{
	public final MarginDialog host;
	public final Dialog dialog;
	
	public CancelDialogListener(MarginDialog host, Dialog dialog)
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

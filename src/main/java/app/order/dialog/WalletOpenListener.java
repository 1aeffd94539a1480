/*
 * On click, starts DorraLioActivity through its createIntent helper using the host dialog's
 * context, then dismisses the given dialog. The activity is started before the dismiss.
 */
package app.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.o1.shop.ui.dorralio.DorraLioActivity;

public final class WalletOpenListener implements View.OnClickListener
{
	public final WalletRewardsPopupDialog host;
	public final Dialog dialog;
	
	public WalletOpenListener(WalletRewardsPopupDialog host, Dialog dialog)
	{
		this.host = host;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
		WalletRewardsPopupDialog host = this.host;
		Context context = host.context;
		context.startActivity(DorraLioActivity.createIntent(context));
		this.dialog.dismiss();
	}
}

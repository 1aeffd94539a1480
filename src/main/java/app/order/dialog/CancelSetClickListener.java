/*
 * On click, adds the order's product id as a decimal string to a string set stored in app
 * preferences. It then calls the host callback's onCancel and dismisses the dialog. A missing set
 * starts out empty, and adding an id that is already present leaves the set unchanged. The write
 * uses apply, so it is saved to disk asynchronously after the in-memory update.
 */
package app.order.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.ixneto.catalogProducts.ResellerFeedEntity;

import app.util.AppPreferences;

import java.util.HashSet;
import java.util.Set;

public final class CancelSetClickListener implements View.OnClickListener
{
	public final MarginDialog host;
	public final ResellerFeedEntity order;
	public final Dialog dialog;
	
	public CancelSetClickListener(MarginDialog host, ResellerFeedEntity order, Dialog dialog)
	{
		this.host = host;
		this.order = order;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
		MarginDialog host = this.host;
		Set<String> marginSet = AppPreferences.getInstance(host.context).preferences.getStringSet("CANCEL_SET_POP_MARGIN",
																								 null);
		if(marginSet == null)
			marginSet = new HashSet<>();
		else
			// the set returned by SharedPreferences must not be modified in place
			marginSet = new HashSet<>(marginSet);
		
		marginSet.add(Long.toString(this.order.getProductId()));
		SharedPreferences.Editor editor = AppPreferences.getInstance(host.context).preferences.edit();
		editor.putStringSet("CANCEL_SET_POP_MARGIN", marginSet);
		editor.apply();
		host.callback.onCancel();
		this.dialog.dismiss();
	}
}

/*
 * On click, logs a user-action event for the discard-details dialog with the action "CANCEL", then
 * calls the host listener's onRetry. Any exception while building or sending the event is reported
 * and swallowed, so onRetry still runs.
 */
package app.order.dialog;

import android.view.View;

import java.util.HashMap;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

public class DiscardCancelListener implements View.OnClickListener
{
	public final DiscardDetailsDialog host;
	
	public DiscardCancelListener(DiscardDetailsDialog host)
	{
		this.host = host;
	}
	
	@Override
	public void onClick(View view)
	{
		DiscardDetailsDialog host = this.host;
		try{
			HashMap<String,Object> eventAttributes = new HashMap<>();
			eventAttributes.put("DIALOG_NAME","DISCARD_DETAILS");
			eventAttributes.put("ASSOCIATED_SCREEN","PRODUCT_DETAILS");
			eventAttributes.put("ACTION_TAKEN","CANCEL");
			AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(host.activity);
			analyticsTracker.sendEvent("USER_PERFORMED_ACTION",analyticsTracker.buildEventProperties(eventAttributes),true);
		}catch (Exception ex ){
			AnalyticsErrorReporter.reportException(ex);}
		this.host.listener.onRetry();
	}
}

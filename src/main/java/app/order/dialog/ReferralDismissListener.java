/*
 * Handles a dismiss click whose side effects depend on which activity hosts the dialog. Order
 * screens open the GST details screen, feed screens switch off the referral popup preference, and
 * the rating screen clears its selection state and finishes. The checks are independent, so a
 * context that matches none of them just dismisses the dialog.
 */
package app.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity;

import app.util.AppPreferences;

public final class ReferralDismissListener implements View.OnClickListener
{
	public final MarginDialog host;
	public final Dialog dialog;
	
	public ReferralDismissListener(MarginDialog host, Dialog dialog)
	{
		this.host = host;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
		MarginDialog host = this.host;
		Dialog dialog = this.dialog;
		Context context = host.context;
		if(context instanceof SellerOrderManagementActivity || context instanceof SubOrderDetailActivity)
		{
			int requestCode = InputGSTDetailsActivity.ZERO_CODE;
			context.startActivity(new Intent(context, InputGSTDetailsActivity.class));
		}
		Context feedContext = host.context;
		if(feedContext instanceof ReactFeedActivity || feedContext instanceof MainFeedActivity)
		{
			SharedPreferences.Editor editor = AppPreferences.getInstance(feedContext).preferences.edit();
			editor.putBoolean("SHOW_REFERRAL_POPUP", false);
			editor.apply();
			// The dialog is dismissed again at the end for every context, and a second dismiss on
			// a closed dialog has no effect.
			dialog.dismiss();
		}
		Context ratingContext = host.context;
		if(ratingContext instanceof RatingOrderDetailActivity)
		{
			RatingOrderDetailActivity ratingOrderDetailActivity = (RatingOrderDetailActivity)ratingContext;
			// Clears the reasons, the selected ids and the order id before finishing, so no
			// selection remains on the activity object.
			ratingOrderDetailActivity.ratingReasons.clear();
			ratingOrderDetailActivity.selectedReasonIds.clear();
			ratingOrderDetailActivity.productOrderId = 0L;
			ratingOrderDetailActivity.finish();
		}
		dialog.dismiss();
	}
}

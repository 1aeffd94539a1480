/*
 * Click listener for ProductListActivity. Kind 0 tells the view model that the cancel cross was
 * clicked, then logs a USER_CLICKED_VIEW event. Kind 1 calls scrollToSectionOffset with 2 and the
 * activity's menuScrollMidY, and kind 2 opens the share bottom sheet with a null argument. Any
 * other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.o1.shop.ui.product.ProductListActivity;

import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ProductListClickListener implements View.OnClickListener
{
	// Selects which click action runs.
	public final int kind;
	public final Object activity;

	@Override
	public final void onClick(View v)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1)
			{
				if (i != 2) {
					throw null;
				}
				ProductListActivity plaThis = (ProductListActivity) this.activity;
				int i2 = ProductListActivity.DEFAULT_INT_VALUE;
				plaThis.showShareBottomSheet(null);
				return;
			}
			ProductListActivity plaThis2 = (ProductListActivity) this.activity;
			// menuScrollMidY is read at click time, so the scroll uses whatever value the activity
			// holds at that moment.
			ProductListActivity.scrollToSectionOffset(plaThis2, 2, ((ProductListActivity) this.activity).menuScrollMidY);
			return;
		}
		((ProductListActivity) this.activity).getViewModel().onCancelClicked();
		ProductListActivity plaThis3 = (ProductListActivity) this.activity;
		Intrinsics.checkParameterIsNotNull(plaThis3, "context");
		HashMap<String, Object> hm = new HashMap<>();
		// These two properties tell which view was clicked; the event name itself is the generic
		// USER_CLICKED_VIEW.
		hm.put("VIEW_NAME", "BRC_CANCEL_CROSS");
		hm.put("VIEW_TYPE", "IMAGE_VIEW");

		String name = "eventName";
		String value = "USER_CLICKED_VIEW";
		Intrinsics.checkParameterIsNotNull(value, name);
		Intrinsics.checkParameterIsNotNull(hm, "eventProperties");
		try
		{
			AnalyticsTracker aat = AnalyticsTracker.getInstance(plaThis3);
			aat.sendEvent(value, aat.buildEventProperties(hm), true);
			// The name map is rebuilt from the same name/value pair passed to sendEvent, so both
			// sinks record USER_CLICKED_VIEW with the same properties.
			HashMap hmcopy = MapsKt.hashMapOf(new Pair<>(name, value));
			ShopUtilsKt.logAnalyticsEvent(plaThis3, new Gson().toJson(hmcopy), new Gson().toJson(hm));
		}
		catch (Exception e)
		{
			AnalyticsErrorReporter.reportException(e);
		}
	}

	public ProductListClickListener(int kind, Object activity)
	{
		this.kind = kind;
		this.activity = activity;
	}
}

/*
 * Click handler for PopularCatalogFeedFragment with four kinds: 0 opens YourCatalogActivity, 1
 * logs a cart-icon event and opens CartDetailActivity, 2 logs a search-bar event and opens
 * SearchActivity, and 3 opens SearchActivity with REDIRECT_TO_DEVICE_GALLERY set. The two logging
 * branches send each event twice, once through the AnalyticsTracker singleton and once as JSON
 * through ShopUtilsKt.logAnalyticsEvent. That logging sits inside a try that hands any exception
 * to AnalyticsErrorReporter, so a tracking failure does not stop the navigation that follows. Any
 * other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.factory.ShopUtilsKt;
import app.catalog.feed.PopularCatalogFeedFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.ui.decor.SingleLiveEvent;

import com.google.gson.Gson;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.search.SearchActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class NavigationClickListener implements View.OnClickListener
{
	// Selects which click action runs.
	public final int kind;
	public final Object view;
	public final Object fragment;

	@Override
	public final void onClick(View v)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1)
			{
				if (i != 2)
				{
					if (i != 3)
					{
						throw null;
					}
					PopularCatalogFeedFragment pcffThis = (PopularCatalogFeedFragment) this.fragment;
					Context context = ((View) this.view).getContext();
					Intrinsics.checkExpressionValueIsNotNull(context, "context");
					int i2 = SearchActivity.DEFAULT_INT_VALUE;
					Intrinsics.checkParameterIsNotNull(context, "context");
					Intent intent = new Intent(context, SearchActivity.class);
					// This extra is the only difference from the Intent kind 2 builds for the same
					// screen.
					intent.putExtra("REDIRECT_TO_DEVICE_GALLERY", true);
					pcffThis.startActivity(intent);
					return;
				}
				PopularCatalogFeedFragment pcffThis = (PopularCatalogFeedFragment) this.fragment;
				View view1 = pcffThis.getView();
				// Kind 2 takes the logging context from the fragment's root view, which is null
				// before the fragment's view is created or after it is destroyed; in that case
				// throwNpe throws and neither logging nor navigation happens.
				if (view1 != null)
				{
					Context context = view1.getContext();
					Intrinsics.checkExpressionValueIsNotNull(context, "view!!.context");
					String str = "REACT_RESELLER_FEED";
					Intrinsics.checkParameterIsNotNull(context, "context");
					Intrinsics.checkParameterIsNotNull(str, "sourcePageName");
					try
					{
						// hm holds the event properties and hm2 names the event; each is
						// serialized with a new Gson and passed to logAnalyticsEvent, name JSON
						// first, properties JSON second.
						HashMap<String, Object> hm = MapsKt.hashMapOf(new Pair<>("SOURCE_PAGE_NAME", "REACT_RESELLER_FEED"));
						AnalyticsTracker aat = AnalyticsTracker.getInstance(context);
						aat.sendEvent("REACT_RECORD_SEARCH_BAR_CLICKED", aat.buildEventProperties(hm), true);
						HashMap<String, Object> hm2 = new HashMap<>();
						String s = "eventName";
						hm2.put(s, "REACT_RECORD_SEARCH_BAR_CLICKED");
						ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(hm2), new Gson().toJson(hm));
					}
					catch (Exception e)
					{
						AnalyticsErrorReporter.reportException(e);
					}
					// Navigation comes after the try/catch, so it runs whether or not logging
					// succeeded, and it uses the stored view's context, not the fragment root view
					// used for logging.
					PopularCatalogFeedFragment pcffThis2 = (PopularCatalogFeedFragment) this.fragment;
					Context context2 = ((View) this.view).getContext();
					Intrinsics.checkExpressionValueIsNotNull(context2, "context");
					int dint = SearchActivity.DEFAULT_INT_VALUE;
					Intrinsics.checkParameterIsNotNull(context2, "context");
					pcffThis2.startActivity(new Intent(context2, SearchActivity.class));
					return;
				} else {
					Intrinsics.throwNpe();
					throw null;
				}
			}
			Context context = ((View) this.view).getContext();
			Intrinsics.checkExpressionValueIsNotNull(context, "context");
			// AnalyticsErrorReporter.action supplies the page name, which is stored under both the
			// SOURCE and PAGE_NAME keys.
			String str2 = AnalyticsErrorReporter.action;
			Intrinsics.checkExpressionValueIsNotNull(str2, "AnalyticsConfig.SOURCE_PAGE_NAME");
			Intrinsics.checkParameterIsNotNull(context, "context");
			Intrinsics.checkParameterIsNotNull(str2, "source");
			HashMap<String, Object> hm3 = new HashMap<>();
			hm3.put("SOURCE", str2);
			hm3.put("PAGE_NAME", str2);
			String event = "REACT_RECORD_CART_ICON_PRESSED";
			Intrinsics.checkParameterIsNotNull(event, "eventName");
			Intrinsics.checkParameterIsNotNull(hm3, "eventProperties");
			try
			{
				AnalyticsTracker aat = AnalyticsTracker.getInstance(context);
				aat.sendEvent(event, aat.buildEventProperties(hm3), true);
				// Here the name map is built with hashMapOf and the properties map by hand, the
				// reverse of kind 2, but the argument order to logAnalyticsEvent is the same.
				HashMap<String, Object> hm = MapsKt.hashMapOf(new Pair<>("eventName", "REACT_RECORD_CART_ICON_PRESSED"));
				ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(hm), new Gson().toJson(hm3));
			}
			catch (Exception e)
			{
				AnalyticsErrorReporter.reportException(e);
			}
			PopularCatalogFeedFragment pcffThis3 = (PopularCatalogFeedFragment) this.fragment;
			SingleLiveEvent<Unit> sle = CartDetailActivity.refreshEvent;
			Context context1 = ((View) this.view).getContext();
			Intrinsics.checkExpressionValueIsNotNull(context1, "context");
			Intrinsics.checkParameterIsNotNull(context1, "context");
			pcffThis3.startActivity(new Intent(context1, CartDetailActivity.class));
			return;
		}
		PopularCatalogFeedFragment pcffThis4 = (PopularCatalogFeedFragment) this.fragment;
		YourCatalogActivity.Companion yca = YourCatalogActivity.Companion;
		Context context2 = ((View) this.view).getContext();
		Intrinsics.checkExpressionValueIsNotNull(context2, "context");
		// Kind 0 does no logging and passes 1 and 0L to createIntent, the same call
		// CatalogNavClickListener makes for its kind 0.
		pcffThis4.startActivity(yca.createIntent(context2, 1, 0L));
	}

	public NavigationClickListener(int kind, Object view, Object fragment)
	{
		this.kind = kind;
		this.view = view;
		this.fragment = fragment;
	}
}

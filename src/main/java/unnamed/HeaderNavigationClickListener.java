/*
 * Handles the back, cart and search header buttons of a product collection fragment, chosen by
 * actionType. Cases 0 and 3 pop the analytics source entry and finish the host activity. Cases 1
 * and 2 first push PRODUCT_COLLECTION as the source page name. They then log a click event through
 * the analytics tracker and logAnalyticsEvent, and start the cart or search activity from the
 * fragment. Logging failures are reported and never stop the navigation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.search.SearchActivity;

import app.factory.ShopUtilsKt;
import app.productcollection.ProductCollectionFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.ui.decor.SingleLiveEvent;

import java.util.HashMap;
import kotlin.Pair;
import kotlin.Unit;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class HeaderNavigationClickListener implements View.OnClickListener {
   /**
    * 0 and 3 close the screen, 1 opens the cart and 2 opens search; any other value throws a
    * NullPointerException.
    */
   public final int actionType;
   /**
    * view supplies the Context for analytics and intents. fragment is cast to
    * ProductCollectionFragment to start activities and to finish its host.
    */
   public final Object view;
   public final Object fragment;

   public HeaderNavigationClickListener(int actionType, Object view, Object fragment) {
      this.actionType = actionType;
      this.view = view;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View it) {
      switch(this.actionType) {
      case 0: {
         // The source entry is popped before finishing. Finishing is skipped when the fragment is
         // detached, but the pop still happens.
         AnalyticsTracker.getInstance(((View)this.view).getContext()).popSourceRealEstate();
         Activity activity = ((ProductCollectionFragment)this.fragment).getActivity();
         if (activity != null) {
            activity.finish();
         }

         return;
      }
      case 1: {
         Fragment collectionFragment = (ProductCollectionFragment)this.fragment;
         AnalyticsTracker tracker = AnalyticsTracker.getInstance(collectionFragment.getContext());
         Intrinsics.checkNotNullExpressionValue(tracker, "AnalyticsTracker.getInstance(context)");
         // The source page name is pushed before logging and navigation; nothing on this path pops
         // it.
         tracker.pushSourcePageName("PRODUCT_COLLECTION");
         Context context = ((View)this.view).getContext();
         Intrinsics.checkNotNullExpressionValue(context, "context");
         Intrinsics.checkNotNullParameter(context, "context");
         // The same shared value fills both SOURCE and PAGE_NAME, so these two properties are
         // always equal for this event.
         String source = AnalyticsErrorReporter.action;
         Intrinsics.checkNotNullExpressionValue(source, "AnalyticsConfig.SOURCE_PAGE_NAME");
         Intrinsics.checkNotNullParameter(source, "source");
         HashMap<String, Object> eventProperties = new HashMap<>();
         eventProperties.put("SOURCE", source);
         eventProperties.put("PAGE_NAME", source);
         Intrinsics.checkNotNullParameter("REACT_RECORD_CART_ICON_PRESSED", "eventName");
         Intrinsics.checkNotNullParameter(eventProperties, "eventProperties");

         // The event goes out twice: through sendEvent, and as two Gson JSON strings, with the
         // name map serialised as {"eventName":"REACT_RECORD_CART_ICON_PRESSED"}.
         try {
            AnalyticsTracker eventTracker = AnalyticsTracker.getInstance(context);
            eventTracker.sendEvent("REACT_RECORD_CART_ICON_PRESSED", eventTracker.buildEventProperties(eventProperties), true);
            HashMap event = MapsKt.hashMapOf(new Pair<>("eventName", "REACT_RECORD_CART_ICON_PRESSED"));
            ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(event), new Gson().toJson(eventProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         Fragment startingFragment = (ProductCollectionFragment)this.fragment;
         SingleLiveEvent<Unit> refreshEvent = CartDetailActivity.refreshEvent;
         Context startContext = ((View)this.view).getContext();
         Intrinsics.checkNotNullExpressionValue(startContext, "context");
         Intrinsics.checkNotNullParameter(startContext, "context");
         // The cart activity is started from the fragment with a plain intent that carries no
         // extras.
         startingFragment.startActivity(new Intent(startContext, CartDetailActivity.class));
         return;
      }
      case 2: {
         Fragment collectionFragment = (ProductCollectionFragment)this.fragment;
         AnalyticsTracker tracker = AnalyticsTracker.getInstance(collectionFragment.getContext());
         Intrinsics.checkNotNullExpressionValue(tracker, "AnalyticsTracker.getInstance(context)");
         tracker.pushSourcePageName("PRODUCT_COLLECTION");
         Context context = ((View)this.view).getContext();
         Intrinsics.checkNotNullExpressionValue(context, "context");
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter("PRODUCT_COLLECTION", "sourcePageName");

         try {
            // Unlike the cart event, this one carries a single SOURCE_PAGE_NAME property fixed to
            // PRODUCT_COLLECTION. Its map is built inside the try, so a failure there is also only
            // reported.
            HashMap eventProperties = MapsKt.hashMapOf(new Pair<>("SOURCE_PAGE_NAME", "PRODUCT_COLLECTION"));
            AnalyticsTracker eventTracker = AnalyticsTracker.getInstance(context);
            eventTracker.sendEvent("REACT_RECORD_SEARCH_ICON_CLICKED", eventTracker.buildEventProperties(eventProperties), true);
            HashMap event = new HashMap<>();
            event.put("eventName", "REACT_RECORD_SEARCH_ICON_CLICKED");
            ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(event), new Gson().toJson(eventProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         Fragment startingFragment = (ProductCollectionFragment)this.fragment;
         Context startContext = ((View)this.view).getContext();
         Intrinsics.checkNotNullExpressionValue(startContext, "context");
         int defaultIndex = SearchActivity.DEFAULT_INDEX;
         Intrinsics.checkNotNullParameter(startContext, "context");
         // Search opens with a plain intent; no query or index is passed.
         startingFragment.startActivity(new Intent(startContext, SearchActivity.class));
         return;
      }
      case 3: {
         // Same as case 0: pop the source entry, then finish the host activity if the fragment is
         // still attached.
         AnalyticsTracker.getInstance(((View)this.view).getContext()).popSourceRealEstate();
         Activity activity = ((ProductCollectionFragment)this.fragment).getActivity();
         if (activity != null) {
            activity.finish();
         }

         return;
      }
      default:
         throw null;
      }
   }
}

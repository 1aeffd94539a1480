/*
 * Handles two buttons on a result fragment. Retry removes the fragment tagged FAILED, and
 * explore-products finishes the host activity. Both log USER_ACTION_TAKEN with the fragment's page
 * name and an action name, sending it through the analytics tracker and logAnalyticsEvent, and
 * they report logging errors rather than propagate them. Both need the fragment attached, because
 * a null activity raises a NullPointerException before any logging.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.o1.dash101.R;

import app.factory.ShopUtilsKt;
import app.lanrania.LanraNiaResultFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;
import kotlin.Pair;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class PageActionClickListener implements View.OnClickListener {
   /**
    * 0 is retry and 1 is explore products; any other value throws a NullPointerException.
    */
   public final int actionType;
   public final Object fragment;

   public PageActionClickListener(int actionType, Object fragment) {
      this.actionType = actionType;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View it) {
      switch(this.actionType) {
      case 0: {
         FragmentActivity activity = ((LanraNiaResultFragment)this.fragment).getActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
         Intrinsics.checkNotNullParameter(activity, "context");
         LanraNiaResultFragment resultFragment = (LanraNiaResultFragment)this.fragment;
         String pageName = resultFragment.getPageName4();
         // The action name is the localised retry string from resources, so the logged ACTION_NAME
         // follows the current configuration's language. Case 1 uses a fixed name instead.
         String actionName = resultFragment.getString(R.string.retry_caps);
         Intrinsics.checkNotNullExpressionValue(actionName, "getString(R.string.retry_caps)");
         // A null page name fails this check outside the try block, so the click ends with an
         // exception before any event is sent.
         Intrinsics.checkNotNullParameter(pageName, "pageName");
         Intrinsics.checkNotNullParameter(actionName, "actionName");
         HashMap<String, Object> evenProperties = new HashMap<>();
         evenProperties.put("PAGE_NAME", pageName);
         evenProperties.put("ACTION_NAME", actionName);
         Intrinsics.checkNotNullParameter("USER_ACTION_TAKEN", "eventName");
         Intrinsics.checkNotNullParameter(evenProperties, "eventProperties");

         try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            tracker.sendEvent("USER_ACTION_TAKEN", tracker.buildEventProperties(evenProperties), true);
            HashMap eventMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_ACTION_TAKEN"));
            // The name map serialises as {"eventName":"USER_ACTION_TAKEN"}, and the properties as
            // a JSON object with PAGE_NAME and ACTION_NAME keys.
            ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventMap), new Gson().toJson(evenProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         FragmentActivity hostActivity = ((LanraNiaResultFragment)this.fragment).getActivity();
         if (hostActivity == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         Intrinsics.checkNotNullExpressionValue(hostActivity, "activity!!");
         FragmentManager manager = hostActivity.getSupportFragmentManager();
         Intrinsics.checkNotNullExpressionValue(manager, "activity!!.supportFragmentManager");
         FragmentTransaction transaction = manager.beginTransaction();
         Intrinsics.checkNotNullExpressionValue(transaction, "manager.beginTransaction()");
         // Retry does something only when a fragment tagged FAILED exists; otherwise the click
         // just logs and returns.
         Fragment prev = manager.findFragmentByTag("FAILED");
         if (prev != null) {
            // The removal is committed before popBackStack, so the FAILED fragment is taken out
            // and the top back-stack entry is then popped. The fragment manager runs both the
            // commit and the pop asynchronously.
            transaction.remove(prev);
            transaction.commit();
            manager.popBackStack();
         }

         return;
      }
      case 1: {
         FragmentActivity activity = ((LanraNiaResultFragment)this.fragment).getActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
         Intrinsics.checkNotNullParameter(activity, "context");
         // The page name comes from the fragment as in case 0, and the action name is the fixed
         // EXPLORE_PRODUCTS.
         String pageName = ((LanraNiaResultFragment)this.fragment).getPageName4();
         Intrinsics.checkNotNullParameter(pageName, "pageName");
         Intrinsics.checkNotNullParameter("EXPLORE_PRODUCTS", "actionName");
         HashMap<String, Object> evenProperties = new HashMap<>();
         evenProperties.put("PAGE_NAME", pageName);
         evenProperties.put("ACTION_NAME", "EXPLORE_PRODUCTS");
         Intrinsics.checkNotNullParameter("USER_ACTION_TAKEN", "eventName");
         Intrinsics.checkNotNullParameter(evenProperties, "eventProperties");

         try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            tracker.sendEvent("USER_ACTION_TAKEN", tracker.buildEventProperties(evenProperties), true);
            HashMap eventMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_ACTION_TAKEN"));
            ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventMap), new Gson().toJson(evenProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         // After logging, the host activity is finished if the fragment is still attached; this
         // path does no other navigation.
         Activity hostActivity = ((LanraNiaResultFragment)this.fragment).getActivity();
         if (hostActivity != null) {
            hostActivity.finish();
         }

         return;
      }
      default:
         throw null;
      }
   }
}

/*
 * Handles the two buttons of a cancel-order confirmation dialog shown over a hold-order details
 * fragment, choosing its behaviour from the actionType fixed at construction. Both paths log a
 * USER_PERFORMED_ACTION analytics event whose ACTION_NAME names the button, and both dismiss the
 * dialog as their last step. Case 0 only logs and closes. Case 1 also records a cancel initiation
 * for the suborder, then either shows a blocking dialog fragment for shipped suborders or opens
 * the suborder cancellation activity. The fragment must still be attached, because a null activity
 * ends the click with a NullPointerException before anything is logged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import app.factory.ShopUtilsKt;
import app.garlavo.SuborderCancelTracker;
import app.supply.cancellation.CancellationBlockingFragment;
import app.holdorder.ui.HoldOrderDetailsFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;
import kotlin.Pair;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class CancelOrderDialogClickListener implements View.OnClickListener {
   /**
    * 0 selects the keep-order button and 1 the cancel button; any other value makes onClick throw
    * a NullPointerException through throw null.
    */
   public final int actionType;
   /**
    * These fields are held as Object and cast on each click: dialog to Dialog, fragment to
    * HoldOrderDetailsFragment and suborder to SupplySuborder; onClick never reads extra.
    */
   public final Object dialog;
   public final Object fragment;
   public final Object suborder;
   public final Object extra;

   public CancelOrderDialogClickListener(int actionType, Object dialog, Object fragment, Object suborder, Object extra) {
      this.actionType = actionType;
      this.dialog = dialog;
      this.fragment = fragment;
      this.suborder = suborder;
      this.extra = extra;
   }

   @Override
   public final void onClick(View it) {
      switch(this.actionType) {
      case 0: {
         FragmentActivity activity = ((HoldOrderDetailsFragment)this.fragment).getActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
         Intrinsics.checkNotNullParameter(activity, "context");
         Intrinsics.checkNotNullParameter("DON'T CANCEL", "strActionName");
         HashMap<String, Object> evenProperties = new HashMap<>();
         evenProperties.put("ACTION_NAME", "DON'T CANCEL");
         Intrinsics.checkNotNullParameter("USER_PERFORMED_ACTION", "eventName");
         Intrinsics.checkNotNullParameter(evenProperties, "eventProperties");

         // The event goes out twice: through the tracker, and through logAnalyticsEvent as two
         // Gson JSON strings such as {"eventName":"USER_PERFORMED_ACTION"}. Any exception is only
         // reported, so a logging failure never keeps the dialog open.
         try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(evenProperties), true);
            HashMap event = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
            ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(event), new Gson().toJson(evenProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         ((Dialog)this.dialog).dismiss();
         return;
      }
      case 1: {
         FragmentActivity activity = ((HoldOrderDetailsFragment)this.fragment).getActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
         Intrinsics.checkNotNullParameter(activity, "context");
         Intrinsics.checkNotNullParameter("CANCEL ORDER", "strActionName");
         HashMap<String, Object> evenProperties = new HashMap<>();
         evenProperties.put("ACTION_NAME", "CANCEL ORDER");
         Intrinsics.checkNotNullParameter("USER_PERFORMED_ACTION", "eventName");
         Intrinsics.checkNotNullParameter(evenProperties, "eventProperties");

         // This is the same logging as the keep-order path, with ACTION_NAME set to CANCEL ORDER,
         // serialised as {"ACTION_NAME":"CANCEL ORDER"}. A failure here still lets the
         // cancellation flow continue.
         try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(evenProperties), true);
            HashMap event = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
            ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(event), new Gson().toJson(evenProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         FragmentActivity trackerActivity = ((HoldOrderDetailsFragment)this.fragment).getActivity();
         if (trackerActivity == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         Intrinsics.checkNotNullExpressionValue(trackerActivity, "activity!!");
         // The initiation is recorded before the status check, so it is tracked whether the
         // suborder ends up blocked or sent to the cancellation screen.
         new SuborderCancelTracker(trackerActivity).trackCancelInitiated((SupplySuborder)this.suborder);
         // areEqual tolerates null, so a suborder with a null status is not SHIPPED and goes to
         // the cancellation activity.
         if (Intrinsics.areEqual(((SupplySuborder)this.suborder).getSuborderStatus(), "SHIPPED")) {
            Fragment holdFragment = (HoldOrderDetailsFragment)this.fragment;
            int defaultIndex = HoldOrderDetailsFragment.DEFAULT_INDEX;
            FragmentActivity hostActivity = holdFragment.getActivity();
            if (hostActivity == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            Intrinsics.checkNotNullExpressionValue(hostActivity, "activity!!");
            FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "activity!!.supportFragme\u2026anager.beginTransaction()");
            FragmentActivity currentActivity = holdFragment.getActivity();
            FragmentManager manager;
            if (currentActivity != null) {
               manager = currentActivity.getSupportFragmentManager();
            } else {
               manager = null;
            }

            if (manager == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            // Any earlier blocking dialog with the same tag is removed in the same transaction, so
            // repeated taps leave only one of them on screen.
            Fragment prev = manager.findFragmentByTag("cancellationBlockingDialog");
            if (prev != null) {
               transaction.remove(prev);
            }

            // Putting the transaction on the back stack lets Back close the blocking dialog; show
            // commits the transaction under the given tag.
            transaction.addToBackStack(null);
            new CancellationBlockingFragment().show(transaction, "cancellationBlockingDialog");
         } else {
            Fragment holdFragment = (HoldOrderDetailsFragment)this.fragment;
            FragmentActivity hostActivity = holdFragment.getActivity();
            if (hostActivity == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            Intrinsics.checkNotNullExpressionValue(hostActivity, "activity!!");
            // The intent carries the suborder, a fixed source-screen name and the fragment's page
            // name to the cancellation screen.
            holdFragment.startActivity(SupplySuborderCancellationMainActivity.createIntent(hostActivity, (SupplySuborder)this.suborder, "HoldSupplyOrderDetailsFragment", ((HoldOrderDetailsFragment)this.fragment).getPageName3()));
         }

         ((Dialog)this.dialog).dismiss();
         return;
      }
      default:
         throw null;
      }
   }
}

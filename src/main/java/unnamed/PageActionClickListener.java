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

/**
 * Click handler for the CEO desk result page: actionType 0 retries and actionType 1 explores
 * products. Each action logs USER_ACTION_TAKEN before it acts.
 */
public final class PageActionClickListener implements View.OnClickListener {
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
         // A detached fragment has no activity; this path throws instead of silently skipping the
         // click.
         if (activity == null) {
            h4.m.c.i.l();
            throw null;
         }
         h4.m.c.i.b(activity, "activity!!");
         h4.m.c.i.f(activity, "context");
         LanraNiaResultFragment resultFragment = (LanraNiaResultFragment)this.fragment;
         String pageName = resultFragment.getPageName4();
         String actionName = resultFragment.getString(R.string.retry_caps);
         h4.m.c.i.b(actionName, "getString(R.string.retry_caps)");
         h4.m.c.i.f(pageName, "pageName");
         h4.m.c.i.f(actionName, "actionName");
         HashMap<String, Object> evenProperties = new HashMap<>();
         evenProperties.put("PAGE_NAME", pageName);
         evenProperties.put("ACTION_NAME", actionName);
         h4.m.c.i.f("USER_ACTION_TAKEN", "eventName");
         h4.m.c.i.f(evenProperties, "eventProperties");

         // Analytics failures are reported and swallowed, so a tracking error never blocks the
         // retry or the exit that follows.
         try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            tracker.sendEvent("USER_ACTION_TAKEN", tracker.buildEventProperties(evenProperties), true);
            HashMap eventMap = h4.j.c.g(new Pair<>("eventName", "USER_ACTION_TAKEN"));
            ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventMap), new Gson().toJson(evenProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         FragmentActivity hostActivity = ((LanraNiaResultFragment)this.fragment).getActivity();
         if (hostActivity == null) {
            h4.m.c.i.l();
            throw null;
         }
         h4.m.c.i.b(hostActivity, "activity!!");
         FragmentManager manager = hostActivity.getSupportFragmentManager();
         h4.m.c.i.b(manager, "activity!!.supportFragmentManager");
         FragmentTransaction transaction = manager.beginTransaction();
         h4.m.c.i.b(transaction, "manager.beginTransaction()");
         // Only a fragment tagged "FAILED" is removed, and its back stack entry popped, which
         // shows the page beneath it again. If no such fragment exists, the click only logs the
         // event.
         Fragment prev = manager.findFragmentByTag("FAILED");
         if (prev != null) {
            transaction.remove(prev);
            // commit() is asynchronous, so the removal and popBackStack are only queued and do not
            // complete before this method returns.
            transaction.commit();
            manager.popBackStack();
         }

         return;
      }
      case 1: {
         FragmentActivity activity = ((LanraNiaResultFragment)this.fragment).getActivity();
         if (activity == null) {
            h4.m.c.i.l();
            throw null;
         }
         h4.m.c.i.b(activity, "activity!!");
         h4.m.c.i.f(activity, "context");
         String pageName = ((LanraNiaResultFragment)this.fragment).getPageName4();
         h4.m.c.i.f(pageName, "pageName");
         h4.m.c.i.f("EXPLORE_PRODUCTS", "actionName");
         HashMap<String, Object> evenProperties = new HashMap<>();
         evenProperties.put("PAGE_NAME", pageName);
         evenProperties.put("ACTION_NAME", "EXPLORE_PRODUCTS");
         h4.m.c.i.f("USER_ACTION_TAKEN", "eventName");
         h4.m.c.i.f(evenProperties, "eventProperties");

         try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            tracker.sendEvent("USER_ACTION_TAKEN", tracker.buildEventProperties(evenProperties), true);
            HashMap eventMap = h4.j.c.g(new Pair<>("eventName", "USER_ACTION_TAKEN"));
            ShopUtilsKt.logAnalyticsEvent(activity, new Gson().toJson(eventMap), new Gson().toJson(evenProperties));
         } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
         }

         // Unlike the retry branch, a missing activity is skipped here rather than thrown on.
         Activity hostActivity = ((LanraNiaResultFragment)this.fragment).getActivity();
         if (hostActivity != null) {
            hostActivity.finish();
         }

         return;
      }
      default:
         // Any actionType other than 0 or 1 throws NullPointerException.
         throw null;
      }
   }
}

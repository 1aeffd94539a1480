/*
 * Click handler for a return reason row that logs the chosen reason as an analytics event, then
 * returns the reason as the result of the OrderReturnReasonListActivity and closes it. The
 * adapter's listener must be that activity, since it is cast to it; any other implementation makes
 * the cast throw ClassCastException.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.OrderReturnReasonListActivity;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;

public final class ReturnReasonClickListener implements View.OnClickListener {
    public final ReturnReasonAdapter.ReasonViewHolder viewHolder;

    public ReturnReasonClickListener(ReturnReasonAdapter.ReasonViewHolder reasonViewHolder) {
        this.viewHolder = reasonViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReturnReasonAdapter.ReasonViewHolder reasonViewHolder = this.viewHolder;
        ReturnReasonAdapter.ReturnReasonListener returnReasonListener = reasonViewHolder.adapter.listener;
        // The reason text was stored on the holder when it was bound, so no list lookup is needed
        // here.
        String str = reasonViewHolder.reason;
        OrderReturnReasonListActivity orderReturnReasonListActivity = (OrderReturnReasonListActivity) returnReasonListener;
        // The result is unused, but the call throws NullPointerException on a null listener before
        // any event is sent.
        orderReturnReasonListActivity.getClass();
        // A failure while building or sending the event is caught and reported, so it never stops
        // the reason from being returned.
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("VIEW_TEXT", str);
            AnalyticsTracker analytics = orderReturnReasonListActivity.analytics;
            analytics.sendEvent("USER_CLICKED_VIEW", analytics.buildEventProperties(hashMap), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        Intent intent = new Intent();
        intent.putExtra("PASS_SELECTED_REASON", str);
        // The chosen reason goes back under "PASS_SELECTED_REASON".
        orderReturnReasonListActivity.setResult(Activity.RESULT_OK, intent);
        // Called after setResult so the activity that opened this list receives RESULT_OK with the
        // reason when this one closes.
        orderReturnReasonListActivity.finish();
    }
}

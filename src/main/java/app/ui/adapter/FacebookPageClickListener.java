/*
 * Handles a tap on a Facebook page row. It shows the row's progress bar and looks up the page at
 * the holder's current adapter position. Through FacebookPagesSheet it passes the store id, auth
 * token and page id to the sheet's listener, then dismisses the sheet. It then logs a
 * "FB_PAGE_SELECTION" event with page and widget names both to AnalyticsTracker and through
 * ShopUtilsKt.logAnalyticsEvent.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixneto.store.FacebookPagesModel;

import app.factory.ShopUtilsKt;
import app.inventory.widgets.FacebookPagesSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import java.util.HashMap;
import kotlin.Pair;
import com.google.gson.Gson;
import kotlin.collections.MapsKt;

public final class FacebookPageClickListener implements View.OnClickListener {
    public final FacebookPageListAdapter.FacebookPageViewHolder viewHolder;

    @Override
    public final void onClick(View view) {
        // The progress bar is shown before the listener check, so it is shown even when nothing
        // else happens.
        this.viewHolder.progressBar.setVisibility(View.VISIBLE);
        FacebookPageListAdapter facebookPageListAdapter = this.viewHolder.adapter;
        if(facebookPageListAdapter.listener != null) {

            // Uses the position at tap time, not the one at bind time, so the correct page is
            // found even after the list has changed.
            FacebookPagesModel fbPage = facebookPageListAdapter.pages.get(viewHolder.getAdapterPosition());
            FacebookPagesSheet facebookPagesSheet = (FacebookPagesSheet) facebookPageListAdapter.listener;
            facebookPagesSheet.listener.onPageSelected(
                    AppUtils.getStoreId(facebookPagesSheet.getActivity()),
                    AppUtils.getAuthToken(facebookPagesSheet.getActivity()),
                    fbPage.getFacebookPageId()
            );
            // Dismissed right after handing off the selection; the analytics below still use the
            // adapter's context.
            facebookPagesSheet.dismiss();

            Context context = facebookPageListAdapter.context;
            // The page name comes from the view holder, not from fbPage.
            String fbPageName = this.viewHolder.pageName;

            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME","FB_PIXEL_STEP_1");
            eventProperties.put("WIDGET_NAME","FB_PAGE_SELECTOR");
            eventProperties.put("FACEBOOK_PAGE_NAME",fbPageName);

            final String CONST_EVENT_NAME_DASH = "FB_PAGE_SELECTION";
            // Analytics failures are reported to AnalyticsErrorReporter and stop there, so they
            // cannot undo the selection already made.
            try {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                tracker.sendEvent(
                        CONST_EVENT_NAME_DASH,
                        tracker.buildEventProperties(eventProperties),
                        true
                );

                // The event name is wrapped in a one-entry map so both arguments reach
                // logAnalyticsEvent as JSON strings.
                HashMap data = MapsKt.hashMapOf(new Pair<>("eventName", CONST_EVENT_NAME_DASH));
                ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(data), new Gson().toJson(eventProperties));
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        }
    }

    public FacebookPageClickListener(FacebookPageListAdapter.FacebookPageViewHolder facebookPageViewHolder) {
        this.viewHolder = facebookPageViewHolder;
    }
}

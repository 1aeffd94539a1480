/*
 * Handles the Next button of StoreSetupActivity. For a store that already exists, it tracks
 * analytics and saves the store, subject to a resolvePendingResult check. For a new store, it
 * saves once every page has been visited. Otherwise it validates the current tab and, when that
 * passes, moves the view pager to the next page. In the new-store flow, 420 is the only value that
 * lets the flow continue.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.StoreSetupActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.store.ui.StoreDetailsFragment;

import java.util.HashMap;

public final class StoreSetupNextClickListener implements View.OnClickListener {

    public final StoreSetupActivity activity;

    public StoreSetupNextClickListener(StoreSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isStoreAvailable) {
            if (activity.viewPager == null) {
                return;
            }
            // The click is ignored only when the pending result is not 420 and
            // StoreDetailsFragment.logoLoading is false; either condition alone lets the save go
            // on.
            if (activity.resolvePendingResult() != 420 && !StoreDetailsFragment.logoLoading) {
                return;
            }
            HashMap<String, Object> eventProperties = new HashMap<>();
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent storeDetailsEvent = new AnalyticsEvent("STORE_DETAILS_UPDATED");
            // The property map is tracked empty with STORE_DETAILS_UPDATED, and only afterwards is
            // ACTION_NAME put into the same map for the second event.
            storeDetailsEvent.eventProperties = eventProperties;
            storeDetailsEvent.forPlatforms(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(storeDetailsEvent);
            // The contact-number event is sent only when phone visibility changed, and it says
            // whether the number is now hidden or visible.
            if (activity.storeDetailsFragment.hasPhoneVisibilityChanged()) {
                eventProperties.put("ACTION_NAME", activity.storeDetailsFragment.isPhoneNumberHidden().booleanValue() ? "CONTACT_NUMBER_HIDDEN" : "CONTACT_NUMBER_VISIBLE");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager actionAnalyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent actionEvent = new AnalyticsEvent("USER_PERFORMED_ACTION");
                actionEvent.eventProperties = eventProperties;
                actionEvent.forPlatforms(Platform.CLEVER_TAP);
                actionAnalyticsManager.trackEvent(actionEvent);
            }
            activity.saveStore();
        } else if (activity.viewPager != null) {
            int errorDetails;
            // Once every page is visited, the click either saves, when resolvePendingResult
            // returns 420, or does nothing. In that case no validation runs and the pager does not
            // move.
            if (activity.allPagesVisited()) {
                if (activity.resolvePendingResult() == 420) {
                    activity.saveStore();
                    return;
                }
                return;
            }
            // Tab 0 validates the store details form and shows its error. Tab 1 checks the payment
            // selection, and a code of 0 produces the "No Payment option selected" toast. Any
            // other tab passes as 420.
            if (activity.getCurrentTab() == 0) {
                errorDetails = activity.storeDetailsFragment.validateForm();
                if (errorDetails != 420) {
                    activity.storeDetailsFragment.showValidationError(activity, errorDetails);
                }
            } else if (activity.getCurrentTab() == 1) {
                errorDetails = activity.paymentFragment.getPaymentSelectionCode();
                if (errorDetails != 420) {
                    activity.paymentFragment.attachedContext = activity;
                    if (errorDetails == 0) {
                        activity.paymentFragment.showErrorToast("No Payment option selected");
                    }
                }
            } else {
                errorDetails = 420;
            }
            if (errorDetails == 420 && activity.viewPager != null) {
                // The next index wraps around the fragment count; with 3 fragments, page 2 goes
                // back to page 0.
                int currentTabItem = (activity.viewPager.getCurrentItem() + 1) % activity.fragments.size();
                activity.viewPager.setCurrentItem(currentTabItem);
            }
        }
    }
}

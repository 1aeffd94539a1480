/*
 * Handles taps on the earnings fragment, with one listener class serving several buttons, each
 * chosen by an index fixed at construction. Index 0 logs a dismiss event for the back button on
 * two analytics paths and then backs out of the hosting activity. Indices 1 to 3 open the bank
 * details screen for a result, and 4 to 6 open the main feed. Each branch needs the fragment to be
 * attached, since a null context ends in a NullPointerException, as does any index outside 0 to 6.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.earnings.bank.EarningsFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import com.o1.dash101.R;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import java.util.HashMap;

/**
 * Both fields are set once by the constructor and only read in onClick, so one instance stays
 * bound to one button.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 through 6 are handled.
     */
    public final int caseIndex;
    /**
     * Cast to EarningsFragment in every branch, so a target of another type fails with a
     * ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        View rootView;
        Context context;
        HashMap<String, Object> eventProperties;
        switch (caseIndex) {
            case 0:
                // Here the context comes from the fragment's root view; a view not yet created or
                // already destroyed yields null and leads to the throw further down.
                rootView = ((EarningsFragment) target).getView();
                if (rootView != null) {
                    context = rootView.getContext();
                } else {
                    context = null;
                }
                if (context != null) {
                    Context context3 = context;
                    // Cached lookup of the back button, used only to get its id name for the event
                    // below.
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ((EarningsFragment) target).findCachedViewById(R.id.backButton);
                    Context context4 = ((EarningsFragment) target).getContext();
                    if (context4 != null) {
                        String string = context4.getResources().getString(R.string.RESELLER_EARNINGS);
                        try {
                            // This runs inside the try, so an unknown id or a missing button is
                            // reported rather than crashing the click, and the back navigation
                            // after the catch still runs.
                            String resourceEntryName = context3.getResources().getResourceEntryName(appCompatImageView.getId());
                            eventProperties = new HashMap<>();
                            eventProperties.put("DISMISS_RESELLER_EARNINGS_SCREEN", "DISMISS_RESELLER_EARNINGS_SCREEN");
                            eventProperties.put("VIEW_RESOURCE_ID", resourceEntryName);
                            eventProperties.put("VIEW_TYPE", "IMAGE_VIEW");
                            eventProperties.put("VIEW_HOLDING_PARENT_NAME", string);
                            // The same property map feeds both the tracker event and the manager
                            // event, so both carry identical fields.
                            AnalyticsTracker instance = AnalyticsTracker.getInstance(context3);
                            instance.sendEvent("DISMISS_RESELLER_EARNINGS_SCREEN", instance.buildEventProperties(eventProperties), true);
                            AnalyticsEvent analyticsEvent;
                            // Only logs; execution goes on and the null check below decides the
                            // outcome.
                            if (AppAnalyticsManager.instance == null) {
                                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                            }
                            AppAnalyticsManager instance2 = AppAnalyticsManager.instance;
                            if (instance2 != null) {
                                analyticsEvent = new AnalyticsEvent("DISMISS_RESELLER_EARNINGS_SCREEN");
                                analyticsEvent.eventProperties = eventProperties;
                                // Restricts this copy of the event to a single platform.
                                analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                                instance2.trackEvent(analyticsEvent);
                            } else {
                                // a missing analytics manager ends up in the error reporter below
                                throw new NullPointerException();
                            }
                        } catch (Exception e) {
                            AnalyticsErrorReporter.reportException(e);
                        }
                        // Reached whether tracking succeeded or failed; with no hosting activity
                        // the tap only tracks and stays on screen.
                        androidx.fragment.app.Fragment fragment = (EarningsFragment) target;
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    // Reached when the fragment has no view, before any event is sent.
                    throw new NullPointerException();
                }
                return;
            case 1:
                androidx.fragment.app.Fragment fragment2 = (EarningsFragment) target;
                Context context5 = fragment2.getContext();
                if (context5 != null) {
                    Context context6 = context5;
                    // Request code 100 routes the result back to this fragment's onActivityResult.
                    // Cases 2 and 3 do the same, so three buttons share one result path; for
                    // example, caseIndex 2 launches the same intent with the same code.
                    fragment2.startActivityForResult(new Intent(context6, BankDetailsActivity.class), 100);
                    return;
                }
                throw new NullPointerException();
            case 2:
                androidx.fragment.app.Fragment fragment3 = (EarningsFragment) target;
                Context context7 = fragment3.getContext();
                if (context7 != null) {
                    Context context8 = context7;
                    fragment3.startActivityForResult(new Intent(context8, BankDetailsActivity.class), 100);
                    return;
                }
                throw new NullPointerException();
            case 3:
                androidx.fragment.app.Fragment fragment4 = (EarningsFragment) target;
                Context context9 = fragment4.getContext();
                if (context9 != null) {
                    Context context10 = context9;
                    fragment4.startActivityForResult(new Intent(context10, BankDetailsActivity.class), 100);
                    return;
                }
                throw new NullPointerException();
            case 4:
                androidx.fragment.app.Fragment fragment5 = (EarningsFragment) target;
                Context context11 = fragment5.getContext();
                if (context11 != null) {
                    Context context12 = context11;
                    // Cases 5 and 6 build the same feed intent, so three buttons lead to one
                    // screen; plain startActivity means no result comes back.
                    Intent intent2 = MainFeedActivity.Intents.createFeedIntent(context12);
                    fragment5.startActivity(intent2);
                    return;
                }
                throw new NullPointerException();
            case 5:
                androidx.fragment.app.Fragment fragment6 = (EarningsFragment) target;
                Context context13 = fragment6.getContext();
                if (context13 != null) {
                    Context context14 = context13;
                    Intent intent3 = MainFeedActivity.Intents.createFeedIntent(context14);
                    fragment6.startActivity(intent3);
                    return;
                }
                throw new NullPointerException();
            case 6:
                androidx.fragment.app.Fragment fragment7 = (EarningsFragment) target;
                Context context15 = fragment7.getContext();
                if (context15 != null) {
                    Context context2 = context15;
                    Intent intent4 = MainFeedActivity.Intents.createFeedIntent(context2);
                    fragment7.startActivity(intent4);
                    return;
                }
                throw new NullPointerException();
            default:
                // Any index outside 0 to 6 fails here at click time, not at construction.
                throw new NullPointerException();
        }
    }

    public FragmentClickListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}

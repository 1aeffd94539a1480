/*
 * Dispatches clicks on the referral programme screen to a ReferralProgrammeFragment, chosen by id.
 * Ids 0, 5 and 6 first send a USER_CLICKED_VIEW event tagged for CLEVER_TAP through the
 * AppAnalyticsManager singleton. Id 0 then shares the share message as plain text, id 5 copies the
 * user's own referral code and id 6 copies the referral link, each copy followed by a toast. Id 1
 * shows the referral-applied dialog, and ids 2 to 4 open premium features, with 2 and 3 first
 * tracking UPGRADE_TO_PRO or ACTIVATE_NOW depending on isPlanActive. Any other id throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.referral2.ReferralProgrammeFragment;
import app.util.AppUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ReferralShareClickListener implements View.OnClickListener {
    public final int id;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        String str;
        Intent sendIntent;
        switch (id){
            case 0:
                // A missing singleton is only logged here; the else branch below then throws, so
                // the share intent is never started without the analytics event.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }

                AppAnalyticsManager shareManager = AppAnalyticsManager.instance;
                if (shareManager != null) {
                    // This map becomes the event's eventProperties, naming the view clicked and
                    // the page it sits on.
                    HashMap shareProperties = MapsKt.hashMapOf(
                            new Pair<>("VIEW_NAME", "REFER_AND_GET_BENEFITS"),
                            new Pair<>("PAGE_NAME", "REFERRAL_PROGRAM"));
                    // Both checks receive a string constant and a freshly built map, so they
                    // cannot fail here.
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(shareProperties, "eventProperties");
                    AnalyticsEvent shareEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                    shareEvent.eventProperties = shareProperties;
                    shareEvent.forPlatforms(Platform.CLEVER_TAP);
                    shareManager.trackEvent(shareEvent);
                    // ACTION_SEND with type text/plain and EXTRA_TEXT asks the system for an app
                    // that can share the text; the fragment's startActivity requires the fragment
                    // to be attached to an activity.
                    sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, ((ReferralProgrammeFragment) fragment).getShareMessage());
                    sendIntent.setType("text/plain");
                    ((ReferralProgrammeFragment) fragment).startActivity(sendIntent);
                } else {
                    // throwNpe always throws, so the throw null after it is never reached.
                    Intrinsics.throwNpe();
                    throw null;
                }
                break;
            case 1:
                ReferralProgrammeFragment.showReferralAppliedDialog((ReferralProgrammeFragment)fragment, true,false);
                break;
            case 2:
                // Cases 2 and 3 run the same steps: the tracked name is UPGRADE_TO_PRO when a plan
                // is active and ACTIVATE_NOW otherwise, always with page REFERRAL_PROGRAM, and
                // premium features open in both branches.
                if (((ReferralProgrammeFragment)fragment).isPlanActive()) {
                    ((ReferralProgrammeFragment)fragment).trackUserClick("UPGRADE_TO_PRO", "REFERRAL_PROGRAM");
                } else {
                    ((ReferralProgrammeFragment)fragment).trackUserClick("ACTIVATE_NOW", "REFERRAL_PROGRAM");
                }
                ((ReferralProgrammeFragment)fragment).openPremiumFeatures();
                break;
            case 3:
                if (((ReferralProgrammeFragment)fragment).isPlanActive()) {
                    ((ReferralProgrammeFragment)fragment).trackUserClick("UPGRADE_TO_PRO", "REFERRAL_PROGRAM");
                } else {
                    ((ReferralProgrammeFragment)fragment).trackUserClick("ACTIVATE_NOW", "REFERRAL_PROGRAM");
                }
                ((ReferralProgrammeFragment)fragment).openPremiumFeatures();
                break;
            case 4:
                // Case 4 opens premium features with no tracking.
                int defaultIndex = ReferralProgrammeFragment.defaultIndex;
                ((ReferralProgrammeFragment)fragment).openPremiumFeatures();
                break;
            case 5:
                // Follows the same pattern as case 0: a missing singleton is logged, then the else
                // branch throws, so nothing is copied without the analytics event.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }

                AppAnalyticsManager codeManager = AppAnalyticsManager.instance;
                if (codeManager != null) {
                    // VIEW_TYPE REFERRAL_CODE tells this copy button apart from the link button in
                    // case 6, which sends the same VIEW_NAME COPY_BUTTON.
                    HashMap codeProperties = MapsKt.hashMapOf(
                            new Pair<>("VIEW_NAME", "COPY_BUTTON"),
                            new Pair<>("VIEW_TYPE", "REFERRAL_CODE"),
                            new Pair<>("PAGE_NAME", "REFERRAL_PROGRAM"));
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(codeProperties, "eventProperties");
                    AnalyticsEvent codeEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                    codeEvent.eventProperties = codeProperties;
                    codeEvent.forPlatforms(Platform.CLEVER_TAP);
                    codeManager.trackEvent(codeEvent);
                    String referralCode = ((ReferralProgrammeFragment) fragment).getOwnReferralCode();
                    // The toast text is fetched before copying; the fragment's getString throws if
                    // the fragment has no context.
                    str = ((ReferralProgrammeFragment) fragment).getString(com.o1.dash101.R.string.referral_code_copied);
                    Intrinsics.checkExpressionValueIsNotNull(str, "getString(R.string.referral_code_copied)");

                    AppUtils.copyToClipboard(referralCode, ((ReferralProgrammeFragment) fragment).getContext());
                    AppUtils.showShortGreyToast(((ReferralProgrammeFragment) fragment).getContext(), str);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
                break;
            case 6:
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }

                AppAnalyticsManager linkManager = AppAnalyticsManager.instance;
                if (linkManager != null) {
                    // Mirrors case 5, with VIEW_TYPE REFERRAL_LINK and the referral link copied in
                    // place of the code.
                    HashMap linkProperties = MapsKt.hashMapOf(
                            new Pair<>("VIEW_NAME", "COPY_BUTTON"),
                            new Pair<>("VIEW_TYPE", "REFERRAL_LINK"),
                            new Pair<>("PAGE_NAME", "REFERRAL_PROGRAM"));
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(linkProperties, "eventProperties");
                    AnalyticsEvent linkEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                    linkEvent.eventProperties = linkProperties;
                    linkEvent.forPlatforms(Platform.CLEVER_TAP);
                    linkManager.trackEvent(linkEvent);
                    String link = ((ReferralProgrammeFragment) fragment).getReferralLink();
                    str = ((ReferralProgrammeFragment) fragment).getString(com.o1.dash101.R.string.referral_link_copied);
                    Intrinsics.checkExpressionValueIsNotNull(str, "getString(R.string.referral_link_copied)");
                    AppUtils.copyToClipboard(link, ((ReferralProgrammeFragment) fragment).getContext());
                    AppUtils.showShortGreyToast(((ReferralProgrammeFragment) fragment).getContext(), str);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
                break;
            default:
                throw null;
        }

    }

    public ReferralShareClickListener(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }
}

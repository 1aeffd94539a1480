/*
 * Handles two clicks on DorraLioActivity: mode 0 behaves like the back key, and mode 1 records an
 * analytics event for the learn-more view and then starts the wallet terms and FAQs activity. The
 * analytics step is wrapped so that a failure there is only reported and the navigation still
 * happens. The activity is held as Object and cast on each click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.o1.shop.ui.dorralio.DorraLioActivity;
import com.o1.shop.ui.dorralio.termsandusagefaqs.WalletTermsAndUsageFaqsActivity;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DorraLioClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public DorraLioClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((DorraLioActivity) this.activity).onBackPressed();
                return;
            case 1:
                DorraLioActivity dorraLioActivity = (DorraLioActivity) this.activity;
                // Calling getClass() here makes a null activity throw before anything else runs.
                dorraLioActivity.getClass();
                Intrinsics.checkNotNullParameter(dorraLioActivity, "context");
                TextView textView = dorraLioActivity.learnMoreView;
                // The learn-more view must be set. If it is null, the method throws a
                // NullPointerException instead of navigating.
                if (textView != null) {
                    String simpleName = DorraLioActivity.class.getSimpleName();
                    Intrinsics.checkNotNullExpressionValue(simpleName, "DorraLioActivity::class.java.simpleName");
                    Intrinsics.checkNotNullParameter(textView, "view");
                    Intrinsics.checkNotNullParameter(simpleName, "activityName");
                    try {
                        // The event names the clicked view by the resource entry name of its id.
                        // getResourceEntryName throws if the id has no resource name, and that
                        // exception lands in the catch below.
                        String resourceEntryName = dorraLioActivity.getResources().getResourceEntryName(textView.getId());
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("NAVIGATE_TO_WALLET_TERMS_FAQS_SCREEN", "NAVIGATE_TO_WALLET_TERMS_FAQS_SCREEN");
                        Intrinsics.checkNotNullExpressionValue(resourceEntryName, "viewResourceIdString");
                        hashMap.put("VIEW_RESOURCE_ID", resourceEntryName);
                        hashMap.put("VIEW_TYPE", "IMAGE_VIEW");
                        hashMap.put("VIEW_HOLDING_PARENT_NAME", simpleName);
                        AnalyticsTracker instance = AnalyticsTracker.getInstance(dorraLioActivity);
                        instance.sendEvent("USER_CLICKED_VIEW", instance.buildEventProperties(hashMap), true);
                    } catch (Exception e) {
                        AnalyticsErrorReporter.reportException(e);
                    }
                    Intrinsics.checkNotNullParameter(dorraLioActivity, "context");
                    // This runs after the try/catch, so the screen opens whether or not the event
                    // was sent.
                    dorraLioActivity.startActivity(new Intent(dorraLioActivity, WalletTermsAndUsageFaqsActivity.class));
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            default:
                throw null;
        }
    }
}

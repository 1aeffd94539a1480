/*
 * Handles the link taps in the PaymentIntegrationDialog held in fragment. Mode 0 opens the
 * verification status's sign-up link and mode 1 opens its terms link. Each first logs a click
 * event that names the tapped view, then opens the link in an external viewer through ACTION_VIEW.
 * Mode 2 dismisses the dialog. The link modes do nothing when the verification status or its link
 * is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.database.entity.StorePaymentDialogData;
import app.store.payment.ui.PaymentIntegrationDialog;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PaymentIntegrationLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;

    public PaymentIntegrationLinkClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.mode;
        // The platform is read once up front, so both link branches tag their events for the same
        // single analytics platform.
        Platform platform = Platform.CLEVER_TAP;
        if (i2 != 0) {
            if (i2 == 1) {
                StorePaymentDialogData storePaymentDialogData = ((PaymentIntegrationDialog) this.fragment).getVerificationStatus();
                // A missing status or a missing terms link ends the tap silently, before any
                // analytics or navigation.
                if (storePaymentDialogData != null) {
                    String tncLink = storePaymentDialogData.getTncLink();
                    if (tncLink != null) {
                        // A missing manager is logged, and then the null check below throws a
                        // Kotlin NullPointerException, so the link is not opened.
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager instance = AppAnalyticsManager.instance;
                        if (instance != null) {
                            HashMap eventProperties = MapsKt.hashMapOf(new Pair("VIEW_NAME", "TERMS_AND_CONDITIONS"), new Pair("PAGE_NAME", "INTEGRATE_PAYU"));
                            Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                            Intrinsics.checkParameterIsNotNull(eventProperties, "eventProperties");
                            AnalyticsEvent analyticsEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                            analyticsEvent.eventProperties = eventProperties;
                            analyticsEvent.forPlatforms(platform);
                            instance.trackEvent(analyticsEvent);
                            PaymentIntegrationDialog paymentIntegrationDialog = (PaymentIntegrationDialog) this.fragment;
                            // Uri.parse accepts any string. If no installed app handles the
                            // resulting view intent, startActivity throws
                            // ActivityNotFoundException.
                            Uri parse = Uri.parse(tncLink);
                            paymentIntegrationDialog.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
                return;
            } else if (i2 == 2) {
                // getDialog can return null, and then this tap does nothing.
                Dialog dialog = ((PaymentIntegrationDialog) this.fragment).getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            } else {
                // Modes above 2 throw a NullPointerException.
                throw null;
            }
        } else {
            // Mode 0 follows mode 1 step for step, using the sign-up link in place of the terms
            // link.
            StorePaymentDialogData storePaymentDialogData2 = ((PaymentIntegrationDialog) this.fragment).getVerificationStatus();
            if (storePaymentDialogData2 != null) {
                String signUpLink = storePaymentDialogData2.getSignUpLink();
                if (signUpLink != null) {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager instance2 = AppAnalyticsManager.instance;
                    if (instance2 != null) {
                        // This is the same event as in the terms branch. Only VIEW_NAME tells the
                        // two apart.
                        HashMap eventProperties2 = MapsKt.hashMapOf(new Pair("VIEW_NAME", "CREATE_NEW_ACCOUNT"), new Pair("PAGE_NAME", "INTEGRATE_PAYU"));
                        Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                        Intrinsics.checkParameterIsNotNull(eventProperties2, "eventProperties");
                        AnalyticsEvent analyticsEvent2 = new AnalyticsEvent("USER_CLICKED_VIEW");
                        analyticsEvent2.eventProperties = eventProperties2;
                        analyticsEvent2.forPlatforms(platform);
                        instance2.trackEvent(analyticsEvent2);
                        PaymentIntegrationDialog paymentIntegrationDialog2 = (PaymentIntegrationDialog) this.fragment;
                        Uri parse2 = Uri.parse(signUpLink);
                        paymentIntegrationDialog2.startActivity(new Intent(Intent.ACTION_VIEW, parse2));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        }
    }
}

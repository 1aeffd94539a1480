/*
 * Drives two taps inside the payment integration dialog. Here view is the dialog's root view, and
 * fragment is the PaymentIntegrationDialog that holds the terms-accepted flag. Mode 1 flips that
 * flag and sets the check box to match, which keeps the two in step. Mode 0 is the proceed action.
 * With the terms accepted it logs a click event, opens IntegratePaymentGatewayActivity and
 * dismisses the dialog. Without them it shakes the terms texts and goes no further.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.store.payment.ui.PaymentIntegrationDialog;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import com.o1.dash101.R;
import com.o1.shop.ui.storePayment.paymentIntegrationGateway.IntegratePaymentGatewayActivity;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PaymentIntegrationClickListener implements View.OnClickListener {
    public final int mode;
    public final Object view;
    public final Object fragment;

    public PaymentIntegrationClickListener(int mode, Object view, Object fragment) {
        this.mode = mode;
        this.view = view;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any mode other than 0 or 1 throws a NullPointerException.
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            PaymentIntegrationDialog paymentIntegrationDialog = (PaymentIntegrationDialog) this.fragment;
            // The flag is read, not the check box. The box is then set from the new flag value;
            // for example, an accepted state of true becomes false and the box is unchecked.
            if (paymentIntegrationDialog.getTermsAccepted()) {
                paymentIntegrationDialog.setTermsAccepted(false);
                CustomFontCheckBox customFontCheckBox = (CustomFontCheckBox) ((View) this.view).findViewById(R.id.check_box_payment_integration);
                Intrinsics.checkExpressionValueIsNotNull(customFontCheckBox, "check_box_payment_integration");
                customFontCheckBox.setChecked(false);
            } else {
                paymentIntegrationDialog.setTermsAccepted(true);
                CustomFontCheckBox customFontCheckBox2 = (CustomFontCheckBox) ((View) this.view).findViewById(R.id.check_box_payment_integration);
                Intrinsics.checkExpressionValueIsNotNull(customFontCheckBox2, "check_box_payment_integration");
                customFontCheckBox2.setChecked(true);
            }
        } else {
            PaymentIntegrationDialog paymentIntegrationDialog2 = (PaymentIntegrationDialog) this.fragment;
            // Without accepted terms the tap is refused. The shake runs only if the dialog has a
            // shake animation; otherwise the tap shows nothing.
            if (paymentIntegrationDialog2.getTermsAccepted()) {
                // A missing analytics manager is only logged here. The null check below then
                // throws a Kotlin NullPointerException, so the gateway screen is not opened and
                // the dialog stays up.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager instance = AppAnalyticsManager.instance;
                if (instance != null) {
                    // The properties name the clicked view and the page. The event is sent only to
                    // the single platform given to forPlatforms.
                    HashMap eventProperties = MapsKt.hashMapOf(new Pair("VIEW_NAME", "VERIFY_ACCOUNT"), new Pair("PAGE_NAME", "INTEGRATE_PAYU"));
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(eventProperties, "eventProperties");
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                    analyticsEvent.eventProperties = eventProperties;
                    analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                    instance.trackEvent(analyticsEvent);
                    PaymentIntegrationDialog paymentIntegrationDialog3 = (PaymentIntegrationDialog) this.fragment;
                    Context context = ((View) this.view).getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    Intrinsics.checkParameterIsNotNull(context, "context");
                    // The intent is built from the root view's context, but it is started through
                    // the fragment.
                    Intent intent = new Intent(context, IntegratePaymentGatewayActivity.class);
                    paymentIntegrationDialog3.startActivity(intent);
                    // getDialog can return null. In that case the gateway screen still opens, but
                    // nothing is dismissed.
                    Dialog dialog = ((PaymentIntegrationDialog) this.fragment).getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            } else if (paymentIntegrationDialog2.getShakeAnimation() != null) {
                ((CustomTextView) ((View) this.view).findViewById(R.id.txt_payment_integration_terms)).startAnimation(((PaymentIntegrationDialog) this.fragment).getShakeAnimation());
                ((CustomTextView) ((View) this.view).findViewById(R.id.txt_term_Conditions)).startAnimation(((PaymentIntegrationDialog) this.fragment).getShakeAnimation());
            }
        }
    }
}

/*
 * Handles two taps on a payment gateway row, chosen by mode. Mode 0 flips the holder's bound flag
 * and shows or hides the edit-option card to match it. Mode 1 sends a "USER_CLICKED_VIEW"
 * analytics event for the payment gateway integration view and then opens
 * IntegratePaymentGatewayActivity. The screen opens only if the shared AppAnalyticsManager
 * instance exists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import app.store.payment.ui.PaymentGatewayViewHolder;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import com.o1.dash101.R;
import com.o1.shop.ui.storePayment.paymentIntegrationGateway.IntegratePaymentGatewayActivity;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import kotlin.collections.MapsKt;

/**
 * Click handler for a payment gateway row; owner must be a PaymentGatewayViewHolder.
 */
public final class PaymentGatewayClickListener implements View.OnClickListener {
    // 0: toggle the edit option card, 1: open payment gateway integration
    public final int mode;
    public final Object owner;
    /**
     * Stored but never read by either click path.
     */
    public final Object extra;

    public PaymentGatewayClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            PaymentGatewayViewHolder paymentGatewayViewHolder = ((PaymentGatewayViewHolder) this.owner);
            // The bound flag and the card's visibility change together: after each tap, bound is
            // true exactly when the card is VISIBLE. The first tap's result therefore depends on
            // the flag's value when the holder was bound.
            if (paymentGatewayViewHolder.bound) {
                paymentGatewayViewHolder.bound = false;
                View containerView = paymentGatewayViewHolder.itemView.findViewById(R.id.layout_integrated);
                Intrinsics.checkNotNullExpressionValue(containerView, "layout_integrated");
                FrameLayout frameLayout = (CardView) containerView.findViewById(R.id.card_view_edit_option);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "layout_integrated.card_view_edit_option");
                // 8 is View.GONE, so the hidden card takes no layout space.
                frameLayout.setVisibility(8);
                return;
            }
            paymentGatewayViewHolder.bound = true;
            View containerView2 = paymentGatewayViewHolder.itemView.findViewById(R.id.layout_integrated);
            Intrinsics.checkNotNullExpressionValue(containerView2, "layout_integrated");
            FrameLayout frameLayout2 = (CardView) containerView2.findViewById(R.id.card_view_edit_option);
            Intrinsics.checkNotNullExpressionValue(frameLayout2, "layout_integrated.card_view_edit_option");
            // 0 is View.VISIBLE.
            frameLayout2.setVisibility(0);
        } else if (i == 1) {
            // A missing manager is only logged here; the null check below is what stops the click.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
            if (appAnalyticsManager != null) {
                // The properties name the view "INTEGRATE_PAYU" on page "PAYMENT_AND_DELIVERY";
                // changing these keys or values changes what the analytics side receives.
                HashMap eventProperties = MapsKt.hashMapOf(new Pair<>("VIEW_NAME", "INTEGRATE_PAYU"), new Pair<>("PAGE_NAME", "PAYMENT_AND_DELIVERY"));
                Intrinsics.checkNotNullParameter("USER_CLICKED_VIEW", "eventName");
                Intrinsics.checkNotNullParameter(eventProperties, "eventProperties");
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                analyticsEvent.eventProperties = eventProperties;
                // The event is limited to the Platform.CLEVER_TAP platform.
                analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                appAnalyticsManager.trackEvent(analyticsEvent);
                Context context = ((PaymentGatewayViewHolder) this.owner).itemView.getContext();
                Context context2 = ((PaymentGatewayViewHolder) this.owner).itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "view.context");
                Intrinsics.checkNotNullParameter(context2, "context");
                // The activity starts only after trackEvent returns, so an exception in tracking
                // also prevents the navigation.
                context.startActivity(new Intent(context2, IntegratePaymentGatewayActivity.class));
                return;
            }
            // With no analytics manager, the tap throws instead of opening the screen.
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}

/*
 * A Kotlin action with no arguments that records how a payment gateway integration ended, from
 * inside the integration activity. Mode 1 sends a failure analytics event tagged with the store
 * id. Mode 0 sends a success event, broadcasts the enabled status locally and closes the activity.
 * Both modes need the analytics manager singleton to be set up first. Without it, an error is
 * logged and the call ends in a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;
import com.o1.shop.ui.storePayment.paymentIntegrationGateway.IntegratePaymentGatewayActivity;

import app.util.AppUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentIntegrationAction extends Lambda implements Function0 {
    /**
     * 0 means success and 1 means failure; any other value throws a NullPointerException.
     */
    public final int mode;
    /**
     * Cast to IntegratePaymentGatewayActivity where it is used; it supplies the store id, the
     * string resources and the context for the broadcast.
     */
    public final Object activity;

    public PaymentIntegrationAction(int mode, Object activity) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Each event goes only to this one platform, through forPlatforms.
        Platform platform = Platform.CLEVER_TAP;
        switch (this.mode) {
            case 1:
                if (AppAnalyticsManager.instance == null) {
                    // This only logs a warning and does not stop; the field is read again below,
                    // and if it is still null the branch ends in throwNpe.
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
                if (appAnalyticsManager != null) {
                    Pair<String, ? extends Object>[] pairArr = new Pair[1];
                    pairArr[0] = new Pair<>("STORE_ID", AppUtils.getStoreId((IntegratePaymentGatewayActivity) this.activity));
                    // The event properties hold a single entry, for example {STORE_ID=<this
                    // activity's store id>}.
                    HashMap hashMapOf = MapsKt.hashMapOf(pairArr);
                    Intrinsics.checkParameterIsNotNull("PAYU_INTEGRATION_FAILURE", "eventName");
                    Intrinsics.checkParameterIsNotNull(hashMapOf, "eventProperties");
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAYU_INTEGRATION_FAILURE");
                    analyticsEvent.eventProperties = hashMapOf;
                    analyticsEvent.forPlatforms(platform);
                    appAnalyticsManager.trackEvent(analyticsEvent);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe();
                throw null;
            case 0:
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager appAnalyticsManager2 = AppAnalyticsManager.instance;
                if (appAnalyticsManager2 != null) {
                    Pair<String, ? extends Object>[] pairArr2 = new Pair[1];
                    pairArr2[0] = new Pair<>("STORE_ID", AppUtils.getStoreId((IntegratePaymentGatewayActivity) this.activity));
                    HashMap hashMapOf2 = MapsKt.hashMapOf(pairArr2);
                    Intrinsics.checkParameterIsNotNull("PAYU_INTEGRATION_SUCCESS", "eventName");
                    Intrinsics.checkParameterIsNotNull(hashMapOf2, "eventProperties");
                    AnalyticsEvent analyticsEvent2 = new AnalyticsEvent("PAYU_INTEGRATION_SUCCESS");
                    analyticsEvent2.eventProperties = hashMapOf2;
                    analyticsEvent2.forPlatforms(platform);
                    appAnalyticsManager2.trackEvent(analyticsEvent2);
                    // One string resource is the broadcast action and another is the extra key,
                    // with the payment-enabled string as its value, so a receiver registered for
                    // that action can read the new status.
                    String string = ((IntegratePaymentGatewayActivity) this.activity).getString(R.string.payment_gateway_integration);
                    Intent intent = new Intent(string);
                    intent.putExtra(((IntegratePaymentGatewayActivity) this.activity).getString(R.string.payment_gateway_integration_status), ((IntegratePaymentGatewayActivity) this.activity).getString(R.string.payment_enabled));
                    // LocalBroadcastManager delivers only within this app's process; the broadcast
                    // is sent before finish is called.
                    LocalBroadcastManager.getInstance((IntegratePaymentGatewayActivity) this.activity).sendBroadcast(intent);
                    ((IntegratePaymentGatewayActivity) this.activity).finish();
                    // Unit is the Kotlin result of a function that returns nothing.
                    return Unit.INSTANCE;
                }
                // Reached only when the singleton is still null after the warning above.
                Intrinsics.throwNpe();
                throw null;
            default:
                throw null;
        }
    }
}

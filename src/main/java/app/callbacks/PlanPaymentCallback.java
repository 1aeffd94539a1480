/*
 * Extends Razorpay's payment result listener, so implementers also receive payment outcomes, and
 * adds a callback that carries the chosen plan data.
 */
package app.callbacks;

import com.ixneto.premiumfeatures.DefaultSubscriptionPlan;
import com.ixneto.premiumfeatures.PremiumFeaturesListAdapterData;
import com.razorpay.PaymentResultWithDataListener;

public interface PlanPaymentCallback extends PaymentResultWithDataListener {

    void onPlanSelected(PremiumFeaturesListAdapterData premiumPlanData,
                        DefaultSubscriptionPlan defaultSubscriptionPlan);

}

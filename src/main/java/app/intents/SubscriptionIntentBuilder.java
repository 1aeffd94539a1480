/*
 * Maps a subscription id to the Intent that opens its screen: one id opens a summary activity
 * carrying the id and the mandatory extras, two ids open a panel activity, one id opens a titled
 * static web page, and any other id yields null.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.listeners.BaseActivity;
import app.core.bundle.UiUtils;

import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.AbandonedCartServicesSummaryActivity;
import com.o1.shop.ui.teldeLioPanel.TeldeLioPanelActivity;

public class SubscriptionIntentBuilder {
    public final Context context;
    public final Long subscriptionId;

    public SubscriptionIntentBuilder(Context context, Long subscriptionId) {
        this.context = context;
        this.subscriptionId = subscriptionId;
    }

    @Nullable public Intent buildIntent() {
        // subscriptionId is a Long compared with long literals, so it is unboxed here, and a null
        // id throws NullPointerException.
        if (this.subscriptionId == 6491510857L) {
            Intent intent = new Intent(context, AbandonedCartServicesSummaryActivity.class);
            Bundle bundle = BaseActivity.createMandatoryExtras();
            intent.putExtra("subscription_id_intent_param", subscriptionId);
            intent.putExtras(bundle);
            return intent;
        } else if (this.subscriptionId == 5777225928L
                || this.subscriptionId == 4598315714L) {
            return UiUtils.createIntentForContext(context, "context", context, TeldeLioPanelActivity.class);
        } else if (this.subscriptionId == 5408836417L) {
            return StaticWebViewActivity.createUrlIntent(context, "https://forms.example/viewform", "Domain & Branding");
        }

        // Callers must handle null, returned for every id not matched above.
        return null;
    }
}

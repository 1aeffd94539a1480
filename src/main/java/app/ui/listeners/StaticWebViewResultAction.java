/*
 * A Kotlin no-argument function that returns StaticWebViewActivity's premium feature data to its
 * caller and closes the activity. The data is wrapped with Parceler and stored under
 * premium_feature_data_result_intent_param in the result intent's extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.o1.shop.ui.activity.StaticWebViewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.parceler.Parcels;

public final class StaticWebViewResultAction implements Function0 {
    public final StaticWebViewActivity activity;

    public StaticWebViewResultAction(StaticWebViewActivity staticWebViewActivity) {
        this.activity = staticWebViewActivity;
    }

    @Override
    public final Object invoke() {
        StaticWebViewActivity staticWebViewActivity = this.activity;
        staticWebViewActivity.getClass();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("premium_feature_data_result_intent_param", Parcels.wrap(staticWebViewActivity.premiumFeatureData));
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK. It is set before finish so the result reaches the caller.
        staticWebViewActivity.setResult(-1, intent);
        staticWebViewActivity.finish();
        // The callback has to return a value, so it returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}

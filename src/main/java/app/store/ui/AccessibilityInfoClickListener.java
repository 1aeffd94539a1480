/*
 * Click handler that opens the accessibility information screen for a
 * MarketingFeatureActivationFragment, building the intent from that fragment's host activity at
 * click time rather than when the listener is created.
 */
package app.store.ui;

import android.view.View;

import com.o1.shop.ui.activity.AboutAccessibilityActivity;

public class AccessibilityInfoClickListener implements View.OnClickListener {

    public final MarketingFeatureActivationFragment fragment;

    public AccessibilityInfoClickListener(MarketingFeatureActivationFragment marketingFeatureActivationFragment) {
        this.fragment = marketingFeatureActivationFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(AboutAccessibilityActivity.newIntent(fragment.getHostActivity()));
    }
}

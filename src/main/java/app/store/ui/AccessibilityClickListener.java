/*
 * Click handler that opens the accessibility information screen, building its intent from the host
 * activity of the DrataVelFragment it was constructed with.
 */
package app.store.ui;

import android.view.View;

import com.o1.shop.ui.activity.AboutAccessibilityActivity;

public final class AccessibilityClickListener implements View.OnClickListener {

    public final DrataVelFragment fragment;

    public AccessibilityClickListener(final DrataVelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(AboutAccessibilityActivity.newIntent(fragment.getHostActivity()));
    }
}

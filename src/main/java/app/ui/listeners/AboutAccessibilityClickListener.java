/*
 * Click handler that, whenever its view is tapped, calls the held activity's
 * openAccessibilitySettings and ignores the clicked view itself.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.AboutAccessibilityActivity;

public final class AboutAccessibilityClickListener implements View.OnClickListener {
    public final AboutAccessibilityActivity activity;

    public AboutAccessibilityClickListener(AboutAccessibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openAccessibilitySettings();
    }
}

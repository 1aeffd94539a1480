/*
 * Enables the submit button only while the toggle is checked, dimming it when it is off.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.o1.shop.ui.activity.StaticWebViewActivity;

public class StaticWebViewToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final StaticWebViewActivity activity;

    public StaticWebViewToggleListener(StaticWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Example: checked gives an enabled button at alpha 1.0, and unchecked gives a disabled
        // button at alpha 0.5, so the button's look follows whether it can be pressed.
        if (isChecked) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setAlpha(1.0f);
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setAlpha(0.5f);
        }
    }
}

/*
 * Moves focus to the length field of EnterVolumetricDimensionsActivity and opens the soft keyboard
 * on that same field when clicked. Focus is set before the keyboard is shown.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;

import app.util.AppUtils;

public final class FocusKeyboardClickListener implements View.OnClickListener {

    public final EnterVolumetricDimensionsActivity activity;

    public FocusKeyboardClickListener(EnterVolumetricDimensionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.lengthEditText.requestFocus();
        AppUtils.showKeyboard(activity, activity.lengthEditText);
    }
}

/*
 * Click handler that moves input focus to the breadth field of the volumetric dimensions screen
 * and opens the soft keyboard for it, so a tap outside the field still starts editing that field.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;

import app.util.AppUtils;

/**
 * Tapping a label or area puts the cursor in the dimension field and opens the keyboard for it.
 */
public final class BreadthFocusClickListener implements View.OnClickListener {
    public final EnterVolumetricDimensionsActivity activity;

    public BreadthFocusClickListener(EnterVolumetricDimensionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EnterVolumetricDimensionsActivity activity = this.activity;
        // Focus is requested before the keyboard is shown so the keyboard attaches to this field.
        activity.breadthEditText.requestFocus();
        // The activity is used as the context for the keyboard helper, and the same field is given
        // as the target.
        AppUtils.showKeyboard(activity, activity.breadthEditText);
    }
}

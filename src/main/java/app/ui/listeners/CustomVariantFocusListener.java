/*
 * Click handler that moves focus into the text field of the custom-variant tag editor and toggles
 * the soft keyboard only when that focus request succeeds.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.CustomVariantActivity;

import app.util.AppUtils;

public final class CustomVariantFocusListener implements View.OnClickListener {
    public final CustomVariantActivity activity;

    @Override
    public final void onClick(View view) {
        CustomVariantActivity customVariantActivity = activity;
        if (customVariantActivity.editTagView.getEditText().requestFocus()) {
            AppUtils.toggleKeyboard(customVariantActivity);
        }
    }

    public CustomVariantFocusListener(CustomVariantActivity customVariantActivity) {
        this.activity = customVariantActivity;
    }
}

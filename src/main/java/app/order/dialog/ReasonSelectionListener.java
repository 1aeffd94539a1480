/*
 * Restyles the reason radio buttons of EstimatedShippingDialog whenever the selection changes. The
 * checked option gets a filled primary background with white text; every other option gets the
 * grey-bordered background with primary text.
 */
package app.order.dialog;

import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;

import app.core.bundle.UiUtils;

public final class ReasonSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final EstimatedShippingDialog holder;
    public final CustomFontEditText otherReasonInput;

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (otherReasonInput.getText() != null && !UiUtils.equalsIgnoreCaseFieldText(otherReasonInput, "")) {
            otherReasonInput.setText(otherReasonInput.getText().toString());
        }
        // Views are fetched through holder.dialog by id, so each option needs an id unique within
        // the dialog and must be a CustomFontRadioButton for the cast.
        holder.dialog.findViewById(checkedId).setBackgroundColor(ContextCompat.getColor(holder.activity, R.color.theme_primary));
        ((CustomFontRadioButton) holder.dialog.findViewById(checkedId)).setTextColor(ContextCompat.getColor(holder.activity, R.color.white));
        // Restore the unselected style on every other option
        for (int i = 0; i < group.getChildCount(); i++) {
            // Inside this callback getCheckedRadioButtonId() equals checkedId, so only the newly
            // checked child is skipped.
            if (group.getChildAt(i).getId() != group.getCheckedRadioButtonId()) {
                holder.dialog.findViewById(group.getChildAt(i).getId())
                        .setBackground(ContextCompat.getDrawable(holder.activity, R.drawable.rectangle_bg_grey_border));
                ((CustomFontRadioButton) holder.dialog.findViewById(group.getChildAt(i).getId()))
                        .setTextColor(ContextCompat.getColor(holder.activity, R.color.theme_primary));
            }
        }
    }

    public ReasonSelectionListener(EstimatedShippingDialog holder, CustomFontEditText otherReasonInput) {
        this.holder = holder;
        this.otherReasonInput = otherReasonInput;
    }
}

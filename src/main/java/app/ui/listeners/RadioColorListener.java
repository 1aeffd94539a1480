/*
 * Checked-change handler for a radio group inside a dialog on the sub-order screen that restyles
 * every button. The checked one gets a primary-colour background and white text, and every other
 * child gets a grey-bordered background and primary-colour text. It also resets a non-empty edit
 * text to its own content.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;

import app.core.bundle.UiUtils;

public class RadioColorListener implements RadioGroup.OnCheckedChangeListener {
    public final CustomFontEditText text;
    public final SubOrderDetailActivity activity;
    public final Dialog dialog;

    public RadioColorListener(SubOrderDetailActivity activity, CustomFontEditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Setting the text to itself resets the cursor and fires any text watchers; null or empty
        // text is left alone.
        if (text.getText() != null && !UiUtils.equalsIgnoreCaseFieldText(text, "")) {
            text.setText(text.getText().toString());
        }
        // Buttons are found through the dialog by ID, so each radio button needs an ID unique
        // within the dialog.
        dialog.findViewById(checkedId).setBackgroundColor(ContextCompat.getColor(activity, R.color.theme_primary));
        ((CustomFontRadioButton) dialog.findViewById(checkedId)).setTextColor(ContextCompat.getColor(activity, R.color.white));

        // Every child other than the checked one is cast to CustomFontRadioButton, so the group
        // must hold only such buttons.
        for (int i = 0; i < group.getChildCount(); ++i) {
            if (group.getChildAt(i).getId() != group.getCheckedRadioButtonId()) {
                dialog.findViewById(group.getChildAt(i).getId()).setBackground(ContextCompat.getDrawable(activity, R.drawable.rectangle_bg_grey_border));
                ((CustomFontRadioButton) dialog.findViewById(group.getChildAt(i).getId())).setTextColor(ContextCompat.getColor(activity, R.color.theme_primary));
            }
        }
    }
}

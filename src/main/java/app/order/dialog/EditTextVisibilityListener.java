/*
 * Ties an edit field's visibility to a compound button's checked state.
 */
package app.order.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.o1.shop.ui.view.CustomFontEditText;

public final class EditTextVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomFontEditText editText;

    public EditTextVisibilityListener(CustomFontEditText customFontEditText) {
        this.editText = customFontEditText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EditText editText = this.editText;
        // Checked shows the field; unchecked uses GONE rather than INVISIBLE, so the hidden field
        // also gives up its layout space.
        if (isChecked) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a free-text field only while the spinner's selected entry reads Others, in any case. Any
 * other choice hides the field, and a lack of selection leaves it unchanged.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.o1.shop.ui.activity.ShippingOptionActivity;
import com.o1.shop.ui.view.CustomFontEditText;

public class ShippingOptionSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Spinner spinner;
    public final CustomFontEditText textField;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public ShippingOptionSelectionListener(ShippingOptionActivity shippingOptionActivity, Spinner spinner2, CustomFontEditText customFontEditText) {
        this.spinner = spinner2;
        this.textField = customFontEditText;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i2, long j2) {
        // The check reads the spinner's current item through toString rather than the position
        // argument, so entries such as "OTHERS" or "others" also reveal the field.
        if (this.spinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
            // GONE below removes the field from layout.
            this.textField.setVisibility(View.VISIBLE);
        } else {
            this.textField.setVisibility(View.GONE);
        }
    }
}

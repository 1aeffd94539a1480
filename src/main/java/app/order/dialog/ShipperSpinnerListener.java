/*
 * Shows the free-text partner field only while the spinner's selected item reads "Others",
 * compared case-insensitively; any other choice hides it with GONE.
 */
package app.order.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.o1.shop.ui.view.CustomFontEditText;

public class ShipperSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Spinner           spinner;
    public final CustomFontEditText text;

    public ShipperSpinnerListener(AddTrackingIdDialog customListener, Spinner spinner, CustomFontEditText text) {
        this.spinner = spinner;
        this.text = text;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the spinner's current selection rather than the position argument; both refer to
        // the same item when this listener sits on that spinner.
        if (spinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

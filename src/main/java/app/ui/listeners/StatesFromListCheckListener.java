/*
 * Mirrors the confirmation checkbox of ABSelectStatesFromListActivity into its confirmationChecked
 * field. Checking the box hides the confirmation error view. Unchecking only updates the field and
 * leaves the error view as it is.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.o1.shop.ui.activity.ABSelectStatesFromListActivity;

public class StatesFromListCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ABSelectStatesFromListActivity activity;

    public StatesFromListCheckListener(ABSelectStatesFromListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.confirmationChecked = isChecked;
        if (isChecked) {
            activity.confirmationErrorView.setVisibility(View.GONE);
        }
    }
}

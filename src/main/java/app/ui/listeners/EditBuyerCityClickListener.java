/*
 * Click handler that checks the buyer's city field and, when its text equals the empty string
 * ignoring case, passes the field and the invalid-city string resource to
 * UiUtils.requestFocusAndSetHint; any other text does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.EditBuyerDetailsActivity;

import app.core.bundle.UiUtils;

/**
 * Shows the invalid-city error when the city field is empty.
 */
public final class EditBuyerCityClickListener implements View.OnClickListener {

    public final EditBuyerDetailsActivity activity;

    public EditBuyerCityClickListener(EditBuyerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (UiUtils.equalsIgnoreCaseFieldText(activity.cityField, "")) {
            UiUtils.requestFocusAndSetHint(activity.cityField, activity, R.string.ERROR_invalid_city);
        }
    }
}

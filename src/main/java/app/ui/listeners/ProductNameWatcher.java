/*
 * TextWatcher for the product name field of the direct shipment form, bound to one activity.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.o1.shop.ui.activity.IxreRoOrderProcessActivity;

/**
 * Hides the product name error of the direct shipment form as soon as a name is typed; the error
 * is shown again only when Ship now finds the field empty.
 */
public class ProductNameWatcher implements TextWatcher {

    public final IxreRoOrderProcessActivity activity;

    public ProductNameWatcher(IxreRoOrderProcessActivity activity) {
        this.activity = activity;
    }

    /**
     * This callback and onTextChanged are required by TextWatcher and do nothing here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length above zero hides the error; deleting all the text leaves its visibility
        // unchanged.
        if (s.length() > 0) {
            activity.productNameErrorView.setVisibility(View.GONE);
        }
    }
}

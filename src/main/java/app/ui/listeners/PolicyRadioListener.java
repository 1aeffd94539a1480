/*
 * Listens to the store policy radio group and moves input focus to the localities field when the
 * localities option is checked.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;

public class PolicyRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final SellerStorePolicyActivity activity;

    public PolicyRadioListener(SellerStorePolicyActivity sellerStorePolicyActivity) {
        this.activity = sellerStorePolicyActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Checking any other option leaves focus where it is.
        if (i == R.id.seller_localities_radio_button) {
            this.activity.localitiesInput.requestFocus();
        }
    }
}

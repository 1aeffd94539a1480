/*
 * Fills the seller store-policy form from a fetched StorePolicy. On success it keeps the model on
 * the activity, checks the return-policy button and day field from the couplet, and sets the
 * shipping time and unit. It then picks the delivery-region option, and only after that hides the
 * loading view and reveals the form. On error it reveals the empty form directly.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import app.api.callbacks.ApiError;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.StorePolicy;

public class StorePolicyCallback implements AppClient.ApiCallback {

    public final SellerStorePolicyActivity activity;

    public StorePolicyCallback(@NonNull SellerStorePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        this.activity.loadingProgress.setVisibility(View.GONE);
        this.activity.policyScrollView.setVisibility(View.VISIBLE);
        this.activity.saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object model1) {
        StorePolicy model = (StorePolicy) model1;
        // A null body changes nothing, so the loading view stays visible and the form stays
        // hidden.
        if (model != null) {
            this.activity.storePolicy = model;
            String policyCouplet = model.getReturnPolicyCouplet();
            // The second character of the couplet selects the return policy
            String returnPolicy = policyCouplet.substring(1, 2);
            // Characters outside 1 to 7 check no button, and a couplet shorter than two characters
            // makes substring throw.
            switch (returnPolicy) {

                case "1":
                    ((RadioButton) this.activity.findViewById(R.id.policy1)).setChecked(true);
                    break;

                case "2":
                    ((RadioButton) this.activity.findViewById(R.id.policy2)).setChecked(true);
                    // The day count is the text from index 3 up to, but not including, the last
                    // character: a 6-character couplet yields characters 3 and 4.
                    this.activity.returnDaysInput1.setText(policyCouplet.substring(3, policyCouplet.length() - 1));
                    break;

                case "3":
                    ((RadioButton) this.activity.findViewById(R.id.policy3)).setChecked(true);
                    this.activity.returnDaysInput2.setText(policyCouplet.substring(3, policyCouplet.length() - 1));
                    break;

                case "4":
                    ((RadioButton) this.activity.findViewById(R.id.policy4)).setChecked(true);
                    this.activity.returnDaysInput3.setText(policyCouplet.substring(3, policyCouplet.length() - 1));
                    break;

                case "5":
                    ((RadioButton) this.activity.findViewById(R.id.policy5)).setChecked(true);
                    break;

                case "6":
                    ((RadioButton) this.activity.findViewById(R.id.policy6)).setChecked(true);
                    break;

                case "7":
                    ((RadioButton) this.activity.findViewById(R.id.policy7)).setChecked(true);
                    break;

            }
            long shippingTime = model.getAverageTimeForShipping();
            // Zero keeps the current unit and shows 0. A multiple of 24 is divided, so 48 shows 2
            // with selectShippingUnit(true), while 30 stays 30 with false.
            if (shippingTime != 0) {
                if (shippingTime % 24 == 0) {
                    shippingTime = shippingTime / 24;
                    this.activity.selectShippingUnit(true);
                } else {
                    this.activity.selectShippingUnit(false);
                }
            }
            this.activity.shippingDaysInput.setText(String.valueOf(shippingTime));
            String localities = model.getDeliveryRegions();
            // Regions are comma-separated. Two or more entries select the seller-localities option
            // with the full text, and a single entry equal to the all-over-India string, ignoring
            // case, checks the first regionsGroup child. Any other single entry is treated as a
            // custom locality.
            String[] localitiesArray = localities.split(",");
            if (localitiesArray.length > 1) {
                ((RadioButton) activity.findViewById(R.id.seller_localities_radio_button)).setChecked(true);
                this.activity.localitiesInput.setText(localities);
            } else if (localitiesArray[0].equalsIgnoreCase(this.activity.getResources().getString(R.string.all_over_india))) {
                ((RadioButton) this.activity.regionsGroup.getChildAt(0)).setChecked(true);
            } else {
                ((RadioButton) this.activity.findViewById(R.id.seller_localities_radio_button)).setChecked(true);
                this.activity.localitiesInput.setText(localities);
            }
            // Focus goes to the root layout so none of the just-filled inputs holds it.
            this.activity.rootLayout.requestFocus();
            this.activity.loadingProgress.setVisibility(View.GONE);
            this.activity.policyScrollView.setVisibility(View.VISIBLE);
            this.activity.saveButton.setVisibility(View.VISIBLE);
        }
    }

}

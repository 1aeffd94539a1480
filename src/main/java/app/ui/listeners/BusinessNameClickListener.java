package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterBusinessNameActivity;
import com.melvevia.client.AppClient;
import com.ixneto.AbBusinessNameBodyModel;
import com.ixneto.MerchantType;

import app.api.callbacks.AbStoreHandleSuggestionsCallback;
import app.util.AppUtils;

/**
 * Saves the retailer merchant type and then either goes on or submits the entered business name.
 */
public final class BusinessNameClickListener implements View.OnClickListener {
    /**
     * Instance variable for to get the current context.
     */
    public final ABEnterBusinessNameActivity activity;

    /**
     * Constructor of the BusinessNameClickListener class
     * @param activity - Instance of the ABEnterBusinessNameActivity class
     */
    public BusinessNameClickListener(final ABEnterBusinessNameActivity activity) {
        this.activity = activity;
    }

    /**
     * A click listener for handling button click of the ABEnterBusinessNameActivity.
     * @param view - instance of the view.
     */
    @Override
    public final void onClick(final View view) {
        MerchantType merchantType = new MerchantType();
        merchantType.setMerchantType(this.activity.getResources().getString(R.string.retailer));
        // The merchant type is saved on every click, before the name check, so it is saved even
        // when the name is empty.
        activity.saveMerchantType(merchantType, this.activity.userId);
        
        // No business name was entered.
        if(this.activity.businessName.isEmpty()) {
            this.activity.proceedToNextScreen();
        }
        else {
            // Otherwise start the progress dialog and make api request.
            this.activity.storeBannedDialog.show();
            // Stops double submission while the request is running; the response callback has to
            // make the button clickable again.
            this.activity.forwardButton.setClickable(false);

            final AbBusinessNameBodyModel entity;
            entity = new AbBusinessNameBodyModel(this.activity.businessName);

            final String authToken = AppUtils.getAuthToken(this.activity);

            final long storeId;
            storeId = AppUtils.getStoreId(this.activity);

            final BusinessNameSuggestionsCallback callback = new BusinessNameSuggestionsCallback(activity);

            // Asynchronous; the suggestions callback wraps the activity callback and handles both
            // success and failure.
            AppClient.getApiClient().abUpdateBusinessNameForSeller(authToken, storeId, entity)
                    .enqueue(new AbStoreHandleSuggestionsCallback(callback));
        }
    }
}

/*
 * Click handler on the pickup screen. When the screen's sellerEmailValid flag is set, it validates
 * the typed address. A valid address is submitted for the user, with EmailExistsCallback handling
 * the reply; an invalid one shows the email error and refocuses the field. When the flag is false,
 * it takes the stored user email and submits the pickup request directly.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.PickupTimeActivity;
import com.melvevia.client.AppClient;
import com.ixneto.userprofile.PutUserEmailModel;

import app.util.AppUtils;

public final class PickupEmailClickListener implements View.OnClickListener {
    public final PickupTimeActivity activity;

    public PickupEmailClickListener(PickupTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.sellerEmailValid){
            if(AppUtils.isValidEmail(activity.sellerEmailField.getText().toString())){
                // The typed email goes into pickupNotes, the same field the other branch fills
                // before it submits.
                activity.pickupNotes = activity.sellerEmailField.getText().toString();
                activity.setProgressVisibility(View.VISIBLE);
                AppClient.submitUserEmail(AppUtils.getUserId(activity),
                        new PutUserEmailModel(activity.pickupNotes), new EmailExistsCallback(activity));
            } else{
                activity.sellerEmailError.setVisibility(View.VISIBLE);
                activity.sellerEmailField.requestFocus();
            }
        } else{
            activity.pickupNotes = AppUtils.getUserEmail(activity);
            activity.submitPickupRequest();
        }
    }
}

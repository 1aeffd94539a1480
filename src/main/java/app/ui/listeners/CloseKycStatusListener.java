/*
 * Click handler that closes the KYC verification status screen by finishing the activity it was
 * built with.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.KYCVerificationStatusActivity;

public class CloseKycStatusListener implements View.OnClickListener {

    public final KYCVerificationStatusActivity activity;

    public CloseKycStatusListener(KYCVerificationStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

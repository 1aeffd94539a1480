/*
 * Moves from the looking-to-buy screen to phone number entry in reseller mode. It starts
 * ABEnterPhoneNumberActivity with the boolean extra under the Is_Reseller key set to true, and
 * does not finish the current activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.ABEnterPhoneNumberActivity;
import com.o1.shop.ui.activity.ABLookingToBuyActivity;

public class ResellerPhoneClickListener implements View.OnClickListener {

    private final ABLookingToBuyActivity activity;

    public ResellerPhoneClickListener(ABLookingToBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ABLookingToBuyActivity abLookingToBuyActivity = this.activity;
        int i = ABLookingToBuyActivity.DEFAULT_VALUE;
        abLookingToBuyActivity.getClass();
        Intent intent = new Intent(abLookingToBuyActivity, ABEnterPhoneNumberActivity.class);
        intent.putExtra("com.ABEnterPhoneNumberActivity.Is_Reseller_ExtraKey", true);
        abLookingToBuyActivity.startActivity(intent);
    }
}

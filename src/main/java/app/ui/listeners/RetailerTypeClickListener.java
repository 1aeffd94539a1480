/*
 * Selects the retailer merchant type on the business name screen. It builds a MerchantType from
 * the retailer string resource and saves it with the activity's userId. Only then does it call
 * proceedToNextScreen, so the save is issued before navigation.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterBusinessNameActivity;
import com.ixneto.MerchantType;

public final class RetailerTypeClickListener implements View.OnClickListener {

    private final ABEnterBusinessNameActivity activity;

    public RetailerTypeClickListener(ABEnterBusinessNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ABEnterBusinessNameActivity activity = this.activity;
        activity.getClass();
        MerchantType merchantType = new MerchantType();
        merchantType.setMerchantType(activity.getResources().getString(R.string.retailer));
        activity.saveMerchantType(merchantType, activity.userId);
        activity.proceedToNextScreen();
    }
}

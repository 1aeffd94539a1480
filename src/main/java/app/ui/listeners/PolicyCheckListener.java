/*
 * Moves keyboard focus to the return-days field for the chosen store policy option. The options
 * policy2, policy3 and policy4 each have their own input; any other option leaves focus where it
 * was.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;

public class PolicyCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final SellerStorePolicyActivity activity;

    public PolicyCheckListener(SellerStorePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.policy2:
                activity.returnDaysInput1.requestFocus();
                break;
            case R.id.policy3:
                activity.returnDaysInput2.requestFocus();
                break;
            case R.id.policy4:
                activity.returnDaysInput3.requestFocus();
                break;
        }
    }
}

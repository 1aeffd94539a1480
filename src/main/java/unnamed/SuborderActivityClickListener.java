/*
 * Opens one of two screens from a SupplySuborderDetailsMainActivity, chosen by type: 0 starts bank
 * details and 1 starts help, each through its activity companion's createIntent with this activity
 * as context. Unlike the other listeners, nothing is logged first, and any other type throws a
 * NullPointerException via throw null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.help.Shop101HelpActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;

public final class SuborderActivityClickListener implements View.OnClickListener {
    // Selects the action: 0 opens the bank details screen, 1 opens the help screen.
    public final int type;
    /**
     * The SupplySuborderDetailsMainActivity used both as the Intent's context and as the launcher.
     */
    public final Object target;

    public SuborderActivityClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                Activity supplySuborderDetailsMainActivity = (SupplySuborderDetailsMainActivity) this.target;
                supplySuborderDetailsMainActivity.startActivity(Shop101HelpActivity.Companion.createIntent(supplySuborderDetailsMainActivity));
                return;
            }
            throw null;
        }
        Activity supplySuborderDetailsMainActivity2 = (SupplySuborderDetailsMainActivity) this.target;
        supplySuborderDetailsMainActivity2.startActivity(BankDetailsActivity.Companion.createIntent(supplySuborderDetailsMainActivity2));
    }
}

/*
 * Handles two clicks on the suborder return screen, reading and writing the return quantity
 * through the screen's view model. The activity is cast on every click, and the quantity is taken
 * as a Number from the LiveData's current value.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.garlaVo.suborderReturn.SupplySuborderReturnMainActivity;

import app.supplyorder.suborderreturn.SupplySuborderReturnViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * The activity field holds the host screen. Mode 0 opens bank details, and mode 1 decrements the
 * return quantity.
 */
public final class SupplySuborderReturnClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public SupplySuborderReturnClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Activity hostActivity = ((SupplySuborderReturnMainActivity) this.activity);
                hostActivity.startActivity(BankDetailsActivity.Companion.createIntent(hostActivity));
                return;
            case 1:
                Object quantity = ((SupplySuborderReturnViewModel) ((SupplySuborderReturnMainActivity) this.activity).getViewModel()).getQuantityLiveData().getValue();
                // An unset quantity throws a NullPointerException instead of being treated as
                // zero.
                if (quantity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Only decrease while the quantity is above one
                if (Intrinsics.compare(((Number) quantity).intValue(), 1) > 0) {
                    SupplySuborderReturnViewModel viewModel = (SupplySuborderReturnViewModel) ((SupplySuborderReturnMainActivity) this.activity).getViewModel();
                    Object currentQuantity = ((SupplySuborderReturnViewModel) ((SupplySuborderReturnMainActivity) this.activity).getViewModel()).getQuantityLiveData().getValue();
                    if (currentQuantity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // For example, 3 becomes 2, while 1 is left alone by the check above, so this
                    // button cannot push the quantity below one.
                    int decreasedQuantity = ((Number) currentQuantity).intValue() - 1;
                    // postValue hands the update to the main thread, so observers and later
                    // getValue calls see the new value only after it is delivered.
                    viewModel.getQuantityLiveData().postValue(decreasedQuantity);
                }
                return;
            default:
                // Other modes throw a NullPointerException.
                throw null;
        }
    }
}

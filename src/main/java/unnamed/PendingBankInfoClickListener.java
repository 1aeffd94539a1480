/*
 * Opens the earnings screen's pending-amount dialog with an info text chosen by mode. Modes 0 and
 * 1 show the rejected text, modes 2 and 4 the pending text, and mode 3 the verified text. Any
 * other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.earnings.bank.EarningsFragment;
import com.o1.dash101.R;

public final class PendingBankInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public PendingBankInfoClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            // target must be an EarningsFragment. The helper is static and takes the fragment as
            // its first argument.
            EarningsFragment.showPendingAmountDialog((EarningsFragment) this.target, R.string.pending_bank_rejected_info);
        } else if (i == 1) {
            EarningsFragment.showPendingAmountDialog((EarningsFragment) this.target, R.string.pending_bank_rejected_info);
        } else if (i == 2) {
            EarningsFragment.showPendingAmountDialog((EarningsFragment) this.target, R.string.pending_bank_pending_info);
        } else if (i == 3) {
            EarningsFragment.showPendingAmountDialog((EarningsFragment) this.target, R.string.pending_bank_verified_info);
        } else if (i == 4) {
            EarningsFragment.showPendingAmountDialog((EarningsFragment) this.target, R.string.pending_bank_pending_info);
        } else {
            throw null;
        }
    }
}

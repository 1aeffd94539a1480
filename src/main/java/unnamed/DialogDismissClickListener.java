/*
 * A click handler for the three buttons of a referral dialog fragment, with id choosing the
 * button. Each branch first dismisses the fragment's dialog if there is one. It then tells the
 * fragment's listener, if one is set, which choice was made: 0 means activate now, 1 activate
 * later and 2 try again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.referral2.ReferralDialogFragment;
import app.referral2.ReferralDialogListener;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Held as Object and cast to ReferralDialogFragment on every click, so a wrong type fails with
     * a ClassCastException only when the button is tapped.
     */
    public final Object fragment;

    public DialogDismissClickListener(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                Dialog dialog = ((ReferralDialogFragment) this.fragment).getDialog();
                if (dialog != null) {
                    // The dialog is dismissed before the listener callback runs, so the callback
                    // always sees a dialog that is already closing.
                    dialog.dismiss();
                }
                ReferralDialogListener referralDialogListener2 = ((ReferralDialogFragment) this.fragment).getListener();
                if (referralDialogListener2 != null) {
                    referralDialogListener2.onActivateLater();
                }
            } else if (i == 2) {
                Dialog dialog2 = ((ReferralDialogFragment) this.fragment).getDialog();
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                ReferralDialogListener referralDialogListener3 = ((ReferralDialogFragment) this.fragment).getListener();
                if (referralDialogListener3 != null) {
                    referralDialogListener3.onTryAgain();
                }
            } else {
                // Any id outside 0 to 2 throws a NullPointerException on click.
                throw null;
            }
        } else {
            Dialog dialog3 = ((ReferralDialogFragment) this.fragment).getDialog();
            if (dialog3 != null) {
                dialog3.dismiss();
            }
            ReferralDialogListener referralDialogListener4 = ((ReferralDialogFragment) this.fragment).getListener();
            if (referralDialogListener4 != null) {
                referralDialogListener4.onActivateNow();
            }
        }
    }
}

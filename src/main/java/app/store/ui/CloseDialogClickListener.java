/*
 * Click handler that dismisses a dialog shown by BankAccountFragment. When that fragment's manager
 * holds at most one fragment, it also finishes the host activity.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

public class CloseDialogClickListener implements View.OnClickListener{
    public final BankAccountFragment activity;
    public final Dialog dialog;

    public CloseDialogClickListener(final BankAccountFragment bankAccountFragment,
                                    final Dialog dialog) {
        this.activity = bankAccountFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        // A null list yields -1, which also counts as at most one and finishes the activity; with
        // two fragments, only the dialog closes.
        if((fragments != null ? fragments.size() : -1) <= 1) {
            activity.getHostActivity().finish();
        }
    }
}

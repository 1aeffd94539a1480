/*
 * Click handler bound to one AlertDialog on the orders tab: it reloads orders using the fragment's
 * current page size and offset, asks the navigation listener to show a message keyed by the
 * fragment's TAG, then dismisses that dialog.
 */
package app.store.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final OrderTabFragment fragment;
    public final AlertDialog dialog;

    public ConfirmDialogClickListener(final OrderTabFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Update the orders shown
        fragment.fetchOrders(fragment.pageSize, fragment.pageOffset);

        fragment.navigationListener.showMessage(OrderTabFragment.TAG);
        final AppCompatDialog localDialog = dialog;
        localDialog.dismiss();
    }
}

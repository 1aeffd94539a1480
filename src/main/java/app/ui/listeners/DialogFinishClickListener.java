/*
 * Click handler that closes the given dialog and then finishes the money-transfer activity. The
 * dialog is dismissed first so it is not left attached to an activity that is being torn down.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

public final class DialogFinishClickListener implements View.OnClickListener {

    public final EnableMoneyTransferActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        this.dialog.dismiss();
        activity.finish();
    }

    public DialogFinishClickListener(EnableMoneyTransferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

}

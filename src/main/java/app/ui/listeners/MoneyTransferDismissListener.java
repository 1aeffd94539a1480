/*
 * Click handler for the money transfer screen's dialog. It only dismisses the dialog it was
 * created with, and the screen itself stays open.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

public class MoneyTransferDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    public MoneyTransferDismissListener(EnableMoneyTransferActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}

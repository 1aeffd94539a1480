package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GetGstPackageActivity;

/**
 * Only closes the dialog; the activity argument is accepted but not kept.
 */
public class DialogDismissClickListener2 implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener2(GetGstPackageActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

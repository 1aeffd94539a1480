package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

/**
 * Closes the given dialog on click; the activity argument is accepted but not kept.
 */
public class DismissDialogListener2 implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener2(StaticWebViewActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

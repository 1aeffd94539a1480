/*
 * Click listener that holds a host object and the dialog it closes.
 */
package app.core.shop.ui.common.v1.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The close cross of a prompt: dismisses the dialog, leaving its host screen as it is.
 */
public class DialogCloseClickListener implements View.OnClickListener {

    public final Object host;
    public final Dialog dialog;

    public DialogCloseClickListener(Object host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dismiss happens; nothing on the host is called.
        dialog.dismiss();
    }
}

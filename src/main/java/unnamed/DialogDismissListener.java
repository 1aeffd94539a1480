/*
 * Dismisses a stored Android Dialog when a view is clicked; type codes 0 and 1 behave identically.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final Object dialog;

    public DialogDismissListener(int type, Object dialog) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                ((Dialog)this.dialog).dismiss();
                break;
            case 1:
                ((Dialog)this.dialog).dismiss();
                break;
            default:
                // Any other type code throws, because throwing null raises a NullPointerException.
                throw null;
        }
    }
}

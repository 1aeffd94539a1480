/*
 * A shared, stateless button listener that dismisses its dialog whichever button it is attached
 * to. INSTANCE is created once when the class loads.
 */
package app.util;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
   public static final DismissDialogListener2 INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int i) {
    dialog.dismiss();
   }

    static {
        DismissDialogListener2 listener = new DismissDialogListener2();
        INSTANCE = listener;
    }
}

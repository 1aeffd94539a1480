/*
 * A plain Dialog subclass with a public callback slot whose nested interface declares no methods.
 */
package app.order.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class CloseableDialog extends Dialog {

    public Callback2 callback;

    public CloseableDialog(@NonNull Context context) {
        super(context);
    }

    public interface Callback2 {

    }

}

/*
 * Plain Dialog subclass whose only addition is the Activity it was created from, kept in a public
 * final field for its click listeners.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

/**
 * A Dialog that keeps its Activity so listeners can check isFinishing.
 */
public class EmailVerificationDialog extends Dialog {

    public final Activity activity;

    public EmailVerificationDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }
}

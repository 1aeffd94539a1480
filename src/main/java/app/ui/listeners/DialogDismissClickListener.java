package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

/**
 * Click listener that dismisses the dialog it was built with. The activity passed to the
 * constructor is not kept.
 */
public class DialogDismissClickListener implements View.OnClickListener
{
    public final Dialog dialog;

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

    public DialogDismissClickListener(StaticWebViewActivity activity, final Dialog dialog)
    {
        this.dialog = dialog;

    }
}

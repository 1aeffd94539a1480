/*
 * Works like BottomSheetBackKeyListener but for a plain Dialog: the back key dismisses the dialog
 * passed in and then finishes ReactFeedActivity.
 */
package app.feed.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class DialogFinishKeyListener implements DialogInterface.OnKeyListener {

    public final ReactFeedActivity activity;

    public final Dialog dialog;

    public DialogFinishKeyListener(ReactFeedActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

        ReactFeedActivity backPressActivity = activity;
        Dialog dissmissDialog = dialog;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dissmissDialog.dismiss();
            backPressActivity.finish();
        }
        // True is returned for all keys, so every key press on this dialog is consumed, whether or
        // not it is back.
        return true;
    }

}

/*
 * On the back key, dismisses the given BottomSheetDialog and then finishes ReactFeedActivity, in
 * that order, so the sheet is closed before its host activity goes away.
 */
package app.feed.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class BottomSheetBackKeyListener implements DialogInterface.OnKeyListener {

    public final ReactFeedActivity activity;

    public final BottomSheetDialog sheet;

    public BottomSheetBackKeyListener(ReactFeedActivity activity, BottomSheetDialog sheet) {

        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ReactFeedActivity backPressActivity = activity;
        // Held through its AppCompatDialog supertype, since dismiss is the only call made on it.
        AppCompatDialog finalSheet = sheet;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finalSheet.dismiss();
            backPressActivity.finish();
        }
        // Every key is reported as consumed, so keys other than back do nothing on this dialog.
        return true;
    }

}

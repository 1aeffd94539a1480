/*
 * Click handler that dismisses the given dialog and then calls showCreditsPopup on
 * ReactFeedActivity, so the credits popup appears only after the dialog is gone.
 */
package app.feed.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final ReactFeedActivity activity;

    public final Dialog dialog;

    public DialogDismissClickListener(ReactFeedActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        ReactFeedActivity sharedActivity = activity;
        Dialog tutorialDialog = dialog;

        tutorialDialog.dismiss();
        sharedActivity.showCreditsPopup();

    }
}

/*
 * Closes the password entry screen when the view it is attached to is clicked, by finishing the
 * activity it was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABEnterPasswordActivity;

public final class ABEnterPasswordClickListener implements View.OnClickListener {
    public final ABEnterPasswordActivity activity;

    public ABEnterPasswordClickListener(ABEnterPasswordActivity aBEnterPasswordActivity) {
        this.activity = aBEnterPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

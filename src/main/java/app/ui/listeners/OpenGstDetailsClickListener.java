/*
 * Click handler that opens InputGSTDetailsActivity from the order process screen with a plain
 * explicit intent that carries no extras and asks for no result.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.IxreRoOrderProcessActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;

public final class OpenGstDetailsClickListener implements View.OnClickListener {
    public final IxreRoOrderProcessActivity activity;

    @Override
    public final void onClick(View view) {
        Activity ixreRoOrderProcessActivity = this.activity;
        // It uses startActivity rather than asking for a result, so this screen gets no direct
        // reply when the details screen closes.
        ixreRoOrderProcessActivity.startActivity(new Intent(ixreRoOrderProcessActivity, InputGSTDetailsActivity.class));
    }
    public OpenGstDetailsClickListener(IxreRoOrderProcessActivity ixreRoOrderProcessActivity) {
        this.activity = ixreRoOrderProcessActivity;
    }
}

/*
 * Click listener that, on any click, calls finishActivity2 on the BaseActivity it was built with.
 */
package app.ui.listeners;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    private final BaseActivity host;

    public ActionClickListener(BaseActivity host){
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.finishActivity2();
    }
}

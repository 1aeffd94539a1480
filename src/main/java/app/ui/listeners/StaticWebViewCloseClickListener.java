/*
 * Click listener that calls StaticWebViewActivity's static showLanguageSelector for the activity
 * it holds, so a tap brings up the language selector.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

public class StaticWebViewCloseClickListener implements View.OnClickListener {

    public final StaticWebViewActivity activity;

    public StaticWebViewCloseClickListener(StaticWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StaticWebViewActivity.showLanguageSelector(activity);
    }
}

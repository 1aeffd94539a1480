/*
 * Click handler that passes the held activity to StaticWebViewActivity's static
 * showLanguageSelector, opening its language selector.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

public class StaticWebViewClickListener implements View.OnClickListener {
    public final StaticWebViewActivity activity;

    public StaticWebViewClickListener(StaticWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StaticWebViewActivity.showLanguageSelector(activity);
    }
};

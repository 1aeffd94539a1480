/*
 * On click, starts StaticWebViewActivity from BankDetailsFragment with an intent that
 * createScreenIntent builds from the fragment's context and a fixed numeric argument.
 */
package app.store.ui;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

public class StaticWebViewClickListener implements View.OnClickListener {

    public final BankDetailsFragment fragment;

    public StaticWebViewClickListener(BankDetailsFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = StaticWebViewActivity.createScreenIntent(fragment.context, 215);
        fragment.startActivity(intent);
    }
}

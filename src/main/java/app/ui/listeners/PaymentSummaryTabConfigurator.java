/*
 * Gives each payment summary tab a centered white TextView label, taken from the titles list at
 * the tab's position and stretched to the screen width. TabLayoutMediator calls it once per page,
 * so titles needs an entry for every page or get throws IndexOutOfBoundsException.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.PaymentSummaryActivity;

import java.util.ArrayList;

public final class PaymentSummaryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final PaymentSummaryActivity activity;
    public final ArrayList titles;

    public PaymentSummaryTabConfigurator(PaymentSummaryActivity activity, ArrayList titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        PaymentSummaryActivity activity = this.activity;
        ArrayList titles = this.titles;
        TextView view = new TextView(activity);
        tab.setCustomView(view);
        // each tab title spans the full screen width
        ((LinearLayout.LayoutParams) tab.getCustomView().getLayoutParams()).width = AppUtils.getDisplayMetrics(activity).widthPixels;
        view.setGravity(Gravity.CENTER);
        view.setText((CharSequence) titles.get(position));
        view.setTextColor(ContextCompat.getColor(activity, R.color.white));
    }
}

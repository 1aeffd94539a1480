/*
 * Sets up tabs for a TabLayoutMediator on the merchant sales screen. Each tab gets a new centred
 * white TextView as its custom view, showing the title at the same position in tabTitles.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.MerchantSalesActivity;

import java.util.ArrayList;

public final class MerchantSalesTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MerchantSalesActivity activity;
    public final ArrayList<String> tabTitles;

    public MerchantSalesTabConfigurator(MerchantSalesActivity activity, ArrayList<String> tabTitles) {
        this.activity = activity;
        this.tabTitles = tabTitles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        TextView tabView = new TextView(activity);
        tab.setCustomView(tabView);
        tabView.setGravity(Gravity.CENTER);
        // tabTitles needs one entry per page; a position at or past its size throws
        // IndexOutOfBoundsException.
        tabView.setText(tabTitles.get(position));
        tabView.setTextColor(ContextCompat.getColor(activity, R.color.white));
    }
}

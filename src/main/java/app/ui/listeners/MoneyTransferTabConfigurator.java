/*
 * Sets up each tab of the money transfer screen's TabLayout as a centred white TextView whose text
 * is the title at the tab's position.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

import java.util.ArrayList;

public final class MoneyTransferTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final EnableMoneyTransferActivity activity;
    public final ArrayList tabTitles;

    public MoneyTransferTabConfigurator(EnableMoneyTransferActivity enableMoneyTransferActivity, ArrayList arrayList) {
        this.activity = enableMoneyTransferActivity;
        this.tabTitles = arrayList;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        EnableMoneyTransferActivity enableMoneyTransferActivity = this.activity;
        ArrayList tabTitles = this.tabTitles;
        // TabLayoutMediator calls this once for each page position, so i must be below
        // tabTitles.size() or get throws IndexOutOfBoundsException.
        TextView textView = new TextView(enableMoneyTransferActivity);
        tab.setCustomView(textView);
        textView.setGravity(Gravity.CENTER);
        // The raw list element is cast to CharSequence, so every entry must be a String or another
        // CharSequence.
        textView.setText((CharSequence) tabTitles.get(i));
        textView.setTextColor(ContextCompat.getColor(enableMoneyTransferActivity, R.color.white));
    }
}

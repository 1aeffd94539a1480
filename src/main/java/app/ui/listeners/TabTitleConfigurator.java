/*
 * Sets up each tab that a TabLayoutMediator creates. It inflates custom_inventory_tab_layout as
 * the tab's view and puts the title at the tab's index into its tabName text view.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.view.CustomTextView;

import java.util.ArrayList;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * A raw list with one title per tab position; each element must be a CharSequence, or the cast
     * below throws.
     */
    public final ArrayList tabTitles;

    public TabTitleConfigurator(ArrayList tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int tabPosition) {
        ArrayList tabTitles = this.tabTitles;
        int i = StoreInventoryManagementActivity.DEFAULT_INT;
        tab.setCustomView(R.layout.custom_inventory_tab_layout);
        View customView = tab.getCustomView();
        CustomTextView customTextView = customView.findViewById(R.id.tabName);
        // Position 0 shows element 0. A list shorter than the tab count throws
        // IndexOutOfBoundsException.
        customTextView.setText((CharSequence) tabTitles.get(tabPosition));
    }
}

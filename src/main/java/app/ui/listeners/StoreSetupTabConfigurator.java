/*
 * Supplies tab titles to a TabLayoutMediator for StoreSetupActivity by reading the title at each
 * tab's position.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.shop.ui.activity.StoreSetupActivity;

public final class StoreSetupTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final StoreSetupActivity activity;

    public StoreSetupTabConfigurator(StoreSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // Position i takes tabTitles.get(i), so the list needs an entry for every position the
        // mediator configures, or the call throws.
        tab.setText(activity.tabTitles.get(i));
    }
}

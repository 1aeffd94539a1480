/*
 * Builds each tab of the customer management screen as a plain, centred, white TextView. The title
 * is taken from the activity's tabTitles list at the tab's position, and the width is a fixed
 * fraction of the device screen width.
 */
package app.ui.listeners;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;

public final class CustomerTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final CustomerManagementActivity activity;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        TextView view = new TextView(this.activity);
        tab.setCustomView(view);
        // These are system display metrics, so the width is that of the whole device screen, not
        // of the tab layout.
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) tab.getCustomView().getLayoutParams();
        double width = widthPixels;
        // Each tab takes a fixed share of the screen width
        layoutParams.width = (int) (width / 4.5);
        view.setGravity(Gravity.CENTER);
        view.setText(this.activity.tabTitles.get(position));
        view.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
    }

    public CustomerTabConfigurator(CustomerManagementActivity activity) {
        this.activity = activity;
    }
}

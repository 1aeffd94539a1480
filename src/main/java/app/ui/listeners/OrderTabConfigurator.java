/*
 * Sets up each tab of the order list pager through TabLayoutMediator. For each tab it inflates a
 * custom tab view, shows the title for that position and hides the count view. When the title
 * contains the approved-orders text, it also sends a CleverTap view event.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.bundle.UiUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.view.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class OrderTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final OrderListActivity activity;
    /**
     * Raw list of tab titles indexed by tab position; it needs at least as many entries as there
     * are tabs, or get throws.
     */
    public final ArrayList titles;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        AppCompatActivity activity = this.activity;
        ArrayList titles = this.titles;

        tab.setCustomView(R.layout.custom_tab_layout);
        CustomTextView textView = (CustomTextView) tab.getCustomView().findViewById(R.id.tabName);
        textView.setText((CharSequence) titles.get(position));
        ((CustomTextView) tab.getCustomView().findViewById(R.id.tabNumber)).setVisibility(View.GONE);

        // Matching is by substring of the localized title, so the event fires each time a tab
        // whose title contains that text is configured.
        if (textView.getText().toString().contains(
                activity.getResources().getString(R.string.title_order_approved))) {
            HashMap map = UiUtils.createMapOfPair("VIEW_TEXT", "ORDER_APPROVED");
            // This check only logs; trackEvent below is still called on the same reference.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
            event.eventProperties = map;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
        }

    }

    public OrderTabConfigurator(OrderListActivity activity, ArrayList titles) {
        this.activity = activity;
        this.titles = titles;
    }

}

/*
 * TabLayoutMediator strategy for the coupon screen: each tab gets a fresh centred TextView as its
 * custom view, titled from the list entry at the tab's position.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;

import java.util.ArrayList;

public final class CouponTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final CouponCodeManagementActivity activity;
    /**
     * Raw list whose entries are cast to CharSequence; it needs a title for every tab position, or
     * get throws IndexOutOfBoundsException.
     */
    public final ArrayList tabTitles;

    public CouponTabConfigurator(CouponCodeManagementActivity activity, ArrayList tabNames) {
        this.activity = activity;
        this.tabTitles = tabNames;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        TextView tv = new TextView(activity);
        tab.setCustomView(tv);
        tv.setGravity(Gravity.CENTER);
        tv.setText((CharSequence)tabTitles.get(position));
    }
}

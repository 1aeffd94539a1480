/*
 * Labels each size variant tab with a centered white TextView holding the title at the tab's
 * position. Unlike the payment summary configurator, it leaves tab width to TabLayout. The titles
 * list needs an entry for every position the mediator asks for.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.SizeVariantActivity;

import java.util.ArrayList;

public final class SizeVariantTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final SizeVariantActivity activity;
    public final ArrayList titles;

    public SizeVariantTabConfigurator(SizeVariantActivity activity, ArrayList titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SizeVariantActivity activity = this.activity;
        ArrayList titles = this.titles;
        TextView view = new TextView(activity);
        tab.setCustomView(view);
        view.setGravity(Gravity.CENTER);
        // The cast requires every title to be a CharSequence; any other element type throws
        // ClassCastException.
        view.setText((CharSequence) titles.get(position));
        view.setTextColor(ContextCompat.getColor(activity, R.color.white));
    }
}

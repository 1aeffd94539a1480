/*
 * Hosts payment summary pages in a ViewPager2 with matching tabs linked by TabLayoutMediator, and
 * currently holds one PaymentSummaryFragment. A toolbar options button opens a popup menu whose
 * items PaymentSummaryMenuListener handles. The starting page comes from the "tabId" extra unless
 * destinationScreenId is 202. OK activity results are passed to every fragment in the adapter.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;

import app.ui.adapter.MutableFragmentAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PaymentSummaryMenuListener;
import app.ui.listeners.PaymentSummaryTabConfigurator;
import app.store.ui.PaymentSummaryFragment;
import app.util.ScreenActivityRoute;

import java.util.ArrayList;

public class PaymentSummaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used when the intent has no "tabId" extra.
     */
    public static final int DEFAULT_TAB_ID = 0;

    public PopupMenu optionsMenu;

    /** Opens the summary on the tab tabId (read back in onCreate). */
    public static Intent newIntent(Context context, int tabId) {
        Intent intent = new Intent(context, PaymentSummaryActivity.class);
        intent.putExtras(createMandatoryExtras());
        intent.putExtra("tabId", tabId);
        return intent;
    }
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_payment_summary);

        setupAppToolbar(0, "Payment Summary", R.layout.layout_top_bar_payment_summary);
        // The options button is looked up inside the toolbar, so this must run after
        // setupAppToolbar has set up that layout.
        ImageView optionsButton = (ImageView) toolbar.findViewById(R.id.paymentSummaryOptions);
        optionsButton.setOnClickListener(this);
        optionsMenu = new PopupMenu(this, optionsButton);
        optionsMenu.getMenuInflater().inflate(R.menu.payment_summary_options_menu, optionsMenu.getMenu());
        optionsMenu.setOnMenuItemClickListener(new PaymentSummaryMenuListener(this));

        viewPager = (ViewPager2) findViewById(R.id.paymentSummaryPager);
        // Fragments and titles are matched by position, so the page at index i gets tab title i.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();

        // Adding payment summary fragment to view pager
        fragments.add(new PaymentSummaryFragment());
        tabTitles.add(getString(R.string.dashboard_sales_description));

        MutableFragmentAdapter adapter = new MutableFragmentAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.paymentSummaryTabs);
        // The adapter is set before attach(), which TabLayoutMediator requires.
        new TabLayoutMediator(
                tabLayout,
                viewPager,
                new PaymentSummaryTabConfigurator(this, tabTitles)
        ).attach();
        ScreenActivityRoute summaryTab = ScreenActivityRoute.PAYMENT_SUMMARY_TAB;
        // ViewPager2 keeps the index within range, so with one page any tabId ends up as page 0.
        // For example, tabId 3 shows page 0.
        viewPager.setCurrentItem(
                destinationScreenId != 202
                        ? getIntent().getIntExtra("tabId", DEFAULT_TAB_ID)
                        : 0
        );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paymentSummaryOptions) {
            optionsMenu.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results are passed on only when RESULT_OK, to every fragment the adapter holds.
            MutableFragmentAdapter adapter = (MutableFragmentAdapter) viewPager.getAdapter();
            for (Fragment fragment : adapter.getListOfFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {
    }
}

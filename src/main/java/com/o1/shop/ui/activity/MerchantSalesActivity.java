/*
 * Fetches the store's sales figures and shows them in a four-tab pager: an overview tab followed
 * by three SalesListFragment tabs. onCreate reads storeId from shared preferences and enqueues
 * getSales. The callback either shows the EmptySalesPlaceholder when there are no monthly sales,
 * or builds the fragments and matching tab titles, binds them through TabLayoutMediator and may
 * jump to a tab chosen by destinationScreenId. setLoading switches the tabs and the placeholder
 * together, and onActivityResult forwards successful request 555 results to the placeholder.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.sale.Sales;

import app.api.callbacks.ApiError;
import app.api.callbacks.SalesCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.MerchantSalesTabConfigurator;
import app.ui.adapter.MutableFragmentAdapter;
import app.store.ui.SalesListFragment;
import app.store.ui.SalesOverviewFragment;
import app.inventory.widgets.EmptySalesPlaceholder;
import app.util.AppPreferences;
import app.util.FeedUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * Merchant Sales Summary Screen
 */
public class MerchantSalesActivity extends BaseActivity {
    public EmptySalesPlaceholder emptyStateView;
    public ViewPager2 salesPager;
    public MutableFragmentAdapter salesPagerAdapter;
    public TabLayout orderStatusTabs;

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_sales_summary);
        emptyStateView = new EmptySalesPlaceholder
                (this.findViewById(R.id.empty_sales_list_placeholder_layout), this);
        // The progress indicator stays up until the request ends; both onSuccess and onError hide
        // it.
        setProgressVisibility(View.VISIBLE);
        setupAppToolbar(0, "Sales Summary",
                R.layout.layout_top_bar_normal);

        salesPager = findViewById(R.id.salesSummaryPager);
        orderStatusTabs = findViewById(R.id.orderStatusTabs);

        // A missing storeId preference gives 0, and the request is still sent with that value.
        long storeId = AppPreferences.getInstance(this)
                .sharedPreferences
                .getLong("storeId", 0L);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Sales sales = (Sales) result;
                setProgressVisibility(View.GONE);
                // Returning here when the activity is finishing keeps the callback from touching
                // views or attaching fragments to a closing screen.
                if (isFinishing())
                    return;
                // Only the monthly list decides emptiness: null or size 0 shows the placeholder
                // through setLoading(true) and no pager is built.
                if (sales.getMonthlySales() == null || sales.getMonthlySales().size() == 0) {
                    setLoading(MerchantSalesActivity.this, true);
                    return;
                }
                setLoading(MerchantSalesActivity.this, false);

                // Creation of ViewPager Backing Fragments
                ArrayList<Fragment> fragments = new ArrayList<>();
                ArrayList<String> tabTitles = new ArrayList<>();

                Fragment salesOverview = new SalesOverviewFragment();
                Bundle args = new Bundle();
                // The overview gets the whole Sales object wrapped with Parceler plus
                // FRAGMENT_TYPE 336; each list tab gets the same object with its own type code
                // through newInstance.
                args.putParcelable("sales_overview", Parcels.wrap(sales));
                args.putInt("FRAGMENT_TYPE", 336);
                salesOverview.setArguments(args);

                fragments.add(salesOverview);
                fragments.add(SalesListFragment.newInstance(sales, 335));
                fragments.add(SalesListFragment.newInstance(sales, 334));
                fragments.add(SalesListFragment.newInstance(sales, 333));

                // Titles are added in the same order as the fragments, so title i labels page i
                // when the configurator reads them.
                tabTitles.add(getString(R.string.sales_overview));
                tabTitles.add(getString(R.string.sales_monthly));
                tabTitles.add(getString(R.string.sales_weekly));
                tabTitles.add(getString(R.string.sales_daily));

                MerchantSalesActivity.this.salesPagerAdapter = new MutableFragmentAdapter
                        (MerchantSalesActivity.this, fragments);

                salesPager.setAdapter(MerchantSalesActivity.this.salesPagerAdapter);
                // attach() must follow setAdapter, because TabLayoutMediator throws if the
                // ViewPager2 has no adapter yet.
                new TabLayoutMediator(orderStatusTabs, salesPager,
                        new MerchantSalesTabConfigurator(MerchantSalesActivity.this, tabTitles)
                ).attach();

                // A value of -1 means no jump. Here totalPages is 4, so 4 % 3 = 1: 132 selects
                // page 1 (monthly), 133 page 2 (weekly), 134 page 3 (daily), and any other value
                // leaves page 0, the overview.
                if (destinationScreenId != -1) {
                    int salesPageNumber = 0;
                    int totalPages = salesPagerAdapter.getItemCount();
                    // the monthly, weekly and daily tabs follow the overview tab
                    if (destinationScreenId == 132)
                        salesPageNumber = totalPages % 3;
                    else if (destinationScreenId == 133)
                        salesPageNumber = totalPages % 3 + 1;
                    else if (destinationScreenId == 134)
                        salesPageNumber = totalPages % 3 + 2;
                    salesPager.setCurrentItem(salesPageNumber);
                }
            }

            @Override
            public void onError(ApiError error) {
                // On failure only the error dialog appears, with the text FeedUtils.extractMessage
                // pulls from the ApiError.
                setProgressVisibility(View.GONE);
                showErrorDialog(FeedUtils.extractMessage(error));
            }
        };
        // SalesCallback wraps the callback above for the enqueued call; authToken comes from
        // BaseActivity.
        AppClient.getApiClient().getSales(authToken, storeId).enqueue(new SalesCallback(callback));
    }

    /**
     * loading set to true means the empty state: tabs hidden and placeholder shown; false reverses
     * both. Both views must already be assigned in onCreate before this is called.
     */
    public static void setLoading(MerchantSalesActivity Activity, boolean loading) {
        if (loading) {
            Activity.orderStatusTabs.setVisibility(View.GONE);
            Activity.emptyStateView.showPlaceholder();
        } else {
            Activity.orderStatusTabs.setVisibility(View.VISIBLE);
            Activity.emptyStateView.hidePlaceholder();
        }
    }

    // overriding default method to pass the result to EmptySalesPlaceholder
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for request code 555 reach the placeholder; everything else goes
        // no further than super.
        if (resultCode == RESULT_OK && requestCode == 555) {
            emptyStateView.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onReturnFromBackground () {

    }
}

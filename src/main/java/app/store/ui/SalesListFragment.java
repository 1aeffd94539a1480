/*
 * Shows one period of sales, daily, weekly or monthly, as a vertical list with a summary bar or an
 * empty-state message. newInstance packs a Sales object and a period code into the arguments.
 * onViewCreated unpacks them, picks the heading and sub-page name for that period, and fills a
 * SalesListAdapter. trackScreen reports a page view whenever the fragment becomes the visible menu
 * page, reading the period and sub-page name that onViewCreated set.
 */
package app.store.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.ixneto.sale.DailySale;
import com.ixneto.sale.MonthlySale;
import com.ixneto.sale.Sales;
import com.ixneto.sale.SalesListAdapterData;
import com.ixneto.sale.WeeklySale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.ui.adapter.SalesListAdapter;
import app.util.AnalyticsErrorReporter;
import org.parceler.Parcels;

public class SalesListFragment extends BaseListFragment {
    /**
     * When sales is null no arguments are attached, so onViewCreated returns early, the fragment
     * shows only its inflated layout, and the period stays at the constructor default.
     */
    public static SalesListFragment newInstance(final Sales sales, final int salesPeriod) {
        final SalesListFragment fragment = new SalesListFragment();
        if (sales != null) {
            final Bundle args = new Bundle();
            args.putParcelable("sales", Parcels.wrap(sales));
            args.putInt("sales_period", salesPeriod);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void trackScreen() {
        try {
            String event = "";
            HashMap<String, Object> eventAttributes = new HashMap<>();

            // Any period other than the three codes leaves event empty, so no PAGE_VIEWED event is
            // sent, but the store page view below is still tracked.
            switch (salesPeriod) {
                case 333:
                    event = "SALES_SUMMARY_DAILY";
                    break;
                case 334:
                    event = "SALES_SUMMARY_WEEKLY";
                    break;
                case 335:
                    event = "SALES_SUMMARY_MONTHLY";
                    break;
            }

            if (!event.isEmpty()) {
                eventAttributes.put("PAGE_NAME", event);
                // A missing manager is logged and then raised as a NullPointerException, which the
                // catch below reports; this also skips the store page view tracking.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
                if (appAnalyticsManager == null) {
                    throw new NullPointerException();
                }
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
                analyticsEvent.eventProperties = eventAttributes;
                analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                appAnalyticsManager.trackEvent(analyticsEvent);
            }

            pageName = "STORE_SALES";
            String customPageName = subPageName;
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", customPageName);
            // trackPageView receives the label left by the previously tracked screen, so the two
            // static fields must be updated only after this call.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = customPageName;
        } catch (Exception e) {
            // Tracking failures are reported here instead of propagating to the caller of
            // trackScreen.
            AnalyticsErrorReporter.reportException(e);
        }
    }

    // Period codes: 333 daily, 334 weekly, 335 monthly
    public int salesPeriod;
    /**
     * Unwrapped from the arguments in onViewCreated; the list for the current period is read from
     * it.
     */
    public Sales sales;
    public TextView emptyView;
    public RecyclerView salesListView;
    public LinearLayout summaryBar;
    public TextView durationView;

    /**
     * Default constructor.
     */
    public SalesListFragment() {
        // Monthly is the default until onViewCreated reads the period from the arguments.
        this.salesPeriod = 335;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.trackOnResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_sales_list, container, false);

        summaryBar = (LinearLayout) fragmentView.findViewById(R.id.sales_summary_bar);
        durationView = (TextView) fragmentView.findViewById(R.id.durationView);
        salesListView = (RecyclerView) fragmentView.findViewById(R.id.sales_figure_list_recyclerview);
        // Vertical, non-reversed layout; the adapter is set later in onViewCreated once the data
        // is known.
        salesListView.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        emptyView = (TextView) fragmentView.findViewById(R.id.empty_textview);

        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, which happens when newInstance got null sales, nothing is loaded and
        // the list keeps no adapter.
        if (getArguments() == null) return;

        // Load the model object(s)
        this.sales = (Sales) Parcels.unwrap(getArguments().getParcelable("sales"));
        // getInt returns 0 for a missing key, which matches no case below and leaves the views
        // untouched; newInstance always stores the period together with sales.
        this.salesPeriod = getArguments().getInt("sales_period");

        switch (this.salesPeriod) {
            case 333:
                durationView.setText(getHostActivity().getResources().getString(R.string.daily));
                subPageName = "DAILY_TAB";
                // Empty daily list: the summary bar goes INVISIBLE, keeping its space, and the
                // empty text is shown in place of the list.
                if (sales.getDailySales().size() == 0) {
                    summaryBar.setVisibility(View.INVISIBLE);
                    emptyView.setText(getResources().getString(R.string.no_sales_text));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    summaryBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // The adapter is built with the host activity as its context, so it is only
                    // created while the fragment is attached.
                    if (getHostActivity() != null) {
                        final List<DailySale> dailySales = sales.getDailySales();
                        final ArrayList<SalesListAdapterData> adapterList = new ArrayList<>();
                        for (DailySale sale : dailySales) {
                            // Each sale is wrapped with a type code: 102 here, 101 for weekly, 100
                            // for monthly. For example, three daily sales give three adapter rows,
                            // each tagged 102.
                            adapterList.add(new SalesListAdapterData(sale, 102));
                        }
                        final SalesListAdapter adapter = new SalesListAdapter(getHostActivity(), adapterList);
                        salesListView.setAdapter(adapter);
                    }
                }
                break;

            case 334:
                durationView.setText(getHostActivity().getResources().getString(R.string.week));
                subPageName = "WEEKLY_TAB";
                // Same flow as the daily case, using the weekly sales list and sub-page
                // WEEKLY_TAB.
                if (sales.getWeeklySales().size() == 0) {
                    summaryBar.setVisibility(View.INVISIBLE);
                    emptyView.setText(getResources().getString(R.string.no_sales_text));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    summaryBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    if (getHostActivity() != null) {
                        final List<WeeklySale> weeklySales = sales.getWeeklySales();
                        final ArrayList<SalesListAdapterData> adapterList = new ArrayList<>();
                        for (WeeklySale sale : weeklySales) {
                            adapterList.add(new SalesListAdapterData(sale, 101));
                        }
                        final SalesListAdapter adapter = new SalesListAdapter(getHostActivity(), adapterList);
                        salesListView.setAdapter(adapter);
                    }
                }
                break;

            case 335:
                durationView.setText(getHostActivity().getResources().getString(R.string.month));
                subPageName = "MONTHLY_TAB";
                // Same flow again, using the monthly sales list and sub-page MONTHLY_TAB.
                if (sales.getMonthlySales().size() == 0) {
                    summaryBar.setVisibility(View.INVISIBLE);
                    emptyView.setText(getResources().getString(R.string.no_sales_text));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    summaryBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    if (getHostActivity() != null) {
                        final List<MonthlySale> monthlySales = sales.getMonthlySales();
                        final ArrayList<SalesListAdapterData> adapterList = new ArrayList<>();
                        for (MonthlySale sale : monthlySales) {
                            adapterList.add(new SalesListAdapterData(sale, 100));
                        }
                        final SalesListAdapter adapter = new SalesListAdapter(getHostActivity(), adapterList);
                        salesListView.setAdapter(adapter);
                    }
                }
                break;
        }


    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);

        // Tracks only when becoming visible, so switching away from this tab records nothing.
        if (isVisibleToUser) {
            trackScreen();
        }
    }
}

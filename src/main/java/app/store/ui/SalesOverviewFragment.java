/*
 * Shows a sales overview: three order amounts and their total, each prefixed with the same
 * currency symbol. onViewCreated reads a Sales object from the arguments under sales_overview. If
 * that object or its overview is missing, it logs to Crashlytics and stops; otherwise it fills the
 * four text views. trackScreen runs whenever the fragment becomes the visible menu page and sends
 * a PAGE_VIEWED event plus a STORE_SALES page view for the overview tab.
 */
package app.store.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.sale.Sales;
import com.ixneto.sale.SalesOverview;

import java.math.BigDecimal;
import java.util.HashMap;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

public class SalesOverviewFragment extends BaseListFragment {

    @Override
    public void trackScreen() {
        try {
            HashMap<String, Object> eventAttributes = new HashMap<>();

            eventAttributes.put("PAGE_NAME", "SALES_SUMMARY_OVERVIEW");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            // A missing manager is logged and then raised as a NullPointerException that the catch
            // reports, which also skips the page view below.
            AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
            if (appAnalyticsManager == null) {
                throw new NullPointerException();
            }
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
            analyticsEvent.eventProperties = eventAttributes;
            analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
            appAnalyticsManager.trackEvent(analyticsEvent);

            pageName = "STORE_SALES";
            String customPageName = "OVERVIEW_TAB";
            // Stored in the inherited subPageName field as well as being sent as SUB_PAGE_NAME.
            subPageName = customPageName;
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", customPageName);
            // The label passed is the one left by the previously tracked screen; it is replaced
            // with OVERVIEW_TAB only after this call.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = customPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public Sales sales;
    public CustomTextView pendingSettlementView;
    public CustomTextView underProcessingView;
    public CustomTextView closedOrdersView;
    public CustomTextView totalSalesView;

    /**
     * Default constructor.
     */
    public SalesOverviewFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.trackOnResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_merchant_sales_overview, container, false);
        pendingSettlementView = (CustomTextView) fragmentView.findViewById(R.id.pendingSettlementAmount);
        underProcessingView = (CustomTextView) fragmentView.findViewById(R.id.underProcessingAmount);
        closedOrdersView = (CustomTextView) fragmentView.findViewById(R.id.closedOrdersAmount);
        totalSalesView = (CustomTextView) fragmentView.findViewById(R.id.totalSalesAmount);
        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments nothing is loaded and the amount views keep their layout text.
        if (getArguments() == null) return;

        // Load the model object(s)
        sales = (Sales) Parcels.unwrap(getArguments().getParcelable("sales_overview"));

        // Checking both levels keeps the getters below from running on null, and leaves a
        // Crashlytics breadcrumb instead of a crash.
        if (sales == null || sales.getSalesOverview() == null) {
            FirebaseCrashlytics.getInstance().log("Unexpected null received in intent extra, key: " + "sales_overview");
            return;
        }

        final SalesOverview salesOverview = sales.getSalesOverview();

        // Each amount is written with BigDecimal.toString, so the scale from the server is kept;
        // for example, 1200.50 stays 1200.50.
        pendingSettlementView.setText(UiUtils.newBuilderFromString("\u20b9 ")
                .append(salesOverview.getTotalOpenTransactions().toString())
                .toString());
        underProcessingView.setText(UiUtils.newBuilderFromString("\u20b9 ")
                .append(salesOverview.getTotalUnderProcessingOrders().toString())
                .toString());
        closedOrdersView.setText(UiUtils.newBuilderFromString("\u20b9 ")
                .append(salesOverview.getTotalClosedOrders().toString())
                .toString());

        // The total is under-processing plus closed plus open transactions; for example, 100.00 +
        // 50.50 + 25 gives 175.50, shown after the currency prefix.
        BigDecimal totalSales = salesOverview.getTotalUnderProcessingOrders();
        totalSales = totalSales.add(salesOverview.getTotalClosedOrders());
        totalSales = totalSales.add(salesOverview.getTotalOpenTransactions());

        totalSalesView.setText(UiUtils.newBuilderFromString("\u20b9 ")
                .append(totalSales.toString())
                .toString());
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);

        // Tracks only on becoming visible, not when the tab is hidden.
        if (isVisibleToUser) {
            trackScreen();
        }
    }
}

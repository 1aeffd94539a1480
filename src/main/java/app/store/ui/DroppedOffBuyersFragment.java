/*
 * Lists the store's abandoned carts page by page in a RecyclerView and fetches the next page when
 * the user scrolls to the end. onCreateView resets the paging state and requests the first page.
 * The scroll listener then requests later pages, and isLoading and allLoaded keep it from asking
 * again while a request runs or after the data ends. The response callback creates or extends the
 * adapter. When the first page is empty, it shows one of two empty-state views, chosen by the
 * store's subscription. Becoming visible records a page view and an analytics event.
 */
package app.store.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;
import com.melvevia.client.AppClient;
import com.ixneto.abandoncarts.AbandonedCartBrief;
import com.ixneto.abandoncarts.GetAbandonersModel;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyersAdapterData;

import app.api.callbacks.ApiError;
import app.api.callbacks.GetAbandonersCallback;
import app.ui.droppedoffbuyers.DroppedOffBuyersAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.ArrayList;
import java.util.HashMap;

public class DroppedOffBuyersFragment extends BaseListFragment {

    public EmptyBoughtHolder emptyBoughtHolder;
    public DroppedOffBuyersAdapter droppedOffAdapter;
    public TextView daysText;
    public RecyclerView recyclerView;
    public View progressBar;
    public UnboughtHolder unboughtHolder;
    /**
     * Stays true until the first scroll callback. That callback fires right after layout, so the
     * first threshold hit neither advances the offset nor fetches.
     */
    public boolean initialLoad = true;
    /**
     * Set when a request fails or returns an empty page. After that, scrolling never fetches again
     * until onCreateView resets it.
     */
    public boolean allLoaded = false;
    /**
     * True from the moment a request is sent until its callback runs. It blocks duplicate fetches
     * from the many scroll callbacks that arrive in between.
     */
    public boolean isLoading = false;
    public long pageSize = 20;
    /**
     * The initial load uses offset 0, and each later fetch first adds pageSize, so the second
     * request asks for offset 20 with the default page size of 20.
     */
    public long offset = 0;

    public DroppedOffBuyersFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dropped_off_buyers, container, false);
        unboughtHolder = new UnboughtHolder(root.findViewById(R.id.layout_abandon_cart_unbought));
        emptyBoughtHolder = new EmptyBoughtHolder(root.findViewById(R.id.layout_abandon_cart_empty_bought));
        progressBar = root.findViewById(R.id.progress_bar);
        daysText = root.findViewById(R.id.text_dropped_off_buyers_days);
        recyclerView = root.findViewById(R.id.recycler_view_dropped_off_buyers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        // A new view starts again from the first page with a fresh adapter.
        droppedOffAdapter = null;
        offset = 0;
        initialLoad = true;
        allLoaded = false;
        // The first request starts before the scroll listener is attached, and isLoading is
        // already true while it runs.
        loadAbandonedCarts(pageSize, offset);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                // This returns -1 when no row is fully visible, which lowers the sum by one. With
                // 20 items, 6 attached rows and row 14 as the first fully visible one, 6 + 14 = 20
                // reaches the total and triggers a fetch.
                int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (!isLoading && !allLoaded && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Show data in next page.
                    if (!initialLoad) {
                        // The field advances before the call and is then passed in, so page n asks
                        // for offset (n-1)*pageSize.
                        offset += pageSize;
                        loadAbandonedCarts(pageSize, offset);
                    }
                }
                initialLoad = false;
            }
        });

        return root;
    }

    /**
     * The parameters shadow the fields of the same name; every caller here passes the current
     * field values.
     */
    public final void loadAbandonedCarts(long pageSize, long offset) {

        String token = AppUtils.getAuthToken(getHostActivity());
        long storeId = AppUtils.getStoreId(getHostActivity());
        final AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                // Failures end paging for this view by setting allLoaded, so scrolling does not
                // retry.
                progressBar.setVisibility(View.GONE);
                showErrorDialog(FeedUtils.extractMessage(error));
                isLoading = false;
                allLoaded = true;
            }

            @Override
            public void onSuccess(Object response) {
                GetAbandonersModel model = (GetAbandonersModel) response;
                // When the fragment is detached, the response is dropped before any field or view
                // changes.
                if (getHostActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                if (model != null) {
                    if (model.getAbandonedCartBriefList() != null && model.getAbandonedCartBriefList().size() > 0) {
                        ArrayList<DroppedOffBuyersAdapterData> droppedOffBuyersList = new ArrayList<>();
                        for (AbandonedCartBrief cart : model.getAbandonedCartBriefList()) {
                            droppedOffBuyersList.add(new DroppedOffBuyersAdapterData(cart));
                        }

                        // The first non-empty page creates the adapter. Each later page appends
                        // its rows one by one, and each row is announced at the new last index. A
                        // second page of 20 after a first of 20 fills positions 20 to 39.
                        if (droppedOffAdapter == null) {
                            droppedOffAdapter = new DroppedOffBuyersAdapter(getHostActivity(), droppedOffBuyersList);
                            recyclerView.setAdapter(droppedOffAdapter);
                        } else {
                            for (DroppedOffBuyersAdapterData order : droppedOffBuyersList) {
                                droppedOffAdapter.buyers.add(order);
                                droppedOffAdapter.notifyItemInserted(droppedOffAdapter.buyers.size() - 1);
                            }
                        }
                    } else {
                        // The empty-state views appear only while initialLoad is still true; an
                        // empty page after that just ends paging.
                        if (initialLoad) {
                            recyclerView.setVisibility(View.GONE);
                            daysText.setVisibility(View.GONE);
                            // Subscribed stores see the empty-bought view; other stores see the
                            // unbought view with its start button.
                            if (model.getSubscribed()) {
                                emptyBoughtHolder.view.setVisibility(View.VISIBLE);
                                unboughtHolder.view.setVisibility(View.GONE);
                            } else {
                                emptyBoughtHolder.view.setVisibility(View.GONE);
                                unboughtHolder.view.setVisibility(View.VISIBLE);
                            }
                            allLoaded = true;
                        } else {
                            allLoaded = true;
                        }
                    }
                }
            }
        };

        isLoading = true;
        // The spinner is shown only while no rows are displayed, so later pages load without
        // hiding the list.
        if (droppedOffAdapter == null || droppedOffAdapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // GetAbandonersCallback wraps the callback above, which receives the result as an untyped
        // object and casts it to GetAbandonersModel.
        AppClient.getApiClient().getAbandonedCarts(token, storeId, pageSize, offset).enqueue(new GetAbandonersCallback(callback));
    }


    @Override
    public void setMenuVisibility(final boolean visible) {

        super.setMenuVisibility(visible);

        // Both the screen tracking and the PAGE_VIEWED event fire each time this tab becomes
        // visible, so switching back and forth records repeated views.
        if (visible) {
            trackScreen();
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "CUSTOMERS_ABANDONERS");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            appAnalyticsManager.trackEvent(event);
        }
    }

    @Override
    public void trackScreen() {
        try {
            pageName = "STORE_CUSTOMER_MANAGEMENT";
            subPageName = "ABANDONER_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            // The previous label is sent with this page view; after that, action and label are set
            // to this tab's names for later reports.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }


    /**
     * Wraps the empty-state view for subscribed stores. It stays hidden until a first page comes
     * back empty.
     */
    public class EmptyBoughtHolder {

        public View view;

        public EmptyBoughtHolder(View view) {
            this.view = view;
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps the empty-state view for stores without a subscription. It is hidden at creation, and
     * its start button opens the premium features list.
     */
    public class UnboughtHolder implements View.OnClickListener {

        public View view;
        public View startButton;

        public UnboughtHolder(View view) {
            this.view = view;
            startButton = view.findViewById(R.id.text_button_start);
            startButton.setOnClickListener(this);
            view.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.text_button_start) {
                startActivity(PremiumFeaturesListActivity.createIntent(getHostActivity()));
            }
        }
    }

}

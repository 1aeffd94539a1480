/*
 * Shows the store's customers in a paged RecyclerView and lets the user mark them for promotion.
 * onCreateView inflates the views and requests the first page with CustomerListCallback. The
 * scroll listener then requests later pages with CustomerNextPageCallback once the last row is
 * visible, guarded by the shared loadingMore and allLoaded flags that the callbacks update. The
 * host activity must implement both listener interfaces, which receive row taps, selected-count
 * changes and the first-load notice. enterSelectionMode and exitSelectionMode switch the adapter's
 * promoting state and show or hide the header holding the select-all button and the selected
 * count.
 */
package app.store.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomer;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.ui.adapter.StoreCustomerAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerListFragment extends BaseListFragment implements StoreCustomerAdapter.StoreCustomerListener {

    /**
     * Implemented by the host activity, which is cast in onAttach. It receives single row taps and
     * every new selected count.
     */
    public interface CustomerSelectionListener {
        void onCustomerSelected(StoreCustomer buyer);

        void onSelectedCountChanged(long count);
    }

    /**
     * Also implemented by the host. CustomerListCallback calls onCustomersLoaded after each
     * successful first-page reply while a host exists.
     */
    public interface CustomerListParentListener {
        void onCustomersLoaded();
    }

    public RecyclerView recyclerView;
    public ProgressBar loadingBar;

    public CustomTextView selectedCountTextView;
    public FrameLayout listHeaderLayout;
    public CustomTextView selectAllTextView;
    public FrameLayout bottomHiddenLayout;
    public StoreCustomerAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * True while a page request is outstanding. It is set before each request and cleared by
     * CustomerListCallback on success, which keeps the scroll listener from sending a duplicate
     * request.
     */
    public boolean loadingMore = false;
    /**
     * Set once a page shorter than pageSize arrives; while it is true, the scroll listener sends
     * no more requests.
     */
    public boolean allLoaded = false;
    public boolean selectionMode = false;

    /**
     * Number of items asked for per request. offset is the index of the first item in the next
     * request and starts at 0.
     */
    public long pageSize = 20;
    public long offset = 0;
    /**
     * Replaced as a whole by the adapter's selection on each change, so it mirrors the adapter's
     * per-customer flags instead of being edited in place.
     */
    public List<StoreCustomer> selectedCustomers = new ArrayList<>();

    public CustomerSelectionListener selectionListener;
    public CustomerListParentListener parentListener;

    public LinearLayout emptyPlaceholderLayout;

    public LinearLayout shareButtonLayout;

    /**
     * Sets this page's names and logs a page view carrying the label AnalyticsErrorReporter held
     * before. It then stores this page's names there, so later error reports carry them. Any
     * exception is reported rather than thrown.
     */
    @Override
    public void trackScreen() {
        try {
            pageName = "STORE_CUSTOMER_MANAGEMENT";
            subPageName = "CUSTOMERS_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }


    /**
     * Does nothing until the first page has built the adapter. Otherwise it turns on the adapter's
     * promoting state with the given filter, redraws every row, shows the select-all header and
     * hides the bottom layout.
     */
    public void enterSelectionMode(final int filter) {
        if (adapter != null) {
            adapter.promoting = true;
            adapter.promoteFilter = filter;
            adapter.notifyDataSetChanged();

            selectionMode = true;
            bottomHiddenLayout.setVisibility(View.INVISIBLE);
            listHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both the email and phone flags on every loaded customer. It then reports
     * adapter.getSelectedCustomers() through the adapter's listener, which CustomerListCallback
     * sets to this fragment, so the count text and select-all button refresh before the rows
     * redraw.
     */
    public void exitSelectionMode() {
        if (adapter != null) {
            adapter.promoting = false;
            adapter.promoteFilter = 0;
            for (StoreCustomer storeCustomer : adapter.customers) {
                storeCustomer.setEmailSelected(false);
                storeCustomer.setPhoneSelected(false);
            }

            if (adapter.listener != null) {
                adapter.listener.onSelectionChanged(adapter.getSelectedCustomers());
            }
            adapter.notifyDataSetChanged();

            selectionMode = false;
            bottomHiddenLayout.setVisibility(View.GONE);
            listHeaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host context implements both listener
        // interfaces.
        selectionListener = (CustomerSelectionListener) context;
        parentListener = (CustomerListParentListener) context;
        trackOnResume = true;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_store_customers, container, false);

        listHeaderLayout = (FrameLayout) view.findViewById(R.id.store_customers_list_header_layout);
        selectAllTextView = (CustomTextView) view.findViewById(R.id.store_customers_select_all_textview);
        selectedCountTextView = (CustomTextView) view.findViewById(R.id.store_customers_selected_count_textview);
        bottomHiddenLayout = (FrameLayout) view.findViewById(R.id.bottom_hidden_layout);
        CustomTextView emptyCustomersTextView = (CustomTextView) view.findViewById(R.id.empty_customers_textview);

        loadingBar = (ProgressBar) view.findViewById(R.id.progress_loading_bar);

        recyclerView = (RecyclerView) view.findViewById(R.id.store_customers_recyclerview);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView parent, int dx, int dy) {
                super.onScrolled(parent, dx, dy);
                // Child count is the number of rows laid out on screen. For example, with 10 rows
                // showing from position 30 of 40 items, 10 + 30 >= 40 triggers the next page.
                int totalItemsShowing = CustomerListFragment.this.layoutManager.getChildCount();
                int totalItems = CustomerListFragment.this.layoutManager.getItemCount();
                int pastVisibleItems = CustomerListFragment.this.layoutManager.findFirstVisibleItemPosition();
                if (!loadingMore && !allLoaded && (totalItemsShowing + pastVisibleItems >= totalItems)) {
                    // The offset advances by a literal 20, the same as the default pageSize, so
                    // offsets line up with pages only while these two values agree.
                    offset += 20;
                    loadingMore = true;
                    if (getHostActivity() != null) {
                        AppClient.getStoreCustomers(
                                AppUtils.getAuthToken(getHostActivity()),
                                AppUtils.getStoreId(getHostActivity()),
                                pageSize, offset, new CustomerNextPageCallback(CustomerListFragment.this, pageSize));
                    }
                }
            }
        });

        emptyPlaceholderLayout = (LinearLayout) view.findViewById(R.id.store_customers_list_empty_placeholder_content_layout);

        shareButtonLayout = (LinearLayout) view.findViewById(R.id.store_customers_list_empty_placeholder_share_button);


        shareButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The promotion screen opens only while the fragment has a host activity.
                if (getHostActivity() != null) {
                    startActivity(StorePromotionManagementActivity.createIntent(getContext()));
                }

            }
        });
        selectAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    // Selects every customer when fewer are selected than the adapter's item
                    // count, and clears all otherwise. With 5 of 20 selected, a click selects all
                    // 20; with 20 of 20, a click clears them.
                    if (selectedCustomers.size() < adapter.getItemCount()) {
                        {
                            for (int indx = 0; indx < adapter.customers.size(); indx++) {
                                StoreCustomer customer = adapter.customers.get(indx);
                                // A customer with only one of email or phone marked gets both
                                // marked.
                                if (customer.isEmailSelected() == false || customer.isPhoneSelected() == false) {
                                    adapter.customers.get(indx).setEmailSelected(true);
                                    adapter.customers.get(indx).setPhoneSelected(true);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    } else {

                        for (int indx = 0; indx < adapter.customers.size(); indx++) {
                            StoreCustomer customer = adapter.customers.get(indx);
                            if (customer.isEmailSelected() == true || customer.isPhoneSelected() == true) {
                                adapter.customers.get(indx).setEmailSelected(false);
                                adapter.customers.get(indx).setPhoneSelected(false);

                            }

                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The selection is re-read from the adapter before the button and count text
                    // are updated; exactly one selected customer uses the singular wording.
                    selectedCustomers = adapter.getSelectedCustomers();
                    updateSelectAllButton();
                    String text = selectedCustomers.size() + " Customers selected";
                    if (selectedCustomers.size() == 1) {
                        text = "1 Customer selected";
                    }
                    selectedCountTextView.setText(text);
                    if (selectionListener != null) {
                        selectionListener.onSelectedCountChanged(selectedCustomers.size());
                    }
                }
            }
        });

        // The first request runs only with a host activity. loadingMore is set first so that
        // scrolling cannot start another request before the first page's reply arrives.
        if (getHostActivity() != null) {
            layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            loadingBar.setVisibility(View.VISIBLE);
            loadingMore = true;
            if (getHostActivity() != null) {
                AppClient.getStoreCustomers(
                        AppUtils.getAuthToken(getHostActivity()),
                        AppUtils.getStoreId(getHostActivity()),
                        pageSize, offset, new CustomerListCallback(CustomerListFragment.this));
            }
        }

        return view;
    }

    /**
     * Drops the host listeners, so callbacks arriving after detach no longer reach the old
     * activity through them.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        selectionListener = null;
        parentListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows "Unselect all" when the selected count equals the adapter's item count, and "Select
     * all" otherwise. Without an adapter the count is 0, so an empty selection also reads
     * "Unselect all". Colours and drawables are resolved through the host activity.
     */
    public final void updateSelectAllButton() {
        int color;
        Drawable background;
        String text;

        int selectedCustomerSize = this.selectedCustomers.size();
        int customerSize = 0;
        if (adapter != null)
            customerSize = adapter.getItemCount();

        boolean selectAll = (selectedCustomerSize == customerSize);

        if (selectAll) {
            color = ContextCompat.getColor(getHostActivity(), R.color.body_text_o1);
            background = ContextCompat.getDrawable(getHostActivity(), R.drawable.rectangle_primary_border_filled_white);
            text = "Unselect all";
        } else {
            color = ContextCompat.getColor(getHostActivity(), R.color.white);
            background = ContextCompat.getDrawable(getHostActivity(), R.drawable.rectangle_secondary_filled_ripple);
            text = "Select all";
        }

        selectAllTextView.setText(text);
        selectAllTextView.setTextColor(color);
        selectAllTextView.setBackground(background);
    }


    @Override
    public void onCustomerClicked(final StoreCustomer customer) {
        // A row tap is forwarded only while a host is attached.
        if (selectionListener != null) {
            selectionListener.onCustomerSelected(customer);
        }
    }


    /**
     * Opens the store promotion screen when the merchant tries to promote a buyer
     * directly from the buyer list.
     */
    @Override
    public void onPromoteClicked(final StoreCustomer storeCustomer) {
        startActivity(StorePromotionManagementActivity.createIntent(getContext()));
    }

    /**
     * Updates the selected count and the select-all button when an item is selected or unselected.
     */
    @Override
    public void onSelectionChanged(final List<StoreCustomer> selectedCustomers) {
        if (selectionListener != null) {
            selectionListener.onSelectedCountChanged(selectedCustomers.size());
        }
        // The adapter's list becomes the fragment's selection, so the select-all handler compares
        // against the latest count.
        this.selectedCustomers = selectedCustomers;
        String text = selectedCustomers.size() + " Customers selected";
        if (selectedCustomers.size() == 1) {
            text = "1 Customer selected";
        }
        selectedCountTextView.setText(text);
        updateSelectAllButton();
    }

    /**
     * Menu visibility is used as the visible-to-user signal. Each time it turns true, the screen
     * is tracked and a PAGE_VIEWED event with page name CUSTOMERS_BUYERS is sent.
     */
    @Override
    public void setMenuVisibility(final boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            trackScreen();
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "CUSTOMERS_BUYERS");
            AppAnalyticsManager analyticsInstance = AppAnalyticsManager.instance;
            if (analyticsInstance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsInstance.trackEvent(event);
        }
    }
}

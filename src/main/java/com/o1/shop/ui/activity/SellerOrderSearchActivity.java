/*
 * Searches a seller's orders by one chosen field. The results RecyclerView first lists the search
 * types and is switched to an order-list adapter once results arrive. setupSuggestions keeps the
 * text field disabled until a type is tapped. The stored searchType then decides how performSearch
 * checks the query and packs it into an OrderSearchDataModel, and searchOrders sends a paged
 * request built from pageSize and pageOffset. The response callback creates or extends a
 * SellerOrderListAdapter and updates a loading footer and the public endReached and isLoading
 * flags. A bottom sheet offers call, SMS, WhatsApp and email actions for the customer last passed
 * to showContactSheet.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomHintedEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomer;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderList;
import com.ixneto.orders.OrderSearchDataModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.OrderListCallback;
import app.inventory.widgets.ExpandedBottomSheetDialog;
import app.locale.LocaleHelper;
import app.ui.adapter.SellerOrderListAdapter;
import app.ui.adapter.SearchTypeAdapter;
import app.ui.adapter.StoreCustomerAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.OrderSearchEditorActionListener;
import app.ui.listeners.SearchFieldListener;
import app.ui.listeners.SellerOrderScrollListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Search screen for a seller's orders: the user first picks a search type from a suggestion list,
 * then enters a query, and results are paged into an SellerOrderListAdapter in the same RecyclerView.
 */
public class SellerOrderSearchActivity extends BaseActivity implements View.OnClickListener, StoreCustomerAdapter.StoreCustomerListener, SellerOrderListAdapter.OrderActionListener {

    /**
     * Hosts the search-type list first and the order results afterwards; clearResults and
     * getResultsAdapter also recognise a StoreCustomerAdapter here, so code that reads its adapter
     * must handle every one of these types.
     */
    public RecyclerView resultsList;
    /**
     * Shows either the empty-results text or the error text, and is hidden on each success
     * response and when a search type is picked.
     */
    public CustomTextView emptyTextView;
    public CustomHintedEditText searchEditText;
    public CustomColorIconView backIconView;
    public CustomColorIconView crossIconView;
    /**
     * Kept in its own field so clearResults can still empty the type list after resultsList has
     * been given another adapter.
     */
    public SearchTypeAdapter suggestionAdapter;
    public RelativeLayout emailLayout;
    public RelativeLayout smsLayout;
    public RelativeLayout callLayout;
    public RelativeLayout whatsappLayout;
    /**
     * Built once in onCreate; finishActivity2 and onBackPressed both close it before they let the
     * screen finish.
     */
    public ExpandedBottomSheetDialog contactSellerSheet;
    /**
     * Set by showContactSheet; the four contact actions in onClick read its phone or email, so
     * they depend on the sheet having been opened through that method.
     */
    public StoreCustomer selectedCustomer;
    public CustomTextView sellerNameText;
    public CustomTextView contactDetailsText;

    public ProgressBar progressBar;
    /**
     * Within this class this field is only read, by onResume when it repeats the search, and never
     * assigned.
     */
    public String searchQuery;
    // Search types: 100 order id, 101 product name, 102 buyer name, 103 buyer phone, 104 order date
    public int searchType = 0;
    /**
     * Set to true when a response has no orders, fewer orders than pageSize, or fails.
     */
    public boolean endReached = false;
    /**
     * True from the start of searchOrders until its callback runs on a screen that is not
     * finishing.
     */
    public boolean isLoading = false;
    /**
     * Also the full-page threshold: a response of exactly 20 orders keeps the loading footer,
     * while fewer orders mark the end.
     */
    public long pageSize = 20;
    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    public long pageOffset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_seller_order_search);

        resultsList = (RecyclerView) findViewById(R.id.seller_order_search_product_list_recyclerview);
        searchEditText = (CustomHintedEditText) findViewById(R.id.seller_order_search_search_query_edittext);
        backIconView = (CustomColorIconView) findViewById(R.id.seller_order_search_back_icon_view);
        crossIconView = (CustomColorIconView) findViewById(R.id.seller_order_search_cross_icon_view);
        emptyTextView = (CustomTextView) findViewById(R.id.seller_order_search_empty_textview);
        progressBar = (ProgressBar) findViewById(R.id.google_progress);

        // The scroll listener receives this activity, so it can reach the public paging fields
        // above.
        resultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        resultsList.addOnScrollListener(new SellerOrderScrollListener(this));

        // Both listeners are given the activity so they can call back into it for the typed query.
        searchEditText.setOnEditorActionListener(new OrderSearchEditorActionListener(this));
        searchEditText.setTextLengthChangeListener(new SearchFieldListener(this));

        // The sheet's content is set before its child views are looked up, because findViewById on
        // the dialog searches that content.
        contactSellerSheet = new ExpandedBottomSheetDialog(this);
        contactSellerSheet.setContentView(R.layout.contact_seller_bottomsheet);
        sellerNameText = (CustomTextView) contactSellerSheet.findViewById(R.id.sellerName);
        contactDetailsText = (CustomTextView) contactSellerSheet.findViewById(R.id.sellerContactDetails);
        callLayout = (RelativeLayout) contactSellerSheet.findViewById(R.id.callLayout);
        whatsappLayout = (RelativeLayout) contactSellerSheet.findViewById(R.id.whatsappLayout);
        smsLayout = (RelativeLayout) contactSellerSheet.findViewById(R.id.smsLayout);
        emailLayout = (RelativeLayout) contactSellerSheet.findViewById(R.id.emailLayout);

        // All six clickable views share onClick, which tells them apart by view id.
        callLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        crossIconView.setOnClickListener(this);
        backIconView.setOnClickListener(this);

        // Shows the search types and disables the field before any search can start; the layout
        // manager must already be set.
        setupSuggestions();
        // Called directly so the page view is also logged on first creation, not only on return
        // from background.
        onReturnFromBackground();
    }

    @Override
    public void onReturnFromBackground() {
        // Passes the current static label to trackPageView before overwriting it, so the event
        // carries the previous page's label; action and label then point at this page. Any
        // exception is reported instead of thrown.
        try {
            pageName = "STORE_ORDER_SEARCH";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, this.pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = this.subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void finishActivity2() {
        // The first call only closes an open contact sheet; a later call finishes the activity.
        if (contactSellerSheet.isShowing()) {
            contactSellerSheet.dismiss();
            return;
        } else
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With COD enabled, resuming re-runs the last search from scratch. With no type chosen (0)
        // nothing happens, and with no stored query the screen closes instead.
        if (AppConfig.isCodEnabled) {
            if (searchType == 0) {
                return;
            }
            if (searchQuery != null && !searchQuery.isEmpty()) {
                // Clearing first keeps old pages out of the new results; the emptied order adapter
                // stays attached, so the callback appends the fresh page to it.
                clearResults();
                performSearch(searchQuery);
            } else {
                finish();
            }
        }
    }

    /**
     * Empties the type list and whichever list adapter is attached, but leaves the adapters in
     * place. Each size is read before clear() because notifyItemRangeRemoved needs the old count:
     * seven rows give notifyItemRangeRemoved(0, 7). For orders, the row count comes from items
     * while the orders list is cleared with it.
     */
    public final void clearResults() {
        if (suggestionAdapter != null) {
            final List<String> suggestionsList = suggestionAdapter.items;
            if (suggestionsList != null) {
                final int size = suggestionsList.size();
                suggestionsList.clear();
                suggestionAdapter.notifyItemRangeRemoved(0, size);
            }
        }

        final RecyclerView.Adapter adapter = resultsList.getAdapter();
        if (adapter instanceof StoreCustomerAdapter) {
            final StoreCustomerAdapter customerAdapter = (StoreCustomerAdapter) adapter;
            List<StoreCustomer> customers = customerAdapter.customers;
            if (customers != null) {
                final int size = customers.size();
                customers.clear();
                customerAdapter.notifyItemRangeRemoved(0, size);
            }
        } else if (adapter instanceof SellerOrderListAdapter) {
            final SellerOrderListAdapter orderAdapter = (SellerOrderListAdapter) adapter;
            List<SellerOrderListAdapter.OrderItem> orderItems = orderAdapter.items;
            if (orderItems != null) {
                final int size = orderItems.size();
                orderItems.clear();
                orderAdapter.orders.clear();
                orderAdapter.notifyItemRangeRemoved(0, size);
            }
        }
    }

    /**
     * Returns null when resultsList has no adapter or still shows search types, so callers read
     * null as "no results yet". It throws for a customer adapter, and any other type fails the
     * cast.
     */
    public final SellerOrderListAdapter getResultsAdapter() {
        if (resultsList.getAdapter() == null)
            return null;

        final RecyclerView.Adapter adapter = resultsList.getAdapter();
        final SellerOrderListAdapter orderAdapter;
        if (adapter instanceof SearchTypeAdapter) {
            return null;
        }

        if (adapter instanceof StoreCustomerAdapter) {
            throw new IllegalArgumentException("Expected OrderAdapter but found StoreCustomerListAdapter");
        }

        orderAdapter = (SellerOrderListAdapter) adapter;
        return orderAdapter;
    }

    /**
     * Starts one page request. It shows the full-screen progress bar only while no results are
     * shown; later pages rely on the list's loading footer instead.
     */
    public final void searchOrders(String buyerSearchQuery, OrderSearchDataModel orderSearchModel) {
        final long sellerStoreId = AppUtils.getStoreId(this);
        final AppClient.ApiCallback apiCallback;

        isLoading = true;
        if (getResultsAdapter() == null || getResultsAdapter().getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        apiCallback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                final OrderList orderList = (OrderList) object;
                // A response can arrive after the screen is closing, so the views are left alone
                // in that case.
                if (SellerOrderSearchActivity.this.isFinishing())
                    return;

                emptyTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                isLoading = false;

                // With a null list only the spinner, empty text and isLoading are reset;
                // endReached keeps its old value.
                if (orderList == null)
                    return;

                final SellerOrderListAdapter orderAdapter = getResultsAdapter();
                // No orders ends paging. Existing results just lose their footer; with none, the
                // empty text is shown in their place.
                if (orderList.getOrders() == null || orderList.getOrders().size() == 0) {
                    endReached = true;
                    if (orderAdapter != null && orderAdapter.getItemCount() > 0) {
                        orderAdapter.removeLoadingFooter();
                    } else {
                        emptyTextView.setText(getString(R.string.empty_results));
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    SellerOrderListAdapter orderAdapter2 = orderAdapter;
                    if (orderAdapter2 == null) {
                        // The first page builds the adapter and replaces whatever resultsList
                        // held, and the activity is registered to receive order taps.
                        orderAdapter2 = new SellerOrderListAdapter(SellerOrderSearchActivity.this, orderList.getOrders());
                        resultsList.setAdapter(orderAdapter2);
                        orderAdapter2.orderActionListener = SellerOrderSearchActivity.this;
                    } else {
                        orderAdapter2.removeLoadingFooter();
                        orderAdapter2.addOrders(orderList.getOrders());
                    }

                    // A full page means more results may follow
                    if (orderList.getOrders().size() == pageSize) {
                        orderAdapter2.addLoadingFooter();
                    } else {
                        orderAdapter2.removeLoadingFooter();
                        endReached = true;
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                SellerOrderListAdapter orderAdapter;
                if (SellerOrderSearchActivity.this.isFinishing())
                    return;
                isLoading = false;
                endReached = true;
                AppUtils.showShortGreyToast(SellerOrderSearchActivity.this, FeedUtils.extractMessage(error));
                orderAdapter = getResultsAdapter();
                if (orderAdapter == null) {
                    progressBar.setVisibility(View.GONE);
                    emptyTextView.setText(getString(R.string.error_encountered_try_again));
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                    orderAdapter.removeLoadingFooter();
                }
            }
        };

        String buyerName = null;
        String buyerPhoneNo = null;

        // Only code 103 sends the query as a phone number; every other type sends it as the buyer
        // name, which is null when performSearch passes no buyer query.
        if (searchType == 103) {
            buyerPhoneNo = buyerSearchQuery;
        }
        else {
            buyerName = buyerSearchQuery;
        }

        // A null order id becomes an empty string; the date and product name go as they are and
        // can be null.
        AppClient.getInstance().searchForSellerStoreOrders(sellerStoreId, pageSize, pageOffset, (orderSearchModel.getOrderId() == null ? "" : String.valueOf(orderSearchModel.getOrderId())), orderSearchModel.getOrderDate(), orderSearchModel.getProductName(), buyerName, buyerPhoneNo).enqueue(new OrderListCallback(apiCallback));
    }

    /**
     * Checks and maps the query for the current searchType, then starts page zero of the search
     * and logs an analytics event. A null or empty query gets the retry toast. A query that fails
     * its check gets a type-specific toast, and then no request or event is sent.
     */
    public final void performSearch(String query) {
        if (query != null && !query.isEmpty()) {
            if (searchType != 102 && searchType != 103) {
                final OrderSearchDataModel orderSearchModel = new OrderSearchDataModel();

                if (searchType == 104) {
                    if (query.isEmpty())
                        throw null;
                    final LocaleHelper locHelper = LocaleHelper.INSTANCE;
                    final Locale currentLocale = locHelper.getCurrentLocale();
                    // The parser follows the user's current locale and keeps SimpleDateFormat's
                    // default lenient mode, so an out-of-range day or month rolls over instead of
                    // failing.
                    final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", currentLocale);

                    // Converts the entered date to the format the API expects
                    String dateAsString;
                    try {
                        final Date date = format.parse(query);
                        if (date == null)
                            dateAsString = null;
                        else
                            dateAsString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                    } catch (ParseException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        dateAsString = null;
                    }

                    // An unparsable date and an empty result both end here with the same toast.
                    if (dateAsString == null || dateAsString.isEmpty()) {
                        final String string = getString(R.string.enter_proper_date_error);
                        AppUtils.showShortGreyToast(this, string);
                        return;
                    }
                    orderSearchModel.setOrderDate(dateAsString);
                } else if (searchType == 100) {
                    // The length must be exactly 10 characters; text of that length that is not a
                    // number still fails in parseLong and gets the same toast.
                    if (query.length() != 10) {
                        AppUtils.showShortGreyToast(this, getString(R.string.order_id_incorrect_length_error_message));
                        return;
                    }
                    try {
                        orderSearchModel.setOrderId(Long.parseLong(query));
                    } catch (NumberFormatException e) {
                        AppUtils.showShortGreyToast(this, getString(R.string.order_id_incorrect_length_error_message));
                        return;
                    }
                } else if (searchType == 101) {
                    orderSearchModel.setProductName(query);
                }

                // The keyboard is hidden only once the query is accepted, so a rejected query can
                // be corrected at once.
                AppUtils.hideKeyboardFromView(this, searchEditText);
                searchOrders(null, orderSearchModel);
            } else {
                // This branch is reached only for code 102 or 103.
                if (searchType == 102) {
                    if (query.length() < 3) {
                        AppUtils.showShortGreyToast(SellerOrderSearchActivity.this, getString(R.string.search_query_atleast_three_characters));
                        return;
                    }
                } else if (query.length() != 10){
                    AppUtils.showShortGreyToast(SellerOrderSearchActivity.this, getString(R.string.phone_number_exactly_10_digits_long));
                    return;
                }

                AppUtils.hideKeyboardFromView(this, searchEditText);
                // The empty model leaves order id, date and product name unset for buyer searches.
                searchOrders(query, new OrderSearchDataModel());
            }

            // Only searches that sent a request reach this point. Any type outside 101 to 104 is
            // logged as an order id search, and analytics errors are reported rather than thrown.
            try {
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("PAGE_NAME", "STORE_ORDER_SEARCH");
                String searchAPICallName = "ORDER_ID_SEARCH";

                if (searchType == 101) {
                    searchAPICallName = "PRODUCT_NAME_SEARCH";
                } else if (searchType == 102) {
                    searchAPICallName = "BUYER_NAME_SEARCH";
                } else if (searchType == 103) {
                    searchAPICallName = "BUYER_PHONE_NO_SEARCH";
                } else if (searchType == 104) {
                    searchAPICallName = "ORDER_DATE_SEARCH";
                }
                hashMap.put("ACTION_NAME", "ORDER_SEARCH_PERFORMED");
                hashMap.put("ACTION_ITEM_TYPE", searchAPICallName);
                analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(hashMap), true);
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
            return;
        }

        AppUtils.showShortGreyToast(this, getString(R.string.retry_search_query_error_message));
    }

    public final void setupSuggestions() {
        // The field stays disabled until a search type is tapped, so no search can run with an
        // unset type.
        searchEditText.setEnabled(false);
        final ArrayList<String> suggestions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.order_search_term_suggestions)));
        suggestionAdapter = new SearchTypeAdapter(this, suggestions, R.layout.layout_generic_list_text_item, R.id.generic_list_text_item_textview);
        resultsList.setAdapter(suggestionAdapter);
        suggestionAdapter.listener = new SearchTypeAdapter.SearchTypeListener() {
            @Override
            public void onSearchTypeSelected(String selectedItem, int position) {
                // searchType takes the tapped row's search type code (100 to 104).
                searchType = position;
                searchEditText.setHint(selectedItem);
                searchEditText.setEnabled(true);
                // Removing the type list lets the first search response find no results adapter
                // and create the order adapter.
                resultsList.setAdapter(null);
                emptyTextView.setVisibility(View.GONE);
                searchEditText.requestFocus();

                AppUtils.showKeyboardFromView(SellerOrderSearchActivity.this, searchEditText);
            }
        };
        // Hidden again in case an earlier empty or error message was showing.
        emptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.callLayout:
                contactSellerSheet.dismiss();
                AppUtils.dialPhoneNumber(this, selectedCustomer.getCustomerPhone());
                return;
            case R.id.emailLayout:
                contactSellerSheet.dismiss();
                AppUtils.sendEmail(this, selectedCustomer.getCustomerEmail());
                return;
            case R.id.seller_order_search_back_icon_view:
                AppUtils.hideKeyboardFromView(this, view);
                finish();
                return;
            case R.id.seller_order_search_cross_icon_view:
                // The cross only clears text and hides the keyboard; the chosen search type and
                // current results stay as they are.
                if (!searchEditText.getText().toString().isEmpty()) {
                    searchEditText.getText().clear();
                }
                AppUtils.hideKeyboardFromView(this, view);
                return;
            case R.id.smsLayout:
                contactSellerSheet.dismiss();
                AppUtils.openSms(this, selectedCustomer.getCustomerPhone());
                return;
            case R.id.whatsappLayout:
                contactSellerSheet.dismiss();
                AppUtils.shareOnWhatsApp(this, selectedCustomer.getCustomerPhone());
                return;
        }
    }

    /**
     * Left empty: selection changes from a customer list have no effect on this screen.
     */
    @Override
    public void onSelectionChanged(List<StoreCustomer> customerList) {
    }

    /**
     * Left empty on purpose; this screen does nothing when the session is cleared.
     */
    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onPromoteClicked(StoreCustomer customer) {
        startActivity(CustomerDetailActivity.createIntent(this, customer));
    }

    @Override
    public void showContactSheet(StoreCustomer customer) {
        selectedCustomer = customer;

        String email = selectedCustomer.getCustomerEmail() == null ? "" : selectedCustomer.getCustomerEmail();
        String phone = selectedCustomer.getCustomerPhone() == null ? "" : selectedCustomer.getCustomerPhone();
        String name  = selectedCustomer.getCustomerName();
        String contactDetails = "";

        // Builds "phone | email" from whichever parts are present
        if (!email.isEmpty() || !phone.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            if (!phone.isEmpty()) {
                builder.append(phone);
            }
            if (!builder.toString().isEmpty()) {
                builder.append(" | ");
            }
            if (!email.isEmpty()) {
                builder.append(email);
            }
            contactDetails = builder.toString();
        }

        if (contactDetails.isEmpty()) {
            contactDetailsText.setVisibility(View.GONE);
        } else {
            contactDetailsText.setText(contactDetails);
            contactDetailsText.setVisibility(View.VISIBLE);
        }
        sellerNameText.setText(name);

        contactSellerSheet.show();
    }

    @Override
    public void onBackPressed() {
        if (contactSellerSheet.isShowing()) {
            contactSellerSheet.dismiss();
            return;
        }
        finish();
    }

    @Override
    public void onOrderSelected(Order order) {
        startActivity(SellerOrderManagementActivity.createIntent(this, order));
    }
}

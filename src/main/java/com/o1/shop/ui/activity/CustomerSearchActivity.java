/*
 * Searches a store's customers as the user types, loads more results on scroll, and opens a
 * contact-options dialog for a tapped customer. The TextWatcher waits 500 ms after the last edit:
 * under three characters it only swaps the placeholder views, while three or more start a
 * first-page request through AppClient. The scroll listener asks for later pages, and both paths
 * read and write the shared isLoading, allResultsLoaded and resultOffset fields. Responses go to
 * CustomerSearchCallback or CustomerSearchPageCallback, which are given this activity. The
 * empty-state buttons and the search bar's trailing icon either return a result and finish, or
 * clear the query.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomer;
import com.ixneto.local.ImageTextAdapterModel;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.ContactOptionsItemClickListener;
import app.ui.listeners.CustomerSearchPageCallback;
import app.ui.listeners.CustomerSearchCallback;
import app.core.shop.ui.common.v1.dialog.DialogCloseClickListener;
import app.ui.adapter.StoreCustomerAdapter;
import app.ui.adapter.ImageTextArrayAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.core.bundle.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomerSearchActivity extends BaseActivity implements StoreCustomerAdapter.StoreCustomerListener {

    public static final int INITIAL_RESULT_CODE = Activity.RESULT_CANCELED;
    /**
     * While true, the scroll listener stops asking for more pages; nothing in this file sets it.
     */
    public boolean allResultsLoaded = false;
    /**
     * Set before every request so that scrolling cannot start a second one; it stays true until
     * something outside this file clears it.
     */
    public boolean isLoading = false;
    /**
     * Offset of the page most recently requested: a new search resets it to 0, and each scroll
     * page adds 20, so it goes 0, 20, 40 and so on.
     */
    public long resultOffset = 0L;
    public long pageSize = 20L;
    public EditText searchBar;
    public CustomTextView emptyTextView;
    public ProgressBar progressBar;
    public RecyclerView resultsRecyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Scroll paging sends this field, whereas a fresh search sends the typed text captured in
     * afterTextChanged.
     */
    public String searchQuery;
    public CustomTextView addContactButton, importContactsButton;
    public LinearLayout emptyResultsPlaceholderLayout;
    public StoreCustomerAdapter customerAdapter;

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onCustomerClicked(StoreCustomer customer) {

        // Builds a title-less dialog listing only the ways this customer can be reached.
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, windowLayoutParams);
        windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.gravity = Gravity.CENTER;

        // The content area is a ViewStub, so its list layout is chosen here and inflated just
        // once.
        ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, windowLayoutParams, R.id.popup_content_container);
        viewStub.setLayoutResource(R.layout.custom_dialog_content_listview);

        View dialogContentView = viewStub.inflate();

        ArrayList<ImageTextAdapterModel> dataSource = new ArrayList<>();
        final String customerNumber = customer.getCustomerPhone();
        final String customerEmail = customer.getCustomerEmail();
        // Phone options come first and Email last. A customer with only an email has Email at
        // position 0, and a customer with neither gets an empty list.
        if (customerNumber != null && !customerNumber.isEmpty()){
            dataSource.add(new ImageTextAdapterModel(R.drawable.ic_sms, "SMS"));
            dataSource.add(new ImageTextAdapterModel(R.drawable.ic_call, "Call"));
            dataSource.add(new ImageTextAdapterModel(R.drawable.ic_whatsapp_icon, "WhatsApp"));
        }
        if (customerEmail != null && !customerEmail.isEmpty()) {
            dataSource.add(new ImageTextAdapterModel(R.drawable.ic_email, "Email"));
        }
        final ListView listView = dialogContentView.findViewById(R.id.custom_dialog_content_listview);
        final ImageTextArrayAdapter adapter = new ImageTextArrayAdapter(this, R.layout.list_item_simple_text_with_image, dataSource);
        listView.setAdapter(adapter);
        // The listener receives both contact values, even when one is null or empty and has no
        // row.
        listView.setOnItemClickListener(new ContactOptionsItemClickListener(this, dialog, customerNumber, customerEmail));
        final CustomTextView dialogTitle = dialog.findViewById(R.id.popup_title);
        dialogTitle.setText(customer.getCustomerName());
        ImageView dialogCrossButton = dialog.findViewById(R.id.close_dialog_button);
        dialogCrossButton.setVisibility(View.VISIBLE);
        dialogCrossButton.setOnClickListener(new DialogCloseClickListener(this, dialog));
        CustomTextView leftActionButton = dialog.findViewById(R.id.left_action_button);
        leftActionButton.setVisibility(View.GONE);
        CustomTextView rightActionButton = dialog.findViewById(R.id.right_action_button);
        rightActionButton.setVisibility(View.GONE);
        // Avoids showing a window on an activity that is already being closed.
        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void onPromoteClicked(StoreCustomer customer) {
        // The tapped customer is not passed on; the intent comes from createIntent(this) alone.
        startActivity(StorePromotionManagementActivity.createIntent(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onSelectionChanged(List<StoreCustomer> selectedCustomers) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;

        setContentView(R.layout.activity_customer_search);
        // The extra is read, but its value is not kept.
        if(getIntent() != null && getIntent().hasExtra("is_multi_select_mode")) {
            getIntent().getBooleanExtra("is_multi_select_mode", false);
        }
        emptyResultsPlaceholderLayout = findViewById(R.id.customer_search_empty_results_placeholder_layout);
        addContactButton = findViewById(R.id.customer_search_empty_list_add_contact_button);
        importContactsButton = findViewById(R.id.customer_search_empty_list_import_contacts_button);
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both empty-state buttons return RESULT_OK and then finish. They differ only in
                // the action string, which tells the caller which button was pressed.
                Intent resultIntent = new Intent();
                resultIntent.setAction(String.valueOf(505));
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
        importContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent();
                resultIntent.setAction(String.valueOf(507));
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
        searchBar = findViewById(R.id.customer_search_bar);
        emptyTextView = findViewById(R.id.empty_textview);
        progressBar = findViewById(R.id.google_progress);
        resultsRecyclerView = findViewById(R.id.customer_search_results_recyclerview);
        AppUtils.setCompoundDrawable(searchBar, R.drawable.ic_search_dark, CustomerSearchActivity.this, 0);
        AppUtils.setCompoundDrawable(searchBar, R.drawable.ic_cross, CustomerSearchActivity.this, 1);
        layoutManager = new LinearLayoutManager(CustomerSearchActivity.this, LinearLayoutManager.VERTICAL, false);
        resultsRecyclerView.setLayoutManager(layoutManager);
        resultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !allResultsLoaded) {
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        //End of the list reached
                        resultOffset = resultOffset + 20L;
                        // The final copies let the current page size and offset be used in the
                        // request made just below.
                        final long finalPageSize=pageSize;
                        final long finalOffset=resultOffset;
                        isLoading = true;
                        AppClient.searchStoreCustomers(AppUtils.getAuthToken(CustomerSearchActivity.this), AppUtils.getStoreId(CustomerSearchActivity.this), searchQuery, null, finalPageSize, finalOffset, new CustomerSearchPageCallback(CustomerSearchActivity.this, finalPageSize));
                    }
                }
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {

            // Holds at most one pending search. Every edit replaces it, so only the last edit
            // within 500 ms leads to a request.
            private Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                final String query = editable.toString();
                // A cancelled java.util.Timer cannot schedule again, so a new one is created after
                // each cancel.
                timer.cancel();
                timer = new Timer();
                // The query has one or two characters, so a hint asks for more input instead of a
                // search. For an empty query the add and import buttons show instead.
                if (query.length() < 3) {
                    if (query.length() != 0) {
                        progressBar.setVisibility(View.GONE);
                        emptyTextView.setText(getResources().getString(R.string.search_store_hint));
                        emptyTextView.setVisibility(View.VISIBLE);
                        addContactButton.setVisibility(View.GONE);
                        importContactsButton.setVisibility(View.GONE);
                        emptyResultsPlaceholderLayout.setVisibility(View.VISIBLE);
                        resultsRecyclerView.setVisibility(View.GONE);
                    } else {
                        emptyTextView.setVisibility(View.VISIBLE);
                        addContactButton.setVisibility(View.VISIBLE);
                        importContactsButton.setVisibility(View.VISIBLE);
                        emptyResultsPlaceholderLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        resultsRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    emptyTextView.setVisibility(View.GONE);
                    addContactButton.setVisibility(View.GONE);
                    importContactsButton.setVisibility(View.GONE);
                    emptyResultsPlaceholderLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            long length=pageSize;
                            resultOffset = 0L;
                            long offset=resultOffset;
                            isLoading = true;
                            AppClient.searchStoreCustomers(AppUtils.getAuthToken(CustomerSearchActivity.this), AppUtils.getStoreId(CustomerSearchActivity.this), query, null, length, offset, new CustomerSearchCallback(CustomerSearchActivity.this, query));
                        }
                    }, 500);
                }
            }
        });

        searchBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Tap on the trailing icon clears the query, or closes the screen when it is already empty
                    if (event.getRawX() >= (searchBar.getRight() - searchBar.getCompoundDrawables()[2].getBounds().width())) {
                        // With text present, the tap clears it and hides the results and
                        // placeholders. With the bar already empty, the same tap closes the
                        // screen.
                        if (!UiUtils.equalsIgnoreCaseText(searchBar, "")) {
                            searchBar.getText().clear();
                            searchBar.setCursorVisible(false);
                            searchBar.clearFocus();
                            resultsRecyclerView.setVisibility(View.GONE);
                            emptyTextView.setVisibility(View.GONE);
                            addContactButton.setVisibility(View.GONE);
                            importContactsButton.setVisibility(View.GONE);
                        } else {
                            finish();
                        }
                        // Consumes the touch so that the EditText does not also handle this tap.
                        return true;
                    }
                }
                // Any other touch falls through to normal EditText handling.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "STORE_CUSTOMER_SEARCH";
            pendingParams = new HashMap<>();
            // The current label is sent with this page view and then cleared, so each label goes
            // out once. The page name becomes the action used afterwards.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        }
        catch (Exception e) {
            // Analytics failures are reported here and never reach the lifecycle caller.
            AnalyticsErrorReporter.reportException(e);
        }
    }

}

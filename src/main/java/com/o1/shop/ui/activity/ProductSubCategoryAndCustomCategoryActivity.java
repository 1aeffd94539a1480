/*
 * Lets the user browse GST classification categories level by level, starting from the category
 * named and identified in the launching intent, and loads each level's children from the server.
 * onCreate reads the intent extras, seeds categoryHistory with that starting category and calls
 * fetchGstCategories, whose result comes back through SubAndCustomCategoryCallback. Back
 * navigation pops categoryHistory at stackIndex and reloads the previous level; at index zero the
 * screen closes with RESULT_CANCELED. The add button returns RESULT_OK, the search icon opens a
 * search screen whose OK result also closes this one, and the can't-find entry logs the elapsed
 * time and then opens a search dialog whose submissions are posted as suggestions. Static state on
 * BaseClassificationActivity (gstSubCategorySet, subCategoriesLoaded) decides whether the add
 * button shows and is cleared before returning.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;

import app.api.callbacks.NewGstCategoryListCallback;
import app.ui.adapter.GstCategoryAdapter;
import app.order.dialog.GstSearchDialog;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.BaseClassificationActivity;
import app.ui.listeners.SubAndCustomCategoryCallback;
import app.ui.listeners.SubCategorySuggestionCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSubCategoryAndCustomCategoryActivity extends BaseActivity implements GstCategoryAdapter.GstCategoryListener, View.OnClickListener, GstSearchDialog.SearchListener {

    /**
     * One level in categoryHistory: the name becomes the toolbar title and the id is passed to
     * fetchGstCategories when the user steps back to that level.
     */
    public class CategoryEntry {
        public String categoryName;
        public long categoryId;

        public CategoryEntry(String categoryName, long categoryId) {
            this.categoryName = categoryName;
            this.categoryId = categoryId;
        }
    }

    public String categoryName;
    public String callerState;
    public RecyclerView subCategoryRecyclerView;
    public Dialog progressDialog;
    /**
     * Position in categoryHistory of the level on screen; 0 is the starting category from the
     * intent.
     */
    public int stackIndex = 0;
    public String callingActivityClassName;
    public ArrayList<CategoryEntry> categoryHistory;
    public CustomFontButton addCategoryButton;
    public CustomTextView cantFindField;
    public CustomColorIconView searchIcon;
    public long productId;
    public long productCategoryId;
    public boolean isDatabaseChanged;
    public long customGstCategoryId;
    /**
     * Starts as the intent extra, is reset on every onPause, and is subtracted from the current
     * time to give the TIME_TAKEN attribute of the can't-find event.
     */
    public long classificationStartTime;

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "PRODUCT_GST_SUB_CLASSIFICATION_SCREEN";
            pageName = categoryName;
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gst_sub_classification);
        if (getIntent() != null) {
            // Assumes getExtras() is non-null whenever an intent exists. A missing string key
            // yields null and a missing long or boolean yields 0 or false.
            // callingActivityClassName must be present because setupTopBar and the check below
            // call equalsIgnoreCase on it.
            this.callingActivityClassName = getIntent().getExtras().getString("BUNDLE_CALLING_ACTIVITY_CLASS_NAME");
            this.callerState = getIntent().getExtras().getString("callerState");
            this.customGstCategoryId = getIntent().getExtras().getLong("customGstCategoryId");
            this.isDatabaseChanged = getIntent().getExtras().getBoolean("isDatabaseChanged");
            this.productId = getIntent().getExtras().getLong("productId");
            this.classificationStartTime = getIntent().getExtras().getLong("startTimeForGSTClassification");
            this.categoryName = getIntent().getExtras().getString("nameOfCategory");
            this.productCategoryId = getIntent().getExtras().getLong("productCategoryId");

        }
        // Must run after the extras are read, since setupTopBar tests callingActivityClassName to
        // hide the search icon.
        setupTopBar(categoryName);
        this.progressDialog = AppUtils.createProgressDialog(this);
        this.subCategoryRecyclerView = findViewById(R.id.new_product_gst_subcategory);
        this.subCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.addCategoryButton = findViewById(R.id.add_gst_category_button);
        // When the preference is absent or false the button shows add_classification; otherwise it
        // keeps the text from the layout.
        if (!AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false)) {
            this.addCategoryButton.setText(R.string.add_classification);
        }
        this.addCategoryButton.setOnClickListener(this);
        cantFindField = findViewById(R.id.cant_find_field);
        cantFindField.setOnClickListener(this);
        // For this caller both the can't-find entry and, in setupTopBar, the search icon are
        // hidden, so only browsing by level remains.
        if (this.callingActivityClassName.equalsIgnoreCase("AbProductDetailsActivity")) {
            cantFindField.setVisibility(View.GONE);
        }
        // The list starts with one entry so that its size equals stackIndex + 1.
        this.categoryHistory = new ArrayList<>();
        this.categoryHistory.add(new CategoryEntry(categoryName, customGstCategoryId));
        fetchGstCategories(customGstCategoryId);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each pause restarts the timer, so the time later reported for the fuzzy search counts
        // from the most recent pause.
        classificationStartTime = System.currentTimeMillis();
    }

    /**
     * Reads the shared static set: one or more entries shows the add button, and an empty set
     * hides it.
     */
    public void updateAddButtonVisibility() {
        if (BaseClassificationActivity.gstSubCategorySet.size() > 0) {
            this.addCategoryButton.setVisibility(View.VISIBLE);
        } else {
            this.addCategoryButton.setVisibility(View.GONE);
        }
    }


    /**
     * Called again on each back step to retitle the screen, so it re-inflates the toolbar and
     * rebinds the search icon every time.
     */
    public final void setupTopBar(String topBarTitle) {
        setupAppToolbar(0, topBarTitle, R.layout.layout_top_bar_search);
        searchIcon = toolbar.findViewById(R.id.ic_search);
        searchIcon.setOnClickListener(this);
        if (callingActivityClassName.equalsIgnoreCase("AbProductDetailsActivity")) {
            searchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101 is the request code used when opening the classification search screen
        if ((requestCode == 101) && (resultCode == Activity.RESULT_OK)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (stackIndex != 0) {
            // Step back to the previous category level and reload it
            this.progressDialog.show();
            // The entry at stackIndex is removed before the index is decremented. For example,
            // history [A, B] with index 1 becomes [A] with index 0, and A's title and id are then
            // reloaded.
            this.categoryHistory.remove(this.stackIndex);
            stackIndex--;
            CategoryEntry entry = categoryHistory.get(stackIndex);
            setupTopBar(entry.categoryName);
            fetchGstCategories(entry.categoryId);
        } else {
            // Only at the root level does back close the screen, returning RESULT_CANCELED to the
            // caller.
            super.onBackPressed();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_gst_category_button:
                // The shared flag is cleared before RESULT_OK is returned to the caller.
                BaseClassificationActivity.subCategoriesLoaded = false;
                setResult(Activity.RESULT_OK);
                finish();
                break;

            case R.id.cant_find_field:
                // Milliseconds since classificationStartTime.
                long timeTakenForFuzzySearch = System.currentTimeMillis() - this.classificationStartTime;
                HashMap<String, Object> eventAttributes = new HashMap<>();
                eventAttributes.put("STORE_ID", AppUtils.getStoreId(this));
                eventAttributes.put("PAGE_NAME", "GST_CLASSIFICATION_SEARCH");
                eventAttributes.put("PRODUCT_ID", productId);
                eventAttributes.put("TIME_TAKEN", timeTakenForFuzzySearch);
                // An analytics failure is recorded in Crashlytics and still lets the dialog open.
                try {
                    analytics.sendEvent("TIME_TAKEN_BY_USER_FOR_GST_FUZZYSEARCH", analytics.buildEventProperties(eventAttributes), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // This activity is passed as the listener, so the dialog reports back through
                // onSearchSubmitted and onSuggestionPicked.
                new GstSearchDialog(this, AppUtils.getRecentGst(this), false, productId, productCategoryId, this);
                break;
            case R.id.ic_search:
                // callerState must be non-null for equalsIgnoreCase. Request code 101 matches the
                // check in onActivityResult.
                startActivityForResult(GSTClassificationSearchActivity.createIntent(this, productId, productCategoryId, false, callerState.equalsIgnoreCase("isFromOrderApprovalProductCreation"), this.classificationStartTime, callingActivityClassName), 101);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.stackIndex = 0;
    }

    /**
     * Shows the progress dialog and asynchronously loads the children of gstCategoryId, tagged
     * with the stored recent GST version. The result is delivered through SubAndCustomCategoryCallback.
     */
    public final void fetchGstCategories(final long gstCategoryId) {
        this.progressDialog.show();
        String versionNumber = AppUtils.getRecentGst(this);
        SubAndCustomCategoryCallback gstCategoryCallback = new SubAndCustomCategoryCallback(this);
        AppClient.getApiClient().getNewGSTCategories(gstCategoryId, versionNumber).enqueue(new NewGstCategoryListCallback(gstCategoryCallback));
    }

    @Override
    public void onSearchSubmitted(String suggestion, long productId, long productCategoryId) {
        // Sends the typed suggestion with the store id; the outcome is handled by
        // SubCategorySuggestionCallback.
        AppClient.postGstCategorySuggestion(AppUtils.getStoreId(this), suggestion, productId, productCategoryId, new SubCategorySuggestionCallback(this));
    }

    @Override
    public void onSuggestionPicked(String message) {
        showErrorDialog(message);
    }

    @Override
    public void finishActivity2() {
        // Goes through the back handling, so at a nested level this moves up one level instead of
        // closing the screen.
        onBackPressed();
    }

    @Override
    public void onSessionCleared() {
    }


}

/*
 * Shows the store's product category list. onCreate logs a page view and hides the main layout and
 * save button behind a progress bar. It then requests the categories with a StoreCategoryCallback
 * bound to this activity. Tapping the add-category view opens CategoryUploadActivity for a result.
 * Any result that comes back with extras shows the progress bar again and repeats the same
 * category request three seconds later, and both exit paths report RESULT_OK with
 * BUNDLE_IS_CATEGORY_UPDATED set to false.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.store.ProductCategory;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.StoreCategoryCallback;
import app.ui.adapter.StoreCategoryAdapter;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;

import java.util.HashMap;
import java.util.List;

public class StoreCategoryListActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public List<ProductCategory> productCategories;
    public RecyclerView categoryListView;
    public CustomTextView addMoreCategoryView;
    public StoreCategoryAdapter categoryAdapter;
    public CustomFontButton saveButton;
    public RelativeLayout mainLayoutView;
    public ProgressBar progressBar;

    /**
     * Toolbar exit path; it builds exactly the same result as onBackPressed, so the caller cannot
     * tell the two apart.
     */
    @Override
    public void finishActivity2() {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_IS_CATEGORY_UPDATED", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returned Intent carrying extras
        // triggers the reload. A null Intent or one without extras leaves the screen unchanged.
        if (data != null && data.getExtras() != null) {
            progressBar.setVisibility(View.VISIBLE);

            // Reload the store categories after a delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Handler was created on the main thread, so this runs there, 3000 ms
                    // after posting, and repeats onCreate's request with a new
                    // StoreCategoryCallback.
                    AppClient.getStoreCategories(AppUtils.getStoreId(StoreCategoryListActivity.this),
                            true, new StoreCategoryCallback(StoreCategoryListActivity.this));
                }
            }, 3000);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_IS_CATEGORY_UPDATED", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the add-category view is registered with this listener in onCreate; any other id
        // falls to the empty default branch.
        switch (view.getId()) {
            case R.id.addMoreCategory: {
                HashMap<String, Object> eventPropertiesMap = UiUtils.createMapOfPair("VIEW_TEXT", "CREATE_CATEGORY");
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");

                if (AppAnalyticsManager.instance == null)
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");

                AppAnalyticsManager.instance.trackEvent(event.addEventProperties(eventPropertiesMap).forPlatforms(Platform.CLEVER_TAP));
                // Request code 198 tags this launch, but onActivityResult reacts to any result
                // with extras regardless of code.
                startActivityForResult(CategoryUploadActivity.createIntent(this), 198);

                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HashMap<String, Object> eventPropertiesMap = UiUtils.createMapOfPair("PAGE_NAME", "CATEGORY_LISTING_PAGE");
        AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");

        if (AppAnalyticsManager.instance == null)
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");

        AppAnalyticsManager.instance.trackEvent(event.addEventProperties(eventPropertiesMap).forPlatforms(Platform.CLEVER_TAP));
        setContentView(R.layout.activity_category_list);

        setupAppToolbar(0, getResources().getString(R.string.category_list_header), R.layout.layout_top_bar_normal);
        mainLayoutView = (RelativeLayout) findViewById(R.id.mainLayout);
        // mainLayout starts hidden and the progress bar shown; no method in this class makes
        // mainLayout visible or hides the progress bar again.
        mainLayoutView.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.google_progress);
        progressBar.setVisibility(View.VISIBLE);
        categoryListView = (RecyclerView) findViewById(R.id.categoryList);
        addMoreCategoryView = (CustomTextView) findViewById(R.id.addMoreCategory);
        addMoreCategoryView.setOnClickListener(this);

        // The response goes to StoreCategoryCallback, which is given this activity; the same call
        // is repeated unchanged on reload.
        AppClient.getStoreCategories(AppUtils.getStoreId(this), true, new StoreCategoryCallback(this));

        saveButton = (CustomFontButton) findViewById(R.id.btnSave);
        saveButton.setVisibility(View.GONE);

        categoryListView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        // Logs the page view under STORE_CATEGORY_LIST with the label left in
        // AnalyticsErrorReporter, then records this page as the action and clears the label so it
        // goes out with one page view only. Exceptions are reported instead of thrown, so an
        // analytics failure does not stop the activity resuming.
        try {
            pageName = "STORE_CATEGORY_LIST";
            pendingParams = new HashMap<String, Object>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }
}

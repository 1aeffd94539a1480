/*
 * Walks the user through choosing a GST subcategory for products, with behaviour chosen by the
 * "callerState" string passed in the intent. onCreate reads the extras, sets up the views for that
 * mode, saves up to three recent subcategory ids and requests the category lists through a
 * ProductGstCategoryCallback that holds this activity; updateCategoryViews turns the recent and
 * intermediate lists into adapters. In the forced mode, fetchProductInventory loads products a
 * page at a time and showCurrentProduct displays the one at currentProductIndex. classifyProduct
 * assigns the chosen subcategory to that product, then moves to the next product, loads the next
 * page or finishes. The inherited gstSubCategorySet holds the chosen subcategories, and results
 * from the search screen are applied through it.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.CustomGstIntermediateCategory;
import com.ixneto.GSTCategoryInfoAdapterModel;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.ProductInventoryList;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import app.ui.listeners.BaseClassificationActivity;
import app.ui.listeners.GstClassificationClickListener;
import app.ui.listeners.ProductGstCategoryCallback;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.GstClassificationAdapter;
import app.ui.adapter.GstSubOrderAdapter;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.AnalyticsErrorReporter;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.api.callbacks.ApiError;
import app.api.callbacks.NewGstCategoryListCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for choosing a GST category, acting as its own listener for clicks, sub-orders,
 * categories and classifications; the gstSubCategorySet and subCategoriesLoaded it uses come from
 * BaseClassificationActivity, and the count of products still to classify is kept in preferences
 * under "non_gst_products_count".
 */
public class ProductGSTClassificationActivity extends BaseClassificationActivity implements
        View.OnClickListener,
        GstSubOrderAdapter.GstSubOrderListener, CategoryAdapter.CategoryClickListener,
        GstClassificationAdapter.GstClassificationListener {


    public CustomTextView recentLabel;
    public DynamicImageView productImage;
    public CustomTextView productNameText;
    public CustomTextView noOthersText;
    public RecyclerView subOrdersList;
    public CustomFontButton addGstButton;
    /**
     * Unwrapped from the "suborders_list" extra; the sub-order list is shown only when this is
     * non-null and non-empty.
     */
    public List<SubOrderDetailEntity> subOrders;
    /**
     * Passed to CategoryAdapter; nothing in this class assigns it, so it stays false unless
     * another class sets it.
     */
    public boolean showGstLabel;
    public LinearLayout classifyViewLayout;
    /**
     * Compared case-insensitively against "isFromNormalProductCreation",
     * "isFromOrderApprovalProductCreation" and "isFromForceProductGSTCreation"; it decides which
     * views show and what a returning search result does.
     */
    public String callerState;
    public Dialog progressDialog;
    /**
     * Read only by updateCategoryViews, together with intermediateCategories; an empty or null
     * list hides its section.
     */
    public List<GSTSubCategoryModel> recentSubCategories;
    public List<CustomGstIntermediateCategory> intermediateCategories;
    public RecyclerView recentSubCategoriesList;
    public RecyclerView othersCategoriesList;
    public LinearLayout mainProductLayout;
    public GstClassificationAdapter recentSubCategoryAdapter;
    public GstSubOrderAdapter subOrdersAdapter;
    /**
     * Starts as the intent extra, then showCurrentProduct overwrites it with the displayed
     * product's id, which the search screen then receives.
     */
    public long productId;
    public long productCategoryId;
    /**
     * Set on every resume and handed to the search screen when it is opened.
     */
    public long lastResumeTime;
    public CustomColorIconView searchIcon;
    public String callingActivityClassName;
    public String pageTitle;
    /**
     * Position within the current page of products; reset to 0 on each page load and advanced
     * after each successful classification.
     */
    public int currentProductIndex = 0;
    /**
     * Set when a page comes back shorter than pageSize or a fetch fails; after that, reaching the
     * end of the page finishes the screen instead of fetching again.
     */
    public boolean allProductsFetched = false;
    public long pageSize = 20L;
    /**
     * Advanced by pageSize each time a page is used up, so requests go out at offsets 0, 20, 40
     * and so on.
     */
    public long pageOffset = 0L;
    /**
     * Holds only the current page; each fetch clears it before adding the new results.
     */
    public List<StoreProductDetail> products = new ArrayList<>();

    /**
     * Copy of the stored count of products still to classify; re-read from preferences and
     * decremented after each success.
     */
    public int nonGstProductCount = 0;
    /**
     * Snapshot taken at start so the toolbar's "n of total" text keeps a fixed total while the
     * stored count drops.
     */
    public int initialNonGstProductCount = 0;

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gst_classification);
        // The search layout supplies the ic_search icon looked up below; the title is replaced
        // with progress text after each classification.
        setupAppToolbar(0, getResources().getString(R.string.select_category_group),
                R.layout.layout_top_bar_search);
        progressDialog = AppUtils.createProgressDialog(this);

        if (getIntent() != null) {
            callingActivityClassName = getIntent().getExtras().getString("BUNDLE_CALLING_ACTIVITY_CLASS_NAME");
            subOrders = Parcels.unwrap(getIntent().getExtras().getParcelable("suborders_list"));
            productId = getIntent().getExtras().getLong("productId");
            productCategoryId = getIntent().getExtras().getLong("productCategoryId");
            callerState = getIntent().getExtras().getString("callerState");
            // Both counts start from the same stored value, 0 when the preference is missing.
            SharedPreferences prefs = AppPreferences.getInstance(this).preferences;
            nonGstProductCount = prefs.getInt("non_gst_products_count", 0);
            initialNonGstProductCount = nonGstProductCount;

        }
        // Set before onReturnFromBackground runs at the end of onCreate, so that method's null
        // fallback name is not used on first open.
        pageName = "GST_CLASSIFICATION";
        searchIcon = toolbar.findViewById(R.id.ic_search);
        recentLabel = findViewById(R.id.txtRecent);
        mainProductLayout = findViewById(R.id.mainProductLayout);
        productImage = findViewById(R.id.product_image);
        productNameText = findViewById(R.id.product_name);
        noOthersText = findViewById(R.id.txtNoOthers);
        CustomTextView addMultipleClassificationTitle = findViewById(R.id.addMultipleClassificationTitle);
        recentSubCategoriesList = findViewById(R.id.listRecentOptions);
        othersCategoriesList = findViewById(R.id.listOthersOptions);
        addGstButton = findViewById(R.id.addGSTClassification);
        // When GST is not mandatory, the button label switches to the add-classification string.
        if (!AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false)) {
            addGstButton.setText(com.o1.dash101.R.string.add_classification);
        }

        classifyViewLayout = findViewById(R.id.product_gst_classify_view);
        subOrdersList = findViewById(R.id.subordersList);
        searchIcon.setOnClickListener(this);
        // The button click goes through a GstClassificationClickListener wrapping this activity
        // rather than straight to onClick.
        addGstButton.setOnClickListener(new GstClassificationClickListener(this));
        recentSubCategoriesList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recentSubCategoriesList.setNestedScrollingEnabled(false);
        // Intermediate categories are laid out three per row.
        othersCategoriesList.setLayoutManager(new GridLayoutManager(this, 3));
        othersCategoriesList.setNestedScrollingEnabled(false);
        // Every recognised mode clears the chosen set before the recent-ids step below, so in
        // these modes the set contributes no recent subcategories.
        if (callerState.equalsIgnoreCase("isFromNormalProductCreation")) {
            addGstButton.setVisibility(View.GONE);
            mainProductLayout.setVisibility(View.GONE);
            gstSubCategorySet.clear();
        }

        if (callerState.equalsIgnoreCase("isFromOrderApprovalProductCreation")) {
            addGstButton.setVisibility(View.GONE);
            mainProductLayout.setVisibility(View.GONE);
            gstSubCategorySet.clear();
        }

        // Only the forced mode shows the product header and starts loading the first page of
        // products to classify.
        if (callerState.equalsIgnoreCase("isFromForceProductGSTCreation")) {
            addGstButton.setVisibility(View.GONE);
            mainProductLayout.setVisibility(View.VISIBLE);
            gstSubCategorySet.clear();
            fetchProductInventory();


            // One-shot flag: when set it is cleared and the classify layout is shown for 2000 ms,
            // then hidden; otherwise the layout stays hidden.
            if (AppConfig.isFacebookLoginEnabled) {
                AppConfig.isFacebookLoginEnabled = false;
                classifyViewLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> classifyViewLayout.setVisibility(View.GONE), 2000L);
            } else {
                classifyViewLayout.setVisibility(View.GONE);
            }
        }

        if (subOrders != null && subOrders.size() > 0) {
            subOrdersList.setVisibility(View.VISIBLE);
            subOrdersAdapter = new GstSubOrderAdapter(this, subOrders, false, this);
            LinearLayoutManager manager = new LinearLayoutManager(this);

            subOrdersList.setLayoutManager(manager);
            subOrdersList.setItemAnimator(new DefaultItemAnimator());
            subOrdersList.setAdapter(subOrdersAdapter);
        } else {
            subOrdersList.setVisibility(View.GONE);
        }

        /* FETCH INTERMEDIATE AND RECENT CATEGORIES */
        progressDialog.show();
        List<GSTSubCategoryModel> limitedGstSubCategory = new ArrayList<>();
        //Take only last 3 Recent Gst chosen.
        if (gstSubCategorySet != null && gstSubCategorySet.size() > 0) {
            // Skips all but the last three entries in the set's iteration order: a set of 5 skips
            // 2 and keeps 3, and a set of 2 skips none.
            int skipItems = Math.max(gstSubCategorySet.size() - 3, 0);
            int i = 0;
            for (GSTSubCategoryHashSetModel hashSetModel : gstSubCategorySet) {
                if (i < skipItems) {
                    i++;
                    continue;
                }

                GSTSubCategoryModel subCategory = ShopUtilsKt.toGstSubCategoryModel(hashSetModel);
                limitedGstSubCategory.add(subCategory);
            }
        }

        ArrayList<Long> gstList = new ArrayList<>();
        for (int g = 0; g < limitedGstSubCategory.size(); g++) {
            gstList.add(limitedGstSubCategory.get(g).getGstSubcategoryId());
        }
        // The ids are stored first and then read back as one string, which becomes the recent-ids
        // argument of the category request.
        AppUtils.updateRecentGstList(ProductGSTClassificationActivity.this, gstList);
        String recentGstIds = AppUtils.getRecentGst(ProductGSTClassificationActivity.this);

        // The category response goes to this callback, which holds a reference to the activity.
        ProductGstCategoryCallback gstCategoryCallback = new ProductGstCategoryCallback(this);
        AppClient.getApiClient().getNewGSTCategories(0L, recentGstIds)
                .enqueue(new NewGstCategoryListCallback(gstCategoryCallback));
        // Called directly so the page view is also logged on first open, not only when the app
        // returns from the background.
        onReturnFromBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Epoch milliseconds, passed to the search screen when it is opened.
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onReturnFromBackground() {
        // Any exception raised while logging is sent to AnalyticsErrorReporter instead of reaching
        // the caller.
        try {
            HashMap<String, Object> cleverTapEvent = new HashMap<>();
            cleverTapEvent.put("PAGE_NAME", "CLASSIFICATION_LISTING_PRODUCT");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent pageViewedEvent = new AnalyticsEvent("PAGE_VIEWED");
            pageViewedEvent.eventProperties = cleverTapEvent;
            pageViewedEvent.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.logEvent(pageViewedEvent);
            // The fallback name applies only when no page name is set; onCreate sets one before
            // calling here.
            if (pageName == null) {
                pageName = "GST_CLASSIFICATION_PRODUCT_SELECTION";
            }
            subPageName = "GST_CLASSIFICATION_PRODUCT_SUB_SELECTION";
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            pendingParams.put("PAGE_NAME", pageName);
            // The label passed here is the previous screen's value, because it is only overwritten
            // two lines below; swapping the order would pass this screen's own sub-page name.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            // These static fields record the current page for later error reports.
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Sub-orders are only displayed here; selecting one does nothing.
     */
    @Override
    public void onSubOrderSelected(SubOrderDetailEntity subOrderDetailEntity) {

    }


    /**
     * Rebuilds both category sections from the activity's lists, creating new adapters each time
     * rather than updating existing ones.
     */
    public static void updateCategoryViews(ProductGSTClassificationActivity activity) {
        if (activity.recentSubCategories != null && activity.recentSubCategories.size() > 0) {
            activity.recentSubCategoriesList.setVisibility(View.VISIBLE);
            activity.recentLabel.setVisibility(View.VISIBLE);
            GSTCategoryInfoAdapterModel adapterModel = new GSTCategoryInfoAdapterModel();
            adapterModel.setGstCategoryInfoItemType(102);
            adapterModel.setSubCategoryList(activity.recentSubCategories);
            activity.recentSubCategoryAdapter = new GstClassificationAdapter(activity,
                    activity.recentSubCategories);
            activity.recentSubCategoriesList.setAdapter(activity.recentSubCategoryAdapter);
        } else {
            activity.recentLabel.setVisibility(View.GONE);
            activity.recentSubCategoriesList.setVisibility(View.GONE);
        }

        // With no intermediate categories, the grid keeps its old adapter and the "no others" text
        // is shown.
        if (activity.intermediateCategories != null && activity.intermediateCategories.size() > 0) {
            activity.noOthersText.setVisibility(View.GONE);
            CategoryAdapter optionsAdapter = new CategoryAdapter(activity,
                    activity.intermediateCategories, activity.showGstLabel, activity);
            activity.othersCategoriesList.setAdapter(optionsAdapter);
        } else {
            activity.noOthersText.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Does nothing when the page is empty or the index has run past it, leaving the previous
     * product on screen; otherwise it updates productId, the name and, when one exists, the first
     * image.
     */
    public static void showCurrentProduct(ProductGSTClassificationActivity activity) {
        if (activity.products.size() > 0 && activity.currentProductIndex < activity.products.size()) {
            activity.productId = UiUtils.getProductIdFromDetail(activity.products.get(activity.currentProductIndex));
            if (activity.products.get(activity.currentProductIndex).getProduct().getImageUrls() != null &&
                    activity.products.get(activity.currentProductIndex).getProduct().getImageUrls().size() > 0) {
                String productImageUrl = activity.products.get(activity.currentProductIndex).getProduct().getImageUrls().get(0);
                // Loads the image at 100×100 and caches only the fetched source data on disk.
                Glide.with(activity).load(productImageUrl).override(100, 100)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(activity.productImage);
            }
            activity.productNameText.setText(activity.products.get(activity.currentProductIndex).getProduct().getProductName());
        }
    }


    /**
     * Works only while currentProductIndex points inside the current page, and sends a bulk
     * request that holds that single product's id.
     */
    public final void classifyProduct(final GSTSubCategoryModel categoryModel) {
        if (products != null && products.size() > currentProductIndex) {
            final StoreProductDetail product = (StoreProductDetail) products.get(currentProductIndex);
            progressDialog.show();
            ArrayList<Long> productIds = new ArrayList<>();
            productIds.add(product.getProduct().getProductId());
            BulkProductGstSubCategoryRequestModel requestModel = new BulkProductGstSubCategoryRequestModel(categoryModel.getGstSubcategoryId(), productIds);
            AppClient.assignGstSubcategoryToProducts(requestModel,
                    new AppClient.ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            SuccessResponse response = (SuccessResponse) result;
                            // Resets the selection state so the next product starts with no chosen
                            // subcategory and its categories load again.
                            subCategoriesLoaded = false;
                            gstSubCategorySet.clear();
                            AppUtils.showShortGreyToast(ProductGSTClassificationActivity.this,
                                    product.getProduct().getProductName() +
                                            getString(R.string.text_toast_product_classified_part));


                            SharedPreferences prefs = AppPreferences.getInstance(ProductGSTClassificationActivity.this).preferences;
                            // Re-reads the stored count instead of trusting the field, then saves
                            // it decremented by one.
                            nonGstProductCount = prefs.getInt("non_gst_products_count", 0);
                            nonGstProductCount--;
                            UiUtils.saveIntPreference(AppPreferences.getInstance(ProductGSTClassificationActivity.this).preferences,
                                    "non_gst_products_count", nonGstProductCount);

                            String direction = AppConfig.appName;

                            // The dialog is dismissed before moving on, because the page-load path
                            // below shows it again.
                            progressDialog.dismiss();
                            currentProductIndex++;
                            // Example: with 5 products to classify, the first success makes the
                            // index 1 and the title reads 2 of 5; once the index passes the
                            // initial count the title is left as it is.
                            if (currentProductIndex <= initialNonGstProductCount) {
                                setupAppToolbar(0, (currentProductIndex + 1) + getString(R.string.text_toast_product_to_classify_part_1) +
                                        +initialNonGstProductCount + getString(R.string.text_toast_product_to_classify_part_2), R.layout.layout_top_bar_search);
                            }
                            // End of the current page: fetch the next page if more may exist,
                            // otherwise close the screen.
                            if (currentProductIndex == products.size()) {
                                if (!allProductsFetched) {
                                    pageOffset += pageSize;
                                    fetchProductInventory();
                                } else {
                                    finish();
                                }
                            } else {
                                // More products remain on this page, so the next one is shown and
                                // the category sections are rebuilt.
                                showCurrentProduct(ProductGSTClassificationActivity.this);
                                updateCategoryViews(ProductGSTClassificationActivity.this);
                                if (recentSubCategoryAdapter != null) {
                                    recentSubCategoryAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            // On failure the index is not advanced, so the same product stays on
                            // screen for another try.
                            progressDialog.dismiss();
                            AppUtils.showShortGreyToast(
                                    ProductGSTClassificationActivity.this, FeedUtils.extractMessage(error));
                        }
                    });
        }
    }

    public final void fetchProductInventory() {
        long storeId = AppUtils.getStoreId(this);
        progressDialog.show();
        // Requests one page at the current offset and size; the boolean and -1 arguments are
        // passed as they stand.
        AppClient.applyProductInventoryFilters(storeId,
                pageSize, pageOffset, false, false, true, false, -1L,
                new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ProductInventoryList body = (ProductInventoryList) result;
                        // Results that arrive after the screen starts finishing are ignored.
                        if (!isFinishing()) {
                            if (body != null) {
                                // Starting the index at 0 lines it up with the page that replaces
                                // the old one.
                                currentProductIndex = 0;
                                List<StoreProductDetail> fetchedProducts = body.getProductInventory();
                                if (products != null && products.size() > 0) {
                                    products.clear();
                                }
                                products.addAll(fetchedProducts);
                                showCurrentProduct(ProductGSTClassificationActivity.this);
                            }

                          progressDialog.dismiss();
                          // A short page marks the end; for example, 7 products with pageSize 20
                          // sets allProductsFetched. The dialog is dismissed even when the body is
                          // null.
                          if (products.size() < pageSize) {
                              allProductsFetched = true;
                              // An empty later page means every product has been classified.
                              if (products.isEmpty() && pageOffset > 0) {
                                  finish();
                              }
                          }
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // A failed fetch marks everything as fetched, so the next end of page
                        // finishes the screen instead of retrying.
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                            showErrorDialog(FeedUtils.extractMessage(error));
                            allProductsFetched = true;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 122 is the one onClick uses to start the search screen; 123 is not started anywhere
        // in this class.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                if (callerState.equalsIgnoreCase("isFromForceProductGSTCreation") ||
                        callerState.equalsIgnoreCase("isFromOrderApprovalProductCreation")) {
                    // Classifies only when exactly one subcategory has been chosen; any other
                    // count leaves the product as it is.
                    if (gstSubCategorySet.size() == 1) {
                        GSTSubCategoryModel subCategory = ShopUtilsKt.toGstSubCategoryList(gstSubCategorySet).iterator().next();
                        classifyProduct(subCategory);
                    }
                } else if (resultCode == RESULT_OK && callerState.equalsIgnoreCase("isFromNormalProductCreation")) {
                    finish();
                }
            }
        }

        if (requestCode == 122) {
            if (resultCode == RESULT_OK) {
                if (callerState.equalsIgnoreCase("isFromForceProductGSTCreation") ||
                        callerState.equalsIgnoreCase("isFromOrderApprovalProductCreation")) {
                    // Applies the first subcategory of the converted set to the current product.
                    GSTSubCategoryModel subCategory = ShopUtilsKt.toGstSubCategoryList(gstSubCategorySet).iterator().next();
                    classifyProduct(subCategory);
                } else if (resultCode == RESULT_OK && callerState.equalsIgnoreCase("isFromNormalProductCreation")) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addGSTClassification:
                // Applies the first entry of the chosen set to the current product.
                classifyProduct(ShopUtilsKt.toGstSubCategoryModel(gstSubCategorySet.iterator().next()));
                break;
            case R.id.ic_search:
                // The search screen gets the product and category ids, a flag for order-approval
                // mode and the resume time; its result comes back under code 122.
                Intent searchIntent = GSTClassificationSearchActivity.createIntent(this, productId,
                        productCategoryId, false,
                        callerState.equalsIgnoreCase("isFromOrderApprovalProductCreation"),
                        lastResumeTime, callingActivityClassName);
                startActivityForResult(searchIntent, 122);
                break;
            default:
        }
    }

    /**
     * Builds the extras that onCreate reads, so the keys here must match the ones read there; the
     * caller's simple class name is stored under BUNDLE_CALLING_ACTIVITY_CLASS_NAME, and the
     * sub-orders are wrapped with Parcels.
     */
    public static Intent createIntent(Context context, String callerState, List<SubOrderDetailEntity> subOrders, long productId, long productCategoryId, Activity activity) {
        Intent i = new Intent(context, ProductGSTClassificationActivity.class);
        Bundle extras = new Bundle();
        extras.putLong("productId", productId);
        extras.putLong("productCategoryId", productCategoryId);
        extras.putParcelable("suborders_list", Parcels.wrap(subOrders));
        extras.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        extras.putString("callerState", callerState);
        extras.putString("BUNDLE_CALLING_ACTIVITY_CLASS_NAME", activity.getClass().getSimpleName());
        i.putExtras(extras);
        return i;
    }
}

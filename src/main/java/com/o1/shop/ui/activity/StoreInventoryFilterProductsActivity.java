/*
 * Shows one filtered product list of the seller's store and lets the seller open, pin, hide,
 * delete, share, download and bulk-classify those products. The list is chosen by an integer
 * filter code in the launch extras: 100 from createAllProductsIntent, 101 featured, 102 non-GST
 * and 103 awaiting approval. onCreate checks the code, builds the views and requests the first
 * page through loadProducts; server replies go to populateInventoryList, which builds the
 * ProductInventoryAdapter that calls back into this activity. Results from the product editor,
 * filter screen, Facebook login and GST picker return through onActivityResult, which patches or
 * reloads the adapter, and shared state lives in public fields.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.dashProductFilters.ProductFiltersMainActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.ProductInventoryList;
import com.ixneto.RecentShareModel;
import com.ixneto.SelectedShareModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.UpdateProductEntity;
import com.ixneto.UpdateProductRequest;
import com.ixneto.inventory.ProductInventoryAdapterData;
import com.ixneto.productFilters.ProductCategoryFilter;
import com.ixneto.productFilters.ProductFilter;
import com.ixneto.productFilters.ProductFilterRequest;
import com.ixneto.productFilters.ProductPriceFilter;
import com.ixneto.productFilters.ProductQuantityFilter;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import app.ui.listeners.ApplyGstToProductsCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ProductDeleteDialogDismissListener;
import app.ui.listeners.FilterDialogDismissListener;
import app.ui.listeners.BaseClassificationActivity;
import app.ui.listeners.InventoryFilterDialogListener;
import app.ui.listeners.InventoryScrollListener;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.PinProductCallback;
import app.ui.listeners.ProductDeleteClickListener;
import app.ui.listeners.ProductVisibilityCallback;
import app.ui.listeners.StoreFacebookPagesCallback;
import app.ui.adapter.FacebookPagesAdapter;
import app.ui.adapter.ProductInventoryAdapter;
import app.inventory.widgets.ExpandedBottomSheetDialog;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.ShareHelper;
import app.core.bundle.UiUtils;
import app.api.callbacks.ApiError;
import com.bumptech.glide.request.FutureTarget;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

/**
 * All products list
 * Featured products list
 */

public class StoreInventoryFilterProductsActivity extends PermissionActivity implements ProductInventoryAdapter.ProductInventoryListener, FacebookPagesAdapter.FacebookPageSelectListener, CustomRecyclerView.ItemCountListener, View.OnClickListener {

    /**
     * Set to 0 in the static initializer below rather than at the declaration.
     */
    public static final int DEFAULT_VALUE;

    // UI elements
    public ProgressBar loadingProgress;
    /**
     * Its item-count listener is this activity, and its scroll listener is an
     * InventoryScrollListener built around this activity.
     */
    public CustomRecyclerView productsRecyclerView;
    /**
     * Shows "Failed to load products" or "No products found"; it is made visible only by the load
     * paths and populateInventoryList.
     */
    public CustomTextView emptyTextView;
    /**
     * Filled from the server's total count on each successful load, not from the number of rows
     * the adapter holds.
     */
    public CustomTextView totalProductCountView;
    /**
     * Hidden in onCreate and shown only when populateInventoryList builds the adapter for filter
     * code 102.
     */
    public CustomFontButton addGstButton;
    /**
     * Shared blocking progress dialog; each network action or share flow shows it before starting
     * and dismisses it afterwards.
     */
    public Dialog progressDialog;
    public CustomTextView filterLabel;
    /**
     * Made visible when a filter result with active filters arrives and made invisible when the
     * filters are cleared.
     */
    public AppCompatImageView filterIndicator;
    /**
     * Visible only for filter code 101, so only the featured list offers the filter screen.
     */
    public Group filterGroup;

    // share elements
    public SelectedShareModel selectedShare;
    /**
     * Created in onCreate only when the Facebook-logged-in preference was already true at that
     * moment.
     */
    public ExpandedBottomSheetDialog facebookPagesSheet;
    /**
     * Holds the Facebook login result from request 500; onPageSelected passes it on to the compose
     * screen.
     */
    public FacebookAuthModel facebookAuth;
    /**
     * Remembers the product and the pending action while storage permission is requested;
     * onPermissionResult reads it to replay the action.
     */
    public Bundle tempStorageBundle;

    // data
    public ProductInventoryAdapter productAdapter;

    /**
     * The filter returned by the filter screen; it is sent back as "EXISTING_FILTER" so the filter
     * screen can show the current choice.
     */
    public ProductFilter productFilter;
    /**
     * Built fresh in onActivityResult from the values of the filter's category, quantity and price
     * maps; loadFilteredProducts sends it to the server.
     */
    public ProductFilterRequest filterRequest;

    /**
     * Set whenever an edit or pin change comes back from the product screen, and returned to the
     * caller under IS_INVENTORY_UPDATED.
     */
    public boolean inventoryUpdated = false;

    /**
     * True while a page request is in flight; both load paths clear it in their success and error
     * callbacks.
     */
    public boolean loading = false;
    /**
     * Set once a page comes back shorter than pageSize, empty or failed, marking that no further
     * pages should be requested.
     */
    public boolean reachedEnd = false;

    /**
     * Page size sent with every request and also the threshold for deciding whether more pages may
     * exist.
     */
    public long pageSize = 20;
    /**
     * Paging offset sent with each request; the filter-result path resets it to 0 before a
     * filtered reload.
     */
    public long offset = 0;

    // reason for filter
    public int filterCode;

    /**
     * Sentinel read back when the launch extras carry no filter code, which makes onCreate finish
     * the activity.
     */
    public static final int defaultFilterCode = -1;
    /**
     * Created lazily by onSelectionChanged; it feeds both the GST button check and the bulk GST
     * request.
     */
    public List<StoreProductDetail> selectedProducts;
    /**
     * Replaced in onActivityResult for request 888 from the classification set held by
     * BaseClassificationActivity.
     */
    public List<GSTSubCategoryModel> gstSubCategories = new ArrayList<>();
    /**
     * The first entry of gstSubCategories after a GST pick; it is used only when its id is
     * positive.
     */
    public GSTSubCategoryModel selectedGstSubCategory;
    public static final String IS_INVENTORY_UPDATED = "BUNDLE_IS_INVENTORY_UPDATED";

    /**
     * Listens for the local broadcast sent after a product image upload; it is registered in
     * onResume and unregistered in onDestroy.
     */
    public BroadcastReceiver productImageUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("PRODUCT_IMAGE_UPLOAD_SUCCESSFUL")) {
                // Defaults to 0 when the broadcast carries no product id.
                long productId = intent.getLongExtra("BUNDLE_PRODUCT_ID", 0);
                if (productAdapter != null) {
                    productAdapter.findPositionById(productId);
                }
            }

        }
    };

    /**
     * Boxed flag that records whether the last filter result had any active filter.
     */
    public Boolean filtersApplied = false;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout is inflated so it is in place for the base activity before any
        // early finish below.
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_inventory_filter_products);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra yields defaultFilterCode, which leads to the else branch below that
            // finishes the activity.
            int code = bundle.getInt("BUNDLE_FILTER_CODE", defaultFilterCode);
            if (code != defaultFilterCode) {
                filterCode = code;
                // The stocked-out title is the default, so code 100 and any code other than 101 to
                // 103 keep it.
                String title = getResources().getString(R.string.inventory_list_stocked_out_item_text);
                if (filterCode == 101) {
                    title = getString(R.string.featured_products);
                } else if (filterCode == 102) {
                    title = getResources().getString(R.string.non_gst_products_toolbar_title);
                } else if (filterCode == 103) {
                    title = getResources().getString(R.string.product_awaiting_approval);
                }
                setupAppToolbar(0, title, R.layout.layout_top_bar_normal);

                loadingProgress = (ProgressBar) findViewById(R.id.google_progress);
                totalProductCountView = findViewById(R.id.text_view_total_product_count);
                productsRecyclerView = findViewById(R.id.store_inventory_filter_products_list_recyclerview);
                productsRecyclerView.setRecyclerViewItemCountListener(this);
                productsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                emptyTextView = findViewById(R.id.store_inventory_filter_products_empty_textview);
                addGstButton = findViewById(R.id.addGSTClassification);
                // When GST is not mandatory the button label changes to the generic classification
                // text; either way the button stays hidden until populateInventoryList shows it.
                boolean gstRequired = AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false);
                if (!gstRequired) {
                    addGstButton.setText(R.string.add_classification);
                }
                addGstButton.setVisibility(View.GONE);
                addGstButton.setOnClickListener(this);
                filterLabel = findViewById(R.id.filter_label);
                filterLabel.setOnClickListener(this);
                filterIndicator = findViewById(R.id.filter_indicator);
                filterGroup = findViewById(R.id.filter_group);
                if (filterCode == 101) {
                    filterGroup.setVisibility(View.VISIBLE);
                } else {
                    filterGroup.setVisibility(View.GONE);
                }
                progressDialog = AppUtils.createProgressDialog(this);
                productsRecyclerView.addOnScrollListener(new InventoryScrollListener(this));
                // The page list is fetched up front only for an existing Facebook login, so a
                // later Facebook share can show the pages sheet right away.
                boolean facebookLoggedIn = AppPreferences.getInstance(this).preferences.getBoolean("isFacebookLoggedIn", false);
                if (facebookLoggedIn) {
                    facebookPagesSheet = new ExpandedBottomSheetDialog(this);
                    facebookPagesSheet.setContentView(R.layout.bottomsheet_facebook_page_selection_options);
                    facebookPagesSheet.setOnShowListener(new InventoryFilterDialogListener(this));

                    AppClient.getFacebookPagesList(AppUtils.getAuthToken(StoreInventoryFilterProductsActivity.this),
                            AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this), new StoreFacebookPagesCallback(this));
                }
                // The first page is requested with the initial pageSize of 20 and offset of 0.
                loadProducts();
                // Sends the page-view event once at creation as well as on each return from the
                // background.
                onReturnFromBackground();
            } else {
                Log.e("InventoryFilterProducts", "Illegal filter applied, finishing...");
                finish();
            }
        } else {
            Log.e("InventoryFilterProducts", "intent extras bundle null, finishing...");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(productImageUploadReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is repeated on every resume, and only broadcasts with the upload-success
        // action reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(productImageUploadReceiver,
                new IntentFilter("PRODUCT_IMAGE_UPLOAD_SUCCESSFUL"));
    }

    @Override
    public void finishActivity2() {
        Intent i = new Intent();
        i.putExtra(IS_INVENTORY_UPDATED, inventoryUpdated);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        // Request code 11 is the storage permission request made by the download, WhatsApp and
        // Instagram paths.
        if (requestCode == 11) {
            if (granted) {
                if (tempStorageBundle != null) {
                    StoreProductDetail productDetail = (StoreProductDetail) Parcels.unwrap(tempStorageBundle.getParcelable("TEMP_STORAGE_BUNDLE_PRODUCT"));
                    if (productDetail != null) {
                        // The stored type chooses the action to replay: 361 for WhatsApp, 364 for
                        // Instagram and 500 for saving the image; any other value or a missing
                        // product does nothing.
                        int whatsAppRequired = tempStorageBundle.getInt("TEMP_STORAGE_BUNDLE_TYPE", 0);
                        if (whatsAppRequired == 361) {
                            shareToWhatsApp(productDetail);
                        } else if (whatsAppRequired == 364) {
                            shareToInstagram(productDetail);
                        } else if (whatsAppRequired == 500) {
                            saveProductImage(productDetail);
                        }
                    }
                }
            } else {
                showErrorToast("Storage permission not granted.");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 500 is the Facebook login screen started from onShareRequested.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    facebookAuth = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                    List<FacebookPagesModel> pagesList = new ArrayList<>();
                    if (facebookAuth != null && facebookAuth.getPagesManaged() != null) {
                        pagesList = facebookAuth.getPagesManaged();
                    }
                    // Adds a "my wall" entry with a null page id; onPageSelected turns that null
                    // id into an empty string.
                    pagesList.add(new FacebookPagesModel(null, "", getResources().getString(R.string.my_wall), null));
                    showFacebookPages(pagesList);
                    // Records the login so that later Facebook shares skip the login screen.
                    SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                    editor.putBoolean("isFacebookLoggedIn", true);
                    editor.apply();
                    showErrorToast(getString(R.string.logged_into_fb));
                } else {
                    SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                    editor.putBoolean("isFacebookLoggedIn", false);
                    editor.apply();
                    showErrorToast(getString(R.string.logged_into_fb));
                }
            } else if (resultCode == RESULT_CANCELED) {
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", false);
            }
        } else if (requestCode == 16) {
            if (data != null && data.hasExtra("APPLIED_FILTER")) {
                productFilter = data.getParcelableExtra("APPLIED_FILTER");
                if (productFilter != null && productFilter.areFiltersApplied()) {
                    filterRequest = new ProductFilterRequest();
                    if (productFilter.isCategoryFilterApplied()) {
                        // Only the map values are copied, so the request carries each applied
                        // filter entry and no map keys.
                        for (ProductCategoryFilter categoryFilter : productFilter.getCategories().values()) {
                            filterRequest.getCategories().add(categoryFilter);
                        }
                    }

                    if (productFilter.isQuantityFilterApplied()) {
                        for (ProductQuantityFilter quantityFilter : productFilter.getQuantityFilters().values()) {
                            filterRequest.getQuantityFilters().add(quantityFilter);
                        }
                    }

                    if (productFilter.isPriceFilterApplied()) {
                        for (ProductPriceFilter priceFilter : productFilter.getPriceFilters().values()) {
                            filterRequest.getPriceFilters().add(priceFilter);
                        }
                    }

                    filtersApplied = Boolean.TRUE;

                    filterRequest.setShowPinnedProducts(true);
                    filterIndicator.setVisibility(View.VISIBLE);
                    // Paging restarts from the first page because the filtered result replaces the
                    // whole list.
                    pageSize = 20;
                    offset = 0;

                    loadFilteredProducts();
                } else {
                    filtersApplied = Boolean.FALSE;
                    filterIndicator.setVisibility(View.INVISIBLE);
                    // Dropping the adapter makes the next successful loadProducts build a new
                    // adapter through populateInventoryList instead of appending to the filtered
                    // rows.
                    productAdapter = null;
                    loadProducts();
                }
            }
        } else if (requestCode == 501) {
            // check if the product was successfully updated
            if (data != null && data.getExtras() != null) {
                Bundle resultBundle = data.getExtras();
                if (resultBundle.containsKey("BUNDLE_UPDATED_PRODUCT")) {
                    inventoryUpdated = true;
                    StoreProductDetail updatedProductDetail = (StoreProductDetail) Parcels.unwrap(resultBundle.getParcelable("BUNDLE_UPDATED_PRODUCT"));
                    if (productAdapter != null && updatedProductDetail != null && updatedProductDetail.getProduct() != null) {
                        progressDialog.show();

                        // replaceProduct swaps in the edited product and returns its adapter
                        // position, which the checks below use to remove the row.
                        int position = productAdapter.replaceProduct(updatedProductDetail);
                        // a product that no longer has an out-of-stock variant leaves the stocked-out list
                        if (filterCode == 100) {
                            // For example, variants with quantities 3 and 0 keep the product in
                            // the list, while quantities 3 and 5 remove it; a null variant list
                            // leaves it in place.
                            boolean isOutOfStock = false;
                            List<ProductVariantEntity> variantEntityList = updatedProductDetail.getVariants();
                            if (variantEntityList != null) {
                                for (ProductVariantEntity productVariantEntity : variantEntityList) {
                                    if (productVariantEntity != null && productVariantEntity.getProductVariantQuantity() == 0) {
                                        isOutOfStock = true;
                                        break;
                                    }
                                }

                                if (!isOutOfStock) {
                                    productAdapter.removeItemAt(position);
                                }
                            }
                        } else if (filterCode == 101) {
                            // On the featured list an edited product that is no longer pinned
                            // leaves the list.
                            if (!updatedProductDetail.isProductPinned()) {
                                productAdapter.removeItemAt(position);
                            }
                        } else if (filterCode == 102) {
                            // On the non-GST list a product leaves once it has a non-zero GST
                            // subcategory id or any GST subcategory info.
                            if (updatedProductDetail.getProduct().getGstSubcategoryId() != 0 || updatedProductDetail.getProduct().getGstSubCategoryInfo() != null) {
                                productAdapter.removeItemAt(position);
                            }
                        }
                        progressDialog.dismiss();
                    }
                } else if (resultBundle.containsKey("BUNDLE_UPDATED_PRODUCT_PIN_STATUS")) {
                    inventoryUpdated = true;
                    boolean pinned = resultBundle.getBoolean("BUNDLE_UPDATED_PRODUCT_PIN_STATUS");
                    long productId = resultBundle.getLong("BUNDLE_UPDATED_PRODUCT_ID", 0);
                    if (productAdapter != null && productId != 0) {

                        progressDialog.show();

                        // setPinnedById updates the row and returns its position; an unpinned
                        // product is then removed only from the featured list.
                        int position = productAdapter.setPinnedById(productId, pinned);
                        if (filterCode == 101 && !pinned) {
                            productAdapter.removeItemAt(position);
                        }
                        progressDialog.dismiss();
                    }
                }
            }
        } else if (requestCode == 888) {
            gstSubCategories = AppUtils.toSubCategoryModels(BaseClassificationActivity.gstSubCategorySet);

            if (gstSubCategories.size() > 0) {
                selectedGstSubCategory = gstSubCategories.get(0);
                ArrayList<Long> list = new ArrayList<>();
                list.add(selectedGstSubCategory.getGstSubcategoryId());
                // The stored classification is compared with the new pick so the recent-GST list
                // is updated only for a different id, or for a positive id when the stored id is
                // -1.
                GSTSubCategoryModel gstTempModel = AppUtils.getGstClassification(this);
                if (gstTempModel.getGstSubcategoryId() != -1) {
                    if (selectedGstSubCategory.getGstSubcategoryId() != gstTempModel.getGstSubcategoryId()) {
                        AppUtils.updateRecentGstList(this, list);
                    }

                } else {
                    if (selectedGstSubCategory.getGstSubcategoryId() > 0) {
                        AppUtils.updateRecentGstList(this, list);
                    }
                }
            }

            // Selected products whose product id is null are skipped, so the bulk request only
            // holds real ids.
            ArrayList<Long> productIdList = new ArrayList<>();
            for (int i = 0; i < selectedProducts.size(); i++) {
                if (selectedProducts.get(i).getProduct().getProductId() != null) {
                    productIdList.add(selectedProducts.get(i).getProduct().getProductId());
                }
            }
            if (productIdList.size() > 0) {

                // The bulk request is sent only when at least one id was collected and the picked
                // subcategory id is positive; the callback receives the selection, the request and
                // the picked subcategory.
                if (selectedGstSubCategory != null && selectedGstSubCategory.getGstSubcategoryId() > 0) {
                    BulkProductGstSubCategoryRequestModel requestModel = new BulkProductGstSubCategoryRequestModel(selectedGstSubCategory.getGstSubcategoryId(), productIdList);

                    progressDialog.show();
                    AppClient.assignGstSubcategoryToProducts(requestModel, new ApplyGstToProductsCallback(this, selectedProducts, requestModel, selectedGstSubCategory));
                }
            }

        }
    }

    /**
     * Code 100 makes loadProducts set includeOutOfStockProducts and makes edit results drop
     * products that no longer have an out-of-stock variant.
     */
    public static Intent createAllProductsIntent(Context context) {
        Intent intent = new Intent(context, StoreInventoryFilterProductsActivity.class);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putInt("BUNDLE_FILTER_CODE", 100);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Code 101 shows the filter controls and drops products from the list once they are unpinned.
     */
    public static Intent createFeaturedProductsIntent(Context context) {
        Intent intent = new Intent(context, StoreInventoryFilterProductsActivity.class);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putInt("BUNDLE_FILTER_CODE", 101);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Code 102 enables product selection and the add-GST button in populateInventoryList.
     */
    public static Intent createNonGstProductsIntent(Context context) {
        Intent intent = new Intent(context, StoreInventoryFilterProductsActivity.class);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putInt("BUNDLE_FILTER_CODE", 102);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Code 103 sets only the showProductAwaitingApprovalProducts flag of the inventory request.
     */
    public static Intent createAwaitingApprovalIntent(Context context) {
        Intent intent = new Intent(context, StoreInventoryFilterProductsActivity.class);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putInt("BUNDLE_FILTER_CODE", 103);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK, so the caller must read IS_INVENTORY_UPDATED to know
        // whether anything changed.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(IS_INVENTORY_UPDATED, inventoryUpdated);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addGSTClassification:

                // The GST picker opens only when at least one product is selected; otherwise a
                // toast asks for a selection.
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    Intent selectGst = ProductGSTClassificationActivity.createIntent(this, "isFromNormalProductCreation", null, 0L, 0L, this);
                    startActivityForResult(selectGst, 888);
                } else {
                    AppUtils.showShortGreyToast(this, "Select atleast one product to add GST classification!");
                }
                break;
            case R.id.filter_label:
                Intrinsics.checkNotNullParameter(this, "context");
                Intent filterIntent = new Intent(this, ProductFiltersMainActivity.class);
                // The current filter is passed back to the filter screen only once one has been
                // applied.
                if (productFilter != null) {
                    filterIntent.putExtra("EXISTING_FILTER", productFilter);
                }
                startActivityForResult(filterIntent, 16);
                break;
        }
    }

    /**
     * Invoked from the ProductInventoryAdapter.
     */

    @Override
    public void onSelectionChanged(StoreProductDetail clickedProduct, int position, boolean isSelected) {
        // The list is created on the first selection and not before.
        if (selectedProducts == null) {
            selectedProducts = new ArrayList<>();
        }

        if (isSelected) {
            // Each selection event appends, so the same product selected twice appears twice.
            selectedProducts.add(clickedProduct);
        } else {
            // Deselection removes only the first entry equal to the product, found with indexOf.
            int indexOfProduct = selectedProducts.indexOf(clickedProduct);
            if (indexOfProduct >= 0) {
                try {
                    selectedProducts.remove(indexOfProduct);
                } catch (IndexOutOfBoundsException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        }
    }

    @Override
    public void onItemClicked(StoreProductDetail clickedProduct, int position) {
        if (clickedProduct != null) {
            // The product id is resolved from the detail and the management screen is started with
            // request 501, so its edit and pin results return to onActivityResult.
            long productId = UiUtils.getProductIdFromDetail(clickedProduct);
            Intent productManagementIntent = StoreProductManagementActivity.newProductIdIntent(this,
                    productId, StoreInventoryFilterProductsActivity.class.getSimpleName());

            startActivityForResult(productManagementIntent, 501);
        }
    }

    @Override
    public void onShareRequested(StoreProductDetail sharedProduct, int position, int shareType) {
        // Share requests that arrive while the activity is finishing are ignored.
        if (!isFinishing()) {
            if (sharedProduct != null) {
                // Share types: 200 WhatsApp, 201 Facebook, 204 Instagram, 202 clipboard and 203
                // system share; any other value does nothing.
                if (shareType == 200) {
                    logShareAction("SHARE_ON_WHATSAPP_ACTION", sharedProduct);
                    shareToWhatsApp(sharedProduct);
                } else if (shareType == 201) {
                    boolean facebookLoggedIn = AppPreferences.getInstance(StoreInventoryFilterProductsActivity.this).preferences.getBoolean("isFacebookLoggedIn", false);
                    logShareAction("SHARE_ON_FACEBOOK_ACTION", sharedProduct);
                    if (facebookLoggedIn) {
                        // The prepared share model is read by onPageSelected once the user picks a
                        // page from the sheet.
                        prepareFacebookShare(sharedProduct);
                        facebookPagesSheet.show();
                    } else {
                        // Without a Facebook login the login screen opens first; its result
                        // arrives as request 500.
                        Intent intent = FacebookLoginActivity.createIntent(StoreInventoryFilterProductsActivity.this, ShareHelper.facebookLoginUrl(StoreInventoryFilterProductsActivity.this), true);
                        startActivityForResult(intent, 500);
                    }
                } else if (shareType == 204) {
                    logShareAction("SHARE_ON_INSTAGRAM_ACTION", sharedProduct);
                    shareToInstagram(sharedProduct);
                } else if (shareType == 202) {
                    logShareAction("COPY_TO_CLIPBOARD_ACTION", sharedProduct);
                    shareToClipboard(sharedProduct);
                } else if (shareType == 203) {
                    logShareAction("SYSTEM_SHARE", sharedProduct);
                    shareViaSystem(sharedProduct);
                }
            } else {
                Log.e("InventoryFilterProducts", "sharedProduct model was null, going for normal share");
                // A null product falls back to the generic promotion share screen.
                openGenericShare();
            }
        }
    }

    @Override
    public void onDownloadClicked(StoreProductDetail sharedProduct, int position) {
        if (sharedProduct != null) {
            // With storage permission the image is saved now; without it the product is stashed
            // under type 500 and onPermissionResult saves it once permission is granted.
            if (AppUtils.hasPermission(this, 11)) {
                saveProductImage(sharedProduct);
            } else {
                tempStorageBundle = new Bundle();
                tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 500);
                tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(sharedProduct));
                requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        }
    }

    /**
     * Fallback for every share path that lacks a product, variants or images.
     */
    public final void openGenericShare() {
        Intent intent = StorePromotionManagementActivity.createIntent(this);
        startActivity(intent);
    }

    public final void logShareAction(String shareActionName, StoreProductDetail sharedProduct) {
        // Any exception while building or sending the event is reported and swallowed, so the
        // share itself always proceeds.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PAGE_NAME", "STORE_INVENTORY_FILTER");
            map.put("ACTION_NAME", shareActionName);

            // The product id is added only when the detail has a product; otherwise the event
            // carries just the page and action names.
            if (sharedProduct.getProduct() != null) {
                long productId = sharedProduct.getProduct().getProductId();
                map.put("ACTION_ITEM_TYPE", "PRODUCT");
                map.put("ACTION_ITEM_ID", productId);
            }
            analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(map), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onDeleteClicked(StoreProductDetail sharedProduct, int position) {
        // Builds a full-width centred confirmation dialog that cannot be dismissed by back or an
        // outside tap, so only its two buttons close it.
        Dialog dialog = new Dialog(StoreInventoryFilterProductsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, lWindowParams);
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;

        // The dialog's content stub is inflated with the generic text layout once the window
        // attributes are applied, and the text view inside it is returned.
        CustomTextView titleText = (CustomTextView) UiUtils.inflateStubAndFind((ViewStub) UiUtils.applyAttributesAndFind(dialog, lWindowParams, R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        titleText.setText(getResources().getString(R.string.delete_product_result_message));
        CustomTextView dialogTitle = (CustomTextView) dialog.findViewById(R.id.popup_title);
        dialogTitle.setText(getResources().getString(R.string.delete_product_sure_check_message));

        DynamicImageView close = (DynamicImageView) dialog.findViewById(R.id.close_dialog_button);
        close.setOnClickListener(new ProductDeleteDialogDismissListener(this, dialog));
        // The close icon gets a listener but is hidden, leaving cancel and delete as the only ways
        // out.
        close.setVisibility(View.GONE);

        CustomTextView negativeButton = (CustomTextView) dialog.findViewById(R.id.left_action_button);
        negativeButton.setText(getResources().getString(R.string.cancel));
        negativeButton.setOnClickListener(new FilterDialogDismissListener(this, dialog));

        CustomTextView positiveButton = (CustomTextView) dialog.findViewById(R.id.right_action_button);
        positiveButton.setText(getResources().getString(R.string.delete_product_text));
        // The delete listener receives the dialog, the product and its adapter position.
        positiveButton.setOnClickListener(new ProductDeleteClickListener(this, dialog, sharedProduct, position));

        // Showing is skipped while finishing, because a dialog cannot attach to a finishing
        // activity's window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fills a RecentShareModel with the store id, text, extra, URLs and current time in
     * milliseconds, share type 1 and the given channel code.
     */
    public final void trackRecentShare(long storeId, String text, String extras, String url, String imageUrl, int shareType) {
        RecentShareModel shareModel = new RecentShareModel();
        shareModel.setId(storeId);
        shareModel.setSharedString(text);
        shareModel.setSharedExtra(extras);
        shareModel.setShareUrl(url);
        shareModel.setSharedImageURL(imageUrl);
        shareModel.setSharedTimeStamp(String.valueOf(System.currentTimeMillis()));
        shareModel.setShareType(1);
        shareModel.setShareVia(shareType);
    }

    @Override
    public void onReturnFromBackground() {
        try {
            // Each page-view event carries this page name and the current sub-page name.
            pageName = "STORE_INVENTORY_FILTER";

            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);

            // The pending label is sent with this page view and then cleared, so it is reported
            // only once.
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public final void shareToWhatsApp(StoreProductDetail sharedProduct) {
        // Without storage permission the product is stashed under type 361 and the share resumes
        // from onPermissionResult after permission is granted.
        if (AppUtils.hasPermission(this, 11)) {
            ProductEntity productEntity = sharedProduct.getProduct();
            if (productEntity != null) {
                List<ProductVariantEntity> productVariantEntityList = sharedProduct.getVariants();
                if (productVariantEntityList != null && productVariantEntityList.size() > 0) {

                    // share with the first variant's original price
                    productEntity.setProductOriginalPrice(((ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(productVariantEntityList.get(0), productEntity, productVariantEntityList, 0)).getProductVariantOriginalPrice());

                    progressDialog.show();

                    // The product page URL is built from the product name and id, with a query
                    // suffix appended; it is used only for the recent-share record.
                    String url = AppUtils.buildPageUrl(this,
                            productEntity.getProductName(), productEntity.getProductId());
                    url = url + AppUtils.buildQuerySuffix(this);

                    Bitmap bitmap = null;
                    String imageName = null;
                    String imageUrl = null;

                    // The first image is fetched as a bitmap; a file name with the current time
                    // appended is made only if the fetch succeeds, otherwise the share goes out
                    // with a null bitmap.
                    if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                        imageUrl = productEntity.getImageUrls().get(0);
                        bitmap = loadBitmap(imageUrl);
                        if (bitmap != null) {
                            imageName = UiUtils.appendCurrentTimeMillis(UiUtils.newBuilderFromString("WhatsAppShare-Product-"));
                        }
                    }

                    progressDialog.dismiss();

                    String text = AppUtils.getProductShareText(this, productEntity);

                    // The share is reported to the server with a tracking id, the product and
                    // store ids, the campaign name and WHATSAPP as source before WhatsApp opens.
                    ShareMadeDetails shareDetail = new ShareMadeDetails();
                    String shareId = AppUtils.getFirstShareTrackingId(StoreInventoryFilterProductsActivity.this);
                    shareDetail.setShareId(shareId);
                    shareDetail.setProductId(productEntity.getProductId());
                    shareDetail.setStoreId(AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this));
                    shareDetail.setCampaign("STORE_INVENTORY_FILTER");
                    shareDetail.setSource("WHATSAPP");
                    submitShareDetails(shareDetail);

                    ShareHelper.shareToWhatsApp(this, text, bitmap, 0, true, imageName);

                    // The extra is "DRATAVEL_ACTIVATION_PROMPTED" only when the selling state
                    // checks as valid. Otherwise it is empty.
                    String state = AppUtils.isSellingStateValid(StoreInventoryFilterProductsActivity.this, false) ? "DRATAVEL_ACTIVATION_PROMPTED" : "";
                    trackRecentShare(AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this), text, state, url, imageUrl, 361);
                } else {
                    Log.e("InventoryFilterProducts", "productVariantEntityList was null or empty while sharing! Opening normal share");
                    openGenericShare();
                }
            } else {
                Log.e("InventoryFilterProducts", "productEntity was null when going for whatsapp share");
                openGenericShare();
            }
        } else {
            tempStorageBundle = new Bundle();
            tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 361);
            tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(sharedProduct));
            requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
    }

    public final void shareToInstagram(StoreProductDetail sharedProduct) {
        // Works like shareToWhatsApp, with type 364 stashed across a permission request and an
        // Instagram file-name prefix.
        if (AppUtils.hasPermission(this, 11)) {
            ProductEntity productEntity = sharedProduct.getProduct();
            if (productEntity != null) {
                List<ProductVariantEntity> productVariantEntityList = sharedProduct.getVariants();
                if (productVariantEntityList != null && productVariantEntityList.size() > 0) {

                    // share with the first variant's original price
                    productEntity.setProductOriginalPrice(((ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(productVariantEntityList.get(0), productEntity, productVariantEntityList, 0)).getProductVariantOriginalPrice());

                    progressDialog.show();

                    String url = AppUtils.buildPageUrl(this,
                            productEntity.getProductName(), productEntity.getProductId());
                    url = url + AppUtils.buildQuerySuffix(this);

                    Bitmap bitmap = null;
                    String imageName = null;
                    String imageUrl = null;

                    if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                        imageUrl = productEntity.getImageUrls().get(0);
                        bitmap = loadBitmap(imageUrl);
                        if (bitmap != null) {
                            imageName = UiUtils.appendCurrentTimeMillis(UiUtils.newBuilderFromString("Instagram-Product-"));
                        }
                    }

                    progressDialog.dismiss();

                    String text = AppUtils.getProductShareText(this, productEntity);

                    // The report for this channel leaves the store id unset, unlike the WhatsApp,
                    // clipboard and system paths.
                    ShareMadeDetails shareDetail = new ShareMadeDetails();
                    String shareId = AppUtils.getFirstShareTrackingId(StoreInventoryFilterProductsActivity.this);
                    shareDetail.setShareId(shareId);
                    shareDetail.setProductId(productEntity.getProductId());
                    shareDetail.setCampaign("STORE_INVENTORY_FILTER");
                    shareDetail.setSource("INSTAGRAM");
                    submitShareDetails(shareDetail);

                    ShareHelper.shareToInstagram(this, text, bitmap, 0, imageName);

                    trackRecentShare(AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this), text, "", url, imageUrl, 364);
                } else {
                    Log.e("InventoryFilterProducts", "productVariantEntityList was null or empty while sharing! Opening normal share");
                    openGenericShare();
                }
            } else {
                Log.e("InventoryFilterProducts", "productEntity was null when going for whatsapp share");
                openGenericShare();
            }
        } else {
            tempStorageBundle = new Bundle();
            tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 364);
            tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(sharedProduct));
            requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
    }

    public final void shareToClipboard(StoreProductDetail sharedProduct) {
        // Needs no storage permission because only text goes to the clipboard.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

        ProductEntity productEntity = sharedProduct.getProduct();
        if (productEntity != null) {
            List<ProductVariantEntity> productVariantEntityList = sharedProduct.getVariants();
            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {

                // share with the first variant's original price
                productEntity.setProductOriginalPrice(((ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(productVariantEntityList.get(0), productEntity, productVariantEntityList, 0)).getProductVariantOriginalPrice());

                // The clipboard gets the full share text built after the first variant's prices
                // are applied.
                String text = AppUtils.buildProductShareText(this, productEntity);

                ClipData clip = ClipData.newPlainText("Marketly", text);
                clipboard.setPrimaryClip(clip);


                ShareMadeDetails shareDetail = new ShareMadeDetails();
                String shareId = AppUtils.getFirstShareTrackingId(StoreInventoryFilterProductsActivity.this);
                shareDetail.setShareId(shareId);
                shareDetail.setProductId(productEntity.getProductId());
                shareDetail.setStoreId(AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this));
                shareDetail.setCampaign("STORE_INVENTORY_FILTER");
                shareDetail.setSource("CLIPBOARD");
                submitShareDetails(shareDetail);

                // Called after each successful clipboard copy, following the share report.
                AppUtils.dropFirstCategory(StoreInventoryFilterProductsActivity.this);

                showErrorToast("Copied to clipboard");

            } else {
                Log.e("InventoryFilterProducts", "productVariantEntityList was null or empty while sharing! Opening normal share");
                openGenericShare();
            }
        } else {
            Log.e("InventoryFilterProducts", "productEntity was null when using clipboard share");
            openGenericShare();
        }
    }

    public final void shareViaSystem(StoreProductDetail sharedProduct) {
        // Shares text only through the system chooser; the first image URL is kept for the
        // recent-share record, not attached.
        ProductEntity productEntity = sharedProduct.getProduct();
        if (productEntity != null) {
            List<ProductVariantEntity> productVariantEntityList = sharedProduct.getVariants();
            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {

                // share with the first variant's original price
                productEntity.setProductOriginalPrice(((ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(productVariantEntityList.get(0), productEntity, productVariantEntityList, 0)).getProductVariantOriginalPrice());

                String text = AppUtils.buildProductShareText(this, productEntity);
                progressDialog.show();

                String url = AppUtils.buildPageUrl(this,
                        productEntity.getProductName(), productEntity.getProductId());
                url = url + AppUtils.buildQuerySuffix(this);

                String imageUrl = null;

                if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                    imageUrl = productEntity.getImageUrls().get(0);
                }


                progressDialog.dismiss();
                ShareMadeDetails shareDetail = new ShareMadeDetails();
                String shareId = AppUtils.getFirstShareTrackingId(StoreInventoryFilterProductsActivity.this);
                shareDetail.setShareId(shareId);
                shareDetail.setProductId(productEntity.getProductId());
                shareDetail.setStoreId(AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this));
                shareDetail.setCampaign("STORE_INVENTORY_FILTER");
                shareDetail.setSource("SYSTEM_SHARE");
                submitShareDetails(shareDetail);

                // The recent share is recorded with channel code 363 before the chooser starts.
                Intent shareIntent = ShareHelper.createTypedShareIntent(this, "share_text", text, null);
                trackRecentShare(AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this), text, "", url, imageUrl, 363);
                startActivity(shareIntent);
            } else {
                Log.e("InventoryFilterProducts", "productVariantEntityList was null or empty while sharing! Opening normal share");
                openGenericShare();
            }
        } else {
            Log.e("InventoryFilterProducts", "productEntity was null when going for system share");
            openGenericShare();
        }
    }

    public final void saveProductImage(StoreProductDetail sharedProduct) {
        // The dialog is shown before the blocking bitmap load and dismissed on every path out of
        // this method.
        progressDialog.show();

        ProductEntity productEntity = sharedProduct.getProduct();

        // A product without images returns without any toast.
        if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
            String imageUrl = productEntity.getImageUrls().get(0);
            Bitmap bitmap = loadBitmap(imageUrl);

            if (bitmap == null) {
                AppUtils.showShortGreyToast(this, "Product image download failed, please try again");
                progressDialog.dismiss();
                return;
            }

            // The file name is a fixed prefix followed by the product id, so saving the same
            // product again reuses that name.
            String imageName = "Marketly-Product-" + productEntity.getProductId().longValue();
            String message;
            // The toast reports whether the gallery save returned true or false.
            if (ShareHelper.INSTANCE.saveImageToGallery(this, imageName, bitmap)) {
                message = "Product image saved successfully to Marketly folder";
            } else {
                message = "Product image save failed, please try again.";
            }

            progressDialog.dismiss();
            AppUtils.showShortGreyToast(this, message);
        } else {
            progressDialog.dismiss();
        }
    }

    public final void prepareFacebookShare(StoreProductDetail sharedProduct) {
        // Builds the share model that onPageSelected sends to the compose screen once a Facebook
        // page is chosen.
        RecentShareModel recentShareModel = new RecentShareModel();
        ProductEntity productEntity = sharedProduct.getProduct();
        List<ProductVariantEntity> productVariantEntityList = sharedProduct.getVariants();
        if (productVariantEntityList != null && productVariantEntityList.size() > 0) {

            // share with the first variant's original price
            productEntity.setProductOriginalPrice(((ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(productVariantEntityList.get(0), productEntity, productVariantEntityList, 0)).getProductVariantOriginalPrice());

            String text = AppUtils.buildProductShareText(this, productEntity);
            recentShareModel.setSharedString(text);

            String url = AppUtils.buildPageUrl(this,
                    productEntity.getProductName(), productEntity.getProductId());

            url = url + AppUtils.buildQuerySuffix(this);

            // A share needs at least one image, and only the first image URL is used.
            if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                String imageUrlFirst = productEntity.getImageUrls().get(0);
                recentShareModel.setSharedImageURL(imageUrlFirst);
                recentShareModel.setShareUrl(url);

                if (selectedShare == null) {
                    selectedShare = new SelectedShareModel();
                }

                // Marks in preferences that this share started from the inventory before the model
                // is attached to selectedShare.
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "shareFromInventory", true);
                selectedShare.setModel(recentShareModel);
                // The share is a single image, not a collage.
                selectedShare.setCollage(false);
            } else {
                Log.e("InventoryFilterProducts", "productImageUrlList was null or empty while sharing! Opening normal share");
                openGenericShare();
            }
        } else {
            Log.e("InventoryFilterProducts", "productVariantEntityList was null or empty while sharing! Opening normal share");
            openGenericShare();
        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onStarClicked(StoreProductDetail starredProduct, int position) {
        if (starredProduct != null) {
            ProductEntity productEntity = starredProduct.getProduct();
            if (productEntity != null) {
                // The boxed product id is unboxed here, so a detail whose product id is null
                // cannot be pinned.
                long productId = productEntity.getProductId();
                boolean currentState = starredProduct.isProductPinned();
                boolean newState = !currentState;

                progressDialog.show();
                AppClient.changeProductPinStatus(productId, newState, new PinProductCallback(this, newState, position));
            }
        }
    }

    @Override
    public void onUnhideClicked(StoreProductDetail unhideProduct, int position) {
        // Visibility is flipped, so a hidden product becomes visible.
        toggleProductVisibility(unhideProduct);
    }

    public final void showFacebookPages(List<FacebookPagesModel> list) {
        // The views come from the bottom sheet created in onCreate, so that sheet must exist
        // before this is called.
        final CustomTextView empty = (CustomTextView) facebookPagesSheet.findViewById(R.id.empty_facebook_page_list_textview_bottomsheet);
        LinearLayout progress = (LinearLayout) facebookPagesSheet.findViewById(R.id.loading_facebook_pages_progress_layout_bottomsheet);
        progress.setVisibility(View.GONE);
        // A null list means loading failed; an empty list keeps the empty view visible with a
        // no-pages message.
        if (list != null) {
            if (list.isEmpty()) {
                empty.setText("No facebook pages found");
            } else {
                empty.setVisibility(View.GONE);
                RecyclerView facebookPageRecyclerView = (RecyclerView) facebookPagesSheet.findViewById(R.id.facebook_page_list_bottomsheet);
                facebookPageRecyclerView.setLayoutManager(new LinearLayoutManager(StoreInventoryFilterProductsActivity.this, RecyclerView.VERTICAL, false));

                facebookPageRecyclerView.setVisibility(View.VISIBLE);
                facebookPageRecyclerView.setNestedScrollingEnabled(false);
                // This activity is the page-select listener, so a tap on a page goes to
                // onPageSelected.
                FacebookPagesAdapter adapterFacebookPage = new FacebookPagesAdapter(StoreInventoryFilterProductsActivity.this, list, this);
                facebookPageRecyclerView.setAdapter(adapterFacebookPage);
            }
        } else {
            empty.setText("Failed to load facebook pages");
        }
    }

    @Override
    public void onPageSelected(FacebookPagesModel selectedPage) {
        if (!isFinishing()) {
            // The "my wall" entry has a null page id, so an empty id is sent for it.
            final String pageId = selectedPage.getFacebookPageId() == null ? "" : selectedPage.getFacebookPageId();

            // Nothing happens unless prepareFacebookShare set a share model first.
            if (selectedShare != null) {
                selectedShare.getModel().setSharedExtra(selectedPage.getFacebookPageName());
                selectedShare.setFbPageID(pageId);

                Intent intent = ComposeMessageActivity.newIntent(StoreInventoryFilterProductsActivity.this, selectedShare, AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this), AppUtils.getStoreName(StoreInventoryFilterProductsActivity.this), AppUtils.getStoreUrl(StoreInventoryFilterProductsActivity.this), facebookAuth);
                startActivity(intent);
                // The model is cleared after use, so a second page tap does nothing until another
                // share is prepared.
                selectedShare = null;
            }
        }
    }

    public final void loadProducts() {
        long storeId = AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this);

        // Exactly one of the four flags is true for codes 100 to 103, and all are false for any
        // other code.
        boolean includeOutOfStockProducts = filterCode == 100;
        boolean showPinnedProducts = filterCode == 101;
        boolean showNonGSTProducts = filterCode == 102;
        boolean showProductAwaitingApprovalProducts = filterCode == 103;

        loading = true;

        // The full-screen spinner appears only for the first load; later pages rely on the adapter
        // footer instead.
        if (productAdapter == null || productAdapter.getItemCount() == 0) {
            loadingProgress.setVisibility(View.VISIBLE);
        }

        AppClient.applyProductInventoryFilters(storeId, pageSize, offset,
                includeOutOfStockProducts, showPinnedProducts,
                showNonGSTProducts,
                showProductAwaitingApprovalProducts,
                -1L, new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ProductInventoryList productInventoryList = (ProductInventoryList) (result);
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            loading = false;

                            if (productAdapter != null) {
                                productAdapter.hideFooter();
                            }

                            if (productInventoryList != null) {
                                totalProductCountView.setText(String.format(getString(R.string.no_of_products), productInventoryList.getTotalProductsCount()));
                                // With no adapter the reply is treated as the first page and
                                // builds the list; otherwise it is appended as a later page.
                                if (productAdapter == null) {
                                    populateInventoryList(StoreInventoryFilterProductsActivity.this, productInventoryList);
                                } else {
                                    List<StoreProductDetail> additionalItems = productInventoryList.getProductInventory();
                                    // For example, with pageSize 20, a reply of 20 rows shows the
                                    // footer for another page, 7 rows or no rows sets reachedEnd.
                                    if (additionalItems == null || additionalItems.size() == 0) {
                                        reachedEnd = true;
                                    } else {
                                        productAdapter.addProducts(additionalItems);
                                        if (additionalItems.size() >= pageSize) {
                                            productAdapter.showFooter();
                                        } else {
                                            reachedEnd = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            showErrorDialog(FeedUtils.extractMessage(apiError));
                            loading = false;
                            // A failed page also ends paging, so no further pages are requested
                            // after an error.
                            reachedEnd = true;

                            if (productAdapter != null) {
                                productAdapter.hideFooter();

                                // The failure text replaces the list only when no rows were loaded
                                // before; existing rows stay on screen.
                                if (productAdapter.getItemCount() == 0) {
                                    emptyTextView.setText("Failed to load products");
                                    emptyTextView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                emptyTextView.setText("Failed to load products");
                                emptyTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    public final void loadFilteredProducts() {
        String authToken = AppUtils.getAuthToken(StoreInventoryFilterProductsActivity.this);
        long storeId = AppUtils.getStoreId(StoreInventoryFilterProductsActivity.this);
        // The pinned-products flag is set on the stored filter here; the request sent to the
        // server got the same flag when it was built.
        productFilter.setShowPinnedProducts(true);
        loading = true;
        AppClient.getFilteredInventoryProducts(authToken, storeId, pageSize,
                offset, filterRequest, new AppClient.ApiCallback() {

                    @Override
                    public void onError(ApiError apiError) {
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            showErrorDialog(FeedUtils.extractMessage(apiError));
                            loading = false;
                            reachedEnd = true;

                            if (productAdapter != null) {
                                productAdapter.hideFooter();
                                if (productAdapter.getItemCount() == 0) {
                                    emptyTextView.setText(getString(R.string.failed_to_load_products));
                                    emptyTextView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                emptyTextView.setText(getString(R.string.failed_to_load_products));
                                emptyTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ProductInventoryList inventoryList = (ProductInventoryList) result;
                        if (!isFinishing()) {
                            loadingProgress.setVisibility(View.GONE);
                            loading = false;
                            if (productAdapter != null) {
                                productAdapter.hideFooter();
                            }

                            if (inventoryList != null) {
                                // Each filtered reply replaces the list, and populateInventoryList
                                // then builds a new adapter for it.
                                if (productAdapter != null) {
                                    productAdapter.clearItems();
                                }
                                totalProductCountView.setText(String.format(getString(R.string.no_of_products), inventoryList.getTotalProductsCount()));
                                populateInventoryList(StoreInventoryFilterProductsActivity.this, inventoryList);
                            }
                        }
                    }
                });
    }

    /**
     * Static so that load callbacks and other listeners can fill the list of a given activity.
     */
    public static void populateInventoryList(StoreInventoryFilterProductsActivity activity, ProductInventoryList productInventoryList) {
        ArrayList<ProductInventoryAdapterData> adapterItems = new ArrayList<>();

        List<StoreProductDetail> storeProductDetailList = productInventoryList.getProductInventory();
        // A null inventory is shown as a failure and an empty one as no products; in both cases
        // the existing adapter and reachedEnd stay unchanged.
        if (storeProductDetailList == null) {
            activity.emptyTextView.setText("Failed to load products");
            activity.emptyTextView.setVisibility(View.VISIBLE);
        } else if (storeProductDetailList.isEmpty()) {
            activity.emptyTextView.setText("No products found");
            activity.emptyTextView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyTextView.setVisibility(View.GONE);
            for (StoreProductDetail storeProductDetail : storeProductDetailList) {
                ProductInventoryAdapterData productInventoryAdapterData = new ProductInventoryAdapterData();
                // Each product is wrapped as an adapter row of item type 100.
                productInventoryAdapterData.setInventoryItemType(100);
                productInventoryAdapterData.setStoreProductDetail(storeProductDetail);
                adapterItems.add(productInventoryAdapterData);
            }

            // Only the non-GST list passes true to the adapter and shows the add-GST button; every
            // other code passes false and hides it.
            if (activity.filterCode == 102) {
                activity.productAdapter = new ProductInventoryAdapter(activity, adapterItems, true, activity);
                activity.addGstButton.setVisibility(View.VISIBLE);
            } else {
                activity.productAdapter = new ProductInventoryAdapter(activity, adapterItems, false, activity);
                activity.addGstButton.setVisibility(View.GONE);
            }
            activity.productsRecyclerView.setAdapter(activity.productAdapter);

            // A full first page, for example 20 of 20, shows the footer; a shorter one marks the
            // end right away.
            if (storeProductDetailList.size() >= activity.pageSize) {
                activity.productAdapter.showFooter();
            } else {
                activity.reachedEnd = true;
            }
        }
    }

    public final void toggleProductVisibility(StoreProductDetail productDetail) {
        String authToken = AppUtils.getAuthToken(StoreInventoryFilterProductsActivity.this);
        long existingProductId = UiUtils.getProductIdFromDetail(productDetail);

        // Any status other than "hidden", compared without case, becomes "hidden", and "hidden"
        // becomes "visible".
        String existingVisibility = productDetail.getProduct().getStatus();
        String newVisibility = existingVisibility.equalsIgnoreCase("hidden") ? "visible" : "hidden";
        // The local detail is updated before the request, and the callback receives this same
        // detail.
        productDetail.getProduct().setStatus(newVisibility);

        // The update request repeats the product's current fields with only the status changed,
        // together with its current variants.
        UpdateProductEntity updatedProductEntity = new UpdateProductEntity();
        updatedProductEntity.setProductId(productDetail.getProduct().getProductId());
        updatedProductEntity.setStoreId(productDetail.getProduct().getStoreId());
        updatedProductEntity.setProductName(productDetail.getProduct().getProductName());
        updatedProductEntity.setStatus(productDetail.getProduct().getStatus());
        updatedProductEntity.setImageUrls(productDetail.getProduct().getImageUrls());
        updatedProductEntity.setProductDescription(productDetail.getProduct().getProductDescription());
        updatedProductEntity.setProductCategoryId(productDetail.getProduct().getProductCategoryId());
        updatedProductEntity.setProductCategoryName(productDetail.getProduct().getProductCategoryName());

        updatedProductEntity.setCoverImageId(productDetail.getProduct().getCoverImageId());

        UpdateProductRequest updateProductRequest = new UpdateProductRequest();
        updateProductRequest.setProduct(updatedProductEntity);
        updateProductRequest.setVariants(productDetail.getVariants());
        // The image count is sent as 0.
        updateProductRequest.setImageCount(0L);

        progressDialog.show();
        AppClient.updateProduct(authToken, existingProductId, updateProductRequest, new ProductVisibilityCallback(StoreInventoryFilterProductsActivity.this, productDetail));
    }

    public final Bitmap loadBitmap(String imageUrl) {
        try {
            // An image already cached by the adapter for this URL is returned without a network
            // load.
            if (productAdapter != null && productAdapter.imageCache != null) {
                Bitmap b = productAdapter.imageCache.get(imageUrl);
                if (b != null) return b;
            }

            // Glide loads the image as a bitmap at 400 by 400, and get blocks the calling thread
            // until it is ready or fails.
            FutureTarget imageFuture = (FutureTarget) Glide.with(StoreInventoryFilterProductsActivity.this)
                    .asBitmap()
                    .load(imageUrl)
                    .submit(400, 400);

            return (Bitmap) imageFuture.get();

        } catch (Exception e) {
            // Any load failure gives null, which callers treat as having no image.
            return null;
        }
    }

    public static void trackProductUpdate(StoreInventoryFilterProductsActivity activity, StoreProductDetail productDetail, String productActionTaken) {
        try {
            // The tracker is fetched lazily so that this static helper works even when the
            // activity's analytics field is unset.
            if (activity.analytics == null) {
                activity.analytics = AnalyticsTracker.getInstance(activity);
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("PRODUCT_ID", productDetail.getProduct().getProductId());
            map.put("PRODUCT_NAME", productDetail.getProduct().getProductName());
            map.put("PRODUCT_ACTION_TAKEN", productActionTaken);
            // A null variant or image list throws here and the event is skipped; the catch below
            // reports it.
            int variantCount = productDetail.getVariants().size();
            map.put("NUMBER_OF_VARIANTS", variantCount);
            int imageCount = productDetail.getProduct().getImageUrls().size();
            map.put("NUMBER_OF_IMAGES", imageCount);
            activity.analytics.sendEvent("SELLER_UPDATED_PRODUCT", activity.analytics.buildEventProperties(map), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}

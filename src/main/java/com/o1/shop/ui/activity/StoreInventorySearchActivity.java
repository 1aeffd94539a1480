/*
 * Runs a paged name search over the seller's store products and lets each result row be opened,
 * pinned, hidden or shown, deleted or shared. onCreate wires the search box, the clear button and
 * the scroll listener. performSearch and loadMoreProducts both go through fetchPage, whose
 * callback hands each page to showResults, which builds or extends the ProductInventoryAdapter.
 * Paging state lives in public fields (pageOffset, isLoading, isLoadingMore, reachedEnd), and the
 * listener and callback objects are each handed this activity. Edits set change flags that
 * onBackPressed folds into the IS_INVENTORY_UPDATED result.
 */
package com.o1.shop.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.RecentShareModel;
import com.ixneto.SelectedShareModel;
import com.ixneto.UpdateProductEntity;
import com.ixneto.UpdateProductRequest;
import com.ixneto.inventory.ProductInventoryAdapterData;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.ui.adapter.ProductInventoryAdapter;
import app.ui.listeners.FacebookPagesCallback;
import app.ui.listeners.InventoryProductDeleteListener;
import app.ui.listeners.InventorySearchDismissClickListener;
import app.ui.listeners.InventorySearchScrollListener;
import app.ui.listeners.InventorySearchTextWatcher;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.InventorySearchPinCallback;
import app.ui.listeners.InventorySearchVisibilityCallback;
import app.ui.listeners.SearchEditorActionListener;
import app.ui.listeners.StoreInventorySearchDismissListener;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

/**
 * Searches the store's own products by name (opened from the inventory toolbar's search icon with
 * request 101). Queries of three or more characters run on the keyboard's search action; results
 * page in as the list scrolls. Each row can be opened, pinned, hidden or shown, deleted or shared.
 * On return the caller learns through the result whether anything changed.
 */
public class StoreInventorySearchActivity extends PermissionActivity implements ProductInventoryAdapter.ProductInventoryListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Extra key under which onBackPressed reports whether anything in the store changed while
     * searching.
     */
    public static final String IS_INVENTORY_UPDATED = "BUNDLE_IS_INVENTORY_UPDATED";

    public EditText searchEditText;
    public ImageView clearSearchButton;
    public CustomTextView hintTextView;
    public RecyclerView recyclerView;
    public ProgressBar loadingProgress;
    public Dialog progressDialog;

    /**
     * Null until the first non-empty page arrives, so every use checks for null first; each new
     * first page replaces it.
     */
    public ProductInventoryAdapter inventoryAdapter;
    /** The same adapter as inventoryAdapter; the delete callback reaches it under this name. */
    public ProductInventoryAdapter productAdapter;

    /**
     * Passed unchanged to ComposeMessageActivity when a Facebook page is picked; nothing in this
     * class assigns it.
     */
    public FacebookAuthModel facebookAuthModel;
    /**
     * Holds the Facebook share built by prepareFacebookShare until showFacebookPages uses it and
     * resets it to null.
     */
    public SelectedShareModel selectedShare;

    /**
     * pageOffset is the first row asked for in the next request. It starts at 0, and fetchPage
     * sends it unchanged together with a pageSize of 20.
     */
    public long pageSize = 20;
    public long pageOffset = 0;
    public boolean isLoading = false;
    public boolean isLoadingMore = false;
    /**
     * Once reachedEnd is true, loadMoreProducts returns at once; only performSearch and
     * showResults change it.
     */
    public boolean reachedEnd = false;
    public boolean isSearchTracked = false;

    /**
     * onBackPressed ORs these three, so any one of them being set marks the inventory as changed.
     */
    public boolean hasChanges = false;
    public boolean productDeleted = false;
    public boolean productUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_inventory_search);
        searchEditText = findViewById(R.id.inventory_search_edit_text);
        clearSearchButton = findViewById(R.id.inventory_search_clear_button);
        hintTextView = findViewById(R.id.inventory_search_hint_text);
        recyclerView = findViewById(R.id.inventory_search_recycler_view);
        loadingProgress = findViewById(R.id.inventory_search_progress);
        // Leaving through onBackPressed rather than finish makes sure the result intent is always
        // set.
        findViewById(R.id.inventory_search_back_button).setOnClickListener(v -> onBackPressed());
        progressDialog = AppUtils.createProgressDialog(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(new InventorySearchScrollListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new InventorySearchTextWatcher(this));
        // The clear button starts hidden; the only other code attached to the search box is the
        // text watcher and editor-action listener, each given this activity.
        clearSearchButton.setVisibility(View.GONE);
        // Clearing empties the query and the shown rows but keeps the adapter object, then brings
        // back the starting hint.
        clearSearchButton.setOnClickListener(v -> {
            searchEditText.setText("");
            if (inventoryAdapter != null) {
                inventoryAdapter.clearItems();
            }
            hintTextView.setText(getString(R.string.search_store_hint));
            hintTextView.setVisibility(View.VISIBLE);
        });
        hintTextView.setText(getString(R.string.search_store_hint));
        hintTextView.setVisibility(View.VISIBLE);
    }

    /** Starts a new search for the typed query from the first page. */
    public void performSearch() {
        // Resetting the offset and the end flag first means a new query always starts at row 0,
        // even after earlier paging reached the end.
        pageOffset = 0;
        reachedEnd = false;
        loadingProgress.setVisibility(View.VISIBLE);
        fetchPage(false);
    }

    /** Loads the next page of the current query, unless the last page has been reached. */
    public void loadMoreProducts() {
        if (reachedEnd) {
            return;
        }
        // isLoadingMore and the footer spinner stay on until fetchPage's callback clears them, on
        // success or on error.
        isLoadingMore = true;
        if (inventoryAdapter != null) {
            inventoryAdapter.showFooter();
        }
        fetchPage(true);
    }

    public final void fetchPage(final boolean appending) {
        isLoading = true;
        // The query is trimmed, so "  mug " is sent as "mug". The text is read when the request is
        // made, so a page load after editing uses the new text.
        String query = searchEditText.getText().toString().trim();
        long storeId = AppUtils.getStoreId(this);
        AppClient.searchStoreForProducts(storeId, query, pageSize, pageOffset, new AppClient.ApiCallback<ProductSearchResponse>() {
            @Override
            public void onSuccess(ProductSearchResponse result) {
                // A reply that arrives after the screen has started closing is dropped, so no view
                // or adapter of a closing activity is touched.
                if (isFinishing()) {
                    return;
                }
                isLoading = false;
                isLoadingMore = false;
                loadingProgress.setVisibility(View.GONE);
                // A null response counts as an empty list, and showResults reads that as the end
                // of the results.
                List<ProductEntity> products = result == null ? null : result.getProductEntityList();
                showResults(products, appending);
            }

            @Override
            public void onError(ApiError error) {
                if (isFinishing()) {
                    return;
                }
                isLoading = false;
                isLoadingMore = false;
                loadingProgress.setVisibility(View.GONE);
                if (inventoryAdapter != null) {
                    inventoryAdapter.hideFooter();
                }
                // A failed page leaves the offset where the next scroll can ask for it again.
                if (appending) {
                    // For example, with pageSize 20, a failed append at offset 40 moves the offset
                    // back to 20.
                    pageOffset -= pageSize;
                }
                // The error hint is shown, and any rows already listed are left in place.
                hintTextView.setText(getString(R.string.search_not_performed_error_text));
                hintTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void showResults(List<ProductEntity> products, boolean appending) {
        if (inventoryAdapter != null) {
            inventoryAdapter.hideFooter();
        }
        // An empty page ends paging. "No products found" appears only for a first page; an empty
        // later page just stops further loads and leaves the list as it is.
        if (products == null || products.isEmpty()) {
            reachedEnd = true;
            if (!appending) {
                hintTextView.setText("No products found");
                hintTextView.setVisibility(View.VISIBLE);
            }
            return;
        }
        hintTextView.setVisibility(View.GONE);
        if (!isSearchTracked) {
            isSearchTracked = true;
        }
        // Each product becomes a row of item type 100 that wraps the product together with its
        // variants.
        ArrayList<ProductInventoryAdapterData> rows = new ArrayList<>();
        for (ProductEntity product : products) {
            ProductInventoryAdapterData row = new ProductInventoryAdapterData();
            row.setInventoryItemType(100);
            row.setStoreProductDetail(new StoreProductDetail(product, product.getProductVariants()));
            rows.add(row);
        }
        // A first page, or an append when no adapter exists yet, gets a new adapter that replaces
        // any older results. Later pages are added to the existing item list, and the whole list
        // is redrawn.
        if (!appending || inventoryAdapter == null) {
            inventoryAdapter = new ProductInventoryAdapter(this, rows, false, this);
            productAdapter = inventoryAdapter;
            recyclerView.setAdapter(inventoryAdapter);
        } else {
            for (ProductInventoryAdapterData row : rows) {
                inventoryAdapter.items.add(row);
            }
            inventoryAdapter.notifyDataSetChanged();
        }
        // A page shorter than the page size is the last one.
        reachedEnd = products.size() < pageSize;
    }

    @Override
    public void onItemClicked(StoreProductDetail clickedProduct, int position) {
        if (clickedProduct != null) {
            long productId = UiUtils.getProductIdFromDetail(clickedProduct);
            // Request code 501 is the one onActivityResult checks to refresh after the product
            // screen returns.
            startActivityForResult(StoreProductManagementActivity.newProductIdIntent(this, productId,
                    StoreInventorySearchActivity.class.getSimpleName()), 501);
        }
    }

    @Override
    public void onStarClicked(StoreProductDetail starredProduct, int position) {
        if (starredProduct != null && starredProduct.getProduct() != null) {
            // A null pin status counts as unpinned, so tapping pins the product; otherwise true
            // becomes false and false becomes true.
            boolean newState = !Boolean.TRUE.equals(starredProduct.isProductPinned());
            // The progress dialog is shown here; the pin callback is given the row position and
            // the new state to finish the change.
            progressDialog.show();
            AppClient.changeProductPinStatus(starredProduct.getProduct().getProductId(), newState,
                    new InventorySearchPinCallback(this, position, newState));
        }
    }

    @Override
    public void onUnhideClicked(StoreProductDetail product, int position) {
        toggleProductVisibility(product);
    }

    @Override
    public void onSelectionChanged(StoreProductDetail product, int position, boolean isSelected) {
        // Rows of the search list are not selectable.
    }

    @Override
    public void onDeleteClicked(StoreProductDetail product, int position) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout);
        // The confirmation cannot be cancelled with back or an outside touch, and its close button
        // is hidden, so it ends only through Cancel or Delete.
        dialog.setCancelable(false);
        ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(getString(R.string.delete_product_sure_check_message));
        View close = dialog.findViewById(R.id.close_dialog_button);
        close.setOnClickListener(new StoreInventorySearchDismissListener(this, dialog));
        close.setVisibility(View.GONE);
        CustomTextView negative = (CustomTextView) dialog.findViewById(R.id.left_action_button);
        negative.setText(getString(R.string.cancel));
        negative.setOnClickListener(new InventorySearchDismissClickListener(this, dialog));
        CustomTextView positive = (CustomTextView) dialog.findViewById(R.id.right_action_button);
        positive.setText(getString(R.string.delete_product_text));
        // The delete listener is given the dialog, the product and the row position; deletion
        // starts only from this button.
        positive.setOnClickListener(new InventoryProductDeleteListener(this, dialog, product, position));
        // The dialog is not shown on a finishing activity, so no window opens over a screen that
        // is closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onDownloadClicked(StoreProductDetail product, int position) {
        // Download uses the same plain-text system share as the non-Facebook share types.
        shareViaSystem(product);
    }

    @Override
    public void onShareRequested(StoreProductDetail product, int position, int shareType) {
        // Returns early on a closing screen or on a row with no product, because both share paths
        // read the product entity.
        if (isFinishing() || product == null || product.getProduct() == null) {
            return;
        }
        // 201 is the Facebook share: it needs the seller's pages first.
        if (shareType == 201) {
            // The share is prepared before the pages request goes out, so selectedShare is ready
            // by the time a page can be picked.
            prepareFacebookShare(product);
            AppClient.getFacebookPagesList(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), new FacebookPagesCallback(this));
        } else {
            shareViaSystem(product);
        }
    }

    public final void shareViaSystem(StoreProductDetail product) {
        ProductEntity entity = product.getProduct();
        // The link is the product page URL followed by the store's query suffix; the message is
        // the product share text, a newline, then that link.
        String url = AppUtils.buildPageUrl(this, entity.getProductName(), entity.getProductId()) + AppUtils.buildQuerySuffix(this);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, AppUtils.buildProductShareText(this, entity) + "\n" + url);
        // The chooser is titled with the product name.
        startActivity(Intent.createChooser(share, entity.getProductName()));
    }

    public final void prepareFacebookShare(StoreProductDetail product) {
        ProductEntity entity = product.getProduct();
        RecentShareModel share = new RecentShareModel();
        share.setSharedString(AppUtils.buildProductShareText(this, entity));
        share.setShareUrl(AppUtils.buildPageUrl(this, entity.getProductName(), entity.getProductId()) + AppUtils.buildQuerySuffix(this));
        // Only the first image URL is attached; a product with a null or empty image list is
        // shared without an image.
        if (entity.getImageUrls() != null && !entity.getImageUrls().isEmpty()) {
            share.setSharedImageURL(entity.getImageUrls().get(0));
        }
        selectedShare = new SelectedShareModel();
        selectedShare.setModel(share);
        // A single-product share, so it is marked as not a collage.
        selectedShare.setCollage(false);
    }

    /**
     * Lets the seller pick the page (or their wall) for the prepared Facebook share; a null list
     * means the pages could not be loaded.
     */
    public final void showFacebookPages(final List<FacebookPagesModel> pages) {
        if (pages == null) {
            showErrorToast("Failed to load facebook pages");
            return;
        }
        // Page names keep the order they were received in, so the tapped index maps straight back
        // into pages.
        String[] names = new String[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            names[i] = pages.get(i).getFacebookPageName();
        }
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    FacebookPagesModel page = pages.get(which);
                    if (selectedShare != null) {
                        selectedShare.getModel().setSharedExtra(page.getFacebookPageName());
                        // A page with no id gets an empty id, never null.
                        selectedShare.setFbPageID(page.getFacebookPageId() == null ? "" : page.getFacebookPageId());
                        startActivity(ComposeMessageActivity.newIntent(this, selectedShare, AppUtils.getStoreId(this),
                                AppUtils.getStoreName(this), AppUtils.getStoreUrl(this), facebookAuthModel));
                        // Clearing selectedShare means a second tap does nothing until a new share
                        // is prepared.
                        selectedShare = null;
                    }
                })
                .show();
    }

    public final void toggleProductVisibility(StoreProductDetail productDetail) {
        ProductEntity product = productDetail.getProduct();
        // "hidden" (any case) becomes "visible"; every other status becomes "hidden".
        product.setStatus(product.getStatus() != null && product.getStatus().equalsIgnoreCase("hidden") ? "visible" : "hidden");
        // The update copies the product's current fields along with the new status, so the other
        // fields go back to the server as they were.
        UpdateProductEntity entity = new UpdateProductEntity();
        entity.setProductId(product.getProductId());
        entity.setStoreId(product.getStoreId());
        entity.setProductName(product.getProductName());
        entity.setStatus(product.getStatus());
        entity.setImageUrls(product.getImageUrls());
        entity.setProductDescription(product.getProductDescription());
        entity.setProductCategoryId(product.getProductCategoryId());
        entity.setProductCategoryName(product.getProductCategoryName());
        entity.setCoverImageId(product.getCoverImageId());
        UpdateProductRequest request = new UpdateProductRequest();
        request.setProduct(entity);
        request.setVariants(productDetail.getVariants());
        request.setImageCount(0L);
        progressDialog.show();
        // The visibility callback is given the product detail so it can act on that row after the
        // server replies.
        AppClient.updateProduct(AppUtils.getAuthToken(this), product.getProductId(), request, new InventorySearchVisibilityCallback(this, productDetail));
    }

    /** Records the product's new visibility as a product update. */
    public static void updateProductVisibility(StoreInventorySearchActivity activity, StoreProductDetail productDetail, String status) {
        // Setting hasChanges makes onBackPressed report the inventory as updated; the status
        // string is logged as the action taken.
        activity.hasChanges = true;
        trackProductUpdate(activity, productDetail, status);
    }

    public static void trackProductUpdate(StoreInventorySearchActivity activity, StoreProductDetail productDetail, String productActionTaken) {
        // Any failure while building or sending the event is caught and reported, for example a
        // product with a null variant or image list. This way tracking never breaks the action
        // that called it.
        try {
            // The analytics tracker is fetched once and then reused from the activity.
            if (activity.analytics == null) {
                activity.analytics = AnalyticsTracker.getInstance(activity);
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("PRODUCT_ID", productDetail.getProduct().getProductId());
            map.put("PRODUCT_NAME", productDetail.getProduct().getProductName());
            map.put("PRODUCT_ACTION_TAKEN", productActionTaken);
            map.put("NUMBER_OF_VARIANTS", productDetail.getVariants().size());
            map.put("NUMBER_OF_IMAGES", productDetail.getProduct().getImageUrls().size());
            activity.analytics.sendEvent("SELLER_UPDATED_PRODUCT", activity.analytics.buildEventProperties(map), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A product opened from the results may have been edited: search again to show it as saved.
        if (requestCode == 501 && resultCode == RESULT_OK) {
            hasChanges = true;
            // The search runs again only when the trimmed query has at least 3 characters. For
            // example, "ab " gives 2 and skips the refresh, yet hasChanges stays set.
            if (searchEditText.getText().toString().trim().length() >= 3) {
                performSearch();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // The result code is always RESULT_OK; only the boolean extra tells the caller whether to
        // refresh.
        result.putExtra(IS_INVENTORY_UPDATED, hasChanges || productDeleted || productUpdated);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    /**
     * These PermissionActivity hooks do nothing on this screen.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean permissionGranted) {
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}

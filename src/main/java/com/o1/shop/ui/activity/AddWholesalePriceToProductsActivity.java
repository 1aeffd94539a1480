/*
 * Lists the store's products that have no wholesale price, a page at a time, and lets the user
 * submit a price for one product at a time. loadProducts fetches a page and builds the
 * WholesalePriceAdapter, and a scroll listener requests later pages through
 * WholesalePriceProductsCallback when isLoading and isLastPage allow it. The adapter hands prices
 * back through submitWholesalePrice, which either shows the price-rule dialog or sends the price
 * and removes the product's row when the request succeeds. onResume empties the list and reloads
 * from offset 0 whenever AppConfig.shouldRefreshOnResume is set.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.AddWholesalePriceModel;
import com.ixneto.ProductsListElement;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessResponseCallbackFive;
import app.core.bundle.UiUtils;
import app.ui.adapter.WholesalePriceAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.WholesalePriceDialogCloseListener;
import app.ui.listeners.WholesalePriceDialogDismissListener;
import app.ui.listeners.WholesalePriceProductsCallback;
import app.util.AppConfig;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class AddWholesalePriceToProductsActivity extends BaseActivity implements WholesalePriceAdapter.PriceChangeListener {

    public RecyclerView productsRecyclerView;
    public WholesalePriceAdapter productsAdapter;
    public LinearLayoutManager layoutManager;
    public Dialog loaderDialog;
    public TextView emptyStateTextView;
    public ProgressBar loadingProgressBar;

    /**
     * Paging state shared by the scroll listener, loadProducts and onResume: isLoading blocks a
     * second request while one is pending, and isLastPage stops paging after a short or empty
     * page.
     */
    public boolean isLastPage = false;
    public boolean isLoading = false;
    /**
     * Page size and offset of the next request; the scroll listener adds 10 to the offset for each
     * further page, and onResume resets both.
     */
    public long pageSize = 10;
    public long pageOffset = 0;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wholesale_price_to_products);
        final String toolbarTitle = getString(R.string.add_wholesale_price_toolbar_title);
        setupAppToolbar(0, toolbarTitle, R.layout.layout_top_bar_normal);
        // The progress bar stays visible until the first response, and both the success and the
        // error path of loadProducts hide it.
        loadingProgressBar = (ProgressBar) findViewById(R.id.google_progress);
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
        productsRecyclerView = (RecyclerView) findViewById(R.id.productsList);
        if (productsRecyclerView != null) {
            productsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView v, int dx, int dy) {
                    super.onScrolled(v, dx, dy);
                    // These counts come from layoutManager, which loadProducts assigns when a page
                    // arrives.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {
                        // Fires when the last visible row reaches the end of the list: with 6 rows
                        // visible starting at position 4 among 10 items, 6 + 4 >= 10, so the
                        // offset moves from 0 to 10 and the next page is requested. isLoading is
                        // set first so later scroll events do not send the same request again.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            pageOffset = pageOffset + 10L;
                            long tempPageSize = pageSize;
                            isLoading = true;
                            WholesalePriceProductsCallback wholesalePriceProductsCallback = new WholesalePriceProductsCallback(AddWholesalePriceToProductsActivity.this, tempPageSize);
                            AppClient.getWholesaleMissingProducts(AppUtils.getAuthToken(AddWholesalePriceToProductsActivity.this), AppUtils.getStoreId(AddWholesalePriceToProductsActivity.this),
                                    tempPageSize, pageOffset, wholesalePriceProductsCallback);
                        }
                    }
                }
            });
        }
        emptyStateTextView = (TextView) findViewById(R.id.empty_textview);
        loadProducts(pageSize, pageOffset);

        // Loader shown while a price is being submitted; it cannot be cancelled by touch or back,
        // so the user waits until the request returns.
        loaderDialog = new Dialog(this);
        loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loaderDialog.setContentView(R.layout.product_delete_loader_dialog);
        loaderDialog.setCanceledOnTouchOutside(false);
        loaderDialog.setCancelable(false);
        TextView generic_dialog_text = (CustomTextView) loaderDialog.findViewById(R.id.loaderText);
        generic_dialog_text.setText(getResources().getString(R.string.adding_wholesale_price));

        // The dialog's current window attributes are copied first, so only width, height and
        // gravity change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(loaderDialog, layoutParams);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        loaderDialog.getWindow().setAttributes(layoutParams);
        onReturnFromBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives in AppConfig and is cleared here, so each time it is set causes exactly
        // one reload.
        if (AppConfig.shouldRefreshOnResume) {
            AppConfig.shouldRefreshOnResume = false;
            if (productsAdapter != null) {
                long i;
                // Before the rows are dropped, the first variant of each row that has both a
                // product and variants gets its wholesale price reset to zero.
                if (productsAdapter.products != null && productsAdapter.products.size() > 0) {
                    for (i = 0; i < productsAdapter.products.size(); i++) {
                        if (productsAdapter.products.get((int)i).getProduct() != null && productsAdapter.products.get((int)i).getVariants() != null) {
                            ((ProductVariantEntity) productsAdapter.products.get((int)i).getVariants().get(0)).setProductVariantWholesaleSellingPrice(BigDecimal.ZERO);
                        }
                    }
                    productsAdapter.notifyDataSetChanged();
                }
                int size;
                // size is captured first because the list shrinks inside the loop; removing index
                // 0 that many times empties it, and a single range notice covers every removed
                // row.
                if ((size = productsAdapter.products.size()) > 0) {
                    for (i = 0; i < size; i++) {
                        productsAdapter.products.remove(0);
                    }
                    productsAdapter.notifyItemRangeRemoved(0, size);
                }
            }
            pageSize = 10L;
            pageOffset = DEFAULT_VALUE;
            loadProducts(pageSize, pageOffset);
        }
    }

    /**
     * Requests one page and, on success, replaces the adapter and layout manager with new ones
     * built from that page. An empty page hides the list and shows the empty-state text. A null
     * response only clears isLoading and hides the progress bar. Errors are shown in a dialog.
     */
    public final void loadProducts(long pageSize, long pageOffset) {
        String authToken = AppUtils.getAuthToken(this);
        long storeId = AppUtils.getStoreId(this);
        isLoading = true;
        AppClient.getWholesaleMissingProducts(authToken, storeId, pageSize, pageOffset, new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ProductsListElement productListModel = (ProductsListElement) data;
                isLoading = false;
                loadingProgressBar.setVisibility(View.GONE);
                if (productListModel != null) {
                    List<StoreProductDetail> productListEntity = productListModel.getListElements();
                    if (productListEntity.size() > DEFAULT_VALUE) {
                        productsRecyclerView.setVisibility(View.VISIBLE);
                        productsAdapter = new WholesalePriceAdapter(AddWholesalePriceToProductsActivity.this, productListEntity, AddWholesalePriceToProductsActivity.this);
                        layoutManager = new LinearLayoutManager(AddWholesalePriceToProductsActivity.this, LinearLayoutManager.VERTICAL, false);
                        productsRecyclerView.setLayoutManager(layoutManager);
                        productsRecyclerView.setAdapter(productsAdapter);
                        // Compares against the field pageSize, not the parameter: with 10, a page
                        // of exactly 10 products gets addBlankProduct and paging stays open, while
                        // a page of 7 is marked as the last.
                        if (productListEntity.size() >= AddWholesalePriceToProductsActivity.this.pageSize) {
                            productsAdapter.addBlankProduct();
                            isLastPage = false;
                        } else {
                            isLastPage = true;
                        }
                    } else {
                        isLastPage = true;
                        productsRecyclerView.setVisibility(View.GONE);
                        emptyStateTextView.setText(R.string.no_products_missing_wholesale_price);
                        emptyStateTextView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                loadingProgressBar.setVisibility(View.GONE);
                String message = FeedUtils.extractMessage(error);
                showErrorDialog(message);
            }
        });
    }

    @Override
    public void submitWholesalePrice(int position, ProductEntity product, AddWholesalePriceModel addWholesalePriceModel) {
        AppUtils.hideKeyboardFromActivity(AddWholesalePriceToProductsActivity.this);
        if (position == -1 && product == null && addWholesalePriceModel == null) {
            String message = getString(R.string.wholesale_price_constraint_message);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            UiUtils.copyWindowAttributes(dialog, layoutParams);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            ViewStub vs1 = (ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.popup_content_container);
            CustomTextView generic_dialog_text = (CustomTextView) UiUtils.inflateStubAndFind(vs1, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
            generic_dialog_text.setText(message);
            CustomTextView popup_title = (CustomTextView) dialog.findViewById(R.id.popup_title);
            popup_title.setText(R.string.price_not_allowed);
            CustomTextView negative_button_click = (CustomTextView) dialog.findViewById(R.id.left_action_button);
            negative_button_click.setOnClickListener(new WholesalePriceDialogDismissListener(this, dialog));
            // The left button is hidden and the dialog cannot be cancelled, so the right "ok"
            // button with WholesalePriceDialogCloseListener is the only way to close it.
            negative_button_click.setVisibility(View.GONE);
            CustomTextView positive_button_click = (CustomTextView) dialog.findViewById(R.id.right_action_button);
            positive_button_click.setText(getResources().getString(R.string.ok));
            positive_button_click.setOnClickListener(new WholesalePriceDialogCloseListener(this, dialog));
            // The dialog is not shown once the activity is finishing, because its window is going
            // away.
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            loaderDialog.show();
            String authToken = AppUtils.getAuthToken(this);
            long productId = product.getProductId();
            AppClient.ApiCallback callback = new AppClient.ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    loaderDialog.hide();
                    SuccessResponse successResponse = (SuccessResponse) data;
                    showErrorToast(getString(R.string.added_wholesale_price));
                    // Only the single removed row is announced to the adapter, so the other rows
                    // shift without a full rebind.
                    productsAdapter.products.remove(productsAdapter.products.get(position));
                    productsAdapter.notifyItemRemoved(position);
                    if (productsAdapter.getItemCount() == 0) {
                        productsRecyclerView.setVisibility(View.GONE);
                        emptyStateTextView.setText(getResources().getString(R.string.no_products_missing_wholesale_price));
                        emptyStateTextView.setVisibility(View.VISIBLE);
                    } else {
                        productsAdapter.applyMarkup();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    loaderDialog.hide();
                    String message = FeedUtils.extractMessage(error);
                    showErrorToast(message);
                }
            };
            // The callback is wrapped in SuccessResponseCallbackFive and enqueued on the API
            // client call that adds the wholesale price.
            SuccessResponseCallbackFive responseCallbackFive = new SuccessResponseCallbackFive(callback);
            AppClient.getApiClient().addWholesaleMarginToExistingProducts(authToken, productId, addWholesalePriceModel).enqueue(responseCallbackFive);
        }
    }

    /**
     * Reports this screen to analytics tracking.
     */
    @Override
    public void onReturnFromBackground() {
        // Tracks the page with any pending label from AnalyticsErrorReporter, then clears that
        // label and records this page as the last action; an exception here is reported, not
        // thrown.
        try {
            pageName = "ADD_WHOLESALE_PRODUCT_PRICE";
            pendingParams = new HashMap<>();
            analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.label = null;
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {
    }
}

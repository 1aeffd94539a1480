/*
 * Shows a three-column grid of a store's categories or products that the user can multi-select and
 * share to WhatsApp, WhatsApp Business, Facebook, Instagram, the clipboard or the system share
 * sheet. The "view_type" extra set by createIntent picks the mode. The mode sets the toolbar title
 * and the campaign name used in analytics and share records. It also decides how the grid fills:
 * categories come from the cache, and products arrive page by page from a store search whose
 * results appendSearchResults adds. onPromotionSelected grows and shrinks promotionItemList, and
 * every share handler reads it. shareItems may first fetch one combined link for several products
 * before dispatchShare routes to the chosen destination.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.LongListWrapper;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareUrlModel;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.store.ProductCategory;

import app.ui.listeners.ItemsPromotionSpanSizeLookup;
import app.ui.listeners.PromotionItemsSearchCallback;
import app.ui.listeners.PromotionSearchCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PromotionShareActivity;
import app.ui.adapter.PromotionStoreAdapter;
import app.util.AppUtils;
import app.util.ShareHelper;
import app.util.AnalyticsErrorReporter;
import app.api.callbacks.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener and as the adapter's action listener, so selection and share
 * events from grid cells arrive in the methods below.
 */
public class StoreItemsPromotionManagementActivity extends PromotionShareActivity
        implements View.OnClickListener, PromotionStoreAdapter.PromotionActionListener {

    /**
     * Rebuilt by setupRecyclerView; the scroll listener reads it on every scroll event.
     */
    public GridLayoutManager layoutManager;
    public PromotionStoreAdapter adapter;
    public boolean isLastPage = false;
    /**
     * Set to true before every product search, so scroll events that arrive while a request is
     * pending don't start another one.
     */
    public boolean isLoadingMore = false;
    /**
     * pageOffset moves forward by pageSize for each further page: 0, then 20, then 40.
     */
    public long pageSize = 20, pageOffset = 0;
    public RecyclerView recyclerView;
    /**
     * View modes passed in as "view_type"; viewType stays 0 when the intent has no extras, which
     * matches none of these.
     */
    private static final int CATEGORY_SHARE_OPTION = 111;
    private static final int RECENT_PRODUCTS_OPTION = 222;
    private static final int PRODUCT_SHARE_OPTION = 333;
    public int viewType = 0;
    public Dialog progressDialog;

    /**
     * Action ids that dispatchShare switches on.
     */
    private static final int SHARE_PERMISSION_REQUEST_CODE = 11;
    private static final int ACTION_FACEBOOK = 360;
    private static final int ACTION_WHATSAPP = 361;
    private static final int ACTION_MORE = 363;
    private static final int ACTION_WHATSAPP_BUSINESS = 365;
    /**
     * Compared against getPromotionItemType to tell categories from products.
     */
    private static final int CATEGORY_ITEM_TYPE = 44;
    private static final int PRODUCT_ITEM_TYPE = 55;
    /**
     * Upper bound on how many grid cells can be selected at once.
     */
    private static final int MAX_MULTI_SHARE_ITEMS = 20;

    public static final int defaultIndex = 0;

    @Override
    public void onSessionCleared() {
        finish();
    }


    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "USER_PROMOTE_STORE";
            subPageName = getCampaignName();
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            // The label sent with this page view is the one left by the previous page, because it
            // is only replaced two statements later.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            // An analytics failure is reported and swallowed, so the screen still opens.
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onFirstImageLoaded(View view) {

    }

    @Override
    public void makeRestCalls() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_promotion_management);
        setupAppToolbar(0, "", R.layout.layout_top_bar_normal);
        setupToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.storePromotionRecyclerView);
        // Pagination runs only in product mode; the other modes fill the grid once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (viewType == PRODUCT_SHARE_OPTION) {
                    final int visibleItemCount = layoutManager.getChildCount();
                    final int totalItemCount = layoutManager.getItemCount();
                    final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoadingMore && !isLastPage) {
                        // Example: 9 visible cells starting at position 12 with 21 items in total
                        // gives 9 + 12 >= 21, so the next page is requested.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            // The offset is advanced before the request, so the call asks for the
                            // page after the last one loaded.
                            pageOffset = pageOffset + pageSize;
                            isLoadingMore = true;
                            AppClient.searchStoreForProducts(AppUtils.getStoreId(StoreItemsPromotionManagementActivity.this),
                                    "", pageSize, pageOffset, new PromotionItemsSearchCallback(StoreItemsPromotionManagementActivity.this, pageSize));
                        }
                    }
                }
            }
        });

        // The default applies only when extras exist but lack the key; with no extras, viewType
        // keeps 0 and the generic promote_store title.
        if (getIntent() != null && getIntent().getExtras() != null) {
            viewType = getIntent().getIntExtra("view_type", PRODUCT_SHARE_OPTION);
        }
        String screenTitle = getResources().getString(R.string.promote_store);

        switch (viewType) {
            case CATEGORY_SHARE_OPTION:
                screenTitle = getResources().getString(R.string.categories);
                break;
            case PRODUCT_SHARE_OPTION:
                screenTitle = getResources().getString(R.string.products);
                break;
            case RECENT_PRODUCTS_OPTION:
                screenTitle = getResources().getString(R.string.recent_products);
                break;
        }
        setToolbarTitle(screenTitle);
        // Created before startPromotionSequence, because product mode shows it right away.
        progressDialog = AppUtils.createProgressDialog(this);
        // Called directly so the page view is also logged on the first open, not only on return
        // from background.
        this.onReturnFromBackground();
        startPromotionSequence(viewType);

    }

    private void startPromotionSequence(int selectedViewType) {
        // A fresh list is needed before setupRecyclerView, which hands this same list to the
        // adapter.
        promotionItems = new ArrayList<>();
        switch (selectedViewType) {
            case CATEGORY_SHARE_OPTION:
                List<ProductCategory> productCategories = AppUtils.getCachedCategories(this);

                // The filter runs only when there is more than one cached category; with zero or
                // one, nothing is added and the grid stays empty.
                if (productCategories.size() > 1) {
                    for (int i = 0; i < productCategories.size(); i++ ) {
                        if(!productCategories.get(i).getProductCategoryName().equalsIgnoreCase("uncategorized"))
                            addCategoryPromotionItem(productCategories.get(i));
                    }
                }
                setupRecyclerView();
                return;
            // Recent mode sets up the grid with the empty list; nothing in this method adds items
            // to it.
            case RECENT_PRODUCTS_OPTION:
                setupRecyclerView();
                return;
            case PRODUCT_SHARE_OPTION:
                // These locals copy the fields, so the first request uses the current offset,
                // which is 0 on a fresh start.
                long pageSize = StoreItemsPromotionManagementActivity.this.pageSize;
                long pageOffset = this.pageOffset;
                // Blocks the scroll listener from fetching while this first page is pending.
                isLoadingMore = true;
                progressDialog.show();
                AppClient.searchStoreForProducts(AppUtils.getStoreId(this),
                        "", pageSize, pageOffset, new PromotionSearchCallback(StoreItemsPromotionManagementActivity.this));
                // Set up right after the request is sent, so the adapter exists for search results
                // to append to.
                setupRecyclerView();
                return;
        }
    }

    public final void setupRecyclerView() {
        // Three columns; the span lookup decides for each position how many of them a cell takes.
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new ItemsPromotionSpanSizeLookup(this));
        // The adapter shares promotionItems with this activity, so items added later appear once
        // the adapter is notified.
        adapter = new PromotionStoreAdapter(promotionItems, this, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back first drops any selection, and leaves the screen only when nothing is selected.
        if (promotionItemList != null && promotionItemList.size() > 0) {
            clearSelection();
            hideToolbar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackButtonClicked() {
        clearSelection();
        hideToolbar();
    }

    /**
     * Each model is deselected before the list is emptied so the adapter redraws the cells
     * unchecked.
     */
    public final void clearSelection() {
        if (promotionItemList != null && promotionItemList.size() > 0) {
            for (StorePromotionItemModel promotionItemModel : promotionItemList) {
                promotionItemModel.setSelected(false);
            }
            promotionItemList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWhatsAppShareClicked() {
        // Share via whatsapp
        if (promotionItemList != null && promotionItemList.size() > 1) {
            // More than five selected items are cut to the first five for the link request; for
            // example, 8 selected sends indexes 0 to 4.
            if (promotionItemList.size() > 5) {
                List<StorePromotionItemModel> subPromotionItemList = new ArrayList<>();
                for (int i = defaultIndex; i < 5; i++) {
                    subPromotionItemList.add(promotionItemList.get(i));
                }
                shareItems(subPromotionItemList, ACTION_WHATSAPP);
            } else {
                shareItems(promotionItemList, ACTION_WHATSAPP);
            }
        } else {
            // Zero or one item skips the combined link; with zero, shareViaWhatsApp does nothing.
            shareViaWhatsApp(null, ACTION_WHATSAPP);
        }
    }

    @Override
    public void onPromotionClick(StorePromotionItemModel promotionItem) {
    }

    @Override
    public void onPromotionSelected(StorePromotionItemModel selectedPromotionItem) {
        // The adapter has already flipped isSelected; checking a 21st item when 20 are held is
        // reverted here, while unchecking at 20 passes through because isSelected is then false.
        if (promotionItemList.size() == MAX_MULTI_SHARE_ITEMS && selectedPromotionItem.isSelected()) {
            AppUtils.showShortGreyToast(this, getString(R.string.multi_share_image_limit_text, MAX_MULTI_SHARE_ITEMS));
            selectedPromotionItem.setSelected(false);
            adapter.notifyDataSetChanged();
            return;
        }
        if (selectedPromotionItem.isSelected()) {
            promotionItemList.add(selectedPromotionItem);
        } else {
            promotionItemList.remove(selectedPromotionItem);
        }
        // The toolbar shows the count while anything is selected and is hidden when the selection
        // empties.
        if (promotionItemList.size() != 0) {
            updateToolbarCount(promotionItemList.size());
        } else {
            hideToolbar();
        }
    }

    @Override
    public void onCopyLinkClicked() {
        // Share record submitted below when something is selected.
        ShareMadeDetails shareDetails = new ShareMadeDetails();
        shareDetails.setShareId(AppUtils.getFirstShareTrackingId(this));
        shareDetails.setStoreId(AppUtils.getStoreId(this));
        shareDetails.setSource("CLIPBOARD");
        shareDetails.setCampaign(getCampaignName());
        if (promotionItemList != null && promotionItemList.size() > 0) {
            // Several items share the store-wide text instead of one item's link.
            if (promotionItemList.size() > 1) {
                ShareHelper.copyToClipboard(this, AppUtils.rewriteUrlsInText(this, AppUtils.buildStoreShareText(this)));
            } else {
                // For one item, the campaign decides which id is recorded; the recent tab sets
                // neither.
                if (shareDetails.getCampaign().equals("CATEGORIES_SHARE_TAB")) {
                    shareDetails.setCategoryId(promotionItemList.get(0).getPromotionItemId());
                } else if (shareDetails.getCampaign().equals("PRODUCT_SHARES_TAB")) {
                    shareDetails.setProductId(promotionItemList.get(0).getPromotionItemId());
                }
                // The rewritten text is stored back into the model, so later shares of this item
                // reuse it.
                promotionItemList.get(defaultIndex).setPromotionItemShareString(AppUtils.rewriteUrlsInText(this,
                        promotionItemList.get(defaultIndex).getPromotionItemShareString()));
                ShareHelper.copyToClipboard(this, promotionItemList.get(0).getPromotionItemShareString());
            }
            // Recording, tracking and the toast happen only when at least one item was copied.
            submitShareDetails(shareDetails);
            AppUtils.dropFirstCategory(this);
            trackShare("CLIPBOARD");
            AppUtils.showShortGreyToast(this, "Link copied successfully.");
        }
    }

    @Override
    public void onFacebookShareClicked() {
        // Share to facebook
        if (promotionItemList != null && promotionItemList.size() > 1) {
            // Same five-item cap as the WhatsApp path.
            if (promotionItemList.size() > 5) {
                List<StorePromotionItemModel> subPromotionItemList = new ArrayList<>();
                for (int i = defaultIndex; i < 5; i++) {
                    subPromotionItemList.add(promotionItemList.get(i));
                }
                shareItems(subPromotionItemList, ACTION_FACEBOOK);
            } else {
                shareItems(promotionItemList, ACTION_FACEBOOK);
            }
        } else {
            // A single item opens the Facebook screen directly with no combined link.
            if (promotionItemList != null && promotionItemList.size() > 0) {
                startActivity(StoreFacebookPromotionActivity.createIntent(this, promotionItemList, null));
            }
        }
    }

    @Override
    public void onInstagramShareClicked() {
        // Share to Instagram
        if (promotionItemList != null && promotionItemList.size() > 0) {
            startActivity(StoreInstagramPromotionActivity.createIntent(this, promotionItemList));
        }
    }

    @Override
    public void onMoreActionsClicked() {
        // Without the permission the share waits; onPermissionResult resumes the same branch once
        // it is granted.
        boolean isPermissionExists = AppUtils.hasPermission(this, SHARE_PERMISSION_REQUEST_CODE);
        if (isPermissionExists) {
            if (promotionItemList != null && promotionItemList.size() > 1) {
                shareItems(promotionItemList, ACTION_MORE);
            } else {
                shareViaSystem();
            }
        } else {
            // Storage access lets shareViaSystem save cached images as files to attach.
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            this.requestPermissionsCompat(permissions, SHARE_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
        // Results for other request codes are ignored here.
        if (requestCode == SHARE_PERMISSION_REQUEST_CODE) {
            if (!isPermissionGranted) {
                String message = "Permission denied";
                showErrorToast(message);
            } else {
                if (promotionItemList != null && promotionItemList.size() > 1) {
                    shareItems(promotionItemList, ACTION_MORE);
                } else {
                    shareViaSystem();
                }
            }
        }
    }

    @Override
    public void onWhatsAppBusinessShareClicked() {
        if (promotionItemList != null && promotionItemList.size() > 1) {
            // Same five-item cap as the other chat shares.
            if (promotionItemList.size() > 5) {
                List<StorePromotionItemModel> subPromotionItemList = new ArrayList<>();
                for (int i = defaultIndex; i < 5; i++) {
                    subPromotionItemList.add(promotionItemList.get(i));
                }
                shareItems(subPromotionItemList, ACTION_WHATSAPP_BUSINESS);
            } else {
                shareItems(promotionItemList, ACTION_WHATSAPP_BUSINESS);
            }
        } else {
            shareViaWhatsApp(null, ACTION_WHATSAPP_BUSINESS);
        }
    }

    public final void shareItems(List<StorePromotionItemModel> promotionItemModels, int actionId) {
        // A combined share link is only requested when every item is a product
        boolean allShareable = true;
        // Stops at the first non-product item; one category in the list is enough to skip the link
        // request.
        for (int i = 0; i < promotionItemModels.size(); i++) {
            if (promotionItemModels.get(i).getPromotionItemType() != PRODUCT_ITEM_TYPE) {
                allShareable = false;
                break;
            }
        }
        if (!allShareable) {
            // Mixed or category selections share without a combined link.
            dispatchShare(actionId, null);
        } else {
            List<Long> productIds = new ArrayList<>();
            for (int i = 0; i < promotionItemModels.size(); i++) {
                productIds.add(promotionItemModels.get(i).getPromotionItemId());
            }

            LongListWrapper longListWrapper = new LongListWrapper();
            longListWrapper.setListElements(productIds);
            // Success and error both call dispatchShare, so the share still goes ahead when link
            // creation fails, just without a link.
            AppClient.generateUniqueLinkForMultipleProductsShare(AppUtils.getAuthToken(this),
                    longListWrapper, new AppClient.ApiCallback() {
                        @Override
                        public void onSuccess(Object responseModel) {
                            // The response is cast directly, so the client must return a
                            // ShareUrlModel on success.
                            final ShareUrlModel shareUrlModel = (ShareUrlModel) responseModel;
                            dispatchShare(actionId, shareUrlModel);
                        }

                        @Override
                        public void onError(ApiError error) {
                            // Fallback
                            dispatchShare(actionId, null);
                        }
                    });
        }
    }

    /**
     * The destination screens receive promotionItemList itself; the list given to shareItems
     * shapes only the combined link.
     */
    public final void dispatchShare(int actionId, ShareUrlModel shareUrlModel) {
        switch (actionId) {
            case ACTION_FACEBOOK:
                // Nothing opens when the selection is empty.
                if (promotionItemList != null && promotionItemList.size() > 0) {
                    startActivity(StoreFacebookPromotionActivity.createIntent(this, promotionItemList, shareUrlModel));
                }
                break;
            case ACTION_WHATSAPP:
                shareViaWhatsApp(shareUrlModel, ACTION_WHATSAPP);
                break;
            case ACTION_WHATSAPP_BUSINESS:
                shareViaWhatsApp(shareUrlModel, ACTION_WHATSAPP_BUSINESS);
                break;
            // The system share builds its own text, so shareUrlModel is not used on this path.
            case ACTION_MORE:
                shareViaSystem();
                break;
        }
    }

    public final void shareViaWhatsApp(ShareUrlModel shareUrlModel, int actionId) {
        // An empty or null selection opens nothing.
        if (promotionItemList != null && promotionItemList.size() > 0) {
            startActivity(StoreWhatsAppPromotionActivity.createIntent(this, promotionItemList, shareUrlModel, actionId));
        }
    }

    public final void shareViaSystem() {
        ShareMadeDetails shareDetails = new ShareMadeDetails();
        shareDetails.setShareId(AppUtils.getFirstShareTrackingId(this));
        shareDetails.setSource("SYSTEM_SHARE");
        shareDetails.setCampaign(getCampaignName());
        shareDetails.setStoreId(AppUtils.getStoreId(this));
        ArrayList<Uri> shareImageUri = new ArrayList<>();
        // Only images the adapter has already cached are attached; items whose bitmap is missing
        // are skipped without notice.
        for (int i = 0; i < promotionItemList.size(); i++) {
            Bitmap bitmap = adapter.imageCache.get(promotionItemList.get(i).getPromotionItemImagePath());
            if (bitmap != null) {
                // Files are named by the current time in milliseconds.
                String imagePath = "IMGS-" + System.currentTimeMillis();
                Uri uri = saveBitmapAsJpeg(imagePath, bitmap);
                if (uri != null) {
                    shareImageUri.add(uri);
                }
            }
        }
        String shareTextResponse = AppUtils.buildStoreShareText(this);
        // A single item uses its own share string and records its id chosen by item type, unlike
        // onCopyLinkClicked, which chooses by campaign.
        if (promotionItemList.size() == 1) {
            shareTextResponse = promotionItemList.get(0).getPromotionItemShareString();
            if (promotionItemList.get(0).getPromotionItemType() == CATEGORY_ITEM_TYPE) {
                shareDetails.setCategoryId(promotionItemList.get(0).getPromotionItemId());
            } else if (promotionItemList.get(0).getPromotionItemType() == PRODUCT_ITEM_TYPE) {
                shareDetails.setProductId(promotionItemList.get(0).getPromotionItemId());
            }
        }
        Intent shareIntent = ShareHelper.createMultiImageIntent(this, AppUtils.rewriteUrlsInText(this, shareTextResponse), shareImageUri);

        // The share is recorded and tracked before the chooser opens; any exception ends in a
        // toast instead of a crash.
        try {
            submitShareDetails(shareDetails);
            AppUtils.dropFirstCategory(this);
            trackPromotionItems();
            trackShare("SYSTEM_SHARE");
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.showShortGreyToast(this, "Could not perform share, please try again");
        }
    }

    /**
     * Returns an empty string when viewType matches no mode, such as the default 0.
     */
    public final String getCampaignName() {
        String campaignName = "";
        switch (viewType) {
            case RECENT_PRODUCTS_OPTION:
                campaignName = "RECENT_SHARES_TAB";
                break;
            case CATEGORY_SHARE_OPTION:
                campaignName = "CATEGORIES_SHARE_TAB";
                break;
            case PRODUCT_SHARE_OPTION:
                campaignName = "PRODUCT_SHARES_TAB";
                break;
        }
        return campaignName;
    }

    public final void trackShare(String shareDestination) {
        try {
            HashMap<String, Object> shareEventProperties = new HashMap<>();
            shareEventProperties.put("PAGE_NAME", "USER_PROMOTE_STORE");
            shareEventProperties.put("SHARE_SOURCE", getCampaignName());
            // Both the source and the sub page carry the campaign name.
            shareEventProperties.put("SUB_PAGE_NAME", getCampaignName());
            shareEventProperties.put("SHARED_ITEM", getSharedItems());
            shareEventProperties.put("SHARE_DESTINATION", shareDestination);
            analytics.sendEvent("SHARE_MADE", analytics.buildEventProperties(shareEventProperties),
                    true);
        } catch (Exception e) {
            // Tracking failures are logged and never block the share.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static Intent createIntent(Context context, int viewType) {
        Intent intent = new Intent(context, StoreItemsPromotionManagementActivity.class);
        // The mandatory extras make getExtras non-null, so onCreate reads "view_type" from this
        // intent.
        intent.putExtras(BaseActivity.createMandatoryExtras());
        intent.putExtra("view_type", viewType);
        return intent;
    }

    /**
     * Adds each product from one page of search results to the grid, along with the response's
     * shared tracking message.
     */
    public static void appendSearchResults(StoreItemsPromotionManagementActivity activity, ProductSearchResponse productSearchResponse) {
        // A null response or an empty page changes nothing.
        if (productSearchResponse != null && productSearchResponse.getProductEntityList().size() > 0) {
            for (int i = defaultIndex; i < productSearchResponse.getProductEntityList().size(); i++) {
                activity.addProductPromotionItem(productSearchResponse.getProductEntityList().get(i),
                        productSearchResponse.getShareTrackableMessage());
                // Each insert is announced at the current last index; for example, with 20 items
                // already shown, the next page fills positions 20 to 39.
                activity.adapter.notifyItemInserted(activity.promotionItems.size() - 1);
            }
        }
    }
}

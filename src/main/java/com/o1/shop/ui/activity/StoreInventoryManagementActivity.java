/*
 * Runs the seller's product inventory screen: a pager that holds one ProductInventoryFragment, a
 * main toolbar with search, overflow and error-warning icons, and a separate share toolbar whose
 * buttons act on the products in selectedProducts. The share, delete, hide and mark-out-of-stock
 * handlers read that list, and resetShareToolbar empties it and clears the adapter's selection
 * after shares and stock-outs. Adding products opens ImageUploadBottomSheet, which leads to
 * gallery, camera, wholesaler-feed or Instagram-login screens; their results return through
 * onActivityResult and usually reload the fragment. Sharing first downloads each selected
 * product's first image, then asks the server for a multi-product share URL before handing files
 * to WhatsApp, the system chooser or Instagram. Permission grants come back through
 * onPermissionResult, keyed by the request codes passed to requestPermissionsCompat.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.ixneto.ImageDownloaderResponseModel;
import com.o1.shop.ui.dashProductManagement.DashInstagramProductsActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.LongListWrapper;
import com.ixneto.SellerProductImageModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareUrlModel;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.local.ImageTextAdapterModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.api.callbacks.InstaTokenDeleteCallback;
import app.api.callbacks.SuccessConfirmCallback;
import app.api.callbacks.SuccessNotifyCallbackE;
import app.ui.adapter.ImageTextArrayAdapter;
import app.ui.adapter.MutableFragmentAdapter;
import app.ui.listeners.CloseDialogClickListener;
import app.ui.listeners.DeleteProductsClickListener;
import app.ui.listeners.DismissClickListener;
import app.ui.listeners.InventoryActionCallback;
import app.ui.listeners.InventoryCategoryCallback;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.StoreInventoryHideCallback;
import app.ui.listeners.TabTitleConfigurator;
import app.store.ui.ProductInventoryFragment;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AnalyticsTracker;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.ShareHelper;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.image.task.ImageDownloaderTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * One activity takes the toolbar clicks, the popup item clicks, the bottom-sheet choices and the
 * fragment's host callbacks, so these handlers share fields such as selectedProducts, popupWindow
 * and loaderDialog.
 */
public class StoreInventoryManagementActivity
        extends PermissionActivity
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ProductInventoryFragment.AddProductsListener,
        ProductInventoryFragment.InventoryHost,
        ImageUploadBottomSheet.ImageOptionSelectedListener,
        ImageUploadBottomSheet.ImageUploadListener,
        ProductInventoryFragment.SelectionHost {

    public static final int DEFAULT_INT = 0;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public View progressBar;
    /**
     * Modal progress dialog shown around network calls and image downloads. Callbacks dismiss it
     * only while the activity is not finishing, and onDestroy dismisses it as well.
     */
    public Dialog loaderDialog;
    public MutableFragmentAdapter pagerAdapter;
    public ProductInventoryFragment productInventoryFragment;
    public AppCompatImageView menuIcon;
    /**
     * Holds whichever list popup was shown last: the overflow menu, the error menu or the
     * selection menu. onItemClick dismisses it after handling any item.
     */
    public ListPopupWindow popupWindow;
    /**
     * Built once in onCreate with this activity as both its option listener and its upload
     * listener, and reused on every add-products request.
     */
    public ImageUploadBottomSheet imageUploadBottomSheet;
    /**
     * The current product selection. Null or empty means nothing is selected, and every action
     * here checks that it is non-empty before using it. resetShareToolbar sets it back to null.
     */
    public List<StoreProductDetail> selectedProducts;
    public CustomAppCompatImageView toolbarBackButton;
    public CustomAppCompatImageView toolbarMenuButton;
    /**
     * Inflated once in onCreate but not attached there. resetShareToolbar removes it from the
     * toolbar's container whenever it has a parent.
     */
    public View shareToolbar;
    public RelativeLayout systemShareLayout;
    public CustomColorIconView toolbarDeleteButton;
    public CustomTextView shareToolbarTitle;
    public CustomTextView toolbarTitle;
    public RelativeLayout overlayLayout;
    public RelativeLayout errorItemsLayout;
    public CustomTextView errorCountText;
    /**
     * The two problem counts behind the warning badge (see updateErrorCount) and behind the
     * entries of the error popup. Zero means that kind of problem is absent.
     */
    public long wholesalePriceMissingCount = 0L;
    public long stockedOutCount = 0L;

    /**
     * Local receiver registered in onResume and unregistered in onDestroy. When an image upload
     * succeeds, it looks up the product's row in the fragment's adapter by id.
     */
    public BroadcastReceiver productImageUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's filter already limits it to this action. The null check covers a null
            // intent.
            if (intent != null && intent.getAction().equalsIgnoreCase("PRODUCT_IMAGE_UPLOAD_SUCCESSFUL")) {
                // A missing id extra comes through as 0.
                long productId = intent.getLongExtra("BUNDLE_PRODUCT_ID", 0L);
                if (productInventoryFragment != null &&
                        productInventoryFragment.adapter != null) {
                    productInventoryFragment.adapter.findPositionById(productId);
                }
            }
        }
    };

    /**
     * Only page selection is handled. Moving to the page at index 1 while products are selected
     * drops the selection and the share toolbar.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 1) {
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    resetShareToolbar();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The extras from createMandatoryExtras must be present, or onCreate logs and finishes at
     * once. The tab index is checked in onCreate: any value above 1 becomes 0, so 3 opens tab 0.
     */
    public static Intent createLaunchIntent(Context context, int launchTabPosition) {
        Intent intent = new Intent(context, StoreInventoryManagementActivity.class);
        Bundle extras = createMandatoryExtras();
        extras.putInt("BUNDLE_LAUNCH_TAB", launchTabPosition);
        intent.putExtras(extras);
        return intent;
    }

    // The names other screens open it by.
    public static Intent createIntent(Context context, int launchTabPosition) {
        return createLaunchIntent(context, launchTabPosition);
    }

    public static Intent newIntent(Context context, int launchTabPosition) {
        return createLaunchIntent(context, launchTabPosition);
    }

    /**
     * Order matters here. The share toolbar is inflated before its buttons are looked up, the
     * pager callback is registered, and setupTabs runs last because it needs tabLayout, viewPager
     * and toolbarTitle to be bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_inventory_management);
        setupAppToolbar(0, getResources().getString(R.string.manage_products), R.layout.layout_product_merchant_toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // abnormal condition, intent bundle should be present
            Log.e("InventoryManagement", "Intent extras bundle not found when expected, finishing...");
            // Returning right after finish stops every view lookup below from running on a screen
            // that is closing.
            finish();
            return;
        }

        int launchTabFromIntent = extras.getInt("BUNDLE_LAUNCH_TAB", 0);
        // Clamps out-of-range indexes. For example, 2 logs an error and opens tab 0, while 1 is
        // kept as given.
        if (launchTabFromIntent > 1) {
            Log.e("InventoryManagement", "Launch tab position cannot be > 1. Using default value 0");
            launchTabFromIntent = 0;
        }

        // Store categories are requested for the current store id. InventoryCategoryCallback
        // handles the response.
        AppClient.getStoreCategories(
                AppUtils.getStoreId(this),
                false,
                new InventoryCategoryCallback(this)
        );

        // Share tracking ids are fetched here and again in onResume. shareProductsViaWhatsApp,
        // shareProductsViaSystem and shareToInstagram read the first of them through
        // AppUtils.getFirstShareTrackingId.
        fetchShareTrackingIds();
        overlayLayout = findViewById(R.id.overlay_layout_store_inventory_management_activity);

        // The share toolbar is inflated against the toolbar's topBarContainer for its layout
        // params only (attachToRoot is false), so it stays off screen until added to that
        // container.
        if (shareToolbar == null) {
            FrameLayout actionToolbarContainer = toolbar.findViewById(R.id.topBarContainer);
            shareToolbar = LayoutInflater.from(this)
                    .inflate(R.layout.layout_product_merchant_share_toolbar, actionToolbarContainer, false);
        }

        toolbarBackButton = shareToolbar.findViewById(R.id.inventory_share_toolbar_back_button_imageview);
        shareToolbarTitle = shareToolbar.findViewById(com.ixneto.R.id.title);
        systemShareLayout = shareToolbar.findViewById(R.id.inventory_system_share_toolbar_layout);
        toolbarDeleteButton = shareToolbar.findViewById(R.id.inventory_share_toolbar_delete_product_iconview);
        toolbarMenuButton = shareToolbar.findViewById(R.id.inventory_share_toolbar_menu_options_iconview);

        toolbarBackButton.setOnClickListener(this);
        systemShareLayout.setOnClickListener(this);
        toolbarDeleteButton.setOnClickListener(this);
        toolbarMenuButton.setOnClickListener(this);

        progressBar = findViewById(R.id.store_inventory_progress_bar);
        tabLayout = findViewById(R.id.sliding_tab_layout_store_inventory_management_activity);
        viewPager = findViewById(R.id.viewpager_store_inventory_management_activity);

        loaderDialog = AppUtils.createProgressDialog(this);
        menuIcon = findViewById(R.id.menuIcon);
        AppCompatImageView searchIcon = findViewById(R.id.inventory_toolbar_search_icon);
        errorItemsLayout = findViewById(R.id.inventory_toolbar_error_items_warning_layout);
        errorCountText = findViewById(R.id.inventory_toolbar_error_items_count_textview);

        searchIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        errorItemsLayout.setOnClickListener(this);

        // If the base class left toolbar unset, it is looked up by id before the title view is
        // read from it.
        if (toolbar == null) {
            toolbar = findViewById(R.id.my_awesome_toolbar);
        }

        toolbarTitle = toolbar.findViewById(com.ixneto.R.id.title);

        // Listener fields are assigned directly after newInstance, so bottom-sheet callbacks reach
        // onImageOptionSelected and this activity's upload listener methods.
        imageUploadBottomSheet = ImageUploadBottomSheet.newInstance(300);
        imageUploadBottomSheet.optionSelectedListener = this;
        imageUploadBottomSheet.listener = this;

        // The callback is registered before setupTabs sets the adapter and current item.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        setupTabs(launchTabFromIntent);
    }


    /**
     * Rebuilds the pager from scratch: it clears the old adapter's fragments, creates a fresh
     * ProductInventoryFragment wired to this host and puts it in as the single page titled "My
     * Inventory". Because logout and Instagram login call this again, productInventoryFragment is
     * replaced each time, and code holding the old fragment no longer matches the pager.
     */
    public final void setupTabs(int indexToOpen) {
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }


        productInventoryFragment = new ProductInventoryFragment();
        productInventoryFragment.inventoryHost = this;
        productInventoryFragment.selectionHost = this;
        productInventoryFragment.setUserVisibleHint(true);


        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList tabTitles = new ArrayList<>();

        fragments.add(productInventoryFragment);

        tabTitles.add("My Inventory");

        pagerAdapter = new MutableFragmentAdapter(this, fragments);
        // With a single page the tab strip is hidden, and the toolbar keeps its current title.
        if (pagerAdapter.getItemCount() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            String title = toolbarTitle.getText().toString();
            toolbarTitle.setText(title);
        }

        // Keeps one page on either side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // Tab labels are taken from tabTitles by position, so it must hold one entry per fragment
        // in the adapter.
        new TabLayoutMediator(tabLayout, viewPager, new TabTitleConfigurator(tabTitles)).attach();

        // destinationScreenId, from the base class, wins over indexToOpen. 113 selects page 0. 115
        // selects page 1 only when the adapter has more than one page, and otherwise stays on 0.
        if (destinationScreenId != -1) {
            // open the tab that matches the destination screen
            int currentItem = 0;
            // Despite its name, this holds the page count, not an index.
            int collectedPostsPageIndex = pagerAdapter.getItemCount();
            if (destinationScreenId == 113) {
                currentItem = 0;
            } else if (destinationScreenId == 115) {
                if (collectedPostsPageIndex > 1) currentItem = 1;
            }
            viewPager.setCurrentItem(currentItem);
        } else {
            // indexToOpen is used only when it is in range. With one page, setupTabs(1) leaves the
            // pager on page 0.
            if (pagerAdapter.getItemCount() > indexToOpen) {
                viewPager.setCurrentItem(indexToOpen);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Share tracking ids are refreshed on every resume, and the upload receiver is registered
        // here.
        fetchShareTrackingIds();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(productImageUploadReceiver, new IntentFilter("PRODUCT_IMAGE_UPLOAD_SUCCESSFUL"));

        // The Instagram feature screen opens only when Instagram is linked,
        // "insta_popup_already_shown" is false, and at least 4 Instagram products have been
        // uploaded. A count of 4 opens it; a count of 3 does not.
        if(AppUtils.isInstagramLinked(this)){
            boolean isPerformedAction = AppPreferences.getInstance(this).preferences.getBoolean("insta_popup_already_shown", false);
            int numberOfInstaProductUpload = AppPreferences.getInstance(this).preferences.getInt("number_of_insta_product_uploaded", 0);
            if(!isPerformedAction && numberOfInstaProductUpload >= 4){
                startActivity(FeaturePreferenceActivity.newFeatureIntent(this, 80));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed before super.onDestroy so its window is not left
        // attached to a destroyed activity.
        if (loaderDialog != null) {
            loaderDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(productImageUploadReceiver);
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The overflow menu's entries are matched back by their text in onItemClick, so these
            // strings and the ones compared there must stay identical. The non-GST entry appears
            // only when "is_gst_mandatory" is set, the awaiting-approval entry always appears, and
            // Instagram logout appears only when Instagram is linked.
            case R.id.menuIcon: {
                ArrayList<String> arrayList = new ArrayList<>();

                if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false)) {
                    arrayList.add(getResources().getString(R.string.show_non_GST));
                }

                arrayList.add(getResources().getString(R.string.product_awaiting_approval));

                if(AppUtils.isInstagramLinked(this)){
                    arrayList.add(getString(R.string.logout_insta));
                }

                popupWindow = new ListPopupWindow(this, null, com.razorpay.R.attr.listPopupWindowStyle);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.custom_popup_menu, arrayList);
                popupWindow.setAnchorView(toolbar.findViewById(R.id.menuIcon));
                // Popup width is given in pixels, not dp.
                popupWindow.setWidth(500);
                popupWindow.setAdapter(arrayAdapter);
                popupWindow.setOnItemClickListener(this);
                popupWindow.show();
                break;
            }

            // Opens search for result code 101. On return, onActivityResult reloads the fragment
            // only if the result carries BUNDLE_IS_INVENTORY_UPDATED set to true.
            case R.id.inventory_toolbar_search_icon:
                if (!isFinishing()) {
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("SEARCH_BUTTON_CLICKED");
                    analyticsEvent.eventProperties = eventProperties;
                    analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(analyticsEvent);
                    Intent intent = new Intent(StoreInventoryManagementActivity.this, StoreInventorySearchActivity.class);
                    intent.putExtras(createMandatoryExtras());
                    startActivityForResult(intent, 101);
                }
                break;

            // Builds the warning popup from the two counts. The wholesale entry is the count
            // followed by the suffix string, such as "3 " plus the suffix. onItemClick matches
            // both entries with contains on their suffix, so the leading count does not stop the
            // match.
            case R.id.inventory_toolbar_error_items_warning_layout: {
                ArrayList<ImageTextAdapterModel> arrayList = new ArrayList<>();
                if (wholesalePriceMissingCount > 0) {
                    String menuItemText = wholesalePriceMissingCount +
                            " " +
                            getString(R.string.wholesale_price_missing_products_error_menu_item_suffix);
                    arrayList.add(new ImageTextAdapterModel(2131231577, menuItemText));
                }
                if (stockedOutCount > 0) {
                    // The stocked-out entry shows only its suffix text, without a count.
                    String menuItemText = getString(R.string.stocked_out_products_error_menu_item_suffix);
                    arrayList.add(new ImageTextAdapterModel(2131231577, menuItemText));
                }
                popupWindow = new ListPopupWindow(this, null, com.razorpay.R.attr.listPopupWindowStyle);
                ImageTextArrayAdapter imageTextArrayAdapter = new ImageTextArrayAdapter(this, R.layout.list_item_simple_text_with_image, arrayList);
                popupWindow.setAnchorView(toolbar.findViewById(R.id.inventory_toolbar_error_items_warning_layout));
                popupWindow.setWidth(500);
                popupWindow.setAdapter(imageTextArrayAdapter);
                popupWindow.setOnItemClickListener(this);
                popupWindow.show();
                break;
            }

            case R.id.inventory_share_toolbar_back_button_imageview:
                resetShareToolbar();
                break;

            // Sharing to the system chooser needs storage access. If it is already held,
            // prepareShare(363) runs at once. Otherwise storage permissions are requested with
            // code 302, and onPermissionResult maps a grant on 302 to the same prepareShare(363).
            case R.id.inventory_system_share_toolbar_layout:
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    if (AppUtils.hasPermission(this, 11)) {
                        prepareShare(363);
                    } else {
                        requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 302);
                    }
                }
                break;

            // Asks for confirmation before deleting. The body shows the selection size, so 3
            // selected products read "Clicking on delete will delete 3 products". The dialog
            // cannot be cancelled and its close icon is hidden, so only Cancel
            // (DismissClickListener) or Delete (DeleteProductsClickListener) closes it.
            case R.id.inventory_share_toolbar_delete_product_iconview:
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    HashMap<String, Object> mapSet = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("MULTIPLE_PRODUCTS_DELETE_INITIATED");
                    analyticsEvent.eventProperties = mapSet;
                    analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(analyticsEvent);
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_layout);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(layoutParams);
                    ViewStub contentStub = dialog.findViewById(R.id.popup_content_container);
                    contentStub.setLayoutResource(R.layout.custom_dialog_text_layout);
                    CustomTextView textView = contentStub.inflate().findViewById(R.id.generic_dialog_text);
                    textView.setText("Clicking on delete will delete " + selectedProducts.size() + " products");
                    textView = dialog.findViewById(R.id.popup_title);
                    textView.setText(getResources().getString(R.string.delete_product_sure_check_message));
                    DynamicImageView imageViewCloseDialogButton = dialog.findViewById(R.id.close_dialog_button);
                    imageViewCloseDialogButton.setOnClickListener(new CloseDialogClickListener(this, dialog));
                    imageViewCloseDialogButton.setVisibility(View.GONE);
                    textView = dialog.findViewById(R.id.left_action_button);
                    textView.setText(getResources().getString(R.string.cancel));
                    textView.setOnClickListener(new DismissClickListener(this,dialog));
                    textView = dialog.findViewById(R.id.right_action_button);
                    textView.setText(getResources().getString(R.string.delete_product_text));
                    textView.setOnClickListener(new DeleteProductsClickListener(this, dialog));
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
                break;

            // Builds the selection menu from two tallies over the selected products. The
            // out-of-stock entry appears only if at least one product has a wholesaler store id of
            // 0. The hide entry appears if any product is not already "hidden"; a null status
            // counts as visible.
            case R.id.inventory_share_toolbar_menu_options_iconview:
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    int numberOfProductsToMarkOutOfStock = 0;
                    int numberOfProductsFromVisibleStatusToHide = 0;
                    int numberOfProducts = selectedProducts.size();
                    for (int i = 0; i < numberOfProducts; i++) {
                        StoreProductDetail storeProductDetail = selectedProducts.get(i);
                        ProductEntity productEntity = storeProductDetail.getProduct();
                        List<ProductVariantEntity> storeProductDetailVariants = storeProductDetail.getVariants();
                        // own products (no wholesaler) get their variant quantities zeroed and can be stocked out
                        if (productEntity != null && productEntity.getWholesellerStoreId() != null
                                && (int) productEntity.getWholesellerStoreId().longValue() == 0) {
                            for (ProductVariantEntity productVariantEntity : storeProductDetailVariants) {
                                productVariantEntity.setProductVariantQuantity(0L);
                            }
                            numberOfProductsToMarkOutOfStock++;
                        }
                        if (productEntity != null) {
                            String status = "";
                            if (productEntity.getStatus() != null) {
                                status = productEntity.getStatus();
                            }
                            if (!status.equalsIgnoreCase("hidden")) {
                                numberOfProductsFromVisibleStatusToHide++;
                            }
                        }
                    }

                    if (numberOfProductsToMarkOutOfStock > 0) {
                        arrayList2.add(getString(R.string.mark_as_out_of_stock_text));
                    }

                    if (numberOfProductsFromVisibleStatusToHide > 0) {
                        // The singular label is used when exactly one product can be hidden, and
                        // the plural one otherwise, so 2 visible products give the plural label.
                        // onItemClick matches this entry with contains on the singular label.
                        String menuItemText = numberOfProductsFromVisibleStatusToHide == 1 ?
                                getString(R.string.menu_hide_product) :
                                getString(R.string.menu_hide_products);
                        arrayList2.add(menuItemText);
                    }

                    popupWindow = new ListPopupWindow(this, null, com.razorpay.R.attr.listPopupWindowStyle);
                    ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, R.layout.custom_popup_menu, arrayList2);
                    popupWindow.setAnchorView(toolbar.findViewById(R.id.inventory_share_toolbar_menu_options_iconview));
                    popupWindow.setWidth(500);
                    popupWindow.setAdapter(stringArrayAdapter);
                    popupWindow.setOnItemClickListener(this);
                    popupWindow.show();

                }
                break;

            default:
                break;
        }
    }

    /**
     * Every popup shares this handler. It recovers the clicked label, from a plain CustomTextView
     * row in the string menus or from the text view inside a LinearLayout row in the error menu,
     * and then tests it against each known label in turn. A label that matches nothing raises
     * IllegalArgumentException. That exception, like any other, is caught and recorded to
     * Crashlytics, and the popup is dismissed in every case.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

        try {
            String textViewString = "";
            if (view instanceof CustomTextView) {
                textViewString = ((CustomTextView) view).getText().toString();
            } else if (view instanceof LinearLayout) {
                CustomTextView customTextview = ((LinearLayout) view).findViewById(R.id.list_item_simple_text_with_image_textview);
                if (customTextview != null) {
                    textViewString = customTextview.getText().toString();
                }
            }
            // The Instagram login screen opens for result code 100, and only when an auth URL
            // could be built from the stored token.
            if (textViewString.equalsIgnoreCase(getResources().getString(R.string.import_insta))) {
                String token = AppUtils.getAuthToken(StoreInventoryManagementActivity.this);
                String authUrl = AppUtils.getInstagramAuthUrl(token);
                if (authUrl != null) {
                    Intent intent = InstagramLoginActivity.createLoginIntent(this, authUrl);
                    startActivityForResult(intent, 100);
                }
            } else if (textViewString.equalsIgnoreCase(getResources().getString(R.string.logout_insta))) {
                logoutInstagram();
            } else if (textViewString.contains(getString(R.string.wholesale_price_missing_products_error_menu_item_suffix))) {
                showMarginDialog();
            } else if (textViewString.contains(getString(R.string.stocked_out_products_error_menu_item_suffix))) {
                Intent intent = StoreInventoryFilterProductsActivity.createAllProductsIntent(this);
                startActivityForResult(intent, 203);
            } else if (textViewString.contains(getString(R.string.menu_hide_product))) {
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    int numberOfProducts = selectedProducts.size();
                    ArrayList<Long> productIds = new ArrayList<>();
                    for (int i = 0; i < numberOfProducts; i++) {
                        StoreProductDetail storeProductDetail = selectedProducts.get(i);
                        ProductEntity productEntity = storeProductDetail.getProduct();
                        String status = "";
                        if (productEntity != null) {
                            if (productEntity.getStatus() != null) {
                                status = productEntity.getStatus();
                            }
                            if (!status.equalsIgnoreCase("hidden")) {
                                storeProductDetail.setPinnedProductIds(null);
                                storeProductDetail.setImageCount(0L);
                                storeProductDetail.setMaxPinnedProductsCount(null);
                                storeProductDetail.setProductPinned(null);
                                productEntity.setStatus("hidden");
                                productIds.add(productEntity.getProductId());
                            }
                        }
                    }
                    if (productIds.size() == 0) {
                        AppUtils.showShortGreyToast(this, "No products selected. Please try again.");
                    } else {
                        HashMap<String, Object> mapSet = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent analyticsEvent = new AnalyticsEvent("MULTIPLE_PRODUCTS_HIDDEN");
                        analyticsEvent.eventProperties = mapSet;
                        analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                        analyticsManager.trackEvent(analyticsEvent);
                        loaderDialog.show();
                        // The loader is shown before the request. StoreInventoryHideCallback
                        // receives the same id list that was sent.
                        AppClient.changeVisibilityOfMultipleProducts(
                                productIds,
                                "hidden",
                                new StoreInventoryHideCallback(StoreInventoryManagementActivity.this, productIds)
                        );
                    }
                }
            } else if (textViewString.equals(getString(R.string.mark_as_out_of_stock_text))) {
                // Only products with a wholesaler store id of 0 qualify. Any other product is set
                // to null in this loop so the step after it skips it. Each qualifying product has
                // its variant quantities set to 0 and its pinning fields cleared before its id is
                // collected.
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    ArrayList<Long> productIds = new ArrayList<>();
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        StoreProductDetail storeProductDetail = selectedProducts.get(i);
                        if (storeProductDetail != null) {
                            ProductEntity productEntity = storeProductDetail.getProduct();
                            List<ProductVariantEntity> storeProductDetailVariants = storeProductDetail.getVariants();
                            // only own products (no wholesaler) can be stocked out
                            if (productEntity != null && productEntity.getWholesellerStoreId() != null
                                    && (int) productEntity.getWholesellerStoreId().longValue() == 0) {
                                for (ProductVariantEntity productVariantEntity : storeProductDetailVariants) {
                                    productVariantEntity.setProductVariantQuantity(0L);
                                }
                            } else {
                                storeProductDetail = null;
                            }
                        }
                        if (storeProductDetail != null) {
                            storeProductDetail.setPinnedProductIds(null);
                            storeProductDetail.setImageCount(0L);
                            storeProductDetail.setMaxPinnedProductsCount(null);
                            storeProductDetail.setProductPinned(null);
                            // getProduct() is non-null here, because a product reaches this point
                            // only through the branch that checked its entity.
                            productIds.add(storeProductDetail.getProduct().getProductId());
                        }
                    }
                    if (productIds.size() == 0) {
                        AppUtils.showShortGreyToast(this, "No products selected. Please try again.");
                    } else {
                        HashMap<String, Object> mapSet = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent analyticsEvent = new AnalyticsEvent("PRODUCTS_MARKED_AS_OUT_OF_STOCK");
                        analyticsEvent.eventProperties = mapSet;
                        analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                        analyticsManager.trackEvent(analyticsEvent);
                        markOutOfStock(productIds);
                    }
                }
            } else if (textViewString.equals(getResources().getString(R.string.inventory_list_pinned_products_item_text))) {
                Intent intent = StoreInventoryFilterProductsActivity.createFeaturedProductsIntent(this);
                startActivity(intent);
            } else if (textViewString.equals(getResources().getString(R.string.show_non_GST))) {
                Intent intent = StoreInventoryFilterProductsActivity.createNonGstProductsIntent(this);
                startActivity(intent);
            } else if (textViewString.equals(getResources().getString(R.string.product_awaiting_approval))) {
                Intent intent = StoreInventoryFilterProductsActivity.createAwaitingApprovalIntent(this);
                startActivity(intent);
            } else {
                // The thrown exception is caught by the generic handler below, so an unknown label
                // is recorded to Crashlytics and does not crash the screen.
                throw new IllegalArgumentException("Unidentified menu option text value found: " + textViewString);
            }
        } catch (ClassCastException classCastException) {
            Log.e("InventoryManagement", "Unidentified adapter item click listener found.");
            FirebaseCrashlytics.getInstance().recordException(classCastException);
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        popupWindow.dismiss();
    }

    /**
     * Sends the ids to the stock-out endpoint, with the loader showing until the callback arrives.
     * On success the toast is built as a format string: one product gives "1 product stocked out
     * successfully", and three give "3 products stocked out successfully". The share toolbar is
     * reset only on success, and on error the selection stays. Both callbacks do nothing once the
     * activity is finishing.
     */
    public final void markOutOfStock(final List<Long> productIds) {
        loaderDialog.show();
        AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                if (!isFinishing()) {
                    loaderDialog.dismiss();
                    String errorMessage = FeedUtils.extractMessage(error);
                    AppUtils.showShortGreyToast(StoreInventoryManagementActivity.this, errorMessage);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (!isFinishing()) {
                    loaderDialog.dismiss();
                    int numProducts = productIds.size();
                    String toastMessage = new StringBuilder("%d product")
                            .append(numProducts > 1 ? "s" : "")
                            .append(" stocked out successfully")
                            .toString();
                    AppUtils.showShortGreyToast(StoreInventoryManagementActivity.this, String.format(toastMessage, Integer.valueOf(numProducts)));
                    resetShareToolbar();
                }
            }
        };

        AppClient.getApiClient().markMultipleProductsAsOutOfStock(productIds).enqueue(
                new SuccessNotifyCallbackE(apiCallback)
        );
    }

    /**
     * Deletes the stored Instagram token on the server. On success it sets "Instagram_Linked" to
     * false, logs an analytics action (any failure there is reported, not thrown) and rebuilds the
     * pager with setupTabs(0). On error it shows the message in a dialog.
     */
    public final void logoutInstagram() {
        String token = AppUtils.getAuthToken(this);
        loaderDialog.show();
        AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {

            @Override
            public void onSuccess(Object response) {
                if (!isFinishing()) {
                    loaderDialog.dismiss();
                    AppPreferences.getInstance(StoreInventoryManagementActivity.this).preferences.edit()
                            .putBoolean("Instagram_Linked", false).apply();
                    showErrorToast(getResources().getString(R.string.logout_insta_success));
                    try {
                        HashMap<String, Object> eventProperties = new HashMap<>();
                        eventProperties.put("PAGE_NAME", "STORE_PRODUCT_INVENTORY");
                        eventProperties.put("ACTION_NAME", "INSTAGRAM_UNLINKED");
                        // The base class's analytics tracker is created lazily here if it has not
                        // been set yet.
                        if (analytics == null) {
                            analytics = AnalyticsTracker.getInstance(StoreInventoryManagementActivity.this);
                        }
                        AnalyticsTracker tracker = analytics;
                        tracker.logEvent("USER_PERFORMED_ACTION", tracker.toEventProperties(eventProperties), true);
                    } catch (Exception exception) {
                        AnalyticsErrorReporter.reportException(exception);
                    }
                    setupTabs(0);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (!isFinishing()) {
                    loaderDialog.dismiss();
                    String errorMessage = FeedUtils.extractMessage(error);
                    StoreInventoryManagementActivity.this.showErrorDialog(errorMessage);
                }
            }
        };
        AppClient.getApiClient().deleteInstaToken(token).enqueue(new InstaTokenDeleteCallback(apiCallback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful Instagram login records the login in preferences, shows a toast and
        // rebuilds the pager asking for page 1. setupTabs uses that index only if the adapter has
        // more than one page.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {

                AppPreferences.getInstance(this).putString2("hasInstaAccount", "justnow");
                AppPreferences appPreferences = AppPreferences.getInstance(this);
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = appPreferences.preferences.edit();
                editor.putLong("TimeInstaAccountLogin", currentTimeMillis);
                editor.apply();
                showErrorToast(getResources().getString(R.string.insta_success));
                setupTabs(1);
            }

        } else if (requestCode == 900) {
            if (resultCode == RESULT_OK && data.getExtras() != null) {
                SellerProductImageModel sellerProductImageModel = org.parceler.Parcels.unwrap(data.getExtras().getParcelable("BUNDLE_CAMERA_IMAGE"));
                if (sellerProductImageModel != null) {
                    ArrayList<SellerProductImageModel> sellerProductImageModels = new ArrayList<>();
                    sellerProductImageModels.add(sellerProductImageModel);
                    Intent intent = StoreProductManagementActivity.newImageListIntent(this, sellerProductImageModels, getClass().getSimpleName());
                    startActivityForResult(intent, 400);
                }
            }
        } else if (requestCode == 101) {
            if (data != null && data.hasExtra("BUNDLE_IS_INVENTORY_UPDATED")) {
                if (data.getBooleanExtra("BUNDLE_IS_INVENTORY_UPDATED", false)) {
                    if (productInventoryFragment != null) {
                        productInventoryFragment.resetAndReload();
                    }
                }
            }
        } else if (requestCode == 203) {
            if (data != null && data.hasExtra("BUNDLE_IS_INVENTORY_UPDATED")) {
                if (data.getBooleanExtra("BUNDLE_IS_INVENTORY_UPDATED", false)) {
                    if (productInventoryFragment != null) {
                        productInventoryFragment.resetAndReload();
                    }
                }
            }
        } else if (requestCode == 102 || requestCode == 400) {
            if (productInventoryFragment != null) {
                if (data != null && data.hasExtra("FLOW")) {
                    String flow = data.getStringExtra("FLOW");
                    if (flow != null) {
                        if (flow.equalsIgnoreCase("CAMERA")) {
                            HashMap<String, Object> eventProperties = new HashMap<>();
                            eventProperties.put("CHANNEL_NAME", "CAMERA");
                            if (AppAnalyticsManager.instance == null) {
                                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                            }
                            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                            AnalyticsEvent analyticsEvent = new AnalyticsEvent("PRODUCT_ADD_CHANNEL_SELECTED");
                            analyticsEvent.eventProperties = eventProperties;
                            analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                            analyticsManager.trackEvent(analyticsEvent);
                            launchCamera();
                        } else {
                            HashMap<String, Object> eventProperties = new HashMap<>();
                            eventProperties.put("CHANNEL_NAME", "INSTAGRAM");
                            if (AppAnalyticsManager.instance == null) {
                                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                            }
                            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                            AnalyticsEvent analyticsEvent = new AnalyticsEvent("PRODUCT_ADD_CHANNEL_SELECTED");
                            analyticsEvent.eventProperties = eventProperties;
                            analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                            analyticsManager.trackEvent(analyticsEvent);
                            if (AppUtils.isInstagramLinked(this)) {
                                Intent intent = new Intent(this, DashInstagramProductsActivity.class);
                                startActivity(intent);

                            } else {
                                String token = AppUtils.getAuthToken(this);
                                Intent intent = InstagramLoginActivity.createLoginIntent(this, AppUtils.getInstagramAuthUrl(token));
                                startActivityForResult(intent, 100);
                            }
                        }
                    }
                } else {
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("IMAGE_UPLOAD_SUCCESSFUL");
                    analyticsEvent.eventProperties = eventProperties;
                    analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(analyticsEvent);
                    productInventoryFragment.resetAndReload();
                }
            }
        }
    }

    @Override
    public void finishActivity2() {
        dismissOrFinish();
    }

    /**
     * Called with the result of a permission request.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean permissionGranted) {
        // Request codes match those passed to requestPermissionsCompat. Code 10 (camera) opens the
        // camera screen for result code 900. Code 11 (storage) opens the gallery for result code
        // 400. Codes 17 to 21 are passed on to the fragment. Codes 300, 301 and 302 resume sharing
        // in modes 361 (WhatsApp), 364 (Instagram) and 363 (system chooser).
        switch (requestCode) {
            case 10:
                if (permissionGranted) {
                    Intent intent = CameraImageUploadActivity.createIntent(this, 90);
                    startActivityForResult(intent, 900);
                } else {
                    showErrorToast("Denied camera permission");
                }
                break;
            case 11:
                if (permissionGranted) {
                    SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                    // This flag is set on every storage grant on the gallery path, just as when
                    // permission was already held in onImageOptionSelected.
                    editor.putBoolean("SHOW_PRODUCT_SAVE_AND_SHARE_BUTTON", true);
                    editor.apply();
                    Intent intent = PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 10, 202, getClass().getSimpleName());
                    startActivityForResult(intent, 400);
                } else {
                    showErrorToast("Denied storage permission");
                }
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                if (permissionGranted) {
                    productInventoryFragment.onPermissionResult(requestCode, true);
                } else {
                    AppUtils.showShortGreyToast(this, "Denied storage permission");
                }
                break;
            case 300:
                if (permissionGranted) {
                    prepareShare(361);
                } else {
                    AppUtils.showShortGreyToast(this, "Denied storage permission");
                }
                break;
            case 301:
                if (permissionGranted) {
                    prepareShare(364);
                } else {
                    AppUtils.showShortGreyToast(this, "Denied storage permission");
                }
                break;
            case 302:
                if (permissionGranted) {
                    prepareShare(363);
                } else {
                    AppUtils.showShortGreyToast(this, "Denied storage permission");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first clears an active selection, then closes an open bottom sheet, and only then
        // finishes the activity.
        if (viewPager != null) {
            if(selectedProducts != null && selectedProducts.size() > 0){
                resetShareToolbar();
            }else {
                dismissOrFinish();
            }
        } else {
            dismissOrFinish();
        }
    }

    /**
     * Downloads the first image of each selected product that has one, paired with its product
     * code. The ImageDownloaderTask callback then asks for a share URL covering all selected
     * product ids, and InventoryActionCallback receives the mode, the products and the bitmaps.
     * The direct switch on mode runs only if the selection is empty when the download finishes.
     * Modes are 361 WhatsApp, 363 system chooser, 364 Instagram and 365 WhatsApp Business.
     */
    public final void prepareShare(final int mode) {
        loaderDialog.show();
        String[] products = new String[selectedProducts.size()];
        ArrayList<ImageDownloaderModel> downloaderModels = new ArrayList<>();
        int I = 0;
        for (StoreProductDetail productDetail : selectedProducts) {
            ProductEntity productEntity = productDetail.getProduct();
            // Products with no product entity or no image URLs are skipped. The download list can
            // therefore be shorter than selectedProducts, so the share methods count only
            // products with images when matching bitmaps.
            if (productEntity != null && productEntity.getImageUrls().size() > 0) {
                products[I] = productEntity.getImageUrls().get(0);
                downloaderModels.add(new ImageDownloaderModel(productEntity.getImageUrls().get(0), productEntity.getProductCode()));
                I++;
            }
        }

        new ImageDownloaderTask(this, downloaderModels) {
            @Override
            public void onPostExecute(List<ImageDownloaderResponseModel> objects) {
                List downloadedModels = (List) objects;
                // Results are dropped if the activity is finishing by the time the download
                // completes.
                if (!isFinishing()) {
                    loaderDialog.dismiss();
                    // The bitmaps come back in the same order as downloaderModels, one for each
                    // product that has an image, and the share methods rely on that order.
                    List<Bitmap> bitmaps = AppUtils.extractBitmaps(downloadedModels);
                    if (selectedProducts.size() > 0) {
                        List<StoreProductDetail> products = selectedProducts;
                        loaderDialog.show();
                        ArrayList<Long> productIds = new ArrayList<>();
                        for (int j = 0; j < products.size(); j++) {
                            ProductEntity productEntity = products.get(j).getProduct();
                            productIds.add(productEntity.getProductId());
                        }

                        LongListWrapper longListWrapper = new LongListWrapper();
                        longListWrapper.setListElements(productIds);
                        AppClient.getMultipleProductsShareUrl(AppUtils.getAuthToken(StoreInventoryManagementActivity.this), longListWrapper,
                                new InventoryActionCallback(StoreInventoryManagementActivity.this, mode, products, bitmaps));

                    } else {
                        switch (mode) {
                            case 361:
                                shareProductsViaWhatsApp(StoreInventoryManagementActivity.this, selectedProducts, bitmaps, null, mode);
                                break;
                            case 363:
                                shareProductsViaSystem(StoreInventoryManagementActivity.this, selectedProducts, bitmaps, null);
                                break;
                            case 364:
                                shareToInstagram(selectedProducts, bitmaps);
                                break;
                            case 365:
                                shareProductsViaWhatsApp(StoreInventoryManagementActivity.this, selectedProducts, bitmaps, null, mode);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onProgressUpdate(Void[] values) {
            }
        }.execute(new Void[0]);

    }

    /**
     * Builds one bitmap per selected product that has an image, saves them as content URIs and
     * sends them with ACTION_SEND_MULTIPLE to WhatsApp (mode 361) or WhatsApp Business (mode 365).
     * It records the share through submitShareDetails and logs an analytics event. Whether the app
     * launches or is missing, the share toolbar is reset at the end.
     */
    public static void shareProductsViaWhatsApp(StoreInventoryManagementActivity storeInventoryManagementActivityRef, List<StoreProductDetail> selectedProducts, List<Bitmap> bitmaps, ShareUrlModel shareUrlModel, int mode) {
        storeInventoryManagementActivityRef.loaderDialog.show();
        ArrayList<Bitmap> images = new ArrayList<>();
        int bitmapIndex = 0;
        for (int i = 0; i < selectedProducts.size(); i++) {
            ProductEntity productEntity = selectedProducts.get(i).getProduct();
            if (productEntity != null && productEntity.getImageUrls().size() > 0) {
                // Bitmaps are matched to products by counting only products with an image, so
                // this relies on the downloaded list keeping the order of selectedProducts. A
                // missing bitmap is replaced by loading the first image again through the
                // fragment.
                if (bitmaps != null && bitmapIndex < bitmaps.size() && bitmaps.get(bitmapIndex) != null) {
                    images.add(bitmaps.get(bitmapIndex));
                } else {
                    images.add(storeInventoryManagementActivityRef.productInventoryFragment.loadBitmap(productEntity.getImageUrls().get(0)));
                }
                bitmapIndex++;
            }
        }

        Context context = storeInventoryManagementActivityRef.getApplicationContext();
        ArrayList<Uri> uris = (ArrayList<Uri>) AppUtils.saveBitmapsAsUris(images, context);
        // Share text defaults to the text built for the first product. With one product selected
        // it becomes that product's own share text, and the product id is recorded.
        ProductEntity firstProduct = storeInventoryManagementActivityRef.selectedProducts.get(0).getProduct();
        String shareText = AppUtils.buildProductShareText2(storeInventoryManagementActivityRef, firstProduct);
        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setStoreId(AppUtils.getStoreId(storeInventoryManagementActivityRef));
        String whatsAppMode = "";
        if (storeInventoryManagementActivityRef.selectedProducts.size() == 1) {
            shareText = AppUtils.getProductShareText(storeInventoryManagementActivityRef, firstProduct);
            shareMadeDetails.setProductId(firstProduct.getProductId());
        } else if (shareUrlModel != null) {
            if (AppPreferences.getInstance(storeInventoryManagementActivityRef).preferences.getBoolean("WEBSITELINKPREFRENCE", false)) {
                shareText = new StringBuilder("Buy directly from my website - ").append(shareUrlModel.getShareURL()).append(AppUtils.buildQuerySuffix(storeInventoryManagementActivityRef)).toString();
            }
            shareMadeDetails.setProductConglomerateId(Long.parseLong(shareUrlModel.getShareURL().substring(shareUrlModel.getShareURL().lastIndexOf("/") + 1)));
        }


        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(storeInventoryManagementActivityRef));
        shareMadeDetails.setCampaign("STORE_PRODUCT_INVENTORY");

        // Mode decides both the source recorded with the share and the event's SHARE_TYPE. Any
        // mode other than 361 or 365 leaves the source unset and the type empty.
        if (mode == 361) {
            shareMadeDetails.setSource("WHATSAPP");
            whatsAppMode = "WHATSAPP";
        } else if (mode == 365) {
            shareMadeDetails.setSource("WHATSAPP_BUSINESS");
            whatsAppMode = "WHATSAPP_BUSINESS";
        }

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("SHARE_TYPE", whatsAppMode);
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("MULTIPLE_PRODUCTS_SHARED");
        analyticsEvent.eventProperties = eventProperties;
        analyticsEvent.addPlatform(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(analyticsEvent);

        storeInventoryManagementActivityRef.submitShareDetails(shareMadeDetails);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("image/jpg");
        if (mode == 361) {
            intent.setPackage("com.whatsapp");
        } else if (mode == 365) {
            intent.setPackage("com.whatsapp.w4b");
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        storeInventoryManagementActivityRef.loaderDialog.dismiss();

        try {
            AppUtils.dropFirstCategory(storeInventoryManagementActivityRef);
            storeInventoryManagementActivityRef.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            // A missing target app is recorded, and a toast names the app for mode 361 or 365.
            FirebaseCrashlytics.getInstance().recordException(activityNotFoundException);
            String toastMessage = null;
            if (mode == 361)
                toastMessage = "WhatsApp not installed";
            else if (mode == 365)
                toastMessage = "WhatsApp Business not installed";
            AppUtils.showShortGreyToast(storeInventoryManagementActivityRef, toastMessage);
        }
        storeInventoryManagementActivityRef.resetShareToolbar();
    }


    /**
     * Follows the same bitmap-to-URI steps as the WhatsApp path and sends the result through the
     * system chooser. The share text has three cases: one product uses that product's text and
     * records its id. Several products with a share URL use the multi-product text and record the
     * conglomerate id parsed from the URL's last segment. Otherwise the generic store text is
     * used. Any exception while launching shows a retry toast, and the toolbar is reset either
     * way.
     */
    public static void shareProductsViaSystem(StoreInventoryManagementActivity storeInventoryActivityRef, List<StoreProductDetail> selectedProducts, List<Bitmap> bitmaps, ShareUrlModel shareUrlModel) {
        storeInventoryActivityRef.loaderDialog.show();
        ArrayList<Bitmap> images = new ArrayList<>();
        int bitmapIndex = 0;
        for (int i = 0; i < selectedProducts.size(); i++) {
            ProductEntity productEntity = selectedProducts.get(i).getProduct();

            if (productEntity != null && productEntity.getImageUrls().size() > 0) {
                // The same matching rule as the WhatsApp path applies. A missing or null
                // bitmap for the product falls back to loading the product's first image URL.
                if (bitmaps != null && bitmapIndex < bitmaps.size() && bitmaps.get(bitmapIndex) != null) {
                    images.add(bitmaps.get(bitmapIndex));
                } else {
                    images.add(storeInventoryActivityRef.productInventoryFragment.loadBitmap(productEntity.getImageUrls().get(0)));
                }
                bitmapIndex++;
            }
        }
        Context context = storeInventoryActivityRef.getApplicationContext();
        ArrayList<Uri> uris = (ArrayList<Uri>) AppUtils.saveBitmapsAsUris(images, context);

        String shareText = AppUtils.getShareText(storeInventoryActivityRef);
        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setStoreId(AppUtils.getStoreId(storeInventoryActivityRef));
        if (storeInventoryActivityRef.selectedProducts.size() == 1) {
            ProductEntity productEntity = storeInventoryActivityRef.selectedProducts.get(0).getProduct();
            shareText = AppUtils.getProductShareText(storeInventoryActivityRef, productEntity);
            shareMadeDetails.setProductId(productEntity.getProductId());
        }
        else if(shareUrlModel != null){
            shareText = AppUtils.getMultipleProductsShareText(storeInventoryActivityRef);
            shareMadeDetails.setProductConglomerateId(Long.parseLong(shareUrlModel.getShareURL().substring(shareUrlModel.getShareURL().lastIndexOf("/") + 1)));
        }
        else {
            shareText = AppUtils.getShareText(storeInventoryActivityRef);
        }

        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(storeInventoryActivityRef));
        shareMadeDetails.setCampaign("STORE_PRODUCT_INVENTORY");
        shareMadeDetails.setSource("SYSTEM_SHARE");
        storeInventoryActivityRef.submitShareDetails(shareMadeDetails);

        storeInventoryActivityRef.loaderDialog.dismiss();
        Intent intent = ShareHelper.createMultiImageIntent(storeInventoryActivityRef, shareText, uris);

        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("SHARE_TYPE", "SYSTEM_SHARE");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("MULTIPLE_PRODUCTS_SHARED");
            analyticsEvent.eventProperties = eventProperties;
            analyticsEvent.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(analyticsEvent);
            AppUtils.dropFirstCategory(storeInventoryActivityRef);
            storeInventoryActivityRef.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.showShortGreyToast(storeInventoryActivityRef, "Could not perform share, please try again");
        }
        storeInventoryActivityRef.resetShareToolbar();
    }

    /**
     * Returns the screen to its normal state: it detaches the share toolbar if attached and
     * restores the toolbar color, clears the adapter's selection, hides the fragment's add-GST
     * control and sets selectedProducts to null. The color is reset only when the share toolbar
     * was attached.
     */
    public final void resetShareToolbar() {
        FrameLayout actionToolbarContainer = toolbar.findViewById(R.id.topBarContainer);
        if (shareToolbar.getParent() != null) {
            actionToolbarContainer.removeView(shareToolbar);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_primary));
        }
        if (productInventoryFragment != null) {
            if (productInventoryFragment.adapter != null) {
                productInventoryFragment.adapter.deselectAll();
            }
            productInventoryFragment.setAddGstVisible(false);
        }
        selectedProducts = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.theme_primary_dark));
        }
    }

    @Override
    public void onAddProductsRequested() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> eventProperties = new HashMap<>();
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("ADD_NEW_PRODUCT_CLICKED");
        analyticsEvent.eventProperties = eventProperties;
        analyticsEvent.addPlatform(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(analyticsEvent);
        imageUploadBottomSheet.showSingleProductOptions = Boolean.TRUE;
        imageUploadBottomSheet.show(getSupportFragmentManager(), "imageSelectionOptionsBottomSheetDialog");
    }

    /**
     * Hides the progress bar only when it is visible, then dismisses the sheet.
     */
    public final void dismissOptionsPopup() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        imageUploadBottomSheet.dismiss();
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel optionModel) {

        // The sheet's process identifier chooses the channel. 100 is gallery: it opens directly if
        // storage is granted, or requests storage with code 11 and continues in
        // onPermissionResult. 101 is camera. 102 is the wholesaler feed for result code 102,
        // setting "get_from_wholesalers_clicked" the first time. 103 is Instagram: if linked, the
        // pager moves to page 1; if not, login opens for result code 100. Any other identifier
        // does nothing and leaves the sheet open.
        switch (optionModel.getProcessIdentifier()) {
            case 100: {
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("CHANNEL_NAME", "GALLERY");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("PRODUCT_ADD_CHANNEL_SELECTED");
                analyticsEvent.eventProperties = eventProperties;
                analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.trackEvent(analyticsEvent);
                if (AppUtils.hasPermission(this, 11)) {
                    SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                    editor.putBoolean("SHOW_PRODUCT_SAVE_AND_SHARE_BUTTON", true);
                    editor.apply();
                    Intent intent = PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 10, 202, getClass().getSimpleName());
                    startActivityForResult(intent, 400);
                } else {
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);

                }
                dismissOptionsPopup();
                break;
            }
            case 101: {
                HashMap<String, Object> eventProperties2 = new HashMap<>();
                eventProperties2.put("CHANNEL_NAME", "CAMERA");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("PRODUCT_ADD_CHANNEL_SELECTED");
                analyticsEvent.eventProperties = eventProperties2;
                analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.trackEvent(analyticsEvent);
                launchCamera();
                dismissOptionsPopup();
                break;
            }
            case 102: {
                if (!AppPreferences.getInstance(this).preferences.getBoolean("get_from_wholesalers_clicked", false)) {
                    AppPreferences.getInstance(this).preferences.edit()
                            .putBoolean("get_from_wholesalers_clicked", true).apply();
                }
                // The sheet is dismissed before the feed activity starts.
                dismissOptionsPopup();
                Intent intent = new Intent(this, MainFeedActivity.class);
                startActivityForResult(intent, 102);
                break;
            }
            case 103: {
                HashMap<String, Object> eventProperties4 = new HashMap<>();
                eventProperties4.put("CHANNEL_NAME", "INSTAGRAM");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("PRODUCT_ADD_CHANNEL_SELECTED");
                analyticsEvent.eventProperties = eventProperties4;
                analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.trackEvent(analyticsEvent);
                if(AppUtils.isInstagramLinked(this)){
                    viewPager.setCurrentItem(1);
                }else {
                    String token = AppUtils.getAuthToken(this);
                    Intent intent2 = InstagramLoginActivity.createLoginIntent(this, AppUtils.getInstagramAuthUrl(token));
                    startActivityForResult(intent2, 100);
                }
                dismissOptionsPopup();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every path uses request code 10, so a grant always lands in onPermissionResult's camera
     * case. If storage is already held, only camera is requested; otherwise camera and both
     * storage permissions are requested together.
     */
    public final void launchCamera() {
        if (AppUtils.hasPermission(this, 10)) {
            Intent intent = CameraImageUploadActivity.createIntent(this, 90);
            startActivityForResult(intent, 900);
        } else if (AppUtils.hasPermission(this, 11)) {
            requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, 10);
        } else {
            requestPermissionsCompat(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        }
    }

    public final void dismissOrFinish() {
        if (imageUploadBottomSheet != null && imageUploadBottomSheet.isVisible()) {
            dismissOptionsPopup();
        } else {
            finish();
        }
    }

    /**
     * The badge counts problem kinds, not products. With 5 products missing a wholesale price and
     * 2 stocked out it shows "2"; with 5 and 0 it shows "1". INVISIBLE keeps the badge's space in
     * the toolbar when there are no problems.
     */
    public final void updateErrorCount() {
        if (wholesalePriceMissingCount + stockedOutCount > 0) {
            int count = wholesalePriceMissingCount != 0 && stockedOutCount != 0 ? 2 : 1;
            errorCountText.setText(String.valueOf(count));
            errorItemsLayout.setVisibility(View.VISIBLE);
        } else {
            errorItemsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the dialog for setting a wholesale margin on all products.
     */
    public final void showMarginDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.set_margin_wholesale_store);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        //GET COMMISSION SUGGESTION VALUE
        int commissionSUggestion = AppPreferences.getInstance(this).preferences.getInt("shop101_commission", 0);
        // first suggestion is the next multiple of 5 above the commission
        final int marginFirst = 5 - commissionSUggestion % 5 + commissionSUggestion;
        final int marginSecond = marginFirst + 5;
        final int marginThird = marginSecond + 5;

        final RadioGroup suggestedMarginRadioGroup = dialog.findViewById(R.id.marginSuggestionsRadioGroup);
        final CustomFontRadioButton firstRadioButton = dialog.findViewById(R.id.firstRadioButton);
        firstRadioButton.setText(marginFirst + "% lower than retail");
        final CustomFontRadioButton secondRadioButton = dialog.findViewById(R.id.secondRadioButton);
        secondRadioButton.setText(marginSecond + "% lower than retail");
        final CustomFontRadioButton thirdRadioButton = dialog.findViewById(R.id.thirdRadioButton);
        thirdRadioButton.setText(marginThird + "% lower than retail");
        firstRadioButton.setChecked(true);
        final RadioGroup customMarginRadioGroup = dialog.findViewById(R.id.customMarginRadioGroup);
        final CustomFontRadioButton customMarginRadioButton = dialog.findViewById(R.id.customMarginRadioButton);
        final CustomFontEditText customMarginEditText = dialog.findViewById(R.id.customMarginEditText);
        final RelativeLayout progressLayout = dialog.findViewById(R.id.dialog_progress);
        progressLayout.setClickable(true);                  //To disable all clicks on layout

        // The suggestion group and the custom group act as one choice: checking a suggestion
        // clears the custom group and hides the keyboard, and checking custom clears the
        // suggestions and shows the keyboard.
        firstRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.hideKeyboardFromActivity(StoreInventoryManagementActivity.this);
                customMarginRadioGroup.clearCheck();
            }
        });

        secondRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.hideKeyboardFromActivity(StoreInventoryManagementActivity.this);
                customMarginRadioGroup.clearCheck();
            }
        });

        thirdRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.hideKeyboardFromActivity(StoreInventoryManagementActivity.this);
                customMarginRadioGroup.clearCheck();
            }
        });

        //Set margin custom value
        customMarginRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                suggestedMarginRadioGroup.clearCheck();
                AppUtils.showKeyboard(StoreInventoryManagementActivity.this, customMarginRadioGroup);
            }
        });

        final CustomTextView marginErrorField = dialog.findViewById(R.id.marginErrorField);
        CustomFontButton doneButton = dialog.findViewById(R.id.setMarginForAllButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardFromView(StoreInventoryManagementActivity.this, customMarginEditText);
                boolean dataVerified = false;
                long marginPercentage = 0L;

                // A custom value must be non-blank and at most 100, and each failure shows its
                // message in marginErrorField. Without the custom option, the checked suggestion
                // supplies the value. Nothing is sent unless one of these branches sets
                // dataVerified.
                if (customMarginRadioButton.isChecked()) {
                    if (!customMarginEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        if (Long.parseLong(customMarginEditText.getText().toString().trim()) <= 100L) {
                            marginPercentage = Long.parseLong(customMarginEditText.getText().toString().trim());
                            dataVerified = true;
                        } else {
                            marginErrorField.setText("Margin can't be more than 100%");
                            marginErrorField.setVisibility(View.VISIBLE);
                        }
                    } else {
                        marginErrorField.setText("Please enter valid margin value");
                        marginErrorField.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (suggestedMarginRadioGroup.getCheckedRadioButtonId() == R.id.firstRadioButton) {
                        marginPercentage = marginFirst;
                        dataVerified = true;
                    } else if (suggestedMarginRadioGroup.getCheckedRadioButtonId() == R.id.secondRadioButton) {
                        marginPercentage = marginSecond;
                        dataVerified = true;
                    } else if (suggestedMarginRadioGroup.getCheckedRadioButtonId() == R.id.thirdRadioButton) {
                        marginPercentage = marginThird;
                        dataVerified = true;
                    }
                }

                // The progress overlay covers the dialog during the request. On error the dialog
                // stays open so the seller can retry. On success it closes and the fragment
                // reloads.
                if (dataVerified) {
                    progressLayout.setVisibility(View.VISIBLE);
                    String token = AppUtils.getAuthToken(StoreInventoryManagementActivity.this);
                    long storeId = AppUtils.getStoreId(StoreInventoryManagementActivity.this);

                    AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
                        @Override
                        public void onError(ApiError apiError) {
                            if (!isFinishing()) {
                                progressLayout.setVisibility(View.GONE);
                                AppUtils.showShortGreyToast(StoreInventoryManagementActivity.this, FeedUtils.extractMessage(apiError));
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            if (!isFinishing()) {
                                progressLayout.setVisibility(View.GONE);
                                AppUtils.showShortGreyToast(StoreInventoryManagementActivity.this, "Added wholesale price successfully.");
                                dialog.dismiss();
                                if(productInventoryFragment != null){
                                    productInventoryFragment.resetAndReload();
                                }
                            }
                        }
                    };

                    AppClient.getApiClient().addWholesalePriceToAllProducts(token, storeId, marginPercentage).enqueue(
                            new SuccessConfirmCallback(apiCallback));
                }


            }
        });

        //SET MARGIN INDIVIDUALLY
        CustomFontButton marginIndividuallyButton = dialog.findViewById(R.id.setMarginIndividuallyButton);
        marginIndividuallyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(StoreInventoryManagementActivity.this, AddWholesalePriceToProductsActivity.class);
                // The screen is started through the fragment, so result code 200 is delivered to
                // the fragment rather than to this activity's onActivityResult.
                productInventoryFragment.startActivityForResult(intent, 200);
            }
        });

        CustomFontButton cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Collects bitmaps and URIs in the same way as the other share paths and sends them to the
     * Instagram app with ACTION_SEND. The share text is also copied to the clipboard; it is the
     * single product's text when one product is selected, or the generic store text otherwise. A
     * missing app gives a toast, and the share toolbar is reset in either case.
     */
    public final void shareToInstagram(List<StoreProductDetail> selectedProducts, List<Bitmap> bitmaps) {
        loaderDialog.show();
        ArrayList<Bitmap> images = new ArrayList<>();
        int bitmapIndex = 0;
        AppUtils.getStoreId(this);
        for (int i = 0; i < selectedProducts.size(); i++) {
            ProductEntity productEntity = selectedProducts.get(i).getProduct();

            if (productEntity != null && productEntity.getImageUrls().size() > 0) {
                // The same matching rule applies. A product whose bitmap is missing has its
                // first image reloaded through the fragment.
                if (bitmaps != null && bitmapIndex < bitmaps.size() && bitmaps.get(bitmapIndex) != null) {
                    images.add(bitmaps.get(bitmapIndex));
                } else {
                    images.add(productInventoryFragment.loadBitmap(productEntity.getImageUrls().get(0)));
                }
                bitmapIndex++;
            }
        }

        ArrayList<Uri> uris = (ArrayList<Uri>) AppUtils.saveBitmapsAsUris(images, getApplicationContext());
        String shareText = AppUtils.getShareText(this);
        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setStoreId(AppUtils.getStoreId(this));
        if (this.selectedProducts.size() == 1) {
            ProductEntity productEntity = this.selectedProducts.get(0).getProduct();
            shareText = AppUtils.getProductShareText(this, productEntity);
            shareMadeDetails.setProductId(productEntity.getProductId());
        }
        ShareHelper.copyToClipboard(this, shareText);
        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(this));
        shareMadeDetails.setCampaign("STORE_PRODUCT_INVENTORY");
        shareMadeDetails.setSource("INSTAGRAM");

        submitShareDetails(shareMadeDetails);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("image/jpg");
        intent.setPackage("com.instagram.android");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        loaderDialog.dismiss();

        try {
            AppUtils.dropFirstCategory(this);
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(activityNotFoundException);
            AppUtils.showShortGreyToast(this, "Device does not have Instagram installed");
        }
        resetShareToolbar();
    }

    @Override
    public void onReturnFromBackground() {
    }

    @Override
    public void onSessionCleared() {

    }
}

package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import androidx.appcompat.widget.ListPopupWindow;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ProductManagementItemClickListener;
import app.ui.listeners.ProductShareTask;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.MarkerInterface;
import com.o1.dash101.R;
import com.o1.shop.ui.saasHelp.HelpActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.ParcelTooLargeException;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;
import g.g.c.l.i;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for creating or editing a single store product. Behaviour depends on screenFlowType: 94
 * walks through a queue of images one product at a time, 91 handles Instagram imports, and 92 and
 * 95 report saves as updates rather than new products.
 */
public class StoreProductManagementActivity extends BaseActivity
        implements MarkerInterface,
                CustomNestedScrollView.TouchCancelListener,
                VariantCategoryAdapter.VariantCategoryListener,
                CustomVariantAdapter.VariantCategoryListener,
                View.OnClickListener,
                ViewTreeObserver.OnGlobalLayoutListener,
                SellerProductImageAdapter2.ProductImageListener,
                ProductVariantAdapter2.ItemViewHolder,
                SellerProductImageAdapter2.ProductImageSelectListener,
        AdapterView.OnItemSelectedListener,
        ImageUploadBottomSheet.ImageOptionSelectedListener {

    /**
     * Selects the flow; onClick compares it against 91, 92, 94 and 95.
     */
    public int screenFlowType;
    public ImageUploadBottomSheet bottomSheet;
    public CustomTextView addImagesTextView;
    public CustomFontButton bottomRightActionButton;
    public CustomFontButton bottomLeftActionButton;
    /**
     * Filled by the skip path in flow 94, which adds one empty request per skipped image.
     */
    public List<UploadProductRequestEntity> pendingUploads;
    public Dialog progressDialog;
    public CustomTextView infoTextView;
     public LinearLayout containerLayout;
    /**
     * In flow 94, the head of this list is the image being worked on; skipping removes it and
     * resets the form for the next one.
     */
    public List<SellerProductImageModel> initialProductImageList;
    public List<SellerProductImageModel> productImages;
    public StoreProductDetail productDetail;
    public InstagramProductElements instagramProductElements;
    public String productStatus;
    public CustomTextView descriptionText;
    /**
     * In flow 91, the head of this list is the current Instagram product; skipping opens a fresh
     * screen for the rest.
     */
    public List<InstagramProductElements> availableInstagramProducts;
    public boolean instagramBulkUpload;
    public boolean isWholesale;

    @Override
    public void onClick(View mapIndex) {
        // Every analytics event from this click handler goes to the same platform.
        Platform platform = Platform.CLEVER_TAP;
        switch (mapIndex.getId()) {
            case R.id.add_new_category_textview_store_product_management_activity:
                Intent intentForAddNewCategory = CategoryUploadActivity.createIntent(StoreProductManagementActivity.this);
                // The request codes 198, 682 and 888 are used to identify these screens' results
                // when they come back.
                startActivityForResult(intentForAddNewCategory, 198);
                break;
            case R.id.add_product_variants_ll_store_product_management_activity:
                if (isWholesale)
                    showErrorToast("Can't edit wholesale product");
                break;
            case R.id.bottom_left_product_action_button_store_product_management_activity:
                // In flow 94 the left button is either Skip or Save, so its label decides the
                // action. This branch always breaks, so the checks below never run for flow 94.
                if (screenFlowType == 94) {
                    if (bottomLeftActionButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.skip_text))) {
                        // A skipped image still adds an entry, so the pending list keeps one entry
                        // per image passed through.
                        pendingUploads.add(new UploadProductRequestEntity());
                        if (initialProductImageList != null) {
                            if (initialProductImageList.size() > 0) {
                                // Drops the image just skipped. The form is reset only if another
                                // image remains to be shown.
                                initialProductImageList.remove(0);
                            }
                            if (!initialProductImageList.isEmpty()) {
                                resetForm();
                            } else {
                                Log.e("ProductManagement", "onClick: initialProductImageList should not be empty when this block is entered, investigate.");
                            }
                        } else {
                            Log.e("ProductManagement", "onClick: initialProductImageList was null, investigate.");
                        }
                    } else {
                        handleSaveClick();
                    }
                    break;
                }
                // Any flow other than 91, 92, 94 and 95 treats the left button as a plain save and
                // logs SELLER_SAVED_PRODUCT first.
                if (screenFlowType != 91 && screenFlowType != 92 && screenFlowType != 95) {
                    HashMap<String, Object> attributes = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("SELLER_SAVED_PRODUCT");
                    event.properties = attributes;
                    event.setPlatform(platform);
                    analyticsManager.track(event);
                    handleSaveClick();
                    break;
                }
                // In flow 91, Skip moves the current Instagram product aside and restarts this
                // screen with the next one. A ParcelTooLargeException from building the intent is
                // reported and shown as a toast. The current screen finishes in every skip case.
                if (screenFlowType == 91) {
                    if (bottomLeftActionButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.skip_text))) {
                        if (availableInstagramProducts != null) {
                            moveInstagramProduct(availableInstagramProducts.get(0).getInstagramId());
                            if (availableInstagramProducts.size() > 0) {
                                ArrayList<SellerProductImageModel> sellerProductImageModels = new ArrayList<>();
                                // The single image for the next screen is the head product's
                                // Instagram image URL, passed with 500.
                                sellerProductImageModels.add(new SellerProductImageModel(availableInstagramProducts.get(0).getInstagramImageUrl(), 500));
                                try {
                                    startActivity(newInstagramBulkIntent(StoreProductManagementActivity.this, sellerProductImageModels, availableInstagramProducts, StoreInventoryManagementActivity.class.getSimpleName(), false));
                                } catch (ParcelTooLargeException e) {
                                    i.a().c(e);
                                    AppUtils.showShortGreyToast(StoreProductManagementActivity.this,"Too many images selected");
                                }
                                finish();
                            } else {
                                 finish();
                            }
                        } else
                            finish();
                    } else {
                        handleSaveClick();
                    }
                } else if (bottomLeftActionButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.save))) {
                    handleSaveClick();
                }
                Log.e("ProductManagement", "Skip button should not be visible for screenFlowType=" + screenFlowType + ", investigate.");
                break;
            case R.id.bottom_right_product_action_button_store_product_management_activity: {
                AppUtils.hideKeyboardFromActivity(this);
                String buttonText = bottomRightActionButton.getText().toString();
                // Save and Share sets AppConfig.isSandbox before the save is handled. No branch
                // here sets it back.
                if (buttonText.equalsIgnoreCase(getResources().getString(R.string.save_and_share))) {
                    AppConfig.isSandbox = true;
                }
                // Flows 92 and 95 log PRODUCT_UPDATED on every right-button press. Other flows log
                // SELLER_SAVED_AND_SHARED_PRODUCT only when the label is Save and Share. All flows
                // then save.
                if (screenFlowType != 92 && screenFlowType != 95) {
                    if (buttonText.equalsIgnoreCase(getResources().getString(R.string.save_and_share))) {
                        HashMap<String, Object> attributes = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent event = new AnalyticsEvent("SELLER_SAVED_AND_SHARED_PRODUCT");
                        event.properties = attributes;
                        event.setPlatform(platform);
                        analyticsManager.track(event);
                    }
                } else {
                    HashMap<String, Object> attributes = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("PRODUCT_UPDATED");
                    event.properties = attributes;
                    event.setPlatform(platform);
                    analyticsManager.track(event);
                }
                handleSaveClick();
                break;
            }
            case R.id.text_view_add_images: {
                AppUtils.hideKeyboardFromActivity(this);
                // Wholesale products and Instagram bulk imports in flow 91 cannot gain images.
                // Both cases return before the analytics event, so it is not logged for them.
                if (isWholesale) {
                    showErrorToast("Can't add images to wholesale product");
                    break;
                }
                if (screenFlowType == 91 && instagramBulkUpload) {
                    AppUtils.showShortGreyToast(this,"Can't add images to instagram product");
                    break;
                }
                HashMap<String, Object> attributes = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("ADD_MORE_IMAGES");
                event.properties = attributes;
                event.setPlatform(platform);
                analyticsManager.track(event);
                // Builds a one-item option list and applies it at once, so the gallery picker
                // opens directly without showing the bottom sheet.
                List<ImageUploadOptionModel> options = new ArrayList<>();
                options.add(new ImageUploadOptionModel(R.drawable.ic_store_fill, getString(R.string.menu_gallery_picture), false, 100));
                onImageOptionSelected(options.get(0));
                break;
            }
            case R.id.disableScreenLayout:
                if (bottomSheet.isVisible()) {
                    bottomSheet.dismiss();
                }
                break;
            case R.id.product_description_edittext_store_product_management_activity:
                if (!isWholesale)
                    startActivityForResult(ProductDescriptionActivity.createIntent(this, descriptionText.getText().toString(), isWholesale), 682);
                else
                    showErrorToast("Can't edit wholesale product");
                break;
            case R.id.product_description_dismiss_cross_store_product_management_activity:
                // The description text is cleared even for wholesale products; only the GST hiding
                // step is blocked for them.
                descriptionText.setText("");
                if (!isWholesale)
                    setGstVisibility(false);
                else
                    showErrorToast("Can't edit wholesale product");
                break;
            case R.id.see_all_gst_classification_textview:
                // Zero is sent when the product or its id or category id is null, so a new product
                // opens the classification screen with both ids set to 0.
                long iProductId = 0;
                long iGSTCategoryId = 0;
                if (productDetail != null && productDetail.getProduct() != null) {
                    if (productDetail.getProduct().getProductId() != null) {
                        iProductId = productDetail.getProduct().getProductId();
                    }
                    if (productDetail.getProduct().getProductCategoryId() != null) {
                        iGSTCategoryId = productDetail.getProduct().getProductCategoryId();
                    }
                }
                startActivityForResult(ProductGSTClassificationActivity.createIntent(StoreProductManagementActivity.this, "isFromNormalProductCreation", null, iProductId, iGSTCategoryId, this), 888);
                break;
            case R.id.share: {
                HashMap<String, Object> hashMap = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("SHARE_PRODUCT_CLICKED");
                event.properties = hashMap;
                event.setPlatform(platform);
                analyticsManager.track(event);
                sendProductAnalytics("SHARE_PRODUCT_ACTION");
                // Sharing first downloads the first product image, tagged with the product code.
                // Without the permission, storage access is requested with code 17 and nothing is
                // shared on this click. When the product has no images, the share task runs with
                // an empty list.
                if (AppUtils.hasPermission(this, 11)) {
                    progressDialog.show();
                    ArrayList<ImageDownloaderModel> imageDownloaderModels = new ArrayList<>();
                    ProductEntity product = productDetail.getProduct();
                    if (product != null && product.getImageUrls().size() > 0) {
                        String url = product.getImageUrls().get(0);
                        String productCode = product.getProductCode();
                        ImageDownloaderModel imageDownloaderModel = new ImageDownloaderModel(url, productCode);
                        imageDownloaderModels.add(imageDownloaderModel);
                    }
                    ProductShareTask productShareTask = new ProductShareTask(this, StoreProductManagementActivity.this, imageDownloaderModels);
                    productShareTask.execute();
                } else {
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
                break;
            }
            case R.id.settings:
                ArrayList<String> menuOptions = new ArrayList<>();
                String hideMenuOption = getResources().getString(R.string.menu_hide_product);
                String unHideOption = getResources().getString(R.string.menu_unhide_product);
                String deleteMenuOption = getResources().getString(R.string.delete_product_text);
                GSTSubCategoryModel gstInfo = AppUtils.getGstClassification(this);
                // Hide and Unhide are offered only when the product's GST subcategory differs from
                // the one returned by AppUtils.getGstClassification. Hidden products get Unhide;
                // every other status gets Hide. Delete is always offered.
                if (productDetail.getProduct().getGstSubcategoryId() != gstInfo.getGstSubcategoryId()) {
                    if (productStatus.equalsIgnoreCase("hidden")) {
                        if (productDetail != null && productDetail.getProduct() != null && productDetail.getProduct().getGstSubcategoryId() != gstInfo.getGstSubcategoryId()) {
                            menuOptions.add(unHideOption);
                        }
                    } else {
                        menuOptions.add(hideMenuOption);
                    }
                }
                menuOptions.add(deleteMenuOption);

                // The feature option appears only for a product that has a nonzero id, and toggles
                // its label from the pinned state.
                if (productDetail != null && (productDetail.getProduct() != null && productDetail.getProduct().getProductId() != 0)) {
                    if (productDetail.isProductPinned()) {
                        menuOptions.add(getString(R.string.remove_feature_product));
                    } else {
                        menuOptions.add(getString(R.string.add_feature_product));
                    }
                }

                final ListPopupWindow listPopupWindow = new ListPopupWindow(this);

                ArrayAdapter<String> adapterBottomSheet = new ArrayAdapter<String>(this,
                        R.layout.custom_popup_menu, menuOptions);

                listPopupWindow.setAdapter(adapterBottomSheet);
                // The popup is anchored to the toolbar's settings view and is 300 px wide. The
                // listener receives the hide label so it can tell which item was chosen.
                listPopupWindow.setAnchorView(toolbar.findViewById(R.id.settings));
                listPopupWindow.setWidth(300);
                listPopupWindow.setModal(true);
                listPopupWindow.setOnItemClickListener(new ProductManagementItemClickListener(StoreProductManagementActivity.this, hideMenuOption, listPopupWindow));
                listPopupWindow.show();

                break;
            case R.id.faq: {
                HashMap<String, Object> analyticsMap = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("PRODUCT_HELP_PAGE_OPENED");
                event.properties = analyticsMap;
                event.setPlatform(platform);
                analyticsManager.track(event);
                sendProductAnalytics("OPEN_FAQ_LINK");
                Intent helpIntent = new Intent(this, HelpActivity.class);
                // Opens help on its first tab.
                helpIntent.putExtra("LANDING_TAB", 0);
                startActivity(helpIntent);

                break;
            }
            case R.id.product_description_add_card_layout_store_product_management_activity:
                if (!isWholesale)
                    startActivityForResult(ProductDescriptionActivity.createIntent(this, descriptionText.getText().toString(), isWholesale), 682);
                else
                    showErrorToast("Can't edit wholesale product");
                break;
            default:
                break;
        }
    }
}

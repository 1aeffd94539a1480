package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.shop.main.ui.base.BaseActivity;
import app.shop.main.ui.base.BaseClassificationActivity;
import app.ui.listeners.ProductDescriptionClickListener2;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.shop.main.util.AppUtils;
import app.util.FeedUtils;
import app.util.MarkerInterface;
import app.analytics.AnalyticsEvent;
import app.shop.main.util.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.CustomVariantItem;
import com.ixneto.CustomVariantListModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.ProductCategory;
import org.parceler.Parcels;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Screen for managing one store product: its images, variants, custom variant lists, description,
 * GST sub-category and product category. Most of its state comes back through onActivityResult,
 * which routes each result by request code.
 */
public class StoreProductManagementActivity extends BaseActivity implements MarkerInterface,
        CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener,
        VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter2.ProductImageListener,
        ProductVariantAdapter2.VariantListener, SellerProductImageAdapter2.ProductImageSelectListener,
        AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public static final int PRICE_UPDATE_ID;
    public List<SellerProductImageModel> productImages;
    public SellerProductImageAdapter2 imageAdapter;
    public CoordinatorLayout coordinatorLayout;
    public StoreProductDetail productDetail;
    public Spinner gstSpinner;
    public CardView descriptionCard;
    public CardView descriptionAddCard;
    public CustomTextView descriptionText;
    public List<GSTSubCategoryModel> gstSubCategories;
    public GSTSubCategoryModel selectedGstSubCategory;
    public String productStatus;
    public ProductVariantAdapter2 variantAdapter;
    public CustomTextView addVariantsTextView;
    public List<InstagramProductElements> instagramElements2;
    public int screenFlowType;
    public CustomRecyclerView imageRecyclerView;
    public List<CustomVariantItem> customVariantItems;

    public CustomVariantAdapter customVariantAdapter;
    public CustomTextView addNewCategoryTextView;
    public VariantCategoryAdapter imageUploader;
    public CustomTextView addImagesTextView;
    public boolean isWholesale;
    public CustomTextView addImagesTextView2;
    public CustomTextView gstClassificationText;
    public LinearLayout containerLayout;
    public LinearLayout gstSuggestionLayout;

    public boolean initialized;

    /**
     * Returns the pin status and product id to the caller and closes. When productDetail or its
     * product is null, the result still goes out as RESULT_OK, with pinned false and id 0, so the
     * caller has to treat id 0 as "no product".
     */
    public final void finishWithResult() {
        boolean updatedProductPinnedStatus = false;
        long productId = 0;

        if (productDetail != null) {
            updatedProductPinnedStatus = productDetail.isProductPinned();
            if (productDetail.getProduct() != null)
                productId = UiUtils.getProductIdFromDetail(productDetail);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_UPDATED_PRODUCT_PIN_STATUS", updatedProductPinnedStatus);
        bundle.putLong("BUNDLE_UPDATED_PRODUCT_ID", productId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }

    public List<SellerProductImageModel> selectedImages;
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One platform value is shared by both image-added analytics events below.
        Platform platform = Platform.CLEVER_TAP;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                if (resultCode == RESULT_OK) {
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    // This only logs a missing analytics manager. The logEvent call that follows
                    // still runs on a null instance.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("MORE_IMAGES_ADDED");
                    event.eventProperties = eventProperties;
                    event.addPlatform(platform);
                    analyticsManager.logEvent(event);
                    // screenFlowType decides how a returned image picker result is read. Flows 92
                    // and 94 can carry a follow-up action in "FLOW", while 90 and 91 only carry an
                    // image list.
                    switch (screenFlowType) {
                        case 92:
                        case 94:
                            if (data.getExtras() != null) {
                                // A "FLOW" extra means the user picked a source instead of
                                // returning images. "CAMERA" opens capture, and any other non-null
                                // value is treated as an Instagram import.
                                if (data.hasExtra("FLOW")) {
                                    String flow = data.getStringExtra("FLOW");
                                    if (flow != null) {
                                        if (flow.equalsIgnoreCase("CAMERA")) {
                                            // Camera: take a picture once the permissions are granted
                                            if (AppUtils.hasPermission(this, 10)) {
                                                Intent intent = CameraImageUploadActivity.createIntent(this,
                                                        screenFlowType);
                                                startActivityForResult(intent, 900);
                                            } else if (AppUtils.hasPermission(this, 11)) {

                                                requestPermissionsCompat(new String[]{"android.permission.CAMERA"}, 10);
                                            } else
                                                requestPermissionsCompat(new String[]{"android.permission.CAMERA",
                                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                                        "android.permission.READ_EXTERNAL_STORAGE"}, 10);
                                        } else {
                                            // Import from Instagram
                                            if (hasUnsavedChanges()) {
                                                launchRequest(701);
                                            } else {
                                                if (!AppUtils.isInstagramLinked(this)) {
                                                    Intent instaIntent = InstagramLoginActivity.createLoginIntent(this, AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(this)));
                                                    startActivityForResult(instaIntent, 501);
                                                } else {
                                                    // linked seller flow
                                                    AppPreferences.getInstance(this).preferences.edit().putBoolean("loadInstaDirectly", true).apply();
                                                    finishAffinity();
                                                    AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), StoreInventoryManagementActivity.createIntent(this, 1)});
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // multiple image added in one go.

                                    List<SellerProductImageModel> newImageList = (List<SellerProductImageModel>) UiUtils.getParcelableExtraValue(data,
                                            "BUNDLE_NEW_IMAGE_LIST");
                                    // Any non-zero count raises a toast whose wording follows the
                                    // number: 1 gives "1 image failed to upload", and 3 gives "3
                                    // images failed to upload".
                                    int failedCount = data.getExtras().getInt("FAILED_IMAGE_UPLOAD_COUNT", 0);

                                    if (newImageList != null && imageAdapter != null) {
                                        imageAdapter.addImages(newImageList);
                                    }
                                    if (failedCount != 0) {
                                        String message = failedCount + " images failed to upload";
                                        if (failedCount == 1) {
                                            message = failedCount + " image failed to upload";
                                        }
                                        showErrorToast(message);
                                    }
                                }
                            }
                            break;
                        case 91:
                            if (data.getExtras() != null) {
                                List<SellerProductImageModel> newImages = (List<SellerProductImageModel>) UiUtils.getParcelableExtraValue(data,
                                        "BUNDLE_NEW_IMAGE_LIST");
                                if (newImages != null && imageAdapter != null) {
                                    imageAdapter.addImages(newImages);
                                    // containsAll keeps a list that is already fully present from
                                    // being appended twice. If only some of the new images are
                                    // present, the whole list is appended, including the ones
                                    // already there.
                                    if (!productImages.containsAll(newImages)) {
                                        productImages.addAll(newImages);
                                    }
                                }
                            }
                            break;
                        case 90:
                            if (data.getExtras() != null) {
                                List<SellerProductImageModel> newImages = (List<SellerProductImageModel>) UiUtils.getParcelableExtraValue(data,
                                        "BUNDLE_NEW_IMAGE_LIST");
                                if (newImages != null && imageAdapter != null) {
                                    imageAdapter.addImages(newImages);
                                    if (!productImages.containsAll(newImages)) {
                                        productImages.addAll(newImages);
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
            case 900:
                if (resultCode == RESULT_OK) {
                    if (data.getExtras() != null) {
                        HashMap<String, Object> eventProperties = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent event = new AnalyticsEvent("MORE_IMAGES_ADDED");
                        event.eventProperties = eventProperties;
                        event.addPlatform(platform);
                        analyticsManager.logEvent(event);
                        // The camera screen returns a single Parceler-wrapped image. It is wrapped
                        // in a one-item list because the adapter only accepts lists.
                        SellerProductImageModel selectedImage = Parcels.unwrap(data.getExtras().getParcelable(
                                "BUNDLE_CAMERA_IMAGE"));

                        if (selectedImage != null) {
                            if (imageAdapter != null) {
                                ArrayList<SellerProductImageModel> newImages = new ArrayList<>();
                                newImages.add(selectedImage);
                                imageAdapter.addImages(newImages);
                            }
                        }

                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> addedVariantNameList = data.getStringArrayListExtra("EXTRA_CUSTOM_VARIANT_NAME_LIST");
                    String customVariantListName = data.getStringExtra("EXTRA_CUSTOM_VARIANT_LIST_NAME");
                    long customVariantListId = data.getLongExtra("EXTRA_CUSTOM_VARIANT_LIST_ID", 0);
                    boolean isNewList = data.getBooleanExtra("EXTRA_IS_CATEGORY_SAVED", false);

                    // A newly saved custom variant list goes to the top with id -1. The view
                    // scrolls to position 0 first, then after 500 ms scrolls down to the "add
                    // variants" label, once the list has had time to lay out.
                    if (isNewList) {
                        customVariantItems.add(0, new CustomVariantItem(-1,
                                customVariantListName, new CustomVariantListModel(customVariantListId,
                                customVariantListName, addedVariantNameList)));
                        customVariantAdapter.notifyDataSetChanged();
                        imageRecyclerView.scrollToPosition(0);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int[] location = new int[2];
                                ViewGroup recyclerView = imageRecyclerView;
                                if (recyclerView != null) {
                                    recyclerView.getLocationOnScreen(location);
                                    scrollToOffset((int) FeedUtils.getOffsetWithinScrollView
                                            (((ViewGroup) addVariantsTextView.getParent())
                                            , addVariantsTextView.getY()), 1000);
                                }
                            }
                        }, 500);
                    }

                    if (addedVariantNameList != null && addedVariantNameList.size() > 0) {
                        // A LinkedHashSet drops duplicate names but keeps the order they were
                        // returned in.
                        updateVariantNames(new LinkedHashSet<>(addedVariantNameList), requestCode);
                        scrollToOffset((int) FeedUtils.getOffsetWithinScrollView(((ViewGroup) addVariantsTextView.getParent()), addVariantsTextView.getY()), 1000);
                    }
                }
                break;

            case 888:
                if (!isFinishing()) {
                    // When sub-categories are not loaded, the code takes the first entry of the
                    // shared set as the selection. Otherwise the product is marked as having a
                    // pending classification.
                    if (!BaseClassificationActivity.subCategoriesLoaded) {
                        gstSubCategories = ShopUtilsKt.toGstSubCategoryList(BaseClassificationActivity.gstSubCategorySet);
                        if (gstSubCategories.size() > 0) {
                            productStatus = "visible";
                            selectedGstSubCategory = gstSubCategories.get(0);

                            // Add the chosen sub-category to the recent GST list
                            ArrayList<Long> gstSubCategoryList = new ArrayList<>();
                            gstSubCategoryList.add(selectedGstSubCategory.getGstSubcategoryId());
                            GSTSubCategoryModel classification = AppUtils.getGstClassification(this);
                            // A stored classification id of -1 means none is saved. In that case
                            // only positive ids go into the recent list. Otherwise the id is added
                            // only when it differs from the stored one.
                            if (classification.getGstSubcategoryId() != -1) {
                                if (selectedGstSubCategory.getGstSubcategoryId() != classification.getGstSubcategoryId()) {
                                    AppUtils.updateRecentGstList(this, gstSubCategoryList);
                                }
                            } else if (selectedGstSubCategory.getGstSubcategoryId() > 0) {
                                AppUtils.updateRecentGstList(this, gstSubCategoryList);
                            }

                            if (selectedGstSubCategory != null) {
                                updatePriceAndGst();
                                updatePriceBreakdown();
                                if (variantAdapter != null) {
                                    if (selectedGstSubCategory != null) {
                                        variantAdapter.product.setGstSubCategoryInfo(selectedGstSubCategory);
                                    }
                                    variantAdapter.notifyDataSetChanged();
                                }
                                gstSpinner.setVisibility(View.GONE);
                                gstClassificationText.setVisibility(View.VISIBLE);

                                gstClassificationText.setTextColor(getResources().getColor(com.o1.dash101.R.color.theme_primary));
                                gstClassificationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                GSTSubCategoryModel classification1 = AppUtils.getGstClassification(this);
                                // Because of the enclosing branch, subCategoriesLoaded is false
                                // here. When the selection matches the stored classification, the
                                // sub-category name therefore ends up as the label, replacing the
                                // text set just before.
                                if (selectedGstSubCategory.getGstSubcategoryId() == classification1.getGstSubcategoryId()) {
                                    gstClassificationText.setText("GST Classification Requested");
                                    if (BaseClassificationActivity.subCategoriesLoaded) {
                                        gstClassificationText.setText("GST Classification Requested");
                                    } else
                                        gstClassificationText.setText(selectedGstSubCategory.getGstSubcategoryName());
                                } else {
                                    gstClassificationText.setText(selectedGstSubCategory.getGstSubcategoryName());
                                }
                            }
                        }

                    } else {
                        gstSpinner.setVisibility(View.GONE);
                        gstClassificationText.setVisibility(View.VISIBLE);

                        productStatus = "gstclassificationpending";
                        gstClassificationText.setText("GST Classification Requested");
                    }
                }
                break;
            case 682:
                AppUtils.hideKeyboardFromActivity(this);
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Escaped "\n" sequences become real line breaks and asterisks are
                        // removed. A missing "productDescriptionText" extra would throw here.
                        String text = data.getStringExtra("productDescriptionText")
                                .replace("\\n", "\n").replace("*", "");
                        if (!text.isEmpty()) {
                            descriptionCard.setVisibility(View.GONE);
                            descriptionText.setText(text);
                            final int[] lineCount = new int[1];
                            // The line count is only known after layout, so the check is posted.
                            // Only text longer than two lines becomes clickable.
                            descriptionText.post(new Runnable() {
                                @Override
                                public void run() {
                                    lineCount[0] = descriptionText.getLineCount();
                                    if (lineCount[0] > 2) {
                                        descriptionText.setOnClickListener(new ProductDescriptionClickListener2
                                                (this));
                                    }
                                }
                            });
                        } else {
                            // An empty result leaves any existing description in place. The add
                            // card is hidden only when there was no description to begin with.
                            if (descriptionText.getText().toString().isEmpty()) {
                                descriptionText.setText("");
                                descriptionAddCard.setVisibility(View.GONE);
                            } else {
                                descriptionCard.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (descriptionText.getText().toString().isEmpty()) {
                            descriptionText.setText("");
                            descriptionAddCard.setVisibility(View.GONE);
                        } else {
                            descriptionCard.setVisibility(View.GONE);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    if (descriptionText.getText().toString().isEmpty()) {
                        descriptionText.setText("");
                        // Cancelling with no description shows an error for wholesale products.
                        // For any other product it hides the GST section instead.
                        if (isWholesale) {
                            showErrorToast("Can't edit wholesale product");
                        } else
                            setGstVisibility(false);
                    }
                }
                break;
            case 2:
            case 1:
            case 4:
            case 96:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle extras = data.getExtras();

                        // Save flag
                        if (!AppPreferences.getInstance(this).preferences.getBoolean("PREF_FEEDBACK_POP_UP_VARIANT_ADDED_SUCCESSFULLY_SHOWN_FIRST_TIME", false))
                            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                                    "PREF_FEEDBACK_POP_UP_VARIANT_ADDED_SUCCESSFULLY_SHOWN_FIRST_TIME", true);

                        if (data.getBooleanExtra("VARIANT_DELETED", false) &&
                                data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED") != null &&
                                !data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED").equalsIgnoreCase("")) {
                            String deletedCategoryName = data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED");
                            CustomVariantItem deletedItem = null;
                            // The loop keeps the last case-insensitive match, and only that one
                            // item is removed.
                            for (CustomVariantItem item : customVariantItems)
                                if (item.getCategoryName().equalsIgnoreCase(deletedCategoryName))
                                    deletedItem = item;
                            if (deletedItem != null)
                                customVariantItems.remove(deletedItem);
                            customVariantAdapter.notifyDataSetChanged();
                        }

                        // Request 96 means the custom variant lists may have changed, so they are
                        // fetched again.
                        if (requestCode == 96) {
                            fetchCustomVariants();
                            imageUploader.notifyDataSetChanged();
                        }

                        handleDeletedVariants(data);
                        updateVariantNames((LinkedHashSet<String>)
                                data.getSerializableExtra("MODIFIED_VARIANT_NAME_LIST"), requestCode);

                        if (extras != null && extras.containsKey("EXISTING_VARIANT_MODIFIED_LIST")) {
                            List<ProductVariantEntity> modifiedEntityList = Parcels.unwrap
                                    (extras.getParcelable("EXISTING_VARIANT_MODIFIED_LIST"));
                            // Parcels.unwrap result is used without a null check, so callers must
                            // send a list whenever the key is present.
                            if (modifiedEntityList.size() > 0) {
                                List<ProductVariantEntity> existingEntityList = variantAdapter.variants;
                                HashMap<Integer, ProductVariantEntity> map = FeedUtils.matchVariantsById(existingEntityList, modifiedEntityList);
                                // The map keys are positions in the adapter's list. Each matched
                                // entry is swapped in at its position, and keys at or beyond the
                                // list size are skipped. For example, with 3 variants and keys {0,
                                // 5}, only position 0 is replaced.
                                for (int it : map.keySet()) {
                                    if (it < existingEntityList.size()) {
                                        existingEntityList.remove(it);
                                        existingEntityList.add(it, map.get(it));
                                    }
                                }
                                variantAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    scrollToOffset((int) FeedUtils.getOffsetWithinScrollView(((ViewGroup) addVariantsTextView.getParent()), addVariantsTextView.getY()), 2000);
                } else if (resultCode == RESULT_CANCELED) {
                    if (!AppPreferences.getInstance(this).preferences.getBoolean("PREF_FEEDBACK_POP_UP_DID_NOT_END_ADDING_VARIANT_SHOWN_ONE_TIME", false))
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                                "PREF_FEEDBACK_POP_UP_DID_NOT_END_ADDING_VARIANT_SHOWN_ONE_TIME", true);

                    if (requestCode == 96) {
                        fetchCustomVariants();
                        imageUploader.notifyDataSetChanged();
                    }

                    // A cancelled variant screen can still have deleted or edited existing
                    // variants, so those changes are applied here as well. New variant names are
                    // only applied on RESULT_OK.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        handleDeletedVariants(data);

                        if (extras != null && extras.containsKey("EXISTING_VARIANT_MODIFIED_LIST")) {
                            List<ProductVariantEntity> modifiedEntityList = Parcels.unwrap
                                    (extras.getParcelable("EXISTING_VARIANT_MODIFIED_LIST"));
                            if (modifiedEntityList.size() > 0) {
                                List<ProductVariantEntity> existingEntityList = variantAdapter.variants;
                                HashMap<Integer, ProductVariantEntity> map =
                                        FeedUtils.matchVariantsById(existingEntityList, modifiedEntityList);
                                for (int it : map.keySet()) {
                                    if (it < existingEntityList.size()) {
                                        existingEntityList.remove(it);
                                        existingEntityList.add(it, map.get(it));
                                    }
                                }
                                variantAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;

            case 198:
            case 199:
                if (!isFinishing()) {
                    if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        // The returned category is inserted into the cache at the position the
                        // picker chose. A position past the cache size would throw.
                        ProductCategory category = Parcels.unwrap(bundle.getParcelable("category"));
                        int position = bundle.getInt("position");
                        if (category.getProductCategoryStatus().equalsIgnoreCase("default"))
                            AppUtils.setDefaultCategory(category.getProductCategoryName(), this);
                        List<ProductCategory> cachedCategories = AppUtils.getCachedCategories(this);
                        cachedCategories.add(position, category);
                        AppUtils.saveCategories(this, cachedCategories);
                        setupCategorySpinner(category.getProductCategoryName());
                        showErrorToast("New product category added");
                        // Request 199 means the category was created during a save, so the save
                        // continues once the category is stored.
                        if (requestCode == 199)
                            handleSaveClick();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }
}

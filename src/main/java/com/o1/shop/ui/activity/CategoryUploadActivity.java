/*
 * Edits or creates one store product category (its name, default flag, thumbnail image and GST
 * classifications) and returns the saved category to the caller as an activity result with
 * "category" and "position" extras. onCreate fills the form from the launch extras. The GST
 * classification screen and the image chooser report back through onActivityResult and
 * onImageChosen. saveCategory validates the form and builds a list whose first element is the
 * edited or new category, followed by the previous default when it is being demoted.
 * submitCategory sends that list to the server; when an image was picked, it hands the upload to
 * CategoryImageUploadService and finishes only when that service's local broadcast arrives. The
 * GST selection and the known categories live in static lists shared with the launcher, and
 * onDestroy clears the selection together with the classification screen's static set.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.o1.dash101.R;
import com.o1.shop.services.CategoryImageUploadService;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.GSTProductAppyModel;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ListCategoryRequestElements;
import com.ixneto.store.ProductCategory;
import com.ixneto.store.ProductRequestCategory;

import app.ui.listeners.ImageCompressTask;
import app.ui.listeners.ImageChooserActivity;
import app.ui.listeners.CategoryUploadCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.BaseClassificationActivity;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AppPreferences;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.AnalyticsErrorReporter;
import app.analytics.AnalyticsEvent;
import app.analytics.Platform;
import app.analytics.AppAnalyticsManager;
import app.api.callbacks.ApiError;
import app.api.callbacks.ActionSuccessCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import android.graphics.drawable.Drawable;
import org.parceler.Parcels;

/**
 * ImageChooserActivity supplies onImageChosen and onPermissionResult. Clicks on the save button,
 * the image view and the classification row all arrive in this class's onClick, and the bottom
 * sheet's camera or gallery choice comes back through onImageOptionSelected.
 */
public class CategoryUploadActivity extends ImageChooserActivity implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public CustomFontEditText categoryNameEdit;
    public ImageUploadBottomSheet imageUploadSheet;
    public CustomTextView errorText;
    public ImageView categoryImageView;
    public CheckBox defaultCheck;
    public CustomFontButton saveButton;
    public FlowLayout selectedGstFlowLayout;
    public CustomTextView gstAddMoreText;
    /**
     * In edit mode this is replaced by the category unwrapped from the "category" extra. In add
     * mode it stays a fresh instance, and saveCategory still compares the typed name against it
     * before the duplicate check.
     */
    public ProductCategory category = new ProductCategory();
    public Dialog progressDialog;
    /**
     * Returned unchanged in the result's "position" extra. createIntent sets it to the count of
     * cached categories, one past the last index, and edit launches supply their own value.
     */
    public int position = -1;
    public LinearLayout seeAllGstClassificationLayout;
    /**
     * The GST classification read from app settings in onCreate. When a category's only
     * classification has this id, the hint row is shown instead of chips.
     */
    public GSTSubCategoryModel defaultGstSubcategory = new GSTSubCategoryModel();
    public LinearLayout gstHintLayout;
    /**
     * The store's default category name, read once in onCreate and used only for the checkbox
     * label. saveCategory reads the setting again when it decides whether to demote the old
     * default.
     */
    public String defaultCategoryName = "";
    public LocalBroadcastManager localBroadcastManager;
    /**
     * The upload service broadcasts this action when a picked image finishes uploading; the result
     * carries the first element of categoryElements, which is the edited or created category as
     * returned by the server when available, never the demoted default.
     */
    public BroadcastReceiver uploadResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress dialog shown by submitCategory is closed first. A missing "success"
            // extra counts as failure and ends the screen with RESULT_CANCELED.
            progressDialog.dismiss();
            if(intent.getBooleanExtra("success",false)){
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // Uses the same "category" and "position" keys as the no-image path in
                // submitCategory, so the caller reads one result format either way.
                bundle.putParcelable("category", Parcels.wrap(categoryElements.getElements().get(0)));
                i.putExtras(bundle);
                CategoryUploadActivity.this.setResult(RESULT_OK, i);
                finish();
            }else{
                CategoryUploadActivity.this.setResult(RESULT_CANCELED);
                finish();
            }
        }
    };
    /**
     * Local path of the compressed picked image, empty until onImageChosen succeeds. Any non-empty
     * value counts as a change in handleExit and saveCategory, and it triggers the image upload
     * after the server update.
     */
    public String imagePath2 = "";
    /**
     * Set from the "edit" extra; it chooses between the create path and the edit path in onCreate,
     * handleExit and saveCategory.
     */
    public boolean isEditMode = false;
    /**
     * The name shown when editing began; saveCategory compares the typed text against it to detect
     * a rename.
     */
    public String originalCategoryName = "";
    /**
     * Server id of the edited category, passed to the classification screen as
     * "productCategoryId"; it stays 0 when adding.
     */
    public long categoryId = 0;
    /**
     * Copied from the "prodType" extra in edit mode; onCreate loads the current thumbnail when it
     * is "old" or "new".
     */
    public String productType = "";
    /**
     * The list last handed to submitCategory, replaced by the server's response when an image is
     * uploaded. The upload receiver returns its first element once the service reports back.
     */
    public ListCategoryElements categoryElements;

    /**
     * The current GST subcategory selection, held statically. onCreate appends the edited
     * category's list to it, a classification result replaces it, chip clicks remove from it, and
     * onDestroy empties it.
     */
    public static List<GSTSubCategoryModel> gstSubcategories = new ArrayList<>();

    /**
     * The known store categories, used for the duplicate-name check and to find the current
     * default. createIntent fills it from the cache; otherwise it keeps whatever was assigned
     * before.
     */
    public static List<ProductCategory> categories = new ArrayList<>();

    /**
     * Builds an add-mode launch intent: edit off, no product type or image, plus the mandatory
     * extras from BaseActivity. As a side effect it stores the cached categories in the static
     * list, so the duplicate-name check in saveCategory sees them.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CategoryUploadActivity.class);
        intent.putExtra("edit", false);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        intent.putExtra("prodType", (String) null);
        intent.putExtra("image", (String) null);
        List<ProductCategory> categories = AppUtils.getCachedCategories(context);
        // Example: with 5 cached categories the position extra is 5, the index right after the
        // last existing entry.
        intent.putExtra("position", categories.size());
        CategoryUploadActivity.categories = categories;
        return intent;
    }

    /**
     * Returns true only when the list's first element, the category being saved, has exactly one
     * GST subcategory and a product count above zero. A null or empty element list returns false.
     * saveCategory uses the result to decide whether to ask about applying the classification to
     * products.
     */
    public final boolean hasSingleSubcategory(ListCategoryElements catSubCatList){

        if(catSubCatList.getElements() != null &&
                catSubCatList.getElements().size() > 0) {
            ProductCategory category = catSubCatList.getElements().get(0);
            if (category.getGstSubcategoryInfoList() != null &&
                    category.getGstSubcategoryInfoList().size() == 1 && category.getProductCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the static categories in order for an exact, case-sensitive match with the default
     * name from settings and returns the first match. If nothing matches, it returns a new
     * ProductCategory, and saveCategory adds the result to the request only when its name is
     * non-empty. A match is the same object held in the static list, so the status change
     * saveCategory makes to it also shows in that list.
     */
    public final ProductCategory findDefaultCategory() {
        String defaultCategoryName = AppUtils.getDefaultCategory(this);
        ProductCategory defaultCategory = new ProductCategory();

        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getProductCategoryName().equals(defaultCategoryName)) {
                defaultCategory = categories.get(i);
                break;
            }

        }
        return defaultCategory;
    }

    /**
     * Routed to the same exit check as the back button, so leaving this way also asks before
     * discarding input.
     */
    @Override
    public void finishActivity2() {
        handleExit();
    }

    /**
     * Request code 10 retries the gallery and 11 retries the camera, each only when permission was
     * granted. A denial or any other code does nothing.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean isPermissionGranted) {

        switch (requestCode) {
            case 10:
                if (isPermissionGranted)
                    onGalleryClicked();
                break;
            case 11:

                if (isPermissionGranted) {
                    onCameraClicked();

                }
                break;
        }
    }

    // Leaves directly when nothing was changed, otherwise asks before discarding
    public final void handleExit() {
        // In edit mode, any of these counts as a change: a blank name or one that differs from the
        // category's name, a checkbox that disagrees with a "default" or "visible" status, a GST
        // list reported as changed, or a picked image. Example: a "visible" category whose box is
        // now ticked shows the dialog even if nothing else changed.
        if (isEditMode) {
            if (categoryNameEdit.getText().toString().equals("")
                    || !categoryNameEdit.getText().toString().equals(category.getProductCategoryName())
                    || ((category.getProductCategoryStatus().equals("default") && !defaultCheck.isChecked())
                    || (category.getProductCategoryStatus().equals("visible") && defaultCheck.isChecked()))
                    || AppUtils.isGstSubCategoryChanged(category.getGstSubcategoryInfoList(), gstSubcategories)
                    || (imagePath2 != null && !imagePath2.equals(""))){
                showDiscardDialog();
            } else{
                finish();
            }
        } else{
            // Add mode leaves silently only when every input is untouched: empty name, box
            // unchecked, no GST subcategories and no picked image.
            if(categoryNameEdit.getText().toString().equals("") && !defaultCheck.isChecked() && (gstSubcategories == null || gstSubcategories.size() <= 0) && (imagePath2 == null || imagePath2.equals(""))){
                finish();
            } else{
                showDiscardDialog();
            }
        }
    }

    /**
     * Rebuilds the chip row from the given list, removing old chips first so repeated calls do not
     * duplicate them. Each chip is tagged with its subcategory id, which its click handler uses to
     * remove the matching entry from the static selection.
     */
    public final void showSelectedSubcategories(List<GSTSubCategoryModel> gstSubCategories){
        selectedGstFlowLayout.setVisibility(View.VISIBLE);
        selectedGstFlowLayout.removeAllViews();
        for(int i = 0; i < gstSubCategories.size(); i++){
            LinearLayout subcategoryLayout = (LinearLayout) LayoutInflater.from(CategoryUploadActivity.this).inflate(R.layout.layout_subgstcategory_selected_item, null);
            CustomTextView subcategoryTextView =  subcategoryLayout.findViewById(R.id.subgstcategory);
            // Every chip gets pixel margins of 15 above and 15 to the right to space it from its
            // neighbours as FlowLayout wraps them. The -2 passed for both sizes is WRAP_CONTENT.
            int flowLayoutLeftMargin = 0;
            int flowLayoutTopMargin = 15;
            int flowLayoutRightMargin = 15;
            int flowLayoutBottomMargin = 0;
            ViewGroup.MarginLayoutParams marginLayoutParams = new FlowLayout.LayoutParams(-2, -2);
            marginLayoutParams.setMargins(flowLayoutLeftMargin,flowLayoutTopMargin,flowLayoutRightMargin,flowLayoutBottomMargin);
            subcategoryLayout.setLayoutParams(marginLayoutParams);
            subcategoryTextView.setText(gstSubCategories.get(i).getGstSubcategoryName());
            subcategoryLayout.setTag(gstSubCategories.get(i).getGstSubcategoryId());
            subcategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the boxed long id set above, so the cast unboxes it. The chip
                    // leaves the row before the list is searched.
                    long tagId = (long) v.getTag();
                    selectedGstFlowLayout.removeView(v);
                    // Only the first entry with the matching id is removed, and a deletion
                    // analytics event is sent for it. If the id is not in the static list, only
                    // the chip disappears.
                    for(int i=0; i<gstSubcategories.size(); i++){

                        if(gstSubcategories.get(i).getGstSubcategoryId() == tagId){

                            HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                            if (AppAnalyticsManager.instance == null) {
                                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                            }
                            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                            AnalyticsEvent analyticsEvent = new AnalyticsEvent("CLASSIFICATION_DELETED");
                            analyticsEvent.eventProperties = eventProperties;
                            analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                            analyticsManager.trackEvent(analyticsEvent);

                            gstSubcategories.remove(i);
                            break;
                        }
                    }
                }
            });
            selectedGstFlowLayout.addView(subcategoryLayout);
        }
    }

    /**
     * Confirmation shown when leaving with unsaved input. "Discard" finishes without saving. "Save
     * changes" runs the full saveCategory validation, so a blank or duplicate name leaves the
     * activity open with its error text once the dialog closes. Touching outside or pressing back
     * does not dismiss it.
     */
    public final void showDiscardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Copies the current window attributes, then widens the dialog to full screen width and
        // centers it.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lWindowParams);
        CustomTextView textView = dialog.findViewById(R.id.popup_title);
        textView.setText("Save changes");
        // The body text goes into a ViewStub placeholder, inflated once with the generic text
        // layout.
        ViewStub stub = dialog.findViewById(R.id.popup_content_container);
        stub.setLayoutResource(R.layout.custom_dialog_text_layout);
        View inflated = stub.inflate().findViewById(R.id.generic_dialog_text);
        ((CustomTextView)inflated).setText("Going back will discard your changes.");
        dialog.setCancelable(false);
        CustomTextView leftButton = dialog.findViewById(R.id.left_action_button);
        leftButton.setText("Discard");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        CustomTextView rightButton = dialog.findViewById(R.id.right_action_button);
        rightButton.setText("Save changes");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCategory();
                dialog.dismiss();
            }
        });
        // Skipped while the activity is finishing, so no dialog is attached to a screen that is
        // closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // Asks whether the single GST classification should also be applied to the category's products
    public final void showApplyToProductsDialog(final ListCategoryElements listCategoryElements) {
        // Both buttons go on to submitCategory with the same list; "No" passes false and "Yes"
        // passes true as the apply flag. The dialog cannot be cancelled, so one of the two must be
        // chosen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ((CustomTextView) dialog.findViewById(R.id.popup_title))
                .setText(getResources().getString(R.string.apply_to_products_title));
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lWindowParams);
        ViewStub stub = dialog.findViewById(R.id.popup_content_container);
        stub.setLayoutResource(R.layout.custom_dialog_text_layout);
        View inflated = stub.inflate().findViewById(R.id.generic_dialog_text);
        ((CustomTextView) inflated).setText(getResources().getString(R.string.apply_to_products_content));
        dialog.setCancelable(false);
        ((CustomTextView) dialog.findViewById(R.id.left_action_button))
                .setText(getResources().getString(R.string.no));
        ((CustomTextView) dialog.findViewById(R.id.right_action_button))
                .setText(getResources().getString(R.string.yes));
        dialog.findViewById(R.id.left_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCategory(false, listCategoryElements);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.right_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCategory(true, listCategoryElements);
                dialog.dismiss();
            }
        });
        // Same finishing guard as in the discard dialog.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Request 121 is the GST classification screen started from onClick. Requests 291 and 294 are
     * image chooser results forwarded to the chooser manager. Any other code reaches only the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121) {
            // -1 is RESULT_OK; a cancelled classification screen leaves the current selection as
            // it was.
            if (resultCode == -1) {
                // The classification screen returns its selection through its static set, not
                // through the result intent.
                if (BaseClassificationActivity.gstSubCategorySet != null && BaseClassificationActivity.gstSubCategorySet.size() > 0) {

                    // When subCategoriesLoaded is set, only the hint row is shown and the static
                    // list and chips stay as they were. Otherwise the static list is replaced by
                    // the set converted to GSTSubCategoryModel objects, and the chips are redrawn.
                    if (BaseClassificationActivity.subCategoriesLoaded) {

                        gstHintLayout.setVisibility(View.VISIBLE);
                    } else {

                        gstHintLayout.setVisibility(View.GONE);
                        gstSubcategories.clear();
                        ArrayList<GSTSubCategoryModel> selectedGstSubCategories = new ArrayList<>();
                        for (GSTSubCategoryHashSetModel selectedGstSubCategory : BaseClassificationActivity.gstSubCategorySet) {
                            selectedGstSubCategories.add(new GSTSubCategoryModel(selectedGstSubCategory.getGstCategoryId(),
                                    selectedGstSubCategory.getGstCategoryName(), selectedGstSubCategory.getGstSubcategoryId(),
                                    selectedGstSubCategory.getGstSubcategoryName(), selectedGstSubCategory.getGstSlabUpperLimitVsTaxMap(), selectedGstSubCategory.getHsnNumber()));
                        }
                        gstSubcategories.addAll(selectedGstSubCategories);
                        showSelectedSubcategories(gstSubcategories);
                    }
                    // In both cases, the ids in the set are recorded as recently used GST
                    // subcategories.
                    ArrayList<Long> gstSubCategoryIds = new ArrayList<>();
                    for (GSTSubCategoryHashSetModel selectedGstSubCategory : BaseClassificationActivity.gstSubCategorySet) {
                        gstSubCategoryIds.add(selectedGstSubCategory.getGstSubcategoryId());
                    }
                    AppUtils.updateRecentGstList(CategoryUploadActivity.this, gstSubCategoryIds);
                } else {

                    // An empty or null selection empties and hides the chip row.
                    selectedGstFlowLayout.removeAllViews();
                    selectedGstFlowLayout.setVisibility(View.GONE);
                }
            }

        } else if (requestCode == 291 || requestCode == 294) {
            // The chooser manager is created first if it does not exist yet, so the result always
            // has a handler.
            if (imageChooserManager == null) {
                initImageChooser();
            }

            imageChooserManager.handleActivityResult(requestCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id. Save runs saveCategory, the image view opens the camera or
        // gallery bottom sheet, and the classification row opens the GST classification screen for
        // result 121.
        switch (v.getId()) {

            case R.id.saveCategoryButton:

                saveCategory();
                break;

            case R.id.categoryImage:
               imageUploadSheet.show(getSupportFragmentManager(), "imageUploadBottomSheetDialog");

                break;

            case R.id.see_all_gst_classification:
                if (gstSubcategories == null) {
                    gstSubcategories = new ArrayList<>();
                }

                // Before launching, every entry whose id equals the default GST classification is
                // removed from the static list, so that default is not among the "existing"
                // selections passed on.
                Iterator<GSTSubCategoryModel> gstSubCategoryIterator = gstSubcategories.iterator();
                while (gstSubCategoryIterator.hasNext()) {
                    GSTSubCategoryModel gstSubCategory = gstSubCategoryIterator.next();
                    if (AppUtils.getGstClassification(this).getGstSubcategoryId() == gstSubCategory.getGstSubcategoryId()) {
                        gstSubCategoryIterator.remove();
                    }
                }

                HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                eventProperties.put("VIEW_TEXT","ADD_CLASSIFICATION");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                analyticsEvent.eventProperties = eventProperties;
                analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                analyticsManager.trackEvent(analyticsEvent);

                // "existing" carries the current static list. "productId" is 0, and
                // "productCategoryId" is the edited category's id, or 0 when adding. The result
                // returns through onActivityResult with code 121.
                Intent intent = new Intent(this, GSTClassificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("existing", (ArrayList) gstSubcategories);
                bundle.putBoolean("CategoryCreation", true);
                bundle.putLong("productId", 0L);
                bundle.putLong("productCategoryId", categoryId);
                bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                intent.putExtras(bundle);
                startActivityForResult(intent, 121);
                break;

            default:
                break;


        }

    }

    /**
     * Logs a page view, inflates the layout, reads the launch extras, binds the views, then fills
     * the form for edit or add mode. The upload receiver is registered last, and onDestroy
     * unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("PAGE_NAME","ADD_NEW_CATEGORY");
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
        analyticsEvent.eventProperties = params;
        analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(analyticsEvent);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // pageName starts as the add-screen name and switches to the edit-screen name when the
        // "edit" extra is true; onReturnFromBackground logs whichever value is set.
        pageName = "STORE_ADD_CATEGORY";
        setContentView(R.layout.category_upload_activity);
        // Sets the static folder path of ImageChooserActivity to the app name; the value is shared
        // by every subclass.
        ImageChooserActivity.folderPath = AppConfig.appName;
        setupAppToolbar(0, getResources().getString(R.string.add_new_category), R.layout.layout_top_bar_normal);

        // Extras are read only when destinationScreenId is -1. Otherwise the screen keeps add-mode
        // defaults and position stays -1.
        if (getIntent().getExtras() != null && destinationScreenId == -1) {
            this.isEditMode = getIntent().getExtras().getBoolean("edit");
            if (isEditMode) {
                pageName = "STORE_EDIT_CATEGORY";
                // In edit mode the "category" extra must be a Parceler-wrapped ProductCategory.
                // Its id and the "prodType" extra are copied for later use.
                category = Parcels.unwrap(getIntent().getExtras().getParcelable("category"));
                categoryId = category.getProductCategoryId();
                productType = getIntent().getExtras().getString("prodType");
            }

            position = getIntent().getExtras().getInt("position");
        }

        defaultCategoryName = AppUtils.getDefaultCategory(this);
        categoryNameEdit = findViewById(R.id.categoryEditName);
        errorText = findViewById(R.id.categoryErrorText);
        errorText.setVisibility(View.GONE);
        defaultCheck = findViewById(R.id.defaultCheck);
        categoryImageView = findViewById(R.id.categoryImage);
        progressDialog = AppUtils.createProgressDialog(this);
        gstHintLayout = findViewById(R.id.see_all_gst_hint);
        gstHintLayout.setVisibility(View.GONE);
        categoryImageView.setOnClickListener(this);
        // The bottom sheet is created once, with identifier 301, and reports the chosen option
        // through onImageOptionSelected.
        imageUploadSheet = ImageUploadBottomSheet.newInstance(301);
        imageUploadSheet.optionSelectedListener = this;
        seeAllGstClassificationLayout = findViewById(R.id.see_all_gst_classification);
        seeAllGstClassificationLayout.setOnClickListener(this);
        gstAddMoreText = findViewById(R.id.see_all_gst_classification_textview);
        gstAddMoreText.setText(getResources().getString(R.string.add_more_gst_classification));
        saveButton = findViewById(R.id.saveCategoryButton);
        saveButton.setOnClickListener(this);
        selectedGstFlowLayout = findViewById(R.id.selectedGSTSubCategories);

        defaultGstSubcategory = AppUtils.getGstClassification(this);
        SharedPreferences sharedPreferences = AppPreferences.getInstance(this).preferences;

        // When the "is_gst_mandatory" preference is false or missing, the title, add-more and help
        // labels switch to their alternative strings.
        if(!sharedPreferences.getBoolean("is_gst_mandatory",false)){
            ((TextView)findViewById(R.id.gstClassificationTitle)).setText(R.string.gst_removed_gst_classification_title);
            ((TextView)findViewById(R.id.see_all_gst_classification_textview)).setText(R.string.gst_removed_add_more_gst_classification);
            ((TextView)findViewById(R.id.gstClassificationHelp)).setText(R.string.gst_removed_gst_classification_help);
        }

        if (isEditMode && category != null) {
            CustomTextView header = findViewById(com.ixneto.R.id.title);

            header.setText(getResources().getString(R.string.edit_category));
            originalCategoryName = category.getProductCategoryName();
            categoryNameEdit.setText(originalCategoryName);
            Log.i("Marlo", "name" + originalCategoryName + "defaultname" + defaultCategoryName);
            // Example: if the stored default is "Shirts" and "Shoes" is being edited, the box
            // reads as mark default instead of 'Shirts' and starts unchecked. If the default is
            // "Shoes" itself, or no default name is stored at all, it reads as marked default and
            // starts checked. With an empty stored name, only the plain mark-default text appears.
            if (defaultCategoryName != null && !defaultCategoryName.equals(originalCategoryName)) {
                if (!defaultCategoryName.equals("")) {
                    defaultCheck.setText(getResources().getString(R.string.mark_default) + " instead of " + "'" + defaultCategoryName + "'");
                } else {
                    defaultCheck.setText(getResources().getString(R.string.mark_default));
                }
            } else {
                defaultCheck.setText(getResources().getString(R.string.marked_default));
                defaultCheck.setChecked(true);
            }

            if ((productType != null && productType.equals("old")) || productType.equals("new")) {
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                final String categoryImageUrl = category.getCategoryThumbnailUrl();
                // Loads the current thumbnail with disk caching and no memory cache. Both listener
                // callbacks only hide the progress bar and return false, so Glide still places the
                // image or the ic_gallery error drawable itself.
                Glide.with(this).load(categoryImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target glideTarget, boolean b) {
                                findViewById(R.id.progressBar).setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target glideTarget, DataSource glideDataSource, boolean b) {
                                findViewById(R.id.progressBar).setVisibility(View.GONE);
                                return false;
                            }
                        }).error(R.drawable.ic_gallery).
                        into(categoryImageView);
            }

            // The edited category's GST list is appended to the static list. If it holds just the
            // default classification, only the hint row is shown; otherwise chips are drawn from
            // the category's list.
            if (category.getGstSubcategoryInfoList() != null) {

                gstSubcategories.addAll(category.getGstSubcategoryInfoList());

                if(gstSubcategories.size() == 1 && gstSubcategories.get(0).getGstSubcategoryId() == defaultGstSubcategory.getGstSubcategoryId()){
                    gstHintLayout.setVisibility(View.VISIBLE);
                }else {

                    showSelectedSubcategories(category.getGstSubcategoryInfoList());
                }
            }
        } else {
            // Add mode applies the same label rule but leaves the box unchecked. Focus moves to
            // the name field and the keyboard is toggled so typing can start at once.
            if(defaultCategoryName != null && !defaultCategoryName.equals("")){
                defaultCheck.setText(getResources().getString(R.string.mark_default) + " instead of " + "'" + defaultCategoryName + "'");
            } else{
                defaultCheck.setText(getResources().getString(R.string.mark_default));
            }
            categoryNameEdit.requestFocus();
            AppUtils.toggleKeyboard(this);
        }
        // The receiver listens for "CATEGORY_UPLOAD_ACTION" local broadcasts until onDestroy.
        localBroadcastManager.registerReceiver(uploadResultReceiver, new IntentFilter("CATEGORY_UPLOAD_ACTION"));

    }

//    Saves the category
    public final void saveCategory() {
        // Validation runs in order: blank name, then duplicate name. Either failure shows an error
        // text and stops before any request is built.
        if (categoryNameEdit.getText().toString().equals("")) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("Category name cannot be blank");
        } else {
            boolean b = false;
            String newName = categoryNameEdit.getText().toString();
            // The duplicate scan is skipped when the typed name matches the current name ignoring
            // case. Example: with "Shoes" listed, adding "shoes" reports a duplicate, while
            // editing "Shoes" into "SHOES" goes through as a rename.
            if(!newName.equalsIgnoreCase(category.getProductCategoryName())) {
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getProductCategoryName().equalsIgnoreCase(newName)) {
                        b = true;
                        break;
                    }
                }
            }
            if (b) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("Category name already exists");
            } else {

                // Once validation passes, a CATEGORY_EDITED or NEW_CATEGORY_CREATED event with no
                // properties is logged before the request is built.
                HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                String eventName = "";
                if(isEditMode){

                    eventName = "CATEGORY_EDITED";
                }else{

                    eventName = "NEW_CATEGORY_CREATED";
                }
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);
                analyticsEvent.eventProperties = eventProperties;
                analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                analyticsManager.trackEvent(analyticsEvent);

                errorText.setVisibility(View.GONE);
                // Replaced by the current default entry, set to "visible", only when the box is
                // ticked and the typed name differs from the stored default. It is sent second,
                // and only when its name is non-empty.
                ProductCategory defaultCategory = new ProductCategory();
                if (!isEditMode) {
                    // A new category goes out with id 0 and type "new"; its image path is set only
                    // when an image was picked.
                    ProductCategory productCategory = new ProductCategory();
                    if(imagePath2 != null && !imagePath2.equals("")) {
                        productCategory.setImagePath(imagePath2);
                    }
                    productCategory.setProductCategoryName(categoryNameEdit.getText().toString());
                    if (defaultCheck.isChecked()) {
                        productCategory.setProductCategoryStatus("default");
                        // Example: the default is "Shirts" and a new "Shoes" is marked default.
                        // "Shoes" gets "default", the "Shirts" entry gets "visible", and both are
                        // sent with "Shoes" first.
                        if (!productCategory.getProductCategoryName().equals(AppUtils.getDefaultCategory(this))) {
                            defaultCategory = findDefaultCategory();
                            defaultCategory.setProductCategoryStatus("visible");
                        }
                    } else {
                        productCategory.setProductCategoryStatus("visible");
                    }
                    productCategory.setProductType("new");
                    productCategory.setProductCategoryId(0);
                    productCategory.setGstSubcategoryInfoList(gstSubcategories);

                    ListCategoryElements listCategoryElements = new ListCategoryElements();
                    ArrayList<ProductCategory> categoryList = new ArrayList<>();
                    categoryList.add(productCategory);

                    if(defaultCategory.getProductCategoryName() != null && !defaultCategory.getProductCategoryName().equalsIgnoreCase("")){
                        categoryList.add(defaultCategory);
                    }
                    listCategoryElements.setElements(categoryList);

                    // When hasSingleSubcategory holds, the user is asked first; otherwise the list
                    // is submitted directly with the apply flag off.
                    if(hasSingleSubcategory(listCategoryElements)){
                        showApplyToProductsDialog(listCategoryElements);
                    }else{
                        boolean applyToProductsFlag = false;
                        submitCategory(applyToProductsFlag, listCategoryElements);
                    }

                } else {
                    // gstChanged is true on a flip of the default flag as well as on a GST change.
                    // The GST part counts only when the category had a GST list, and then when the
                    // size differs or AppUtils reports a change.
                    boolean gstChanged = ((category.getProductCategoryStatus().equals("default") && !defaultCheck.isChecked()) || (category.getProductCategoryStatus().equals("visible") && defaultCheck.isChecked()))
                            || (category.getGstSubcategoryInfoList() != null &&
                            (category.getGstSubcategoryInfoList().size() != gstSubcategories.size() ||
                                    AppUtils.isGstSubCategoryChanged(category.getGstSubcategoryInfoList(), gstSubcategories)));
                    // A null picked path is treated as an empty one.
                    String imagePath = imagePath2 == null ? "" : imagePath2;
                    // The edit is sent only if an image was picked, the name differs from
                    // originalCategoryName, or gstChanged is true. Otherwise a "No changes made"
                    // toast appears and the screen closes without setting a result.
                    if ((imagePath != null && !imagePath.equals(""))
                            || !originalCategoryName.equals(categoryNameEdit.getText().toString()) || gstChanged) {
                        // The object from the extra is modified in place and sent with type "old";
                        // its image path becomes an empty string when no image was picked.
                        category.setImagePath(imagePath);
                        category.setProductCategoryName(categoryNameEdit.getText().toString());
                        category.setProductType("old");
                        if (defaultCheck.isChecked()) {
                            category.setProductCategoryStatus("default");
                            if (!category.getProductCategoryName().equals(AppUtils.getDefaultCategory(this))) {
                                defaultCategory = findDefaultCategory();
                                defaultCategory.setProductCategoryStatus("visible");
                            }
                        } else {
                            category.setProductCategoryStatus("visible");
                        }

                        ListCategoryElements listCategoryElements = new ListCategoryElements();
                        ArrayList<ProductCategory> categoryList = new ArrayList<>();
                        // The current selection becomes the category's GST list, which
                        // hasSingleSubcategory reads just below.
                        category.setGstSubcategoryInfoList(gstSubcategories);
                        categoryList.add(category);

                        if(defaultCategory.getProductCategoryName() != null && !defaultCategory.getProductCategoryName().equalsIgnoreCase("")){
                            categoryList.add(defaultCategory);
                        }
                        listCategoryElements.setElements(categoryList);

                        if(hasSingleSubcategory(listCategoryElements)){
                            showApplyToProductsDialog(listCategoryElements);
                        }else{
                            boolean applyToProductsFlag = false;
                            submitCategory(applyToProductsFlag, listCategoryElements);
                        }
                    } else {
                        showErrorToast("No changes made");
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel imageUploadOptionModel) {
        // 100 is the camera option and 101 the gallery option. Both close the sheet and set the
        // "from_more_fragment" preference to true before launching; other identifiers are ignored.
        switch(imageUploadOptionModel.getProcessIdentifier()){
            case 100:
                imageUploadSheet.dismiss();
                AppPreferences.getInstance(this).preferences.edit().putBoolean("from_more_fragment", true).apply();
                onCameraClicked();
            break;
            case 101:
                imageUploadSheet.dismiss();
                AppPreferences.getInstance(this).preferences.edit().putBoolean("from_more_fragment", true).apply();
                onGalleryClicked();
            break;

        }
    }

    /**
     * Stores the list in categoryElements for the upload receiver, converts each element in order
     * to a request object, shows the progress dialog and sends everything in one
     * updateStoreCategories call. Element 0 is always the saved category; the demoted default, if
     * present, is only sent.
     */
    public final void submitCategory(boolean applyCategoryToProducts, ListCategoryElements listCategoryElements) {
        categoryElements = listCategoryElements;
        final ListCategoryRequestElements listCategoryRequestElements = new ListCategoryRequestElements();
        ArrayList<ProductRequestCategory> requestCategories = new ArrayList<>();
        for (int i = 0; i < listCategoryElements.getElements().size(); i++) {
            ProductRequestCategory requestCategory = new ProductRequestCategory();
            requestCategory = AppUtils.toProductRequestCategory(listCategoryElements.getElements().get(i));
            requestCategories.add(requestCategory);
        }
        listCategoryRequestElements.setElements(requestCategories);
        progressDialog.show();
        AppClient.updateStoreCategories(AppUtils.getAuthToken(this)
                , AppUtils.getStoreId(this), listCategoryRequestElements
                , new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ListCategoryElements listCategoryResponseElements = (ListCategoryElements) response;

                        // When the saved category has a GST list, its GST info is stored locally
                        // before anything else happens.
                        if(listCategoryElements.getElements().get(0).getGstSubcategoryInfoList() != null) {
                            AppUtils.updateCategoryGstInfo(CategoryUploadActivity.this,
                                    listCategoryElements.getElements().get(0));
                        }

                        // Uses the first request element, the saved category, and runs only after
                        // the server update has succeeded.
                        if (applyCategoryToProducts) {
                            applyToAllProducts(listCategoryRequestElements.getElements().get(0));
                        }

                        if (listCategoryResponseElements != null) {
                            // The image is uploaded by the service only when one was picked
                            String imagePath = listCategoryElements.getElements().get(0).getImagePath();
                            if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                                // Maps a category id to the local image path for the service. The
                                // id is the server's when the response has elements, otherwise the
                                // local one, which is 0 for a new category.
                                HashMap<Long, String> categoryMap = new HashMap<>();
                                if (listCategoryResponseElements.getElements().size() > 0) {
                                    categoryMap.put(listCategoryResponseElements.getElements().get(0).getProductCategoryId(), imagePath);
                                    listCategoryResponseElements.getElements().get(0).setImagePath(imagePath);
                                    listCategoryResponseElements.getElements().get(0).setGstSubcategoryInfoList(listCategoryElements.getElements().get(0).getGstSubcategoryInfoList());
                                    // From here on, the receiver returns the server's copy,
                                    // carrying the local image path and the GST list that was
                                    // sent.
                                    categoryElements = listCategoryResponseElements;
                                } else {
                                    categoryMap.put(listCategoryElements.getElements().get(0).getProductCategoryId(), imagePath);
                                }
                                Intent uploadIntent = new Intent(CategoryUploadActivity.this, CategoryImageUploadService.class);
                                uploadIntent.setAction("category_image_upload");
                                Bundle uploadBundle = new Bundle();
                                uploadBundle.putSerializable("CATEGORY_UPLOAD", categoryMap);
                                uploadBundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                                uploadIntent.putExtras(uploadBundle);
                                // The progress dialog stays up and the activity stays open until
                                // uploadResultReceiver gets the service's broadcast, which sets
                                // the result.
                                startService(uploadIntent);

                            } else {
                                // Without an image, the result is returned at once. It is the
                                // server's first element patched with the sent GST list when the
                                // response has elements, otherwise the locally built category.
                                progressDialog.dismiss();
                                Intent i = new Intent();
                                Bundle bundle = new Bundle();
                                if(listCategoryResponseElements.getElements() != null && listCategoryResponseElements.getElements().size() > 0) {
                                    listCategoryResponseElements.getElements().get(0).setImagePath(imagePath);
                                    listCategoryResponseElements.getElements().get(0).setGstSubcategoryInfoList(listCategoryElements.getElements().get(0).getGstSubcategoryInfoList());
                                    bundle.putParcelable("category", Parcels.wrap(listCategoryResponseElements.getElements().get(0)));
                                } else {
                                    bundle.putParcelable("category", Parcels.wrap(listCategoryElements.getElements().get(0)));
                                }
                                bundle.putInt("position", position);
                                i.putExtras(bundle);
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        } else {
                            // A null response ends the screen with RESULT_CANCELED even though the
                            // call itself succeeded.
                            progressDialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // On failure the dialog closes and the activity stays open, so the form
                        // can be saved again. The error is passed to FeedUtils.extractMessage.
                        progressDialog.dismiss();
                        if (error != null) {
                            FeedUtils.extractMessage(error);
                        }
                    }
                });

    }

    /**
     * Queues applyGSTForAllProducts with the category id and its first GST subcategory id. The
     * response goes to CategoryUploadCallback and does not affect this screen's result.
     */
    private void  applyToAllProducts(ProductRequestCategory category){

        GSTProductAppyModel gstProductAppyModel = new GSTProductAppyModel();
        gstProductAppyModel.setProductCategoryId(category.getProductCategoryId());
        gstProductAppyModel.setGstSubcategoryId(category.getGstSubcategoryIdList().get(0));
        CategoryUploadCallback categoryUploadCallback = new CategoryUploadCallback(this);
        AppClient.getApiClient().applyGSTForAllProducts(gstProductAppyModel).enqueue(new ActionSuccessCallback(categoryUploadCallback));
    }

    /**
     * Empties both static selections so the next opening starts with none, then unregisters the
     * receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (gstSubcategories != null) {

            gstSubcategories.clear();
        }

        if (BaseClassificationActivity.gstSubCategorySet != null) {

            BaseClassificationActivity.gstSubCategorySet.clear();
        }

        localBroadcastManager.unregisterReceiver(uploadResultReceiver);
    }

    /**
     * Multiple-image results are ignored; this screen takes a single image.
     */
    @Override
    public void onImagesChosen(ChosenImages image) {

    }

    /**
     * Work is posted to the UI thread before the compression task starts and views are touched.
     * The task holds only a weak reference to this activity, and a null image does nothing.
     */
    @Override
    public void onImageChosen(ChosenImage image) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    String path = "file://" + new File(image.getFilePathOriginal()).toString();
                    Log.i("Image Taken", path);
                    ImageCompressTask imageCompressTask = new ImageCompressTask(new WeakReference<>(CategoryUploadActivity.this), false) {
                        @Override
                        public void onPostExecute(String o) {
                            String path = (String) o;
                            HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                            if (AppAnalyticsManager.instance == null) {
                                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                            }
                            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                            AnalyticsEvent analyticsEvent = new AnalyticsEvent("CATEGORY_IMAGE_ADDED");
                            analyticsEvent.eventProperties = eventProperties;
                            analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                            analyticsManager.trackEvent(analyticsEvent);

                            // The compressed path becomes imagePath2 and is previewed. A null path
                            // shows the could-not-process toast and keeps any earlier pick.
                            if (path != null) {
                                imagePath2 = path;
                                categoryImageView.setImageURI(Uri.fromFile(new File(path)));
                            } else {
                                showErrorToast(getString(R.string.couldnt_process_image));
                            }
                        }
                    };
                    imageCompressTask.execute(path);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On return to the foreground, logs a page view for the current pageName with a fresh
     * parameter map and the pending error label. It then records the page as the reporter's action
     * and clears the label; any exception is reported rather than thrown.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            pendingParams = new HashMap<>();
            analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void onSessionCleared() {
    }
}

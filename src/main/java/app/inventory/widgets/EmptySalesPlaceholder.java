/*
 * Manages an empty-sales placeholder view that offers either an add-products link or a
 * store-promotion image. The constructor wires the clicks, builds an image-upload bottom sheet
 * with this object as its option listener, and starts hidden. The add-products link logs an
 * analytics event and opens the sheet. Each sheet choice launches a gallery, camera or Instagram
 * flow from the host activity with its own request code. Those results arrive at the host
 * activity, which has to pass them to onActivityResult here; that method continues the matching
 * flow, sometimes chaining one launch into another.
 */
package app.inventory.widgets;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.activity.InstagramLoginActivity;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.SellerProductImageModel;
import com.ixneto.inventory.ImageUploadOptionModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as both the click handler for its own views and the selection listener for the upload
 * sheet.
 */
public class EmptySalesPlaceholder implements ImageUploadBottomSheet.ImageOptionSelectedListener, View.OnClickListener {

    public Activity activity;
    public View rootView;
    public CustomTextView infoText;
    public CustomTextView addProductsText;
    public ImageView promoteImage;
    public ImageUploadBottomSheet imageUploadSheet;

    public EmptySalesPlaceholder(View view, Activity activity) {
        this.activity = activity;
        this.rootView = view;
        infoText = (CustomTextView) view.findViewById(R.id.empty_sales_list_placeholder_info_textview);
        addProductsText = (CustomTextView) view.findViewById(R.id.empty_sales_list_placeholder_add_products_textview);
        addProductsText.setOnClickListener(this);
        promoteImage = (ImageView) view.findViewById(R.id.empty_sales_list_placeholder_promote_store_layout);
        // The promotion image varies only with whether the named package is installed on the
        // device.
        if(AppUtils.isPackageInstalled(activity, "com.whatsapp.w4b")){
            promoteImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.store_home_view_store_instagram));
        }else{
            promoteImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.store_home_view_store));
        }
        promoteImage.setOnClickListener(this);
        // The sheet is created once and reused each time the add-products link is clicked. It is
        // limited to single-product options.
        imageUploadSheet = ImageUploadBottomSheet.newInstance(300);
        imageUploadSheet.showSingleProductOptions = Boolean.TRUE;
        imageUploadSheet.optionSelectedListener = this;
        // The placeholder stays hidden until showPlaceholder is called.
        hidePlaceholder();
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel option) {
        // The identifier of the chosen option decides the flow. Each branch checks that the
        // activity is not finishing before dismissing the sheet and launching.
        switch (option.getProcessIdentifier()) {
            case 100:
                if (!activity.isFinishing()) {
                    imageUploadSheet.dismiss();
                    // Request code 400 is matched in onActivityResult, which reads the gallery's
                    // FLOW extra.
                    activity.startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(activity, 10, 202, EmptySalesPlaceholder.class.getSimpleName()),
                            400);
                }
                break;
            case 101:
                if (!activity.isFinishing()) {
                    imageUploadSheet.dismiss();
                    // Request code 900 is matched in onActivityResult to turn the captured image
                    // into a product.
                    activity.startActivityForResult(CameraImageUploadActivity.createIntent(activity, 90),
                            900);
                }
                break;
            case 103:
                if (!activity.isFinishing()) {
                    imageUploadSheet.dismiss();
                    // A linked account goes straight to inventory management, with a preference
                    // set so it loads Instagram content directly. Otherwise the login screen opens
                    // under request code 555.
                    if (AppUtils.isInstagramLinked(activity)) {
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "loadInstaDirectly", true);
                        activity.startActivity(StoreInventoryManagementActivity.createIntent(activity, 1));
                    } else {
                        String url = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(activity));
                        activity.startActivityForResult(InstagramLoginActivity.createLoginIntent(activity, url), 555);
                    }
                }
                break;
            default:
                break;
        }

    }

    public void hidePlaceholder(){
        rootView.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        addProductsText.setVisibility(View.GONE);
        promoteImage.setVisibility(View.GONE);
    }

    /**
     * Which call to action appears depends on the stored inventory count, which is 0 when it was
     * never saved. A count of 10 shows the add-products link, while 11 shows the promotion image
     * instead.
     */
    public void showPlaceholder(){
        rootView.setVisibility(View.VISIBLE) ;
        infoText.setVisibility(View.VISIBLE);
        long productCount = AppPreferences.getInstance(activity).preferences.getLong("inventory_count", 0);
        if(productCount<=10L){
            addProductsText.setVisibility(View.VISIBLE);
            promoteImage.setVisibility(View.GONE);
            addProductsText.setOnClickListener(this);
        }else{
            addProductsText.setVisibility(View.GONE);
            promoteImage.setVisibility(View.VISIBLE);
            promoteImage.setOnClickListener(this);
        }
    }

    /**
     * Handles only the request codes this class launches; any other code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Runs for any result code and opens inventory management after the toast.
        if (requestCode == 555) {
            AppUtils.showToast(activity, "Instagram linked successfully");
            activity.startActivity(StoreInventoryManagementActivity.createIntent(activity, 1));
        } else if (requestCode == 900) {
            // Needs RESULT_OK and extras. The returned image model is wrapped in a one-item list
            // for the product management screen.
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                SellerProductImageModel model = (SellerProductImageModel) UiUtils.getParcelableExtraValue(data, "BUNDLE_CAMERA_IMAGE");
                if (model != null) {
                    ArrayList list = new ArrayList<>();
                    list.add(model);
                    activity.startActivity(StoreProductManagementActivity.newImageListIntent(activity, list, EmptySalesPlaceholder.class.getSimpleName()));
                }
            }
        } else if (requestCode == 400 && data != null && data.hasExtra("FLOW")) {
            String flow = data.getStringExtra("FLOW");
            if (flow != null) {
                // A "CAMERA" flow, in any letter case, chains into the camera under 900. Any other
                // flow follows the same Instagram path as option 103.
                if (flow.equalsIgnoreCase("CAMERA")) {
                    activity.startActivityForResult(CameraImageUploadActivity.createIntent(activity, 90), 900);
                } else if (AppUtils.isInstagramLinked(activity)) {
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "loadInstaDirectly", true);
                    activity.startActivity(StoreInventoryManagementActivity.createIntent(activity, 1));
                } else {
                    String url = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(activity));
                    activity.startActivityForResult(InstagramLoginActivity.createLoginIntent(activity, url), 555);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Add products: builds the click event properties, tracks the event on the analytics
            // manager, then shows the upload sheet.
            case R.id.empty_sales_list_placeholder_add_products_textview:
                if (activity != null) {
                    HashMap properties = UiUtils.createMapOfTwoPairs("VIEW_TEXT", "ADD_PRODUCTS_TO_YOUR_WEBSITE", "VIEW_TYPE", "PAYMENTS_PAGE");
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                    event.eventProperties = properties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(event);
                    // The activity has to be an AppCompatActivity for the cast to its support
                    // fragment manager to succeed.
                    imageUploadSheet.show(((AppCompatActivity)activity).getSupportFragmentManager(), "imageUploadBottomSheetDialog");
                }
                break;

            case R.id.empty_sales_list_placeholder_promote_store_layout:
                // The promotion image opens the store promotion screen directly, with no analytics
                // event.
                activity.startActivity(StorePromotionManagementActivity.createIntent(activity));
                break;
            default:
                break;

        }
    }
}

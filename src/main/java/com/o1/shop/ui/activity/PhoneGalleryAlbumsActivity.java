/*
 * Shows the phone's image albums in a three-column grid and routes the images picked from them
 * according to a flow code passed in the launch intent. onCreate reads the extras, builds a
 * toolbar for that flow, then calls loadAlbums. loadAlbums either asks for storage permissions
 * under code 11, which come back through onPermissionResult, or runs a background query whose list
 * fills the grid and then feeds a scan task. Results returning under request code 666 are handed
 * back to the caller or turned into a StoreProductManagementActivity launch, depending on the flow
 * and the PRODUCT_CREATION_TYPE extra.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.image.task.GalleryQueryTask;
import app.image.task.GalleryScanTask;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.ui.adapter.PhoneGalleryAlbumAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.CameraResultClickListener;
import app.ui.listeners.FinishWithInstagramListener;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppNavigation;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;

public class PhoneGalleryAlbumsActivity extends PermissionActivity implements PhoneGalleryAlbumAdapter.AlbumSelectionListener, View.OnClickListener {

    public static final int defaultValue = 0;
    public CustomTextView emptyInfoTextView;
    public LinearLayout demoRunInfoLayout;
    public ProgressBar loadingBar;

    public AppCompatImageView cameraImageView;
    public AppCompatImageView instagramImageView;

    public RecyclerView albumsRecyclerView;

    /**
     * Copied from IMAGE_SELECTION_COUNT_LIMIT in onCreate, and 0 when that extra is absent.
     */
    public int imageSelectionCountLimit;
    /**
     * Flow code from SCREEN_FLOW_TYPE, 202 when absent. 203 gets a skip toolbar and goes to the
     * dashboard on back. 201, 202, 90 and 94 get camera and Instagram shortcuts. 201 and 300
     * return results unchanged, and only 202 logs the extra PAGE_VIEWED event.
     */
    public int screenFlowType;
    /**
     * Simple class name of the launching screen. onActivityResult compares it case-insensitively
     * with StoreProductManagementActivity and forwards it to that screen.
     */
    public String sourceActivityClassName;
    /**
     * -1 means no existing product. It is only read from the intent outside flow 203.
     */
    public long existingProductId = -1;

    /**
     * Builds a launch intent for any flow without a product id, so existingProductId stays -1 in
     * the new activity.
     */
    public static Intent createIntentWithFlow(Context context, int imageSelectionCountLimit, int screenFlowType,
                                              String sourceActivityClassName) {
        Intent intent = new Intent(context, PhoneGalleryAlbumsActivity.class);
        intent.putExtra("IMAGE_SELECTION_COUNT_LIMIT", imageSelectionCountLimit);
        intent.putExtra("SCREEN_FLOW_TYPE", screenFlowType);
        intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", sourceActivityClassName);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * Forces flow 201, so any successful pick result is handed straight back to the caller with
     * RESULT_OK.
     */
    public static Intent createIntentForExistingProduct(Context context, int imageSelectionCountLimit, long existingProductId,
                                                        String sourceActivityClassName) {
        Intent intent = new Intent(context, PhoneGalleryAlbumsActivity.class);
        intent.putExtra("IMAGE_SELECTION_COUNT_LIMIT", imageSelectionCountLimit);
        intent.putExtra("SCREEN_FLOW_TYPE", 201);
        intent.putExtra("EXISTING_PRODUCT_ID", existingProductId);
        intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", sourceActivityClassName);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * Uses the same rule as onBackPressed, sending flow 203 to the dashboard instead of back
     * navigation.
     */
    @Override
    public void finishActivity2() {
        if (screenFlowType == 203) {
            startActivity(AppNavigation.getDashboardIntent(this));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPermissionResult(int permissionRequestCode, boolean hasPermission) {
        // Only code 11, the one loadAlbums uses, is handled here. On denial the screen closes,
        // since no albums can be listed without storage access.
        if (permissionRequestCode == 11) {
            if (hasPermission) {
                loadAlbums();
            } else {
                showErrorToast("Permission not granted");
                finish();
            }
        }
    }

    public final void loadAlbums() {
        // The check and the request both use code 11, so a grant re-enters this method through
        // onPermissionResult and starts the query.
        if (AppUtils.hasPermission(this, 11)) {
            loadingBar.setVisibility(View.VISIBLE);
            GalleryQueryTask galleryQueryTask = new GalleryQueryTask(PhoneGalleryAlbumsActivity.this) {
                @Override
                public void onPostExecute(List galleryAlbumBucketList) {
                    // The query can finish after the user has left the screen. In that case its
                    // views are not touched.
                    if (isFinishing()) return;
                    // A null list shows the empty-albums message here. An empty but non-null list
                    // reaches the same message through showAlbumsGridView.
                    if (galleryAlbumBucketList != null) {
                        showAlbumsGridView(galleryAlbumBucketList);
                        // The scan starts only after the grid is set up, and it gets the same list
                        // object the adapter holds.
                        scanAlbumsForExif(galleryAlbumBucketList);
                    } else {
                        emptyInfoTextView.setText(getResources().getString(R.string.empty_phone_gallery_albums_text));
                        emptyInfoTextView.setVisibility(View.VISIBLE);
                    }
                }
            };
            galleryQueryTask.execute();
        } else {
            // Write and read storage are requested together under the single code 11.
            requestPermissionsCompat(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        }
    }

    private void showAlbumsGridView(List galleryAlbumBucketList) {
        if (!isFinishing()) {
            loadingBar.setVisibility(View.GONE);
            // The loading bar is hidden in both branches. The only difference is whether the grid
            // or the empty-albums message is shown.
            if (!galleryAlbumBucketList.isEmpty()) {
                emptyInfoTextView.setVisibility(View.GONE);
                PhoneGalleryAlbumAdapter phoneGalleryAlbumAdapter = new PhoneGalleryAlbumAdapter(this, galleryAlbumBucketList);
                albumsRecyclerView.setAdapter(phoneGalleryAlbumAdapter);
                // The adapter gets this activity twice: as its context in the constructor, and
                // then as the listener for album picks.
                phoneGalleryAlbumAdapter.selectionListener = this;
            } else {
                emptyInfoTextView.setText(getResources().getString(R.string.empty_phone_gallery_albums_text));
                emptyInfoTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void scanAlbumsForExif(List galleryAlbumBucketList) {
        // Callers have already excluded a null list, so only the empty case needs skipping.
        if (!galleryAlbumBucketList.isEmpty()) {
            new GalleryScanTask(this, galleryAlbumBucketList).execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful result for request 666 is ignored, and the activity
        // stays open.
        if (Activity.RESULT_OK == resultCode && 666 == requestCode) {
            if (data != null) {

                // Flows 201 and 300 return the whole data intent unchanged and never read its
                // extras.
                if (screenFlowType == 201) {
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }

                if (screenFlowType == 300) {
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }

                // Other flows read the Parceler-wrapped BUNDLE_NEW_IMAGE_LIST and the
                // PRODUCT_CREATION_TYPE code.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List productImageList = Parcels.unwrap(bundle.getParcelable("BUNDLE_NEW_IMAGE_LIST"));

                    int sourceType = bundle.getInt("PRODUCT_CREATION_TYPE", 0);
                    // A missing type defaults to 0. With no list or type 0 nothing happens and the
                    // screen stays open. Any other non-zero type, such as 92, reaches finish below
                    // with no launch and no result.
                    if (productImageList != null && sourceType != 0) {
                        if (sourceType == 90) {
                            // If the caller is already StoreProductManagementActivity, the result
                            // is returned instead of opening another copy of it. Otherwise a new
                            // product management screen is started with the image list.
                            if (this.sourceActivityClassName.equalsIgnoreCase(StoreProductManagementActivity.class.getSimpleName())) {
                                setResult(RESULT_OK, data);
                            } else {
                                startActivity(StoreProductManagementActivity.newImageListIntent(this, productImageList, this.sourceActivityClassName));
                            }

                        } else if (sourceType == 94) {
                            // Type 94 opens product management with the images under
                            // BUNDLE_PRODUCT_IMAGE_LIST and flow 94.
                            Intent intent = new Intent(PhoneGalleryAlbumsActivity.this, StoreProductManagementActivity.class);
                            intent.putExtra("SCREEN_FLOW_TYPE", 94);
                            intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", this.sourceActivityClassName);
                            Bundle extras = BaseActivity.createMandatoryExtras();
                            extras.putParcelable("BUNDLE_PRODUCT_IMAGE_LIST", Parcels.wrap(productImageList));
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else if (sourceType == 93) {
                            // Type 93 also sends a product built from a new ProductEntity and an
                            // empty list, alongside the picked images.
                            StoreProductDetail storeProductDetail = new StoreProductDetail(new ProductEntity(),
                                    new ArrayList<>());
                            Intent intent = new Intent(PhoneGalleryAlbumsActivity.this, StoreProductManagementActivity.class);
                            intent.putExtra("SCREEN_FLOW_TYPE", 93);
                            intent.putExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME", this.sourceActivityClassName);
                            Bundle extras = BaseActivity.createMandatoryExtras();
                            extras.putParcelable("BUNDLE_PRODUCT_IMAGE_LIST", Parcels.wrap(productImageList));
                            extras.putParcelable("BUNDLE_PRODUCT", Parcels.wrap(storeProductDetail));
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else if (sourceType == 91) {

                            //Pass result to activity that started it
                            setResult(RESULT_OK, data);
                        }

                        // Reached for every non-zero type with a non-null list, whichever branch
                        // ran.
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In flow 203, back opens the dashboard and closes this screen instead of returning to the
        // previous one.
        if (screenFlowType == 203) {
            startActivity(AppNavigation.getDashboardIntent(this));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_gallery_albums);

        emptyInfoTextView = findViewById(R.id.phone_gallery_album_grid_empty_info_textview);
        demoRunInfoLayout = findViewById(R.id.phone_gallery_album_grid_demo_run_info_layout);
        loadingBar = findViewById(R.id.progress_loading_bar);
        albumsRecyclerView = findViewById(R.id.phone_gallery_albums_grid_recyclerview);
        // Three columns, scrolling vertically.
        GridLayoutManager linearLayoutManager =
                new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        albumsRecyclerView.setLayoutManager(linearLayoutManager);

        if (getIntent() != null) {
            imageSelectionCountLimit = getIntent().getIntExtra("IMAGE_SELECTION_COUNT_LIMIT", 0);
            screenFlowType = getIntent().getIntExtra("SCREEN_FLOW_TYPE", 202);
            sourceActivityClassName = getIntent().getStringExtra("BUNDLE_SOURCE_ACTIVITY_CLASS_NAME");

            // Flow 203 uses the normal toolbar with the toolbar's add-items text changed to the
            // skip label at 16sp. It also shows the demo-run info layout, and it never reads
            // EXISTING_PRODUCT_ID.
            if (screenFlowType == 203) {
                setupAppToolbar(View.GONE, "Add products on your website", R.layout.layout_top_bar_normal_2);
                CustomTextView addItemsTextView = findViewById(R.id.addItemsTextView);
                if (addItemsTextView != null) {
                    addItemsTextView.setText(getResources().getString(R.string.skip_text));
                    addItemsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    addItemsTextView.setOnClickListener(this);
                }
                demoRunInfoLayout.setVisibility(View.VISIBLE);
            } else if (screenFlowType == 202 || screenFlowType == 201 ||
                    screenFlowType == 90 || screenFlowType == 94) {
                // These flows use the gallery toolbar, whose camera and Instagram icons are shown
                // and given their listeners here.
                setupAppToolbar(View.VISIBLE, getString(R.string.select_album), R.layout.layout_phone_gallery_top_bar);
                existingProductId = getIntent().getLongExtra("EXISTING_PRODUCT_ID", -1);
                cameraImageView = (AppCompatImageView) findViewById(R.id.image_camera);
                instagramImageView = (AppCompatImageView) findViewById(R.id.image_instagram);
                cameraImageView.setVisibility(View.VISIBLE);
                instagramImageView.setVisibility(View.VISIBLE);
                cameraImageView.setOnClickListener(new CameraResultClickListener(this));
                instagramImageView.setOnClickListener(new FinishWithInstagramListener(this));
            } else {
                // Any other flow, 300 included, gets a plain Albums toolbar without shortcuts.
                setupAppToolbar(View.VISIBLE, "Albums", R.layout.layout_top_bar_normal);
                existingProductId = getIntent().getLongExtra("EXISTING_PRODUCT_ID", -1);
            }

            // The query runs in the background, so the page-view call below usually runs before
            // the grid is filled.
            loadAlbums();


            // Called directly so the first display logs a page view, just as a later return from
            // the background does.
            onReturnFromBackground();

        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onReturnFromBackground() {
        try {
            // Only flow 202 sends this PRODUCT_ADD_GALLERY page-view event, and it is limited to
            // the CLEVER_TAP platform.
            if (screenFlowType == 202) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("PAGE_NAME", "PRODUCT_ADD_GALLERY");

                // This only logs. Execution continues with a null manager, so trackEvent throws
                // and the catch below reports the exception.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
                analyticsEvent.eventProperties = properties;
                analyticsEvent.addPlatform(Platform.CLEVER_TAP);
                appAnalyticsManager.trackEvent(analyticsEvent);
            }

            // The tracker is created lazily and kept for later returns to the screen.
            if (this.analytics == null) {
                this.analytics = AnalyticsTracker.getInstance(this);
            }

            // The view is tracked with the label left by the previous screen. This page then
            // becomes the current action, and the label is cleared so it is not attached to a
            // later view.
            this.pageName = "STORE_ALBUM_GALLERY";
            this.pendingParams = new HashMap();
            this.analytics.trackPageView(this.pageName, this.pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = this.pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            // Any analytics failure is reported here instead of ending the activity.
            AnalyticsErrorReporter.reportException(e);
        }

    }
}

/*
 * Lets a user browse device images by album in a three-column grid, pick products and upload them,
 * then opens the product details screen with the uploaded ones. onCreate wires the views and
 * starts album and image loading. addAlbumImages merges each image batch into albumImageMap, keyed
 * by album name plus a "Gallery" key holding every image, and builds or extends the grid. The
 * add-products click calls startUpload, and ImageUploadHandler callbacks post results to
 * uploadHandler on the main looper. That handler retries, tallies the result lists and, once every
 * selected product is accounted for, calls checkUploadProgress to finish the progress bar and open
 * product details.
 */
package com.o1.shop.ui.activity.AbGallery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterBusinessNameActivity;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.ImageGalleryImageAdapterModel;
import com.ixneto.SellerProductImageModel;

import app.ui.gallery.AlbumGalleryState;
import app.ui.gallery.AlbumListLoader;
import app.ui.gallery.GalleryAnimationEndCallback;
import app.ui.gallery.GalleryAnimationEndListener;
import app.ui.gallery.GalleryImagesLoader;
import app.ui.gallery.GalleryNoOpCallback;
import app.ui.gallery.GalleryOverlayTouchListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.ui.adapter.AlbumNameAdapter;
import app.ui.adapter.ProductImageGridAdapter;
import app.factory.ShopUtilsKt;
import app.callbacks.PlanMarker;
import app.util.AppPreferences;
import app.util.ImageUploadHandler;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.core.bundle.UiUtils;
import app.api.callbacks.SuccessAckCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AbGalleryActivity extends PermissionActivity implements View.OnClickListener, ProductImageGridAdapter.GalleryHost, PlanMarker {

    /**
     * Offset passed to folderManager.loadImages for the first page of gallery images in onCreate.
     */
    public static final int DEFAULT_INDEX = 0;

    //Views
    public ImageView backButton;
    public CustomAppCompatImageView customImageButton;
    public CustomFontButton addProductsButton;
    public CardView addProductsCard, folderRecyclerCard;
    public CustomTextView titleView, selectWarningText;
    public RecyclerView imageRecyclerView;
    public CustomTextView progressPercentage;
    public ProgressBar progressBar;
    public ImageView tooltipImage;
    public CustomFontButton tooltipCross;
    public CustomRecyclerView folderRecyclerView;

    //Adapters
    public AlbumNameAdapter folderAdapter;
    public ProductImageGridAdapter imageAdapter;

    /**
     * Holds the album list, current album title, paging flag and child counts that the scroll
     * listener reads and updates.
     */
    public AlbumGalleryState folderManager;

    public Dialog progressDialog;
    public Handler uploadHandler;

    public ImageUploadHandler imageUploadManager;
    /**
     * checkUploadProgress opens product details only while this is true; nothing shown here sets
     * it to false.
     */
    public boolean isFirstLaunch = true;
    /**
     * The add-products click uploads this exact list instance; startUpload compares by reference
     * to tell a full upload from a single-product retry.
     */
    public List<SellerProductImageModel> selectedProducts = new ArrayList<>();
    public List<SellerProductImageModel> failedCompressionProducts = new ArrayList<>();
    /**
     * Album name to its images, plus a "Gallery" entry with every image; the lists are built in
     * addAlbumImages and duplicates are skipped with List.contains.
     */
    public LinkedHashMap<String, ArrayList<ImageGalleryImageAdapterModel>> albumImageMap = new LinkedHashMap<>();
    /**
     * Only the value 203 changes behaviour: progress is animated without checking the dialog, and
     * without updating the percentage text.
     */
    public int sourceType = 1;
    public List<SellerProductImageModel> failedUploadProducts = new ArrayList<>();
    public List<SellerProductImageModel> uploadedProducts = new ArrayList<>();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AbGalleryActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ab_gallery);

        // folderManager receives the map reference as it is now; addAlbumImages later reassigns
        // this.albumImageMap to the result of AppUtils.sortMapByListSize.
        folderManager = new AlbumGalleryState(this, albumImageMap);

        AppUtils.setStatusBarColor(this, R.color.black);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        AppCompatImageView dropDownImageView = (AppCompatImageView) findViewById(R.id.drop_down);
        RelativeLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        titleView = findViewById(com.ixneto.R.id.title);
        titleView.setOnClickListener(this);

        tooltipCross = findViewById(R.id.tooltip_cross_image);
        tooltipCross.setOnTouchListener(new GalleryOverlayTouchListener(this));

        folderRecyclerView = findViewById(R.id.folders_recyclerView);
        folderRecyclerCard = findViewById(R.id.folder_recycler_view_card);

        dropDownImageView.setOnClickListener(this);
        addProductsCard = findViewById(R.id.add_products_card);
        addProductsCard.setOnClickListener(this);


        customImageButton = (CustomAppCompatImageView) findViewById(R.id.customImage);
        customImageButton.setOnClickListener(this);

        AppUtils.createProgressDialog(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        folderRecyclerView.setLayoutManager(linearLayoutManager);
        folderAdapter = new AlbumNameAdapter(this);
        // "Gallery" is the all-images album; addAlbumImages and the scroll listener compare
        // against this same string to choose between the all-images and per-album paths.
        folderAdapter.selectedName = "Gallery";
        folderRecyclerView.setAdapter(folderAdapter);

        selectWarningText = (CustomTextView) findViewById(R.id.selct_products_warning);

        tooltipImage = findViewById(R.id.tooltip_image);
        // Consuming every touch keeps taps on the tooltip from reaching the grid beneath it.
        tooltipImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        CustomTextView skipText = findViewById(R.id.onboarding_skip_text);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopUtilsKt.setPreviousIslandScreen(AbGalleryActivity.this);
                startActivity(ABEnterBusinessNameActivity.createIntent(AbGalleryActivity.this));
                // finishAffinity closes this activity and the ones below it in the task, so back
                // does not return to onboarding.
                finishAffinity();
            }
        });

        imageRecyclerView = findViewById(R.id.phone_gallery_images_grid_recyclerview);
        // Three columns per row; the trailing three placeholder models appended in addAlbumImages
        // and setImageList fill exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false);
        imageRecyclerView.setLayoutManager(gridLayoutManager);
        imageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                AlbumGalleryState galleryState = folderManager;
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Position plus one gives how many items, counted from the top, have been fully
                // shown so far.
                int visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                int childCount = recyclerView.getChildCount();
                galleryState.childCount = childCount;
                // initialChildCount is captured once, from the first non-zero child count, as
                // roughly one screenful of items.
                if (childCount > 0 && galleryState.initialChildCount == 0) {
                    galleryState.initialChildCount = childCount;
                }
                int initialChildCount = galleryState.initialChildCount;
                // Show the album tip once the user has scrolled past three screens of images
                if (initialChildCount > 0 && visibleItemCount >= initialChildCount * 3
                        && !AppPreferences.getInstance(galleryState.activity).preferences.getBoolean("PREF_ALBUM_TIP_SHOWN", false)) {
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(galleryState.activity).preferences, "PREF_ALBUM_TIP_SHOWN", true);
                    galleryState.activity.tooltipImage.setVisibility(View.VISIBLE);
                }
                // Load the next page when close to the end of the list
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 10 && !galleryState.loading) {
                    galleryState.loading = true;
                    if (!galleryState.albumTitle.equalsIgnoreCase("Gallery")) {
                        String albumName = galleryState.albumTitle;
                        String albumPath = galleryState.findAlbumId(galleryState.albums, albumName);
                        // Subtracting 3 leaves out the trailing placeholder items, so the offset
                        // counts only real images.
                        int position = layoutManager.getItemCount() - 3;
                        new GalleryImagesLoader(galleryState, albumName, albumPath, position, 100, galleryState.activity.getBaseContext()).execute();
                    } else if (galleryState.albumTitle.equalsIgnoreCase("Gallery")) {
                        galleryState.loadImages(layoutManager.getItemCount() - 3);
                    }
                }
            }
        });

        addProductsButton = (CustomFontButton) findViewById(R.id.add_products_button);

        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.layout_horizontal_determinate_progress);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // The later call wins: the dialog can be dismissed with back, while
        // setCanceledOnTouchOutside(false) still blocks dismissal by outside taps.
        progressDialog.setCancelable(true);
        progressPercentage = progressDialog.findViewById(R.id.floating_progress_percentage_value_textview);
        progressBar = progressDialog.findViewById(R.id.floating_progress_horizontal_progressbar);

        // Message codes: 30 uploaded, 31 upload failed, 32 compression failed
        uploadHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 32) {
                    SellerProductImageModel productImageModel = (SellerProductImageModel) msg.obj;
                    // The listener raises the failure count before posting, so a first failure
                    // arrives with count 1 and is retried once; a second failure arrives with 2
                    // and is recorded as failed.
                    if (productImageModel.getCompressionFailureCount() < 2) {
                        startUpload(Collections.singletonList(productImageModel));
                        // Returning skips the completion check, because the retried product is
                        // still in flight.
                        return;
                    } else {
                        failedCompressionProducts.add(productImageModel);
                    }
                } else if (msg.what == 31) {
                    SellerProductImageModel productImageModel = (SellerProductImageModel) msg.obj;
                    if (productImageModel.getUploadFailureCount() < 2) {
                        startUpload(Collections.singletonList(productImageModel));
                        return;
                    } else {
                        failedUploadProducts.add(productImageModel);
                    }
                } else {
                    SellerProductImageModel productImageModel = (SellerProductImageModel) msg.obj;
                    uploadedProducts.add(productImageModel);

                    // Progress runs in units of 100 per product. With 4 selected the max is 400,
                    // and after 3 uploads this is 300, giving 75% in the text below.
                    int tempFileProgress = uploadedProducts.size() * 100;

                    if (sourceType == 203) {
                        ValueAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", tempFileProgress);
                        int animDuration = 800;
                        progressAnimator.setDuration(animDuration);
                        progressAnimator.setInterpolator(new LinearInterpolator());
                        progressAnimator.start();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            float uploadProgress = (tempFileProgress / (float) progressBar.getMax()) * 100;
                            progressPercentage.setText(UiUtils.appendIntAndString(new StringBuilder(), (int) uploadProgress, "%"));
                            ValueAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", tempFileProgress);
                            int animDuration = 800;
                            progressAnimator.setDuration(animDuration);
                            progressAnimator.setInterpolator(new LinearInterpolator());
                            progressAnimator.start();
                        }
                    }
                }

                int uploadCount = uploadedProducts.size();
                int recompressionCount = failedCompressionProducts.size();
                int re_uploadCount = failedUploadProducts.size();
                int selectedCount = selectedProducts.size();

                // Completion is reached only when every selected product has ended in exactly one
                // of the three result lists.
                if (selectedCount == (uploadCount + recompressionCount + re_uploadCount)) {
                    // Every product failed compression or upload, so an error is shown and the result lists
                    // are reset instead of opening product details.
                    if (selectedCount == (recompressionCount + re_uploadCount)) {
                        showErrorToast(getString(R.string.network_default_error));
                        uploadedProducts.clear();
                        failedUploadProducts.clear();
                        failedCompressionProducts.clear();
                    } else if (selectedCount == (re_uploadCount)) {
                        showErrorToast(getString(R.string.network_default_error));
                        uploadedProducts.clear();
                        failedUploadProducts.clear();
                        failedCompressionProducts.clear();
                    } else {
                        // At least one product uploaded, so the bar is driven to its max and
                        // product details follow.
                        checkUploadProgress();
                    }
                }
            }
        };
        // The album list and the first page of all-images load together; folderManager receives
        // both results.
        AlbumListLoader asyncloader = new AlbumListLoader(folderManager, folderManager.activity.getBaseContext(), 104);
        asyncloader.execute();
        folderManager.loadImages(DEFAULT_INDEX);
        // Called directly so the page view is also logged on first creation, not only on return
        // from background.
        onReturnFromBackground();

    }


    /**
     * Appends three empty placeholder models before handing the list to the adapter, matching the
     * trailing placeholder row that addAlbumImages keeps. It needs imageAdapter to exist already.
     */
    public void setImageList(ArrayList<ImageGalleryImageAdapterModel> imageGalleryImageAdapterModel){
        imageGalleryImageAdapterModel.add(new ImageGalleryImageAdapterModel());
        imageGalleryImageAdapterModel.add(new ImageGalleryImageAdapterModel());
        imageGalleryImageAdapterModel.add(new ImageGalleryImageAdapterModel());
        imageAdapter.models = imageGalleryImageAdapterModel;
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Merges one batch of album images into albumImageMap and the grid. The first batch creates
     * the adapter; later batches insert only new images of the selected album before the
     * placeholder row.
     */
    public void addAlbumImages(ImageGalleryAlbumAdapterModel model){
        if (this.isFinishing()){
            return;
        }
        List<ImageGalleryImageAdapterModel> newImageList=model.getImageAdapterModelList();


        // An empty or missing batch changes nothing, and the adapter is not created from it.
        if (newImageList==null ||newImageList.isEmpty()){
            return;
        }

         if (imageAdapter==null){
            // A copy is taken so that the placeholders added to newImageList further down never
            // enter albumImageMap.
            ArrayList<ImageGalleryImageAdapterModel> imagesList=new ArrayList<>(newImageList);
            LinkedHashMap<String, ArrayList<ImageGalleryImageAdapterModel>> folderImageList = albumImageMap;
            Pattern duplicatePattern = AppUtils.INVALID_SLUG_PATTERN;
            for (int newItem = 0; newItem < imagesList.size(); newItem++) {

                String folderPath = ((ImageGalleryImageAdapterModel) imagesList.get(newItem)).getAlbumName();
                if (folderImageList.containsKey(folderPath)) {
                    ArrayList<ImageGalleryImageAdapterModel> folderList = folderImageList.get(folderPath);
                    if (!folderList.contains(imagesList.get(newItem))) {
                        folderList.add((ImageGalleryImageAdapterModel) imagesList.get(newItem));
                    }
                    folderImageList.put(((ImageGalleryImageAdapterModel) imagesList.get(newItem)).getAlbumName(), folderList);
                } else {
                    ArrayList<ImageGalleryImageAdapterModel> folderList = new ArrayList<>();
                    if (!folderList.contains(imagesList.get(newItem))) {
                        folderList.add((ImageGalleryImageAdapterModel) imagesList.get(newItem));
                    }
                    folderImageList.put(folderPath, folderList);
                }
            }

            if (!folderImageList.containsKey("Gallery")) {
                // The copy itself becomes the "Gallery" list, so later batches append to this same
                // list.
                folderImageList.put("Gallery", imagesList);
            } else {
                ArrayList<ImageGalleryImageAdapterModel> allImagesList = folderImageList.get("Gallery");
                for (int i = 0; i < imagesList.size(); i++) {
                    if (!allImagesList.contains(imagesList.get(i))) {
                        allImagesList.add((ImageGalleryImageAdapterModel) imagesList.get(i));
                    }
                }
            }
            this.albumImageMap = AppUtils.sortMapByListSize(folderImageList);


            AlbumGalleryState folderNamesManager = this.folderManager;
            // Copied from folderManager.albumNames, with "Gallery" moved to the front so the
            // all-images entry is always listed first.
            ArrayList<String> folderList = new ArrayList<>(folderNamesManager.albumNames);
            folderNamesManager.albumTitle="Gallery";
            folderList.remove("Gallery");
            folderList.add(0, "Gallery");
            folderAdapter.folderList = folderList;
            folderAdapter.notifyDataSetChanged();

             // These three placeholders are added to the batch's own list, which then becomes the
             // adapter's models.
             newImageList.add(new ImageGalleryImageAdapterModel());
             newImageList.add(new ImageGalleryImageAdapterModel());
             newImageList.add(new ImageGalleryImageAdapterModel());
            imageAdapter=new ProductImageGridAdapter(this,newImageList,selectedProducts);
            imageRecyclerView.setAdapter(imageAdapter);
            imageAdapter.host = this;
             }

        else {
            List<ImageGalleryImageAdapterModel> imageList=imageAdapter.models;
            // Insertion point just before the three trailing placeholders. With 50 models, new
            // images go in at index 47 and the placeholders stay last.
            int x = imageList.size() - 3;
            String selectedFolder = folderAdapter.selectedName;
            LinkedHashMap<String, ArrayList<ImageGalleryImageAdapterModel>> folderImageList = albumImageMap;
            Pattern duplicatePattern = AppUtils.INVALID_SLUG_PATTERN;
            ArrayList<ImageGalleryImageAdapterModel> allImagesList = new ArrayList<>();
            List<ImageGalleryImageAdapterModel> addImageList=allImagesList;

            for (int newItem = 0; newItem < newImageList.size(); newItem++) {

                String folderPath = ((ImageGalleryImageAdapterModel) newImageList.get(newItem)).getAlbumName();
                if (folderImageList.containsKey(folderPath)) {
                    // Only images of the currently selected album that are neither already
                    // collected nor already in the grid are queued for display.
                    if (selectedFolder.equalsIgnoreCase(folderPath) && ((!allImagesList.contains(newImageList.get(newItem))) && (!imageList.contains(newImageList.get(newItem))))) {
                        allImagesList.add((ImageGalleryImageAdapterModel) newImageList.get(newItem));
                    }
                    ArrayList<ImageGalleryImageAdapterModel> folderList = folderImageList.get(folderPath);
                    if (!folderList.contains(newImageList.get(newItem))) {
                        folderList.add((ImageGalleryImageAdapterModel) newImageList.get(newItem));
                    }
                    folderImageList.put(((ImageGalleryImageAdapterModel) newImageList.get(newItem)).getAlbumName(), folderList);
                } else {
                    if (selectedFolder.equalsIgnoreCase(folderPath) && ((!allImagesList.contains(newImageList.get(newItem))) && (!imageList.contains(newImageList.get(newItem))))) {
                        allImagesList.add((ImageGalleryImageAdapterModel) newImageList.get(newItem));
                    }
                    ArrayList<ImageGalleryImageAdapterModel> folderList = new ArrayList<>();
                    if (!folderList.contains(newImageList.get(newItem))) {
                        folderList.add((ImageGalleryImageAdapterModel) newImageList.get(newItem));
                    }
                    folderImageList.put(folderPath, folderList);
                }
            }

            if (!folderImageList.containsKey("Gallery")) {
                // When no "Gallery" entry exists yet and it is selected, the whole batch is shown,
                // bypassing the per-image collection.
                if (selectedFolder.equalsIgnoreCase("Gallery")) {
                    addImageList = newImageList;
                }
                folderImageList.put("Gallery", new ArrayList<>(newImageList));
            } else {
                ArrayList<ImageGalleryImageAdapterModel> allImagesListMap = folderImageList.get("Gallery");
                for (int i = 0; i < newImageList.size(); i++) {
                    if (!allImagesListMap.contains(newImageList.get(i))) {
                        allImagesListMap.add((ImageGalleryImageAdapterModel) newImageList.get(i));
                        // New images reach the "Gallery" entry only if absent from it, so a batch
                        // already merged adds nothing to the grid.
                        if (selectedFolder.equalsIgnoreCase("Gallery")) {
                            allImagesList.add((ImageGalleryImageAdapterModel) newImageList.get(i));
                        }
                    }
                }
            }
            // The map is re-sorted and the adapter notified only when something was actually
            // inserted.
            if (addImageList.size()>0) {
                this.albumImageMap = AppUtils.sortMapByListSize(this.albumImageMap);
                imageList.addAll(x, addImageList);
                imageAdapter.notifyItemRangeInserted(x,addImageList.size());
            }
        }



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 900 matches the camera launches in onClick and onPermissionResult.
        if (requestCode == 900) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {

                SellerProductImageModel imageCaptured = (SellerProductImageModel) UiUtils.getParcelableExtraValue(data, "BUNDLE_CAMERA_IMAGE");

                if (imageCaptured != null) {
                    ArrayList<SellerProductImageModel> productList = new ArrayList<>();
                    productList.add(imageCaptured);
                    // A captured photo goes straight to product details as a one-item list,
                    // without the gallery upload flow.
                    startActivity(AbProductDetailsActivity.createIntent(this, productList));
                }
            }

        }
    }

    @Override
    public void onPermissionResult(int permissionRequestCode, boolean isGranted) {
        // Code 11 reloads the gallery from offset 0 on grant, and closes the screen on denial.
        if(permissionRequestCode==11){
            if (isGranted){
                folderManager.loadImages(0);
            }else {
                showErrorToast("Permission not granted");
                finish();
            }
        }
        else if (permissionRequestCode==10){
            if (isGranted){
                startActivityForResult(CameraImageUploadActivity.createIntent(this, 90), 900);
            }else {
                showErrorToast("Denied camera permission");
            }
        }
    }


    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the activity starts, the server-side app gallery for this store is cleared;
        // the response goes to GalleryNoOpCallback wrapped in SuccessAckCallback.
        String authToken = AppUtils.getAuthToken(this);
        long storeId = AppUtils.getStoreId(this);
        GalleryNoOpCallback deleteCallback = new GalleryNoOpCallback(this);
        AppClient.getApiService().deleteAllImagesFromAppGallery(authToken, storeId).enqueue(new SuccessAckCallback(deleteCallback));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.drop_down:
            case com.ixneto.R.id.title:
                // Any interaction with the album header dismisses the tip and marks it shown, so
                // the scroll listener will not show it again.
                if (tooltipImage.getVisibility() == View.VISIBLE){
                    tooltipImage.setVisibility(View.GONE);
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "PREF_ALBUM_TIP_SHOWN", true);

                }
                if (folderRecyclerCard.getVisibility() == View.VISIBLE) {
                    folderRecyclerCard.setVisibility(View.GONE);

                } else if (folderRecyclerCard.getVisibility() == View.GONE) {
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "PREF_ALBUM_TIP_SHOWN", true);
                    folderRecyclerCard.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.customImage:
                // Permission code 10 grants the camera directly; with only code 11 held, just
                // CAMERA is requested; otherwise camera and storage permissions are requested
                // together, all under request code 10.
                if (AppUtils.hasPermission(this, 10)) {
                    startActivityForResult(CameraImageUploadActivity.createIntent(this, 90), 900);
                } else if (AppUtils.hasPermission(this, 11)) {
                    requestPermissionsCompat(new String[]{"android.permission.CAMERA"}, 10);
                } else {
                    requestPermissionsCompat(new String[]{"android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"}, 10);
                }
                break;
            case R.id.add_products_card:
                // The click is logged with the current selection size before uploading, including
                // when nothing is selected.
                showSellButton(selectedProducts.size());
                if (!selectedProducts.isEmpty()) {
                    int uploadCount = selectedProducts.size();
                    // Passing the field itself, not a copy, makes startUpload reset the result
                    // lists for a fresh run.
                    startUpload(selectedProducts);
                } else {
                    showErrorToast("You have not selected any images.");
                }
                break;
            default:
                break;
        }
    }



    /**
     * Sends a USER_CLICKED_VIEW analytics event for the add-products button. Any exception is
     * reported and swallowed, so logging never blocks the upload.
     */
    private void showSellButton(int imagesSelected) {
        try {
            String viewResourceName = getResources().getResourceEntryName(addProductsButton.getId());
            String viewText = addProductsButton.getText() != null ? addProductsButton.getText().toString() : "BLANK";
            String viewHoldingParentName = this.getClass().getSimpleName();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("VIEW_RESOURCE_ID", viewResourceName);
            params.put("VIEW_TYPE", "BUTTON");
            params.put("VIEW_TEXT", viewText);
            params.put("VIEW_HOLDING_PARENT_NAME", viewHoldingParentName);
            params.put("NUMBER_OF_IMAGES_ONBOARDING", imagesSelected);

            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
            HashMap<String, Object> eventProperties = analyticsTracker.buildEventProperties(params);
            analyticsTracker.sendEvent("USER_CLICKED_VIEW", eventProperties, true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        AlbumGalleryState galleryState = folderManager;
        int resourceId = backButton.getId();
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Unlike showSellButton, the raw integer view id is logged here, and the parent name
            // is that of the AlbumGalleryState class.
            params.put("VIEW_RESOURCE_ID", resourceId);
            params.put("VIEW_TYPE", "IMAGE_VIEW");
            params.put("VIEW_TEXT", galleryState.activity.getString(R.string.back_button_image_gallery));
            params.put("VIEW_HOLDING_PARENT_NAME", galleryState.getClass().getSimpleName());

            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(galleryState.activity);
            HashMap<String, Object> eventProperties = analyticsTracker.buildEventProperties(params);
            analyticsTracker.sendEvent("USER_CLICKED_VIEW", eventProperties, true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        // The back navigation runs even when logging failed.
        super.onBackPressed();
    }

    public final void checkUploadProgress() {
        // While progress is below the max, for instance because some products failed or the
        // per-upload animation is still running, the bar is animated to the max and an end
        // listener is attached. Only an already full bar dismisses the dialog and opens product
        // details here.
        if (progressBar.getProgress() != getMaxProgress()) {
            if (sourceType == 203) {
                ValueAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", getMaxProgress());
                int animDuration = 1000;
                progressAnimator.setDuration(animDuration);
                progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                progressAnimator.start();
                progressAnimator.addListener(new GalleryAnimationEndListener(this));
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    ValueAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", getMaxProgress());
                    int animDuration = 1000;
                    progressAnimator.setDuration(animDuration);
                    progressAnimator.setInterpolator(new LinearInterpolator());
                    progressAnimator.start();
                    progressPercentage.setText("100%");
                    progressAnimator.addListener(new GalleryAnimationEndCallback(this));
                }
            }
        } else {
            if (isFirstLaunch) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only successfully uploaded products are passed on; failed ones are left out.
                startActivity(AbProductDetailsActivity.createIntent(this, uploadedProducts));

            }
        }
    }

    /**
     * Starts or retries uploads through a lazily created ImageUploadHandler whose callbacks post
     * message codes 30, 31 and 32 to uploadHandler, so result handling runs on the main looper.
     */
    public final void startUpload(List<SellerProductImageModel> selectedProducts) {

        // The result lists are reset when the full selection is uploaded, but not for
        // single-product retries from the handler.
        if (selectedProducts == this.selectedProducts) {
            failedUploadProducts.clear();
            failedCompressionProducts.clear();
            uploadedProducts.clear();
        }

        if (imageUploadManager == null) {
            // Created once and reused, so retries go through the same handler and listener.
            int uploadLimit = 100;
            imageUploadManager = new ImageUploadHandler(this, uploadLimit);

            imageUploadManager.normalProductImageUploadListener = new ImageUploadHandler.NormalProductImageUploadListener() {
                @Override
                public void onImageCompressionFailed(SellerProductImageModel compressionFailedProduct) {
                    compressionFailedProduct.setCompressionFailureCount(compressionFailedProduct.getCompressionFailureCount() + 1);
                    uploadHandler.obtainMessage(32, compressionFailedProduct).sendToTarget();
                }

                @Override
                public void onImageUploadSuccessful(SellerProductImageModel uploadSuccessProduct) {
                    uploadHandler.obtainMessage(30, uploadSuccessProduct).sendToTarget();
                }

                @Override
                public void onImageUploadFailed(SellerProductImageModel uploadFailedProduct) {
                    uploadFailedProduct.setUploadFailureCount(uploadFailedProduct.getUploadFailureCount() + 1);
                    uploadHandler.obtainMessage(31, uploadFailedProduct).sendToTarget();
                }
            };

        }

        // The max is always sized from the full selection, not the argument, and applied only when
        // the dialog is not already showing, so retries keep the running progress.
        int i = this.selectedProducts.size() * 100;
        if (!this.isFinishing()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
                progressPercentage.setText("0%");
                progressBar.setProgress(0);
                progressBar.setMax(i);

            }
        }

        imageUploadManager.uploadImages(selectedProducts);
    }

    public final int getMaxProgress() {
        return progressBar.getMax();
    }

    /**
     * Shows how many more picks are needed below 3 and the add-products card from 3 to 9; at 10 or
     * more the visibility is left as it was. Only the adapter's selectedModels is replaced;
     * this.selectedProducts is not reassigned here.
     */
    public final void setSelectedProducts(List<SellerProductImageModel> selectedProducts) {
        if (selectedProducts.size() < 3) {
            if (selectedProducts.size() == 1) {
                selectWarningText.setText("Select 2 more products to sell");
            } else if (selectedProducts.size() == 2) {
                selectWarningText.setText("Select 1 more products to sell");
            } else if (selectedProducts.size() == 0) {
                selectWarningText.setText("Select at least 3 products to sell");
            }
            selectWarningText.setVisibility(View.VISIBLE);
            addProductsCard.setVisibility(View.GONE);
        } else if (selectedProducts.size() >= 3 && selectedProducts.size() < 10) {
            selectWarningText.setVisibility(View.GONE);
            addProductsCard.setVisibility(View.VISIBLE);
        }
        imageAdapter.selectedModels = selectedProducts;
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReturnFromBackground() {
        try {

            pageName = "ONBOARDING_IMAGE_GALLERY";
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}

/*
 * Lets the user pick images from one phone gallery album in a three-column grid, then runs the
 * picked images through a background compression or upload flow and returns the results to the
 * calling screen. The screen flow type from the intent and an optional existing product id decide
 * which flow runs and which progress display is used: an inline loader for type 203, a modal
 * dialog otherwise. Workers report each image back as a message on a main-looper handler, with 30
 * for success, 31 for an upload failure and 32 for a compression failure. The handler retries a
 * failed image once, tallies successes and failures, and when every selected image is accounted
 * for it either shows an error or finishes with the results.
 */
package com.o1.shop.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.SellerProductImageModel;

import app.ui.listeners.GalleryAnimationListener;
import app.ui.listeners.PhoneGalleryAnimatorListener;
import app.ui.listeners.PhoneGalleryLoadTask;
import app.ui.listeners.BaseActivity;
import app.ui.adapter.GalleryImageAdapter;
import g.a.a.h.cache.CacheExecutor;
import app.util.AppPreferences;
import app.util.ExistingProductImageRunnable;
import app.util.InstagramProductImageRunnable;
import app.util.ImageUploadHandler;
import app.util.AppUtils;
import app.analytics.AppAnalyticsManager;
import app.analytics.AnalyticsEvent;
import app.analytics.Platform;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Receives clicks for the add button and the bottom-sheet options through one onClick, and is
 * registered as the gallery adapter's selection listener.
 */
public class PhoneGalleryImagesActivity
        extends BaseActivity
        implements View.OnClickListener
        , GalleryImageAdapter.ImageSelectionListener {

    public static final int DEFAULT_FLOW = 0;
    private final String TAG = "PhoneGalleryImagestest";
    /**
     * Flow codes passed to ImageUploadHandler. Only the code given when the handler is first
     * created takes effect, because the handler is reused for the rest of the activity's life.
     */
    private final int FLOW_WITH_IMAGE_UPLOAD = 101;
    private final int FLOW_WITH_IMAGE_COMPRESSION = 102;
    private final int FLOW_WITHOUT_IMAGE_UPLOAD_OR_COMPRESSION = 100;
    /**
     * Bound to the main looper in onCreate, so per-image results posted from worker callbacks are
     * handled on the UI thread. It is null until onCreate has built it.
     */
    public Handler handler;

    /**
     * Created lazily by whichever start method runs first and then shared by every batch and
     * retry.
     */
    public ImageUploadHandler imageProcessor;
    public int selectionLimit;
    public ImageGalleryAlbumAdapterModel albumModel;
    public CustomTextView emptyInfoTextView;
    public RecyclerView galleryRecyclerView;
    public ProgressBar loadingBar;
    /**
     * Stays -1 until a flow is chosen. It is added to the result bundle only when it has been set.
     */
    public int productCreationType = -1;
    public GalleryImageAdapter topBar;
    public LinearLayout demoRunInfoLayout;
    public ConstraintLayout buttonContainer;
    public CustomFontButton addImagesButton;
    public CustomTextView addItemsTextView;
    public Dialog progressDialog;
    /**
     * Stays -1 unless flow 201 sets it. A value other than -1 sends the add button into the
     * compression flow.
     */
    public long existingProductId = -1;
    public CustomTextView progressPercentageText;
    public ProgressBar progressBar;
    /**
     * Images picked by the user. Its size sets the progress maximum and the number of results the
     * handler waits for before the batch is complete.
     */
    public List<SellerProductImageModel> selectedImages = new ArrayList<>();
    public Dialog loadingDialog;
    /**
     * Read from the intent with 202 as the default. It picks the progress display, the toolbar
     * layout, the processing flow and the branch used in the result handler.
     */
    public int screenFlowType;
    public RelativeLayout storeLoaderLayout;
    public BottomSheetBehavior imageAssignmentBottomSheet, productDetailsBottomSheet;
    public View disableScreenLayout, imageAssignmentOptionsLayout, productDetailsOptionsLayout;
    public CustomTextView differentPriceOption;
    public CustomTextView differentProductOption;
    public CustomTextView samePriceOption;
    public CustomTextView sameProductOption;
    /**
     * When false, the next collapse of the image assignment sheet leaves the dark overlay visible
     * once and resets the flag to true. This keeps the overlay up while the sheet is handed over
     * to the product details sheet.
     */
    public boolean skipScreenHide = true;
    /**
     * Images that failed twice and are given up on. These lists, together with processedImages,
     * are what the handler counts against selectedImages.
     */
    public List<SellerProductImageModel> compressionFailedImages = new ArrayList<>();
    public List<SellerProductImageModel> uploadFailedImages = new ArrayList<>();
    /**
     * Images reported as successful, in arrival order. This list is returned to the caller under
     * BUNDLE_NEW_IMAGE_LIST.
     */
    public List<SellerProductImageModel> processedImages = new ArrayList<>();
    public CustomTextView titleTextView;

    @Override
    public void finishActivity2() {
        handleBackNavigation();
    }

    public final int getProgressMax() {
        return progressBar.getMax();
    }

    /**
     * Flow 203 hides the inline loader layout. Other flows dismiss the dialog only if it exists
     * and is showing, so repeated calls do no harm.
     */
    public final void hideLoader() {
        if (screenFlowType == 203) {
            storeLoaderLayout.setVisibility(View.GONE);
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Compresses images for an existing product on the shared executor, with one
     * ExistingProductImageRunnable per image. Results come back to the handler as message 30 or
     * 32.
     */
    public final void startCompressionFlow(List<SellerProductImageModel> imageModels) {

        // Only a full batch, passed as the selectedImages list itself, clears earlier failures. A
        // retry passes a new singleton list, so the failures already recorded for the batch are
        // kept.
        if (imageModels == selectedImages) {
            uploadFailedImages.clear();
            compressionFailedImages.clear();
        }
        // The listener is attached only on first creation. If another flow created the handler
        // first, this listener field is never set.
        if (imageProcessor == null) {
            imageProcessor = new ImageUploadHandler(this, FLOW_WITH_IMAGE_COMPRESSION);
            imageProcessor.existingProductImageUploadListener = new ImageUploadHandler.ExistingProductImageUploadListener() {
                @Override
                public void onImageCompressed(SellerProductImageModel imageModel) {
                    handler.obtainMessage(30, imageModel).sendToTarget();
                }

                @Override
                public void onImageCompressionFailed(SellerProductImageModel imageModel) {
                    // The count is raised before posting, so the handler sees it already including
                    // this failure. After the first failure the count is 1, which is below 2, so
                    // the image is retried. After the second failure it is 2, so the image is
                    // recorded as failed.
                    int retryCount = imageModel.getCompressionFailureCount();
                    retryCount++;
                    imageModel.setCompressionFailureCount(retryCount);
                    handler.obtainMessage(32, imageModel).sendToTarget();
                }
            };
        }

        // Each image is worth 100 progress units. Four images give a maximum of 400, and each
        // success moves the bar forward by 100.
        int totalProgressMax = selectedImages.size() * 100;
        showProgress(totalProgressMax);
        // Runnables are queued on the shared cache executor, so images can finish in any order.
        // The handler only counts results and does not depend on their order.
        ThreadPoolExecutor executor = CacheExecutor.getInstance().executor;
        for (SellerProductImageModel imageModel : imageModels) {
            executor.execute(new ExistingProductImageRunnable(imageProcessor, imageModel));
        }
    }

    /**
     * Finishes the batch once the bar shows full. If the bar is not yet at its maximum, the finish
     * waits: the bar is animated to full over one second and a listener holding this activity is
     * attached to that animation. When the bar is already full, the result is built and the
     * activity finishes.
     */
    public final void performExitProcedure() {
        Log.d(TAG, "performExitProcedure: ended");
        // The updateProgress animations run for 800 ms, so the bar can still be short of its
        // maximum when the last result arrives. In that case the first branch runs.
        if (progressBar.getProgress() != getProgressMax()) {
            if (screenFlowType == 203) {
                ValueAnimator progressAnimator =
                        ObjectAnimator.ofInt(progressBar, "progress", getProgressMax());
                progressAnimator.setDuration(1000);
                progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                progressAnimator.start();
                // In dialog flows, nothing is animated when the dialog is not showing. Neither a
                // result nor a finish comes from this call in that case.
                progressAnimator.addListener(new GalleryAnimationListener(this));
            } else if (progressDialog != null && progressDialog.isShowing()) {
                ValueAnimator progressAnimator =
                        ObjectAnimator.ofInt(progressBar, "progress", getProgressMax());
                progressAnimator.setDuration(1000);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.start();
                progressPercentageText.setText("100%");
                progressAnimator.addListener(new PhoneGalleryAnimatorListener(this));
            }
        } else {
            // The result carries the successful images and a single combined failure count. For
            // example, 2 successes, 1 upload failure and 1 compression failure give a
            // FAILED_IMAGE_UPLOAD_COUNT of 2.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_NEW_IMAGE_LIST", Parcels.wrap(processedImages));
            int noOfUploadFailures = uploadFailedImages.size();
            int noOfCompressionFailures = compressionFailedImages.size();
            int noOfImagesWithErrors = noOfUploadFailures + noOfCompressionFailures;
            bundle.putInt("FAILED_IMAGE_UPLOAD_COUNT", noOfImagesWithErrors);
            if (productCreationType != -1) {
                bundle.putInt("PRODUCT_CREATION_TYPE", productCreationType);
            }
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // The loader is hidden before finish so the dialog is dismissed while the activity is
            // still alive.
            hideLoader();
            finish();
        }
    }

    /**
     * Works like the compression flow but queues InstagramProductImageRunnable tasks. It is used
     * for flow 91, and its listener also reports only message 30 or 32.
     */
    public final void startUploadFlow(List<SellerProductImageModel> imageModels) {

        if (imageModels == selectedImages) {
            uploadFailedImages.clear();
            compressionFailedImages.clear();
        }
        if (imageProcessor == null) {
            imageProcessor = new ImageUploadHandler(this, FLOW_WITH_IMAGE_UPLOAD);
            imageProcessor.instagramProductImageUploadListener = new ImageUploadHandler.InstagramProductImageUploadListener() {

                @Override
                public void onImageCompressed(SellerProductImageModel imageModel) {
                    handler.obtainMessage(30, imageModel).sendToTarget();
                }

                @Override
                public void onImageCompressionFailed(SellerProductImageModel imageModel) {
                    int retryCount = imageModel.getCompressionFailureCount();
                    retryCount++;
                    imageModel.setCompressionFailureCount(retryCount);
                    handler.obtainMessage(32, imageModel).sendToTarget();
                }
            };
        }

        int totalProgressMax = selectedImages.size() * 100;
        showProgress(totalProgressMax);
        ThreadPoolExecutor executor = CacheExecutor.getInstance().executor;
        for (SellerProductImageModel imageModel : imageModels) {
            executor.execute(new InstagramProductImageRunnable(imageProcessor, imageModel));
        }
    }

    /**
     * Hands the whole list to the image processor's uploadImages instead of the executor. This
     * listener is the only one of the three that can post 31, for an upload failure, as well as 30
     * and 32.
     */
    public final void startImageProcessing(List<SellerProductImageModel> images) {

        if (images == selectedImages) {
            uploadFailedImages.clear();
            compressionFailedImages.clear();
        }
        if (imageProcessor == null) {
            imageProcessor = new ImageUploadHandler(this, FLOW_WITHOUT_IMAGE_UPLOAD_OR_COMPRESSION);
            imageProcessor.normalProductImageUploadListener = new ImageUploadHandler.NormalProductImageUploadListener() {
                @Override
                public void onImageUploadSuccessful(SellerProductImageModel imageModel) {
                    handler.obtainMessage(30, imageModel).sendToTarget();
                }

                @Override
                public void onImageUploadFailed(SellerProductImageModel imageModel) {
                    int retryCount = imageModel.getUploadFailureCount();
                    retryCount++;
                    imageModel.setUploadFailureCount(retryCount);
                    handler.obtainMessage(31, imageModel).sendToTarget();
                }

                @Override
                public void onImageCompressionFailed(SellerProductImageModel imageModel) {
                    int retryCount = imageModel.getCompressionFailureCount();
                    retryCount++;
                    imageModel.setCompressionFailureCount(retryCount);
                    handler.obtainMessage(32, imageModel).sendToTarget();
                }
            };
        }

        int totalProgressMax = selectedImages.size() * 100;
        // For the dialog flows, showProgress does nothing while the dialog is already showing. A
        // single-image retry therefore keeps the batch's maximum and the progress made so far.
        showProgress(totalProgressMax);
        imageProcessor.uploadImages(images);
    }

    /**
     * Unwinds one layer per press: first an expanded assignment sheet, then an expanded details
     * sheet, then the overlay. The activity leaves only when none of these is showing.
     */
    public final void handleBackNavigation() {
        if (imageAssignmentBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            imageAssignmentBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (productDetailsBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            productDetailsBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (disableScreenLayout.getVisibility() == View.VISIBLE) {
            disableScreenLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_images:
            case R.id.addItemsTextView: {
                if (!selectedImages.isEmpty()) {
                    // Because getLongExtra defaults to 0, flow 201 always gets an id other than -1
                    // and takes the compression path, even when the extra is missing. The
                    // isFinishing check stops work from starting on a closing screen.
                    if (existingProductId != -1) {
                        if (!isFinishing()) {
                            startCompressionFlow(selectedImages);
                        }
                    } else {
                        if (screenFlowType == 91) {
                            productCreationType = 91;
                            startUploadFlow(selectedImages);
                        } else if (screenFlowType == 90) {
                            productCreationType = 90;
                            startImageProcessing(selectedImages);
                        } else {
                            // Default flows log a click event to the analytics manager before
                            // choosing a creation type. If the manager has not been initialised,
                            // only an error is logged and the next line uses the null instance.
                            HashMap<String, Object> eventProperties = new HashMap<>();
                            eventProperties.put("PAGE_NAME", "PRODUCT_ADD_GALLERY");
                            eventProperties.put("VIEW_TEXT", "ADD_IMAGE");
                            if (AppAnalyticsManager.instance == null) {
                                Log.e("APP ANALYTICS MANAGER",
                                        "Please initialize the AppAnalyticsManager in Application file");
                            }
                            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                            AnalyticsEvent clickEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                            clickEvent.eventProperties = eventProperties;
                            clickEvent.addPlatform(Platform.CLEVER_TAP);
                            analyticsManager.trackEvent(clickEvent);
                            // With several images, the stored upload type decides the creation
                            // type: SINGLE gives 90, and any other value, including an empty
                            // preference, gives 94. A single image is always 90.
                            if (selectedImages.size() > 1) {
                                String imageUploadType = AppPreferences.getInstance(this).preferences.getString("PRODUCT_IMAGE_UPLOAD_TYPE", "");
                                if (imageUploadType.equalsIgnoreCase("SINGLE")) {
                                    productCreationType = 90;
                                } else {
                                    productCreationType = 94;
                                }
                            } else {
                                productCreationType = 90;
                            }
                            startImageProcessing(selectedImages);
                        }
                    }
                } else {
                    showErrorToast("You have not selected any images.");
                }
            }
            break;
            // The price options are shown in the details sheet. Each one collapses that sheet and
            // processes the whole selection with its creation type.
            case R.id.different_price_product_assignment_option_textview_bottomsheet:
                productCreationType = 94;
                productDetailsBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                startImageProcessing(selectedImages);
                break;
            case R.id.same_price_product_assignment_option_textview_bottomsheet:
                productCreationType = 93;
                productDetailsBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                startImageProcessing(selectedImages);
                break;
            // Clears skipScreenHide before collapsing, so the collapse callback keeps the overlay
            // visible while the details sheet expands.
            case R.id.different_product_assignment_option_textview_bottomsheet:
                skipScreenHide = false;
                imageAssignmentBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                productDetailsBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.same_product_assignment_option_textview_bottomsheet:
                productCreationType = 90;
                imageAssignmentBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                startImageProcessing(selectedImages);
                break;
            // Tapping the overlay collapses whichever sheet is expanded. The sheet callbacks then
            // hide the overlay itself.
            case R.id.disableScreenLayout:
                if (imageAssignmentBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    imageAssignmentBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (productDetailsBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    productDetailsBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_gallery_images);

        // Create the dialog to show the loading message
        loadingDialog = AppUtils.createProgressDialog(this);
        emptyInfoTextView = (CustomTextView) findViewById(R.id.phone_gallery_images_grid_empty_info_textview);

        galleryRecyclerView = (RecyclerView) findViewById(R.id.phone_gallery_images_grid_recyclerview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        galleryRecyclerView.setLayoutManager(gridLayoutManager);
        loadingBar = (ProgressBar) findViewById(R.id.progress_loading_bar);
        demoRunInfoLayout = (LinearLayout) findViewById(R.id.phone_gallery_images_grid_demo_run_info_layout);

        imageAssignmentOptionsLayout = findViewById(R.id.image_product_assignment_options_bottomsheet_layout);
        productDetailsOptionsLayout = findViewById(R.id.product_details_assignment_options_bottomsheet_layout);

        disableScreenLayout = findViewById(R.id.disableScreenLayout);

        imageAssignmentBottomSheet = BottomSheetBehavior.from(imageAssignmentOptionsLayout);
        // A peek height of 0 means a collapsed sheet is fully off screen, so collapsing works the
        // same as hiding.
        imageAssignmentBottomSheet.setPeekHeight(0);

        productDetailsBottomSheet = BottomSheetBehavior.from(productDetailsOptionsLayout);
        productDetailsBottomSheet.setPeekHeight(0);

        differentPriceOption = (CustomTextView) findViewById(R.id.different_price_product_assignment_option_textview_bottomsheet);
        samePriceOption = (CustomTextView) findViewById(R.id.same_price_product_assignment_option_textview_bottomsheet);

        differentProductOption = (CustomTextView) findViewById(R.id.different_product_assignment_option_textview_bottomsheet);
        sameProductOption = (CustomTextView) findViewById(R.id.same_product_assignment_option_textview_bottomsheet);

        disableScreenLayout.setOnClickListener(this);

        differentPriceOption.setOnClickListener(this);
        samePriceOption.setOnClickListener(this);

        differentProductOption.setOnClickListener(this);
        sameProductOption.setOnClickListener(this);

        // Collapsing the assignment sheet normally hides the overlay. The one exception is set up
        // by skipScreenHide, which is consumed here and reset to true.
        imageAssignmentBottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (skipScreenHide) {
                        disableScreenLayout.setVisibility(View.GONE);
                    } else {
                        skipScreenHide = true;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        productDetailsBottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    disableScreenLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        if (getIntent() != null) {
            selectionLimit = getIntent().getIntExtra("BUNDLE_IMAGE_SELECTION_COUNT_LIMIT", 0);
            albumModel = Parcels.unwrap(getIntent().getParcelableExtra("BUNDLE_ALBUM_ADAPTER_MODEL"));
            // Flow 203 uses the inline store loader and other flows use a non-cancellable dialog.
            // Both paths bind progressBar and progressPercentageText, which the progress methods
            // use without checking which flow is active.
            screenFlowType = getIntent().getIntExtra("BUNDLE_SCREEN_FLOW_TYPE", 202); // the second param is the default case

            if (screenFlowType == 203) {
                storeLoaderLayout = (RelativeLayout) findViewById(R.id.createStoreLoader);
                progressPercentageText = (CustomTextView) findViewById(R.id.createStoreLoaderText);
                progressBar = (ProgressBar) findViewById(R.id.createStoreLoaderProgressBar);
                progressPercentageText.setText(getResources().getString(R.string.good_product_images_choice_text));
            } else {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.layout_horizontal_determinate_progress);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

                progressPercentageText = (CustomTextView) progressDialog.findViewById(R.id.floating_progress_percentage_value_textview);
                progressBar = (ProgressBar) progressDialog.findViewById(R.id.floating_progress_horizontal_progressbar);

            }

            // Tallies one result per message. Successes add 100 to the progress value. A failure
            // is retried through the same flow until the image's failure count reaches 2, then
            // stored in a failure list. After each recorded outcome the totals are checked against
            // the selection size.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    int whatImage = msg.what;
                    SellerProductImageModel imageModel = (SellerProductImageModel) msg.obj;
                    int uploadedImagesSize;
                    // Flows 91 and 201 only post 30 or 32, so any code other than 32 counts as a
                    // success here.
                    if (screenFlowType == 91 || screenFlowType == 201) {
                        if (whatImage == 32) {
                            int failureCount = imageModel.getCompressionFailureCount();
                            // A retry returns early, so the completion check waits for that
                            // image's next result.
                            if (failureCount < 2) {
                                // A retry reruns the same flow for just this image. That flow keeps
                                // both failure lists, so failures recorded earlier in this batch
                                // stay counted.
                                List<SellerProductImageModel> pendingImages = Collections.singletonList(imageModel);
                                // This implies that the failures have not crossed 2 yet and we can try again
                                if (screenFlowType == 91) {
                                    startUploadFlow(pendingImages);
                                } else {
                                    startCompressionFlow(pendingImages);
                                }
                                return;
                            } else {
                                compressionFailedImages.add(imageModel);
                            }
                        } else {
                            // Progress is set to the success count times 100, not raised step by
                            // step. For example, 3 successes out of 4 images give a value of 300
                            // against a maximum of 400.
                            processedImages.add(imageModel);
                            int totalPercentage = processedImages.size() * 100;
                            uploadedImagesSize = totalPercentage;
                            updateProgress(uploadedImagesSize);
                        }
                    } else {
                        // Every other flow goes through startImageProcessing. Here both
                        // compression (32) and upload (31) failures get one retry each.
                        if (whatImage == 32) {
                            int failureCount = imageModel.getCompressionFailureCount();
                            if (failureCount < 2) {
                                // This implies that the failures have not crossed 2 yet and we can try again
                                startImageProcessing(Collections.singletonList(imageModel));
                                return;
                            } else {
                                compressionFailedImages.add(imageModel);
                            }
                        } else if (whatImage == 31) {
                            int failureCount = imageModel.getUploadFailureCount();
                            if (failureCount < 2) {
                                // This implies that the failures have not crossed 2 yet and we can try again
                                startImageProcessing(Collections.singletonList(imageModel));
                                return;
                            } else {
                                uploadFailedImages.add(imageModel);
                            }
                        } else {
                            processedImages.add(imageModel);
                            int totalPercentage = processedImages.size() * 100;
                            uploadedImagesSize = totalPercentage;
                            updateProgress(uploadedImagesSize);
                        }
                    }

                    // Now check if the total number of failure + success done equals the images selected by the user

                    int noOfUploadDone = processedImages.size();
                    int noOfCompressionFailures = compressionFailedImages.size();
                    int noOfUploadFailures = uploadFailedImages.size();
                    int noOfImagesSelected = selectedImages.size();

                    // Every image has a final outcome once successes plus both failure counts
                    // equal the selection size. For example, with 3 images, 2 successes and 1
                    // upload failure add up to 3, so the batch is complete.
                    if (noOfImagesSelected == (noOfUploadDone + noOfCompressionFailures + noOfUploadFailures)) {

                        // When every image failed the same way, the loader closes, an error toast
                        // is shown and all three lists are emptied. The selection is left as it
                        // is, so pressing add again restarts the batch.
                        if (noOfImagesSelected == noOfCompressionFailures) {
                            // This implies that all the images resulted in compression failures and hence we should show an error.
                            hideLoader();
                            showErrorToast(getString(R.string.network_default_error));
                            processedImages.clear();
                            uploadFailedImages.clear();
                            compressionFailedImages.clear();
                        } else if (noOfImagesSelected == noOfUploadFailures) {
                            hideLoader();
                            showErrorToast(getString(R.string.network_default_error));
                            processedImages.clear();
                            uploadFailedImages.clear();
                            compressionFailedImages.clear();
                        } else {
                            // Any other complete batch exits through performExitProcedure, even
                            // when it had failures. The caller then receives the failure count.
                            performExitProcedure();
                        }
                    }
                }
            };

            if (screenFlowType == 201) {
                // The default of 0 is not -1, so flow 201 always counts as editing an existing
                // product.
                existingProductId = getIntent().getLongExtra("BUNDLE_EXISTING_PRODUCT_ID", 0);
            } else if (screenFlowType == 203) {
                demoRunInfoLayout.setVisibility(View.VISIBLE);
            }

            String titleString = albumModel.getAlbumName();

            // Flows 202, 201, 90 and 94 use the gallery top bar, and every other flow uses the
            // plain top bar. titleTextView is looked up afterwards in whichever layout was
            // inflated.
            if (screenFlowType == 202
                    || screenFlowType == 201
                    || screenFlowType == 90
                    || screenFlowType == 94) {
                setupAppToolbar(0, titleString, R.layout.layout_phone_gallery_top_bar);
            } else {
                setupAppToolbar(0, titleString, R.layout.layout_top_bar_normal_2);
            }

            titleTextView = (CustomTextView) findViewById(com.ixneto.R.id.title);

            buttonContainer = (ConstraintLayout) findViewById(R.id.constraint_button_container);
            addImagesButton = (CustomFontButton) findViewById(R.id.btn_add_images);
            addImagesButton.setOnClickListener(this);

            addItemsTextView = (CustomTextView) findViewById(R.id.addItemsTextView);
            // The add-items text may not exist in the chosen layout, so it is wired up only when
            // found. It starts out hidden.
            if (addItemsTextView != null) {
                addItemsTextView.setVisibility(View.GONE);
                addItemsTextView.setOnClickListener(this);
            }

            // The loading dialog is shown before the album load task starts.
            loadingDialog.show();

            String albumId = albumModel.getAlbumId();
            String albumName = albumModel.getAlbumName();

            // Loads the images of the album named by the intent's album model, passing this
            // activity as both context and listener. Screen-view tracking then runs through
            // onReturnFromBackground.
            PhoneGalleryLoadTask namePlacesLoadTask = new PhoneGalleryLoadTask(this, this, albumId, albumName);
            namePlacesLoadTask.execute();
            onReturnFromBackground();
        }
    }

    /**
     * Does nothing while the activity is finishing. Flow 203 always resets the bar to 0 and
     * applies the new maximum. A dialog flow resets the bar only when its dialog is not already
     * showing.
     */
    public final void showProgress(int maxProgress) {
        if (!isFinishing()) {
            if (screenFlowType == 203) {
                storeLoaderLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setMax(maxProgress);
            } else if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    progressPercentageText.setText("0%");
                    progressBar.setProgress(0);
                    progressBar.setMax(maxProgress);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        hideLoader();
        super.onDestroy();
    }

    /**
     * Animates the bar to an absolute value over 800 ms. Only the dialog flow also updates the
     * percentage text, and only while the dialog is showing.
     */
    public final void updateProgress(int progressValue) {

        if (screenFlowType == 203) {
            ValueAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressValue);
            progressAnimator.setDuration(800);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            // The percentage is the value divided by the bar's maximum, then truncated. For
            // example, 100 of 300 gives 33.33, shown as 33%.
            float progressPercent = ((float) progressValue / (float) progressBar.getMax()) * 100;
            int progressValueInt = (int) progressPercent;
            progressPercentageText.setText(progressValueInt + "%");
            ValueAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressValue);
            progressAnimator.setDuration(800);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        }
    }

    /**
     * Puts the selection count in the toolbar title. A count of 0 shows a prompt to pick at least
     * one image in flows 202, 201, 90 and 94, and a zero count in every other flow.
     */
    public final void updateSelectionCount(int count) {
        if (count > 0) {
            // A count of 1 and a higher count both use the same string resource. Only the number
            // passed into it changes.
            String countText = getString(R.string.count_images_selected, 1);
            if (count > 1) {
                countText = getString(R.string.count_images_selected, count);
            }
            titleTextView.setText(countText);
        } else {
            String countText;
            if (screenFlowType == 202 || screenFlowType == 201
                    || screenFlowType == 90
                    || screenFlowType == 94) {
                countText = getString(R.string.select_at_lest_one_image);
            } else {
                countText = getString(R.string.count_images_selected, 0);
            }
            titleTextView.setText(countText);
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            // The tracker is fetched only the first time and then reused on later returns to the
            // screen.
            if (analytics == null) {
                analytics = AnalyticsTracker.getInstance(this);
            }
            pageName = "STORE_IMAGE_GALLERY";
            pendingParams = new HashMap<>();
            // The pending sub-page label is sent once with this screen view, then cleared.
            // Tracking errors are only logged, so the screen keeps working.
            analytics.trackScreenView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.logException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }


}

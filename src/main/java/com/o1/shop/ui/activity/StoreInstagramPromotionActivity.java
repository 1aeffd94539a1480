/*
 * Shares store promotion items to Instagram one at a time from a RecyclerView list. onCreate
 * unwraps the items from the intent and binds them to a StorePromotionAdapter that calls back into
 * this activity. shareToInstagram shows a progress dialog for two seconds, then downloads the
 * item's image and saves it as a JPEG through savetemp. It then copies the share text to the
 * clipboard, records share details and analytics, and sends the text and image to the Instagram
 * app with an ACTION_SEND intent. Each share removes the first list item, and the screen closes
 * once the list is empty.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.ImageDownloaderResponseModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.StorePromotionItemModel;

import app.ui.adapter.StorePromotionAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ShareHelper;
import app.image.task.ImageDownloaderTask;
import app.core.bundle.UiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;

/**
 * Passed to StorePromotionAdapter as its listener in onCreate.
 */
public class StoreInstagramPromotionActivity extends PermissionActivity implements StorePromotionAdapter.PromotionListener {

    /**
     * SHARE_DESTINATION value sent by trackShareMade for each Instagram share.
     */
    public static final String SHARE_VIA_INSTAGRAM = "SHARE_ON_INSTAGRAM_ACTION";
    /**
     * Used as the page-view name, as the analytics source and as the fallback campaign in
     * ShareMadeDetails.
     */
    public static final String PAGE_NAME = "USER_PROMOTE_STORE_INSTAGRAM";
    public static final String SHARE_ITEM_PRODUCT = "PRODUCT";
    public static final String SHARE_ITEM_RECENT = "RECENT_ITEMS";
    public static final String SHARE_ITEM_CATEGORY = "CATEGORIES";
    public static final String SHARE_ITEM_STORE = "STORE";

    /**
     * Unwrapped from the intent; each share removes one item from the front, and shareToInstagram
     * reads its size for the dialog title.
     */
    public List<StorePromotionItemModel> promotionItems;
    public RecyclerView recyclerView;
    public StorePromotionAdapter promotionAdapter;
    public LinearLayoutManager layoutManager;
    public Dialog progressDialog;
    public CustomTextView emptyTextView;
    /**
     * When non-null and non-empty, it replaces PAGE_NAME as the campaign in ShareMadeDetails.
     */
    public String customSource;
    /**
     * Starting share type, which the item-type switch always overwrites.
     */
    public static final int DEFAULT_VALUE3 = 0;

    /**
     * The list is wrapped with Parcels.wrap under "selected_model_list", which onCreate unwraps with
     * Parcels.unwrap.
     */
    public static Intent createIntent(Context context, List<StorePromotionItemModel> itemModels){

        Intent intent = new Intent(context, StoreInstagramPromotionActivity.class);
        Bundle extras = BaseActivity.createMandatoryExtras();
        extras.putParcelable("selected_model_list", Parcels.wrap(itemModels));
        intent.putExtras(extras);
        return  intent;

    }

    @Override
    public void onPermissionResult(int requestCode, boolean result) {
        // Code 11 is the storage request made in onCreate; a denial closes the screen.
        switch (requestCode) {
            case 11:
                if (!result) {
                    AppUtils.showShortGreyToast(this, "Please allow storage permission");
                    finish();
                }
        }

    }

    public final void trackShareMade(String shareDestination) {
        try {
        /* track share made */
            HashMap<String, Object> contextParams = new HashMap<String, Object>();
            // context params
            contextParams.put("PAGE_NAME", PAGE_NAME);
            contextParams.put("SHARE_SOURCE", PAGE_NAME);
            // The first item's type is used whatever the list size. An empty list or an unknown
            // type sends an empty SHARED_ITEM; for example, a first item of type 66 sends STORE.
            String shareItem = "";
            if (promotionItems !=null && promotionItems.size()>0) {
                int shareSourceItemType = promotionItems.get(0).getPromotionItemType();

                switch (shareSourceItemType) {
                    case 33:
                        shareItem = SHARE_ITEM_RECENT;
                        break;
                    case 44:
                        shareItem = SHARE_ITEM_CATEGORY;
                        break;
                    case 55:
                        shareItem = SHARE_ITEM_PRODUCT;
                        break;
                    case 66:
                        shareItem = SHARE_ITEM_STORE;
                        break;
                    default:
                        shareItem = "";

                }
            }
            contextParams.put("SHARED_ITEM", shareItem);
            contextParams.put("SHARE_DESTINATION", shareDestination);

            analytics.sendEvent("SHARE_MADE", analytics.buildEventProperties(contextParams), true);

        } catch (Exception e) {
            // Errors go to Crashlytics and are not rethrown.
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }


    public final void shareToInstagram(final StorePromotionItemModel model) {
        ArrayList<ImageDownloaderModel> imageDownloaderModels = new ArrayList<>();
        // Only the given item's image is queued, paired with its product code.
        imageDownloaderModels.add(new ImageDownloaderModel(model.getPromotionItemImagePath(), model.getProductCode()));
        final ImageDownloaderTask task = new ImageDownloaderTask(this, imageDownloaderModels) {
            @Override
            public void onPostExecute(List<ImageDownloaderResponseModel> o) {
                // Skips all work when the activity is already finishing, so the dialog is not
                // touched after the screen closes.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    List<ImageDownloaderResponseModel> imageDownloaderModels = o;
                    ArrayList<Bitmap> bitmaps = (ArrayList<Bitmap>) AppUtils.extractBitmaps(imageDownloaderModels);
                    // If no bitmap came back, nothing is shared and only the dialog dismissal has
                    // happened.
                    if (bitmaps.size() > 0) {
                        Uri fileUri;
                        StringBuilder pathBuilder = new StringBuilder();
                        UiUtils.appendExternalStoragePath(pathBuilder);
                        // Concatenating the StringBuilder with + uses its text, giving the storage
                        // root, the app folder name and then Instagram-Share.
                        String path = pathBuilder.append(File.separator) + AppConfig.appName + File.separator + "Instagram-Share";
                        File dir = new File(path);
                        // Earlier share images in that folder are deleted first; savetemp
                        // recreates its folder with mkdirs when missing.
                        AppUtils.deleteRecursively(dir);
                        // The current time in milliseconds names the file, so each share writes a
                        // new JPEG.
                        fileUri = savetemp(String.valueOf(System.currentTimeMillis()), bitmaps.get(0), getApplicationContext());

                        // The text returned by rewriteUrlsInText is what goes to the clipboard and
                        // into EXTRA_TEXT.
                        String shareString = AppUtils.rewriteUrlsInText(StoreInstagramPromotionActivity.this, model.getPromotionItemShareString());
                        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
                        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(getApplicationContext()));
                        shareMadeDetails.setSource("INSTAGRAM");
                        shareMadeDetails.setStoreId(AppUtils.getStoreId(StoreInstagramPromotionActivity.this));
                        if (customSource != null && !customSource.isEmpty()) {
                            shareMadeDetails.setCampaign(customSource);
                        } else {
                            shareMadeDetails.setCampaign(PAGE_NAME);
                        }
                        // The category or product id comes from the first list item, not from the
                        // model argument: type 44 fills the category id, type 55 the product id,
                        // and other types neither.
                        if (promotionItems != null && promotionItems.size() > 0) {
                            StorePromotionItemModel promotionItemModel = promotionItems.get(0);
                            if (promotionItemModel.getPromotionItemType() == 44) {
                                shareMadeDetails.setCategoryId(promotionItemModel.getPromotionItemId());
                            } else if (promotionItemModel.getPromotionItemType() == 55) {
                                shareMadeDetails.setProductId(promotionItemModel.getPromotionItemId());
                            }
                        }
                        submitShareDetails(shareMadeDetails);
                        // Copies the text to the clipboard, in line with the dialog asking the
                        // user to paste it on Instagram.
                        ShareHelper.copyToClipboard(StoreInstagramPromotionActivity.this, shareString);
                        AppUtils.dropFirstCategory(StoreInstagramPromotionActivity.this);
                        Intent instaIntent = new Intent();
                        instaIntent.setAction(Intent.ACTION_SEND);
                        instaIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                        instaIntent.setType("image/jpg");
                        // Targets only the Instagram package; if it is absent, startActivity
                        // throws ActivityNotFoundException, which is caught below.
                        instaIntent.setPackage("com.instagram.android");
                        instaIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        instaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        instaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            trackShareMade(SHARE_VIA_INSTAGRAM);
                            // Removes the first list item before startActivity and uses its fields
                            // for the recent share; this local model hides the method's model
                            // parameter.
                            StorePromotionItemModel model = promotionItems.remove(0);

                            long productId = model.getPromotionItemId();
                            String shareString1 = model.getPromotionItemShareString();
                            String shareTitle = model.getPromotionItemTitle();
                            String shareUrl = model.getPromotionItemShareUrl();
                            String imagePath = model.getPromotionItemImagePath();
                            int shareItemType = model.getPromotionItemType();
                            int shareType = DEFAULT_VALUE3;
                            // Maps item type to share type: 55 gives 1, 44 gives 2 and anything
                            // else 0, so a type 33 recent item is saved with 0.
                            switch (shareItemType) {
                                case 55:
                                    shareType = 1;
                                    break;
                                case 44:
                                    shareType = 2;
                                    break;
                                default:
                                    shareType = 0;
                            }

                            AppUtils.addRecentShare(productId, shareString1, shareTitle, shareUrl, 363, imagePath, shareType);
                            // Tells the adapter that position 0 is gone and that the row now at
                            // the front changed.
                            promotionAdapter.notifyItemRemoved(0);
                            promotionAdapter.notifyItemChanged(0);
                            StorePromotionAdapter adapter = promotionAdapter;
                            // Passes every remaining adapter item's share string through
                            // rewriteUrlsInText again, then redraws the whole list.
                            for (StorePromotionItemModel item : adapter.promotionItems) {
                                String itemShareString = item.getPromotionItemShareString();
                                item.setPromotionItemShareString(AppUtils.rewriteUrlsInText(adapter.context, itemShareString));
                            }
                            adapter.notifyDataSetChanged();
                            startActivity(instaIntent);
                            // Once the last item has been shared, the screen closes.
                            if (promotionItems.size() == 0)
                                finish();
                        } catch (ActivityNotFoundException ex) {
                            AppUtils.showShortGreyToast(StoreInstagramPromotionActivity.this, "Device does not have Instagram installed");
                        }
                    }
                }
            }

            @Override
            public void onProgressUpdate(Void... values) {
                Object[] progress = values;
            }
        };
        // A new dialog is built on each call and stored in progressDialog, so onPostExecute can
        // dismiss it.
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.layout_sharing_progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = UiUtils.createCancelableParams(progressDialog, false);
        UiUtils.copyWindowAttributes(progressDialog, lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        progressDialog.getWindow().setAttributes(lp);

        CustomTextView titleText = (CustomTextView) progressDialog.findViewById(R.id.titleText);
        CustomTextView descriptionText = (CustomTextView) progressDialog.findViewById(R.id.descriptionText);
        ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);

        // The title counts the list before removal; with 3 items it reads "Posting 1 of 3
        // Products".
        titleText.setText(UiUtils.newBuilderFromString("Posting 1 of ").append(promotionItems.size()).append(" Products").toString());
        descriptionText.setText(Html.fromHtml("The product description has been copied. <b>Please paste it on Instagram before sharing</b>."));
        if (!isFinishing()) {
            progressDialog.show();
            // The bar fills to 100 over 2000 ms, the same delay the handler waits before starting
            // the download.
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 100);
            animation.setDuration(2000);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.start();
        }
        // The no-argument Handler binds to the calling thread's looper, so shareToInstagram must
        // be called from a thread that has one.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, 2000);
    }

    /**
     * Writes bmp as a quality-100 JPEG named filename plus ".jpeg" in the app's Instagram-Share
     * folder under external storage, replacing any file of that name. It then requests a media
     * scan and returns the Uri from AppUtils.getFileUri. A write error is only recorded, and the
     * Uri is still returned.
     */
    private Uri savetemp(String filename, Bitmap bmp, Context context) {
        Uri tempUri;
        String sdCard = Environment
                .getExternalStorageDirectory().getAbsolutePath();
        String path = sdCard + File.separator + AppConfig.appName + File.separator + "Instagram-Share";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        filename = filename + ".jpeg";
        File filedir = new File(file, filename);
        if (filedir.exists())
            filedir.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filedir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AppUtils.scanMediaFiles(context, new String[]{
                filedir.getAbsolutePath()
        });
        Uri imageUri = AppUtils.getFileUri(filedir, context);
        tempUri = imageUri;
        return tempUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;

        setContentView(R.layout.activity_store_instagram_promotion);

        setupAppToolbar(0, getResources().getString(R.string.promote_store_instagram), R.layout.layout_top_bar_normal);
        if ( !AppUtils.hasPermission(this, 11)) {
            requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }

        // Missing extras finish the activity, but the method carries on and the adapter is then
        // built with a null list.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle != null) {
            promotionItems = (List<StorePromotionItemModel>) Parcels.unwrap(bundle.getParcelable("selected_model_list"));
            customSource = (String) Parcels.unwrap(bundle.getParcelable("CUSTOM_SOURCE"));
        } else {
            finish();
        }
        emptyTextView = findViewById(R.id.emptyTextView);
        recyclerView =  findViewById(R.id.storeInstagramPromotionRecyclerView);

        fetchShareTrackingIds();
        AnimationUtils.loadAnimation(this, R.anim.shake_it);

        onReturnFromBackground();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The activity serves as both the context and the listener of the adapter.
        promotionAdapter = new StorePromotionAdapter(promotionItems, this, this);
        // set adapter on recycler view
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(promotionAdapter);
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onResume() {
        super.onResume();
        fetchShareTrackingIds();
    }

    @Override
    public void onReturnFromBackground() {
        // Sends the page view with the pending label, then sets this page as the current action
        // and clears the label; this order keeps the earlier label for this one event.
        try {
            /* track page view */
            pageName = PAGE_NAME;
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

}

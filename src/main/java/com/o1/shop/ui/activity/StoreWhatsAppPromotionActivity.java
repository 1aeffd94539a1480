/*
 * Guides the user through broadcasting selected store promotion items to WhatsApp or WhatsApp
 * Business, in two steps per batch: first the item images are shared through WhatsAppShareTask,
 * then the edited text goes out in a plain-text ACTION_SEND intent. Selected items arrive through
 * the intent built by createIntent. More than five items are split into pages of five, and
 * loadPage, populatePreview and onActivityResult advance through those pages, with sharedItemCount
 * and totalItemCount feeding the toolbar progress text. The shareSent flag decides which step a
 * click on the broadcast button runs, and onResume switches the layout to the text step once it is
 * set.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.LongListWrapper;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareUrlModel;
import com.ixneto.StorePromotionItemModel;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.WhatsAppPromotionCallback;
import app.ui.listeners.WhatsAppPromotionImageListener;
import app.ui.listeners.WhatsAppShareTask;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.core.bundle.UiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class StoreWhatsAppPromotionActivity extends PermissionActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissionsCompat and matched in onPermissionResult; it is
     * also passed as the permission type to AppUtils.hasPermission.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 11;
    /**
     * Request code for the WhatsApp text share when there are several pages, so onActivityResult
     * can move to the next page.
     */
    private static final int REQUEST_WHATSAPP_SHARE = 565;
    /**
     * Page size: a selection larger than this is split into pages of at most this many items, and
     * it is also the step by which sharedItemCount advances.
     */
    private static final int DISPLAY_ITEM_COUNT_LIMIT = 5;
    public CustomFontEditText shareTextEditor;
    public HorizontalScrollView imagesScrollContainer;
    public LinearLayout imagesContainer;
    public CustomTextView broadcastButton;
    public ImageView sharingIcon;
    public ImageView stepOneImage;
    public CustomTextView stepOneDescription;
    public CustomTextView progressCountText;
    public int shareType;
    public CardView broadcastTextButton;
    public ShareUrlModel shareUrlModel;
    /**
     * Items of the page last passed to populatePreview; the share event, the image download list
     * and the share details all read from this, not from selectedItems.
     */
    public List<StorePromotionItemModel> promotionItems;
    public List<StorePromotionItemModel> selectedItems;
    /**
     * Chooses the branch in onClick: false runs the image step, true runs the text step;
     * onActivityResult resets it for each new page.
     */
    public boolean shareSent = false;
    public int pageIndex = 0;
    public Dialog progressDialog;
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Pages are subList views over selectedItems, built in onCreate only when there are more than
     * five items.
     */
    public List<List<StorePromotionItemModel>> pages = new ArrayList<>();
    /**
     * Cumulative number of items up to and including the current page, shown as "shared/total" and
     * compared with totalItemCount to decide when to finish.
     */
    public int sharedItemCount;
    public int totalItemCount;

    /**
     * The extra keys written here must match the ones onCreate reads; the item list and URL model
     * are wrapped with Parceler, and onCreate unwraps them back to the same types.
     */
    public static Intent createIntent(Context context, List<StorePromotionItemModel> selectedModelList, ShareUrlModel shareUrlModel, int shareType) {
        Intent callingIntent = new Intent(context, StoreWhatsAppPromotionActivity.class);
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putParcelable("selected_model_list", Parcels.wrap(selectedModelList));
        bundle.putParcelable("unique_url_model", Parcels.wrap(shareUrlModel));
        bundle.putInt("SHARE_TYPE", shareType);
        callingIntent.putExtras(bundle);
        return callingIntent;
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onPermissionResult(int permissionType, boolean granted) {
        switch (permissionType) {
            case REQUEST_STORAGE_PERMISSION:
                // A denied storage permission closes the screen, since the image step cannot
                // proceed without it; a grant needs no action.
                if (!granted) {
                    AppUtils.showShortGreyToast(this, "Please allow storage permission");
                    finish();
                }
                break;
        }
    }

    public final void sendShareMadeEvent(String shareDestination) {
        try {

            String shareSource = "USER_PROMOTE_STORE_WHATSAPP";

            HashMap<String, Object> eventPropertiesMap = new HashMap<>();
            eventPropertiesMap.put("PAGE_NAME", "USER_PROMOTE_STORE_WHATSAPP");
            eventPropertiesMap.put("SHARE_SOURCE", shareSource);

            // Any count other than exactly one item is reported as multiple sharing, and so is a
            // single item whose type is not one of the four mapped values.
            String sharedItem = "MULTIPLE_SHARING";
            if(promotionItems != null && promotionItems.size() == 1) {
                int itemType = promotionItems.get(0).getPromotionItemType();
                if(itemType == 33) {
                    sharedItem = "RECENT_ITEMS";
                } else if(itemType == 44) {
                    sharedItem = "CATEGORIES";
                }else if(itemType == 55) {
                    sharedItem = "PRODUCT";
                } else if(itemType == 66) {
                    sharedItem = "STORE";
                }
            }
            eventPropertiesMap.put("SHARED_ITEM", sharedItem);

            eventPropertiesMap.put("SHARE_DESTINATION", shareDestination);
            analytics.sendEvent("SHARE_MADE", analytics.buildEventProperties(eventPropertiesMap), true);

        } catch (Exception e) {
            // Analytics failures are only recorded, so a problem building or sending the event
            // never interrupts the share flow.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Rebuilds the preview for one page: progress text, editable share text, step description and
     * one image card per item; promotionItems is replaced first, so later clicks act on this page.
     */
    public final void populatePreview(List<StorePromotionItemModel> pageContents, ShareUrlModel uniqueUrlModel) {
        promotionItems = pageContents;
        int itemCount = pageContents.size();
        progressCountText.setText(sharedItemCount + "/" + totalItemCount);
        imagesScrollContainer.setVisibility(View.VISIBLE);
        String shareText = "";

        // Several items get one line per item that has a product code, in the form "\nTitle: url",
        // followed by a newline and a trailing share text; items without a product code are left
        // out of the text but still get an image card.
        if (itemCount > 1) {
            Pattern linkPattern = AppUtils.LINK_PATTERN;
            StringBuilder combinedUrl = new StringBuilder("");
            for (int i = 0; i < pageContents.size(); i++) {
                StorePromotionItemModel item = pageContents.get(i);
                if (item.getProductCode() != null) {
                    combinedUrl.append("\n");
                    combinedUrl.append(item.getPromotionItemTitle());
                    combinedUrl.append(": ");
                    combinedUrl.append(item.getPromotionItemShareUrl());
                }
            }
            String combinedText = combinedUrl.toString();
            // A non-null URL model appends the text from AppUtils.getShareText; a null one, as
            // passed for mixed pages, appends the store share text instead.
            shareText = uniqueUrlModel != null ?
                    UiUtils.concatTwoStringsBuilder(combinedText, "\n").append(AppUtils.getShareText(this)).toString() :
                    UiUtils.concatTwoStringsBuilder(combinedText, "\n").append(AppUtils.buildStoreShareText(this)).toString();
        } else {
            // A single item uses its own prepared share string; this assumes the page is not
            // empty, which the page building in onCreate ensures.
            shareText = pageContents.get(0).getPromotionItemShareString();
        }

        // Every branch of the share text goes through URL rewriting before it is shown, so what
        // the user edits already contains the rewritten links.
        shareText = AppUtils.rewriteUrlsInText(this, shareText);

        stepOneDescription.setText(getResources().getString(R.string.whatsapp_multi_share_step_one_description_text, pageContents.size()));

        shareTextEditor.setText(shareText);
        // Old cards are cleared so that moving to the next page replaces the strip instead of
        // adding to it.
        if (imagesContainer != null && imagesContainer.getChildCount() > 0) {
            imagesContainer.removeAllViews();
        }
        imagesContainer.setVisibility(View.VISIBLE);
        for (StorePromotionItemModel item : pageContents) {
            LinearLayout container = imagesContainer;
            String imageUrl = item.getPromotionItemImagePath();

            // Each card is a fixed 72dp square with 6dp margins on every side; the selection
            // checkbox in the shared item layout is hidden because nothing is selectable here.
            CardView cardItemView = (CardView) LayoutInflater.from(this).inflate(R.layout.market_products_image_item, null);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dimension_72dp), getResources().getDimensionPixelSize(R.dimen.dimension_72dp));
            int margin = getResources().getDimensionPixelSize(R.dimen.dimension_6dp);
            itemParams.setMargins(margin, margin, margin, margin);
            cardItemView.setLayoutParams(itemParams);

            cardItemView.findViewById(R.id.checkBox).setVisibility(View.GONE);
            ImageView imageView = cardItemView.findViewById(R.id.imageItem);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_bg_grey_border));
            // No image load is started while the activity is finishing; the card is still added to
            // the container either way.
            if (!isFinishing()) {
                Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .listener(new WhatsAppPromotionImageListener(this))
                        .into(imageView);
            }
            container.addView(cardItemView);
        }
    }

    /**
     * Page 0 always sets sharedItemCount to 5, since loadPage is only called when there are more
     * than five items. For later pages the count grows by five or by the remainder: with 12 items,
     * page 1 gives 10 (7 remaining > 5) and page 2 gives 12 (2 remaining).
     */
    public final void loadPage(int pageNumber) {
        if (pageNumber == 0) {
            sharedItemCount = DISPLAY_ITEM_COUNT_LIMIT;
            populatePreview(pages.get(pageNumber), shareUrlModel);
        } else {
            // sharedItemCount is advanced before the page bounds check, so a page number past the
            // last page still changes the count without updating the preview.
            int itemsRemaining = totalItemCount - sharedItemCount;
            sharedItemCount = itemsRemaining > DISPLAY_ITEM_COUNT_LIMIT ? sharedItemCount + DISPLAY_ITEM_COUNT_LIMIT : sharedItemCount + itemsRemaining;
            boolean allAreProducts = true;
            if (pageNumber < pages.size()) {
                List<StorePromotionItemModel> pageContents = pages.get(pageNumber);
                for (int i = 0; i < pageContents.size(); i++) {
                    if (pageContents.get(i).getPromotionItemType() != 55) {
                        allAreProducts = false;
                        break;
                    }
                }
                // A page made only of type 55 items (labelled PRODUCT in the share event) requests
                // one unique link for all their ids; the preview is not filled here, and the
                // callback receives the page contents.
                if (allAreProducts) {
                    ArrayList<Long> productIds = new ArrayList<>();
                    for (int i = 0; i < pageContents.size(); i++) {
                        productIds.add(pageContents.get(i).getPromotionItemId());
                    }
                    LongListWrapper productIdsList = new LongListWrapper();
                    productIdsList.setListElements(productIds);
                    AppClient.generateUniqueLinkForMultipleProductsShare(AppUtils.getAuthToken(this), productIdsList, new WhatsAppPromotionCallback(this, pageContents));

                } else {
                    // Mixed pages are previewed straight away with a null URL model, so their text
                    // ends with the store share text.
                    populatePreview(pageContents, null);
                }
            }
        }
    }

    /**
     * Builds a new full-width, centred, non-cancelable dialog on every call and keeps only the
     * latest one in progressDialog; isDone picks the step-one title and tip or the step-two
     * messages.
     */
    public final void showProgressDialog(boolean isDone) {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.layout_sharing_progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams alertDialogParams = UiUtils.createCancelableParams(progressDialog, false);
        UiUtils.copyWindowAttributes(progressDialog, alertDialogParams);
        alertDialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialogParams.gravity = Gravity.CENTER;
        progressDialog.getWindow().setAttributes(alertDialogParams);
        CustomTextView titleText = progressDialog.findViewById(R.id.titleText);
        CustomTextView descriptionText = progressDialog.findViewById(R.id.descriptionText);
        ProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
        if (!isDone) {
            titleText.setText(R.string.broadcasting_images);
            // Only share types 361 and 365 set a tip; any other value leaves the layout's default
            // description text.
            if (shareType == 361) {
                descriptionText.setText(R.string.whatsapp_text_share_tip);
            }
            if (shareType == 365) {
                descriptionText.setText(R.string.whatsapp_business_text_share_tip);
            }
        } else {
            titleText.setText(R.string.broadcasting_description_step_2_of_2);
            descriptionText.setText(R.string.whatsapp_images_posted_text);
        }
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_WHATSAPP_SHARE:
                // Once the current page brings the count up to the total, returning from WhatsApp
                // closes the screen; otherwise tracking ids are refreshed and the next page is
                // loaded with shareSent reset, so the next click starts again with images.
                if (sharedItemCount == totalItemCount) {
                    finish();
                } else {
                    fetchShareTrackingIds();
                    shareSent = false;
                    pageIndex++;
                    if (!isFinishing()) {
                        loadPage(pageIndex);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches show a progress dialog and wait 2000 ms on the main thread before doing
        // the work, so the user sees the step message first.
        if (v == broadcastTextButton) {
            if (!shareSent) {
                showProgressDialog(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // One download model per item on the current page, pairing its image path
                        // with its product code.
                        ArrayList<ImageDownloaderModel> imageDownloaderModels = new ArrayList<>();
                        for (StorePromotionItemModel item : promotionItems) {
                            imageDownloaderModels.add(new ImageDownloaderModel(item.getPromotionItemImagePath(), item.getProductCode()));
                        }
                        new WhatsAppShareTask(StoreWhatsAppPromotionActivity.this, StoreWhatsAppPromotionActivity.this, imageDownloaderModels).execute();
                    }
                }, 2000);
            } else {
                showProgressDialog(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
                        // The share record uses the first stored tracking id and the store id;
                        // source and campaign describe which app and which screen the share came
                        // from.
                        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(getApplicationContext()));
                        shareMadeDetails.setStoreId(AppUtils.getStoreId(getApplicationContext()));
                        if (shareType == 361) {
                            shareMadeDetails.setSource("WHATSAPP");
                        } else if (shareType == 365) {
                            shareMadeDetails.setSource("WHATSAPP_BUSINESS");
                        }
                        String campaign = "USER_PROMOTE_STORE_WHATSAPP";
                        shareMadeDetails.setCampaign(campaign);

                        if (promotionItems != null && promotionItems.size() > 0) {
                            // With a URL model, the id is the last path segment of its share URL,
                            // so ".../1234" gives 1234; a segment that is not a number makes
                            // Long.parseLong throw NumberFormatException.
                            if (shareUrlModel != null) {
                                long productConglomerateId = Long.parseLong(shareUrlModel.getShareURL()
                                        .substring(shareUrlModel.getShareURL().lastIndexOf("/") + 1));
                                shareMadeDetails.setProductConglomerateId(productConglomerateId);
                            } else {
                                // Without a URL model only the first item of the page is recorded:
                                // type 44 sets a category id, type 55 a product id, and other
                                // types set neither.
                                StorePromotionItemModel item = promotionItems.get(0);

                                if (item.getPromotionItemType() == 44) {
                                    shareMadeDetails.setCategoryId(item.getPromotionItemId());
                                } else if (item.getPromotionItemType() == 55) {
                                    shareMadeDetails.setProductId(item.getPromotionItemId());
                                }
                            }
                        }
                        submitShareDetails(shareMadeDetails);
                        // The details are submitted and the first stored category is dropped
                        // before the intent is built, so this happens even if the target app then
                        // turns out to be missing.
                        AppUtils.dropFirstCategory(getApplicationContext());
                        // The text is read from the editor, so any edits the user made are what
                        // gets sent, with surrounding whitespace trimmed.
                        String shareContent = shareTextEditor.getText().toString().trim();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                        intent.setType("text/plain");
                        // The intent is pinned to the consumer or business package by share type;
                        // any other type leaves it unpinned, and the system then chooses how to
                        // handle the send.
                        if (shareType == 361) {
                            intent.setPackage("com.whatsapp");
                        } else if (shareType == 365) {
                            intent.setPackage("com.whatsapp.w4b");
                        }
                        try {
                            // Multi-page shares wait for a result so onActivityResult can load the
                            // next page; a single batch closes this screen and hands off to
                            // WhatsApp directly.
                            if (totalItemCount > DISPLAY_ITEM_COUNT_LIMIT) {
                                startActivityForResult(intent, REQUEST_WHATSAPP_SHARE);
                            } else {
                                finish();
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException exception) {
                            if (shareType == 361) {
                                showErrorToast("WhatsApp not installed");
                            } else if (shareType == 365) {
                                showErrorToast("WhatsApp Business not installed");
                            }
                        }
                    }
                }, 2000);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_whats_app_promotion);
        // Permission is requested without waiting; the rest of setup runs at once and a denial
        // later closes the screen through onPermissionResult.
        boolean storagePermissionGranted = AppUtils.hasPermission(this, REQUEST_STORAGE_PERMISSION);
        if (!storagePermissionGranted) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissionsCompat(permissions, REQUEST_STORAGE_PERMISSION);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Reads the same keys that createIntent writes; shareType stays 0 when the key is
            // absent.
            selectedItems = (List<StorePromotionItemModel>) Parcels.unwrap(bundle.getParcelable("selected_model_list"));
            shareUrlModel = (ShareUrlModel) Parcels.unwrap(bundle.getParcelable("unique_url_model"));
            shareType = bundle.getInt("SHARE_TYPE");
        } else {
            finish();
        }
        broadcastButton = findViewById(R.id.broadcastButton);
        sharingIcon = findViewById(R.id.ic_sharing_icon);
        // The toolbar title, icon and button text depend on share type; only 361 and 365 are
        // configured.
        if (shareType == 361) {
            setupAppToolbar(0, getString(R.string.whatsApp), R.layout.layout_toolbar_with_progress_text);
            sharingIcon.setImageResource(2131231899);
            broadcastButton.setText(R.string.broadcast_images_on_whatsApp);
        } else if (shareType == 365) {
            setupAppToolbar(0, getString(R.string.whatsApp_business), R.layout.layout_toolbar_with_progress_text);
            sharingIcon.setImageResource(2131231972);
            broadcastButton.setText(R.string.broadcast_images_on_whatsApp_business);
        }
        // The progress counter lives in the toolbar layout set by setupAppToolbar.
        progressCountText = toolbar.findViewById(R.id.progress_count);
        progressCountText.setVisibility(View.VISIBLE);
        imagesScrollContainer = findViewById(R.id.shareImagesScrollContainer);
        stepOneImage = findViewById(R.id.stepOneImageView);
        stepOneDescription = findViewById(R.id.stepOneDescriptionText);
        imagesContainer = findViewById(R.id.shareImagesContainer);
        shareTextEditor = findViewById(R.id.whatsapp_share_text);
        broadcastTextButton = findViewById(R.id.broadcast_text_to_whatsapp_button);
        if (broadcastTextButton != null) {
            broadcastTextButton.setOnClickListener(this);
        }
        // Tracking ids are fetched up front, and again on each resume and each page change, so the
        // text step reads a current first id.
        fetchShareTrackingIds();

        totalItemCount = selectedItems.size();

        if (selectedItems != null && selectedItems.size() > 0) {
            if (selectedItems.size() > DISPLAY_ITEM_COUNT_LIMIT) {
                List<StorePromotionItemModel> items = selectedItems;

                int start = 0;
                int end = DISPLAY_ITEM_COUNT_LIMIT;

                // Cuts full pages of five while more items remain beyond the current end, then
                // adds the rest as the last page: 12 items give [0,5), [5,10), [10,12), and
                // exactly 10 give [0,5), [5,10) with no empty page.
                while (end < items.size()) {
                    // keep generating pages
                    pages.add(items.subList(start, end));
                    start = end;
                    end = end + DISPLAY_ITEM_COUNT_LIMIT;
                }

                pages.add(items.subList(start, items.size()));

                loadPage(pageIndex);
            } else {
                // Five or fewer items are previewed as one batch, without filling pages, so
                // totalItemCount does not exceed the limit and the text step finishes the screen
                // directly.
                populatePreview(selectedItems, shareUrlModel);
            }
        } else {
            finish();
        }

        // Called directly here so the page view is also tracked on first creation.
        onReturnFromBackground();

    }

    @Override
    public void onResume() {
        super.onResume();
        fetchShareTrackingIds();
        // When shareSent is set, the image strip is hidden and the step text, icon and button
        // switch to the text step.
        if (shareSent) {
            imagesScrollContainer.setVisibility(View.GONE);
            stepOneDescription.setText(R.string.images_sent);
            stepOneImage.setImageDrawable(ContextCompat.getDrawable(this, 2131232219));
            if (shareType == 361) {
                broadcastButton.setText(getResources().getString(R.string.broadcast_description_on_whatsApp));
            } else if (shareType == 365) {
                broadcastButton.setText(getResources().getString(R.string.broadcast_description_on_whatsApp_business));
            }
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "USER_PROMOTE_STORE_WHATSAPP";
            // A new empty params map is stored as pendingParams and sent with the page view,
            // together with the current error-reporter label, which is then cleared so it is only
            // sent once.
            HashMap params = pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, params, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.lastPageName = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}

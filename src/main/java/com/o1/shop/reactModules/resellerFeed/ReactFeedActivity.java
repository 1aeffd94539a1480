/*
 * Takes one share or download request from the feed as intent extras and carries it out. The
 * request goes to WhatsApp or WhatsApp Business, the system chooser, the clipboard, Facebook
 * (wall, page, Messenger, marketplace), Instagram, or a save to storage. onCreate parses the JSON
 * payload with Gson into share models and picks a flow from the boolean extras. Flows that touch
 * storage check permission request code 11 first; without it they resume from onPermissionResult,
 * which re-enters the flow using the share flags and pending JSON fields set before the request.
 * Images are taken from the local bitmap cache by product code and position, misses are fetched by
 * ImageLoadTask subclasses on the thread pool, and their onPostExecute hands the combined list to
 * static send helpers that build the outgoing intents. onResume and onActivityResult react to the
 * share app returning, often by fetching a wallet rewards popup and then finishing the screen.
 */
package com.o1.shop.reactModules.resellerFeed;

import app.ui.listeners.PermissionActivity;
import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.facebook.FacebookException;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.o1.dash101.R;
import com.o1.shop.services.VideoDownloadService;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.activity.FacebookTutorialActivity;
import com.o1.shop.ui.activity.ImageSelectorActivity;
import com.o1.shop.ui.activity.MarketplaceTutorialActivity;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.StoreFacebookPromotionActivity;
import com.o1.shop.ui.activity.StoreInstagramPromotionActivity;
import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.StringListElements;
import com.google.gson.Gson;
import android.util.Log;
import com.melvevia.client.remote.response.SharingDataResponse;
import com.melvevia.client.remote.response.WalletRewardsPopupResponse;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.ImageDownloaderResponseModel;
import com.ixneto.NotificationJsonScreenInfoModel;
import com.ixneto.ResellerFeedDataModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.UserTrueCallerDetails;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.share.ProductImagesDownloadInfo;
import com.ixneto.share.ReactCatalogShareModal;
import com.ixneto.share.ReactShareInstagramModal;
import com.ixneto.share.ReactShareModel;
import com.ixneto.share.ReactSingleProductDetailsModel;
import com.ixneto.share.SharingData;
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse;
import com.ixneto.wallet.PopupListModel;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;

import app.order.dialog.CloseableDialog;
import app.order.dialog.DismissDialogClickListener;
import app.order.dialog.DownloadNowClickListener;
import app.order.dialog.WalletRewardsPopupDialog;
import app.ui.listeners.BaseActivity;
import app.inventory.widgets.ShareOptionsSheet;
import app.ui.adapter.ProfilePicOptionAdapter;
import app.factory.ShopUtilsKt;
import app.feed.listeners.ActivityBackKeyListener;
import app.feed.listeners.ActivityCallbackHolder;
import app.feed.listeners.ActivityCancelListener;
import app.feed.listeners.BottomSheetBackKeyListener;
import app.feed.listeners.DialogDismissClickListener;
import app.feed.listeners.DialogFinishKeyListener;
import app.feed.listeners.DismissDialogRunnable;
import app.feed.listeners.DismissSheetRunnable;
import app.feed.listeners.DismissFinishListener;
import app.feed.listeners.DismissProgressRunnable;
import app.feed.listeners.FeedUpdateRunnable;
import app.feed.listeners.FeedUpdateShowRunnable;
import app.feed.listeners.GalleryOpenClickListener;
import app.feed.listeners.HideFeedRunnable;
import app.feed.listeners.ProductImagesTypeToken;
import app.feed.listeners.ReactFeedBackKeyListener;
import app.feed.listeners.ReactFeedKeyDismissListener;
import app.feed.listeners.ShareFarmingTask;
import app.feed.listeners.ShowDialogRunnable;
import app.feed.listeners.ShowLoaderRunnable;
import app.feed.listeners.ShowProgressRunnable;
import app.feed.listeners.ShowSheetRunnable;
import app.feed.listeners.ShowToastRunnable;
import app.feed.listeners.TutorialDismissListener;
import app.feed.listeners.WhatsAppSendRunnable;
import app.feed.listeners.WhatsAppShareCallback;
import app.image.task.ImageLoadTask;
import app.video.download.DownloadTask;
import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.BitmapFileUtils;
import app.util.ShareHelper;
import app.analytics.FacebookEventLogger;
import app.analytics.ParamsHolder;
import app.analytics.UserEventParams;
import app.api.callbacks.ApiError;
import app.api.callbacks.EmptyHolder;
import app.api.callbacks.TrueCallerReverificationCallback;
import app.api.callbacks.WalletRewardsPopupCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import org.json.JSONObject;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Screen that runs the share or download flows. Besides the permission hooks it uses from its
 * parent, it receives Truecaller profile callbacks (ITrueCallback) and the option callbacks of
 * ProfilePicOptionAdapter and ShareOptionsSheet. Much of its state is public fields that the
 * listener and runnable classes it creates can reach.
 */
public class ReactFeedActivity extends PermissionActivity implements ITrueCallback, ProfilePicOptionAdapter.ImageOptionListener, ShareOptionsSheet.ShareOptionsListener
{

    public static final int PLACEHOLDER_INT = 0;
    /** No index asked for, as the other screens' DEFAULT_INT_VALUE. */
    public static final int DEFAULT_INT_VALUE = -1;
    /**
     * Catalog data of the current catalog share, set by loadCatalogShare either from the parsed
     * catalog modal or, for Instagram story and feed, from buildSharingDataFromInstagram.
     * onPermissionResult shares it after a grant, and buildShareDetails reads its page name and
     * catalogue id.
     */
    public SharingData currentSharingData;
    /**
     * Count put into the plural texts of the sharing progress dialog. It is set from the number of
     * products for product shares and from the number of image URLs for catalog shares.
     */
    public int productCount;
    /**
     * Catalog response whose image URLs and product codes loadProductBitmaps loads. When it is
     * null, loadProductBitmaps dismisses its dialog and finishes the screen.
     */
    public SharingDataResponse sharingDataResponse;
    /**
     * Catalog data of a catalog share made from the BRC path, set by shareFromBrc.
     * shareProductToWhatsApp reads it, and onResume reloads its images when downloads are pending.
     */
    public SharingData catalogSharingData;
    /**
     * Product payload of a non-catalog BRC share, set by shareFromBrc. It is read by
     * shareProductDetailsToWhatsApp and by the pending-download step of onResume.
     */
    public ReactShareModel reactShareModel;
    /**
     * Set for codes 111 and 117 by shareByTarget and shareCatalog, and from the payload's own type
     * by shareProductImages. showSharingProgressDialog picks its title from it, onResume its
     * step-two text, and shareProductImages its WhatsApp package.
     */
    public int shareTargetCode; //share target that was clicked
    /**
     * Also read from static helpers: sendImagesToFacebook and openImageSelector treat 121 and 122
     * (the Instagram story and feed types) differently from the other codes.
     */
    public int shareTypeCode; //code derived from the received share type string
    public String shareType; //share type string received in the intent
    /**
     * Parsed catalog payload. shareCatalogImages, shareToFacebookWall, shareStoreCatalogIntent and
     * copyToClipboard read its SharingData in the non-store case, so it must be parsed before any
     * of those run.
     */
    public ReactCatalogShareModal reactCatalogShareModal;
    /**
     * Progress dialog of the current share. It is replaced by showSharingProgressDialog and by the
     * AppUtils.createSharingDialog calls. The failure receiver and the image callbacks dismiss it.
     * sendVideosToWhatsApp looks up R.id.progressBar inside it, so the video path relies on a
     * dialog already shown.
     */
    public Dialog shareDialog;
    /**
     * One-element array, so the count can be changed from inner classes while the field itself
     * stays final. onChatInitiated resets it to 0.
     */
    public final int[] pendingDownloadCount = {0};
    public AnalyticsTracker analyticsTracker;
    /**
     * Sent by trackPageEntry as SOURCE. The notification branch of onCreate changes it before
     * tracking, so trackPageEntry must run after that assignment.
     */
    public String sourceType = "NORMAL";
    /**
     * Sent by trackPageEntry as FILTERED_BY: CATEGORY or COLLECTION for some notification entries,
     * NONE otherwise.
     */
    public String filterType = "NONE";
    /**
     * Each share flow sets one of these to true and the others to false. Download-only requests
     * leave all four false. onPermissionResult tests them in the order store, catalog, Facebook,
     * single product. When all four are false it falls through to the pending JSON fields and then
     * the BRC path.
     */
    public boolean isStoreShare = false, isCatalogShare = false, isFacebookShare = false, isSingleProductShare = false;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Created in onCreate inside a try. trackPageView uses it to log the content view event; any
     * failure there is caught and recorded.
     */
    public FacebookEventLogger bridgeModule;
    /**
     * Share id put into share texts and into the details built by buildShareDetails. Several flows
     * generate a new one just before sharing, so the reported id is the one generated last.
     */
    public String shareId;
    /**
     * Created in onCreate. downloadAndShareImages posts DismissProgressRunnable for it when a
     * download finishes, and onDestroy dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in onCreate and created again by each downloadAndShareImages call without video.
     * Image callbacks dismiss it before handing off to Facebook or the chooser, and onDestroy
     * dismisses the last one.
     */
    public Dialog loadingDialog;
    /**
     * sharingText holds the product share text and shareDescription the catalog text. onResume
     * shows the step-two dialog only when one of them is non-null. The system-share branch of
     * shareSharingData copies shareDescription into sharingText, because shareViaChooser reads
     * sharingText.
     */
    public String shareDescription, sharingText;
    public List<ResellerFeedDataModel> resellerFeedList = new ArrayList<>();
    /**
     * The payload's unique share link, saved on each promotion item as its share URL.
     */
    public String uniqueShareLink;
    /**
     * Promotion items of the current store share. buildPromotionItems and
     * buildPromotionItemsWithList replace the list. recordPromotionShares, shareCatalogImages,
     * shareToFacebookWall and shareStoreCatalogIntent read it in the store case.
     */
    public List<StorePromotionItemModel> promotionItems = new ArrayList<>();
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only
     * hears in-app broadcasts sent while the screen exists. It only acts while the progress dialog
     * is showing; a failure broadcast with no dialog up is ignored.
     */
    public BroadcastReceiver imageDownloadFailedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("IMAGE_DOWNLOAD_FAILED"))
            {
                if (shareDialog != null && shareDialog.isShowing())
                {
                    shareDialog.dismiss();
                    AppUtils.showShortGreyToast(context, "SHARING FAILED");
                }
            }
        }
    };

    /**
     * Set to true by sendImagesToWhatsApp just before WhatsApp is started. onResume then clears it
     * and shows the step-two dialog. shareProductImages sets it to false because that path waits
     * for result 600 instead.
     */
    public boolean awaitingWhatsAppReturn = false;
    /**
     * Set after shareTextToWhatsApp starts its intent; onResume only clears it.
     */
    public boolean awaitingShareReturn = false;
    /**
     * Created by shareToFacebook when the native share dialog is used. Once it is non-null,
     * onActivityResult sends every request code other than those handled earlier to it, including
     * 604.
     */
    public CallbackManager facebookShareCallback;
    /**
     * Product payload for store, CFT and single-product shares. trackShareMade and trackUserAction
     * read its first product for CATALOG_RETURNABLE. When it is null, as in the catalog flows,
     * their exception is caught and that event is not sent.
     */
    public ReactShareModel reactShareModel2;
    /**
     * When true and no pending JSON is stored, onPermissionResult opens the album picker with
     * request 300. The shown flows all set it to false.
     */
    public boolean shouldOpenGallery = false;
    public Bus eventBus = AppClient.getEventBus();
    /**
     * Holds share texts, not image URLs: buildProductShareTexts returns one text per product,
     * which buildPromotionItemsWithList assigns to the items by position.
     */
    public ArrayList<String> selectedImageUrls;
    /**
     * Video metadata from the intent, passed to the video downloader and to VideoDownloadService.
     */
    public VideoCatalogsVideoListResponse videoListResponse;
    /**
     * The three pending fields store a JSON payload whose download waited for the storage
     * permission. downloadProductImages and downloadRealImages clear all three when they start.
     * onPermissionResult retries the first non-null one in the order catalog, product, real image.
     */
    public String pendingCatalogJson;
    public String pendingProductJson;
    public String pendingRealImageJson;
    /**
     * From IS_VIDEO_DOWNLOAD. When true, WhatsApp shares go through sendVideosToWhatsApp,
     * downloadAndShareImages skips its loading dialog and starts VideoDownloadService, and the BRC
     * WhatsApp path is not taken.
     */
    public boolean hasVideo = false;
    public boolean isFromIxmeRia = false;
    /**
     * Position sent with the video to VideoDownloadService; -1 when the intent has none.
     */
    public int videoPosition;
    /**
     * Read from VIDEO_DOWNLOAD_URL only when hasVideo is true. Store shares use it; catalog shares
     * take the link from their SharingData instead.
     */
    public String videoDownloadUrl = "";
    /**
     * Description view of the last dialog built by showSharingProgressDialog.
     */
    public CustomTextView descriptionText;
    /**
     * When non-empty, a Facebook share skips the choice sheet and goes straight to
     * handleFacebookShareChoice. That method compares it with the names of the
     * AppConfig.ShareChannel constants.
     */
    public String fbSpecificType = "";
    /**
     * Read from the IS_FROM_BRC preference, not from the intent. Request 604 in onActivityResult
     * writes it back to false.
     */
    public boolean isFromBrc = false;
    /**
     * Created with the field, so it posts to the thread that builds the activity. ShareFarmingTask
     * and WhatsAppSendRunnable are delayed through it.
     */
    public Handler handler = new Handler();
    /**
     * Boxed flag that onResume unboxes. While false, onResume skips both reload steps.
     */
    public Boolean hasPendingDownloads = Boolean.FALSE;
    /**
     * From PRODUCT_CATALOG_ID, default 0. shareProductDetailsToWhatsApp sends it as the catalog id
     * of a BRC product share.
     */
    public long productCatalogId = 0L;

    /**
     * Builds the intent for a plain share or a product download. onCreate reads these keys back.
     * With isDownloadCatalog false, the flow is chosen from SHARE_TYPE and IS_CATALOG_SHARE;
     * IS_FROM_ORGANIC_HUNTING becomes isFromIxmeRia.
     */
    public static Intent createShareIntent(Context context, boolean isCatalogShare, String shareType, String sharingData, boolean isDownloadCatalog, boolean isFromIxmeRia)
    {
        Intent intent = new Intent(context, ReactFeedActivity.class);
        intent.putExtra("IS_CATALOG_SHARE", isCatalogShare);
        intent.putExtra("SHARE_TYPE", shareType);
        intent.putExtra("PAYLOAD", sharingData);
        intent.putExtra("IS_DOWNLOAD", isDownloadCatalog);
        intent.putExtra("IS_FROM_ORGANIC_HUNTING", isFromIxmeRia);
        return intent;
    }

    /**
     * Like createShareIntent, but adds IS_FB_MARKETPLACE, which makes Facebook shares go straight
     * to the marketplace download, and the video extras that onCreate reads into hasVideo and
     * videoPosition.
     */
    public static Intent createVideoShareIntent(Context context, boolean isCatalogShare, String shareType, String sharingData, boolean isDownload, boolean isVideoDownload, int videoPosition, boolean isFbMarketPlace)
    {
        Intent intent = new Intent(context, ReactFeedActivity.class);
        intent.putExtra("IS_FB_MARKETPLACE", isFbMarketPlace);
        intent.putExtra("IS_CATALOG_SHARE", isCatalogShare);
        intent.putExtra("SHARE_TYPE", shareType);
        intent.putExtra("PAYLOAD", sharingData);
        intent.putExtra("IS_DOWNLOAD", isDownload);
        intent.putExtra("IS_VIDEO_DOWNLOAD", isVideoDownload);
        intent.putExtra("VIDEO_POSITION", videoPosition);
        return intent;
    }

    /**
     * Intent for a catalog download. The key "IS_CATLOG_DOWNLOAD" is spelled the same way where
     * onCreate reads it. With isDownloadCatalog true and this flag true, onCreate calls
     * downloadCatalogImages. No SHARE_TYPE is set, which the download branch does not read.
     */
    public static Intent createCatalogDownloadIntent(Context context, boolean isCatalogShare, String sharingData, boolean isDownloadCatalog, boolean isDownloadWithUrl, boolean isVideoDownload, int videoPosition)
    {
        Intent intent = new Intent(context, ReactFeedActivity.class);
        intent.putExtra("IS_CATALOG_SHARE", isCatalogShare);
        intent.putExtra("PAYLOAD", sharingData);
        intent.putExtra("IS_DOWNLOAD", isDownloadCatalog);
        intent.putExtra("IS_CATLOG_DOWNLOAD", isDownloadWithUrl);
        intent.putExtra("IS_VIDEO_DOWNLOAD", isVideoDownload);
        intent.putExtra("VIDEO_POSITION", videoPosition);
        return intent;
    }

    /**
     * Same extras as createVideoShareIntent plus CATALOG_MARGIN. The margin is only read on the
     * BRC WhatsApp path, which passes it to ShareFarmingTask.
     */
    public static Intent createMarginShareIntent(Context context, boolean isCatalogShare,
                                                 String shareType, String sharingData, boolean isDownload, boolean isVideoDownload, int videoPosition,
                                                 boolean isFB_marketPlace, int margin)
    {
        Intent intent = new Intent(context, ReactFeedActivity.class);
        intent.putExtra("IS_FB_MARKETPLACE", isFB_marketPlace);
        intent.putExtra("IS_CATALOG_SHARE", isCatalogShare);
        intent.putExtra("SHARE_TYPE", shareType);
        intent.putExtra("PAYLOAD", sharingData);
        intent.putExtra("IS_DOWNLOAD", isDownload);
        intent.putExtra("IS_VIDEO_DOWNLOAD", isVideoDownload);
        intent.putExtra("VIDEO_POSITION", videoPosition);
        intent.putExtra("CATALOG_MARGIN", margin);
        return intent;
    }

    /**
     * Intent for real images. With isDownload and isRealImageDownload true, isShare selects a
     * single-product WhatsApp share through shareProductImages; otherwise the images are saved by
     * downloadRealImages.
     */
    public static Intent createRealImageDownloadIntent(Context context, String sharingData, boolean isShare, boolean isDownload, boolean isRealImageDownload, boolean isVideoDownload, int videoPosition)
    {
        Intent intent = new Intent(context, ReactFeedActivity.class);
        intent.putExtra("PAYLOAD", sharingData);
        intent.putExtra("IS_SHARE", isShare);
        intent.putExtra("IS_DOWNLOAD", isDownload);
        intent.putExtra("IS_REALIMAGE_DOWNLOAD", isRealImageDownload);
        intent.putExtra("IS_VIDEO_DOWNLOAD", isVideoDownload);
        intent.putExtra("VIDEO_POSITION", videoPosition);
        return intent;
    }

    /**
     * Facebook share intent. A non-empty fbSpecificType skips the choice sheet. productCatalogId
     * becomes the field of the same name that the BRC product share reads.
     */
    public static Intent createFacebookShareIntent(Context context, boolean isCatalogShare, String shareType, String sharingData, boolean isDownload,
                                                   String fbSpecificType, boolean isFbMarketPlace, Long productCatalogId, int margin)
    {
        Intent intent = new Intent(context, ReactFeedActivity.class);
        intent.putExtra("IS_FB_MARKETPLACE", isFbMarketPlace);
        intent.putExtra("IS_CATALOG_SHARE", isCatalogShare);
        intent.putExtra("SHARE_TYPE", shareType);
        intent.putExtra("PAYLOAD", sharingData);
        intent.putExtra("IS_DOWNLOAD", isDownload);
        intent.putExtra("FB_SPECIFIC_TYPE", fbSpecificType);
        intent.putExtra("PRODUCT_CATALOG_ID", productCatalogId);
        intent.putExtra("CATALOG_MARGIN", margin);
        return intent;
    }

    /**
     * Otto subscriber: eventBus registration in onCreate and unregistration in onDestroy bound
     * when EmptyHolder events reach this screen. Each event resets the shared counter to 0.
     */
    @Subscribe
    public void onChatInitiated(EmptyHolder chatInitiated)
    {
        pendingDownloadCount[0] = 0;
    }

    /**
     * Reads the request from the intent, tracks the page view according to where the screen was
     * opened from, then starts exactly one share or download flow. A missing PAYLOAD finishes the
     * screen before any flow starts. Every flow either runs now, when the storage permission is
     * held, or records enough state for onPermissionResult to run it after the grant.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every release except Android 8.0 (API 26), where the
        // orientation is left unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // When creating these throws, the fields stay null. trackPageEntry and trackPageView then
        // fail inside their own try blocks and only report the error, and trackUserAction creates
        // its tracker lazily.
        try
        {
            analyticsTracker = AnalyticsTracker.getInstance(this);
            bridgeModule = new FacebookEventLogger(this);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Must be paired with the unregister call in onDestroy; Otto keeps a reference to every
        // registered subscriber.
        eventBus.register(this);
        // Starts fetching share tracking ids in the background when the stored batch is empty;
        // nothing below waits for it.
        syncShareTrackingIds();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // -1 means the screen was not opened from a notification, and the else branch at the end
        // then tracks a plain page view.
        int notificationScreenId = getIntent().getIntExtra("notificationScreenId", -1);
        if (notificationScreenId != -1)
        {
            // Only id 186 and ids of 500 or more parse the screen info. Any other notification id
            // skips page tracking altogether; an id of 300, for example, tracks nothing here.
            if (notificationScreenId == 186 || notificationScreenId >= 500)
            {
                String jsonString = getIntent().getStringExtra("notificationScreenInfo");
                // An empty string or "0" means the notification carried no screen info, and the
                // else branch tracks a plain page view.
                if (!jsonString.isEmpty() && !jsonString.equalsIgnoreCase("0"))
                {
                    // Primitives.wrap returns a non-primitive class unchanged, so this is a
                    // checked cast of the Gson result to the model type.
                    Object parsedModel = new Gson().fromJson(jsonString, NotificationJsonScreenInfoModel.class);
                    NotificationJsonScreenInfoModel jsonScreenInfoModel = (NotificationJsonScreenInfoModel) Primitives.wrap(NotificationJsonScreenInfoModel.class).cast(parsedModel);
                    if (jsonScreenInfoModel != null)
                    {
                        // A segment id marks the entry as a notification filtered by category.
                        // sourceType and filterType are set before trackPageEntry so the event
                        // carries them.
                        if (jsonScreenInfoModel.getSegmentId() != 0L)
                        {
                            sourceType = "NOTIFICATION";
                            filterType = "CATEGORY";
                            trackPageEntry();
                            trackPageView();
                            jsonScreenInfoModel.getIxbeTixCategoryId();
                            jsonScreenInfoModel.getIxbeTixCategoryName();
                            jsonScreenInfoModel.getCategoryId();
                            jsonScreenInfoModel.getCategoryName();
                            jsonScreenInfoModel.getSegmentId();
                            jsonScreenInfoModel.getSegmentName();
                        }

                        // A catalogue id sends its own PAGE_VIEWED event for the inside-catalog
                        // page. It also stores that page name in AnalyticsErrorReporter.action,
                        // which trackShareMade later sends as SOURCE_PAGE_NAME. trackPageEntry is
                        // not called on this branch.
                        if (jsonScreenInfoModel.getCatalogueId() != 0L)
                        {
                            try
                            {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("PAGE_NAME", "REACT_RESELLER_FEED_INSIDE_CATALOG");
                                params.put("SOURCE", "NOTIFICATION");
                                params.put("CATALOG_PAYMENT_MODE", getResources().getString(R.string.not_available));
                                AnalyticsTracker tracker = this.analyticsTracker;
                                tracker.sendEvent("PAGE_VIEWED", tracker.buildEventProperties(params), true);
                                AnalyticsErrorReporter.action = "REACT_RESELLER_FEED_INSIDE_CATALOG";
                            }
                            catch (Exception e)
                            {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                            trackPageView();
                            jsonScreenInfoModel.getCatalogueId();
                        }

                        // A collection id is tracked like a segment, with filterType COLLECTION
                        // instead of CATEGORY.
                        if (jsonScreenInfoModel.getCollectionId() != 0L)
                        {
                            sourceType = "NOTIFICATION";
                            filterType = "COLLECTION";
                            trackPageEntry();
                            trackPageView();
                            jsonScreenInfoModel.getCollectionId();
                        }

                        // Only the source changes here; no event is sent on this branch.
                        if (jsonScreenInfoModel.isOpenCollectionList())
                        {
                            sourceType = "NOTIFICATION";
                            jsonScreenInfoModel.isOpenCollectionList();
                        }

                        if (jsonScreenInfoModel.isOpenWholesalerRatings())
                        {
                            jsonScreenInfoModel.isOpenWholesalerRatings();
                        }

                        if (jsonScreenInfoModel.getFeedScreenId() != 0)
                        {
                            jsonScreenInfoModel.getFeedScreenId();
                        }
                    }
                }
                else
                {
                    trackPageEntry();
                    trackPageView();
                }
            }
        }
        else
        {
            trackPageEntry();
            trackPageView();
        }
        // Both dialogs exist before any flow starts, because the image callbacks test and dismiss
        // them without creating them.
        progressDialog = new ProgressDialog(this);
        loadingDialog = AppUtils.createLoadingDialog(this);

        // Registered before any download starts, so a failure broadcast from an early download
        // still reaches the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(imageDownloadFailedReceiver,
                new IntentFilter("IMAGE_DOWNLOAD_FAILED"));
        String shareData = getIntent().getStringExtra("PAYLOAD");
        boolean isShare = getIntent().getBooleanExtra("IS_SHARE", false);
        boolean isDownloadCatalog = getIntent().getBooleanExtra("IS_DOWNLOAD", false);
        boolean isCFT_share = getIntent().getBooleanExtra("IS_CFT_SHARE", false);
        boolean catalogShareRequested = getIntent().getBooleanExtra("IS_CATALOG_SHARE", false);
        boolean isDownloadWithUrl = getIntent().getBooleanExtra("IS_CATLOG_DOWNLOAD", false);
        boolean isRealImageDownload = getIntent().getBooleanExtra("IS_REALIMAGE_DOWNLOAD", false);
        // The video extras are read before routing, since hasVideo decides between the image and
        // video paths in the share callbacks.
        hasVideo = getIntent().getBooleanExtra("IS_VIDEO_DOWNLOAD", false);
        videoPosition = getIntent().getIntExtra("VIDEO_POSITION", -1);
        isFromIxmeRia = getIntent().getBooleanExtra("IS_FROM_ORGANIC_HUNTING", false);
        // The BRC state comes from shared preferences, so it persists across launches until
        // request 604 clears it.
        isFromBrc = AppPreferences.getInstance(this).preferences.getBoolean("IS_FROM_BRC", false);
        productCatalogId = getIntent().getLongExtra("PRODUCT_CATALOG_ID", 0L);
        // The video URL and response are read only when hasVideo is set; otherwise
        // videoDownloadUrl keeps its empty default.
        if (hasVideo)
        {
            videoDownloadUrl = getIntent().getStringExtra("VIDEO_DOWNLOAD_URL");
            videoListResponse = (VideoCatalogsVideoListResponse) getIntent().getSerializableExtra("VIDEO_DOWNLOAD_VIDEO_RESPONSE");
        }
        if (getIntent().hasExtra("FB_SPECIFIC_TYPE"))
        {
            fbSpecificType = getIntent().getStringExtra("FB_SPECIFIC_TYPE");
        }
        // Without a payload there is nothing to share, so onCreate stops here.
        if (shareData == null)
        {
            finish();
            return;
        }
        // Download requests branch three ways: real images (shared to WhatsApp when IS_SHARE is
        // set, saved otherwise), a catalog given with image URLs, or product JSON saved to
        // storage.
        if (isDownloadCatalog)
        {
            if (isRealImageDownload)
            {
                if (isShare)
                {
                    // Only the single-product flag is set, so onPermissionResult calls
                    // shareProductImages after a grant.
                    isSingleProductShare = true;
                    isStoreShare = false;
                    isCatalogShare = false;
                    isFacebookShare = false;
                    Object parsedModel = new Gson().fromJson(shareData, ReactShareModel.class);
                    reactShareModel2 = (ReactShareModel) Primitives.wrap(ReactShareModel.class).cast(parsedModel);

                    if (AppUtils.hasPermission(this, 11))
                    {
                        // The show_suggested_wholesalers preference is set to false before each
                        // share starts, here and in the other flows.
                        SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                        editor.putBoolean("show_suggested_wholesalers", false);
                        editor.apply();
                        shareProductImages();
                    }
                    else
                    {
                        requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                    }
                }
                else
                {
                    // downloadRealImages checks the permission itself and stores the JSON as
                    // pending when it is missing.
                    downloadRealImages(shareData, false);
                }
            }
            else if (isDownloadWithUrl)
            {
                downloadCatalogImages(shareData, false);
            }
            else
            {
                // The false here arrives in downloadProductImages as its isFaceBookShare argument.
                shareProductImagesFromJson(shareData, false);
            }
        }
        else
        {
            // SHARE_TYPE is read only for share requests; download requests leave shareType null.
            shareType = getIntent().getStringExtra("SHARE_TYPE");
            int margin = getIntent().getIntExtra("CATALOG_MARGIN", 0);
            // A BRC user sharing to WhatsApp or WhatsApp Business without video sends the share to
            // a chat with the stored BRC phone number. None of the share flags are set, so after a
            // grant onPermissionResult reaches its isFromBrc branch.
            if (isFromBrc && (shareType.equalsIgnoreCase("WHATSAPP_SHARE") || shareType.equalsIgnoreCase("WHATSAPP_BUSINESS_SHARE")) && !hasVideo)
            {
                if (AppUtils.hasPermission(this, 11))
                {
                    shareFromBrc(shareData, catalogShareRequested, margin);
                }
                else
                {
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                }
            }
            else if (isCFT_share)
            {
                Gson gson = new Gson();
                isStoreShare = false;
                isCatalogShare = false;
                isFacebookShare = true;
                isSingleProductShare = false;
                Object parsedModel = gson.fromJson(shareData, ReactShareModel.class);
                reactShareModel2 = (ReactShareModel) Primitives.wrap(ReactShareModel.class).cast(parsedModel);
                shouldOpenGallery = false;
                Object parsedModelAgain = gson.fromJson(shareData, ReactShareModel.class);
                reactShareModel2 = (ReactShareModel) Primitives.wrap(ReactShareModel.class).cast(parsedModelAgain);
                shareTypeCode = shareTypeToCode(reactShareModel2.getShareType());
                if (AppUtils.hasPermission(this, 11))
                {
                    // TRUE marks the item as a custom tile, which trackShareMade reports as
                    // CUSTOM_FEED_TILE.
                    shareSingleProduct(Boolean.TRUE);
                }
                else
                {
                    requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                }
            }
            else if (catalogShareRequested)
            {
                // true makes loadCatalogShare take the catalog data from the payload and build the
                // description with buildCatalogDescription.
                loadCatalogShare(shareData, true);
            }
            else
            {
                // Default store share of one or more products. The Instagram story and feed codes
                // (121, 122) are sent to loadCatalogShare instead, which resets the flags to a
                // catalog share and builds SharingData from the Instagram payload.
                Gson gson = new Gson();
                isStoreShare = true;
                isCatalogShare = false;
                isFacebookShare = false;
                isSingleProductShare = false;
                shouldOpenGallery = false;
                Object parsedModel = gson.fromJson(shareData, ReactShareModel.class);
                reactShareModel2 = (ReactShareModel) Primitives.wrap(ReactShareModel.class).cast(parsedModel);
                shareTypeCode = shareTypeToCode(shareType);
                if (shareTypeCode != 121 && shareTypeCode != 122)
                {
                    // An empty or null product list fails here or at the get(0) calls below,
                    // before any share starts.
                    productCount = reactShareModel2.getProducts().size();
                    if (AppUtils.hasPermission(this, 11))
                    {
                        shareId = AppUtils.generateShareId(this);
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "show_suggested_wholesalers", false);
                        uniqueShareLink = reactShareModel2.getUniqueShareLink();
                        // For Instagram (112) each product gets its own share text;
                        // buildPromotionItemsWithList attaches them, and shareByTarget opens
                        // StoreInstagramPromotionActivity with the items.
                        if (shareTypeCode == 112)
                        {
                            selectedImageUrls = AppUtils.buildProductShareTexts(this, reactShareModel2.getProducts().get(0).getNonReturnableCategory(), reactShareModel2.getUniqueShareLink(), reactShareModel2.isCanShareWebsiteLink(), reactShareModel2.getProducts(), false, shareId);
                            List<StorePromotionItemModel> promotionItemModelList = buildPromotionItemsWithList(reactShareModel2, uniqueShareLink, selectedImageUrls);
                            shareByTarget(promotionItemModelList, shareTypeCode, Boolean.FALSE);
                        }
                        else
                        {
                            // Every other target gets one text built for all products, which
                            // buildPromotionItems puts on every item.
                            boolean nonReturnableCategory = reactShareModel2.getProducts().get(0).getNonReturnableCategory();
                            String uniqueLinkForProduct = reactShareModel2.getUniqueShareLink();
                            reactShareModel2.isCanShareWebsiteLink();
                            sharingText = AppUtils.buildProductShareText(this, nonReturnableCategory, uniqueLinkForProduct, reactShareModel2.getProducts(), shareId, shareTypeCode);
                            List<StorePromotionItemModel> promotionItemModelList = buildPromotionItems(reactShareModel2, sharingText, uniqueShareLink);
                            shareByTarget(promotionItemModelList, shareTypeCode, Boolean.FALSE);
                        }
                    }
                    else
                    {
                        requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                    }
                }
                else
                {
                    loadCatalogShare(shareData, false);
                }
            }
        }
    }

    /**
     * Unregisters the receiver and the bus subscriber registered in onCreate and dismisses both
     * dialogs, since a dialog still showing when its activity is destroyed leaks its window.
     */
    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imageDownloadFailedReceiver);
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * Shares to a chat with the stored BRC phone number. A catalog payload becomes
     * catalogSharingData and goes to shareProductToWhatsApp; a product payload becomes
     * reactShareModel and goes to shareProductDetailsToWhatsApp. Any exception, including a
     * payload that does not parse, is recorded and the screen finishes.
     */
    public final void shareFromBrc(String shareData, boolean isCatalogShare, int margin)
    {
        try
        {
            // The stored BRC contact; an empty number and 0 ids are used as they are when nothing
            // was stored.
            String phoneNumber = AppPreferences.getInstance(this).preferences.getString("BRC_USERPHONE", "");
            long userId = AppPreferences.getInstance(this).preferences.getLong("BRC_USER_RECO_ID", 0L);
            long businessId = AppPreferences.getInstance(this).preferences.getLong("BRC_USERID", 0L);
            Gson gson = new Gson();
            if (isCatalogShare)
            {
                if (hasVideo)
                {
                    // With video, the payload wraps the catalog modal under the "sharingData" key.
                    // Its value is read as text and parsed again, and the modal's video link is
                    // copied into its SharingData, where the WhatsApp callbacks look for it.
                    JSONObject jsonObject = new JSONObject(shareData);
                    String sharingDataString = jsonObject.getString("sharingData");
                    reactCatalogShareModal = gson.fromJson(sharingDataString, ReactCatalogShareModal.class);
                    reactCatalogShareModal.getSharingData().setVideoDownloadLink(reactCatalogShareModal.getVideoDownloadLink());
                }
                else
                {
                    Object parsedModal = gson.fromJson(shareData, ReactCatalogShareModal.class);
                    reactCatalogShareModal = (ReactCatalogShareModal) Primitives.wrap(ReactCatalogShareModal.class).cast(parsedModal);
                }
                catalogSharingData = reactCatalogShareModal.getSharingData();
                shareProductToWhatsApp(phoneNumber, userId, businessId, margin);
            }
            else
            {
                Object parsedModel = gson.fromJson(shareData, ReactShareModel.class);
                reactShareModel = (ReactShareModel) Primitives.wrap(ReactShareModel.class).cast(parsedModel);
                shareProductDetailsToWhatsApp(phoneNumber, userId, businessId, margin);
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            finish();
        }
    }

    /**
     * Returns the last path segment up to its first dot. For example "a/b/photo.v2.jpg" gives
     * "photo". A path with no "/" or "." keeps that part whole. "a/b/" gives "b", because split
     * drops trailing empty strings. A name starting with a dot, such as ".jpg", gives an empty
     * string.
     */
    public final String extractFileName(String fullProductImagePath)
    {
        String[] split = fullProductImagePath.split("/");
        fullProductImagePath = split[split.length - 1];
        split = fullProductImagePath.split("\\.");
        fullProductImagePath = split[0];
        return fullProductImagePath;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Parses a catalog payload and starts the share for shareType. isDownloadFromFragment chooses
     * the data source and the description builder. Parse or data errors are recorded and the
     * screen finishes.
     */
    public void loadCatalogShare(String shareData, boolean isDownloadFromFragment)
    {
        try
        {
            // Sets the catalog flag so onPermissionResult calls shareCatalog after a grant.
            isCatalogShare = true;
            isStoreShare = false;
            isFacebookShare = false;
            isSingleProductShare = false;
            shouldOpenGallery = false;
            Gson gson = new Gson();
            if (hasVideo)
            {
                JSONObject jsonObject = new JSONObject(shareData);
                String sharingDataString = jsonObject.getString("sharingData");
                reactCatalogShareModal = gson.fromJson(sharingDataString, ReactCatalogShareModal.class);
                reactCatalogShareModal.getSharingData().setVideoDownloadLink(reactCatalogShareModal.getVideoDownloadLink());
            }
            else
            {
                Object parsedModal = gson.fromJson(shareData, ReactCatalogShareModal.class);
                reactCatalogShareModal = (ReactCatalogShareModal) Primitives.wrap(ReactCatalogShareModal.class).cast(parsedModal);
            }
            shareTypeCode = shareTypeToCode(shareType);
            // Instagram story and feed shares (121, 122) made outside the fragment download use a
            // SharingData rebuilt from the Instagram-shaped payload. Every other case uses the
            // modal's own SharingData.
            if (isDownloadFromFragment || (shareTypeCode != 121 && shareTypeCode != 122))
            {
                currentSharingData = reactCatalogShareModal.getSharingData();
            }
            else
            {
                currentSharingData = buildSharingDataFromInstagram(shareData);
            }

            shareId = AppUtils.generateShareId(this);
            if (isDownloadFromFragment)
            {
                // A fragment download uses the catalog description; other shares use the social
                // share text. Both carry the shareId generated just above.
                shareDescription = AppUtils.buildCatalogDescription(this, currentSharingData, shareId);
            }
            else
            {
                shareDescription = AppUtils.buildSocialShareText(this, currentSharingData, shareId);
            }

            // The text is copied before the permission check, so it is already on the clipboard
            // when a permission dialog appears.
            AppUtils.copyShareText(shareDescription, this);
            // productCount here is the number of image URLs, not of products; the progress dialog
            // shows this count.
            productCount = currentSharingData.getProductImageUrls().size();
            if (AppUtils.hasPermission(this, 11))
            {
                // A new shareId replaces the one embedded in shareDescription; buildShareDetails
                // reports this newer one.
                shareId = AppUtils.generateShareId(this);
                SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                editor.putBoolean("show_suggested_wholesalers", false);
                editor.apply();
                currentSharingData.getCatalogueSharingLink();
                // After a grant, onPermissionResult rebuilds shareDescription with
                // buildCatalogDescription whichever builder was used above.
                shareCatalog(shareTypeCode, currentSharingData);
            }
            else
            {
                requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            finish();
        }
    }

    /**
     * Maps an Instagram payload onto SharingData. The image lists come from all products and every
     * other field from the first product, so an empty product list throws at get(0).
     */
    public final SharingData buildSharingDataFromInstagram(String shareData)
    {
        Object parsedModal = new Gson().fromJson(shareData, ReactShareInstagramModal.class);
        ReactShareInstagramModal reactCatalogShareModal = (ReactShareInstagramModal) Primitives.wrap(ReactShareInstagramModal.class).cast(parsedModal);
        SharingData sharingData = new SharingData();
        ArrayList<String> productImageUrls = new ArrayList<>();
        ArrayList<String> productCodes = new ArrayList<>();
        for (int i = 0; i < reactCatalogShareModal.getProduct().size(); i++)
        {
            // A single product with more than one image contributes all its images, each paired
            // with its product code; for example one product with 3 images gives 3 URLs and 3
            // codes. Otherwise each product contributes only its first image, so 2 products give 2
            // URLs. A single product with one image takes the else branch with the same result.
            if (reactCatalogShareModal.getProduct().size() == 1 && reactCatalogShareModal.getProduct().size() < reactCatalogShareModal.getProduct().get(i).getImageUrls().size())
            {
                for (int j = 0; j < reactCatalogShareModal.getProduct().get(i).getImageUrls().size(); j++)
                {
                    // The insert index always equals the current list size, so these add calls
                    // append.
                    productCodes.add(j, reactCatalogShareModal.getProduct().get(i).getProductCode());
                    productImageUrls.add(reactCatalogShareModal.getProduct().get(i).getImageUrls().get(j));
                }
            }
            else
            {
                productCodes.add(i, reactCatalogShareModal.getProduct().get(i).getProductCode());
                productImageUrls.add(i, reactCatalogShareModal.getProduct().get(i).getImageUrls().get(0));
            }
        }
        sharingData.setPddOfferEnabled(reactCatalogShareModal.getProduct().get(0).isPddOfferEnabled());
        sharingData.setPddOfferText(reactCatalogShareModal.getProduct().get(0).getPddOfferText());
        sharingData.setCatalaogueName(reactCatalogShareModal.getProduct().get(0).getProductName());
        sharingData.setCatalogueDescripton(reactCatalogShareModal.getProduct().get(0).getProductDescription());
        // numberOfProducts is the product count, not the image count: one product with 3 images
        // gives 1 here but 3 URLs.
        sharingData.setNumberOfProducts(reactCatalogShareModal.getProduct().size());
        sharingData.setShippingCharge(reactCatalogShareModal.getProduct().get(0).getShippingCharge());
        sharingData.setCodCharge(reactCatalogShareModal.getProduct().get(0).getCodCharge());
        sharingData.setShippingCharge(reactCatalogShareModal.getProduct().get(0).getShippingCharge());
        sharingData.setNonReturnableCategory(reactCatalogShareModal.getProduct().get(0).getNonReturnableCategory());
        sharingData.setCatalogueStartingPrice(reactCatalogShareModal.getProduct().get(0).getProductPrice());
        // Website links are turned off for Instagram shares.
        sharingData.setCanShareWebsiteLink(false);
        sharingData.setCod(reactCatalogShareModal.getProduct().get(0).getCod());
        // The price is turned into a string by concatenation for originalPrice.
        sharingData.setOriginalPrice("" + reactCatalogShareModal.getProduct().get(0).getProductPrice());
        sharingData.setDeliveryDuration(reactCatalogShareModal.getProduct().get(0).getDeliveryDuration());
        sharingData.setCatalogueSharingLink(reactCatalogShareModal.getProduct().get(0).getProductURL());
        sharingData.setProductImageUrls(productImageUrls);
        sharingData.setProductCodes(productCodes);
        sharingData.setRemainingInventoryCount(reactCatalogShareModal.getProduct().get(0).getRemainingInventoryCount());
        sharingData.setFomoTextEnabled(reactCatalogShareModal.getProduct().get(0).getFomoTextEnabled());
        return sharingData;
    }

    /**
     * Maps the share type strings to the codes used throughout this screen. Any string not listed,
     * WHATSAPP_SHARE included, gives 111. A null argument throws NullPointerException, as a switch
     * on a null String does.
     */
    public final int shareTypeToCode(String shareType)
    {
        int shareTypeCode;
        //determine which type of share is made here
        switch (shareType)
        {
            case "SYSTEM_SHARE":
                shareTypeCode = 115;
                break;

            case "INSTAGRAM_SHARE_STORY":
                shareTypeCode = 121;
                break;

            case "COPY_LINK":
                shareTypeCode = 114;
                break;

            case "WHATSAPP_BUSINESS_SHARE":
                shareTypeCode = 117;
                break;

            case "INSTAGRAM_SHARE":
                shareTypeCode = 112;
                break;

            case "INSTAGRAM_SHARE_FEED":
                shareTypeCode = 122;
                break;

            case "FACEBOOK_SHARE":
                shareTypeCode = 113;
                break;

            default://WHATSAPP_SHARE
                shareTypeCode = 111;
        }
        return shareTypeCode;
    }

    /**
     * Sends store or product items to the target for a code: 111 and 117 go through
     * shareStorePromotionItems with their WhatsApp package, 112 opens the Instagram promotion
     * screen, 113 picks a Facebook route, 114 copies the link, and 115 uses the system chooser.
     * Any other code, such as 121 or 122, does nothing here.
     */
    public final void shareByTarget(List<StorePromotionItemModel> storePromotionItemModel, int shareTarget, Boolean isCustomTile)
    {
        if (shareTarget == 111)
        {
            // Only the WhatsApp codes store the target, which showSharingProgressDialog and
            // onResume read.
            shareTargetCode = shareTarget;
            shareStorePromotionItems(storePromotionItemModel, shareTarget, isCustomTile, false);
        }
        else if (shareTarget == 112)
        {
            Intent intent = new Intent(this, StoreInstagramPromotionActivity.class);
            Bundle bundle = BaseActivity.createMandatoryExtras();
            // The items travel to StoreInstagramPromotionActivity wrapped with Parceler, alongside
            // the base screen's mandatory extras.
            bundle.putParcelable("selected_model_list", Parcels.wrap(storePromotionItemModel));
            bundle.putParcelable("CUSTOM_SOURCE", Parcels.wrap("REACT_RESELLER_FEED_INSIDE_CATALOG"));
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if (shareTarget == 113)
        {
            // A preset Facebook type skips the choice sheet.
            if (fbSpecificType != null && !fbSpecificType.isEmpty())
            {
                handleFacebookShareChoice();
            }
            else
            {
                // The marketplace extra or isFromIxmeRia sends the share straight to the
                // marketplace download; otherwise the user picks in the Facebook sheet. The same
                // rule is repeated in shareCatalog and handleFacebookShareChoice.
                if (getIntent().getBooleanExtra("IS_FB_MARKETPLACE", false))
                    shareToFacebookMarketplace();
                else if (!isFromIxmeRia)
                    showFacebookShareSheet();
                else
                    shareToFacebookMarketplace();
            }
        }
        else if (shareTarget == 114)
        {
            // Copy link: only the first item's share string is copied. The share is saved without
            // granting credits and tracked as CLIPBOARD. With an empty or null list nothing is
            // copied and no toast appears.
            ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
            shareMadeDetails.setShareId(AppUtils.generateShareId(this));
            shareMadeDetails.setSource("CLIPBOARD");
            shareMadeDetails.setStoreId(AppUtils.getStoreId(this));
            shareMadeDetails.setCampaign("REACT_RESELLER_FEED");
            shareMadeDetails.setGrantCreditsOnShare(false);
            if (storePromotionItemModel != null && storePromotionItemModel.size() > 0)
            {
                shareMadeDetails.setProductId(storePromotionItemModel.get(0).getPromotionItemId());
                ShareHelper.copyToClipboard(this, storePromotionItemModel.get(0).getPromotionItemShareString());
                AppUtils.saveShareMadeDetails(this, shareMadeDetails);
                AppUtils.onShareCompleted(this);
                trackShareMade("CLIPBOARD", Boolean.FALSE, storePromotionItemModel.get(0).getPromotionItemId());
                AppUtils.showShortGreyToast(this, "Link copied successfully.");
            }
        }
        else if (shareTarget == 115)
        {
            // The system share leaves shareTargetCode unchanged, so the progress dialog title
            // keeps its default.
            shareStorePromotionItems(storePromotionItemModel, shareTarget, isCustomTile, false);
        }
        else if (shareTarget == 117)
        {
            shareTargetCode = shareTarget;
            shareStorePromotionItems(storePromotionItemModel, shareTarget, isCustomTile, false);
        }
    }

    /**
     * Saves the share details with credits granted and the current shareId and campaign, then
     * reports the share as completed.
     */
    public final void recordShareMade(String source)
    {
        AppUtils.saveShareMadeDetails(this, buildShareDetails(source));
        AppUtils.onShareCompleted(getApplicationContext());
    }

    /**
     * Turns the current images into the JSON list that downloadProductImages parses, one entry per
     * image. For example two images u1, u2 with codes c1, c2 give [{"productImageUrls": ["u1"],
     * "productCode": "c1"},{"productImageUrls": ["u2"], "productCode": "c2"}]. An empty list gives
     * "[]", which downloads nothing.
     */
    public final void shareCatalogImages()
    {
        int iterator = 0;
        String allProduct = "[";

        if (isStoreShare)
        {
            List<StorePromotionItemModel> items = promotionItems;
            for (; iterator < items.size(); iterator++)
            {
                if (iterator != 0)
                {
                    allProduct = allProduct + ",";
                }
                allProduct = allProduct + "{\"productImageUrls\": [\"" + items.get(iterator).getPromotionItemImagePath() + "\"], \"productCode\": \"" + items.get(iterator).getProductCode() + "\"}";
            }
            // Store items download through shareProductImagesFromJson, which stores the JSON as
            // pending when the permission is missing.
            shareProductImagesFromJson(allProduct + "]", true);
        }
        else
        {
            SharingData sharingData = reactCatalogShareModal.getSharingData();

            for (; iterator < sharingData.getProductImageUrls().size(); iterator++)
            {
                if (iterator != 0)
                {
                    allProduct = allProduct + ",";
                }
                // Assumes productCodes has an entry for each productImageUrls index.
                allProduct = allProduct + "{\"productImageUrls\": [\"" + sharingData.getProductImageUrls().get(iterator) + "\"], \"productCode\": \"" + sharingData.getProductCodes().get(iterator) + "\"}";
            }
            downloadCatalogImages(allProduct + "]", true);
        }
    }

    /**
     * Shares store items once their bitmaps are ready. Cached bitmaps are used directly, misses
     * are fetched by a DialogTask, and the callback sends the combined list to the chooser,
     * WhatsApp, WhatsApp Business or Facebook according to shareTarget. Other codes download
     * images but send nothing.
     */
    public final void shareStorePromotionItems(final List<StorePromotionItemModel> promotionItemModelList, final int shareTarget, final Boolean isCustomTile, final boolean isMessenger)
    {
        final List<ImageDownloaderModel> imagesToDownload = new ArrayList<>();
        final List<ImageDownloaderResponseModel> downloadedImages = new ArrayList<>();
        if (promotionItemModelList != null && promotionItemModelList.size() > 0)
        {
            int index;
            for (int i = 0; i < promotionItemModelList.size(); i = index)
            {
                String productCode;
                // A custom tile has no product code, so its promotion item id stands in as the
                // cache key, and its download model gets false as the last argument.
                if (isCustomTile)
                {
                    productCode = String.valueOf(promotionItemModelList.get(i).getPromotionItemId());
                }
                else
                {
                    productCode = promotionItemModelList.get(i).getProductCode();
                }
                // The cache key uses the 1-based position in the whole list, not within one
                // product. Items with codes A and B are looked up as position 1 and position 2, so
                // a product code repeated across items still gets a distinct key.
                index = i + 1;
                Bitmap bitmap = AppUtils.loadSavedBitmap(BitmapFileUtils.buildFileName(productCode, String.valueOf(index)));
                if (bitmap != null)
                {
                    downloadedImages.add(new ImageDownloaderResponseModel(promotionItemModelList.get(i).getPromotionItemImagePath(), bitmap, productCode, index));
                }
                else
                {
                    imagesToDownload.add(new ImageDownloaderModel(promotionItemModelList.get(i).getPromotionItemImagePath(), productCode, index, !isCustomTile.booleanValue()));
                }
            }
        }
        // The WhatsApp codes show step one of the sharing progress dialog before the download;
        // other targets post ShowDialogRunnable instead.
        if (shareTarget == 111)
        {
            showSharingProgressDialog(getResources().getString(R.string.whatsapp_text_share_tip), 0);
        }
        else if (shareTarget == 117)
        {
            showSharingProgressDialog(getResources().getString(R.string.whatsapp_business_text_share_tip), 0);
        }
        else
        {
            runOnUiThread(new ShowDialogRunnable(this));
        }
        // Runs on the thread pool; onPostExecute runs on the main thread when the download ends.
        // true is passed as logoEnabled.
        new DialogTask(imagesToDownload, true)
        {
            @Override
            public void onPostExecute(Object o)
            {
                List list = (List) o;
                // A null result sends nothing and leaves the dialogs as they are.
                if (list != null)
                {
                    downloadedImages.addAll(list);
                    // Cached and newly downloaded bitmaps are sent together; the share goes ahead
                    // when at least one bitmap is ready.
                    if (downloadedImages.size() > 0)
                    {
                        if (((ArrayList) AppUtils.getImagePaths(list)).size() < imagesToDownload.size())
                        {
                        }
                        ReactFeedActivity activity = ReactFeedActivity.this;
                        if (shareTarget == 115)
                        {
                            if (!activity.isFinishing())
                            {
                                if (activity.loadingDialog != null)
                                {
                                    // this is the task, whose activity field lets the runnable
                                    // reach the screen's loading dialog.
                                    activity.runOnUiThread(new DismissDialogRunnable(this));
                                }
                            }
                            shareViaChooser(activity, downloadedImages);
                            activity.recordShareMade("SYSTEM_SHARE");
                            activity.trackShareMade("SYSTEM_SHARE", isCustomTile, promotionItemModelList.get(0).getPromotionItemId());
                        }
                        else if (shareTarget == 111)
                        {
                            if (activity.hasVideo)
                            {
                                // The store share has no catalog data; its video link comes with the
                                // screen's intent.
                                sendVideosToWhatsApp(activity, 111, downloadedImages, activity.videoDownloadUrl);
                            }
                            else
                            {
                                if (!activity.isFinishing())
                                {
                                    // The progress dialog is dismissed before WhatsApp starts; the
                                    // video path keeps it, because its progress bar shows the
                                    // video download.
                                    if (activity.shareDialog != null && activity.shareDialog.isShowing())
                                    {
                                        activity.shareDialog.dismiss();
                                    }
                                }
                                sendImagesToWhatsApp(activity, 111, downloadedImages);
                            }
                            activity.recordShareMade("WHATSAPP");
                            activity.trackShareMade("SYSTEM_SHARE", isCustomTile, promotionItemModelList.get(0).getPromotionItemId());
                        }
                        else if (shareTarget == 117)
                        {
                            if (activity.hasVideo)
                            {
                                sendVideosToWhatsApp(activity, 117, downloadedImages, activity.videoDownloadUrl);
                            }
                            else
                            {
                                if (!activity.isFinishing())
                                {
                                    if (activity.shareDialog != null && activity.shareDialog.isShowing())
                                    {
                                        activity.shareDialog.dismiss();
                                    }
                                }
                                sendImagesToWhatsApp(activity, 117, downloadedImages);
                            }
                            activity.recordShareMade("WHATSAPP_BUSINESS");
                        }
                        else if (shareTarget == 113)
                        {
                            // Facebook takes over after the loading dialog is dismissed; the
                            // checks skip dialogs of a finishing screen.
                            if (!activity.isFinishing())
                            {
                                if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                                {
                                    activity.loadingDialog.dismiss();
                                }
                            }
                            sendImagesToFacebook(activity, downloadedImages, isMessenger);
                            activity.recordShareMade("FACEBOOK");
                        }
                    }
                }
            }

            @Override
            public void onProgressUpdate(Object[] values)
            {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * share one or more images to whatsapp
     */
    public static void sendImagesToWhatsApp(ReactFeedActivity reactFeedActivity, int shareTarget, List<ImageDownloaderResponseModel> downloadedImages)
    {
        // Saves each bitmap as "<code>_<index>" through saveImageForSharing. Images that fail to
        // save are left out, so fewer images than were downloaded can be sent.
        ArrayList<Uri> imageUriList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        UiUtils.appendExternalStoragePath(builder);
        // The WhatsApp-broadcast folder under the app's folder in external storage is created
        // before any image is saved.
        String imagesDir = UiUtils.appendThreeStrings(builder.append(File.separator), AppConfig.appName, File.separator, "WhatsApp-broadcast");
        AppUtils.createDirectory(new File(imagesDir));
        for (ImageDownloaderResponseModel imageDownloaderResponse : downloadedImages)
        {
            String imageNameToShare = imageDownloaderResponse.getProductCode() + "_" + imageDownloaderResponse.getIndexOfImage();
            Uri imageUri = AppUtils.saveImageForSharing(imageNameToShare, imageDownloaderResponse.getImageBitmap(), reactFeedActivity.getApplicationContext());
            if (imageUri != null)
            {
                imageUriList.add(imageUri);
            }
        }

        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // The package selects WhatsApp (111) or WhatsApp Business (117). For any other code no
        // package is set and the system resolves the intent.
        whatsappIntent.setType("image/jpg");

        if (shareTarget == 111)
        {
            whatsappIntent.setPackage("com.whatsapp");
        }
        if (shareTarget == 117)
        {
            whatsappIntent.setPackage("com.whatsapp.w4b");
        }

        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriList);

        // Lets the receiving app read the content URIs without holding a storage permission.
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try
        {
            reactFeedActivity.recordPromotionShares();
            if (shareTarget == 111)
            {
                reactFeedActivity.trackShareMade("WHATSAPP", Boolean.FALSE, null);
            }
            else if (shareTarget == 117)
            {
                reactFeedActivity.trackShareMade("WHATSAPP_BUSINESS", Boolean.FALSE, null);
            }

            // Set before startActivity, so onResume sees it when the user comes back from WhatsApp
            // and shows step two.
            reactFeedActivity.awaitingWhatsAppReturn = true;
            reactFeedActivity.startActivity(whatsappIntent);
        }
        catch (ActivityNotFoundException ex)
        {
            if (shareTarget == 111)
            {
                reactFeedActivity.showErrorToast("WhatsApp not installed");
                reactFeedActivity.finish();
            }
            else if (shareTarget == 117)
            {
                reactFeedActivity.showErrorToast("WhatsApp Business not installed");
                reactFeedActivity.finish();
            }
        }
    }

    /**
     * share videos to whatsapp
     */
    public static void sendVideosToWhatsApp(ReactFeedActivity reactFeedActivity, int shareTarget, List<ImageDownloaderResponseModel> downloadedImages, String videoUrl)
    {
        // Switches the dialog's progress bar from indeterminate to a 0–100 scale for the video
        // download. WhatsAppShareCallback receives the bar, the empty URI list, the images and the
        // target, so it can update the bar while the video downloads.
        ProgressBar progressBar = (ProgressBar) reactFeedActivity.shareDialog.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(reactFeedActivity, R.drawable.blue_line_progress_bar));
        ArrayList<Uri> listUri = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        UiUtils.appendExternalStoragePath(builder);
        String imagesDir = UiUtils.appendThreeStrings(builder.append(File.separator), AppConfig.appName, File.separator, "WhatsApp-broadcast");
        AppUtils.createDirectory(new File(imagesDir));
        // Videos go to a fixed "_VIDEO" folder at the root of external storage, separate from the
        // image folder.
        String videoDir = Environment
                .getExternalStorageDirectory()
                .getAbsolutePath()
                .toString() + "/Shop101_VIDEO";
        // Written with its full name because, inside this class, the simple name DownloadTask
        // means the inner class declared at the end of this screen.
        app.video.download.DownloadTask.DownloadTaskBuilder downloadTaskBuilder = new app.video.download.DownloadTask.DownloadTaskBuilder(reactFeedActivity, videoUrl, reactFeedActivity.videoListResponse);
        WhatsAppShareCallback downloadListener = new WhatsAppShareCallback(reactFeedActivity, progressBar, listUri, downloadedImages, shareTarget);
        downloadTaskBuilder.downloadListener = downloadListener;
        downloadTaskBuilder.downloadDir = videoDir;
        downloadTaskBuilder.build().start();
    }

    /**
     * share multiple images to facebook
     */
    public static void sendImagesToFacebook(ReactFeedActivity reactFeedActivity, List<ImageDownloaderResponseModel> downloadedImages, boolean isMessenger)
    {
        // Image names here use the position in the list, starting at 1, not the image's own index,
        // so two products' images become "<code>_1" and "<code>_2".
        ArrayList<Uri> imageUriList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        UiUtils.appendExternalStoragePath(builder);
        String imagesDir = UiUtils.appendThreeStrings(builder.append(File.separator), AppConfig.appName, File.separator, "WhatsApp-broadcast");
        AppUtils.createDirectory(new File(imagesDir));
        int index = 1;
        for (ImageDownloaderResponseModel imageDownloaderResponse : downloadedImages)
        {
            String imageNameToShare = imageDownloaderResponse.getProductCode() + "_" + index;
            Uri imageUri = AppUtils.saveImageForSharing(imageNameToShare, imageDownloaderResponse.getImageBitmap(), reactFeedActivity.getApplicationContext());
            if (imageUri != null)
            {
                imageUriList.add(imageUri);
            }
            index++;
        }
        // Seven or more images always go to ImageSelectorActivity so the user picks which to post.
        // Fewer images are posted directly, unless the share code is Instagram story or feed (121,
        // 122), which also goes to the selector. For example 3 images with code 113 go straight to
        // shareToFacebook, and 3 with code 121 open the selector.
        if (downloadedImages.size() >= 7)
        {
            reactFeedActivity.openImageSelector(imageUriList, isMessenger);
        }
        else
        {
            int shareTypeCode = reactFeedActivity.shareTypeCode;
            if (shareTypeCode != 121 && shareTypeCode != 122)
            {
                if (isMessenger)
                {
                    reactFeedActivity.shareToMessenger(imageUriList);
                }
                else
                {
                    reactFeedActivity.shareToFacebook(imageUriList);
                }
            }
            else
            {
                reactFeedActivity.openImageSelector(imageUriList, isMessenger);
            }
        }
    }

    /**
     * Starts video download service
     */
    public static void startVideoDownloadService(ReactFeedActivity reactFeedActivity, int videoPosition, String videoUrl)
    {
        // VideoDownloadService downloads the video and shows the download in a notification; the
        // activity does not wait for it.
        Intent intent = new Intent(reactFeedActivity, VideoDownloadService.class);
        intent.setAction("START_DOWNLOAD_NOTIFICATION");
        intent.putExtra("DOWNLOAD_IMAGE_URL", videoUrl);
        intent.putExtra("DOWNLOAD_VIDEO_RESPONSE", reactFeedActivity.videoListResponse);
        intent.putExtra("DOWNLOAD_IMAGE_POSITION", videoPosition);
        reactFeedActivity.startService(intent);
    }

    /**
     * open system activity chooser
     */
    public static void shareViaChooser(ReactFeedActivity reactFeedActivity, List<ImageDownloaderResponseModel> downloadedImages)
    {
        // The chooser text is whatever sharingText holds; catalog shares copy shareDescription
        // into it just before this call.
        String sharingText = reactFeedActivity.sharingText;
        ArrayList<Uri> list = new ArrayList<>();

        for (ImageDownloaderResponseModel imageDownloaderResponse : downloadedImages)
        {
            String imageNameToShare = imageDownloaderResponse.getProductCode() + "_" + imageDownloaderResponse.getIndexOfImage();
            Uri uri = AppUtils.saveImageForSharing(imageNameToShare, imageDownloaderResponse.getImageBitmap(), reactFeedActivity);
            if (uri != null)
                list.add(uri);
        }

        Intent shareIntent = ShareHelper.createMultiImageIntent(reactFeedActivity, sharingText, list);

        try
        {
            // Request 602 brings the user back through onActivityResult, which shows the credits
            // popup. HideFeedRunnable is posted a second later.
            reactFeedActivity.startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 602);
            new Handler().postDelayed(new HideFeedRunnable(reactFeedActivity), 1000L);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.showShortGreyToast(reactFeedActivity, "Could not perform share, please try again");
        }
    }

    /**
     * Posts the images to Facebook. The native share dialog is used when the main app is
     * installed, an explicit intent when only the lite app is, and otherwise a not-installed
     * dialog is shown and the screen finishes. The share text goes to the clipboard first, because
     * these paths attach only images.
     */
    public final void shareToFacebook(ArrayList<Uri> imageUrisToShare)
    {
        copyToClipboard(AppUtils.generateShareId(this));

        ArrayList<SharePhoto> sharePhotoList = new ArrayList<>();
        for (Uri uri : imageUrisToShare)
        {
            SharePhoto.Builder sharePhotoBuilder = new SharePhoto.Builder();
            sharePhotoBuilder.setUserGenerated(true);
            sharePhotoBuilder.setImageUrl(uri);
            sharePhotoList.add(sharePhotoBuilder.build());
        }
        if (AppUtils.isAppInstalled(this, "com.facebook.katana"))
        {
            try
            {
                // The callback manager is kept in a field so onActivityResult can forward results
                // to the share dialog that registered it.
                facebookShareCallback = new CallbackManagerImpl();
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.registerCallback(facebookShareCallback, new FacebookCallback()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        trackUserAction(ReactFeedActivity.this, "FACEBOOK_WALL_SHARE_SUCCESS", "FACEBOOK");
                    }

                    @Override
                    public void onError(FacebookException e)
                    {
                    }

                    @Override
                    public void onCancel()
                    {
                    }
                });
                SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
                builder.addPhotos(sharePhotoList);
                SharePhotoContent content = builder.build();
                // When the native dialog cannot show photo content, nothing is shown and no toast
                // appears, but the share is still tracked below.
                if (ShareDialog.canShow(SharePhotoContent.class))
                {
                    shareDialog.show(content, ShareDialog.Mode.NATIVE);
                    if (isCatalogShare)
                    {
                        AppUtils.showShortGreyToast(this, getString(R.string.catalog_desc_copied));
                    }
                    else
                    {
                        AppUtils.showShortGreyToast(this, getString(R.string.product_desc_copied));
                    }
                }
            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        else if (AppUtils.isAppInstalled(this, "com.facebook.lite"))
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUrisToShare);
            intent.setType("image/*");
            intent.setPackage("com.facebook.lite");
            if (isCatalogShare)
            {
                AppUtils.showShortGreyToast(this, getString(R.string.catalog_desc_copied));
            }
            else
            {
                AppUtils.showShortGreyToast(this, getString(R.string.product_desc_copied));
            }
            try
            {
                startActivity(intent);
                // ShowLoaderRunnable is posted a second after the lite app is started.
                new Handler().postDelayed(new ShowLoaderRunnable(this), 1000L);
            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        else
        {
            AppUtils.showShortGreyToast(this, getString(R.string.facebook_not_installed));
            // Offers to download the app; the dialog gets the screen through
            // ActivityCallbackHolder. The screen finishes right after show().
            CloseableDialog dialog = new CloseableDialog(this);
            dialog.callback = new ActivityCallbackHolder(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_facebook_not_installed);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
            CustomTextView tvDownloadFb = (CustomTextView) dialog.findViewById(R.id.downloadNow);
            CustomTextView tvNotNow = (CustomTextView) dialog.findViewById(R.id.later);
            tvDownloadFb.setOnClickListener(new DownloadNowClickListener(dialog));
            tvNotNow.setOnClickListener(new DismissDialogClickListener(dialog));
            dialog.show();
            finish();
        }

        // Recorded and tracked on every route through this method, including the not-installed
        // one.
        try
        {
            recordPromotionShares();
            trackShareMade("FACEBOOK", Boolean.FALSE, null);
        }
        catch (ActivityNotFoundException ex)
        {
        }
    }

    /**
     * Sends the images to Messenger, or to Messenger Lite when the main Messenger app is not
     * installed. The share text is copied first because only images are attached. A failed start
     * is caught and the share is then neither recorded nor tracked.
     */
    public void shareToMessenger(ArrayList<Uri> imageUrisToShare)
    {
        copyToClipboard(AppUtils.generateShareId(this));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUrisToShare);
        intent.setType("image/*");
        if (AppUtils.isAppInstalled(this, "com.facebook.orca"))
            intent.setPackage("com.facebook.orca");
        else
            intent.setPackage("com.facebook.mlite");
        if (isCatalogShare)
        {
            AppUtils.showShortGreyToast(this, getString(R.string.catalog_desc_copied));
        }
        else
        {
            AppUtils.showShortGreyToast(this, getString(R.string.product_desc_copied));
        }

        try
        {
            // Request 601 brings the user back through onActivityResult, which shows the credits
            // popup.
            startActivityForResult(intent, 601);
            new Handler().postDelayed(new ShowDialogRunnable(this), 1000L);
            recordPromotionShares();
            trackShareMade("FACEBOOK", Boolean.FALSE, null);
        }
        catch (ActivityNotFoundException ex)
        {
        }
    }

    /**
     * Sends plain text to WhatsApp (111) or, when it is installed, WhatsApp Business (117). For
     * 117 without WhatsApp Business no package is set and the system resolves the intent.
     */
    public final void shareTextToWhatsApp(String text, int shareTarget)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        if (AppUtils.isAppInstalled(this, "com.whatsapp.w4b") && shareTarget == 117)
        {
            intent.setPackage("com.whatsapp.w4b");
        }
        if (shareTarget == 111)
        {
            intent.setPackage("com.whatsapp");
        }
        try
        {
            startActivity(intent);
            // Set only after startActivity returns, so a failed start leaves it false.
            awaitingShareReturn = true;
        }
        catch (ActivityNotFoundException ex)
        {
            showErrorToast("WhatsApp not installed");
            finish();
        }
    }

    /**
     * The marketplace route downloads the images to the gallery through shareCatalogImages instead
     * of posting them.
     */
    public final void shareToFacebookMarketplace()
    {
        trackUserAction(this, "FACEBOOK_DOWNLOAD_MARKETPLACE_CHOOSEN", "FACEBOOK");
        shareCatalogImages();
    }

    /**
     * Acts on the preset Facebook type: feed, page or marketplace. The three checks are
     * independent ifs, so a value matching no channel name does nothing.
     */
    public void handleFacebookShareChoice()
    {
        if (fbSpecificType.equals(AppConfig.ShareChannel.FACEBOOK_FEED_SHARE.name()))
        {
            String channel = "";
            if (AppUtils.isAppInstalled(this, "com.facebook.katana"))
                channel = "FACEBOOK";
            else if (AppUtils.isAppInstalled(this, "com.facebook.lite"))
                channel = "FACEBOOK_LITE";
            // The channel is FACEBOOK or FACEBOOK_LITE by which app is installed, and empty when
            // neither is.
            trackUserAction(this, "FACEBOOK_WALL_CHOOSEN", channel);
            final boolean doNotShow = AppPreferences.getInstance(this).preferences.getBoolean("DO_NOT_SHOW_WALL_TUTORIAL", false);
            // Until the user opts out, the wall tutorial opens first; its result (501) decides in
            // onActivityResult whether the wall share goes ahead.
            if (doNotShow)
            {
                shareToFacebookWall(false);
            }
            else
            {
                Intent intent = new Intent(this, FacebookTutorialActivity.class);
                startActivityForResult(intent, 501);
            }
        }
        if (fbSpecificType.equals(AppConfig.ShareChannel.FACEBOOK_PAGE_SHARE.name()))
        {
            // Starts as FACEBOOK_LITE and becomes FACEBOOK when the main app is installed or empty
            // when neither is: the same result as the feed branch.
            String channel = "FACEBOOK_LITE";
            if (AppUtils.isAppInstalled(this, "com.facebook.katana"))
                channel = "FACEBOOK";
            else if (!AppUtils.isAppInstalled(this, "com.facebook.lite"))
                channel = "";
            trackUserAction(this, "FACEBOOK_PAGE_CHOOSEN", channel);
            shareStoreCatalogIntent();
        }
        if (fbSpecificType.equals(AppConfig.ShareChannel.FACEBOOK_MARKET_SHARE.name()))
        {
            if (getIntent().getBooleanExtra("IS_FB_MARKETPLACE", false))
                shareToFacebookMarketplace();
            else if (!isFromIxmeRia)
                showFacebookShareSheet();
            else
                shareToFacebookMarketplace();
        }
    }

    @Override
    public void onOptionSelected(ImageUploadOptionModel imageUploadOptionModel)
    {
        int uploadIdentifier = imageUploadOptionModel.getProcessIdentifier();
        if (uploadIdentifier == 100)
        {
            throw null;
        }
        if (uploadIdentifier == 200)
        {
            throw null;
        }
    }

    @Override
    public void onShareOptionSelected(ImageUploadOptionModel imageUploadOptionModel)
    {
        switch (imageUploadOptionModel.getProcessIdentifier())
        {
            case 100:
                throw null;
            case 101:
                throw null;
            case 102:
                throw null;
            default:
                return;
        }
    }

    /**
     * Store shares post their promotion items; any other share posts the catalog's images with the
     * current share code. isMessenger decides between Messenger and the Facebook feed once the
     * images are ready.
     */
    public final void shareToFacebookWall(boolean isMessenger)
    {
        if (isStoreShare)
        {
            shareStorePromotionItems(promotionItems, 113, Boolean.FALSE, isMessenger);
        }
        else
        {
            shareSharingData(reactCatalogShareModal.getSharingData(), shareTypeCode, isMessenger);
        }
    }

    /**
     * Shares the payload's single image and text as one promotion item through shareByTarget. A
     * blank image URL gives an empty list, which downloads nothing or copies nothing depending on
     * the target.
     */
    public final void shareSingleProduct(Boolean isCustomTile)
    {
        shareId = AppUtils.generateShareId(this);
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "show_suggested_wholesalers", false);

        uniqueShareLink = reactShareModel2.getUniqueShareLink();
        sharingText = reactShareModel2.getSharingText();
        ReactShareModel reactShareModel = reactShareModel2;
        ArrayList<StorePromotionItemModel> list = new ArrayList<>();
        if (reactShareModel != null && !ShopUtilsKt.isNullOrBlankString(reactShareModel.getImageUrl()))
        {
            StorePromotionItemModel storePromotionItemModel = new StorePromotionItemModel();
            storePromotionItemModel.setPromotionItemType(55);
            storePromotionItemModel.setPromotionItemImagePath(reactShareModel.getImageUrl());
            storePromotionItemModel.setPromotionItemTitle("");
            storePromotionItemModel.setPromotionItemShareString(reactShareModel.getSharingText());

            if (!ShopUtilsKt.isNullOrBlankString(reactShareModel.getTileId()))
            {
                // A tile id that is not a number throws NumberFormatException out of this method.
                storePromotionItemModel.setPromotionItemId(Long.parseLong(reactShareModel.getTileId()));
            }
            list.add(storePromotionItemModel);
        }
        shareByTarget(list, shareTypeCode, isCustomTile);
    }

    /**
     * Sends the first product's first image URL to WhatsApp or WhatsApp Business, chosen by the
     * payload's share type. Other products in the payload are not sent.
     */
    public final void shareProductImages()
    {
        List<ReactSingleProductDetailsModel> products = reactShareModel2.getProducts();

        shareTargetCode = shareTypeToCode(reactShareModel2.getShareType());

        final List<ImageDownloaderModel> imagesToDownload = new ArrayList<>();
        final List<ImageDownloaderResponseModel> downloadedImages = new ArrayList<>();

        String currentImagePath = products.get(0).getImageURL().trim();
        String productCode = products.get(0).getProductCode();
        if (currentImagePath != null)
        {
            // Real images are cached under the file name taken from the URL, not a position,
            // matching how downloadRealImages saves them.
            String imageName = BitmapFileUtils.buildFileName(productCode, extractFileName(currentImagePath));
            Bitmap bitmap = AppUtils.loadSavedBitmap(imageName);
            if (bitmap != null)
            {
                downloadedImages.add(new ImageDownloaderResponseModel(currentImagePath, bitmap, productCode, 1));
            }
            else
            {
                imagesToDownload.add(new ImageDownloaderModel(currentImagePath, productCode, 1));
            }
        }

        runOnUiThread(new ShowProgressRunnable(this));

        // ImageLoadTask with false as its last argument downloads the missing image.
        new ImageLoadTask(this, imagesToDownload, false)
        {
            @Override
            public void onPostExecute(Object o)
            {
                List list = (List) o;

                if (list != null)
                {
                    downloadedImages.addAll(list);
                    if (downloadedImages.size() > 0)
                    {
                        if (((ArrayList) AppUtils.getImagePaths(list)).size() < imagesToDownload.size())
                        {
                        }

                        if (!ReactFeedActivity.this.isFinishing())
                        {
                            if (ReactFeedActivity.this.loadingDialog != null && ReactFeedActivity.this.loadingDialog.isShowing())
                            {
                                ReactFeedActivity.this.loadingDialog.dismiss();
                            }
                        }

                        // share the downloaded images to whatsapp
                        ReactFeedActivity activity = ReactFeedActivity.this;
                        ArrayList<Uri> imageUriList = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();
                        UiUtils.appendExternalStoragePath(builder);
                        String imagesDir = UiUtils.appendThreeStrings(builder.append(File.separator), AppConfig.appName, File.separator, "WhatsApp-broadcast");
                        AppUtils.createDirectory(new File(imagesDir));
                        for (ImageDownloaderResponseModel imageDownloaderResponse : downloadedImages)
                        {
                            String imageNameToShare = imageDownloaderResponse.getProductCode() + "_" + activity.extractFileName(imageDownloaderResponse.getImagePath());
                            Uri imageUri = AppUtils.saveImageForSharing(imageNameToShare, imageDownloaderResponse.getImageBitmap(), activity.getApplicationContext());
                            if (imageUri != null)
                            {
                                imageUriList.add(imageUri);
                            }
                        }

                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriList);
                        whatsappIntent.setType("image/jpg");

                        if (activity.shareTargetCode == 111)
                        {
                            whatsappIntent.setPackage("com.whatsapp");
                        }
                        if (activity.shareTargetCode == 117)
                        {
                            whatsappIntent.setPackage("com.whatsapp.w4b");
                        }

                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try
                        {
                            // Cleared because this path waits for request 600 in onActivityResult,
                            // which shows the credits popup, instead of the step-two dialog in
                            // onResume.
                            activity.awaitingWhatsAppReturn = false;
                            activity.startActivityForResult(whatsappIntent, 600);
                            // Posts the share details saved in preferences. When none were saved,
                            // creditShareRewards finishes the screen.
                            activity.creditShareRewards(false);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            if (activity.shareTargetCode == 111)
                            {
                                activity.showErrorToast("WhatsApp not installed");
                                activity.finish();
                            }
                            else if (activity.shareTargetCode == 117)
                            {
                                activity.showErrorToast("WhatsApp Business not installed");
                                activity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onProgressUpdate(Object[] values)
            {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Sends a REACT_SHARE_MADE analytics event. A null isCustomTile or reactShareModel2 throws
     * inside the try, and the event is then only recorded as an exception.
     */
    public final void trackShareMade(String shareVia, Boolean isCustomTile, Long promotionItemId)
    {
        try
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("PAGE_NAME", "REACT_RESELLER_FEED");
            params.put("HAS_VIDEO", hasVideo);
            params.put("SUB_PAGE_NAME", "REACT_ALL_WHOLESALERS_FEED");
            params.put("SHARE_SOURCE", "REACT_RESELLER_FEED");
            if (isCustomTile)
            {
                params.put("SHARED_ITEM", "CUSTOM_FEED_TILE");
            }
            else
            {
                params.put("SHARED_ITEM", "PRODUCT");
            }

            if (promotionItemId != null)
            {
                params.put("PROMOTION_ITEM_ID", promotionItemId);
            }

            params.put("SHARE_DESTINATION", shareVia);
            params.put("SOURCE_PAGE_NAME", AnalyticsErrorReporter.action);
            // With no products false is sent; otherwise the first product's
            // getNonReturnableCategory value.
            params.put("CATALOG_RETURNABLE", reactShareModel2.getProducts() != null && reactShareModel2.getProducts().size() > 0 ? Boolean.valueOf(reactShareModel2.getProducts().get(0).getNonReturnableCategory()) : Boolean.FALSE);
            AnalyticsTracker tracker = this.analyticsTracker;
            tracker.sendEvent("REACT_SHARE_MADE", tracker.buildEventProperties(params), true);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends a USER_PERFORMED_ACTION event. The context is only used to create the tracker when
     * onCreate did not.
     */
    public final void trackUserAction(Context mContext, String actionName, String appName)
    {
        try
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("ACTION_NAME", actionName);
            params.put("APP_NAME", appName);
            // Reads the first product of reactShareModel2. Without that model, as in catalog
            // shares, this throws, and the catch only reports the error.
            params.put("CATALOG_RETURNABLE", !reactShareModel2.getProducts().get(0).getNonReturnableCategory());

            if (analyticsTracker == null)
            {
                analyticsTracker = AnalyticsTracker.getInstance(mContext);
            }
            AnalyticsTracker tracker = this.analyticsTracker;
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(params), true);
        }
        catch (Exception e)
        {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Logs the page view to Firebase and a content view event with the store id through
     * FacebookEventLogger. The two calls are in separate try blocks, so a failure in one does not
     * stop the other.
     */
    public final void trackPageView()
    {
        try
        {
            // sending event to firebase
            Bundle bundle = new Bundle();
            bundle.putString("PAGE_NAME", "REACT_RESELLER_FEED");
            firebaseAnalytics.logEvent("PAGE_VIEWED", bundle);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // sending event facebook page view
        String contentId = String.valueOf(AppUtils.getStoreId(this));
        try
        {
            ParamsHolder paramsHolder = new ParamsHolder();
            paramsHolder.bundle.putString("fb_content_id", contentId);
            bridgeModule.logEvent("fb_mobile_content_view", new UserEventParams(this, paramsHolder));
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * pageName, subPageName and pendingParams are fields of the base activity.
     * AnalyticsErrorReporter.action and label are set after the page view so the previous label is
     * sent as the referrer.
     */
    public void trackPageEntry()
    {
        try
        {
            pageName = "REACT_RESELLER_FEED";
            subPageName = "REACT_ALL_WHOLESALERS_FEED";
            // A new map is set on each call, so values from an earlier page entry do not carry
            // over.
            pendingParams = new HashMap<>();
            pendingParams.put("SOURCE", sourceType);
            pendingParams.put("FILTERED_BY", filterType);
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analyticsTracker.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
            ShopUtilsKt.trackAppsFlyerEvent(getApplicationContext(), pageName, pendingParams);
        }
        catch (Exception e)
        {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Saves one promotion share record for each current promotion item. It is called at the moment
     * WhatsApp or Facebook is started, so records are saved even if the user then cancels in that
     * app.
     */
    public void recordPromotionShares()
    {
        List<StorePromotionItemModel> items = promotionItems;
        if (items != null && items.size() > 0)
        {
            for (StorePromotionItemModel storePromotionItemModel : promotionItems)
            {
                AppUtils.savePromotionShare(storePromotionItemModel.getPromotionItemId(), storePromotionItemModel.getPromotionItemShareString(), "",
                        storePromotionItemModel.getPromotionItemShareUrl(), 363, storePromotionItemModel.getPromotionItemImagePath(), 1);
            }
        }
    }

    /**
     * Shows the Facebook choice sheet with wall, page, marketplace and Messenger rows. Each row
     * dismisses the sheet and starts its route. The back key and cancel listeners hand the sheet's
     * end to the screen.
     */
    public final void showFacebookShareSheet()
    {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.AppTheme_BottomSheet_RoundCorner);

        bottomSheetDialog.setContentView(R.layout.layout_new_facebook_dialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        TextView tvTitleDescription = (TextView) bottomSheetDialog.findViewById(R.id.tvTitleDescription);
        ImageView fbWallIcon = (ImageView) bottomSheetDialog.findViewById(R.id.facebookWallIcon);
        ImageView fbPageIcon = (ImageView) bottomSheetDialog.findViewById(R.id.facebookPageIcon);
        ImageView iconIVMarketplace = (ImageView) bottomSheetDialog.findViewById(R.id.facebookMarketplaceIcon);
        ImageView iconIVMessenger = (ImageView) bottomSheetDialog.findViewById(R.id.messengerIcon);
        fbWallIcon.setImageDrawable(AppUtils.getDrawableCompat(R.drawable.ic_facebook_circular_logo, this));
        fbPageIcon.setImageDrawable(AppUtils.getDrawableCompat(R.drawable.ic_facebook_circular_logo, this));
        iconIVMarketplace.setImageDrawable(AppUtils.getDrawableCompat(R.drawable.ic_facebook_marketplace_circular, this));
        iconIVMessenger.setImageDrawable(AppUtils.getDrawableCompat(R.drawable.ic_messenger, this));
        ViewGroup llFbWall = (ViewGroup) bottomSheetDialog.findViewById(R.id.llFbWall);
        ViewGroup llFbPage = (ViewGroup) bottomSheetDialog.findViewById(R.id.llFbPage);
        ViewGroup llFbMarketPlace = (ViewGroup) bottomSheetDialog.findViewById(R.id.llFbMarketPlace);
        ViewGroup llMessenger = (ViewGroup) bottomSheetDialog.findViewById(R.id.llMessenger);
        // The Messenger row is hidden when neither Messenger nor Messenger Lite is installed.
        final boolean containsMessengerOrMessengerLite = AppUtils.isAppInstalled(this, "com.facebook.orca") || AppUtils.isAppInstalled(this, "com.facebook.mlite");
        if (!containsMessengerOrMessengerLite)
        {
            llMessenger.setVisibility(View.GONE);
        }

        if (isStoreShare)
        {
            tvTitleDescription.setText("Share product");
        }
        else
        {
            tvTitleDescription.setText("Share catalog");
        }

        llFbWall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The wall row behaves like the feed branch of handleFacebookShareChoice: it
                // tracks the channel, then shows the tutorial or shares directly.
                bottomSheetDialog.dismiss();
                String channel = "";
                if (AppUtils.isAppInstalled(ReactFeedActivity.this, "com.facebook.katana"))
                    channel = "FACEBOOK";
                else if (AppUtils.isAppInstalled(ReactFeedActivity.this, "com.facebook.lite"))
                    channel = "FACEBOOK_LITE";
                trackUserAction(ReactFeedActivity.this, "FACEBOOK_WALL_CHOOSEN", channel);
                final boolean doNotShow = AppPreferences.getInstance(ReactFeedActivity.this).preferences.getBoolean("DO_NOT_SHOW_WALL_TUTORIAL", false);
                if (doNotShow)
                {
                    shareToFacebookWall(false);
                }
                else
                {
                    Intent intent = new Intent(ReactFeedActivity.this, FacebookTutorialActivity.class);
                    startActivityForResult(intent, 501);
                }
            }
        });
        llMessenger.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String chl;
                if (AppUtils.isAppInstalled(ReactFeedActivity.this, "com.facebook.orca"))
                    chl = "FACEBOOK_MESSENGER";
                else
                    chl = "MESSENGER_LITE";

                trackUserAction(ReactFeedActivity.this, "FACEBOOK_MESSENGER_CHOOSEN", chl);
                // true makes the image callbacks post to Messenger instead of the Facebook feed.
                shareToFacebookWall(true);
                bottomSheetDialog.dismiss();
            }
        });
        llFbPage.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            bottomSheetDialog.dismiss();
                                            String channel = "";
                                            if (AppUtils.isAppInstalled(ReactFeedActivity.this, "com.facebook.katana"))
                                                channel = "FACEBOOK";
                                            else if (AppUtils.isAppInstalled(ReactFeedActivity.this, "com.facebook.lite"))
                                                channel = "FACEBOOK_LITE";
                                            trackUserAction(ReactFeedActivity.this, "FACEBOOK_PAGE_CHOOSEN", channel);
                                            shareStoreCatalogIntent();
                                        }
                                    }

        );
        llFbMarketPlace.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheetDialog.dismiss();
                // The marketplace tutorial gets the original request extras so it can start the
                // share itself; this screen finishes after starting it. Once the user opts out,
                // the download runs here directly.
                boolean isMarketplaceInfoShown = AppPreferences.getInstance(ReactFeedActivity.this).preferences.getBoolean("DO_NOT_SHOW_MARKETPLACE_TUTORIAL", false);
                if (!isMarketplaceInfoShown)
                {
                    Intent intent = new Intent(ReactFeedActivity.this, MarketplaceTutorialActivity.class);
                    intent
                            .putExtra("SHARE_VIA_FB", getIntent().getStringExtra("PAYLOAD"));
                    intent.putExtra("IS_CATALOG_SHARE", getIntent().getBooleanExtra("IS_CATALOG_SHARE", false));
                    intent.putExtra("SHARE_TYPE", getIntent().getStringExtra("SHARE_TYPE"));
                    intent.putExtra("IS_DOWNLOAD", getIntent().getBooleanExtra("IS_DOWNLOAD", false));
                    intent.putExtra("IS_VIDEO_DOWNLOAD", getIntent().getBooleanExtra("IS_VIDEO_DOWNLOAD", false));
                    intent.putExtra("VIDEO_POSITION", getIntent().getIntExtra("VIDEO_POSITION", -1));
                    intent.putExtra("marketPlaceShare", "##ReactFeedActivity");
                    startActivity(intent);
                    finish();
                }
                else
                {
                    shareToFacebookMarketplace();
                }
            }
        });

        bottomSheetDialog.setOnKeyListener(new BottomSheetBackKeyListener(this, bottomSheetDialog));
        bottomSheetDialog.setOnCancelListener(new ActivityCancelListener(this));
        bottomSheetDialog.show();
    }

    /**
     * Shows a short toast unless the screen is finishing; an empty message is replaced by the
     * generic error string.
     */
    public void showErrorToast(String messageToDisplay)
    {
        if (!isFinishing())
        {
            AppUtils.showShortGreyToast(this, messageToDisplay.isEmpty() ? getString(R.string.error_encountered_try_again) : messageToDisplay);
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // setIntent is not called, so getIntent() keeps returning the intent that created the
        // screen and later reads of extras see the first request.
        super.onNewIntent(intent);
        intent.getExtras();
    }

    /**
     * Handles the return from a share app. A pending WhatsApp return shows step two of the
     * progress dialog and posts ShowSheetRunnable a second later. When downloads are pending, the
     * BRC catalog or product images are reloaded and sent again.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (awaitingWhatsAppReturn)
        {
            awaitingWhatsAppReturn = false;

            // Step two is shown only when a share text exists; its title follows shareTargetCode
            // (117 or 111).
            if (sharingText != null || shareDescription != null)
            {
                if (shareTargetCode == 117)
                {
                    showSharingProgressDialog(getResources().getString(R.string.whatsapp_images_posted_text), 1);
                }
                else if (shareTargetCode == 111)
                {
                    showSharingProgressDialog(getResources().getString(R.string.whatsapp_images_posted_text), 1);
                }
                new Handler().postDelayed(new ShowSheetRunnable(this), 1000L);
            }
        }

        if (awaitingShareReturn)
        {
            awaitingShareReturn = false;
        }
        // Set on every resume.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "CATALOG_FEED_SHOWN", true);
        if (hasPendingDownloads && catalogSharingData != null)
        {
            loadProductBitmaps(catalogSharingData.getProductImageUrls(), catalogSharingData.getNumberOfProducts());
        }
        // The image URLs of all products are flattened into one list and null products are
        // skipped. The count passed is the size of the product list, nulls included.
        if (hasPendingDownloads && reactShareModel != null)
        {
            List<ReactSingleProductDetailsModel> products = reactShareModel.getProducts();
            int productCount = reactShareModel.getProducts().size();
            ArrayList<String> imagePaths = new ArrayList<>();
            for (int i = 0; i < products.size(); i++)
            {
                if (products.get(i) != null)
                {
                    imagePaths.addAll(products.get(i).getImageUrls());
                }
            }
            loadProductBitmaps(imagePaths, productCount);
        }
    }

    /**
     * Builds the sharing progress dialog. stepCount 0 is the step before WhatsApp opens and 1 the
     * step after the user returns. For step values other than 0 and 1 the given text stays as the
     * description; steps 0 and 1 replace it with fixed strings.
     */
    public final void showSharingProgressDialog(String sharingText, int stepCount)
    {
        shareDialog = new Dialog(this);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.layout_sharing_progress_dialog_reseller_feed);
        shareDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = UiUtils.createCancelableParams(shareDialog, true);

        UiUtils.copyWindowAttributes(shareDialog, layoutParams);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        shareDialog.getWindow().setAttributes(layoutParams);
        ImageView progressImageOne = (ImageView) shareDialog.findViewById(R.id.progress_one_image);
        TextView stepProcessed = (CustomTextView) shareDialog.findViewById(R.id.step_processed);
        ImageView progressImageTwo = (ImageView) shareDialog.findViewById(R.id.progress_two_image);
        TextView shareCount = (CustomTextView) shareDialog.findViewById(R.id.share_image_count);
        TextView dialogTitle = (CustomTextView) shareDialog.findViewById(R.id.dialog_title);
        descriptionText = (CustomTextView) shareDialog.findViewById(R.id.descriptionText);
        // Codes other than 111 and 117 keep the layout's own title.
        if (shareTargetCode == 111)
        {
            dialogTitle.setText(getString(R.string.whatsApp));
        }
        else if (shareTargetCode == 117)
        {
            dialogTitle.setText(getString(R.string.whatsApp_business));
        }
        // The count in the plural texts is productCount, so it must be set before this dialog is
        // built.
        int shareCountValue = productCount;
        descriptionText.setText(sharingText);
        if (stepCount == 0)
        {
            stepProcessed.setText(R.string.step_1_of_2);
            progressImageOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
            progressImageTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
            if (hasVideo)
            {
                shareCount.setText(getResources().getQuantityString(R.plurals.images_video_shared, shareCountValue, shareCountValue));
                descriptionText.setText("Sharing Images and Video...");
            }
            else
            {
                shareCount.setText(getResources().getQuantityString(R.plurals.images_shared, shareCountValue, shareCountValue));
                descriptionText.setText(R.string.broadcasting_images_on_whatsapp);
            }
            // The step-one toast says the catalog or product description was copied, matching the
            // text each flow put on the clipboard.
            if (isCatalogShare)
            {
                AppUtils.showToast(this, getString(R.string.catalog_description_copied), 1);
            }
            else
            {
                AppUtils.showToast(this, getString(R.string.product_description_copied), 1);
            }
        }
        else if (stepCount == 1)
        {
            stepProcessed.setText(R.string.step_2_of_2);
            progressImageOne.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_tick));
            progressImageTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
            shareCount.setText(getResources().getQuantityString(R.plurals.images_shared, shareCountValue, shareCountValue));
            if (hasVideo)
            {
                shareCount.setText(getResources().getQuantityString(R.plurals.images_video_shared, shareCountValue, shareCountValue));
                descriptionText.setText("Sharing Images and Video...");
            }
            else
            {
                shareCount.setText(getResources().getQuantityString(R.plurals.images_shared, shareCountValue, shareCountValue));
                descriptionText.setText(R.string.broadcasting_description);
            }

            AppUtils.showToast(this, getString(R.string.broadcast_description), 1);
        }
        // ActivityBackKeyListener gives the dialog's back key to the screen. The dialog is not
        // shown while the screen is finishing, which would fail because the window is going away.
        shareDialog.setOnKeyListener(new ActivityBackKeyListener(this));
        if (!isFinishing())
        {
            shareDialog.show();
        }
    }

    /**
     * Builds the promotion items for an Instagram store share and keeps them in promotionItems.
     * One product gives one item per image, all with the first text; several products give one
     * item each, with the product's first image and the text at its position. For example 3
     * products use texts 0, 1 and 2, so the list needs at least one text per product.
     */
    public final List<StorePromotionItemModel> buildPromotionItemsWithList(ReactShareModel reactShareModel, String uniqueLinkForProduct, ArrayList<String> sharingTextItemList)
    {
        promotionItems = new ArrayList<>();
        if (reactShareModel != null && reactShareModel.getProducts() != null && reactShareModel.getProducts().size() > 0)
        {
            if (reactShareModel.getProducts().size() == 1)
            {
                ReactSingleProductDetailsModel reactSingleProductDetailsModel = reactShareModel.getProducts().get(0);
                List<String> imageUrlList = reactSingleProductDetailsModel.getImageUrls();
                for (String imageString : imageUrlList)
                {
                    StorePromotionItemModel storePromotionItemModel = new StorePromotionItemModel();
                    storePromotionItemModel.setPromotionItemId(reactSingleProductDetailsModel.getProductId());
                    storePromotionItemModel.setPromotionItemType(55);
                    storePromotionItemModel.setPromotionItemImagePath(imageString);
                    storePromotionItemModel.setPromotionItemTitle("");
                    storePromotionItemModel.setProductCode(reactSingleProductDetailsModel.getProductCode());
                    storePromotionItemModel.setPromotionItemShareString(sharingTextItemList.get(0));
                    storePromotionItemModel.setPromotionItemShareUrl(uniqueLinkForProduct);
                    promotionItems.add(storePromotionItemModel);
                }
            }
            else if (reactShareModel.getProducts().size() > 1)
            {
                int k = 0;
                for (ReactSingleProductDetailsModel reactSingleProductDetailsModel : reactShareModel.getProducts())
                {
                    StorePromotionItemModel storePromotionItemModel = new StorePromotionItemModel();
                    storePromotionItemModel.setPromotionItemId(reactSingleProductDetailsModel.getProductId());
                    storePromotionItemModel.setPromotionItemType(55);
                    storePromotionItemModel.setPromotionItemImagePath(reactSingleProductDetailsModel.getImageUrls().get(0));
                    storePromotionItemModel.setPromotionItemTitle("");
                    storePromotionItemModel.setProductCode(reactSingleProductDetailsModel.getProductCode());
                    storePromotionItemModel.setPromotionItemShareString(sharingTextItemList.get(k++));
                    storePromotionItemModel.setPromotionItemShareUrl(uniqueLinkForProduct);
                    promotionItems.add(storePromotionItemModel);
                }
            }
        }
        return promotionItems;
    }

    /**
     * Same item layout as buildPromotionItemsWithList, with one share string on every item: one
     * product with 3 images gives 3 items, and 3 products give 3 items with their first images. A
     * null or empty product list leaves promotionItems empty.
     */
    public final List<StorePromotionItemModel> buildPromotionItems(ReactShareModel reactShareModel, String shareString, String uniqueLinkForProduct)
    {
        promotionItems = new ArrayList<>();
        if (reactShareModel != null && reactShareModel.getProducts() != null && reactShareModel.getProducts().size() > 0)
        {
            if (reactShareModel.getProducts().size() == 1)
            {
                ReactSingleProductDetailsModel reactSingleProductDetailsModel = reactShareModel.getProducts().get(0);
                List<String> imageUrlList = reactSingleProductDetailsModel.getImageUrls();
                for (String imageString : imageUrlList)
                {
                    StorePromotionItemModel storePromotionItemModel = new StorePromotionItemModel();
                    storePromotionItemModel.setPromotionItemId(reactSingleProductDetailsModel.getProductId());
                    storePromotionItemModel.setPromotionItemType(55);
                    storePromotionItemModel.setPromotionItemImagePath(imageString);
                    storePromotionItemModel.setPromotionItemTitle("");
                    storePromotionItemModel.setProductCode(reactSingleProductDetailsModel.getProductCode());
                    storePromotionItemModel.setPromotionItemShareString(shareString);
                    storePromotionItemModel.setPromotionItemShareUrl(uniqueLinkForProduct);
                    promotionItems.add(storePromotionItemModel);
                }
            }
            else if (reactShareModel.getProducts().size() > 1)
            {
                for (ReactSingleProductDetailsModel reactSingleProductDetailsModel : reactShareModel.getProducts())
                {
                    StorePromotionItemModel storePromotionItemModel = new StorePromotionItemModel();
                    storePromotionItemModel.setPromotionItemId(reactSingleProductDetailsModel.getProductId());
                    storePromotionItemModel.setPromotionItemType(55);
                    storePromotionItemModel.setPromotionItemImagePath(reactSingleProductDetailsModel.getImageUrls().get(0));
                    storePromotionItemModel.setPromotionItemTitle("");
                    storePromotionItemModel.setProductCode(reactSingleProductDetailsModel.getProductCode());
                    storePromotionItemModel.setPromotionItemShareString(shareString);
                    storePromotionItemModel.setPromotionItemShareUrl(uniqueLinkForProduct);
                    promotionItems.add(storePromotionItemModel);
                }
            }
        }

        return promotionItems;
    }

    /**
     * Fetches the missing images on the thread pool, then saves the cached and downloaded bitmaps
     * to storage and shows toastMessage. The feed-update runnables and, with video,
     * VideoDownloadService and the credits popup start once the fetch ends.
     */
    public final void downloadAndShareImages(List<ImageDownloaderModel> imagesToDownload, final List<ImageDownloaderResponseModel> downloadedImages, final boolean isFaceBookShare, final String toastMessage, boolean downloadPictures)
    {
        if (!hasVideo)
        {
            // The loading dialog is created again for each call; with video it is skipped, since
            // VideoDownloadService reports progress instead.
            loadingDialog = AppUtils.createLoadingDialog(this);
            loadingDialog.show();
        }

        // downloadPictures is true for real images, so they are fetched with logoEnabled false and
        // other downloads with true.
        new DownloadTask(imagesToDownload, !downloadPictures)
        {
            @Override
            public void onPostExecute(Object o)
            {
                List list = (List) o;
                ReactFeedActivity activity = ReactFeedActivity.this;
                if (activity.progressDialog != null)
                {
                    activity.runOnUiThread(new DismissProgressRunnable(this));
                }

                if (list != null)
                {
                    downloadedImages.addAll(list);

                    // An empty result (nothing newly downloaded) posts FeedUpdateShowRunnable, a
                    // non-empty one FeedUpdateRunnable; with video both cases start
                    // VideoDownloadService instead.
                    if (list.size() == 0)
                    {
                        if (activity.hasVideo)
                        {
                            startVideoDownloadService(activity, activity.videoPosition, activity.videoDownloadUrl);
                            activity.showCreditsPopup();
                        }
                        else
                        {
                            activity.runOnUiThread(new FeedUpdateShowRunnable(this, isFaceBookShare));
                        }
                    }
                    else
                    {
                        if (activity.hasVideo)
                        {
                            startVideoDownloadService(activity, activity.videoPosition, activity.videoDownloadUrl);
                            activity.showCreditsPopup();
                        }
                        else
                        {
                            activity.runOnUiThread(new FeedUpdateRunnable(this, isFaceBookShare));
                        }
                    }
                    if (downloadedImages.size() > 0)
                    {
                        for (ImageDownloaderResponseModel imageDownloaderResponse : downloadedImages)
                        {
                            // The file name mirrors the cache keys: real images carry the file
                            // name from their URL as unique identifier, other images their
                            // position.
                            String imageName = imageDownloaderResponse.getUniqueIdentifier() != null
                                    ? imageDownloaderResponse.getProductCode() + "_" + imageDownloaderResponse.getUniqueIdentifier()
                                    : imageDownloaderResponse.getProductCode() + "_" + imageDownloaderResponse.getIndexOfImage();
                            AppUtils.saveBitmap(imageName, imageDownloaderResponse.getImageBitmap(), activity.getApplicationContext(), null, Bitmap.CompressFormat.JPEG);
                        }
                        activity.runOnUiThread(new ShowToastRunnable(this, toastMessage));
                    }
                }
            }

            @Override
            public void onProgressUpdate(Object[] values)
            {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Parses the product JSON and splits its images into cached and missing ones before handing
     * both lists to downloadAndShareImages. A null or empty list downloads nothing and shows no
     * dialog.
     */
    public final void downloadProductImages(String shareData, String toastMessage, boolean isFaceBookShare)
    {
        pendingProductJson = null;
        pendingCatalogJson = null;
        pendingRealImageJson = null;
        List list = (List) new Gson().fromJson(shareData, new TypeToken<List<ProductImagesDownloadInfo>>() {}.getType());
        ArrayList<ImageDownloaderModel> imagesToDownload = new ArrayList<>();
        ArrayList<ImageDownloaderResponseModel> downloadedImages = new ArrayList<>();

        if (list != null && list.size() > 0)
        {
            for (ProductImagesDownloadInfo productImages : (List<ProductImagesDownloadInfo>) list)
            {
                int index;
                // Positions count from 1 within each product, so a product with images u1 and u2
                // is cached as position 1 and position 2, and the next product starts again at 1.
                for (int j = 0; j < productImages.getProductImageUrls().size(); j = index)
                {
                    String productCode = productImages.getProductCode();
                    index = j + 1;
                    Bitmap bitmap = AppUtils.loadSavedBitmap(BitmapFileUtils.buildFileName(productCode, String.valueOf(index)));
                    if (bitmap != null)
                    {
                        downloadedImages.add(new ImageDownloaderResponseModel(productImages.getProductImageUrls().get(j), bitmap, productImages.getProductCode(), index));
                    }
                    else
                    {
                        imagesToDownload.add(new ImageDownloaderModel(productImages.getProductImageUrls().get(j), productImages.getProductCode(), index));
                    }
                }
            }
            downloadAndShareImages(imagesToDownload, downloadedImages, isFaceBookShare, toastMessage, false);
        }
    }

    /**
     * Downloads catalog images with the catalog toast. When the permission is missing, the JSON is
     * kept so onPermissionResult can retry it.
     */
    public void downloadCatalogImages(String shareData, boolean isFaceBookShare)
    {
        if (AppUtils.hasPermission(this, 11))
        {
            downloadProductImages(shareData, getString(R.string.catalog_desc_copied), isFaceBookShare);
        }
        else
        {
            requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            pendingCatalogJson = shareData;
        }
    }

    /**
     * Same as downloadCatalogImages with the product toast; the isMessenger argument arrives in
     * downloadProductImages as its isFaceBookShare flag.
     */
    public void shareProductImagesFromJson(String shareData, boolean isMessenger)
    {
        if (AppUtils.hasPermission(this, 11))
        {
            downloadProductImages(shareData, getString(R.string.product_desc_copied), isMessenger);
        }
        else
        {
            requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            pendingProductJson = shareData;
        }
    }

    /**
     * Real images are cached by the file name of each image URL. An empty list throws at the
     * get(0) call before the size check.
     */
    public void downloadRealImages(String shareData, boolean isFaceBookShare)
    {
        if (AppUtils.hasPermission(this, 11))
        {
            String toastMessage = getString(R.string.real_image_downloaded);
            pendingProductJson = null;
            pendingCatalogJson = null;
            pendingRealImageJson = null;
            List list = (List) new Gson().fromJson(shareData, new ProductImagesTypeToken(this).getType());
            String imageName = extractFileName(((ProductImagesDownloadInfo) list.get(0)).getProductImageUrls().get(0));
            ArrayList<ImageDownloaderModel> imagesToDownload = new ArrayList<>();
            ArrayList<ImageDownloaderResponseModel> downloadedImages = new ArrayList<>();
            if (list.size() > 0)
            {
                for (ProductImagesDownloadInfo productImages : (List<ProductImagesDownloadInfo>) list)
                {
                    for (int j = 0; j < productImages.getProductImageUrls().size(); j++)
                    {
                        imageName = extractFileName(productImages.getProductImageUrls().get(j));
                        Bitmap bitmap = AppUtils.loadSavedBitmap(BitmapFileUtils.buildFileName(productImages.getProductCode(), imageName));
                        if (bitmap != null)
                        {
                            // A cached real image keeps its file name as unique identifier, so
                            // downloadAndShareImages saves it under the same name.
                            downloadedImages.add(new ImageDownloaderResponseModel(productImages.getProductImageUrls().get(j), bitmap, productImages.getProductCode(), imageName));
                        }
                        else
                        {
                            imagesToDownload.add(new ImageDownloaderModel(productImages.getProductImageUrls().get(j), productImages.getProductCode(), imageName));
                        }
                    }
                }
                downloadAndShareImages(imagesToDownload, downloadedImages, isFaceBookShare, toastMessage, true);
            }
        }
        else
        {
            requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            pendingRealImageJson = shareData;
        }
    }

    /**
     * Opens a WhatsApp chat with the given number and the share text through a click-to-chat link.
     * A 10-character number gets "91" put in front; any other length is used as it is. Without an
     * app to open the link, a toast is shown instead.
     */
    public final void shareCatalogToWhatsApp(Long catalogId, String phoneNumberString,
                                             Long userId, Long businessId, int shareCount,
                                             String sharingText, int margin)
    {
        AppUtils.copyShareText(sharingText, this);
        String webUrl;
        try
        {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run.
            webUrl = URLEncoder.encode(sharingText, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            finish();
            webUrl = null;
        }
        String url = "https://wa.me/" + (phoneNumberString.length() == 10 ? "91" : "") + phoneNumberString + "?text=" + webUrl;
        Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (whatsAppIntent.resolveActivity(getPackageManager()) != null)
        {
            // Step one of the sharing dialog is shown, and ShareFarmingTask is run a second later
            // through handler with the ids, margin and the chat intent.
            shareDialog = AppUtils.createSharingDialog(this, 0, 111, shareCount);
            shareDialog.show();
            shareDialog.setOnKeyListener(new ReactFeedBackKeyListener(this));
            handler.postDelayed(new ShareFarmingTask(this, catalogId, margin, businessId, phoneNumberString, userId, whatsAppIntent), 1000L);
        }
        else
        {
            AppUtils.showShortGreyToast(this, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone));
        }
    }

    /**
     * Builds the BRC catalog text from catalogSharingData and passes the catalog id and product
     * count to shareCatalogToWhatsApp.
     */
    public final void shareProductToWhatsApp(String phoneNumber, Long userId, Long businessId, int margin)
    {
        Long catalogId = catalogSharingData.getCatalogueId();
        int productCount = catalogSharingData.getNumberOfProducts();
        String catalogShareText = AppUtils.buildBrcCatalogShareText(this, false, "", catalogSharingData.getCatalaogueName(), AppUtils.formatDescription(catalogSharingData.getCatalogueDescripton()), catalogSharingData.getNumberOfProducts(), catalogSharingData.getShippingCharge(), catalogSharingData.getCod(), catalogSharingData.getCodCharge(), catalogSharingData.getIsNonReturnableCategory(), null, false, "", AppUtils.generateShareId(this), getString(R.string.not_available));
        AppUtils.copyShareText(catalogShareText, this);
        shareCatalogToWhatsApp(catalogId, phoneNumber, userId, businessId, productCount, catalogShareText, margin);
    }

    /**
     * The catalog id comes from the PRODUCT_CATALOG_ID extra and the count from the payload's
     * products.
     */
    public final void shareProductDetailsToWhatsApp(String phoneNumberString, Long userId, Long businessId, int margin)
    {
        long catalogId = productCatalogId;
        int productCount = reactShareModel.getProducts().size();
        shareTypeCode = shareTypeToCode(shareType);
        boolean isNonReturnable = reactShareModel.getProducts().get(0).getNonReturnableCategory();
        String uniqueLinkForCatalog = reactShareModel.getUniqueShareLink();
        reactShareModel.isCanShareWebsiteLink();
        String productShareText = AppUtils.buildProductShareText(this, isNonReturnable, uniqueLinkForCatalog, reactShareModel.getProducts(), shareId, shareTypeCode);
        AppUtils.copyShareText(productShareText, this);
        shareCatalogToWhatsApp(catalogId, phoneNumberString, userId, businessId, productCount, productShareText, margin);
    }

    /**
     * Opens StoreFacebookPromotionActivity for a page share. Store shares pass their promotion
     * items; catalog shares build one item per catalog image, each with its own share id.
     */
    public final void shareStoreCatalogIntent()
    {
        Intent intent;
        if (isStoreShare)
        {
            intent = StoreFacebookPromotionActivity.createIntent(this, promotionItems, null);
        }
        else
        {
            SharingData sharingData = reactCatalogShareModal.getSharingData();
            ArrayList<StorePromotionItemModel> promotionItemModelList = new ArrayList<>();
            for (int i = 0; i < sharingData.getProductImageUrls().size(); i++)
            {
                StorePromotionItemModel selectedPromotion = new StorePromotionItemModel();
                selectedPromotion.setPromotionItemId(sharingData.getCatalogueId());
                selectedPromotion.setPromotionItemType(77);
                selectedPromotion.setPromotionItemImagePath(sharingData.getProductImageUrls().get(i));
                // The share URL is the stored store web URL plus "?" and the share id: a stored
                // value S and an id X give "S?X". Without an id the URL is S alone.
                String shareIdSuffix = "";
                selectedPromotion.setPromotionItemTitle("");
                String shareId = AppUtils.generateShareId(this);
                selectedPromotion.setPromotionItemShareString(AppUtils.buildCatalogShareText(this, sharingData, shareId));
                if (shareId != null)
                {
                    shareIdSuffix = "?" + shareId;
                }
                String shareUrl = AppPreferences.getInstance(this).preferences.getString("storeweburl", "") + shareIdSuffix;
                selectedPromotion.setPromotionItemShareUrl(shareUrl);
                selectedPromotion.setAlbumName(sharingData.getCatalaogueName());
                promotionItemModelList.add(selectedPromotion);
            }
            intent = new Intent(this, StoreFacebookPromotionActivity.class);
            Bundle bundle = BaseActivity.createMandatoryExtras();
            bundle.putParcelable("selected_model_list", Parcels.wrap(promotionItemModelList));
            bundle.putParcelable("unique_url_model", Parcels.wrap(null));
            bundle.putParcelable("CUSTOM_SOURCE", Parcels.wrap("REACT_RESELLER_FEED_INSIDE_CATALOG"));
            intent.putExtras(bundle);
        }
        // The details are saved before creditShareRewards, which reads and posts them at once; in
        // the other order it would find nothing and finish the screen.
        AppUtils.saveCreditsOnShareData(this, buildShareDetails("FACEBOOK"));
        creditShareRewards(false);
        startActivityForResult(intent, 601);
    }

    /**
     * Posts the share details stored in preferences under CREDITS_ON_SHARE_DATA. The stored value
     * is cleared before posting, so a second call does not post the same share again. Nothing
     * stored finishes the screen, and so does an API error. On success the popup is fetched only
     * when showPopup is true.
     */
    public final void creditShareRewards(final boolean showPopup)
    {
        if (isFinishing()) return;
        Context context = getApplicationContext();
        String detailsJson = AppPreferences.getInstance(context).preferences.getString("CREDITS_ON_SHARE_DATA", "");
        // Gson returns null for an empty string, which is how "nothing stored" reaches the check
        // below.
        ShareMadeDetails details = new Gson().fromJson(detailsJson, ShareMadeDetails.class);
        AppPreferences.getInstance(context).putString("CREDITS_ON_SHARE_DATA", "");
        if (details == null)
        {
            finish();
            return;
        }
        AppClient.postShareMadeDetails(details, new AppClient.ApiCallback()
        {
            @Override
            public void onError(ApiError error)
            {
                ReactFeedActivity.this.finish();
            }

            @Override
            public void onSuccess(Object response)
            {
                if (showPopup)
                {
                    ReactFeedActivity.this.showCreditsPopup();
                }
            }
        });
    }

    /**
     * Loads the catalog response's images with Glide and sends them to WhatsApp together once the
     * last one arrives. imagePathList only decides whether to start; the images loaded come from
     * sharingDataResponse.
     */
    public final void loadProductBitmaps(List<String> imagePathList, int shareCount)
    {
        if (imagePathList != null && !imagePathList.isEmpty())
        {
            shareDialog = AppUtils.createSharingDialog(this, 1, 111, shareCount);
            shareDialog.setOnKeyListener(new ReactFeedKeyDismissListener(this));
            shareDialog.show();

            final ArrayList<Uri> imageUris = new ArrayList<>();
            if (sharingDataResponse != null)
            {
                // Counts down the images still loading, in a one-element array so the Glide
                // callbacks can change it. WhatsAppSendRunnable is posted half a second after the
                // count reaches 0.
                final int[] imageCount = new int[1];
                imageCount[0] = sharingDataResponse.getProductImageUrls().size();
                for (int i = 0; i < sharingDataResponse.getProductImageUrls().size(); i++)
                {
                    final int finalI = i;
                    Glide.with(this)
                            .asBitmap()
                            .load(sharingDataResponse.getProductImageUrls().get(i))
                            .into(new ShareTask()
                            {
                                @Override
                                public void onResourceReady(@NonNull Object resource, Transition transition)
                                {
                                    Bitmap bitmap = (Bitmap) resource;
                                    ReactFeedActivity activity = ReactFeedActivity.this;
                                    AppUtils.saveProductBitmap(activity, bitmap, activity.sharingDataResponse.getProductCodes().get(finalI));
                                    // Files are named by arrival order, not list order: with 3
                                    // URLs they become imageToShare0, 1 and 2 in the order Glide
                                    // delivers them. A file left from an earlier share is deleted
                                    // first.
                                    String fileName = "imageToShare" + imageUris.size() + ".jpeg";
                                    StringBuilder builder = new StringBuilder();
                                    UiUtils.appendExternalStoragePath(builder);
                                    String imageFullPath = UiUtils.appendThreeStrings(builder.append(File.separator), AppConfig.appName, File.separator, fileName);
                                    File file = new File(imageFullPath);
                                    if (file.exists())
                                    {
                                        file.delete();
                                    }

                                    AppUtils.saveBitmap("imageToShare" + imageUris.size(), bitmap, activity, null, Bitmap.CompressFormat.JPEG);
                                    imageUris.add(AppUtils.getFileUri(file, activity));
                                    imageCount[0]--;
                                    if (imageCount[0] == 0)
                                    {
                                        activity.handler.postDelayed(new WhatsAppSendRunnable(this, imageUris), 500L);
                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder)
                                {
                                }
                            });
                }
            }
            else
            {
                shareDialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Callback for the permission requests made by this activity
     *
     * @param requestCode
     * @param isPermissionGranted
     */
    @Override
    public void onPermissionResult(int requestCode, boolean isPermissionGranted)
    {
        // Request 11 is the storage permission asked for by the share and download flows. After a
        // grant, the flags and pending fields set before the request choose which flow runs again:
        // store share, catalog share, Facebook single product, single product, then pending
        // catalog, product or real-image JSON, the gallery, and the BRC share.
        if (requestCode == 11)
        {
            if (isPermissionGranted)
            {
                SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                editor.putBoolean("show_suggested_wholesalers", false);
                editor.apply();
                shareId = AppUtils.generateShareId(this);
                // The store branch repeats the store-share steps of onCreate; selectedImageUrls
                // again holds one text per product for Instagram.
                if (isStoreShare)
                {
                    uniqueShareLink = reactShareModel2.getUniqueShareLink();
                    if (shareTypeCode == 112)
                    {
                        selectedImageUrls = AppUtils.buildProductShareTexts(this, reactShareModel2.getProducts().get(0).getNonReturnableCategory(), reactShareModel2.getUniqueShareLink(), reactShareModel2.isCanShareWebsiteLink(), reactShareModel2.getProducts(), false, shareId);
                        List<StorePromotionItemModel> promotionItemModelList = buildPromotionItemsWithList(reactShareModel2, uniqueShareLink, selectedImageUrls);
                        shareByTarget(promotionItemModelList, shareTypeCode, Boolean.FALSE);
                    }
                    else
                    {
                        boolean nonReturnableCategory = reactShareModel2.getProducts().get(0).getNonReturnableCategory();
                        String uniqueLinkForProduct = reactShareModel2.getUniqueShareLink();
                        reactShareModel2.isCanShareWebsiteLink();
                        sharingText = AppUtils.buildProductShareText(this, nonReturnableCategory, uniqueLinkForProduct, reactShareModel2.getProducts(), shareId, shareTypeCode);
                        List<StorePromotionItemModel> promotionItemModelList = buildPromotionItems(reactShareModel2, sharingText, uniqueShareLink);
                        shareByTarget(promotionItemModelList, shareTypeCode, Boolean.FALSE);
                    }
                }
                else if (isCatalogShare)
                {
                    // The catalog description is rebuilt with the new shareId before sharing.
                    shareDescription = AppUtils.buildCatalogDescription(this, currentSharingData, shareId);
                    currentSharingData.getCatalogueSharingLink();
                    shareCatalog(shareTypeCode, currentSharingData);
                }
                else if (isFacebookShare)
                {
                    shareSingleProduct(Boolean.TRUE);
                }
                else if (isSingleProductShare)
                {
                    shareProductImages();
                }
                else
                {
                    if (pendingCatalogJson != null)
                    {
                        downloadCatalogImages(pendingCatalogJson, false);
                    }
                    else if (pendingProductJson != null)
                    {
                        shareProductImagesFromJson(pendingProductJson, false);
                    }
                    else if (pendingRealImageJson != null)
                    {
                        downloadRealImages(pendingRealImageJson, false);
                    }
                    else if (shouldOpenGallery)
                    {
                        startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 1, 300, getClass().getSimpleName()), 300);
                    }
                    else if (isFromBrc)
                    {
                        // The BRC share is rebuilt from the original intent extras, since onCreate
                        // returned before parsing any model on that path.
                        String shareData = getIntent().getStringExtra("PAYLOAD");
                        int margin = getIntent().getIntExtra("CATALOG_MARGIN", 0);
                        shareFromBrc(shareData, getIntent().getBooleanExtra("IS_CATALOG_SHARE", false), margin);
                    }
                }
            }
            else
            {
                // A denied permission ends the screen, since no flow can go on without storage.
                finish();
            }
        }
        else if (requestCode == 10)
        {
            // A granted camera permission opens CameraImageUploadActivity with request 200; its
            // result opens the image editor.
            if (isPermissionGranted)
            {
                startActivityForResult(CameraImageUploadActivity.createIntent(this, 200), 200);
            }
            else
            {
                finish();
            }
        }
    }

    /**
     * Shares catalog data by code. The WhatsApp codes also store shareTargetCode for the progress
     * dialog. Facebook follows the same route choice as shareByTarget. Instagram, system share and
     * code 112 download and send the images through shareSharingData. Any other code, such as 114,
     * does nothing.
     */
    public final void shareCatalog(int shareTargetCode, SharingData sharingData)
    {
        switch (shareTargetCode)
        {
            case 111:
            case 117:
                this.shareTargetCode = shareTargetCode;
                shareSharingData(sharingData, shareTargetCode, false);
                break;

            case 113:
                if (fbSpecificType != null && !fbSpecificType.isEmpty())
                {
                    handleFacebookShareChoice();
                }
                else
                {
                    if (getIntent().getBooleanExtra("IS_FB_MARKETPLACE", false))
                        shareToFacebookMarketplace();
                    else if (!isFromIxmeRia)
                        showFacebookShareSheet();
                    else
                        shareToFacebookMarketplace();
                }
                break;

            case 112:
            case 115:
            case 121:
            case 122:
                shareSharingData(sharingData, shareTargetCode, false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Routes results by request code: 120 images picked, 300 gallery, 200/900 camera, 400
        // image editor, 501 wall tutorial, 600–602 a share app closed, then the Facebook callback,
        // 604, and anything else finishes the screen. Results for request codes 1 and 401 are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1)
        {
            if (requestCode == 120)
            {
                // resultCode 0 is RESULT_CANCELED: picking nothing ends the screen.
                if (resultCode == 0)
                {
                    finish();
                }
                else if (data != null && data.getExtras() != null)
                {
                    ArrayList<Uri> imagesToShare = (ArrayList<Uri>) data.getExtras().get("selected_images");
                    // The selector returns its Messenger flag, so the picked images go to
                    // Messenger or to the Facebook feed accordingly.
                    if (data.getExtras().getBoolean("IS_MESSENGER"))
                    {
                        shareToMessenger(imagesToShare);
                    }
                    else
                    {
                        shareToFacebook(imagesToShare);
                    }
                }
            }
            else if (requestCode == 300 && data != null)
            {
                openImageEditor(data.getExtras().getString("CHOSEN_IMAGE"), false);
            }
            else if ((requestCode == 200 || requestCode == 900) && data != null)
            {
                openImageEditor("file://" + data.getExtras().getString("CHOSEN_IMAGE"), false);
            }
            else if (requestCode == 400)
            {
                finish();
            }
            else if (requestCode == 501 && data != null)
            {
                // The tutorial's opt-out choice is saved as the preference read by the wall
                // routes; the share only goes ahead when the tutorial asked to go to the wall.
                final boolean doNotShowAgain = data.getBooleanExtra("DO_NOT_SHOW_WALL_TUTORIAL", false);
                final boolean isExtraGotoWall = data.getBooleanExtra("EXTRA_GOTO_WALL", false);
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "DO_NOT_SHOW_WALL_TUTORIAL", doNotShowAgain);
                if (isExtraGotoWall)
                {
                    shareToFacebookWall(false);
                }
                else
                {
                    finish();
                }
            }
            else if (requestCode != 401)
            {
                // Any of the three share returns leads to the credits popup, which finishes the
                // screen when it is dismissed or empty.
                if (requestCode == 600 || requestCode == 601 || requestCode == 602)
                {
                    showCreditsPopup();
                }
                else if (facebookShareCallback != null)
                {
                    // Checked before 604, so after shareToFacebook has set the callback every code
                    // reaching this point comes here. RESULT_OK credits the share and shows the
                    // popup; other results go to the Facebook callback.
                    if (resultCode == RESULT_OK)
                    {
                        creditShareRewards(true);
                    }
                    else
                    {
                        // forward the result to the Facebook callback registered for this request code
                        facebookShareCallback.onActivityResult(requestCode, resultCode, data);
                    }
                }
                else if (requestCode == 604)
                {
                    // Clears the stored BRC contact and flag, then rebuilds the task with the main
                    // feed under the BRC screen.
                    AppPreferences.getInstance(this).putString("BRC_USERNAME", "");

                    SharedPreferences.Editor spNewUser = AppPreferences.getInstance(this).preferences.edit();
                    spNewUser.putBoolean("IS_FROM_BRC", false);
                    spNewUser.apply();

                    AppPreferences.getInstance(this).putString("BRC_USERPHONE", "");

                    SharedPreferences.Editor editor2 = AppPreferences.getInstance(this).preferences.edit();
                    editor2.putLong("BRC_USER_RECO_ID", 0L);
                    editor2.apply();

                    SharedPreferences.Editor editor4 = AppPreferences.getInstance(this).preferences.edit();
                    editor4.putLong("BRC_USERID", 0L);
                    editor4.apply();

                    Intent mainFeedIntent = new Intent(this, MainFeedActivity.class);
                    mainFeedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TaskStackBuilder.create(this)
                            .addNextIntent(mainFeedIntent)
                            .addNextIntentWithParentStack(new Intent(this, BuildRegularCustomerActivity.class))
                            .startActivities();

                    finish();
                }
                else
                {
                    finish();
                }
            }
        }
    }

    /**
     * Opens the image editor in view or edit mode for the given path; its result (400) finishes
     * this screen.
     */
    public void openImageEditor(String filePath, boolean smallImage)
    {
        Intent goToImageEditingPage;
        if (smallImage)
        {
            goToImageEditingPage = ProfilePicPage.createIntent(this, "VIEW_IMAGE", filePath);
        }
        else
        {
            goToImageEditingPage = ProfilePicPage.createIntent(this, "EDIT_IMAGE", filePath);
        }
        startActivityForResult(goToImageEditingPage, 400);
    }

    /**
     * Dialog shown after a download: already downloaded or download successful. The gallery button
     * is hidden when a video was downloaded. The close and right buttons and the back key each get
     * their own listener holding the screen and the dialog.
     */
    public void showDownloadSuccessDialog(boolean alreadyDownloaded, boolean runFeedUpdate)
    {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT;
        ViewStub viewStub = (ViewStub) UiUtils.applyParamsAndFindView(dialog, layoutParams, R.id.popup_content_container);
        TextView popUpText = (CustomTextView) UiUtils.inflateStubAndFindView(viewStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        TextView popUpTitle = (CustomTextView) dialog.findViewById(R.id.popup_title);
        if (alreadyDownloaded)
        {
            popUpText.setText(R.string.already_saved_in_folder);
            popUpTitle.setText("Already downloaded");
        }
        else
        {
            popUpText.setText(getResources().getString(R.string.images_saved));
            popUpTitle.setText(getResources().getString(R.string.download_successful));
        }
        View actionButton = dialog.findViewById(R.id.close_dialog_button);

        actionButton.setOnClickListener(new DialogDismissClickListener(this, dialog));

        dialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
        if (hasVideo)
            dialog.findViewById(R.id.left_action_button).setVisibility(View.GONE);
        else
            dialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.left_action_button).setOnClickListener(new GalleryOpenClickListener(this, dialog));
        dialog.findViewById(R.id.right_action_button).setOnClickListener(new TutorialDismissListener(this, dialog, runFeedUpdate));
        dialog.setOnKeyListener(new DialogFinishKeyListener(this, dialog));
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Opens ImageSelectorActivity with the image URIs, the share code and the description; its
     * result comes back as request 120. For the Instagram codes (121, 122) this screen finishes
     * right after starting it.
     */
    public final void openImageSelector(ArrayList<Uri> imageUriList, boolean isMessenger)
    {
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        Bundle bb = new Bundle();
        bb.putParcelable("ImagesForFacebookWall", Parcels.wrap(imageUriList));
        intent.putExtra("SHARE_TYPE", shareTypeCode);
        intent.putExtra("SHARE_DESCRIPTION", shareDescription);
        intent.putExtra("IS_MESSENGER", isMessenger);
        intent.putExtras(bb);
        startActivityForResult(intent, 120);
        if (shareTypeCode == 121 || shareTypeCode == 122)
        {
            finish();
        }
    }

    /**
     * Fetches the wallet rewards popup for the store. It shows the dialog when the popup list is
     * non-empty; the dialog's dismiss listener then handles the screen's end. An empty list or an
     * API error finishes the screen. Nothing is fetched while the screen is finishing.
     */
    public final void showCreditsPopup()
    {
        if (isFinishing())
        {
            return;
        }
        // The stored store id and last-seen expiring credits value are sent; 0 is sent when a
        // value was never stored.
        long storeId = AppPreferences.getInstance(this).preferences.getLong("storeId", 0L);
        long expiringCreditsLast = AppPreferences.getInstance(this).preferences.getLong("EXPIRING_CREDITS_LAST_SEEN", 0L);
        AppClient.ApiCallback callback = new AppClient.ApiCallback()
        {
            @Override
            public void onError(ApiError error)
            {
                ReactFeedActivity.this.finish();
            }

            @Override
            public void onSuccess(Object result)
            {
                WalletRewardsPopupResponse response = (WalletRewardsPopupResponse) result;
                ReactFeedActivity activity = ReactFeedActivity.this;
                if (!activity.isFinishing())
                {
                    // The total credit amount is stored as text before the popup is built.
                    AppPreferences.getInstance(activity.getApplicationContext()).putString("SHOP101_TOTAL_CREDITS", "" + response.getAmount());
                    List<PopupListModel> popupList = response.getPopupList();
                    if (popupList != null && popupList.size() > 0)
                    {
                        new WalletRewardsPopupDialog(popupList, activity).createRewardsDialog().setOnDismissListener(new DismissFinishListener(activity));
                    }
                    else
                    {
                        activity.finish();
                    }
                }
            }
        };
        AppClient.getApiService().getWalletRewardsPopupDetails(storeId, expiringCreditsLast).enqueue(new WalletRewardsPopupCallback(callback));
    }

    /**
     * Catalog version of shareStorePromotionItems. Each image is cached by product code with its
     * 1-based position among images of that code, so productCodes must line up with
     * productImageUrls. Instagram targets also go
     * through sendImagesToFacebook, which sends them to the selector.
     */
    public final void shareSharingData(final SharingData sharingData, final int shareTarget, final boolean isMessenger)
    {
        final List<ImageDownloaderModel> imagesToDownload = new ArrayList<>();
        final List<ImageDownloaderResponseModel> downloadedImages = new ArrayList<>();
        if (sharingData != null && sharingData.getProductImageUrls().size() > 0)
        {
            for (int i = 0; i < sharingData.getProductImageUrls().size(); i++)
            {
                // Counts earlier occurrences of the same code, so product codes [A, A, B] give
                // positions 1, 2 and 1. These positions match the keys under which
                // downloadProductImages saves each product's images.
                int index = Collections.frequency(sharingData.getProductCodes().subList(0, i), sharingData.getProductCodes().get(i)) + 1;
                Bitmap bitmap = AppUtils.loadSavedBitmap(BitmapFileUtils.buildFileName(sharingData.getProductCodes().get(i), String.valueOf(index)));
                if (bitmap != null)
                {
                    downloadedImages.add(new ImageDownloaderResponseModel(sharingData.getProductImageUrls().get(i), bitmap, sharingData.getProductCodes().get(i), index));
                }
                else
                {
                    imagesToDownload.add(new ImageDownloaderModel(sharingData.getProductImageUrls().get(i), sharingData.getProductCodes().get(i), index));
                }
            }
        }
        if (shareTarget == 111)
        {
            showSharingProgressDialog(getResources().getString(R.string.whatsapp_text_share_tip), 0);
        }
        else if (shareTarget == 117)
        {
            showSharingProgressDialog(getResources().getString(R.string.whatsapp_business_text_share_tip), 0);
        }
        else
        {
            // Non-WhatsApp targets post ShowSheetRunnable instead of the step-one progress dialog.
            runOnUiThread(new ShowSheetRunnable(this));
        }
        new SheetTask(imagesToDownload, true)
        {
            @Override
            public void onPostExecute(Object o)
            {
                List list = (List) o;
                if (list != null)
                {
                    downloadedImages.addAll(list);
                    if (downloadedImages.size() > 0)
                    {
                        if (((ArrayList) AppUtils.getImagePaths(list)).size() < imagesToDownload.size())
                        {
                        }
                        ReactFeedActivity activity = ReactFeedActivity.this;
                        if (shareTarget == 115)
                        {
                            if (!activity.isFinishing())
                            {
                                if (activity.loadingDialog != null)
                                {
                                    activity.runOnUiThread(new DismissSheetRunnable(this));
                                }
                            }
                            // The system chooser reads sharingText, so the catalog description is
                            // copied into it first.
                            activity.sharingText = activity.shareDescription;
                            shareViaChooser(activity, downloadedImages);
                            activity.recordShareMade("SYSTEM_SHARE");
                        }
                        else if (shareTarget == 111)
                        {
                            if (activity.hasVideo)
                            {
                                // The catalog's own video link is used, which loadCatalogShare
                                // copied into SharingData from the modal.
                                sendVideosToWhatsApp(activity, 111, downloadedImages, sharingData.getVideoDownloadLink());
                            }
                            else
                            {
                                if (!activity.isFinishing())
                                {
                                    if (activity.shareDialog != null && activity.shareDialog.isShowing())
                                    {
                                        activity.shareDialog.dismiss();
                                    }
                                }
                                sendImagesToWhatsApp(activity, 111, downloadedImages);
                            }
                            activity.recordShareMade("WHATSAPP");
                        }
                        else if (shareTarget == 117)
                        {
                            if (activity.hasVideo)
                            {
                                sendVideosToWhatsApp(activity, 117, downloadedImages, sharingData.getVideoDownloadLink());
                            }
                            else
                            {
                                if (!activity.isFinishing())
                                {
                                    if (activity.shareDialog != null && activity.shareDialog.isShowing())
                                    {
                                        activity.shareDialog.dismiss();
                                    }
                                }
                                sendImagesToWhatsApp(activity, 117, downloadedImages);
                            }
                            activity.recordShareMade("WHATSAPP_BUSINESS");
                        }
                        else if (shareTarget == 113)
                        {
                            if (!activity.isFinishing())
                            {
                                if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                                {
                                    activity.loadingDialog.dismiss();
                                }
                            }
                            sendImagesToFacebook(activity, downloadedImages, isMessenger);
                            activity.recordShareMade("FACEBOOK");
                        }
                        else if (shareTarget == 121 || shareTarget == 122)
                        {
                            if (!activity.isFinishing())
                            {
                                if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                                {
                                    activity.loadingDialog.dismiss();
                                }
                            }
                            sendImagesToFacebook(activity, downloadedImages, isMessenger);
                        }
                    }
                }
            }

            @Override
            public void onProgressUpdate(Object[] values)
            {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Puts the share text on the clipboard: the catalog text built with the given id for catalog
     * shares, sharingText for other shares.
     */
    public final void copyToClipboard(String shareId)
    {
        ClipboardManager clipboard
                = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String data;
        if (isCatalogShare)
        {
            data = AppUtils.buildCatalogShareText(this, reactCatalogShareModal.getSharingData(), shareId);
        }
        else
        {
            data = sharingText;
        }
        ClipData clip = ClipData.newPlainText("Storefront", data);

        clipboard.setPrimaryClip(clip);
    }

    /**
     * Shares are tagged with tracking ids from a stored batch; an empty batch is fetched again
     * (AppPreferences keeps it filled from then on).
     */
    public final void syncShareTrackingIds()
    {
        List<String> ids = AppUtils.getShareTrackingIdList(this);
        if (ids == null || ids.isEmpty())
        {
            AppClient.generateShareTrackingIds(new AppClient.ApiCallback()
            {
                @Override
                public void onSuccess(Object response)
                {
                    // The ids are stored as a JSON array under share_tracking_id_list; a null
                    // response leaves the stored value unchanged.
                    StringListElements elements = (StringListElements) response;
                    if (elements != null)
                    {
                        AppPreferences.getInstance(ReactFeedActivity.this)
                                .putString("share_tracking_id_list", new Gson().toJson(elements.getListElements()));
                    }
                }

                @Override
                public void onError(ApiError error)
                {
                    // Left for the next start of this screen, which asks again.
                    Log.w("ReactFeedActivity", "share tracking ids not fetched");
                }
            });
        }
    }

    /**
     * Builds the details that recordShareMade and shareStoreCatalogIntent save, with credits
     * granted. The campaign is the inside-catalog one when the catalog data names that page, or
     * when there is no catalog data; otherwise it is the feed campaign. For example catalog data
     * with a null page name gives the feed campaign.
     */
    public final ShareMadeDetails buildShareDetails(String source)
    {
        ShareMadeDetails details = new ShareMadeDetails();
        details.setShareId(shareId);
        details.setStoreId(AppUtils.getStoreId(getApplicationContext()));
        details.setSource(source);
        details.setGrantCreditsOnShare(true);
        if (currentSharingData != null)
        {
            if (currentSharingData.getPageName() != null)
            {
                if (currentSharingData.getPageName().equalsIgnoreCase("REACT_RESELLER_FEED_INSIDE_CATALOG"))
                {
                    details.setCampaign("REACT_RESELLER_FEED_INSIDE_CATALOG");
                }
                else
                {
                    details.setCampaign("REACT_RESELLER_FEED");
                }
            }
            else
            {
                details.setCampaign("REACT_RESELLER_FEED");
            }
            details.setCatalogueId(currentSharingData.getCatalogueId());
        }
        else
        {
            details.setCampaign("REACT_RESELLER_FEED_INSIDE_CATALOG");
        }

        return details;
    }

    @Override
    public void onSuccessProfileShared(@NonNull TrueProfile trueProfile)
    {
        // The Truecaller number is normalized before the case-insensitive comparison with the
        // stored user number. Only a matching number is sent for reverification, with the whole
        // profile as JSON.
        String phNumber = ShopUtilsKt.normalizePhoneNumber(trueProfile.phoneNumber);
        if (phNumber.equalsIgnoreCase(AppUtils.getPhoneNumber(this)))
        {
            UserTrueCallerDetails details = new UserTrueCallerDetails(
                    phNumber,
                    trueProfile.firstName,
                    trueProfile.lastName,
                    new Gson().toJson(trueProfile)
            );
            String authToken = AppUtils.getAuthToken(this);
            long storeId = AppUtils.getStoreId(this);
            // Both results of the reverification call are ignored on this screen.
            AppClient.ApiCallback callback = new AppClient.ApiCallback()
            {
                @Override
                public void onSuccess(Object response)
                {
                }

                @Override
                public void onError(ApiError error)
                {
                }
            };
            AppClient.getApiService().putTrueCallerDetailsForReverification(authToken, storeId, details).enqueue(new TrueCallerReverificationCallback(callback));
        }
        else
        {
            AppUtils.showErrorMessage(this, getResources().getString(R.string.truecaller_different_phonenumber_error_text));
        }
    }

    /** The user's session ended: this screen closes. */
    @Override
    public void onSessionCleared()
    {
        finish();
    }

    /** Back in the app: the page view is tracked again. */
    @Override
    public void onReturnFromBackground()
    {
        trackPageEntry();
    }

    /**
     * The Truecaller cancel, failure and OTP callbacks take no action on this screen.
     */
    @Override
    public void onCancelled()
    {
    }

    @Override
    public void onFailureProfileShared(@NonNull TrueError trueError)
    {
    }

    @Override
    public void onOtpRequired()
    {
    }

    /**
     * The image loads this screen starts; the runnables they post when done reach the screen
     * through activity (DownloadTask's closes the progress dialog, DialogTask's and SheetTask's the
     * loading dialog).
     */
    public abstract class DownloadTask extends ImageLoadTask
    {
        /**
         * Lets the runnables, which receive the task, reach the screen. Inside ReactFeedActivity
         * the simple name DownloadTask means this class, not the imported
         * app.video.download.DownloadTask.
         */
        public final ReactFeedActivity activity = ReactFeedActivity.this;

        public DownloadTask(List<ImageDownloaderModel> models, boolean logoEnabled)
        {
            // Passes this screen as the loader's context along with the models and the logo flag.
            super(ReactFeedActivity.this, models, logoEnabled);
        }
    }

    /** One product image saved for the WhatsApp share to the seller's own chat. */
    public abstract class ShareTask extends CustomTarget
    {
        /**
         * Lets WhatsAppSendRunnable, which receives this target, reach the screen's handler and
         * fields.
         */
        public final ReactFeedActivity activity = ReactFeedActivity.this;
    }

    /** A promotion's images for a share. */
    public abstract class DialogTask extends DownloadTask
    {
        public DialogTask(List<ImageDownloaderModel> models, boolean logoEnabled)
        {
            // Passes the promotion's download models and logo flag to DownloadTask unchanged.
            super(models, logoEnabled);
        }
    }

    /** A catalog's images for a share. */
    public abstract class SheetTask extends DownloadTask
    {
        public SheetTask(List<ImageDownloaderModel> models, boolean logoEnabled)
        {
            // Passes the catalog's download models and logo flag to DownloadTask unchanged.
            super(models, logoEnabled);
        }
    }
}

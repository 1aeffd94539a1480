/*
 * Runs the screen for posting store promotion items to Facebook. onCreate shows a copy-text
 * fragment built from the first item. If the saved isFacebookLoggedIn flag is true, it then asks
 * the server for Facebook pages; otherwise it starts FacebookLoginActivity with request code 555.
 * onActivityResult reads the returned FacebookAuthModel, keeps the isFacebookLoggedIn preference
 * in step with the outcome, fills pages through loadFacebookPages and opens a ShareOptionsSheet
 * that lists them. The option picked in that sheet lands in contextText and stringIdentifier, and
 * trackShareMade sends the SHARE_MADE analytics event.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.RecentShareModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareUrlModel;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.FacebookPromotionAuthCallback;
import app.ui.listeners.PermissionActivity;
import app.store.ui.CopyFacebookTextFragment;
import app.store.ui.PasteFacebookTextFragment;
import app.inventory.widgets.ShareOptionsSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ShareHelper;
import app.core.bundle.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;

/**
 * Registers itself as the listener on the copy fragment and on the pages sheet, so their callbacks
 * come back to this activity.
 */
public class StoreFacebookPromotionActivity extends PermissionActivity
        implements CopyFacebookTextFragment.CopyFragmentListener, PasteFacebookTextFragment.PasteFragmentListener, ShareOptionsSheet.ShareOptionsListener {

    /**
     * Argument key that showPagesBottomSheet sets to true next to the "Page List" argument.
     */
    public static final String SHOW_FACEBOOK_PAGES = "SHOW_FACEBOOK_PAGES";
    /**
     * Used as the page-view name, and as both PAGE_NAME and SHARE_SOURCE in the SHARE_MADE event.
     */
    public static final String PAGE_NAME = "USER_PROMOTE_STORE_FACEBOOK";
    /**
     * SHARED_ITEM value used unless there is exactly one item whose type is 33, 44, 55 or 66.
     */
    public static final String SHARE_ITEM = "MULTIPLE_SHARING";
    public static final String SHARE_ITEM_PRODUCT = "PRODUCT";
    public static final String SHARE_ITEM_RECENT = "RECENT_ITEMS";
    public static final String SHARE_ITEM_CATEGORY = "CATEGORIES";
    public static final String SHARE_ITEM_STORE = "STORE";

    /**
     * Unwrapped from the launching intent in onCreate and stays null when the intent has no
     * extras; only the first item feeds the copy fragment.
     */
    public List<StorePromotionItemModel> promotionItems;
    public View progressBar;
    /**
     * Login result set in onActivityResult under request code 555 and read by loadFacebookPages.
     */
    public FacebookAuthModel authModel;
    /**
     * Pages the user may post on, rebuilt by loadFacebookPages and handed to the bottom sheet;
     * stays null until a login result carries managed pages.
     */
    public List<FacebookPagesModel> pages;
    public Dialog progressDialog;
    /**
     * Starts empty and is replaced by the context text of the option picked in the sheet.
     */
    public String contextText = "";
    public String stringIdentifier;
    /**
     * Non-null only when the intent carried CUSTOM_SOURCE; picks the boolean flag given to
     * CopyFacebookTextFragment.
     */
    public String customSource;
    /**
     * Set only by showPagesBottomSheet; while it is null no pages sheet has been shown, which
     * decides whether a cancelled login leaves the screen.
     */
    public ShareOptionsSheet bottomSheet;
    public ImageView helpChatIcon;
    public ShareMadeDetails shareMadeDetails;
    /**
     * Item type kept when there is not exactly one promotion item.
     */
    public static final int DEFAULT_VALUE2 = 0;


    /**
     * Both objects go through Parcels.wrap before being stored as Parcelables. onCreate reads
     * "selected_model_list" back with the matching Parcels.unwrap, so the two keys must stay in step.
     */
    public static Intent createIntent(Context context, List<StorePromotionItemModel> itemModels, ShareUrlModel shareUrlModel) {

        Intent intent = new Intent(context, StoreFacebookPromotionActivity.class);
        Bundle extras = BaseActivity.createMandatoryExtras();
        extras.putParcelable("selected_model_list", Parcels.wrap(itemModels));
        extras.putParcelable("unique_url_model", Parcels.wrap(shareUrlModel));
        intent.putExtras(extras);
        return intent;

    }

    @Override
    public void onPermissionResult(int requestCode, boolean result) {
        // Code 11 matches the storage request made in onCreate; other codes are ignored.
        switch (requestCode) {
            case 11:
                if (!result) {
                    AppUtils.showShortGreyToast(this, "Please allow storage permission");
                    finish();
                }
        }

    }

    public final void trackShareMade(String shareDestination, String facebookPage) {
        try {
            /* track share made */
            HashMap<String, Object> contextParams = new HashMap<String, Object>();
            // context params
            contextParams.put("PAGE_NAME", PAGE_NAME);
            contextParams.put("SHARE_SOURCE", PAGE_NAME);
            // The item type only matters when exactly one item is shared; with none or several,
            // SHARED_ITEM stays MULTIPLE_SHARING. Example: a single item of type 44 sends
            // CATEGORIES.
            int shareSourceItemType = DEFAULT_VALUE2;
            String shareItem = SHARE_ITEM;
            if (promotionItems != null && promotionItems.size() == 1) {
                shareSourceItemType = promotionItems.get(0).getPromotionItemType();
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
                        shareItem = SHARE_ITEM;
                        break;
                }
            }
            contextParams.put("SHARED_ITEM", shareItem);
            contextParams.put("SHARE_DESTINATION", shareDestination);
            // FACEBOOK_PAGE is added only for a non-null page name, so shares not tied to a page
            // leave the key out.
            if (facebookPage != null) {
                contextParams.put("FACEBOOK_PAGE", facebookPage);
            }

            analytics.sendEvent("SHARE_MADE", analytics.buildEventProperties(contextParams), true);

        } catch (Exception e) {
            // Failures are reported and not rethrown, so the caller carries on after a broken
            // analytics call.
            AnalyticsErrorReporter.reportException(e);

        }


    }

    public final void loadFacebookPages() {
        // With no auth model or no managed pages, nothing changes and pages keeps its previous
        // value, which may be null.
        if (authModel != null && authModel.getPagesManaged() != null) {
            // Clearing first means a second login result does not append the same pages again.
            if (pages != null) {
                pages.clear();
            } else {
                pages = new ArrayList<>();
            }
            // Pages are added only when the authorization value is exactly the string "true";
            // otherwise the list ends up empty but non-null.
            if ("true".equals(authModel.getAuthorizedToPostOnPage())) {
                pages.addAll(authModel.getPagesManaged());
            }

        }
    }

    @Override
    public void onCancelled() {
        // A cancel is handled like the back button.
        onBackPressed();
    }

    /**
     * Remembers the sheet in bottomSheet. onShareOptionSelected dismisses it through that field, and a
     * cancelled login only leaves the screen while no sheet exists.
     */
    public final void showPagesBottomSheet(List<FacebookPagesModel> pages) {

        Bundle arguments = new Bundle();
        ShareOptionsSheet sheet = new ShareOptionsSheet();
        arguments.putBoolean(SHOW_FACEBOOK_PAGES, true);
        // The list is cast to Serializable; the ArrayList built by loadFacebookPages satisfies
        // this.
        arguments.putSerializable("Page List", (Serializable) pages);
        sheet.setArguments(arguments);
        bottomSheet = sheet;
        // Routes the chosen option to onShareOptionSelected.
        sheet.listener = this;
        sheet.show(getSupportFragmentManager(), "facebookShareBottomSheetDialog");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 555:
                // Success needs RESULT_OK plus an extras bundle; RESULT_OK without extras matches
                // neither branch and changes nothing.
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    authModel = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                    // Any non-null isLoggedIn value counts as logged in. The true flag stored
                    // below lets the next onCreate fetch pages directly instead of opening the
                    // login screen.
                    if (authModel != null && authModel.getIsLoggedIn() != null) {
                        loadFacebookPages();
                        showPagesBottomSheet(pages);
                        SharedPreferences preferences = AppPreferences.getInstance(this).sharedPreferences;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isFacebookLoggedIn", true);
                        editor.apply();
                        showErrorToast(getString(R.string.logged_into_fb));
                    } else {
                        SharedPreferences preferences = AppPreferences.getInstance(this).sharedPreferences;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isFacebookLoggedIn", false);
                        editor.apply();
                        showErrorToast(getString(R.string.logout_and_login_back));
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    SharedPreferences preferences = AppPreferences.getInstance(this).sharedPreferences;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isFacebookLoggedIn", false);
                    editor.apply();
                    showErrorToast("Please log in facebook to continue");

                    // If a pages sheet is already on screen, the user stays here; otherwise the
                    // screen closes.
                    if (bottomSheet == null)
                        onBackPressed();

                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_facebook_share);
        fetchShareTrackingIds();
        // Records the page view for this first open.
        onReturnFromBackground();
        setupAppToolbar(0, getString(R.string.post_on_facebook), R.layout.layout_supply_help_top_bar);
        progressBar = findViewById(R.id.progress_bar);
        helpChatIcon = (ImageView) findViewById(R.id.supplyHelpchatIcon);
        helpChatIcon.setVisibility(View.GONE);


        if (!AppUtils.hasPermission(this, 11)) {
            requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
        // Without extras the activity finishes, but onCreate keeps running; promotionItems stays
        // null, so the block below is skipped.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle != null) {
            promotionItems = (List<StorePromotionItemModel>) Parcels.unwrap(bundle.getParcelable("selected_model_list"));
            // CUSTOM_SOURCE is unwrapped with Parcels.unwrap just like the item list. Whether it is null
            // only decides the boolean passed to the copy fragment.
            customSource = (String) Parcels.unwrap(bundle.getParcelable("CUSTOM_SOURCE"));
        } else {
            finish();
        }
        progressDialog = AppUtils.createProgressDialog(this);
        // With a null or empty list, no fragment is shown and no login starts.
        if (promotionItems != null && promotionItems.size() > 0) {
            String ShareString = promotionItems.get(0).getPromotionItemShareString();
            // The album name falls back to "Product :-" plus the product code; for example, code
            // P12 gives "Product :-P12".
            String albumName = "";
            if (promotionItems.get(0).getAlbumName() != null) {
                albumName = promotionItems.get(0).getAlbumName();
            } else {
                albumName = UiUtils.newBuilderFromString("Product :-").append(promotionItems.get(0).getProductCode()).toString();
            }
            CopyFacebookTextFragment fragment;

            if (customSource != null)
                fragment = CopyFacebookTextFragment.newInstance(ShareString, true, albumName);
            else
                fragment = CopyFacebookTextFragment.newInstance(ShareString, false, albumName);

            fragment.listener = this;
            showFragment(fragment, false);
            SharedPreferences preferences = AppPreferences.getInstance(this).sharedPreferences;
            // The cached flag picks the path: true fetches pages from the server with
            // FacebookPromotionAuthCallback, and false opens the login screen, whose result
            // arrives in onActivityResult.
            boolean isFacebookLoggedIn = preferences.getBoolean("isFacebookLoggedIn", false);
            if (isFacebookLoggedIn) {
                progressBar.setVisibility(View.VISIBLE);
                AppClient.getFacebookPagesList(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), new FacebookPromotionAuthCallback(this));

            } else {
                startFacebookLogin(this);
            }

        }
    }

    public static void startFacebookLogin(StoreFacebookPromotionActivity store) {
        // Request code 555 must match the case handled in onActivityResult.
        store.startActivityForResult(FacebookLoginActivity.createIntent(store, ShareHelper.facebookLoginUrl(store), true), 555);
    }

    // Maps the promotion item type to the recent share type: category 2, product 1, anything else 0
    public static int getShareType(StoreFacebookPromotionActivity store, StorePromotionItemModel model) {
        int promotionItemType = model.getPromotionItemType();
        return promotionItemType != 44 ? promotionItemType != 55 ? 0 : 1 : 2;
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onShareOptionSelected(ImageUploadOptionModel imageUploadOptionModel) {
        // Needs bottomSheet to be set already; showPagesBottomSheet assigns it before showing the
        // sheet that calls back here.
        bottomSheet.dismiss();
        contextText = imageUploadOptionModel.getContextText();
        stringIdentifier = imageUploadOptionModel.getStringIdentifier();

    }

    @Override
    public void onResume() {
        super.onResume();
        fetchShareTrackingIds();
    }

    @Override
    public void onReturnFromBackground() {
        // The page view is sent with whatever label AnalyticsErrorReporter still holds. Only
        // afterwards is the action set to this page and the label cleared, so reordering these
        // steps would drop the previous label.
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

    public static void saveRecentShare(StoreFacebookPromotionActivity store, long productId, String shareString, String shareTitle, String shareUrl, int id, String imagePath, int shareItemType) {

        // Copies the arguments into a new RecentShareModel: productId becomes the id, shareTitle
        // the extra and id the share-via value, and the timestamp is the current time in
        // milliseconds as text.
        RecentShareModel recentShareModel = new RecentShareModel();
        recentShareModel.setId(productId);
        recentShareModel.setSharedString(shareString);
        recentShareModel.setSharedExtra(shareTitle);
        recentShareModel.setShareUrl(shareUrl);
        recentShareModel.setSharedImageURL(imagePath);
        recentShareModel.setSharedTimeStamp(String.valueOf(System.currentTimeMillis()));
        recentShareModel.setShareType(shareItemType);
        recentShareModel.setShareVia(id);

    }


}

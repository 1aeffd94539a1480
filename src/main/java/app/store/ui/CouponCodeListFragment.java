/*
 * Shows one tab of a store's coupon list, chosen by the list type in the fragment arguments, and
 * lets the user change a coupon's status or share its image. loadCoupons fetches pages from the
 * API and either builds the adapter or appends to it. The paging fields it sets are public and
 * reset by reloadCoupons. Toggling a coupon goes through onCouponToggled, sometimes a confirmation
 * dialog, then updateCouponStatus2, which removes the row and reloads the sibling tab the coupon
 * moved to. Sharing loads the coupon bitmap when storage permission is held; otherwise it parks
 * the coupon in tempShareBundle and resumes from onPermissionResult through a request-code round
 * trip. A login result or a page pick drives the Facebook pages bottom sheet.
 */
package app.store.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.SelectedShareModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.SuccessResponse;
import com.ixneto.coupons.CouponCodeListAdapterData;
import com.ixneto.coupons.CouponDataModel;
import com.ixneto.coupons.CouponUpdateRequestModel;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ApiError;
import app.api.callbacks.CouponDataListCallback;
import app.api.callbacks.CouponStatusUpdateCallback;
import app.core.bundle.UiUtils;
import app.image.task.BitmapLoadTask;
import app.inventory.widgets.ExpandedBottomSheetDialog;
import app.ui.adapter.CouponCodeListAdapter;
import app.ui.adapter.FacebookPagesAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.ShareHelper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's action listener, so row toggles arrive in onCouponToggled. It also acts as
 * the Facebook pages adapter's listener, so a picked page arrives in onPageSelected.
 */
public class CouponCodeListFragment extends PermissionFragment implements CouponCodeListAdapter.CouponCodeActionListener, FacebookPagesAdapter.FacebookPageSelectListener {

    /**
     * Cast to CouponCodeManagementActivity both after a status update and on a 405 load error, so
     * whatever is assigned here must be that activity or those casts throw.
     */
    public CouponCodeListCallbacks listener;
    /**
     * Stays null until the first non-empty page arrives, or until showEmptyState runs on the
     * active tab; every use below checks it first.
     */
    public CouponCodeListAdapter couponAdapter;
    public RecyclerView recyclerView;
    public CustomTextView emptyListText;
    public ProgressBar loadingProgress;
    /**
     * Read from the BUNDLE_COUPON_CODE_LIST_TYPE argument and matched case-insensitively against
     * "active", "inactive" and "deleted" for text, analytics names and the status requested from
     * the server.
     */
    public String listType;
    /**
     * Created once in onCreateView and reused by sharing and status updates; each share target
     * shows it if it is not already showing and dismisses it on every exit path.
     */
    public Dialog loadingDialog;
    /**
     * Holds the last coupon whose share was waiting on storage permission, under
     * BUNDLE_TEMPORARY_SHARE_STORAGE; onPermissionResult reads it back and nothing here clears it.
     */
    public Bundle tempShareBundle;
    /**
     * Built eagerly in onCreateView when the login preference is set, otherwise lazily by
     * showFacebookPages; the same sheet and view are reused afterwards.
     */
    public ExpandedBottomSheetDialog facebookPagesSheet;
    public View facebookPagesSheetView;
    /**
     * Kept so the lazily inflated sheet view in showFacebookPages gets layout params from the same
     * parent as the fragment view.
     */
    public ViewGroup parentContainer;
    /**
     * Filled either by the pages-list request in onCreateView or by the login result in
     * onActivityResult, and handed to ComposeMessageActivity when a page is picked.
     */
    public FacebookAuthModel facebookAuth;
    /**
     * Consumed by onPageSelected, which returns early while it is null and sets it back to null
     * after starting the compose screen, so each value serves one pick.
     */
    public SelectedShareModel selectedShare;

    /**
     * Paging state: isLoading is true while a request is in flight, and endReached turns true once
     * a short, empty or failed page shows there is nothing more to fetch.
     */
    public boolean isLoading = false;
    public boolean endReached = false;
    /**
     * Number of coupons requested per page; loadCoupons compares the returned count with it to
     * decide whether to add the progress footer.
     */
    public long pageSize = 20;
    public long pageOffset = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Sets the inherited trackOnResume flag as soon as the fragment is attached, before any
        // view exists.
        this.trackOnResume = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated first, but the argument checks below throw before it is returned,
        // so a fragment without a list type never shows.
        View V = inflater.inflate(R.layout.fragment_coupon_code_list, container, false);

        // Missing arguments or an empty list type end creation with a NullPointerException instead
        // of loading an undefined list.
        if (getArguments() != null) {
            //Bundle argument that tells which statuses of coupons to load from the server
            this.listType = getArguments().getString("BUNDLE_COUPON_CODE_LIST_TYPE");
        } else {
            throw new NullPointerException("Arguments not found when expected. Finishing...");
        }

        if (null != this.listType && !this.listType.isEmpty()) {
        } else {
            throw new NullPointerException("couponCodeToLoadStatus was not found");
        }

        // Any later inflation of the Facebook sheet uses this container as its parent for layout
        // params.
        parentContainer = container;
        // Creating the dialog here means the share and update paths can call show and dismiss
        // without null checks, as long as they run after onCreateView.
        this.loadingDialog = AppUtils.createProgressDialog(getHostActivity());
        this.recyclerView = V.findViewById(R.id.coupon_code_list_recyclerview);
        this.emptyListText = V.findViewById(R.id.coupon_code_empty_list_textview);
        this.loadingProgress = V.findViewById(R.id.coupon_code_list_loading_progressbar);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
        // The paging listener is given this fragment so it can reach the public paging fields and
        // loadCoupons as the list scrolls.
        recyclerView.setLayoutManager(layoutManager);
        //Add paging scroll listener
        recyclerView.addOnScrollListener(new PagingScrollListener(this));

        //Check for facebook login status and prepare the facebook pages sheet
        if (AppPreferences.getInstance(getHostActivity()).preferences.getBoolean("isFacebookLoggedIn", false)) {
            // The sheet is prepared only for users the preference marks as logged in; others get
            // it built on demand after login in showFacebookPages.
            this.facebookPagesSheetView = inflater.inflate(R.layout.bottomsheet_facebook_page_selection_options, container, false);

            facebookPagesSheet = new ExpandedBottomSheetDialog(this.getHostActivity());
            facebookPagesSheet.setContentView(facebookPagesSheetView);

            facebookPagesSheet.setOnShowListener((dialog) -> {
            });

            // Fetches the store's Facebook pages in the background; the error branch does nothing,
            // so facebookAuth keeps whatever value it had, possibly null.
            AppClient.getFacebookPagesList(AppUtils.getAuthToken(getHostActivity()), AppUtils.getStoreId(getHostActivity()), new AppClient.ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    facebookAuth = (FacebookAuthModel) object;
                }

                @Override
                public void onError(ApiError error) {

                }
            });
        }

        // First page request: with the defaults this asks for up to 20 coupons at offset 0 for
        // this tab's status.
        this.loadCoupons(this.listType, this.pageSize, this.pageOffset);

        return V;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reports the fragment as visible to the user.
        this.setUserVisibleHint(true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Only the visible state is tracked. trackScreen runs first, then a PAGE_VIEWED event
        // whose PAGE_NAME comes from listType; a type outside the three known values sends an
        // empty page name.
        if (menuVisible) {
            this.trackScreen();
            HashMap<String, Object> eventProperties = new HashMap<>();
            String pageName = "";

            if (this.listType.equalsIgnoreCase("active")) {
                pageName = "ACTIVE_COUPONS";
            } else if (this.listType.equalsIgnoreCase("inactive")) {
                pageName = "INACTIVE_COUPONS";
            } else if (this.listType.equalsIgnoreCase("deleted")) {
                pageName = "DELETED_COUPONS";
            }

            eventProperties.put("PAGE_NAME", pageName);
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
        }
    }

    @Override
    public void trackScreen() {
        try {
            this.pageName = "COUPON_CODE_MANAGEMENT";
            // listType can still be null if this runs before onCreateView, so it is read from the
            // arguments here, and tracking is skipped when none is present.
            if (listType == null) {
                if (getArguments() == null)
                    return;
                else
                    listType = getArguments().getString("BUNDLE_COUPON_CODE_LIST_TYPE");
                if (this.listType == null) return;
            }

            // If listType matches none of the three values, subPageName keeps whatever it held
            // before, so the tracked sub page can be stale.
            if (listType.equalsIgnoreCase("active")) {
                this.subPageName = "ACTIVE_COUPONS_TAB";
            } else if (listType.equalsIgnoreCase("inactive")) {
                this.subPageName = "INACTIVE_COUPONS_TAB";
            } else if (listType.equalsIgnoreCase("deleted")) {
                this.subPageName = "DELETED_COUPONS_TAB";
            }

            this.trackingParams = new HashMap<>();
            this.trackingParams.put("SUB_PAGE_NAME", this.subPageName);

            if (null != this.storePrefs) {
                // The label passed is the one left by the previous tracked screen, and it is
                // overwritten only after the call; swapping these lines would send this screen's
                // own sub page name instead.
                this.storePrefs.trackPageView(this.pageName, this.trackingParams, AnalyticsErrorReporter.label);
                AnalyticsErrorReporter.action = this.pageName;
                AnalyticsErrorReporter.label = this.subPageName;
            }
        } catch (Exception e) {
            // Any tracking failure, such as a list type that is still null, is reported and
            // swallowed so that screen tracking cannot crash the fragment.
            AnalyticsErrorReporter.reportException(e);
        }
    }


    @Override
    public void onPermissionResult(int requestCode, boolean permissionGranted) {
        // A denial only shows a toast; tempShareBundle keeps the coupon, so a later grant for the
        // same request code would still share it.
        if (permissionGranted) {
            if (this.tempShareBundle != null) {
                CouponDataModel couponDataModel = (CouponDataModel) Parcels.unwrap(this.tempShareBundle.getParcelable("BUNDLE_TEMPORARY_SHARE_STORAGE"));
                if (couponDataModel != null) {
                    int shareType;

                    //Map the permission request code back to the share mechanism
                    switch (requestCode) {
                        // This is the inverse of the mapping in shareCoupon, so the two switches
                        // must change together. For example, a share with code 302 requests
                        // permission with 502, which comes back here and calls shareCoupon again
                        // with 302. Any unlisted request code falls back to 303, the other-apps
                        // share.
                        case 500:
                            shareType = 300;
                            break;
                        case 501:
                            shareType = 301;
                            break;
                        case 502:
                            shareType = 302;
                            break;
                        default:
                            shareType = 303;
                    }
                    // Goes back through shareCoupon, which checks the permission again before
                    // loading the bitmap.
                    this.shareCoupon(couponDataModel, shareType);
                }
            }
        } else {
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.storage_permission_not_granted_text));
        }
    }

    /**
     * Builds the confirmation dialog for deactivating or deleting a coupon. Delete texts are the
     * default, and a status of 100 switches to the deactivate texts, as onCouponToggled always
     * passes. Both action buttons get click listeners carrying the dialog and the adapter
     * position; only the confirm listener also gets the coupon id, status and store flag.
     */
    public final void showDeleteConfirmDialog(long couponID, boolean couponStatusonStore, int adapterPosition, int currentCouponStatus) {
        Dialog showCheckoutDialog = new Dialog(getHostActivity());
        showCheckoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showCheckoutDialog.setContentView(R.layout.custom_dialog_layout);
        // With outside touches ignored and the close icon hidden below, the two action buttons are
        // the only on-screen controls that close the dialog.
        showCheckoutDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lWindowParams2 = new WindowManager.LayoutParams();
        // The window attributes are copied into a fresh LayoutParams, then resized to full width,
        // wrap height and centred before being applied along with the stub lookup.
        UiUtils.copyWindowAttributes(showCheckoutDialog, lWindowParams2);
        lWindowParams2.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams2.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams2.gravity = Gravity.CENTER;
        ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(showCheckoutDialog, lWindowParams2, R.id.popup_content_container);
        // The body text view exists only after the stub is inflated, so this must come before
        // setting the content text.
        CustomTextView contentText = (CustomTextView) UiUtils.inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);

        CustomTextView deleteButton = showCheckoutDialog.findViewById(R.id.right_action_button);
        CustomTextView cancelButton = showCheckoutDialog.findViewById(R.id.left_action_button);
        CustomTextView headerText = showCheckoutDialog.findViewById(R.id.popup_title);
        DynamicImageView close = showCheckoutDialog.findViewById(R.id.close_dialog_button);
        close.setVisibility(View.GONE);
        String popupHeader = getString(R.string.delete_coupon_dialog_question_text);
        String popupContent = getString(R.string.delete_coupon_dialog_content_text);
        String buttonText = getString(R.string.delete_coupon_text);

        //Check to see if the current coupon is active. If yes then texts are different
        if (currentCouponStatus == 100) {
            popupHeader = getString(R.string.deactivate_coupon_dialog_question_text);
            popupContent = getString(R.string.deactivate_coupon_dialog_content_text);
            buttonText = getString(R.string.deactivate_coupon_text);
        }

        headerText.setText(popupHeader);
        contentText.setText(popupContent);
        deleteButton.setText(buttonText);
        cancelButton.setText(getString(R.string.cancel));

        deleteButton.setOnClickListener(new CouponToggleClickListener(this, showCheckoutDialog, currentCouponStatus, couponID, couponStatusonStore, adapterPosition));
        cancelButton.setOnClickListener(new NotifyAdapterClickListener(this, showCheckoutDialog, adapterPosition));

        // Showing the dialog without a host activity would fail, so it is built but silently
        // skipped when the fragment is detached.
        if (getHostActivity() != null)
            showCheckoutDialog.show();
    }

    public final void shareCoupon(CouponDataModel couponDataModel, int shareCouponMechanism) {
        // With permission, the coupon image is loaded off the main thread, and onPostExecute
        // dispatches on the share code: 301 saves to the gallery, 300 goes to WhatsApp, 302 to
        // Instagram, and anything else to the system share sheet.
        if (AppUtils.hasPermission(getHostActivity(), 11)) {
            // The dialog is shown before the bitmap load starts; each share target dismisses it,
            // including when the bitmap comes back null.
            loadingDialog.show();
            new BitmapLoadTask(getHostActivity(), couponDataModel.getCouponImageUrl()) {
                @Override
                public void onPostExecute(Bitmap bitmap) {
                    switch (shareCouponMechanism) {
                        case 301:
                            CouponCodeListFragment.this.downloadCoupon(bitmap, couponDataModel);
                            break;
                        case 300:
                            CouponCodeListFragment.this.shareCouponToWhatsApp(bitmap, couponDataModel);
                            break;
                        case 302:
                            CouponCodeListFragment.this.shareCouponToInstagram(bitmap, couponDataModel);
                            break;
                        default:
                            CouponCodeListFragment.this.shareCouponViaOtherApps(bitmap, couponDataModel);
                            break;
                    }
                }
            }.execute();
        } else {
            //Without storage permission, keep the coupon and ask for the permission first
            tempShareBundle = new Bundle();
            tempShareBundle.putParcelable("BUNDLE_TEMPORARY_SHARE_STORAGE", Parcels.wrap(couponDataModel));

            int permissionRequestCode;

            // Maps each share code to its own request code (300→500, 302→502, 301→501, others→503)
            // so the result handler knows which share to resume.
            switch (shareCouponMechanism) {
                case 300:
                    permissionRequestCode = 500;
                    break;
                case 302:
                    permissionRequestCode = 502;
                    break;
                case 301:
                    permissionRequestCode = 501;
                    break;
                default:
                    permissionRequestCode = 503;
            }

            // Both storage permissions are requested together under that single request code.
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            this.requestPermissionsCompat(permissions, permissionRequestCode);
        }
    }

    private void downloadCoupon(Bitmap couponBitmap, CouponDataModel couponData) {
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

        // The gallery file name is the fixed prefix plus the coupon code text, for example
        // "SAVE10" gives "Storefront-Coupon-SAVE10"; a null code leaves just the prefix.
        StringBuilder stockImageName = new StringBuilder();
        stockImageName.append("Storefront-Coupon-");

        if (couponData.getCouponCodeText() != null) {
            stockImageName.append(couponData.getCouponCodeText());
        }

        // A failed image load ends here with a retry toast before anything is written.
        if (couponBitmap == null) {
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.coupon_image_download_failed_try_again));
            this.loadingDialog.dismiss();
            return;
        }

        // The boolean result of the gallery save only chooses between the success and failure
        // toast texts.
        boolean result = ShareHelper.INSTANCE.saveImageToGallery(getHostActivity(), stockImageName.toString(), couponBitmap, true);

        String toastText = this.getString(R.string.coupon_image_saved_successfully);

        if (!result) {
            toastText = this.getString(R.string.coupon_image_save_failed_try_again);
        }

        this.loadingDialog.dismiss();
        AppUtils.showShortGreyToast(getHostActivity(), toastText);
    }

    private void shareCouponViaOtherApps(Bitmap couponBitmap, CouponDataModel couponData) {
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

        // A coupon without code text or with id 0 is refused before any file or intent is made;
        // the same guard is repeated in the WhatsApp and Instagram paths with their own toast
        // text.
        if (couponData.getCouponCodeText() == null || couponData.getCouponId() == 0) {
            this.loadingDialog.dismiss();
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.system_share_failed_try_again));
            return;
        }

        //Set a name for the photo
        String fileName = "Coupon-Share-".concat(String.valueOf(System.currentTimeMillis()));
        //Get the message to share
        String message = couponData.getShareTrackableMessage().getCommon();

        if (couponBitmap == null) {
            this.loadingDialog.dismiss();
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.system_share_failed_try_again));
            return;
        }

        // The dialog is closed before the share is tracked and the chooser is started, so it is
        // not left over the next screen.
        this.loadingDialog.dismiss();

        // Every share path records the same share details: first share tracking id, store id,
        // campaign COUPON_CODE_MANAGEMENT and source COUPON.
        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(getHostActivity()));
        shareMadeDetails.setStoreId(AppUtils.getStoreId(getHostActivity()));
        shareMadeDetails.setCampaign("COUPON_CODE_MANAGEMENT");
        shareMadeDetails.setSource("COUPON");
        this.trackShare(shareMadeDetails);
        //Share the coupon photo
        this.startActivity(ShareHelper.createTypedShareIntent(getHostActivity(), "share_image", message, AppUtils.saveBitmapAsImage(fileName, couponBitmap, this.getContext())));
    }

    /**
     * Same steps as the other-apps share, but uses the WhatsApp message text and hands the bitmap
     * and file name to ShareHelper instead of starting an intent here.
     */
    private void shareCouponToWhatsApp(Bitmap couponBitmap, CouponDataModel couponData) {
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

        if (couponData.getCouponCodeText() == null || couponData.getCouponId() == 0) {
            this.loadingDialog.dismiss();
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.whatsapp_share_failed_try_again));
            return;
        }

        //Set a name for the photo
        String fileName = "Coupon-Share-".concat(String.valueOf(System.currentTimeMillis()));
        //Get the message to share
        String message = couponData.getShareTrackableMessage().getWhatsApp();

        if (couponBitmap == null) {
            this.loadingDialog.dismiss();
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.whatsapp_share_failed_try_again));
            return;
        }

        this.loadingDialog.dismiss();

        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(getHostActivity()));
        shareMadeDetails.setStoreId(AppUtils.getStoreId(getHostActivity()));
        shareMadeDetails.setCampaign("COUPON_CODE_MANAGEMENT");
        shareMadeDetails.setSource("COUPON");
        this.trackShare(shareMadeDetails);
        //Share the coupon photo via WhatsApp
        ShareHelper.shareToWhatsApp(getHostActivity(), message, couponBitmap, 0, true, fileName);
    }

    /**
     * Same steps again with the Instagram feed message; the bitmap and file name go to
     * ShareHelper.shareToInstagram.
     */
    private void shareCouponToInstagram(Bitmap couponBitmap, CouponDataModel couponData) {
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

        if (couponData.getCouponCodeText() == null || couponData.getCouponId() == 0) {
            this.loadingDialog.dismiss();
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.instagram_share_failed_try_again));
            return;
        }

        //Set a name for the photo
        String fileName = "Coupon-Share-".concat(String.valueOf(System.currentTimeMillis()));
        //Get the message to share
        String message = couponData.getShareTrackableMessage().getInstaFeed();

        if (couponBitmap == null) {
            this.loadingDialog.dismiss();
            AppUtils.showShortGreyToast(getHostActivity(), this.getString(R.string.instagram_share_failed_try_again));
            return;
        }

        this.loadingDialog.dismiss();

        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(getHostActivity()));
        shareMadeDetails.setStoreId(AppUtils.getStoreId(getHostActivity()));
        shareMadeDetails.setCampaign("COUPON_CODE_MANAGEMENT");
        shareMadeDetails.setSource("COUPON");
        this.trackShare(shareMadeDetails);
        //Share the coupon photo via Instagram
        ShareHelper.shareToInstagram(getHostActivity(), message, couponBitmap, 0, fileName);
    }


    /**
     * Fills the Facebook pages sheet. A null list shows the load-failure text, an empty list shows
     * the no-pages text, and a non-empty list gets a vertical list whose picks come back to
     * onPageSelected.
     */
    public final void showFacebookPages(List<FacebookPagesModel> facebookPagesArrayList) {
        // The sheet may be absent if the user was not logged in when the view was created, so it
        // is built here; a view inflated earlier is reused.
        if (facebookPagesSheet == null) {
            if (facebookPagesSheetView == null) {
                facebookPagesSheetView = LayoutInflater.from(getHostActivity()).inflate(R.layout.bottomsheet_facebook_page_selection_options, parentContainer, false);
            }
            facebookPagesSheet = new ExpandedBottomSheetDialog(getHostActivity());
            facebookPagesSheet.setContentView(facebookPagesSheetView);
            facebookPagesSheet.setOnShowListener(new DialogShowListener(this));
        }
        CustomTextView textView = facebookPagesSheet.findViewById(R.id.empty_facebook_page_list_textview_bottomsheet);
        LinearLayout loadingProgress = facebookPagesSheet.findViewById(R.id.loading_facebook_pages_progress_layout_bottomsheet);

        // The loading row is hidden in every case, since the outcome text or the list takes its
        // place.
        loadingProgress.setVisibility(View.GONE);

        if (facebookPagesArrayList != null) {
            if (facebookPagesArrayList.isEmpty()) {
                textView.setText("No facebook pages found");
            } else {
                textView.setVisibility(View.GONE);
                RecyclerView facebookPagesRecyclerView = facebookPagesSheet.findViewById(R.id.facebook_page_list_bottomsheet);
                facebookPagesRecyclerView.setLayoutManager(new LinearLayoutManager(this.getHostActivity(), LinearLayoutManager.VERTICAL, false));
                facebookPagesRecyclerView.setVisibility(View.VISIBLE);
                // Nested scrolling is turned off so the list scrolls with the expanded bottom
                // sheet rather than separately.
                facebookPagesRecyclerView.setNestedScrollingEnabled(false);
                facebookPagesRecyclerView.setAdapter(new FacebookPagesAdapter(getHostActivity(), facebookPagesArrayList, this));
            }
        } else {
            textView.setText("Failed to load facebook pages");
        }
    }

    /**
     * Records a page view for the pages sheet with the same pattern as trackScreen; a null
     * storePrefs throws inside the try and is only reported.
     */
    public final void trackFacebookPagesSheet() {
        try {
            this.pageName = "COUPON_CODE_MANAGEMENT";
            this.subPageName = "FACEBOOK_PAGES_BOTTOMSHEET";

            this.trackingParams = new HashMap<>();
            this.trackingParams.put("SUB_PAGE_NAME", this.subPageName);
            this.storePrefs.trackPageView(this.pageName, this.trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = this.pageName;
            AnalyticsErrorReporter.label = this.subPageName;

        } catch (Exception exception) {
            AnalyticsErrorReporter.reportException(exception);
        }
    }

    /**
     * Sends a USER_PERFORMED_ACTION event for a coupon. The sub page is re-derived from listType,
     * and the coupon id goes in as ACTION_ITEM_ID.
     */
    public final void trackCouponAction(String eventName, long couponId) {
        try {
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("PAGE_NAME", "COUPON_CODE_MANAGEMENT");

            if (this.listType.equalsIgnoreCase("active")) {
                this.subPageName = "ACTIVE_COUPONS_TAB";
            } else if (this.listType.equalsIgnoreCase("inactive")) {
                this.subPageName = "INACTIVE_COUPONS_TAB";
            } else if (this.listType.equalsIgnoreCase("deleted")) {
                this.subPageName = "DELETED_COUPONS_TAB";
            }

            eventParams.put("SUB_PAGE_NAME", this.subPageName);
            eventParams.put("ACTION_NAME", eventName);
            eventParams.put("ACTION_ITEM_TYPE", "COUPON");
            eventParams.put("ACTION_ITEM_ID", couponId);
            this.storePrefs.sendEvent("USER_PERFORMED_ACTION", this.storePrefs.buildEventProperties(eventParams), true);
        } catch (Exception exception) {
            AnalyticsErrorReporter.reportException(exception);
        }
    }



    /**
     * Sends a status change for one coupon and updates the lists when it succeeds. The callback
     * runs asynchronously after enqueue, so the adapter position may no longer match by then; the
     * checks below allow for that.
     */
    public final void updateCouponStatus2(long couponID, CouponUpdateRequestModel couponUpdateRequestModel, int adapterPosition, boolean couponStatusonStore) {
        long storeID = AppUtils.getStoreId(getHostActivity());
        loadingDialog.show();

        AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                SuccessResponse success = (SuccessResponse) object;

                // Once the fragment is detached, both outcomes skip all UI work, including
                // dismissing the dialog.
                if (getHostActivity() != null) {
                    loadingDialog.dismiss();
                    String containerSuccessToastText = getString(R.string.coupon_deletion_success_message_text);
                    String newStatus = couponUpdateRequestModel.getUpdatedCouponStatus();
                    String eventName = "USER_DELETED_COUPON";

                    // Any new status other than active or inactive keeps the deletion toast and
                    // event name.
                    if (newStatus.equalsIgnoreCase("active")) {
                        containerSuccessToastText = getString(R.string.coupon_code_activated_text);
                        eventName = "USER_ACTIVATED_COUPON";
                    } else if (newStatus.equalsIgnoreCase("inactive")) {
                        containerSuccessToastText = getString(R.string.coupon_code_deactivated_text);
                        eventName = "USER_DEACTIVATED_COUPON";
                    }

                    // When the store-display flag is set, the toast reports whether the coupon is
                    // now shown on the webstore, and the status toast is not used.
                    if (couponStatusonStore) {
                        if (couponUpdateRequestModel.getShowOnWebstore())
                            AppUtils.showShortGreyToast(getHostActivity(), "Selected successfully");
                        else
                            AppUtils.showShortGreyToast(getHostActivity(), "Removed successfully");
                    } else
                        AppUtils.showShortGreyToast(getHostActivity(), containerSuccessToastText);

                    trackCouponAction(eventName, couponID);

                    if (couponAdapter != null) {
                        //Only remove the row if it still holds the updated coupon
                        if (couponAdapter.coupons.size() > adapterPosition) {
                            CouponDataModel updatedCoupon = couponAdapter.coupons.get(adapterPosition).getCouponDataModel();

                            if (updatedCoupon != null && updatedCoupon.getCouponId() == couponID) {
                                couponAdapter.coupons.remove(adapterPosition);
                                couponAdapter.notifyItemRemoved(adapterPosition);
                            }
                        }

                        // Emptying the list through this update switches to the tab's empty state,
                        // just as an empty first page does.
                        if (couponAdapter.getItemCount() == 0) {
                            showEmptyState();
                        }
                        //refresh the tab the coupon moved to
                        if (listener != null) {
                            CouponCodeManagementActivity activity = (CouponCodeManagementActivity) listener;

                            // The coupon now belongs to another tab, so that tab's fragment is
                            // reloaded from offset 0. Active and inactive map to their fragments,
                            // and every other status goes to the deleted tab.
                            if (newStatus.equalsIgnoreCase("active")) {
                                CouponCodeListFragment activeCouponFragment = activity.activeCouponsFragment;

                                if (activeCouponFragment != null) {
                                    activeCouponFragment.reloadCoupons();
                                }
                            } else if (newStatus.equalsIgnoreCase("inactive")) {
                                CouponCodeListFragment inactiveCouponFragment = activity.inactiveCouponsFragment;

                                if (inactiveCouponFragment != null) {
                                    inactiveCouponFragment.reloadCoupons();
                                }
                            } else {
                                CouponCodeListFragment deletedCouponFragment = activity.deletedCouponsFragment;

                                if (deletedCouponFragment != null) {
                                    deletedCouponFragment.reloadCoupons();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if (getHostActivity() != null) {
                    loadingDialog.dismiss();
                    // Failures show the message extracted from the API error; the list and paging
                    // state are left untouched.
                    String containerErrorText = FeedUtils.extractMessage(error);
                    AppUtils.showShortGreyToast(getHostActivity(), containerErrorText);
                }
            }
        };

        AppClient.getApiClient().updateCouponStatus(storeID, couponID, couponUpdateRequestModel).enqueue(new CouponStatusUpdateCallback(apiCallback));
    }

    /**
     * Requests one page of coupons with the given status, size and offset; it does not change
     * pageOffset itself. The success path either builds the adapter from the first non-empty page
     * or appends to the existing one, and it manages the footer and endReached in both cases.
     */
    public final void loadCoupons(String couponCodeLoadStatus, long maximumCoupons, long couponOffset) {
        long storeID = AppUtils.getStoreId(getHostActivity());
        this.isLoading = true;

        // The full-screen spinner appears only when nothing is listed yet; later pages rely on the
        // adapter's progress footer instead.
        if (null == this.couponAdapter || this.couponAdapter.getItemCount() == 0) {
            // Show the full screen progress only when nothing is listed yet
            this.loadingProgress.setVisibility(View.VISIBLE);
        }

        AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {

            @Override
            public void onSuccess(Object object) {
                List<CouponDataModel> couponDataModels = (List<CouponDataModel>) object;

                if (getHostActivity() != null) {
                    loadingProgress.setVisibility(View.GONE);
                    // isLoading is cleared before the list is touched, so the scroll listener can
                    // ask for the next page once this one is shown.
                    isLoading = false;

                    //If the adapter is not empty that means paging is in action. Remove the footer
                    if (null != couponAdapter) {
                        // Any footer from the previous page is dropped before new rows are
                        // appended, so at most one footer sits at the end.
                        couponAdapter.removeProgressFooter();
                    }

                    // A null list changes nothing beyond hiding the spinner and clearing
                    // isLoading.
                    if (couponDataModels != null) {

                        //This checks if we have already loaded the coupons into the adapter previously
                        if (null != couponAdapter && couponAdapter.getItemCount() != 0) {

                            // An empty follow-up page means the end of the list, so endReached
                            // stops further paging.
                            if (couponDataModels.isEmpty()) {
                                endReached = true;
                            } else {
                                ArrayList<CouponCodeListAdapterData> adapterData = new ArrayList<>();

                                //Store the coupon list into the adapter objects
                                for (CouponDataModel couponDataModel : couponDataModels) {
                                    CouponCodeListAdapterData couponCodeListAdapterData = new CouponCodeListAdapterData();
                                    // Every coupon gets item type 100 except those whose status is
                                    // "deleted", which get 104; the same mapping is used for the
                                    // first page.
                                    int couponItemType = 100;

                                    if (couponDataModel.getCouponStatus().equalsIgnoreCase("deleted")) {
                                        couponItemType = 104;
                                    }

                                    couponCodeListAdapterData.setItemType(couponItemType);
                                    couponCodeListAdapterData.setCouponDataModel(couponDataModel);
                                    adapterData.add(couponCodeListAdapterData);
                                }
                                couponAdapter.addCoupons(adapterData);

                                // With pageSize 20, a full page of 20 adds a footer to signal more
                                // may follow, while a page of 7 sets endReached.
                                if (couponDataModels.size() >= pageSize)
                                    couponAdapter.addProgressFooter();
                                else
                                    endReached = true;
                            }

                        } else {
                            //Create array list to hold coupon data
                            ArrayList<CouponCodeListAdapterData> couponCodeListAdapterDataArrayList = new ArrayList<>();

                            // An empty first page goes through showEmptyState, which on the active
                            // tab may still create the adapter with a header item.
                            if (couponDataModels.isEmpty()) {
                                showEmptyState();
                            } else {
                                emptyListText.setVisibility(View.GONE);

                                //Store the coupon list into the adapter objects
                                for (CouponDataModel couponDataModel : couponDataModels) {
                                    CouponCodeListAdapterData couponCodeListAdapterData = new CouponCodeListAdapterData();
                                    int couponItemType = 100;

                                    if (couponDataModel.getCouponStatus().equalsIgnoreCase("deleted")) {
                                        couponItemType = 104;
                                    }

                                    couponCodeListAdapterData.setItemType(couponItemType);
                                    couponCodeListAdapterData.setCouponDataModel(couponDataModel);
                                    couponCodeListAdapterDataArrayList.add(couponCodeListAdapterData);
                                }

                                // The adapter is created only here or in showEmptyState, and its
                                // listener is set so row toggles reach onCouponToggled.
                                couponAdapter = new CouponCodeListAdapter(getHostActivity(), couponCodeListAdapterDataArrayList);
                                recyclerView.setAdapter(couponAdapter);
                                couponAdapter.listener = CouponCodeListFragment.this;

                                //If the number of coupons loaded were the maximum number that was asked for, maybe there are
                                //more coupons that need to be loaded
                                if (couponCodeListAdapterDataArrayList.size() == pageSize) {
                                    couponAdapter.addProgressFooter();
                                } else {
                                    endReached = true;
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if (getHostActivity() != null) {
                    String containerErrorText = FeedUtils.extractMessage(error);

                    // A null error counts as status -1, so it takes the toast path like any status
                    // other than 405.
                    if ((error != null ? error.statusCode : -1) != 405) {
                        AppUtils.showShortGreyToast(getHostActivity(), containerErrorText);
                    } else {

                        //A 405 on the active tab shows the premium error dialog
                        if (getArguments() != null && getArguments().getString("BUNDLE_COUPON_CODE_LIST_TYPE") != null && getArguments().getString("BUNDLE_COUPON_CODE_LIST_TYPE").equals("active")) {
                            AppUtils.showPremiumErrorDialog(containerErrorText, CouponCodeListFragment.this.getContext(), new CallbackClickListener(CouponCodeListFragment.this));

                            // hide the bottom buttons on the coupons screen
                            if (listener != null) {
                                ((CouponCodeManagementActivity) listener).bottomButtonGroup.setVisibility(View.GONE);
                            }
                        }

                    }

                    loadingProgress.setVisibility(View.GONE);
                    isLoading = false;
                    // Any failure sets endReached, so no more pages are requested until
                    // reloadCoupons resets the flag.
                    endReached = true;

                    //Check if the adapter is not null go to this block if it is paged loading
                    if (couponAdapter != null) {
                        //If the adapter is not empty that means paging is in action. Remove the footer
                        couponAdapter.removeProgressFooter();

                        // The failure text replaces the list only when nothing is listed; rows
                        // already shown stay visible after a failed next page.
                        if (couponAdapter.getItemCount() == 0) {
                            String emptyListText = getString(R.string.failed_to_load_coupons_text);
                            CouponCodeListFragment.this.emptyListText.setText(emptyListText);
                            CouponCodeListFragment.this.emptyListText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String emptyListText = getString(R.string.failed_to_load_coupons_text);
                        CouponCodeListFragment.this.emptyListText.setText(emptyListText);
                        CouponCodeListFragment.this.emptyListText.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        AppClient.getApiClient().getAllStoreCoupons(storeID, couponCodeLoadStatus, maximumCoupons, couponOffset).enqueue(new CouponDataListCallback(apiCallback));
    }

    /**
     * Row toggle handler: null data or a coupon id of 0 is ignored. Activating updates straight
     * away with the store flag false, while deactivating goes through the confirmation dialog with
     * status 100 and the coupon's showOnWebstore value as the store flag.
     */
    public void onCouponToggled(CouponCodeListAdapterData couponCodeListAdapterData, int adapterPosition, boolean makeCouponActive) {
        if (couponCodeListAdapterData != null) {
            if (couponCodeListAdapterData.getCouponDataModel() != null) {
                CouponDataModel couponDataModel = couponCodeListAdapterData.getCouponDataModel();

                if (couponDataModel != null && couponDataModel.getCouponId() != 0) {
                    long couponID = couponDataModel.getCouponId();
                    CouponUpdateRequestModel couponUpdateRequestModel = new CouponUpdateRequestModel();
                    couponUpdateRequestModel.setCouponId(couponID);
                    // The request carries the coupon's current showOnWebstore value unchanged, so
                    // the status update does not alter webstore display.
                    couponUpdateRequestModel.setShowOnWebstore(couponCodeListAdapterData.getCouponDataModel().getShowOnWebstore());
                    if (makeCouponActive) {
                        couponUpdateRequestModel.setUpdatedCouponStatus("active");

                        HashMap<String, Object> eventProperties = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent event = new AnalyticsEvent("COUPON_TOGGLED_ACTIVE");
                        event.eventProperties = eventProperties;
                        event.addPlatform(Platform.CLEVER_TAP);
                        analyticsManager.trackEvent(event);
                        // Passing false for the store flag makes the success toast report
                        // activation rather than webstore selection.
                        updateCouponStatus2(couponID, couponUpdateRequestModel, adapterPosition, false);
                    } else {
                        showDeleteConfirmDialog(couponID, couponCodeListAdapterData.getCouponDataModel().getShowOnWebstore(), adapterPosition, 100);
                    }
                }
            }
        }
    }


    /**
     * Empties the list in place and restarts paging from the defaults; without an adapter it only
     * issues the first request.
     */
    public void reloadCoupons() {
        if (this.couponAdapter != null) {
            // The count is taken before clearing so the removal notification covers exactly the
            // rows that were there.
            int removedCount = this.couponAdapter.coupons.size();
            this.couponAdapter.coupons.clear();
            this.couponAdapter.notifyItemRangeRemoved(0, removedCount);

            this.pageSize = 20;
            this.pageOffset = 0;
            this.endReached = false;
            this.isLoading = false;
        }

        // The request uses the current field values, which are the reset defaults of 20 and 0
        // whenever an adapter existed.
        this.loadCoupons(this.listType, pageSize, pageOffset);
    }

    /**
     * Shows the empty state for this tab. Only the active tab can show list content here: a header
     * item of type 105 while the COUPON_HEADER_INFO_DISMISSED preference is unset, and the
     * no-active-coupons text once it is set.
     */
    public final void showEmptyState() {
        //Check which tab is reloading currently
        if (this.listType.equalsIgnoreCase("active")) {
            ArrayList<CouponCodeListAdapterData> couponCodeListAdapterDataArrayList = new ArrayList<>();

            //Check if the header is dismissed or not
            if (!AppPreferences.getInstance(this.getHostActivity()).preferences.getBoolean("COUPON_HEADER_INFO_DISMISSED", false)) {
                CouponCodeListAdapterData couponHeaderInfoAdapterData = new CouponCodeListAdapterData();
                couponHeaderInfoAdapterData.setItemType(105);
                couponCodeListAdapterDataArrayList.add(couponHeaderInfoAdapterData);
                emptyListText.setVisibility(View.GONE);
            } else {
                String emptyListText = getString(R.string.no_active_coupons_found_text);
                CouponCodeListFragment.this.emptyListText.setText(emptyListText);
                CouponCodeListFragment.this.emptyListText.setVisibility(View.VISIBLE);
            }

            //If existing adapter is null then it means that there are no existing active coupons
            if (this.couponAdapter == null) {
                this.couponAdapter = new CouponCodeListAdapter(getHostActivity(), couponCodeListAdapterDataArrayList);
                recyclerView.setAdapter(this.couponAdapter);
                this.couponAdapter.listener = this;
            } else {
                couponAdapter.addCoupons(couponCodeListAdapterDataArrayList);
            }

            // The list here holds at most the one header item, so with the default pageSize of 20
            // this sets endReached.
            if (couponCodeListAdapterDataArrayList.size() == pageSize)
                couponAdapter.addProgressFooter();
            else
                endReached = true;
        } else {
            // Inactive text is the default; only the deleted tab switches it, and neither tab
            // touches the adapter.
            String emptyListText = getString(R.string.no_inactive_coupons_found_text);

            //Check if the tab that is reloading is the deleted coupons tab
            if (this.listType.equalsIgnoreCase("deleted")) {
                emptyListText = getString(R.string.no_deleted_coupons_found_text);
            }

            CouponCodeListFragment.this.emptyListText.setText(emptyListText);
            CouponCodeListFragment.this.emptyListText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when a Facebook page is picked. It closes the sheet and tags the pending share with
     * the page name and id, then opens the compose screen with the store details and facebookAuth.
     */
    @Override
    public void onPageSelected(FacebookPagesModel facebookPagesModel) {
        if (getHostActivity() == null) return;

        if (facebookPagesSheet != null) {
            facebookPagesSheet.dismiss();
        }

        // A null page id becomes an empty string, the same marker onActivityResult gives the "My
        // wall" entry.
        String pageId = facebookPagesModel.getFacebookPageId() == null ? "" : facebookPagesModel.getFacebookPageId();
        // The sheet is dismissed even when no share is pending, so a pick without selectedShare
        // just closes it.
        if (selectedShare == null) return;

        selectedShare.getModel().setSharedExtra(facebookPagesModel.getFacebookPageName());
        selectedShare.setFbPageID(pageId);

        Intent intent = ComposeMessageActivity.newIntent(getHostActivity(), selectedShare, AppUtils.getStoreId(getHostActivity()), AppUtils.getStoreName(getHostActivity()), AppUtils.getStoreUrl(getHostActivity()),
                facebookAuth);
        startActivity(intent);
        // Clearing selectedShare means a second pick does nothing until a new share is set.
        selectedShare = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 700, the Facebook login, is handled; other codes and any result other
        // than OK do nothing here.
        switch (requestCode) {
            // Result of the facebook login
            case 700:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result with extras counts as logged in; an OK result without extras
                    // resets the logged-in preference and asks the user to log out and back in.
                    if (data != null && data.getExtras() != null) {

                        facebookAuth = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                        // Starts as an empty list, so the "My wall" entry is still offered when
                        // the auth model or its managed pages are null.
                        List<FacebookPagesModel> facebookPagesModels = new ArrayList<>();

                        //Start from the managed pages, if any
                        if (facebookAuth != null) {
                            if (facebookAuth.getPagesManaged() != null)
                                facebookPagesModels = facebookAuth.getPagesManaged();
                        }
                        //Insert the "My wall" element into the list, marked by an empty page ID
                        String initialID = "";
                        // The "My wall" entry is appended after any managed pages, so it is the
                        // last row in the sheet.
                        FacebookPagesModel myFacebookWallPage = new FacebookPagesModel(null, initialID, getResources().getString(R.string.my_wall), null);

                        facebookPagesModels.add(myFacebookWallPage);
                        // The sheet is filled before the preference is saved; showFacebookPages
                        // builds the sheet itself if onCreateView did not.
                        this.showFacebookPages(facebookPagesModels);
                        SharedPreferences.Editor editor = AppPreferences.getInstance(this.getHostActivity()).preferences.edit();
                        editor.putBoolean("isFacebookLoggedIn", true);
                        // apply writes the preference in the background, which is enough because
                        // the flag is next read in onCreateView.
                        editor.apply();
                        AppUtils.showShortGreyToast(this.getHostActivity(), this.getString(R.string.logged_into_fb));
                    } else {
                        SharedPreferences.Editor editor = AppPreferences.getInstance(this.getHostActivity()).preferences.edit();
                        editor.putBoolean("isFacebookLoggedIn", false);
                        editor.apply();

                        AppUtils.showShortGreyToast(this.getHostActivity(), this.getString(R.string.logout_and_login_back));
                    }
                }
                break;
        }
    }

    /**
     * Declares no methods; the activity assigned to listener must still be a
     * CouponCodeManagementActivity because of the casts above.
     */
    public interface CouponCodeListCallbacks {
    }

}

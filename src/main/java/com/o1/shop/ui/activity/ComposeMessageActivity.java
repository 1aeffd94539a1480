/*
 * Lets a user write a message for a selected product or collection share and post it to a Facebook
 * page they pick. newIntent packs the wrapped share model, store id and store details into the
 * launching intent. onCreate unpacks them, fills in the suggested text and image, and fetches the
 * page list when the stored login flag is set. The share button does one of three things: it opens
 * the page-picker bottom sheet, fetches the pages again, or starts the login screen with request
 * code 555, whose result onActivityResult turns into the page name list. Choosing a row in
 * onItemClick builds a post model and sends the page post, and can show a gratification dialog.
 * The textCopied flag makes copy come before paste.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.ui.view.NestedListView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.SelectedShareModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.store.FacebookAuthModel;
import com.ixneto.store.FacebookPagesModel;
import com.ixneto.store.FacebookPostModel;

import app.api.callbacks.SuccessResponseHookCallback;
import app.core.bundle.UiUtils;
import app.ui.adapter.FacebookPageOptionAdapter;
import app.ui.listeners.ComposeFacebookPopupListener;
import app.ui.listeners.ComposeMessageImageListener;
import app.ui.listeners.ComposeMessageFacebookAuthCallback;
import app.ui.listeners.FacebookPostCallback;
import app.util.AnalyticsTracker;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ShareHelper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings ("ConstantConditions")
public class ComposeMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // Holds the names in the same order as facebookAuth.getPagesManaged(), with the "my wall"
    // label added last, so onItemClick can use a list position directly as an index into the
    // managed pages.
    public List<String> pageNames = new ArrayList<>();
    public Dialog            gratificationDialog;
    public SelectedShareModel selectedShare;
    public NestedListView     fbOptionsList;
    public CustomTextView     defaultTextView;
    public View bottomSheetLayout;
    public View disableScreenLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    // Assigned in onActivityResult from the login result; while it is null, the share button
    // fetches pages or opens login instead of opening the sheet.
    public FacebookAuthModel          facebookAuth;
    public FacebookPageOptionAdapter  pageListAdapter;
    public CustomFontEditText messageInput;
    public CustomFontButton   shareButton;
    public CustomTextView     copyButton,
            pasteButton,
            facebookPageText;
    public  ShareMadeDetails shareMadeDetails;
    // Once set to true it stays true for the rest of the activity's life, and from then on paste
    // fills the message input instead of shaking the copy button.
    public  boolean textCopied            = false;
    public  Dialog  progressDialog;
    // Image that the gratification dialog in onItemClick loads with Glide.
    public  String  defaultImageUrl       = "https://store.example/images/appImages/android/ic_facebook_gratification.png";
    public  Animation shakeAnimation;
    public  ImageView productImageView;
    // Read from the "storeId" extra and passed as the store argument of postOnFacebookPage; the
    // page list fetch and the share details use AppUtils.getStoreId instead.
    public  long      storeId2;
    public static final   int defaultFlag = 0;

    // The keys written here are the keys onCreate reads back; Parceler wraps the models so they
    // fit into a Bundle as Parcelables.
    public static Intent newIntent(Context context, SelectedShareModel selectedShare, long storeId2, String storeName,
            String storeHandle, FacebookAuthModel facebookAuth2) {
        Intent intent = new Intent(context, ComposeMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareList", Parcels.wrap(selectedShare));
        bundle.putParcelable("fbModel", Parcels.wrap(facebookAuth2));
        bundle.putLong("storeId", storeId2);
        bundle.putString("storeName", storeName);
        bundle.putString("storeHandle", storeHandle);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_compose_message);
        setupAppToolbar(defaultFlag, getResources().getString(R.string.create_message), R.layout.layout_top_bar_normal);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle extras2 = getIntent().getExtras();
                // Parcels.unwrap reverses the Parcels.wrap done in newIntent for the same
                // "shareList" key.
                selectedShare = Parcels.unwrap(extras2.getParcelable("shareList"));
                storeId2 = extras2.getLong("storeId");
                String storeName = extras2.getString("storeName");
                String storeHandle = extras2.getString("storeHandle");
            }
        }

        defaultTextView = findViewById(R.id.defaultText);
        defaultTextView.setText(selectedShare.getModel().getSharedString());

        facebookPageText = findViewById(R.id.facebookPage);
        facebookPageText.setText(selectedShare.getModel().getSharedExtra());
        // The selected page label starts out hidden, even though onItemClick later stores the
        // chosen page name into the shared extra.
        facebookPageText.setVisibility(View.GONE);

        bottomSheetLayout = findViewById(R.id.fb_page_selection_options_bottomsheet_layout);
        disableScreenLayout = findViewById(R.id.disableScreenLayout);


        fbOptionsList = findViewById(R.id.listFbOptions);
        // With a peek height of zero the collapsed sheet is fully off screen, so the user can only
        // reach it through showPageSelection.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior.setPeekHeight(0);

        fbOptionsList.setOnItemClickListener(ComposeMessageActivity.this);
        // disableScreenLayout acts as a scrim behind the sheet; tapping it goes to onClick, which
        // collapses the sheet.
        disableScreenLayout.setOnClickListener(ComposeMessageActivity.this);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hiding the scrim here covers every way of collapsing, whether the user drags the
                // sheet down or code sets the state.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    disableScreenLayout.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Each expansion counts as one page view of the page selection; the sheet is
                    // then re-measured and redrawn at its expanded size.
                    logBottomSheetPageViewToAnalytics();
                    bottomSheet.requestLayout();
                    bottomSheet.invalidate();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        messageInput = findViewById(R.id.share_message_input);
        shareButton = findViewById(R.id.btnShare);

        // The callback is built with false here and with true from the share button; the shown
        // code does not say what that argument changes.
        if (AppPreferences.getInstance(this).preferences.getBoolean("isFacebookLoggedIn", false)) {
            AppClient.getFacebookPagesList(AppUtils.getAuthToken(this), AppUtils.getStoreId(this),
                    new ComposeMessageFacebookAuthCallback(this, false));
        }

        shareButton.setText(getResources().getString(R.string.post_to_facebook_text_string));
        copyButton = findViewById(R.id.btn_fb_copy_text);
        pasteButton = findViewById(R.id.btn_fb_paste_text);

        shareButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);

        // One animation instance is kept in the field and reused for the copy, paste and share
        // buttons; starting it on the copy button first points the user to copying.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_it);
        this.shakeAnimation = shakeAnimation;
        copyButton.startAnimation(shakeAnimation);

        progressDialog = AppUtils.createProgressDialog(this);

        productImageView = findViewById(R.id.product_content_adapter_imageview);

        // Share type 2, which onItemClick treats as a collection, always loads from the URL. Other
        // types reuse a bitmap already held by the model and load only when it is null. For
        // example, type 1 with a stored bitmap skips Glide entirely.
        if (selectedShare != null) {
            if (selectedShare.getModel().getShareType() != 2) {
                if (selectedShare.getImageBitmap() != null) {
                    productImageView.setImageBitmap(selectedShare.getImageBitmap());
                } else {
                    loadShareImage();
                }
            } else {
                loadShareImage();
            }
        }
        // Called directly so the compose page view is tracked on creation, not only on a later
        // return from the background.
        onReturnFromBackground();
    }

    // Glide decodes the share image URL as a bitmap scaled to 400x400 and caches the source data
    // on disk. On failure, returning true tells Glide the failure is handled, so it leaves the
    // target alone. On success, the bitmap is saved into selectedShare, and returning false lets
    // Glide still place it into productImageView.
    public final void loadShareImage() {
        Glide.with(this).asBitmap().load(selectedShare.getModel().getSharedImageURL()).override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                            boolean isFirstResource) {
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                            DataSource dataSource, boolean isFirstResource) {
                        selectedShare.setImageBitmap(resource);
                        return false;
                    }
                }).into(productImageView);

    }

    //CALLED BACK WHEN FACEBOOK SIGN IN ACTIVITY FINISHES
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 555 is the request code used when starting FacebookLoginActivity from onClick.
        if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        facebookAuth = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                        // Login counts as successful whenever getIsLoggedIn() is non-null,
                        // whatever that value is.
                        if (facebookAuth != null && facebookAuth.getIsLoggedIn() != null) {
                            if (pageNames != null) {
                                pageNames.clear();
                            }
                            // For example, managed pages A and B give the list [A, B, my wall], so
                            // positions 0 and 1 match the page indexes and position 2 is the wall.
                            for (int i = 0; i < facebookAuth.getPagesManaged().size(); i++) {
                                pageNames.add(facebookAuth.getPagesManaged().get(i).getFacebookPageName());
                            }
                            pageNames.add(getResources().getString(R.string.my_wall));

                            pageListAdapter = new FacebookPageOptionAdapter(ComposeMessageActivity.this, pageNames);
                            fbOptionsList.setAdapter(pageListAdapter);

                            // Saving the flag makes later launches and share taps fetch pages
                            // straight away instead of opening login.
                            SharedPreferences.Editor editor =
                                    AppPreferences.getInstance(ComposeMessageActivity.this).preferences.edit();
                            editor.putBoolean("isFacebookLoggedIn", true);
                            editor.apply();

                            // The picker opens right after login, so the user does not have to tap
                            // share again.
                            showPageSelection();

                            showErrorToast(getString(R.string.logged_into_fb));

                        } else {
                            SharedPreferences.Editor editor =
                                    AppPreferences.getInstance(ComposeMessageActivity.this).preferences.edit();
                            editor.putBoolean("isFacebookLoggedIn", false);
                            editor.apply();
                            showErrorToast(getString(R.string.logout_and_login_back));

                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling login clears the flag, so the next share tap opens the login screen
                // again instead of fetching pages.
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnShare:
                // Paths: a known auth model opens the sheet; a stored login flag refetches pages
                // through the callback; otherwise the login screen starts, and its result returns
                // to onActivityResult.
                if (facebookAuth != null) {
                    showPageSelection();
                } else {
                    boolean isFacebookLoggedIn =
                            AppPreferences.getInstance(this).preferences.getBoolean("isFacebookLoggedIn", false);
                    if (isFacebookLoggedIn) {
                        AppClient.getFacebookPagesList(AppUtils.getAuthToken(this), AppUtils.getStoreId(this),
                                new ComposeMessageFacebookAuthCallback(this, true));
                    } else {
                        intent = FacebookLoginActivity.createIntent(this, ShareHelper.facebookLoginUrl(this), true);
                        startActivityForResult(intent, 555);
                    }
                }
                break;
            case R.id.btn_fb_copy_text:
                trackAction("COPY_SHARE_TEXT_ACTION");
                // A second copy tap only shows a reminder; it does not copy again or restyle the
                // paste button.
                if (textCopied) {
                    showErrorToast("Text already copied, please click paste!!!");
                } else {
                    textCopied = true;
                    if (defaultTextView != null) {
                        if (defaultTextView.getText() != null) {
                            // Copies the suggested text shown in defaultTextView, not what the
                            // user typed, to the clipboard under the label "Storefront".
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip =
                                    ClipData.newPlainText("Storefront", defaultTextView.getText().toString());
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                    // Restyling the paste button marks it as the next step once the text is
                    // copied.
                    pasteButton.setBackground(getResources().getDrawable(R.drawable.rectangle_primary_filled_ripple));
                    showErrorToast("Recommended text copied!!!");
                }
                // The paste button shakes after every copy tap, including the reminder case.
                if (shakeAnimation != null) {
                    pasteButton.startAnimation(shakeAnimation);
                }
                break;
            case R.id.btn_fb_paste_text:
                trackAction("PASTE_SHARE_TEXT_ACTION");
                // Paste takes the text from defaultTextView directly, not from the clipboard;
                // before any copy it only shakes the copy button.
                if (textCopied) {
                    messageInput.setText(defaultTextView.getText());
                    if (shakeAnimation != null) {
                        shareButton.startAnimation(shakeAnimation);
                    }
                } else {
                    if (shakeAnimation != null) {
                        copyButton.startAnimation(shakeAnimation);
                    }
                }
                break;
            case R.id.disableScreenLayout:
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
        }
    }

    // Makes the scrim visible before expanding; the sheet callback then logs the view and redraws
    // the sheet when it reaches the expanded state.
    public final void showPageSelection() {
        if (bottomSheetBehavior != null) {
            disableScreenLayout.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    // Reports a user action under the inherited pageName and creates the tracker lazily if it is
    // missing. Any exception goes to the error reporter instead of reaching the click handler.
    public final void trackAction(String actionName) {
        try {
            HashMap<String, Object> views = new HashMap<>();
            views.put("PAGE_NAME", pageName);
            views.put("ACTION_NAME", actionName);
            if (analytics == null) {
                analytics = AnalyticsTracker.getInstance(this);
            }
            analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(views), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are matched by label, ignoring case. Any other row is treated as an index into the
        // managed pages, which works because the wall label is always last. With pages [A, B],
        // position 1 picks B and position 2 picks the wall.
        if (pageNames.get(position).equalsIgnoreCase(getString(R.string.my_wall))) {
            selectedShare.getModel().setSharedExtra(getResources().getString(R.string.my_wall));
        } else {
            FacebookPagesModel pagesModel = facebookAuth.getPagesManaged().get(position);
            selectedShare.getModel().setSharedExtra(pagesModel.getFacebookPageName());
            selectedShare.setFbPageID(pagesModel.getFacebookPageId());
        }

        // isFirstPost holds the stored popup flag, which defaults to false. The post model
        // receives its negation, and the gratification dialog below shows only while it is false.
        boolean isFirstPost = AppPreferences.getInstance(ComposeMessageActivity.this).preferences
                .getBoolean("facebook_gratification_popup", false);
        shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(this));
        shareMadeDetails.setSource("FACEBOOK");
        shareMadeDetails.setCampaign("COMPOSE_FACEBOOK_MESSAGE");
        shareMadeDetails.setStoreId(AppUtils.getStoreId(ComposeMessageActivity.this));

        // Type 1 records a product id and type 2 a category id; any other type sets neither.
        if (selectedShare.getModel().getShareType() == 1) { //shared product
            shareMadeDetails.setProductId(selectedShare.getModel().getId());
        } else if (selectedShare.getModel().getShareType() == 2) {  //shared collection
            shareMadeDetails.setCategoryId(selectedShare.getModel().getId());
        }

        FacebookPostModel postModel = new FacebookPostModel();
        postModel.setLink(selectedShare.getModel().getShareUrl());

        String text = null;
        // The typed message is used unless the input is empty; otherwise the suggested share text
        // is posted.
        if (messageInput.getText() != null && !UiUtils.equalsIgnoreCaseFieldText(messageInput, "")) {
            text = messageInput.getText().toString();
            postModel.setMessage(text);
        } else {
            text = selectedShare.getModel().getSharedString();
            postModel.setMessage(text);
        }
        // Only image URLs starting with "http", which covers https too, are sent; anything else
        // becomes an empty image string.
        if (selectedShare.getModel().getSharedImageURL().startsWith("http")) {
            postModel.setImage(selectedShare.getModel().getSharedImageURL());
        } else {
            postModel.setImage("");
        }

        postModel.setFirstPost(!isFirstPost);

        // The page post is sent only for a page other than the wall, and only when the
        // authorization field equals "true" ignoring case. Choosing the wall sends nothing here
        // but still runs the dialog and collapse steps below.
        if (selectedShare.getModel().getSharedExtra() != null && !selectedShare.getModel().getSharedExtra()
                .equalsIgnoreCase(getResources().getString(R.string.my_wall))) {
            if (facebookAuth != null && facebookAuth.getAuthorizedToPostOnPage() != null && facebookAuth
                    .getAuthorizedToPostOnPage().equalsIgnoreCase("true")) {
                // Holds the page id chosen above; it is parsed to a long for the API path.
                final String PostId = selectedShare.getFbPageID();
                progressDialog.show();
                // The share button stays disabled once a post is queued, so a second tap cannot
                // queue a second post while the first is in flight.
                shareButton.setEnabled(false);
                shareButton.setClickable(false);

                // The API request runs asynchronously through enqueue; the response goes to the
                // hook callback, which wraps a FacebookPostCallback holding this activity, the
                // post model and the page id.
                FacebookPostCallback postCallback =
                        new FacebookPostCallback(ComposeMessageActivity.this, postModel, PostId);
                AppClient.getApiClient()
                        .postOnFacebookPage(AppUtils.getAuthToken(this), storeId2, Long.parseLong(PostId), postModel)
                        .enqueue(new SuccessResponseHookCallback(postCallback));

                // The share analytics event is wrapped on its own, so a tracking exception is
                // reported without affecting the post already queued.
                try {
                    HashMap<String, Object> views = new HashMap<>();
                    views.put("PAGE_NAME", "USER_PROMOTE_STORE");
                    views.put("SHARE_SOURCE", "FACEBOOK_PAGES_BOTTOMSHEET");
                    views.put("SHARED_ITEM", "PRODUCT");
                    views.put("SHARE_DESTINATION", "FACEBOOK_PAGE");
                    if (PostId != null) {
                        views.put("FACEBOOK_PAGE", PostId);
                    }
                    analytics.sendEvent("SHARE_MADE", analytics.buildEventProperties(views), true);
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
            }
        }

        if (!isFirstPost) {

            // Built fresh on each qualifying selection, with no title bar, and it cannot be
            // dismissed by touching outside.
            gratificationDialog = new Dialog(this);
            gratificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            gratificationDialog.setContentView(R.layout.facebook_gratification_dialog_layout);
            gratificationDialog.setCanceledOnTouchOutside(false);

            // The layout params are set to full width, content height and centered, and are
            // applied to the window only after the image load has started.
            WindowManager.LayoutParams lp2 = UiUtils.createCancelableParams(gratificationDialog, false);
            UiUtils.copyWindowAttributes(gratificationDialog, lp2);
            lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp2.gravity = Gravity.CENTER;

            DynamicImageView imageView = gratificationDialog.findViewById(R.id.fetchedImage);

            // A local progress dialog, separate from the progressDialog field, is shown and handed
            // to the image listener together with this activity.
            final Dialog progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();

            Glide.with(this).asDrawable().load(defaultImageUrl).listener(
                    new ComposeMessageImageListener(ComposeMessageActivity.this, progressDialog))
                    .into(imageView);

            gratificationDialog.getWindow().setAttributes(lp2);

            CustomFontButton fbOk = gratificationDialog.findViewById(R.id.fbOk);

            fbOk.setOnClickListener(new ComposeFacebookPopupListener(ComposeMessageActivity.this));

            // Skipping show() on a finishing activity avoids attaching a dialog to a window that
            // is being torn down.
            if (!ComposeMessageActivity.this.isFinishing()) {
                gratificationDialog.show();
            }
        }

        // Whichever path ran above, a selection always ends by hiding the scrim and collapsing the
        // sheet.
        if (bottomSheetBehavior != null) {
            disableScreenLayout.setVisibility(View.GONE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSessionCleared() {

    }

    /** The page picker sheet came up: counted as a view of the Facebook page selection. */
    public void logBottomSheetPageViewToAnalytics() {
        // Uses the pageName set in onReturnFromBackground and whatever label the error reporter
        // holds at that moment.
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("SUB_PAGE_NAME", "FACEBOOK_PAGE_SELECTION");
            analytics.trackPageView(pageName, properties, AnalyticsErrorReporter.label);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onReturnFromBackground() {

        try {
            // Sets the page name that trackAction and the sheet logging reuse, and starts a fresh
            // pending parameter map.
            pageName = "COMPOSE_FACEBOOK_MESSAGE";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            // The reporter's label is read by trackPageView first and then cleared, so a label
            // applies to only one page view.
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}

/*
 * Lists the Facebook pages and the Instagram account whose likes or follower counts the store can
 * show, and lets the user connect either service or pick the entry to show. onCreate wires the
 * connect buttons to login screens started for a result, and fetches connected accounts from the
 * server only when a saved preference marks a service as linked. onActivityResult saves a
 * successful login to preferences, tracks an analytics event, and then reloads the lists
 * (Facebook) or closes the screen (Instagram). Tapping a row asks the server to show that page or
 * account, except for the last row, which opens a confirmation dialog for hiding the counts.
 */
package com.o1.shop.ui.activity;

import app.api.callbacks.ResponseCallback;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SocialMediaLikesFollowersModel;
import com.ixneto.SocialMediaLikesFollowersModelList;
import com.ixneto.SuccessResponse;
import com.ixneto.store.FacebookAuthModel;

import app.ui.listeners.SocialMediaDialogDismissListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.RemoveFollowersClickListener;
import app.ui.adapter.LikesFollowersAdapter;
import app.util.AppPreferences;
import app.util.ShareHelper;
import app.util.AppUtils;
import app.core.bundle.UiUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ApiError;
import app.api.callbacks.SocialMediaLikesFollowersCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialMediaFollowersLikesActivity  extends BaseActivity  {

    public ListView facebookPagesList;
    public ListView instagramAccountsList;
    public CustomTextView facebookConnectButton;
    public CustomTextView instagramConnectButton;
    /**
     * Both lists stay null until loadConnectedAccounts gets a response, so the row click handlers
     * rely on a load having finished.
     */
    public List<SocialMediaLikesFollowersModel> instagramAccounts;
    public List<SocialMediaLikesFollowersModel> facebookPages;
    /**
     * Built in loadConnectedAccounts from the lists above; null until then.
     */
    public LikesFollowersAdapter facebookAdapter;
    public LikesFollowersAdapter instagramAdapter;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_followers_likes);
        setupAppToolbar(0, getResources().getString(R.string.followers_likes_header), R.layout.layout_top_bar_normal);
        facebookPagesList = findViewById(R.id.facebook_pages);
        instagramAccountsList = findViewById(R.id.instagram_accounts);
        facebookConnectButton = findViewById(R.id.connect_facebook);
        instagramConnectButton = findViewById(R.id.connect_instagram);

        facebookConnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login URL is built from this activity's context and passed to the login
                // screen started below.
                String loginUrl = ShareHelper.facebookLoginUrl(SocialMediaFollowersLikesActivity.this);
                // 556: Facebook pages login
                startActivityForResult(FacebookLoginActivity.createIntent(SocialMediaFollowersLikesActivity.this, loginUrl, true), 556);
            }
        });

        instagramConnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The auth URL is derived from the stored auth token; when it comes back null, the
                // tap does nothing.
                String instaUrl = AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(SocialMediaFollowersLikesActivity.this));
                if (instaUrl != null) {
                    // 555: Instagram login
                    startActivityForResult(InstagramLoginActivity.createLoginIntent(SocialMediaFollowersLikesActivity.this, instaUrl), 555);
                }
            }
        });

        facebookPagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // The last row is treated as the hide option. For example, with three pages,
                // tapping position 2 gives 2+1 == 3 and opens the hide dialog, while positions 0
                // and 1 pick a page.
                if(position+1 == facebookPages.size()){
                    showHideConfirmDialog(SocialMediaFollowersLikesActivity.this,"facebook");
                } else {
                    long storeId = AppUtils.getStoreId(SocialMediaFollowersLikesActivity.this);
                    // The page id is read before the request is sent, from the same list the
                    // adapter shows.
                    String pageId = facebookPages.get(position).getPageId();
                    String authToken = AppUtils.getAuthToken(SocialMediaFollowersLikesActivity.this);
                    AppClient.ApiCallback callback = new AppClient.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            showErrorToast(error.message);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            SuccessResponse obj = (SuccessResponse) data;
                            // The success body is cast, but the message uses only the name of the
                            // page at the tapped position, which the callback captures as a final
                            // value.
                            showErrorToast(facebookPages.get(position).getPageName() + " is selected");
                        }
                    };
                    AppClient.getApiClient().showFacebookPageFollowers(storeId, pageId, authToken).enqueue(new ResponseCallback<>(callback));
                    // The highlight moves right away, without waiting for the server's reply.
                    facebookAdapter.selectPosition(position);
                    facebookAdapter.notifyDataSetChanged();
                }
            }
        });

       instagramAccountsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
               // loadConnectedAccounts puts exactly one entry in instagramAccounts, so tapping
               // position 0 gives 0+1 == 1 and opens the hide dialog rather than the select
               // request.
               if(position+1 == instagramAccounts.size()){
                   showHideConfirmDialog(SocialMediaFollowersLikesActivity.this, "instagram");
               } else {
                   long storeId = AppUtils.getStoreId(SocialMediaFollowersLikesActivity.this);
                   String authToken = AppUtils.getAuthToken(SocialMediaFollowersLikesActivity.this);
                   AppClient.ApiCallback callback = new AppClient.ApiCallback() {
                       @Override
                       public void onError(ApiError error) {
                           showErrorToast(error.message);
                       }

                       @Override
                       public void onSuccess(Object data) {
                           SuccessResponse obj = (SuccessResponse) data;
                           showErrorToast(instagramAccounts.get(position).getPageName() + " is selected");
                       }
                   };
                   // Unlike the Facebook request, this one sends no account id, only the store id
                   // and auth token.
                   AppClient.getApiClient().showInstagramFollowers(storeId, authToken).enqueue(new ResponseCallback<>(callback));
                   instagramAdapter.selectPosition(position);
                   instagramAdapter.notifyDataSetChanged();
               }
           }
       });

        // If neither preference is true, no server call is made; both connect buttons are shown
        // and the lists keep no adapter.
        SharedPreferences pref = AppPreferences.getInstance(getBaseContext()).preferences;
        if(pref.getBoolean("Instagram_Linked", false) || pref.getBoolean("isFacebookLoggedIn", false)){
            loadConnectedAccounts();
        } else {
            instagramConnectButton.setVisibility(View.VISIBLE);
            facebookConnectButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it takes the activity explicitly. The type string picks the wording and is passed
     * on to the hide action.
     */
    public static void showHideConfirmDialog(final SocialMediaFollowersLikesActivity activity, final String type) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        // Touches outside the dialog don't close it, so the user must choose one of the two action
        // buttons, since the close icon is hidden.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = UiUtils.createCancelableParams(dialog, false);
        UiUtils.copyWindowAttributes(dialog, lp);
        // The dialog is full width, its height wraps the content, and it is centered on screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        View view = UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);
        // The content container is a ViewStub; inflating it with the text layout gives back the
        // text view that holds the explanation.
        view = UiUtils.inflateStubAndFind((ViewStub) view, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        CustomTextView dialogText = (CustomTextView) view;
        dialogText.setTextSize(14);
        CustomTextView dialogHead = (CustomTextView) dialog.findViewById(R.id.popup_title);
        dialogHead.setTextSize(16);
        ((CustomTextView)dialog.findViewById(R.id.right_action_button)).setText(activity.getResources().getString(R.string.fb_insta_hide_anyway));
        ((ImageView) dialog.findViewById(R.id.close_dialog_button)).setVisibility(View.GONE);
        // A type other than "instagram" or "facebook" leaves both the title and the body empty.
        String description = "";
        String desc = "";
        if(type.equals("instagram")){
            description = activity.getResources().getString(R.string.followers_build_trust);
            desc = activity.getResources().getString(R.string.not_recommended_hide_followers);
        } else if(type.equals("facebook")){
            description = activity.getResources().getString(R.string.likes_build_trust);
            desc = activity.getResources().getString(R.string.not_recommended_hide_page_likes);
        }
        dialogHead.setText(description);
        dialogText.setText(desc);
        // The left button only dismisses; the right button hands the service type and the dialog
        // to RemoveFollowersClickListener.
        dialog.findViewById(R.id.left_action_button).setOnClickListener(new SocialMediaDialogDismissListener(activity,dialog));
        dialog.findViewById(R.id.right_action_button).setOnClickListener(new RemoveFollowersClickListener(activity,type,dialog));
        // Showing a dialog on an activity that is finishing would fail because its window is going
        // away, so the dialog is skipped then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    @Override
    public void onActivityResult(int requestCode,int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 556) {
            // Needs RESULT_OK with extras present. A cancel is handled below; any other result
            // leaves the buttons and preferences as they are.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                FacebookAuthModel socialMediaData = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                // The login counts as successful when the parcelled model exists and its
                // isLoggedIn value is non-null, whatever that value is.
                if (socialMediaData != null && socialMediaData.getIsLoggedIn() != null) {
                    HashMap<String,Object> properties = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("FACEBOOK_ACCOUNT_CONNECTED");
                    event.eventProperties = properties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(event);
                    showErrorToast(getString(R.string.logged_into_fb));
                    // Saving this flag makes the next onCreate fetch connected accounts instead of
                    // only showing the connect buttons.
                    SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                    editor.putBoolean("isFacebookLoggedIn", true);
                    editor.apply();
                    // Reloads the lists so the newly connected pages appear without leaving the
                    // screen.
                    loadConnectedAccounts();
                    facebookConnectButton.setVisibility(View.GONE);
                } else {
                    showErrorToast(getString(R.string.logout_and_login_back));
                    // Clears the saved login flag so the screen falls back to offering the
                    // Facebook connect button.
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", false);
                    facebookConnectButton.setVisibility(View.VISIBLE);
                }
            } else if(resultCode == RESULT_CANCELED) {
                facebookConnectButton.setVisibility(View.VISIBLE);
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", false);
            }
        } else if(requestCode == 555){
            // For Instagram, only RESULT_OK is handled and the returned intent is not examined.
            if(resultCode == RESULT_OK){
                HashMap<String,Object> properties = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("INSTAGRAM_ACCOUNT_CONNECTED");
                event.eventProperties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.trackEvent(event);
                showErrorToast(getResources().getString(R.string.insta_success));
                SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                // Instead of reloading the lists, this stores a loadInstaDirectly flag and closes
                // the screen.
                editor.putBoolean("loadInstaDirectly", true);
                editor.apply();
                finish();
                // finish() doesn't end the method, so this visibility change still runs on the
                // closing activity.
                instagramConnectButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    /**
     * Fetches the store's connected pages and account asynchronously. The callback rebuilds the
     * lists and adapters on success, and only shows a toast on error.
     */
    public final void loadConnectedAccounts(){
        long storeId = AppUtils.getStoreId(SocialMediaFollowersLikesActivity.this);
        AppClient.ApiCallback mCallback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                AppUtils.showShortGreyToast(SocialMediaFollowersLikesActivity.this, error.message);
            }

            @Override
            public void onSuccess(Object data) {
                SocialMediaLikesFollowersModelList models = (SocialMediaLikesFollowersModelList)data;
                // A null body leaves the lists, adapters and buttons as they were.
                if(models != null) {
                    if (models.getInstagramFollowers() != null) {
                        instagramAccounts = new ArrayList<>();
                        // The server returns a single Instagram model, which is wrapped in a
                        // one-element list so the shared list adapter can show it.
                        instagramAccounts.add(models.getInstagramFollowers());
                        instagramAdapter = new LikesFollowersAdapter(SocialMediaFollowersLikesActivity.this, instagramAccounts, false);
                        instagramConnectButton.setVisibility(View.GONE);
                    } else {
                        instagramConnectButton.setVisibility(View.VISIBLE);
                    }
                    // An empty Facebook page list is treated like no connection, and the connect
                    // button is shown.
                    if (models.getFacebookPageLikes() != null && !models.getFacebookPageLikes().isEmpty()) {
                        facebookPages = models.getFacebookPageLikes();
                        facebookAdapter = new LikesFollowersAdapter(SocialMediaFollowersLikesActivity.this, facebookPages, true);
                        facebookConnectButton.setVisibility(View.GONE);
                    } else {
                        facebookConnectButton.setVisibility(View.VISIBLE);
                    }
                    // Both lists get their adapter on every successful load; a service that has
                    // never returned data gets a null adapter and shows no rows.
                    instagramAccountsList.setAdapter(instagramAdapter);
                    facebookPagesList.setAdapter(facebookAdapter);
                }
            }
        };
        // Only the store id is sent. The wrapping callback delivers the response to mCallback,
        // which casts it to the model list.
        AppClient.getApiClient().getFacebookInstagramLikes(storeId).enqueue(new SocialMediaLikesFollowersCallback(mCallback));
    }

    @Override
    public void onSessionCleared() {

    }

    /**
     * This screen does no work when the app comes back from the background.
     */
    @Override
    public void onReturnFromBackground() {

    }
}

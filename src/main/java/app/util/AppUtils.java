/*
 * Stateless helpers built around one static Gson and the app's shared preferences. Most getters
 * read a single key from AppPreferences with an empty string, zero or false as the default, and
 * the writers go back through the same AppPreferences, so a key written here is read here under
 * the same name. Cached lists such as categories, cart, addresses, tracking ids and states are
 * stored as Gson JSON strings and parsed anew on every read, so a caller gets a fresh list that
 * must be saved back for changes to last. Share texts draw on the store URL and the first stored
 * tracking id; GST helpers work on slab maps keyed by upper limit.
 */
package app.util;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneto.DrataVelPositionModel;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.MerchantType;
import com.ixneto.PrettyPriceSuggestionRangeModel;
import com.ixneto.SuccessResponse;
import com.ixneto.share.ReactSingleProductDetailsModel;
import com.ixneto.share.SharingData;
import com.ixneto.GstBackwardCalculationResult;
import com.ixneto.ShareMadeDetails;
import com.ixneto.cart.CartItem;
import com.ixneto.cart.CartResponse;
import com.ixneto.cart.PaymentOrder;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.ProductCategory;
import com.ixneto.store.ProductRequestCategory;
import com.ixneto.address.NewUserAddress;
import com.melvevia.client.AppClient;
import com.o1.dash101.R;

import app.factory.ShopUtilsKt;
import app.payment.dialog.PaymentOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * Static helpers used across the app: the signed-in store and user read from AppPreferences,
 * toasts and dialogs, the keyboard, share texts and links, the cart and address caches, GST
 * arithmetic, bitmaps and files, and intents to other apps.
 */
public class AppUtils {
    /**
     * Log tag for the file helpers and the tracking helpers below.
     */
    private static final String TAG = "AppUtils";

    /** Everything that is not a letter, digit or dash; a slug keeps none of it. */
    public static final Pattern INVALID_SLUG_PATTERN = Pattern.compile("[^a-z0-9-]");
    /** A web link in free text. */
    public static final Pattern LINK_PATTERN = Patterns.WEB_URL;
    /**
     * Matches one character other than an ASCII letter, digit or space; "a-b!" has two matches.
     */
    public static final Pattern PATTERN = Pattern.compile("[^a-zA-Z0-9 ]");
    /**
     * Matches a whole string made only of ASCII letters, digits, spaces, dots, commas and dashes;
     * the * lets the empty string match too.
     */
    public static final Pattern INPUT_PATTERN = Pattern.compile("^[a-zA-Z0-9 .,\\-]*$");
    /**
     * One or more whitespace characters in a row, so replacing matches with one space collapses
     * runs.
     */
    public static final Pattern pattern = Pattern.compile("\\s+");

    /**
     * One shared Gson serves every cache in this class; a Gson instance can be shared across
     * threads, so it is built only once.
     */
    private static final Gson GSON = new Gson();
    /**
     * Cap on the number of ids that updateRecentGstList keeps.
     */
    private static final int MAX_RECENT_GST = 10;

    /**
     * No instances: every member is static.
     */
    private AppUtils() {
    }

    /** Makes sure the shared helpers are ready; the Gson instance and patterns are built once. */
    public static void prepare() {
        // Touching GSON loads the class, which runs its static initialisers; the returned string
        // is thrown away.
        GSON.toString();
    }

    // ---------------------------------------------------------------- preferences

    private static AppPreferences prefs(Context context) {
        return AppPreferences.getInstance(context);
    }

    private static SharedPreferences sp(Context context) {
        // Reads use the raw SharedPreferences; writes go through prefs so they use AppPreferences'
        // own put methods.
        return AppPreferences.getInstance(context).preferences;
    }

    public static long getStoreId(Context context) {
        // 0 means no store is saved; buildUniqueId and getOffersUrl pass that 0 on unchanged.
        return sp(context).getLong("storeId", 0L);
    }

    public static String getAuthToken(Context context) {
        return sp(context).getString("auth", "");
    }

    /** A logged-in user's token, else the guest token. */
    public static String getAuthTokenOrGuest(Context context, boolean isLoggedIn) {
        // A missing guest token is returned as an empty string, not null.
        return isLoggedIn ? getAuthToken(context) : sp(context).getString("guest_auth_token", "");
    }

    public static String getFacebookToken(Context context) {
        return sp(context).getString("facebook_access_token", "");
    }

    /** The auth token as URL-safe base64, for links that carry it as a query value. */
    public static String getBase64UrlToken(Context context) {
        // NO_WRAP keeps the output on one line, since the default flags add line breaks; the bytes
        // come from the platform default charset before toUrlSafeBase64 converts the result.
        String encoded = Base64.encodeToString(getAuthToken(context).getBytes(), Base64.NO_WRAP);
        return ShopUtilsKt.toUrlSafeBase64(encoded);
    }

    public static long getUserId(Context context) {
        return sp(context).getLong("userId", 0L);
    }

    public static long getUserId(Context context, boolean isLoggedIn) {
        return getUserIdOrGuest(context, isLoggedIn);
    }

    /** The user id when logged in, else the guest user id. */
    public static long getUserIdOrGuest(Context context, boolean isLoggedIn) {
        // A missing guest id also reads as 0.
        return isLoggedIn ? getUserId(context) : sp(context).getLong("guest_user_id", 0L);
    }

    public static String getUserName(Context context) {
        return sp(context).getString("userName", "");
    }

    public static String getUserEmail(Context context) {
        return sp(context).getString("userEmail", "");
    }

    public static String getPrimaryEmail(Context context) {
        String email = getUserEmail(context);
        // An empty user email falls back to the cached store email that StoreContactCacheCallback
        // writes.
        return email.isEmpty() ? sp(context).getString("storeEmail", "") : email;
    }

    public static String getUserPhone(Context context) {
        return sp(context).getString("userPhone", "");
    }

    public static String getPhoneNumber(Context context) {
        return getUserPhone(context);
    }

    public static String getGender(Context context) {
        return sp(context).getString("gender", "");
    }

    public static void saveGender(Context context, String gender) {
        // null is stored as an empty string, so getGender returns "" rather than null for it.
        prefs(context).putString("gender", gender == null ? "" : gender);
    }

    public static String getStoreName(Context context) {
        return sp(context).getString("storename", "");
    }

    public static String getStoreHandle(Context context) {
        return sp(context).getString("storeHandle", "");
    }

    public static String getStorePhone(Context context) {
        return sp(context).getString("storephone", "");
    }

    /** The store's custom domain when one is set, else its web URL. */
    public static String getStoreUrl(Context context) {
        // A blank custom domain counts as unset, so the web URL is used instead.
        String custom = sp(context).getString("storecustomdomainurl", "");
        if (custom != null && !custom.isEmpty()) {
            return custom;
        }
        return sp(context).getString("storeweburl", "");
    }

    public static String getStoreUrlWithoutScheme(Context context) {
        return getStoreUrl(context).replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
    }

    /** The path of the store URL, without scheme and host. */
    public static String getStoreUrlWithoutHost(Context context) {
        // Uri.parse gives the path component; a URL without one yields "" instead of null.
        String path = Uri.parse(getStoreUrl(context)).getPath();
        return path == null ? "" : path;
    }

    public static String getStoreLink(Context context) {
        String link = sp(context).getString("storelink", "");
        // An empty store link falls back to getStoreUrl, which itself prefers the custom domain.
        return link.isEmpty() ? getStoreUrl(context) : link;
    }

    /** The app's version name, which the More tab shows as its version. */
    public static String getStoreSubtitle(Context context) {
        return getAppVersionName(context);
    }

    /** The path between the store URL and a product slug: empty on a custom domain. */
    public static String getStoreLinkSuffix(Context context) {
        String custom = sp(context).getString("storecustomdomainurl", "");
        // Without a custom domain the handle gets a leading slash, e.g. handle "myshop" gives
        // "/myshop".
        return custom.isEmpty() ? "/" + getStoreHandle(context) : "";
    }

    public static String getSupportPhone(Context context) {
        return context.getString(R.string.support_phone_number);
    }

    public static String getSellerSessionId(Context context) {
        return sp(context).getString("SELLER_AB_TESTING_KEY", "");
    }

    public static String getSellerStateCode(Context context) {
        return sp(context).getString("selling_state", "");
    }

    public static String getCheckoutFlow(AppPreferences preferences) {
        return preferences.preferences.getString("CHECKOUT_FLOW_TYPE", "");
    }

    public static String getAutoSelectPaymentOption(Context context) {
        return sp(context).getString("AUTO_SELECT_PAYMENT_OPTION", "");
    }

    public static boolean isSilentOtpFlowEnabled(Context context) {
        return sp(context).getBoolean("SILENT_OTP_FLOW", false);
    }

    public static boolean isInstagramLinked(Context context) {
        return sp(context).getBoolean("Instagram_Linked", false);
    }

    public static String getInstagramAuthUrl(String authToken) {
        return AppConfig.instagramAuthUrl + "?xAuthToken=" + authToken;
    }

    public static String getOffersUrl(Context context) {
        // The id is numeric, so the query needs no encoding.
        return AppConfig.getApiUrl("offers?storeId=" + getStoreId(context));
    }

    public static boolean areShareheadsEnabled(Context context) {
        return sp(context).getBoolean("are_shareheads_enabled", false);
    }

    public static long getPinnedProductsCount(Context context) {
        return sp(context).getLong("pinned_products_count", 0L);
    }

    public static void savePinnedCount(Context context, long count) {
        prefs(context).putLong("pinned_products_count", count);
    }

    public static long getContentId(Context context) {
        return getStoreId(context);
    }

    /** Drops the profile attributes and language chosen before sign-up, once sign-in has sent them. */
    public static void clearProfileData(Context context) {
        // Both removals go into one editor and are applied together; apply writes to disk
        // asynchronously.
        sp(context).edit().remove("PROFILE_ATTRIBUTES").remove("SELECTED_LANGUAGE").apply();
    }

    /** Clears the guest session so the next start asks for a new one. */
    public static void resetSessionData(Context context) {
        prefs(context).remove("guest_auth_token");
        prefs(context).remove("guest_user_id");
        prefs(context).remove("SELLER_AB_TESTING_KEY");
    }

    /** Writes the server base URL into the API client before the first request. */
    public static void initServerUrls() {
        AppClient.resetApiClient();
    }

    /** Reapplies the stored settings after the device restarts. */
    public static void configureApp(Context context) {
        // FLAG_DEBUGGABLE comes from the installed build's manifest, so the mode follows the
        // build, not a stored setting.
        AppConfig.isDebugMode = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initServerUrls();
    }

    public static boolean isMonkeyTest() {
        // True while the platform's monkey test tool is driving the app.
        return android.app.ActivityManager.isUserAMonkey();
    }

    // ---------------------------------------------------------------- toasts and dialogs

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        // A null context makes this a no-op instead of a NullPointerException.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    /** A toast with the app's grey background. */
    public static void showGreyToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        // The toast's view is a TextView built in code: white text on the toast_grey colour, with
        // 12 dp padding at the sides and 6 dp above and below, placed bottom centre 64 dp above
        // the edge. At density 2, 12 dp is 24 px.
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(ContextCompat.getColor(context, R.color.toast_grey));
        int padding = dpToPx(context, 12);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(text);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dpToPx(context, 64));
        toast.show();
    }

    public static void showShortGreyToast(Context context, String message) {
        showGreyToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongGreyToast(Context context, String message) {
        showGreyToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showAbToast(Context context, String message) {
        // Same look as the other grey toasts but with the long duration.
        showGreyToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showSuccessToast(Context context, String message) {
        showShortGreyToast(context, message);
    }

    public static void showErrorToast(Context context, String message) {
        showShortGreyToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showShortGreyToast(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showLongGreyToast(context, message);
    }

    /** A spinner dialog that the back key can close. */
    public static ProgressDialog createProgressDialog(Context context) {
        // The dialog is returned unshown with the please_wait text; touching outside never closes
        // it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createLoadingDialog(Context context) {
        return createProgressDialog(context);
    }

    public static ProgressDialog createNonCancelableDialog(Context context) {
        ProgressDialog dialog = createProgressDialog(context);
        // Starts from createProgressDialog and only turns cancelling off, so the back key no
        // longer closes it either.
        dialog.setCancelable(false);
        return dialog;
    }

    /** Shows and returns a non-cancelable progress dialog. */
    public static ProgressDialog enableProgress(Context context) {
        ProgressDialog dialog = createNonCancelableDialog(context);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgress(Activity activity, String message, boolean cancelable) {
        // Shown immediately; the activity must still have a live window, or show() throws a
        // BadTokenException.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** An error alert with one OK button that closes it; the caller sets the message. */
    public static AlertDialog createErrorDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * OK has a null listener, so pressing it only dismisses; the caller shows the dialog.
     */
    public static Dialog createSuccessDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static Dialog createSendEmailDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.email_sent)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static Dialog createPaymentFailureDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.payment_failed)
                .setMessage(R.string.payment_failed_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static void showPremiumErrorDialog(String message, Context context, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.upgrade_now, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The positive button is looked up after show(), because getButton returns null before the
        // dialog is shown. Its new listener dismisses first and then calls the caller's listener,
        // so that listener runs with the dialog already gone; Cancel just closes it.
        dialog.show();
        View positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
    }

    /**
     * The dialog shown while images are prepared for a share: type 0 for WhatsApp, 1 for other
     * apps; the request code and image count go into its text.
     */
    public static Dialog createSharingDialog(Context context, int type, int requestCode, int count) {
        // Built in code: a horizontal row with a spinner and a text, 16 dp padding; count both
        // picks the plural form and fills its placeholder.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dpToPx(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setText(context.getResources().getQuantityString(type == 0
                ? R.plurals.preparing_images_whatsapp : R.plurals.preparing_images_share, count, count));
        layout.addView(text);
        dialog.setContentView(layout);
        // Only request code 111 makes it non-cancelable; every other code lets the back key close
        // it.
        dialog.setCancelable(requestCode != 111);
        return dialog;
    }

    public static Dialog showShareProgressDialog(Context context, int type, int requestCode, int count) {
        Dialog dialog = createSharingDialog(context, type, requestCode, count);
        dialog.show();
        return dialog;
    }

    // ---------------------------------------------------------------- keyboard

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view the decor view's token is used; it belongs to the same window, so
        // the keyboard still hides.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        imm(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboardFromActivity(activity);
    }

    public static void hideKeyboard(Context context, View view) {
        hideKeyboardFromView(context, view);
    }

    public static void hideKeyboardFromView(Context context, View view) {
        // A null context or view makes this a no-op.
        if (context == null || view == null) {
            return;
        }
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        // This toggles: it shows a hidden keyboard with SHOW_FORCED, which keeps it up until it is
        // hidden explicitly, and hides one that is already showing.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is taken first because the input method opens for the focused view.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardFromView(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void toggleKeyboard(Context context) {
        // Toggles the keyboard; HIDE_IMPLICIT_ONLY is the flag used when it hides.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // ---------------------------------------------------------------- sizes, drawables, views

    public static int dpToPx(Context context, int dp) {
        // Rounds the float result to the nearest pixel: 5 dp at density 1.5 is 7.5 px, which
        // becomes 8.
        return Math.round(dpToPx(context, (float) dp));
    }

    public static float dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density, e.g. 16 dp at density 3 gives 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToFloat(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The real size of the default display, including system bars. */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static Drawable getCompatDrawable(int resId, Context context) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawableCompat(int resId, Context context) {
        return getCompatDrawable(resId, context);
    }

    public static Drawable getDrawable(int resId, Context context) {
        return getCompatDrawable(resId, context);
    }

    public static ArrayList<Drawable> getDrawables(TypedArray icons) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        // Every drawable is read before recycle(), after which the caller must not use the
        // TypedArray again.
        for (int i = 0; i < icons.length(); i++) {
            drawables.add(icons.getDrawable(i));
        }
        icons.recycle();
        return drawables;
    }

    /** Puts one drawable beside the text: 0 left, 1 right, 2 top, 3 bottom. */
    public static void setDrawableAt(TextView view, int resId, Context context, int position) {
        Drawable drawable = getCompatDrawable(resId, context);
        Drawable[] drawables = new Drawable[4];
        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so positions 1
        // and 2 trade places: 1 goes to slot 2 (right) and 2 to slot 1 (top), while 0 and 3 stay.
        // The other slots are null, which removes any drawable set there before; a position
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        drawables[position == 1 ? 2 : position == 2 ? 1 : position] = drawable;
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void setCompoundDrawable(TextView view, int resId, Context context, int position) {
        setDrawableAt(view, resId, context, position);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The flag lets the window draw the system bar background, without which the colour set
        // next does not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setupStatusBar(Activity activity) {
        setStatusBarColor(activity, R.color.colorPrimaryDark);
    }

    /** Scrolls the container so the child's top shows. */
    public static void scrollViewTo(View scrollView, View child) {
        // post runs after the next layout pass, so the child's position is final. scrollView must
        // be a ViewGroup that contains child, or the cast or offsetDescendantRectToMyCoords
        // throws.
        scrollView.post(() -> {
            Rect rect = new Rect();
            child.getDrawingRect(rect);
            ((ViewGroup) scrollView).offsetDescendantRectToMyCoords(child, rect);
            scrollView.scrollTo(0, rect.top);
        });
    }

    public static void scrollToView(View scrollView, View child) {
        scrollViewTo(scrollView, child);
    }

    public static Spanned fromHtml(String html) {
        // null becomes "" so callers can pass text they have not checked.
        if (html == null) {
            html = "";
        }
        // From API 24 a mode is required; FROM_HTML_MODE_LEGACY matches what the older
        // one-argument call does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static SpannableString toBold(CharSequence text) {
        SpannableString s = new SpannableString(text);
        // The span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to text
        // later inserted at either end. The strike-through and size helpers below work the same
        // way.
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString toStrikeThrough(CharSequence text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new StrikethroughSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString toRelativeSize(CharSequence text, float proportion) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new RelativeSizeSpan(proportion), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String codePointToString(int codePoint) {
        // A code point above U+FFFF, such as an emoji, becomes two chars; an invalid code point
        // throws IllegalArgumentException.
        return new String(Character.toChars(codePoint));
    }

    public static Typeface getTypefaceForFont(String path) {
        // Loads a font file from a path; a file that cannot be read as a font throws at this call.
        return Typeface.createFromFile(path);
    }

    /** A search box cleared to empty hides its results. */
    public static void handleEmptySearch(Activity screen) {
        hideKeyboardFromActivity(screen);
    }

    // ---------------------------------------------------------------- apps, intents, permissions

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context reads as not installed.
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false; from Android 11 the package must also be visible to this app to be found.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean hasPackageInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName, or a failed lookup, gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** -1, 0 or 1 as the first dotted version is lower, equal or higher. */
    public static int compareVersionNumbers(String first, String second) {
        // Parts are compared as numbers, not text: "1.10" against "1.9" compares 10 with 9 and
        // returns 1. Missing parts count as 0, so "1.0" equals "1"; a null version has no parts
        // and counts as all zeros.
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseIntOrZero(a[i]) : 0;
            int y = i < b.length ? parseIntOrZero(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseIntOrZero(String s) {
        try {
            // Non-digits are stripped first, so "3-beta" reads as 3; an empty or too long digit
            // string fails to parse and gives 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID is per device and, from Android 8, also scoped to the app's signing key and
        // user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidId2(Context context) {
        return getAndroidId(context);
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network reads as disconnected; connected does not prove
        // the internet is reachable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Request codes: 10 camera, 11 storage, 12 accounts, 13 contacts, 14 phone state, 15 SMS, 16 contacts and storage. */
    public static boolean hasPermission(Context context, int requestCode) {
        // Every permission of the code must be granted; an unknown code maps to no permissions, so
        // the loop is empty and the result is true.
        for (String permission : permissionsFor(requestCode)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] permissionsFor(int requestCode) {
        // Code 16 combines the contacts read permission with both storage permissions.
        switch (requestCode) {
            case 10:
                return new String[]{Manifest.permission.CAMERA};
            case 11:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 12:
                return new String[]{Manifest.permission.GET_ACCOUNTS};
            case 13:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
            case 14:
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            case 15:
                return new String[]{Manifest.permission.RECEIVE_SMS};
            case 16:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[0];
        }
    }

    public static boolean canDrawOverlays(Context context) {
        // Before Android 6 the overlay permission is granted at install, so the runtime check is
        // skipped.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static Intent createOverlayPermissionIntent() {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }

    public static Intent getAppSettingsIntent() {
        // The package URI is written into the code, and NEW_TASK lets a non-activity context start
        // the settings page.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:com.o1.dash101"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** True when one of this app's accessibility services (the share heads) is on. */
    public static boolean isChatHeadAccessibilityEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (AccessibilityServiceInfo info : am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            // Enabled service ids have the form "package/class", so the prefix with "/" matches
            // this app's services and not those of an app whose package name merely starts the
            // same.
            if (info.getId() != null && info.getId().startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    public static Intent getPlayStoreIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void startActivitiesSafely(Context context, Intent[] intents) {
        try {
            // The intents start as one back stack, the last on top; if any cannot be found, the
            // exception goes to the error reporter instead of crashing.
            context.startActivities(intents);
        } catch (ActivityNotFoundException e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public static void launchIntents(Context context, Intent[] intents) {
        startActivitiesSafely(context, intents);
    }

    public static void openUrl(Context context, String url) {
        // A null or empty URL does nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            // NEW_TASK is always added, so any context works; a link with no handler shows the
            // no_app_to_open_link toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            showShortGreyToast(context, context.getString(R.string.no_app_to_open_link));
        }
    }

    public static void dialPhoneNumber(Context context, String phoneNumber) {
        // The number follows "tel:" unencoded; ACTION_DIAL only fills in the dialer and needs no
        // call permission.
        openIntent(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void sendSms(Context context, String phoneNumber, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        // sms_body is the extra messaging apps read for the prefilled text; the recipient comes
        // from the smsto: URI.
        intent.putExtra("sms_body", body);
        openIntent(context, intent);
    }

    public static void openSms(Context context, String phoneNumber) {
        sendSms(context, phoneNumber, "");
    }

    public static void sendEmail(Context context, String emailAddress) {
        openIntent(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress)));
    }

    /** Opens a WhatsApp chat with the number, with India's code when it has none. */
    public static void shareOnWhatsApp(Context context, String phoneNumber) {
        // Either WhatsApp or WhatsApp Business counts as installed.
        if (!isPackageInstalled(context, "com.whatsapp") && !isPackageInstalled(context, "com.whatsapp.w4b")) {
            showShortGreyToast(context, context.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone));
            return;
        }
        // Only digits are kept, so spaces, dashes and "+" vanish; a 12-digit number that already
        // has its country code stays as it is, a bare 10-digit one gets 91 in front, and any other
        // length is sent unchanged.
        String number = digitsOnly(phoneNumber);
        if (number.length() == 10) {
            number = "91" + number;
        }
        openIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number)));
    }

    public static void shareOnFacebook(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // With the Facebook app installed the link opens there; otherwise any app that handles the
        // link may open it.
        if (isPackageInstalled(context, "com.facebook.katana")) {
            intent.setPackage("com.facebook.katana");
        }
        openIntent(context, intent);
    }

    private static void openIntent(Context context, Intent intent) {
        try {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws; an activity context keeps its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showShortGreyToast(context, context.getString(R.string.no_app_to_open_link));
        }
    }

    public static Uri getDefaultRingtoneUri() {
        // The device's default notification sound.
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    // ---------------------------------------------------------------- clipboard

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text labelled AppConfig.appName.
        clipboard.setPrimaryClip(ClipData.newPlainText(AppConfig.appName, text));
    }

    public static void addToClipboard(String text, Context context) {
        copyToClipboard(text, context);
    }

    public static void copyShareText(String text, Context context) {
        copyToClipboard(text, context);
        showShortGreyToast(context, context.getString(R.string.copied_to_clipboard_message));
    }

    // ---------------------------------------------------------------- text

    public static boolean isValidEmail(String email) {
        // null is invalid; the platform's email pattern does the rest.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String digitsOnly(String text) {
        // Drops every non-digit, so "+91-98" gives "9198"; null gives "".
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    public static String firstWord(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        int space = trimmed.indexOf(' ');
        // Only a space ends the word, so "a\tb" comes back whole.
        return space < 0 ? trimmed : trimmed.substring(0, space);
    }

    /** The first letters of the first two words, upper case; a number gives its first digit. */
    public static String getInitials(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        // Words are split on whitespace runs and only their first characters count, two at most:
        // "red shirt sale" gives "RS". A word starting with a symbol adds nothing, so "#1 sale"
        // gives "S".
        String[] words = name.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < words.length && initials.length() < 2; i++) {
            char c = words[i].charAt(0);
            if (Character.isLetterOrDigit(c)) {
                initials.append(Character.toUpperCase(c));
            }
        }
        return initials.toString();
    }

    public static boolean containsIgnoreCase(String value, Collection<String> values) {
        // A null value never matches, and null entries in the collection never match either.
        if (value == null || values == null) {
            return false;
        }
        for (String v : values) {
            if (value.equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    public static String toSlug(String name) {
        if (name == null) {
            return "";
        }
        // Lower-cased, whitespace runs turned into dashes, other characters removed, repeated
        // dashes collapsed: "Red Shirt, XL!" gives "red-shirt-xl" and "a - b" gives "a-b".
        // Non-ASCII letters are removed, so a name made only of them gives "".
        String slug = name.trim().toLowerCase(Locale.ENGLISH).replaceAll("\\s+", "-");
        slug = INVALID_SLUG_PATTERN.matcher(slug).replaceAll("");
        return slug.replaceAll("-{2,}", "-");
    }

    /** The text up to the first Devanagari letter, so the Hindi half of a description is dropped. */
    public static String textBeforeDevanagari(String text) {
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            // Each char's Unicode block is checked, so the cut comes at the first Devanagari
            // character anywhere; text with none comes back as it is, untrimmed.
            if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.DEVANAGARI) {
                return text.substring(0, i).trim();
            }
        }
        return text;
    }

    public static String cleanDescription(String description) {
        if (description == null) {
            return "";
        }
        // The Devanagari cut happens on the raw HTML, before tags become text.
        return fromHtml(textBeforeDevanagari(description)).toString().trim();
    }

    public static String formatDescription(String description) {
        return cleanDescription(description);
    }

    public static String formatAmount(BigDecimal amount) {
        if (amount == null) {
            amount = BigDecimal.ZERO;
        }
        // Rounded half up to two places, then trailing zeros dropped: 12.345 gives "12.35", 12.50
        // gives "12.5", and 100 gives "100" because toPlainString avoids the "1E+2" form.
        return amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatAmount(double amount) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 stays 0.1.
        return formatAmount(BigDecimal.valueOf(amount));
    }

    public static String formatAmount(long amount) {
        return formatAmount(BigDecimal.valueOf(amount));
    }

    public static String formatDate(Long millis) {
        if (millis == null) {
            return "";
        }
        // Day, short English month and four-digit year, whatever the device language; the time
        // zone is the device's.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    /** The day and time an offer ends, e.g. "12 Mar, 9:30 PM". */
    public static String formatDate2(long millis) {
        return new SimpleDateFormat("dd MMM, h:mm a", Locale.ENGLISH).format(new Date(millis));
    }

    public static boolean isNullOrZero(Number number) {
        // -0.0 also counts as zero, since -0.0 == 0.0 in Java.
        return number == null || number.doubleValue() == 0.0;
    }

    /** The screen name after "screen=" in a deep link. */
    public static String extractScreenInfo(String url) {
        return ShopUtilsKt.extractScreenInfo(url);
    }

    public static Class<?> openDestinationScreen(Context context, int key, String label, String link, Long offerId) {
        return ShopUtilsKt.openDestinationScreen(context, key, label, link, offerId);
    }

    /** Replaces every link in the text with the store URL, so shares point at the store. */
    public static String rewriteUrlsInText(Context context, String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = LINK_PATTERN.matcher(text);
        // The replacement is built once, so every link in the text gets the same store URL and
        // tracking id; quoteReplacement keeps a "$" or "\" in it from being read as a group
        // reference.
        return matcher.replaceAll(Matcher.quoteReplacement(getStoreUrl(context) + buildQuerySuffix(context)));
    }

    // ---------------------------------------------------------------- money and GST

    /** A decimal from user input; empty or unreadable text gives zero. */
    public static BigDecimal parseBigDecimal(String text) {
        if (text == null) {
            return BigDecimal.ZERO;
        }
        // Commas and the rupee sign are removed before parsing, so "₹1,299.50" gives 1299.50; text
        // such as "12 kg" fails to parse and gives 0.
        String cleaned = text.replace(",", "").replace("\u20b9", "").trim();
        if (cleaned.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(cleaned);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal toBigDecimal(String text) {
        return parseBigDecimal(text);
    }

    /**
     * With a price and a discount percentage: the price before that discount, price * 100 /
     * (100 - discount). With a discounted price and an original price: the discount percentage.
     */
    public static BigDecimal grossUpAmount(BigDecimal first, BigDecimal second) {
        if (first == null || second == null) {
            return BigDecimal.ZERO;
        }
        // The second value picks the mode: under 100 it is taken as a discount percentage. Price
        // 450 at 10% gives 450 × 100 / 90 = 500, rounded to a whole number.
        if (second.compareTo(BigDecimal.valueOf(100)) < 0) {
            BigDecimal remaining = BigDecimal.valueOf(100).subtract(second);
            if (remaining.signum() <= 0) {
                return first;
            }
            return first.multiply(BigDecimal.valueOf(100)).divide(remaining, 0, RoundingMode.HALF_UP);
        }
        // At 100 or more the second value is taken as the original price and the discount
        // percentage is returned.
        return getDiscountPercent(first, second);
    }

    private static BigDecimal getDiscountPercent(BigDecimal discounted, BigDecimal original) {
        if (original.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // Rounded half up to a whole percent: discounted 400 of original 500 gives (500 − 400) ×
        // 100 / 500 = 20. A zero original gives 0 instead of dividing by zero.
        return original.subtract(discounted).multiply(BigDecimal.valueOf(100)).divide(original, 0, RoundingMode.HALF_UP);
    }

    public static BigDecimal getOriginalPrice(BigDecimal sellingPrice, BigDecimal discountPercent) {
        return grossUpAmount(sellingPrice, discountPercent);
    }

    /**
     * The price the seller sets for a variant: the seller's margin over a wholesale cost (the buyer pays the cost plus
     * it), else the discounted price itself.
     */
    public static BigDecimal getSharePrice(ProductVariantEntity variant) {
        BigDecimal cost = variant.getProductVariantWholesaleCostPrice();
        // A non-null, non-zero wholesale cost picks the seller margin; otherwise the discounted
        // price is used, and a missing value gives 0.
        BigDecimal price = cost != null && cost.signum() != 0 ? variant.getProductVariantSellerMargin() : variant.getProductVariantDiscountedPrice();
        return price == null ? BigDecimal.ZERO : price;
    }

    public static BigDecimal getDiscountPercentageDecimal(ProductVariantEntity variant) {
        BigDecimal original = variant.getProductVariantOriginalPrice();
        BigDecimal discounted = variant.getProductVariantDiscountedPrice();
        if (original == null || discounted == null) {
            return BigDecimal.ZERO;
        }
        // Original 999 and discounted 799 give 200 × 100 / 999 = 20.02, so 20.
        return getDiscountPercent(discounted, original);
    }

    /** The next multiple of ten above the price, or the one below it, less one: 237 gives 249 or 229. */
    public static long stepToTenBoundary(long price, boolean up) {
        // base drops the last digit. Going up, 237 gives 230 + 19 = 249, while a price ending in 9
        // subtracts 10, so 239 stays 239. Going down, both give 229.
        long base = (price / 10) * 10;
        return up ? base + 19 - (price % 10 == 9 ? 10 : 0) : base - 1;
    }

    /** True when the price falls inside one of the ranges, bounds included. */
    public static boolean isPriceInSuggestedRange(BigDecimal price, List<PrettyPriceSuggestionRangeModel> ranges) {
        if (price == null || ranges == null) {
            return false;
        }
        for (PrettyPriceSuggestionRangeModel range : ranges) {
            // Bounds are compared with compareTo, so 299 and 299.00 are equal; a range with a null
            // bound throws NullPointerException.
            if (price.compareTo(range.getRangeLowerLimit()) >= 0 && price.compareTo(range.getRangeUpperLimit()) <= 0) {
                return true;
            }
        }
        return false;
    }

    public static Map<String, Long> getGstSlabMap(GSTSubCategoryModel model) {
        // A missing model or map gives a new empty HashMap, so callers can iterate without a null
        // check.
        if (model == null || model.getGstSlabUpperLimitVsTaxMap() == null) {
            return new HashMap<>();
        }
        return model.getGstSlabUpperLimitVsTaxMap();
    }

    public static Map<String, Long> getGstSlabs(GSTSubCategoryModel model) {
        return getGstSlabMap(model);
    }

    /** The tax rate of the slab whose upper limit is the lowest one not below the amount. */
    private static long taxRateFor(BigDecimal amount, Map<String, Long> slabs) {
        TreeMap<BigDecimal, Long> sorted = new TreeMap<>();
        Long open = null;
        // Keys are upper limits written as text. A negative or unparseable key marks the open slab
        // with no upper limit; if there are several, the last one iterated wins.
        for (Map.Entry<String, Long> e : slabs.entrySet()) {
            try {
                BigDecimal limit = new BigDecimal(e.getKey().trim());
                if (limit.signum() < 0) {
                    open = e.getValue();
                } else {
                    sorted.put(limit, e.getValue());
                }
            } catch (NumberFormatException ex) {
                open = e.getValue();
            }
        }
        // ceilingEntry picks the smallest limit at or above the amount. With {"1000":5, "-1":12},
        // 800 and 1000 get 5 while 1500 gets 12. Without the open slab, 1500 would get the highest
        // slab's rate, and an empty map gives 0.
        Map.Entry<BigDecimal, Long> slab = sorted.ceilingEntry(amount);
        if (slab != null) {
            return slab.getValue();
        }
        if (open != null) {
            return open;
        }
        return sorted.isEmpty() ? 0L : sorted.lastEntry().getValue();
    }

    /** GST on the price plus the charges, at the rate of the slab the total falls in. */
    public static BigDecimal calculateTax(BigDecimal price, BigDecimal charges, Map<String, Long> slabs) {
        // Price and charges are taxed together, and their sum picks the slab: price 900 plus
        // charges 100 falls in the 1000 slab, and at 5% the tax is 50.00, rounded half up to two
        // places. A null price throws; null charges count as 0.
        BigDecimal taxable = price.add(charges == null ? BigDecimal.ZERO : charges);
        // With no slabs there is no rate, so the tax is 0.
        if (slabs == null || slabs.isEmpty()) {
            return BigDecimal.ZERO;
        }
        long rate = taxRateFor(taxable, slabs);
        return taxable.multiply(BigDecimal.valueOf(rate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal calculateGst(BigDecimal price, BigDecimal charges, Map<String, Long> slabs) {
        return calculateTax(price, charges, slabs);
    }

    /** The seller's state decides only how the tax is split, not its total. */
    public static BigDecimal calculateGstAmount(BigDecimal price, String sellerStateCode, Map<String, Long> slabs) {
        return calculateTax(price, BigDecimal.ZERO, slabs);
    }

    /** Splits a GST-inclusive price into the base amount and the tax of the slab it fits. */
    public static GstBackwardCalculationResult calculateGstBackward(Context context, BigDecimal inclusivePrice, Map<String, Long> slabs) {
        // Without slabs the whole price is returned as the base, with 0 tax.
        if (slabs == null || slabs.isEmpty()) {
            return new GstBackwardCalculationResult(inclusivePrice, BigDecimal.ZERO);
        }
        TreeMap<BigDecimal, Long> sorted = new TreeMap<>();
        for (Map.Entry<String, Long> e : slabs.entrySet()) {
            try {
                sorted.put(new BigDecimal(e.getKey().trim()), e.getValue());
            } catch (NumberFormatException ex) {
                // An unparseable limit is stored as Long.MAX_VALUE, so it sorts last and fits any
                // base.
                sorted.put(BigDecimal.valueOf(Long.MAX_VALUE), e.getValue());
            }
        }
        // Slabs are tried from the lowest limit up, each at its own rate, and the first limit that
        // is at least the base it yields wins; negative limits sort first and are skipped here.
        // With {"1000":5, "-1":12}, an inclusive 1050 gives base 1000.00 at 5%, which fits, so the
        // tax is 50.00.
        for (Map.Entry<BigDecimal, Long> slab : sorted.entrySet()) {
            BigDecimal divisor = BigDecimal.valueOf(100 + slab.getValue());
            BigDecimal base = inclusivePrice.multiply(BigDecimal.valueOf(100)).divide(divisor, 2, RoundingMode.HALF_UP);
            if (slab.getKey().signum() >= 0 && base.compareTo(slab.getKey()) <= 0) {
                return new GstBackwardCalculationResult(base, inclusivePrice.subtract(base));
            }
        }
        // When no slab fits, the open slab's rate is used if there is one, else the highest
        // slab's. An inclusive 1120 gives 1066.67 at 5%, above 1000, so 12% is used: base 1000.00,
        // tax 120.00.
        long rate = sorted.firstKey().signum() < 0 ? sorted.firstEntry().getValue() : sorted.lastEntry().getValue();
        BigDecimal base = inclusivePrice.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(100 + rate), 2, RoundingMode.HALF_UP);
        return new GstBackwardCalculationResult(base, inclusivePrice.subtract(base));
    }

    public static BigDecimal getStoreShippingCharges(Context context) {
        // Stored as text; a missing key parses "0", and unreadable text also gives 0.
        return parseBigDecimal(sp(context).getString("store_shipping_charges", "0"));
    }

    public static BigDecimal getStoreCodAndShippingCharges(Context context) {
        return getStoreShippingCharges(context).add(parseBigDecimal(sp(context).getString("store_cod_charges", "0")));
    }

    /** The charges that GST is taken on besides the price: shipping, and COD when the store offers it. */
    public static BigDecimal getGstChargeTotal(StoreProductDetail productDetail, Context context) {
        // The store's cod flag decides whether COD charges are added to shipping.
        return sp(context).getBoolean("cod", false) ? getStoreCodAndShippingCharges(context) : getStoreShippingCharges(context);
    }

    public static BigDecimal getTaxInfo(StoreProductDetail productDetail, Context context) {
        return getGstChargeTotal(productDetail, context);
    }

    // ---------------------------------------------------------------- GST classification cache

    public static GSTSubCategoryModel getGstClassification(Context context) {
        String json = sp(context).getString("gst_classification", "");
        if (json.isEmpty()) {
            // None saved: its callers read that as the id -1.
            GSTSubCategoryModel none = new GSTSubCategoryModel();
            none.setGstSubcategoryId(-1);
            return none;
        }
        // Malformed saved JSON makes Gson throw JsonSyntaxException.
        return GSTON().fromJson(json, GSTSubCategoryModel.class);
    }

    public static GSTSubCategoryModel getDefaultGstSubCategory(Context context) {
        return getGstClassification(context);
    }

    public static List<ProductCategory> getGstCategoryList(Context context) {
        return getCachedCategories(context);
    }

    /** The recent GST subcategory ids, comma separated, newest first. */
    public static String getRecentGst(Context context) {
        return sp(context).getString("recentGstSubcategoryIds", "");
    }

    public static void updateRecentGstList(Context context, List<Long> ids) {
        // New ids go first in their given order, then the stored ones, and the LinkedHashSet keeps
        // each id once, at its first position. Stored "3,5" with new [5,7] gives "5,7,3". An empty
        // stored string splits into one blank entry, which is skipped.
        LinkedHashSet<String> merged = new LinkedHashSet<>();
        for (Long id : ids) {
            if (id != null) {
                merged.add(String.valueOf(id));
            }
        }
        for (String old : getRecentGst(context).split(",")) {
            if (!old.trim().isEmpty()) {
                merged.add(old.trim());
            }
        }
        List<String> list = new ArrayList<>(merged);
        // The list is cut to MAX_RECENT_GST entries, so the oldest ids drop off.
        prefs(context).putString("recentGstSubcategoryIds", TextUtils.join(",", list.subList(0, Math.min(MAX_RECENT_GST, list.size()))));
    }

    public static GSTSubCategoryHashSetModel toHashSetModel(GSTSubCategoryModel model) {
        return new GSTSubCategoryHashSetModel(model.getGstCategoryId(), model.getGstCategoryName(),
                model.getGstSubcategoryId(), model.getGstSubcategoryName(), model.getGstSlabUpperLimitVsTaxMap(),
                model.getHsnNumber());
    }

    public static List<GSTSubCategoryModel> toSubCategoryModels(Set<GSTSubCategoryHashSetModel> set) {
        return ShopUtilsKt.toGstSubCategoryList(new LinkedHashSet<>(set));
    }

    /** True when the category's subcategory ids differ from the chosen ones. */
    public static boolean isGstSubCategoryChanged(List<GSTSubCategoryModel> current, List<GSTSubCategoryModel> chosen) {
        // Sets are compared, so order and repeats do not matter: [3,5] and [5,3,3] are equal. A
        // null list reads as empty.
        Set<Long> a = new LinkedHashSet<>();
        Set<Long> b = new LinkedHashSet<>();
        if (current != null) {
            for (GSTSubCategoryModel m : current) {
                a.add(m.getGstSubcategoryId());
            }
        }
        if (chosen != null) {
            for (GSTSubCategoryModel m : chosen) {
                b.add(m.getGstSubcategoryId());
            }
        }
        return !a.equals(b);
    }

    /** Stores the category's GST subcategories in the cached category with the same id. */
    public static void updateCategoryGstInfo(Context context, ProductCategory category) {
        // Works on a freshly parsed copy; every cached category with the same id gets the new
        // list, and the whole cache is written back even when nothing matched.
        List<ProductCategory> categories = getCachedCategories(context);
        for (ProductCategory cached : categories) {
            if (cached.getProductCategoryId() == category.getProductCategoryId()) {
                cached.setGstSubcategoryInfoList(category.getGstSubcategoryInfoList());
            }
        }
        saveCategories(context, categories);
    }

    private static Gson GSTON() {
        return GSON;
    }

    // ---------------------------------------------------------------- categories

    public static List<ProductCategory> getCachedCategories(Context context) {
        String json = sp(context).getString("store_categories", "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the generic element type, which Gson needs to build ProductCategory
        // objects instead of plain maps.
        Type type = new TypeToken<ArrayList<ProductCategory>>() {
        }.getType();
        List<ProductCategory> list = GSON.fromJson(json, type);
        // Saved JSON "null" parses to null, which becomes an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveCategories(Context context, List<ProductCategory> categories) {
        // null is saved as an empty JSON array.
        prefs(context).putString("store_categories", GSON.toJson(categories == null ? new ArrayList<>() : categories));
    }

    public static void saveProductCategories(Context context, List<ProductCategory> categories) {
        saveCategories(context, categories);
    }

    public static List<String> getCategoryNames(Context context) {
        List<String> names = new ArrayList<>();
        for (ProductCategory category : getCachedCategories(context)) {
            names.add(category.getProductCategoryName());
        }
        return names;
    }

    /** The id of the cached category with this name, or 0 when none has it. */
    public static long getCategoryIdByName(String name, Context context) {
        for (ProductCategory category : getCachedCategories(context)) {
            // Case-insensitive, and the first match wins; a category with a null name never
            // matches.
            if (category.getProductCategoryName() != null && category.getProductCategoryName().equalsIgnoreCase(name)) {
                return category.getProductCategoryId();
            }
        }
        return 0L;
    }

    public static long getCategoryId(String name, Context context) {
        return getCategoryIdByName(name, context);
    }

    public static String getDefaultCategory(Context context) {
        return sp(context).getString("default_category", "");
    }

    public static void setDefaultCategory(String name, Context context) {
        // null is stored as "".
        prefs(context).putString("default_category", name == null ? "" : name);
    }

    public static ProductRequestCategory toProductRequestCategory(ProductCategory category) {
        ProductRequestCategory request = new ProductRequestCategory();
        request.setProductCategoryId(category.getProductCategoryId());
        request.setProductCategoryName(category.getProductCategoryName());
        request.setProductCategoryStatus(category.getProductCategoryStatus());
        request.setProductCount(category.getProductCount());
        // GST subcategories go out as ids only; a missing list becomes an empty id list, not null.
        List<Long> ids = new ArrayList<>();
        if (category.getGstSubcategoryInfoList() != null) {
            for (GSTSubCategoryModel model : category.getGstSubcategoryInfoList()) {
                ids.add(model.getGstSubcategoryId());
            }
        }
        request.setGstSubcategoryIdList(ids);
        return request;
    }

    // ---------------------------------------------------------------- states

    public static List<String> getIndianStates() {
        // Arrays.asList gives a fixed-size list, so add or remove throws
        // UnsupportedOperationException; copy it before changing it.
        return Arrays.asList("Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar",
                "Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli and Daman and Diu", "Delhi", "Goa", "Gujarat",
                "Haryana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Ladakh",
                "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland",
                "Odisha", "Puducherry", "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura",
                "Uttar Pradesh", "Uttarakhand", "West Bengal");
    }

    public static List<String> getAvailableStates(Context context) {
        return readStringList(context, "available_states");
    }

    public static void saveAvailableStates(Context context, List<String> states) {
        // A null list is saved as JSON "null", which readStringList turns back into an empty list.
        prefs(context).putString("available_states", GSON.toJson(states));
    }

    /** The seller's state is one where the app can take orders. */
    public static boolean isSellingStateValid(Context context) {
        // The stored selling_state is matched case-insensitively; an empty saved list gives false.
        return containsIgnoreCase(getSellerStateCode(context), getAvailableStates(context));
    }

    public static boolean isSellingStateValid(Context context, boolean markShown) {
        return shouldShowShareHint(context, markShown);
    }

    private static List<String> readStringList(Context context, String key) {
        String json = sp(context).getString(key, "");
        // A missing key or empty text gives an empty list.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> list = GSON.fromJson(json, type);
        return list == null ? new ArrayList<>() : list;
    }

    // ---------------------------------------------------------------- share tracking and links

    public static List<String> getShareTrackingIdList(Context context) {
        return readStringList(context, "share_tracking_id_list");
    }

    /** The next unused share tracking id, or a fresh random one when none is stored. */
    public static String getFirstShareTrackingId(Context context) {
        List<String> ids = getShareTrackingIdList(context);
        // With stored ids the first is returned and not removed; dropFirstCategory consumes it
        // after a share. With none, the UUID's 32 hex digits without dashes are cut to the first
        // 12. That id is not stored, so two calls on an empty list give two different ids.
        return ids.isEmpty() ? UUID.randomUUID().toString().replace("-", "").substring(0, 12) : ids.get(0);
    }

    public static String generateShareId(Context context) {
        return getFirstShareTrackingId(context);
    }

    public static String getShareId(Context context) {
        return getFirstShareTrackingId(context);
    }

    /**
     * Uses up the first share tracking id once a share is made; an emptied list makes
     * AppPreferences fetch a new batch.
     */
    public static void dropFirstCategory(Context context) {
        List<String> ids = getShareTrackingIdList(context);
        if (!ids.isEmpty()) {
            // Removes the first id and saves the rest; an empty list is still written back as
            // "[]".
            ids.remove(0);
        }
        prefs(context).putString("share_tracking_id_list", GSON.toJson(ids));
    }

    public static void onShareCompleted(Context context) {
        dropFirstCategory(context);
    }

    /** Adds fetched tracking ids behind the stored ones, without repeats. */
    public static void mergeStoredList(Context context, List<String> newIds) {
        // Stored ids keep their place and new ones follow without repeats: stored [a,b] plus new
        // [b,c] gives [a,b,c]. A null batch just rewrites the stored list.
        LinkedHashSet<String> merged = new LinkedHashSet<>(getShareTrackingIdList(context));
        if (newIds != null) {
            merged.addAll(newIds);
        }
        prefs(context).putString("share_tracking_id_list", GSON.toJson(new ArrayList<>(merged)));
    }

    /** The query that tags a shared link with the share's tracking id. */
    public static String buildQuerySuffix(Context context) {
        // Reads the first tracking id on every call, so the empty-list case can give a different
        // id each time.
        return "?sid=" + getFirstShareTrackingId(context);
    }

    public static String getLinkSuffix(Context context) {
        return buildQuerySuffix(context);
    }

    public static String getTrackingUrl(String shippingPartner, String trackingNumber) {
        // A missing partner or number gives ""; both are URI-encoded, so spaces or "&" in them
        // cannot break the query.
        if (shippingPartner == null || trackingNumber == null || trackingNumber.isEmpty()) {
            return "";
        }
        return AppConfig.getApiUrl("tracking?partner=" + Uri.encode(shippingPartner) + "&awb=" + Uri.encode(trackingNumber));
    }

    public static String buildPageUrl(Context context, String productName, long productId) {
        // Store URL, slug and id joined with slashes: "Red Shirt" and 42 give "<store
        // URL>/red-shirt/42".
        return getStoreUrl(context) + "/" + toSlug(productName) + "/" + productId;
    }

    public static String getProductLink(Context context, String productName, long productId) {
        return buildPageUrl(context, productName, productId);
    }

    public static String buildCategoryLink(Context context, String categoryName, long categoryId) {
        // Same shape as the product link, with "category" in between.
        return getStoreUrl(context) + "/category/" + toSlug(categoryName) + "/" + categoryId;
    }

    public static String thumbnailName(String imageUrl) {
        if (imageUrl == null) {
            return "";
        }
        // Only a dot after the last slash counts as an extension: "img/12.jpg" gives
        // "img/12_thumb.jpg", while "photos.v2/img" has no extension and gives
        // "photos.v2/img_thumb.jpeg".
        int dot = imageUrl.lastIndexOf('.');
        int slash = imageUrl.lastIndexOf('/');
        if (dot > slash) {
            return imageUrl.substring(0, dot) + "_thumb" + imageUrl.substring(dot);
        }
        return imageUrl + "_thumb.jpeg";
    }

    public static boolean shouldShowShareHint(Context context, boolean markShown) {
        // The hint shows only while the prompted flag is unset and share heads are off. With
        // markShown, the first true result also sets the flag, so later calls return false;
        // without it the result can stay true.
        boolean show = !sp(context).getBoolean("DRATAVEL_ACTIVATION_PROMPTED", false) && !areShareheadsEnabled(context);
        if (show && markShown) {
            prefs(context).putBoolean("DRATAVEL_ACTIVATION_PROMPTED", true);
        }
        return show;
    }

    // ---------------------------------------------------------------- share texts

    public static String buildShareMessage(String storeName) {
        return "Check out " + (storeName == null ? "" : storeName) + " - shop directly from my online store!";
    }

    public static String buildStoreShareText(Context context) {
        // Store name, store URL and the tracking query in one line.
        return "Buy from " + getStoreName(context) + " directly from " + getStoreUrl(context) + buildQuerySuffix(context);
    }

    public static String buildShareText(Context context) {
        return buildStoreShareText(context);
    }

    public static String getShareText(Context context) {
        return buildStoreShareText(context);
    }

    public static String buildProductShareText(Context context, ProductEntity product) {
        StringBuilder text = new StringBuilder(product.getProductName() == null ? "" : product.getProductName());
        // The price line is left out when there is no discounted price; formatAmount shows 499.00
        // as "499".
        if (product.getProductDiscountedPrice() != null) {
            text.append("\nPrice: \u20b9").append(formatAmount(product.getProductDiscountedPrice()));
        }
        text.append("\nBuy here: ").append(buildPageUrl(context, product.getProductName(), product.getProductId()))
                .append(buildQuerySuffix(context));
        return text.toString();
    }

    public static String getProductShareText(Context context, ProductEntity product) {
        return buildProductShareText(context, product);
    }

    public static String buildProductShareText2(Context context, ProductEntity product) {
        return buildProductShareText(context, product);
    }

    public static String getMultipleProductsShareText(Context context) {
        return "Check out new products at " + getStoreName(context) + ": " + getStoreUrl(context) + buildQuerySuffix(context);
    }

    /**
     * The text shared with a catalogue: custom text or the name and description, the number of
     * designs, the price of shipping and COD, the return policy, and the link.
     */
    public static String buildCatalogShareText(Context context, Boolean isCustom, String customText, String name,
                                               String description, Number numberOfProducts, BigDecimal shippingCharge,
                                               Boolean isCodAvailable, BigDecimal codCharge, Boolean isNonReturnable,
                                               Object delivery, Boolean showLink, String link,
                                               String trackingId, String paymentMode) {
        StringBuilder text = new StringBuilder();
        // A null count is 0, and the designs line is still added through the plural resource.
        int count = numberOfProducts == null ? 0 : numberOfProducts.intValue();
        // Custom text, when enabled and non-empty, comes first, followed by a blank line.
        if (Boolean.TRUE.equals(isCustom) && customText != null && !customText.isEmpty()) {
            text.append(customText).append("\n\n");
        }
        if (name != null) {
            text.append(name).append("\n");
        }
        if (description != null && !description.isEmpty()) {
            text.append(description).append("\n");
        }
        text.append(context.getResources().getQuantityString(R.plurals.share_designs_count, count, count)).append("\n");
        // Only a positive charge is printed; zero, negative or null reads as free shipping.
        if (shippingCharge != null && shippingCharge.signum() > 0) {
            text.append("Shipping: \u20b9").append(formatAmount(shippingCharge)).append("\n");
        } else {
            text.append("Free shipping\n");
        }
        if (Boolean.TRUE.equals(isCodAvailable)) {
            text.append("COD available");
            // The COD line appears only with COD on, and its charge is added in brackets when
            // positive, e.g. "COD available (₹50)".
            if (codCharge != null && codCharge.signum() > 0) {
                text.append(" (\u20b9").append(formatAmount(codCharge)).append(")");
            }
            text.append("\n");
        }
        if (paymentMode != null && !paymentMode.isEmpty()) {
            text.append("Payment: ").append(paymentMode).append("\n");
        }
        // A null returnability flag counts as returnable.
        text.append(Boolean.TRUE.equals(isNonReturnable) ? "No returns\n" : "Easy returns\n");
        // delivery may be a String, shown as "Delivery in …", or a List whose items each get their
        // own line; any other type, or null, adds nothing.
        if (delivery instanceof String && !((String) delivery).isEmpty()) {
            text.append("Delivery in ").append(delivery).append("\n");
        } else if (delivery instanceof List) {
            for (Object line : (List<?>) delivery) {
                text.append(line).append("\n");
            }
        }
        // The link is added only when showLink is true and the link is non-empty; the tracking id
        // goes on as "?sid=" only when it is non-empty.
        if (Boolean.TRUE.equals(showLink) && link != null && !link.isEmpty()) {
            text.append(link);
            if (trackingId != null && !trackingId.isEmpty()) {
                text.append("?sid=").append(trackingId);
            }
        }
        // trim drops the last line break and any leading blank lines.
        return text.toString().trim();
    }

    public static String getSharingText(Context context, Boolean isCustom, String customText, String name,
                                               String description, Number numberOfProducts, BigDecimal shippingCharge,
                                               Boolean isCodAvailable, BigDecimal codCharge, Boolean isNonReturnable,
                                               Object delivery, Boolean showLink, String link,
                                               String trackingId, String paymentMode) {
        return buildCatalogShareText(context, isCustom, customText, name, description, numberOfProducts, shippingCharge,
                isCodAvailable, codCharge, isNonReturnable, delivery, showLink, link, trackingId, paymentMode);
    }

    public static String buildBrcCatalogShareText(Context context, Boolean isCustom, String customText, String name,
                                               String description, Number numberOfProducts, BigDecimal shippingCharge,
                                               Boolean isCodAvailable, BigDecimal codCharge, Boolean isNonReturnable,
                                               Object delivery, Boolean showLink, String link,
                                               String trackingId, String paymentMode) {
        return buildCatalogShareText(context, isCustom, customText, name, description, numberOfProducts, shippingCharge,
                isCodAvailable, codCharge, isNonReturnable, delivery, showLink, link, trackingId, paymentMode);
    }

    /** The text under a product: name, description, return policy, shipping, COD, delivery time and payment. */
    public static String buildProductDetailsText(Boolean isCustom, String customText, String name, String description,
                                                 Boolean isNonReturnable, Object shippingCharge, Boolean isCodAvailable,
                                                 Object codCharge, String deliveryDuration, String paymentMode) {
        StringBuilder text = new StringBuilder();
        if (Boolean.TRUE.equals(isCustom) && customText != null && !customText.isEmpty()) {
            text.append(customText).append("\n\n");
        }
        if (name != null) {
            text.append(name).append("\n");
        }
        if (description != null && !description.isEmpty()) {
            text.append(description).append("\n");
        }
        // The charge may be any object: String.valueOf then parseBigDecimal read "40", 40 and 40.0
        // alike, and unreadable text counts as 0, which prints free shipping.
        BigDecimal shipping = shippingCharge == null ? BigDecimal.ZERO : parseBigDecimal(String.valueOf(shippingCharge));
        text.append(shipping.signum() > 0 ? "Shipping: \u20b9" + formatAmount(shipping) + "\n" : "Free shipping\n");
        if (Boolean.TRUE.equals(isCodAvailable)) {
            BigDecimal cod = codCharge == null ? BigDecimal.ZERO : parseBigDecimal(String.valueOf(codCharge));
            text.append(cod.signum() > 0 ? "COD available (\u20b9" + formatAmount(cod) + ")\n" : "COD available\n");
        }
        text.append(Boolean.TRUE.equals(isNonReturnable) ? "No returns\n" : "Easy returns\n");
        if (deliveryDuration != null && !deliveryDuration.isEmpty()) {
            text.append("Delivery in ").append(deliveryDuration).append("\n");
        }
        if (paymentMode != null && !paymentMode.isEmpty()) {
            text.append("Payment: ").append(paymentMode).append("\n");
        }
        return text.toString().trim();
    }

    public static String buildSubscriptionChargeMessage(Context context, BigDecimal amount) {
        // formatAmount fills the resource's placeholder, so 150.00 shows as "150".
        return context.getString(R.string.pending_subscription_charges, formatAmount(amount));
    }

    /** The refund row's name, which the earnings breakup opens its refunds by: return or cancellation refunds. */
    public static String getRefundMessage(BigDecimal refundAmount, String refundReason, Context context) {
        // A reason starting with "return" in any case picks the return refunds string; null or any
        // other reason picks cancellation refunds.
        return context.getString(refundReason != null && refundReason.toLowerCase(Locale.US).startsWith("return")
                ? R.string.earned_return_refunds : R.string.earned_cancellation_refunds);
    }

    /** "Save up to ₹X" for a new user, "Get ₹X off" otherwise: the rupees its callers pass (credits, a coupon's discount). */
    public static String getCouponSubtitle(BigDecimal discount, boolean isNewUser, Context context) {
        String value = formatAmount(discount == null ? BigDecimal.ZERO : discount);
        return isNewUser ? context.getString(R.string.save_upto_amount, value) : context.getString(R.string.get_amount_off, value);
    }

    /** As getCouponSubtitle for a new user; "Get X% off" otherwise, as its callers pass an old user's discountPercentage. */
    public static String getPaymentSubtitle(Context context, BigDecimal discount, BigDecimal maxDiscount, boolean isNewUser) {
        // A new user never gets the up-to suffix. For an old user, discount 10 with maxDiscount
        // 100 gives the percent text filled with "10", a space, and the up-to text filled with
        // "100"; a zero or null cap adds nothing.
        String subtitle = isNewUser ? getCouponSubtitle(discount, true, context)
                : context.getString(R.string.get_percent_off, formatAmount(discount == null ? BigDecimal.ZERO : discount));
        if (!isNewUser && maxDiscount != null && maxDiscount.signum() > 0) {
            subtitle += " " + context.getString(R.string.upto_amount, formatAmount(maxDiscount));
        }
        return subtitle;
    }

    // ---------------------------------------------------------------- share records

    /** A share made that earns credits: kept as the credits data that the share screen reports (creditShareRewards). */
    public static void saveShareMadeDetails(Context context, ShareMadeDetails details) {
        saveCreditsOnShareData(context, details);
    }

    public static void saveShareDetails(Context context, ShareMadeDetails details) {
        saveShareMadeDetails(context, details);
    }

    /** Kept until the share is confirmed, then read and cleared by the feed screen. */
    public static void saveCreditsOnShareData(Context context, ShareMadeDetails details) {
        // Overwrites any earlier record, so only one is kept at a time.
        prefs(context).putString("CREDITS_ON_SHARE_DATA", GSON.toJson(details));
    }

    /**
     * Held in memory for the process only: it is empty after every restart and grows with each
     * recorded share.
     */
    private static final List<Map<String, Object>> RECENT_SHARES = new ArrayList<>();

    /** Records a share of a promotion item in this session's recent list, newest first. */
    public static void addRecentShare(Object itemId, String shareText, String title, String url, int source,
                                      String imagePath, Object contentType) {
        // A LinkedHashMap keeps the fields in insertion order; the time is when the share is
        // recorded.
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("id", itemId);
        share.put("text", shareText);
        share.put("title", title);
        share.put("url", url);
        share.put("source", source);
        share.put("image", imagePath);
        share.put("type", contentType);
        share.put("time", System.currentTimeMillis());
        // Each add at index 0 happens under the list's own lock, so the newest share is first even
        // with callers on several threads.
        synchronized (RECENT_SHARES) {
            RECENT_SHARES.add(0, share);
        }
    }

    public static void savePromotionShare(Object itemId, String shareText, String title, String url, int source,
                                          String imagePath, Object contentType) {
        addRecentShare(itemId, shareText, title, url, source, imagePath, contentType);
    }

    // ---------------------------------------------------------------- cart and addresses

    public static List<CartItem> getCartItems(Context context) {
        String json = sp(context).getString("cart_items", "");
        // Same pattern as the category cache: empty text gives a new list, and saved JSON "null"
        // is replaced too.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<CartItem>>() {
        }.getType();
        List<CartItem> items = GSON.fromJson(json, type);
        return items == null ? new ArrayList<>() : items;
    }

    public static void saveCartItems(Context context, List<CartItem> items) {
        prefs(context).putString("cart_items", GSON.toJson(items == null ? new ArrayList<>() : items));
    }

    /** Stores the cart and its items, so the cart count is right on every screen. */
    public static void saveCart(CartResponse cart, Context context) {
        // A null cart is written as JSON "null", which getStoredCart turns into a new empty
        // CartResponse, and its items are saved as "[]".
        prefs(context).putString("cart_response", GSON.toJson(cart));
        saveCartItems(context, cart == null ? null : cart.getCartItems());
    }

    public static CartResponse getStoredCart(Context context) {
        String json = sp(context).getString("cart_response", "");
        CartResponse cart = json.isEmpty() ? null : GSON.fromJson(json, CartResponse.class);
        return cart == null ? new CartResponse() : cart;
    }

    public static NewUserAddress getSelectedAddress(Context context) {
        String json = sp(context).getString("selected_address", "");
        NewUserAddress address = json.isEmpty() ? null : GSON.fromJson(json, NewUserAddress.class);
        // Never returns null: a missing address is a new NewUserAddress, whose location id
        // createPaymentOrderWithTotal checks against 0.
        return address == null ? new NewUserAddress() : address;
    }

    public static void saveSelectedAddress(Context context, NewUserAddress address) {
        prefs(context).putString("selected_address", GSON.toJson(address));
    }

    public static int getSelectedAddressPosition(Context context) {
        // 0 when no position has been saved.
        return sp(context).getInt("selected_address_position", 0);
    }

    public static void saveSelectedAddressPosition(Context context, int position) {
        prefs(context).putInt("selected_address_position", position);
    }

    public static List<Long> getDeletedAddressIds(Context context) {
        String json = sp(context).getString("deleted_address_ids", "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<Long>>() {
        }.getType();
        List<Long> ids = GSON.fromJson(json, type);
        return ids == null ? new ArrayList<>() : ids;
    }

    /** Adds an id to the deleted list; null clears the list once the deletions are sent. */
    public static void addDeletedAddressId(Context context, Long id) {
        // With an id, the stored list is read, the id added unless already present, and saved;
        // with null the list is replaced by "[]" without being read.
        List<Long> ids = id == null ? new ArrayList<>() : getDeletedAddressIds(context);
        if (id != null && !ids.contains(id)) {
            ids.add(id);
        }
        prefs(context).putString("deleted_address_ids", GSON.toJson(ids));
    }

    /** An order to place for the amount, with the buyer from the profile and the chosen address. */
    public static PaymentOrder createPaymentOrderWithTotal(BigDecimal amount, String paymentMode, Context context, String gateway) {
        PaymentOrder order = new PaymentOrder();
        order.setTotalSumWithTax(amount);
        order.setOrderPaymentMode(paymentMode);
        order.setOnlinePaymentPartner(gateway);
        // Wallet credits are set to zero in every order built here.
        order.setWalletCreditsAppliedAmount(BigDecimal.ZERO);
        order.setBuyerName(getUserName(context));
        order.setBuyerEmail(getUserEmail(context));
        order.setBuyerPhone(getUserPhone(context));
        NewUserAddress address = getSelectedAddress(context);
        // The address id is set only for a saved address with a non-zero location id; the empty
        // address from getSelectedAddress has 0 and leaves it unset.
        if (address != null && address.getUserLocationId() != 0) {
            order.setOrderAddressId(address.getUserLocationId());
        }
        return order;
    }

    public static PaymentOrder buildPaymentOrder(PaymentOption option, Context context, String gateway) {
        // The option's amount and type become the order's total and payment mode.
        return createPaymentOrderWithTotal(option.getAmount(), option.getType(), context, gateway);
    }

    public static PaymentOrder createPaymentOrder(PaymentOption option, Context context, String gateway) {
        return buildPaymentOrder(option, context, gateway);
    }

    // ---------------------------------------------------------------- orders

    private static final String[] ORDER_STATUSES = {"NEW", "ORDER_APPROVED", "READY_TO_SHIP", "SHIPPED", "DELIVERED",
            "CANCELLED", "RETURNED"};
    /** The same steps under the names that the store's own orders carry. */
    private static final String[] STORE_ORDER_STATUSES = {"pendingapproval", "pendingshipment", "pendingpickup",
            "pendingdelivery", "delivered", "canceled", "returned"};

    /** The position of the status in the order flow; unknown statuses come last. */
    public static int orderStatusCode(String status) {
        // Both arrays are read at the same index, so they must keep the same length and order.
        // "SHIPPED" and "pendingdelivery" both give 3; null or an unknown status gives 7, the
        // array length.
        for (int i = 0; i < ORDER_STATUSES.length; i++) {
            if (ORDER_STATUSES[i].equalsIgnoreCase(status) || STORE_ORDER_STATUSES[i].equalsIgnoreCase(status)) {
                return i;
            }
        }
        return ORDER_STATUSES.length;
    }

    public static String getOrderStatusKey(int code) {
        // Out-of-range codes, including 7 for unknown, give ""; only ORDER_STATUSES names come
        // back, never the store ones.
        return code >= 0 && code < ORDER_STATUSES.length ? ORDER_STATUSES[code] : "";
    }

    public static int getStatusText(String status) {
        // Codes 0 to 6 follow the order flow; 7 falls to the unknown string.
        switch (orderStatusCode(status)) {
            case 0:
                return R.string.order_status_new;
            case 1:
                return R.string.order_status_approved;
            case 2:
                return R.string.order_status_ready_to_ship;
            case 3:
                return R.string.order_status_shipped;
            case 4:
                return R.string.order_status_delivered;
            case 5:
                return R.string.order_status_cancelled;
            case 6:
                return R.string.order_status_returned;
            default:
                return R.string.order_status_unknown;
        }
    }

    public static int getStatusColor(String status) {
        // New, approved and ready to ship share the pending colour; cancelled, returned and
        // unknown share the closed colour.
        switch (orderStatusCode(status)) {
            case 0:
            case 1:
            case 2:
                return R.color.order_status_pending;
            case 3:
                return R.color.order_status_shipped;
            case 4:
                return R.color.order_status_delivered;
            default:
                return R.color.order_status_closed;
        }
    }

    /**
     * The logo of a shipping partner by its id. No partner logos ship with the app, so each
     * partner gets the plain circle, and the screens show the partner's name instead.
     */
    public static Drawable getStatusDrawable(int shipperId, Context context) {
        return getCompatDrawable(R.drawable.background_white_circle_black_border, context);
    }

    // ---------------------------------------------------------------- overlay position

    public static DrataVelPositionModel getWhatsAppHomeSharePosition(Context context) {
        return readPosition(context, "WHATSAPP_HOME_DRATAVEL_POSITION");
    }

    public static DrataVelPositionModel getWhatsAppConversationSharePosition(Context context) {
        return readPosition(context, "WHATSAPP_CONVERSATION_DRATAVEL_POSITION");
    }

    private static DrataVelPositionModel readPosition(Context context, String key) {
        String json = sp(context).getString(key, "");
        // null when the key was never written, so callers must handle a missing position.
        return json.isEmpty() ? null : GSON.fromJson(json, DrataVelPositionModel.class);
    }

    /**
     * Stores the share head's default place, at the right edge a quarter down the screen, for the home screen and for a
     * WhatsApp conversation (the service keeps where the user drags it under the same keys).
     */
    public static void saveDrataVelPosition(Context context, View rootLayout) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // x is the full screen width, so the head starts at the right edge; y is a quarter of the
        // height minus the root layout's height. A 1080 × 2400 screen with a 200 px root gives
        // (1080, 400). rootLayout must already be laid out, or its height is 0.
        String model = GSON.toJson(new DrataVelPositionModel(metrics.widthPixels, metrics.heightPixels / 4 - rootLayout.getHeight()));
        // Both keys get the same start, replacing any position stored there.
        prefs(context).putString("WHATSAPP_HOME_DRATAVEL_POSITION", model);
        prefs(context).putString("WHATSAPP_CONVERSATION_DRATAVEL_POSITION", model);
    }

    // ---------------------------------------------------------------- analytics

    /** Sends an event given as JSON strings of its name map and properties. */
    public static void logAnalyticsEvent(Context context, String eventJson, String propertiesJson) {
        ShopUtilsKt.logAnalyticsEvent(context, eventJson, propertiesJson);
    }

    public static void logAppsFlyerEvent(Context context, String eventJson, String propertiesJson) {
        ShopUtilsKt.logAnalyticsEvent(context, eventJson, propertiesJson);
    }

    public static void sendEvent(Context context, String eventName, HashMap<String, Object> properties) {
        // A new AnalyticsTracker is made for every event.
        new AnalyticsTracker(context).trackEvent(eventName, properties);
    }

    public static void sendEventTracking(Context context, String eventName, HashMap<String, Object> properties) {
        sendEvent(context, eventName, properties);
    }

    public static void sendEventPageViewedEvent(Context context, String pageName) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("PAGE_NAME", pageName);
        sendEvent(context, "PAGE_VIEWED", properties);
    }

    public static void sendEventPageViewedEvent(Context context, String pageName, int itemCount) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("PAGE_NAME", pageName);
        // Same PAGE_VIEWED event as the one-argument form, with ITEM_COUNT added.
        properties.put("ITEM_COUNT", itemCount);
        sendEvent(context, "PAGE_VIEWED", properties);
    }

    public static void trackPendingSubscriptionView(String popUpType) {
        // This and the tracking helpers below only write an info line to logcat under TAG.
        Log.i(TAG, "PENDING_SUBSCRIPTION_VIEW " + popUpType);
    }

    public static void trackPendingSubscriptionCharges(String source, BigDecimal amount, String status) {
        Log.i(TAG, source + " " + amount + " " + status);
    }

    public static void trackPayClick(String status, long amount) {
        Log.i(TAG, "PAY_CLICKED " + status + " " + amount);
    }

    public static void trackCustomThemePayment(String status, long amount) {
        Log.i(TAG, "CUSTOM_THEME_PAYMENT " + status + " " + amount);
    }

    public static void trackDownloadOrderDetails(String status) {
        Log.i(TAG, "DOWNLOAD_ORDER_DETAILS " + status);
    }

    public static String buildUniqueId(Context context, Object id) {
        // Store id, underscore, id: store 55 with id 7 gives "55_7"; with no store saved the
        // prefix is 0.
        return getStoreId(context) + "_" + id;
    }

    // ---------------------------------------------------------------- files and bitmaps

    public static String getExternalStoragePath() {
        // The shared external root; on recent Android versions direct file access there is limited
        // by scoped storage.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getExternalFilesDirPath(String folder, Context context) {
        // getExternalFilesDir(null) is the app's own folder and needs no storage permission; the
        // path ends with a separator so a file name can be appended directly.
        File dir = new File(context.getExternalFilesDir(null), folder);
        createDirectory(dir);
        return dir.getAbsolutePath() + File.separator;
    }

    public static void createDirectory(File dir) {
        // mkdirs also creates missing parents; a failure is only logged, so callers carry on and
        // fail when they write.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "could not create " + dir);
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory; listFiles is null
        // for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static String getImageExtension(Bitmap.CompressFormat format) {
        // Anything else, including null, gives ".jpeg", the extension loadSavedBitmap looks for.
        return format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpeg";
    }

    private static File imagesDir() {
        // A folder named AppConfig.appName at the external root, created on each call if missing.
        File dir = new File(getExternalStoragePath() + File.separator + AppConfig.appName);
        createDirectory(dir);
        return dir;
    }

    /** Moves images left in the old app folder into the current one. */
    public static void migrateImageFolder(Context context) {
        File old = new File(getExternalStoragePath() + File.separator + "Shop101");
        // A missing or unreadable old folder gives null and nothing moves.
        File[] files = old.listFiles();
        if (files == null) {
            return;
        }
        File target = imagesDir();
        for (File f : files) {
            // Each file keeps its name; renameTo works only within one filesystem and its result
            // is not checked.
            f.renameTo(new File(target, f.getName()));
        }
        // File.delete leaves a non-empty directory in place, so the old folder goes only if every
        // move succeeded.
        old.delete();
    }

    /** Saves the bitmap under the app's image folder and returns the file. */
    public static File saveBitmapToFile(String fileName, Bitmap bitmap, Context context, String subfolder, Bitmap.CompressFormat format) {
        // A null or empty subfolder writes into imagesDir itself; the name comes without an
        // extension, so "p12" with JPEG becomes "p12.jpeg".
        File dir = subfolder == null || subfolder.isEmpty() ? imagesDir() : new File(imagesDir(), subfolder);
        createDirectory(dir);
        File file = new File(dir, fileName + getImageExtension(format));
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG and WEBP, while PNG is lossless and ignores it. On an
            // IOException the error is reported and the file, possibly partial or missing, is
            // still returned.
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            AnalyticsErrorReporter.reportException(e);
        }
        return file;
    }

    public static File saveBitmap(String fileName, Bitmap bitmap, Context context, String subfolder, Bitmap.CompressFormat format) {
        return saveBitmapToFile(fileName, bitmap, context, subfolder, format);
    }

    public static String getFileLocalPath(String fileName, Bitmap bitmap, Context context, String subfolder, Bitmap.CompressFormat format) {
        return saveBitmapToFile(fileName, bitmap, context, subfolder, format).getAbsolutePath();
    }

    public static Uri saveBitmapAsImage(String fileName, Bitmap bitmap, Context context) {
        // The file becomes a content URI through FileProvider, so other apps can read it once
        // given permission.
        return getFileUri(saveBitmapToFile(fileName, bitmap, context, null, Bitmap.CompressFormat.JPEG), context);
    }

    public static Uri saveImageForSharing(String fileName, Bitmap bitmap, Context context) {
        return saveBitmapAsImage(fileName, bitmap, context);
    }

    public static void saveProductBitmap(Context context, Bitmap bitmap, String productCode) {
        saveBitmapToFile(productCode, bitmap, context, null, Bitmap.CompressFormat.JPEG);
    }

    public static Bitmap loadSavedBitmap(String fileName) {
        // Only a ".jpeg" file in imagesDir's root is looked for, matching what saveBitmapToFile
        // writes for JPEG without a subfolder.
        File file = new File(imagesDir(), fileName + ".jpeg");
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static List<Uri> saveBitmapsAsUris(List<Bitmap> bitmaps, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            // Files are named imageToShare0, imageToShare1 and so on in list order, so each call
            // overwrites the earlier share's file at the same index.
            uris.add(saveBitmapAsImage("imageToShare" + i, bitmaps.get(i), context));
        }
        return uris;
    }

    /** The non-null bitmaps of a list of downloads. */
    public static List<Bitmap> extractBitmaps(List<?> items) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Bitmap) {
                    bitmaps.add((Bitmap) item);
                } else if (item instanceof com.ixneto.ImageDownloaderResponseModel
                        && ((com.ixneto.ImageDownloaderResponseModel) item).getImageBitmap() != null) {
                    // The image tasks hand back their downloads wrapped in this model.
                    bitmaps.add(((com.ixneto.ImageDownloaderResponseModel) item).getImageBitmap());
                }
            }
        }
        return bitmaps;
    }

    public static List<String> getImagePaths(List<?> items) {
        ArrayList<String> paths = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // Strings pass through, Uris give their path part (not a resolved file for content
                // URIs), Files give their absolute path, and other types are dropped.
                if (item instanceof String) {
                    paths.add((String) item);
                } else if (item instanceof Uri) {
                    paths.add(((Uri) item).getPath());
                } else if (item instanceof File) {
                    paths.add(((File) item).getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static Uri getFileUri(File file, Context context) {
        // FileProvider throws IllegalArgumentException for a file outside the paths configured for
        // this authority.
        return FileProvider.getUriForFile(context, "com.o1.dash101.fileprovider", file);
    }

    public static void scanMediaFiles(Context context, String[] paths) {
        // Asks the media scanner to index the files so gallery apps list them; no MIME types or
        // callback are given.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    /** Writes the downloaded body to the file and returns its path, or null when it fails. */
    public static String writeResponseBodyToFile(ResponseBody body, File file) {
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            // Copies in 4 KB chunks until read returns -1; try-with-resources closes both streams
            // even on failure.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // On an IOException the error is reported and null returned; a partial file can
            // remain.
            AnalyticsErrorReporter.reportException(e);
            return null;
        }
    }

    /** The store logo saved on the device, or null when none is saved. */
    public static Bitmap getLogoBitmap(Context context) {
        // Read from the external root plus AppConfig.logoFilePath.
        File logo = new File(getExternalStoragePath() + File.separator + AppConfig.logoFilePath);
        return logo.exists() ? BitmapFactory.decodeFile(logo.getAbsolutePath()) : null;
    }

    public static Drawable getWhatsAppIcon(Context context) {
        // The business icon wins whenever WhatsApp Business is installed, even if plain WhatsApp
        // is too.
        return getCompatDrawable(isPackageInstalled(context, "com.whatsapp.w4b") ? R.drawable.ic_whatsapp_business : R.drawable.ic_whatsapp, context);
    }

    /** Writes the product code in a strip along the bottom of the image. */
    public static void drawLabelOnBitmap(Context context, Bitmap bitmap, String label) {
        // Only a mutable bitmap can back a Canvas, so a null or immutable one is left unchanged.
        if (bitmap == null || !bitmap.isMutable()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint();
        background.setColor(Color.argb(160, 0, 0, 0));
        // The strip is a fourteenth of the height, the text 60% of the strip, its baseline 30% of
        // a strip above the bottom and indented half a strip. A 1400 px tall image gets a 100 px
        // strip and 60 px text at x 50, y 1370; black at alpha 160 lets the photo show through.
        float height = bitmap.getHeight() / 14f;
        canvas.drawRect(0, bitmap.getHeight() - height, bitmap.getWidth(), bitmap.getHeight(), background);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(height * 0.6f);
        canvas.drawText(label == null ? "" : label, height / 2, bitmap.getHeight() - height * 0.3f, text);
    }

    /** Draws the logo, scaled to a fifth of the width, in the bottom right corner. */
    public static void drawCornerWatermark(Bitmap bitmap, Bitmap logo) {
        if (bitmap == null || logo == null || !bitmap.isMutable()) {
            return;
        }
        // The logo is scaled to a fifth of the width and keeps its aspect ratio, and Math.max
        // guards a zero-width logo. A 1000 px wide image with a 200 × 100 logo gets a 200 × 100
        // mark, 8 px in from the right and bottom edges.
        int size = bitmap.getWidth() / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size * logo.getHeight() / Math.max(1, logo.getWidth()), true);
        new Canvas(bitmap).drawBitmap(scaled, bitmap.getWidth() - scaled.getWidth() - 8, bitmap.getHeight() - scaled.getHeight() - 8, null);
    }

    /** Orders albums with the most images first. */
    public static <T> LinkedHashMap<String, ArrayList<T>> sortMapByListSize(LinkedHashMap<String, ArrayList<T>> map) {
        List<Map.Entry<String, ArrayList<T>>> entries = new ArrayList<>(map.entrySet());
        // Sorted by list size, largest first; Collections.sort is stable, so albums of equal size
        // keep their order. A new map is returned and the input is not changed.
        Collections.sort(entries, (a, b) -> Integer.compare(b.getValue().size(), a.getValue().size()));
        LinkedHashMap<String, ArrayList<T>> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<T>> e : entries) {
            sorted.put(e.getKey(), e.getValue());
        }
        return sorted;
    }
    // ---------------------------------------------------------------- reseller feed shares

    /** The catalogue text for a share from the feed, with the share's tracking id on the link. */
    public static String buildCatalogShareText(Context context, SharingData data, String shareId) {
        // No custom text and no delivery are passed; the link shows only when the data allows
        // website links, and the description goes through formatDescription first.
        return buildCatalogShareText(context, false, "", data.getCatalaogueName(), formatDescription(data.getCatalogueDescripton()),
                data.getNumberOfProducts() == null ? 0 : data.getNumberOfProducts(), data.getShippingCharge(),
                Boolean.TRUE.equals(data.getCod()), data.getCodCharge(), data.getIsNonReturnableCategory(), null,
                data.isCanShareWebsiteLink(), data.getCatalogueSharingLink(), shareId, data.getPaymentMode());
    }

    public static String buildCatalogDescription(Context context, SharingData data, String shareId) {
        return buildCatalogShareText(context, data, shareId);
    }

    /** The same text for social apps, where the link is always added. */
    public static String buildSocialShareText(Context context, SharingData data, String shareId) {
        // Differs from buildCatalogShareText only in passing true for showLink.
        return buildCatalogShareText(context, false, "", data.getCatalaogueName(), formatDescription(data.getCatalogueDescripton()),
                data.getNumberOfProducts() == null ? 0 : data.getNumberOfProducts(), data.getShippingCharge(),
                Boolean.TRUE.equals(data.getCod()), data.getCodCharge(), data.getIsNonReturnableCategory(), null,
                true, data.getCatalogueSharingLink(), shareId, data.getPaymentMode());
    }

    private static String productText(ReactSingleProductDetailsModel product, boolean isNonReturnable, String link, String shareId) {
        StringBuilder text = new StringBuilder();
        if (product.getProductName() != null) {
            text.append(product.getProductName()).append("\n");
        }
        if (product.getProductPrice() != null) {
            text.append("Price: \u20b9").append(formatAmount(product.getProductPrice())).append("\n");
        }
        if (Boolean.TRUE.equals(product.getCod())) {
            text.append("COD available\n");
        }
        text.append(isNonReturnable ? "No returns\n" : "Easy returns\n");
        // A null link means no URL at all; otherwise the product's own URL wins and the passed
        // link is the fallback. An empty link with no product URL appends nothing.
        String url = link == null ? null : product.getProductURL() != null && !product.getProductURL().isEmpty() ? product.getProductURL() : link;
        if (url != null && !url.isEmpty()) {
            text.append(url).append("?sid=").append(shareId);
        }
        return text.toString().trim();
    }

    /** One text for all the products of a share, separated by blank lines; share type 121/122 leave out links. */
    public static String buildProductShareText(Context context, boolean isNonReturnable, String uniqueLink,
                                               List<ReactSingleProductDetailsModel> products, String shareId, int shareTypeCode) {
        StringBuilder text = new StringBuilder();
        // Share type codes 121 and 122 drop the link; every other code keeps it, with a null
        // uniqueLink read as empty.
        boolean withLink = shareTypeCode != 121 && shareTypeCode != 122;
        for (ReactSingleProductDetailsModel product : products) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(productText(product, isNonReturnable, withLink ? (uniqueLink == null ? "" : uniqueLink) : null, shareId));
        }
        return text.toString();
    }

    /** One text per product, for shares that send each image with its own caption. */
    public static ArrayList<String> buildProductShareTexts(Context context, boolean isNonReturnable, String uniqueLink,
                                                           boolean canShareLink, List<ReactSingleProductDetailsModel> products,
                                                           boolean isCustom, String shareId) {
        ArrayList<String> texts = new ArrayList<>();
        for (ReactSingleProductDetailsModel product : products) {
            // canShareLink applies to the whole call, so either every text gets a link or none
            // does.
            texts.add(productText(product, isNonReturnable, canShareLink ? (uniqueLink == null ? "" : uniqueLink) : null, shareId));
        }
        return texts;
    }

    // ---------------------------------------------------------------- merchant type

    /** Sends the merchant type, trying again up to three times when the request fails. */
    public static void updateMerchantTypeWithRetry(long storeId, MerchantType merchantType) {
        // 3 means at most three requests in all: the count goes 3, 2, 1, and a failure at 1 is
        // dropped without another try.
        sendMerchantType(storeId, merchantType, 3);
    }

    private static void sendMerchantType(long storeId, MerchantType merchantType, int attemptsLeft) {
        // enqueue runs the request off the caller's thread; each retry starts a fresh call
        // straight from the callback, with no delay.
        AppClient.getApiClient().updateMerchantType(storeId, merchantType).enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(retrofit2.Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                // An HTTP error status counts as a failure too, not only a network error; a
                // success ends the chain.
                if (!response.isSuccessful() && attemptsLeft > 1) {
                    sendMerchantType(storeId, merchantType, attemptsLeft - 1);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SuccessResponse> call, Throwable t) {
                if (attemptsLeft > 1) {
                    sendMerchantType(storeId, merchantType, attemptsLeft - 1);
                }
            }
        });
    }
}

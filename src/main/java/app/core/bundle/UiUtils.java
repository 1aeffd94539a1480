/*
 * Static helpers that Android screens, adapters and view holders call to shorten repeated UI work:
 * finding and toggling views, reading string and color resources, building strings and maps,
 * saving preferences, formatting numbers, and setting up dialogs. Many view helpers take a String
 * next to each value they check. That string is only the message Kotlin's Intrinsics uses when the
 * value is null, so a null argument throws instead of being passed on. The class keeps no fields,
 * so calls share no state beyond the objects passed in. Dialogs follow one order: setUpDialog or
 * configureDialog first, then initDialogParams to copy the window's attributes into the returned
 * params, then applyAttributesAndFindView once the caller has adjusted them.
 */
package app.core.bundle;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.shop.ui.activity.BlockNonGstSellerActivity;
import com.o1.shop.ui.activity.EditBuyerDetailsActivity;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity;
import com.o1.shop.ui.sideMenu.SideMenuFragment;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.o1.shop.ui.useraddress.addressList.UserAddressActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.TimerUtils;
import com.melvevia.client.AppClient;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;
import com.ixneto.catalogProducts.CatalogProduct;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.squareup.otto.Bus;
import com.uxcam.internals.hd;
import com.uxcam.internals.he;

import app.supply.orders.suborder.SupplySuborderViewHolder;
import app.holdorder.ui.HoldOrderDetailsFragment;
import app.supply.suborder.list.SuborderViewHolder;
import app.ui.adapter.SubOrderAdapter;
import app.store.ui.MarketingFeatureActivationFragment;
import app.ctw.payment.CtwSetupFragment;
import app.ctw.payment.WhatsAppAdsFragment;
import g.a.a.h.scheduler.SchedulerProvider;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.AnalyticsTracker;
import app.api.callbacks.PlaceholderHolder;
import app.api.callbacks.ApiError;
import app.cart.adapter.CartItemViewHolder;
import app.earnings.rx.VideoFeedFragment;
import app.referral2.ReferralProgrammeFragment;
import app.network2.NetworkErrorMapper;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.clevertap.android.sdk.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.parceler.Parcels;

import org.json.JSONException;

import retrofit2.Response;

import unnamed.RatingClickListener;
import unnamed.SideMenuClickListener;
import unnamed.SuborderRatingClickListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;

/**
 * All members are static and stateless. Several are thin aliases that forward to another helper
 * here, so changing the target's body changes every alias's callers as well.
 */
public class UiUtils {

    /**
     * Overwrites the fields of frameParams with the window's current attributes and drops the
     * change mask that copyFrom returns. Run it after configureDialog so the params hold the
     * window's real values before the caller changes width or height.
     */
    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams frameParams) {
        Window window = dialog.getWindow();
        frameParams.copyFrom(window.getAttributes());
    }

    // The names the dialog-building adapters call these helpers by.
    public static void initDialogParams(Dialog dialog, WindowManager.LayoutParams params) {
        // Forwards unchanged to copyWindowAttributes.
        copyWindowAttributes(dialog, params);
    }

    /**
     * Forwards unchanged to configureDialog, so the same rule holds: the feature is requested
     * before the content view is set.
     */
    public static WindowManager.LayoutParams setUpDialog(Dialog dialog, int featureId, int layoutRes, boolean canceledOnTouchOutside, boolean cancelable) {
        return configureDialog(dialog, featureId, layoutRes, canceledOnTouchOutside, cancelable);
    }

    /** Applies the (sized) params to the dialog's window, then finds the view in the dialog. */
    public static View applyParamsAndFindView(Dialog dialog, WindowManager.LayoutParams params, int viewId) {
        // The params should already be filled by initDialogParams. Otherwise they still carry the
        // defaults of the fresh LayoutParams that configureDialog returned.
        dialog.getWindow().setAttributes(params);
        return dialog.findViewById(viewId);
    }

    /**
     * Forwards to applyParamsAndFindView; applyAttributesAndFind further down has the same body.
     */
    public static View applyAttributesAndFindView(Dialog dialog, WindowManager.LayoutParams params, int viewId) {
        return applyParamsAndFindView(dialog, params, viewId);
    }

    /**
     * Forwards to inflateStubAndFind, so the once-only inflate rule of ViewStub applies here too.
     */
    public static View inflateStubAndFindView(ViewStub stub, int layoutRes, int viewId) {
        return inflateStubAndFind(stub, layoutRes, viewId);
    }

    /** Appends the external storage root (where the app's share folders live). */
    public static StringBuilder appendStorageRoot(StringBuilder builder) {
        // Returns the same builder it was given, so callers can keep chaining appends after the
        // path.
        return builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /** Appends the three parts and returns the text built so far. */
    public static String appendAllAndBuild(StringBuilder builder, String first, String second, String third) {
        // Null parts append as the text "null", and the builder keeps all three parts after the
        // call.
        return builder.append(first).append(second).append(third).toString();
    }

    /**
     * The last step of configureDialog for a dialog whose content is already set: whether it can be
     * cancelled, and fresh params the caller fills from the window.
     */
    public static WindowManager.LayoutParams prepareDialogWindow(Dialog dialog, boolean cancelable) {
        // Unlike configureDialog, it requests no window feature, sets no content and leaves the
        // touch-outside setting as it is.
        dialog.setCancelable(cancelable);
        return new WindowManager.LayoutParams();
    }

    /** Appends the count, then the suffix, and returns the text built so far. */
    public static String appendAndBuild(StringBuilder builder, int count, String suffix) {
        // The int appends as decimal text. Example: count 3 with suffix " items" adds "3 items" to
        // whatever the builder already held.
        builder.append(count);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder createStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Forwards unchanged to createStringBuilder.
     */
    public static StringBuilder newStringBuilder(String start) {
        return createStringBuilder(start);
    }

    /**
     * Forwards to concatTwoStringsPlain; a null on either side becomes "null" in the result.
     */
    public static String concat(String first, String second) {
        return concatTwoStringsPlain(first, second);
    }

    /**
     * animSource is passed straight to setVisibility, so it must be one of View.VISIBLE, INVISIBLE
     * or GONE. The view lookup runs on the activity after the container changes, and the final
     * string only labels the null check.
     */
    public static View showViewAndFind(ViewGroup loaderContainer, int animSource, RatingOrderDetailActivity ratingOrderDetailActivity, int lottie_order_rating_placed, String view_loaderDrawable) {
        loaderContainer.setVisibility(animSource);
        View viewLoaderDrawable = ratingOrderDetailActivity.findViewById(lottie_order_rating_placed);
        Intrinsics.checkNotNullExpressionValue(viewLoaderDrawable, view_loaderDrawable);
        return viewLoaderDrawable;
    }

    /**
     * getString throws Resources.NotFoundException for an id that does not exist. The last
     * argument is used only as the null-check message.
     */
    public static String getStringResourceChecked(UserAddressActivity activity, int error_no_address, String error_no_address1) {
        String string = activity.getResources().getString(error_no_address);
        Intrinsics.checkNotNullExpressionValue(string, error_no_address1);
        return string;
    }

    public static void setTextFromResource(Context context, int s, TextView tvHintGst) {
        String hint = context.getResources().getString(s);
        tvHintGst.setText(hint);
    }

    /**
     * setLayoutResource has to come before inflate. A ViewStub inflates only once because it
     * replaces itself in its parent, so a second call on the same stub throws
     * IllegalStateException. The lookup searches only the inflated layout, so tv_empty must be
     * inside layout_user_contact or null comes back.
     */
    public static View inflateStubAndFind(ViewStub vsEmpty, int layout_user_contact, int tv_empty) {
        vsEmpty.setLayoutResource(layout_user_contact);
        View view = vsEmpty.inflate();
        return view.findViewById(tv_empty);
    }

    /**
     * String.valueOf turns the Editable into a plain String snapshot, so later typing does not
     * change the returned value.
     */
    public static String getEditTextValue(CustomFontEditText etFeedback, String etFeedback1) {
        Intrinsics.checkNotNullExpressionValue(etFeedback, etFeedback1);
        return String.valueOf(etFeedback.getText());
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background
     * without reporting failure. The long and boolean savers below behave the same way.
     */
    public static void saveIntPreference(SharedPreferences preferences, String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The frame is null-checked and shown or hidden first. The returned child comes from the
     * fragment's cached lookup, not from inside the frame.
     */
    public static View showFrameAndFindChild(FrameLayout specialProductFrame, String viewSpecialProductFrame, int constraint_idle_help, CtwSetupFragment ctwSetupFragment, int cstl_special_product) {
        Intrinsics.checkNotNullExpressionValue(specialProductFrame, viewSpecialProductFrame);
        specialProductFrame.setVisibility(constraint_idle_help);
        return ctwSetupFragment.findCachedViewById(cstl_special_product);
    }

    /**
     * Delegates to AppUtils.formatDate2 and adds no handling of its own for a null Long.
     */
    public static String formatLongValue(Long aLong) {
        return AppUtils.formatDate2(aLong);
    }

    public static void saveLongPreference(SharedPreferences preferences, String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The image is set first. Then the nested layout is found under view and must exist, or the
     * check throws. The final lookup is limited to that layout's subtree, so cstl_bunny_help has
     * to live inside it.
     */
    public static View setImageAndFindNested(ImageView imgBunnyHelp, int ic_bunny_help, View view, int layout_idle_help, String layoutIdleHelp, int cstl_bunny_help) {
        imgBunnyHelp.setImageResource(ic_bunny_help);
        View layoutIdleHelp1 = view.findViewById(layout_idle_help);
        Intrinsics.checkNotNullExpressionValue(layoutIdleHelp1, layoutIdleHelp);
        return layoutIdleHelp1.findViewById(cstl_bunny_help);
    }

    /**
     * Example: ("order_", 42) gives "order_42"; a null prefix gives "null42".
     */
    public static String concatStringWithInt(String subOrderId1, int subOrderId) {
        return subOrderId1 + subOrderId;
    }

    public static void saveBooleanPreference(SharedPreferences preferences, String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The image is null-checked and its visibility set before the sibling lookup on view; the
     * lookup can return null without any check.
     */
    public static View findChildAfterVisibility(ImageView imgBunnyHelp, String imgBunnyHelp1, int visibility, View view, int layout_idle_help) {
        Intrinsics.checkNotNullExpressionValue(imgBunnyHelp, imgBunnyHelp1);
        imgBunnyHelp.setVisibility(visibility);
        return view.findViewById(layout_idle_help);
    }

    /**
     * Example: ("pos[", 3, "]") gives "pos[3]".
     */
    public static String concatStringIntString(String productPosition1, int productPosition, String productPosition11) {
        return productPosition1 + productPosition + productPosition11;
    }

    /**
     * Parcel data is read back in write order, so the matching reader must read the int before the
     * long. aLong is unboxed, so a null Long throws NullPointerException after the int has already
     * been written.
     */
    public static void writeIntAndLong(Parcel in, int tierId, Long aLong) {
        in.writeInt(tierId);
        in.writeLong(aLong);
    }

    public static View showLayoutAndFindChild(LinearLayout layoutUnlocked, String layoutUnlocked1, int visibility, View view, int layout_unlocked) {
        Intrinsics.checkNotNullExpressionValue(layoutUnlocked, layoutUnlocked1);
        layoutUnlocked.setVisibility(visibility);
        return view.findViewById(layout_unlocked);
    }

    /**
     * Example: ("Donated ", 500L) gives "Donated 500".
     */
    public static String concatStringWithLong(String donationMessage, long donationValue) {
        return donationMessage + donationValue;
    }

    /**
     * The color resource is resolved against view's context, not the image's, so a theme-dependent
     * color follows view's theme.
     */
    public static void applyColorFilterFromRes(View view, int colorId, ImageView ctwBackImage) {
        Context context = view.getContext();
        ctwBackImage.setColorFilter(ContextCompat.getColor(context, colorId));
    }

    /**
     * The quantity layout is null-checked and toggled. The returned view is looked up through the
     * view holder's cache by cart_item_out_of_stock.
     */
    public static View showLayoutFromItemProvider(LinearLayout layoutQuantity, String layoutQuantity1, int visibility, CartItemViewHolder cartItemViewHolder, int cart_item_out_of_stock) {
        Intrinsics.checkNotNullExpressionValue(layoutQuantity, layoutQuantity1);
        layoutQuantity.setVisibility(visibility);
        return cartItemViewHolder.findCachedViewById(cart_item_out_of_stock);
    }

    /**
     * Same as concatStringIntString but with a long in the middle. Example: ("#", 12L, "!") gives
     * "#12!".
     */
    public static String concatStringLongString(String productPosition1, long productPosition, String productPosition11) {
        return productPosition1 + productPosition + productPosition11;
    }

    /**
     * The found view is checked before use, so a header without block_rl_Rv throws rather than
     * silently skipping the visibility change.
     */
    public static void findAndSetVisibility(View headerLayout, int block_rl_Rv, String blockRlRv, int visibility) {
        View blockrlrv = headerLayout.findViewById(block_rl_Rv);
        Intrinsics.checkNotNullExpressionValue(blockrlrv, blockRlRv);
        blockrlrv.setVisibility(visibility);
    }

    /**
     * Both layouts are null-checked before totalLayout's visibility is set from llOutOfStock2. The
     * returned view comes from the activity's cached lookup by errorPosition.
     */
    public static View showCartDetailItem(LinearLayout totalLayout, String totalLayout1, LinearLayout llOutOfStock, String llOutOfStock1, int llOutOfStock2, CartDetailActivity cartDetailActivity, int errorPosition) {
            Intrinsics.checkNotNullExpressionValue(totalLayout, totalLayout1);
            Intrinsics.checkNotNullParameter(llOutOfStock, llOutOfStock1);
            totalLayout.setVisibility(llOutOfStock2);
            return cartDetailActivity.findCachedViewById(errorPosition);
    }

    /**
     * Uri appends through its toString, and a null Uri appends as "null".
     */
    public static String concatStringWithUri(String s, Uri contentUrl) {
        return s + contentUrl;
    }

    /**
     * The string is read from the header's own context, after the header passes its null check.
     */
    public static void setTextFromStringRes(View headerEarningDeal, String headerEarningDeal1, int seller_more_earnings, CustomTextView dealTitle) {
        Intrinsics.checkNotNullExpressionValue(headerEarningDeal, headerEarningDeal1);
        dealTitle.setText(headerEarningDeal.getContext().getString(seller_more_earnings));
    }

    /**
     * Integer math runs left to right: the product is formed first, then the division truncates
     * toward zero. Example: (10, 3, 4, 5) gives 30 / 4 = 7, plus 5 = 12. A zero divisor throws
     * ArithmeticException, and a large product wraps around before the division.
     */
    public static int computeScaledOffset(int themeColor, int  offset, int currentInfoColor, int color) {
        return (themeColor * offset / currentInfoColor) + color;
    }

    /**
     * The fragment appends through its toString; a null fragment appends as "null".
     */
    public static String concatStringWithFragment(String source, Fragment fragment, String ctwBottomSheet) {
        return source + fragment + ctwBottomSheet;
    }

    /**
     * The color is resolved from the header's context once the header has passed its null check.
     */
    public static void setTextColorFromRes(View headerEarningDeal, String headerEarningDeal1, int rosettaDarkRed5, CustomTextView dealMessage) {
        Intrinsics.checkNotNullExpressionValue(headerEarningDeal, headerEarningDeal1);
        dealMessage.setTextColor(ContextCompat.getColor(headerEarningDeal.getContext(), rosettaDarkRed5));
    }

    /**
     * Only the visibility of deliveryAfterTime changes. The lookup of delivery_after_time on view
     * is not null-checked.
     */
    public static View showTextAndFindChild(TextView deliveryAfterTime, String s, int visibility, View view, int delivery_after_time) {
        Intrinsics.checkNotNullExpressionValue(deliveryAfterTime, s);
        deliveryAfterTime.setVisibility(visibility);
        return view.findViewById(delivery_after_time);
    }

    /**
     * A File appends as the path it was created with, not an absolute or canonical form.
     */
    public static String concatStringWithFile(String subOrderId, File getOutputDocumentFile) {
        return subOrderId + getOutputDocumentFile;
    }

    /**
     * Two checks run in sequence: first the header, then the child found inside it. Only the
     * child's visibility changes.
     */
    public static void findNestedAndSetVisibility(View headerEarningDeal, String headerEarningDeal1, int dealHeader, String dealHeader1, int visibility) {
        Intrinsics.checkNotNullExpressionValue(headerEarningDeal, headerEarningDeal1);
        View dealheader = headerEarningDeal.findViewById(dealHeader);
        Intrinsics.checkNotNullExpressionValue(dealheader, dealHeader1);
        dealheader.setVisibility(visibility);
    }

    /**
     * The text view is checked and toggled. The returned view comes from the fragment's cached
     * lookup by layout_review1.
     */
    public static View showTextAndViewSource(TextView tvPhoneNumberPostOTP, String layout_review, int tvPhoneNumberPostOTP1, VideoFeedFragment videoFeedFragment, int layout_review1) {
        Intrinsics.checkNotNullExpressionValue(tvPhoneNumberPostOTP, layout_review);
        tvPhoneNumberPostOTP.setVisibility(tvPhoneNumberPostOTP1);
        return videoFeedFragment.findCachedViewById(layout_review1);
    }

    /**
     * Reads through the detail's product. The result is a primitive long, so the product id cannot
     * come back as null here.
     */
    public static long getProductIdFromDetail(StoreProductDetail productDetail) {
        return productDetail.getProduct().getProductId();
    }

    /**
     * The tracker is fetched for the header's context and checked, then awards is pushed as the
     * source page name.
     */
    public static void saveToSettingsStore(View headerEarningDeal, String headerEarningDeal1, String context, String awards) {
        Intrinsics.checkNotNullExpressionValue(headerEarningDeal, headerEarningDeal1);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(headerEarningDeal.getContext());
        Intrinsics.checkNotNullExpressionValue(analyticsTracker, context);
        analyticsTracker.pushSourcePageName(awards);
    }

    /**
     * The splash image is only toggled; the result is the fragment's cached view for view_pager.
     */
    public static View showImageAndFindChild(AppCompatImageView ivSplash, String ivSplash1, int visibility, CtwSetupFragment ctwSetupFragment, int view_pager) {
        Intrinsics.checkNotNullExpressionValue(ivSplash, ivSplash1);
        ivSplash.setVisibility(visibility);
        return ctwSetupFragment.findCachedViewById(view_pager);
    }

    /**
     * Any object appends through String concatenation, so null appends as "null".
     */
    public static String concatStringWithObject(String productId, Object uri) {
        return productId + uri;
    }

    /**
     * Same work as copyWindowAttributes but takes the Window directly and null-checks it first.
     */
    public static void copyWindowLayoutParams(Window window, String ctwBottomSheet, WindowManager.LayoutParams frameParams) {
        Intrinsics.checkNotNullExpressionValue(window, ctwBottomSheet);
        frameParams.copyFrom(window.getAttributes());
    }

    /**
     * A constraint Group's visibility also applies to the views it references. The lookup of
     * grp_store on view is unchecked.
     */
    public static View showGroupAndFindChild(Group grpStore, String grpStore1, int visibility, View view, int grp_store) {
        Intrinsics.checkNotNullExpressionValue(grpStore, grpStore1);
        grpStore.setVisibility(visibility);
        return view.findViewById(grp_store);
    }

    /**
     * Gives the same text as concatTwoStringsPlain; the StringBuilder form only changes how it is
     * built.
     */
    public static String concatStringBuilder(String source, String subTitle) {
        return new StringBuilder(source).append(subTitle).toString();
    }

    /**
     * The field's text is read at call time, so later edits are not stored unless this runs again.
     */
    public static void saveEditTextToStore(EditText emailIdEt, AppPreferences appPreferences, String key) {
        appPreferences.putString2(key, emailIdEt.getText().toString());
    }

    /** Keeps the soft keyboard from opening when the field gains focus: it is filled from a picker. */
    public static void configureEditText(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * The group is toggled first; the returned view comes from the fragment's findCachedView.
     */
    public static View showGroupFromFinder(Group groupWAAPrompt, String groupWAAPrompt1, int visibility, WhatsAppAdsFragment whatsAppAdsFragment, int group_wa_prompt) {
        Intrinsics.checkNotNullExpressionValue(groupWAAPrompt, groupWAAPrompt1);
        groupWAAPrompt.setVisibility(visibility);
        return whatsAppAdsFragment.findCachedView(group_wa_prompt);
    }

    /**
     * Plain concatenation: ("a", null) gives "anull".
     */
    public static String concatTwoStringsPlain(String str, String str2) {
        return str + str2;
    }

    public static void setActivityTextFromRes(BlockNonGstSellerActivity blockNonGstSellerActivity, int ctw_success_description, CustomTextView tvDescription) {
        tvDescription.setText(blockNonGstSellerActivity.getResources().getString(ctw_success_description));
    }

    /**
     * loadImage runs before the lookup, so the image request starts even if the lookup then fails
     * its null check.
     */
    public static View loadImageAndFindView(RatingOrderDetailActivity ratingOrderDetailActivity, Uri gstin_url, ImageView checkBox, int tv_gstin, String tv_gstin1) {
        ratingOrderDetailActivity.loadImage(gstin_url, checkBox);
        View tvGstin = ratingOrderDetailActivity.findViewById(tv_gstin);
        Intrinsics.checkNotNullExpressionValue(tvGstin, tv_gstin1);
        return tvGstin;
    }

    /**
     * Parts join in argument order; nulls become "null".
     */
    public static String concatThreeStrings(String particularDay, String name, String value) {
        return particularDay + name + value;
    }

    public static void setGstTextFromRes(GSTSetupActivity gstSetupActivity, int gst_reason, CustomTextView tvMsgGstInfo) {
        tvMsgGstInfo.setText(gstSetupActivity.getResources().getString(gst_reason));
    }

    /**
     * The container is fetched from the fragment's cache and must exist; errorView is then
     * searched only inside it.
     */
    public static View findChildOfFragmentView(ReferralProgrammeFragment fragment, int containerId, String containerName, int errorView) {
        View container = fragment.findCachedViewById(containerId);
        Intrinsics.checkNotNullExpressionValue(container, containerName);
        return container.findViewById(errorView);
    }

    /**
     * Four parts join in argument order; nulls become "null".
     */
    public static String concatFourStrings(String particularDay, String name, String value, String name1) {
        return particularDay + name + value + name1;
    }

    /**
     * Html.fromHtml turns tags in the resource text, such as b or br, into styled spans, so the
     * view shows formatting rather than raw tags.
     */
    public static void setHtmlTextFromRes(GSTSetupActivity gstSetupActivity, int gst_not_eligible_message, CustomTextView tvMsgGstInfo) {
        tvMsgGstInfo.setText(Html.fromHtml(gstSetupActivity.getResources().getString(gst_not_eligible_message)));
    }

    /**
     * The detail layout must exist in the activity's cache; the news bar is then looked up inside
     * that layout only.
     */
    public static View findSuborderDetailChild(SupplySuborderDetailsMainActivity supplySuborderDetailsMainActivity, int sub_order_detail_layout, String subOrderDetailLayout, int cardview_news_bar) {
        View subOrderDetailLayout1 = supplySuborderDetailsMainActivity.findCachedViewById(sub_order_detail_layout);
        Intrinsics.checkNotNullExpressionValue(subOrderDetailLayout1, subOrderDetailLayout);
        return subOrderDetailLayout1.findViewById(cardview_news_bar);
    }

    /**
     * Five parts join in argument order with no separators.
     */
    public static String concatFiveStrings(String bundleId, String value, String key, String packageName, String manufacturerName) {
        return bundleId + value + key + packageName + manufacturerName;
    }

    /**
     * setupAppToolbar receives the toolbar id first, the resolved text of common_tnc second and
     * common_tnc1 third; common_tnc serves only to load that text.
     */
    public static void setupStaticToolbar(StaticWebViewActivity staticWebViewActivity, int common_tnc, int tb_main, int common_tnc1) {
        staticWebViewActivity.setupAppToolbar(tb_main, staticWebViewActivity.getResources().getString(common_tnc), common_tnc1);
    }

    /**
     * Only the visibility of textView changes; its text stays as it is. The store_power lookup on
     * view is unchecked.
     */
    public static View setTextAndFindChild(CustomTextView textView, String textView1, int visibility, View view, int store_power) {
        Intrinsics.checkNotNullExpressionValue(textView, textView1);
        textView.setVisibility(visibility);
        return view.findViewById(store_power);
    }

    /**
     * A new SimpleDateFormat is built on every call with the device's default locale, so no
     * formatter state is shared. A malformed pattern throws IllegalArgumentException.
     */
    public static String formatDateWithPattern(String shortPattern, Date date, String shortPattern1) {
        String format = new SimpleDateFormat(shortPattern).format(date);
        Intrinsics.checkNotNullExpressionValue(format, shortPattern1);
        return format;
    }

    /**
     * The color is resolved through the adapter's context and applied as a flat background,
     * replacing any drawable background.
     */
    public static void setBackgroundColorFromRes(SubOrderAdapter subOrderAdapter, int rosettaMedRed5, View icon) {
        icon.setBackgroundColor(ContextCompat.getColor(subOrderAdapter.getContext(), rosettaMedRed5));
    }

    /**
     * The selector is toggled; the returned view comes from the activity's cached lookup.
     */
    public static View setTextAndFindProductView(CustomTextView fpSelector, String fpSelector1, int visibility, ProductDetailsActivity productDetailsActivity, int fp_navigation_bar) {
        Intrinsics.checkNotNullExpressionValue(fpSelector, fpSelector1);
        fpSelector.setVisibility(visibility);
        return productDetailsActivity.findCachedViewById(fp_navigation_bar);
    }

    /**
     * Appends the current epoch milliseconds, so two calls within the same millisecond produce the
     * same suffix.
     */
    public static String appendCurrentTimeMillis(StringBuilder ctwCustomerListSortTitle) {
        ctwCustomerListSortTitle.append(System.currentTimeMillis());
        return ctwCustomerListSortTitle.toString();
    }

    /**
     * The class sets an explicit component, so it alone decides the target; the action only adds
     * data the receiver can read.
     */
    public static Intent createActionIntent(Context context, Class mAppWidgetProvider, String action) {
        Intent intent = new Intent(context, (mAppWidgetProvider));
        intent.setAction(action);
        return intent;
    }

    /**
     * Reads one string and adds it to the list, then returns size + i. Example: size 2 and i 1
     * return 3 after one new entry. Strings must be read in the order they were written.
     */
    public static int readStringIntoList(Parcel in, ArrayList list, int size, int i) {
        list.add(in.readString());
        return size + i;
    }

    /**
     * The int appends as decimal text, so 7 and " rows" add "7 rows".
     */
    public static String appendIntAndString(StringBuilder storeConfigBuilder, int warehouseCity, String value) {
        storeConfigBuilder.append(warehouseCity);
        storeConfigBuilder.append(value);
        return storeConfigBuilder.toString();
    }

    public static void setTextColorFromContext(SubOrderAdapter subOrderAdapter, int rosettaDarkRed5, CustomTextView ivIcon) {
        ivIcon.setTextColor(ContextCompat.getColor(subOrderAdapter.getContext(), rosettaDarkRed5));
    }

    /**
     * The value text is toggled; the returned view comes from the order activity's cached lookup.
     */
    public static View setTextAndFindSupplyView(CustomTextView tvSupplyValue, String tvSupplyValue1, int visibility, SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity, int supply_order_main_layout) {
        Intrinsics.checkNotNullExpressionValue(tvSupplyValue, tvSupplyValue1);
        tvSupplyValue.setVisibility(visibility);
        return supplyOrderDetailsMainActivity.findCachedViewById(supply_order_main_layout);
    }

    /**
     * The long appends as decimal text before the string.
     */
    public static String appendLongAndString(StringBuilder builder, long categoryId, String value) {
        builder.append(categoryId);
        builder.append(value);
        return builder.toString();
    }

    /**
     * The resource is read through the fragment's host activity.
     */
    public static void setTextFromFragmentRes(MarketingFeatureActivationFragment marketingFeatureActivationFragment, int ctw_gallery_saving_failed, CustomTextView tvSubmit) {
        tvSubmit.setText(marketingFeatureActivationFragment.getHostActivity().getResources().getString(ctw_gallery_saving_failed));
    }

    /**
     * Same steps as setTextAndFindSupplyView but looks up through the suborder activity's cache.
     */
    public static View setTextAndFindSuborderView(CustomTextView tvSupplyValue, String tvSupplyValue1, int visibility, SupplySuborderDetailsMainActivity supplySuborderDetailsMainActivity, int supply_order_main_layout) {
        Intrinsics.checkNotNullExpressionValue(tvSupplyValue, tvSupplyValue1);
        tvSupplyValue.setVisibility(visibility);
        return supplySuborderDetailsMainActivity.findCachedViewById(supply_order_main_layout);
    }

    /**
     * resolveActivity returns null when no installed activity can handle the intent, so the caller
     * can test for null before starting it.
     */
    public static ComponentName resolveActivityComponent(Context context, String context1, Intent shareIntent) {
        Intrinsics.checkNotNullExpressionValue(context, context1);
        return shareIntent.resolveActivity(context.getPackageManager());
    }

    /**
     * The field gets focus first; then the string resource focus1 is shown through the activity's
     * error toast.
     */
    public static void requestFocusAndSetHint(CustomFontEditText customFontEditText, EditBuyerDetailsActivity editBuyerDetailsActivity, int focus1) {
        customFontEditText.requestFocus();
        editBuyerDetailsActivity.showErrorToast(editBuyerDetailsActivity.getString(focus1));
    }

    /**
     * Sets the text from view's resources, then finds cartView under view. The lookup result is
     * not checked.
     */
    public static View setTextAndFindSecondView(CustomTextView tvCartSupplyValue, String tvCartSupplyValue1, View view, int resTextView, int cartView) {
        Intrinsics.checkNotNullExpressionValue(tvCartSupplyValue, tvCartSupplyValue1);
        tvCartSupplyValue.setText(view.getContext().getString(resTextView));
        return view.findViewById(cartView);
    }

    /**
     * A null Long is not unboxed here; it appends as "null" instead of throwing as writeIntAndLong
     * does.
     */
    public static String appendBoxedLongString(StringBuilder builder, Long originId, String value) {
        builder.append(originId);
        builder.append(value);
        return builder.toString();
    }

    /**
     * Checks run in argument order and stop at the first null, which throws with the matching
     * string naming it.
     */
    public static void requireNonNullParams(SchedulerProvider schedulerProvider, String schedulerProvider1, CompositeDisposable compositeDisposable, String compositeDisposable1, NetworkErrorMapper networkErrorMapper, String networkErrorMapper1) {
        Intrinsics.checkNotNullParameter(schedulerProvider, schedulerProvider1);
        Intrinsics.checkNotNullParameter(compositeDisposable, compositeDisposable1);
        Intrinsics.checkNotNullParameter(networkErrorMapper, networkErrorMapper1);
    }

    /**
     * The color is resolved through the timer's context; the returned view comes from the timer's
     * findCachedView.
     */
    public static View setColorAndGetTimerView(TimerUtils timerUtils, int btnColor1, AppCompatTextView resendVerificationLinkBtn, int search_empty) {
        resendVerificationLinkBtn.setTextColor(ContextCompat.getColor(timerUtils.getContext(), btnColor1));
        return timerUtils.findCachedView(search_empty);
    }

    public static String appendTwoStrings(StringBuilder builder, String name, String value) {
        builder.append(name);
        builder.append(value);
        return builder.toString();
    }

    /**
     * A new PlaceholderHolder is posted on every call, so subscribers for that type each receive a
     * fresh instance.
     */
    public static void postEvent(Bus ctwCreateStoreOpen) {
        ctwCreateStoreOpen.post(new PlaceholderHolder());
    }

    /**
     * Arrays.copyOf keeps the first error_no_address_bank_details arguments and pads with null
     * when the count exceeds objects.length. error_no_address_bank_details1 is the format string.
     * Example: format "%d of %d", objects {2, 5} and count 2 give "2 of 5"; count 1 throws
     * MissingFormatArgumentException.
     */
    public static View formatAndSetText(Object[] objects, int error_no_address_bank_details, String error_no_address_bank_details1, String format, TextView tvStaticeterms, HoldOrderDetailsFragment holdOrderDetailsFragment, int ic_empty_placeholder) {
        String tvStaticeterms1 = String.format(error_no_address_bank_details1, Arrays.copyOf(objects, error_no_address_bank_details));
        Intrinsics.checkNotNullExpressionValue(tvStaticeterms1, format);
        tvStaticeterms.setText(tvStaticeterms1);
        return holdOrderDetailsFragment.findCachedViewById(ic_empty_placeholder);
    }

    public static String appendThreeStrings(StringBuilder builder, String name, String value, String address) {
        builder.append(name);
        builder.append(value);
        builder.append(address);
        return builder.toString();
    }

    /**
     * Shows the single character at index i. Example: ("4821", 2) shows "2". An index outside the
     * string throws StringIndexOutOfBoundsException.
     */
    public static void setCharAtText(String indexNDigitStr, int i, AppCompatTextView tvNDigit) {
        String s = String.valueOf(indexNDigitStr.charAt(i));
        tvNDigit.setText(s);
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content exists. The returned LayoutParams start empty; initDialogParams fills
     * them from the window.
     */
    public static WindowManager.LayoutParams configureDialog(Dialog dialog, int supplyOrderPlacedSuccessDefault, int layout_update_enrolment, boolean canceledOnTouchOutside, boolean b) {
        dialog.requestWindowFeature(supplyOrderPlacedSuccessDefault);
        dialog.setContentView(layout_update_enrolment);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(b);
        return new WindowManager.LayoutParams();
    }

    /**
     * Four parts append in argument order and the builder keeps them after the call.
     */
    public static String appendFourStrings(StringBuilder builder, String name, String value, String name1, String value1) {
        builder.append(name);
        builder.append(value);
        builder.append(name1);
        builder.append(value1);
        return builder.toString();
    }

    /**
     * Example: (0.5, 0.2, 100, 1) gives (0.3 × 100) + 1 = 31, subject to float rounding.
     */
    public static float computeLinearValue(float percentageToEffectiveDiscount, float marginForPercentageSelling, float marginForInput, float percentageToEffectiveDiscount1) {
        return (percentageToEffectiveDiscount - marginForPercentageSelling) * marginForInput + percentageToEffectiveDiscount1;
    }

    /**
     * The tag is the last parameter, unlike Log.d; the message is logTag followed by the int, so
     * ("size=", 3, "T") logs "size=3" under "T".
     */
    public static void logDebugWithInt(String logTag, int duration, String tag) {
        Log.d(tag, logTag + duration);
    }

    /**
     * Same body as prepareDialogWindow: it sets cancelability only and returns empty params.
     */
    public static WindowManager.LayoutParams createCancelableParams(Dialog dialog, boolean b) {
        dialog.setCancelable(b);
        return new WindowManager.LayoutParams();
    }

    /**
     * The list appends through its toString, so a list holding 1 and 2 adds "[1, 2]".
     */
    public static String appendListAndString(StringBuilder builder, List phoneNumber, String value) {
        builder.append(phoneNumber);
        builder.append(value);
        return builder.toString();
    }

    /**
     * Example: (200, 100, 50, 2) gives 2 × 50 × 2 = 200. Float division by zero yields Infinity or
     * NaN rather than throwing.
     */
    public static float computeRatio(float height, float width, float width1, float height2) {
        return (height / width) * width1 * height2;
    }

    /**
     * Same argument order as logDebugWithInt, but at warning level.
     */
    public static void logWarningWithInt(String logTag, int warehouseCityIndex, String tag) {
        Log.w(tag, logTag + warehouseCityIndex);
    }

    /**
     * LocalBroadcastManager.getInstance returns one shared manager per process, whichever view's
     * context is passed.
     */
    public static LocalBroadcastManager getBroadcastManager(View context, String context1) {
        Intrinsics.checkNotNullExpressionValue(context, context1);
        return LocalBroadcastManager.getInstance(context.getContext());
    }

    /**
     * The boolean appends as "true" or "false".
     */
    public static String appendBooleanAndString(StringBuilder builder, boolean value, String value1) {
        builder.append(value);
        builder.append(value1);
        return builder.toString();
    }

    /**
     * The same context is checked twice, first as an expression value and then as a parameter,
     * each with its own message.
     */
    public static Context getViewContextChecked(View context, String context1, String context2) {
        Context context3 = context.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, context1);
        Intrinsics.checkNotNullParameter(context3, context2);
        return context3;
    }

    /**
     * The tag comes last; the message is function and message joined without a separator.
     */
    public static void logWarningMessage(String function, String message, String tag) {
        Log.w(tag, function + message);
    }

    /**
     * Glide.with on an activity context ties requests to that activity's lifecycle; an application
     * context keeps them for the app's lifetime.
     */
    public static RequestManager getGlideRequestManager(View context, String context1) {
        Intrinsics.checkNotNullExpressionValue(context, context1);
        return Glide.with(context.getContext());
    }

    /**
     * The formatter passed in is used as is, so its pattern, locale and time zone decide the
     * output. The builder keeps the appended text.
     */
    public static String formatCalendarTime(Calendar calendar, SimpleDateFormat monthName, StringBuilder dateFormattedString) {
        dateFormattedString.append(monthName.format(calendar.getTime()));
        return dateFormattedString.toString();
    }

    /**
     * The view is only null-checked; the new builder starts with restPart.
     */
    public static StringBuilder newBuilderWithText(TextView tvCartTsp, String tvCartTsp1, String restPart) {
        Intrinsics.checkNotNullExpressionValue(tvCartTsp, tvCartTsp1);
        return new StringBuilder().append(restPart);
    }

    /**
     * Checks the three values in order, each named by the string that follows it.
     */
    public static void requireNonNullPairs(String phoneNumber, String notificationRecyclerViewFoo, String phoneNumber1, String notificationRecyclerViewFoo1, String appVersionCode, String notificationRecyclerViewFoo2) {
        Intrinsics.checkNotNullParameter(phoneNumber, notificationRecyclerViewFoo);
        Intrinsics.checkNotNullParameter(phoneNumber1, notificationRecyclerViewFoo1);
        Intrinsics.checkNotNullParameter(appVersionCode, notificationRecyclerViewFoo2);
    }

    /**
     * Whitespace is trimmed before counting. Example: "  ab  " gives 2, and an all-space field
     * gives 0.
     */
    public static int getTrimmedTextLength(EditText couponCodeEditText) {
        return couponCodeEditText.getText().toString().trim().length();
    }

    /**
     * The copied array decides which arguments format sees. Example: objects {5, "x"}, count 1 and
     * format "%d%%" give "5%". A count larger than the array pads with null, which "%s" prints as
     * "null".
     */
    public static String formatStringArray(Object[] objects, int textViewDiscountPercentage, String format, String format1) {
        String textViewDiscountAmount = String.format(format, Arrays.copyOf(objects, textViewDiscountPercentage));
        Intrinsics.checkNotNullExpressionValue(textViewDiscountAmount, format1);
        return textViewDiscountAmount;
    }

    public static StringBuilder newEmptyBuilderChecked(CustomTextView tvCartTmsp, String tvCartTmsp1) {
        Intrinsics.checkNotNullExpressionValue(tvCartTmsp, tvCartTmsp1);
        return new StringBuilder();
    }

    /**
     * The int goes in as an int extra under the given key; the receiver reads it with getIntExtra.
     */
    public static Intent createIntentWithExtra(Context context, Class splashActivityClass, String selectedProductVariant, int selectedProductPosition) {
        Intent copyIntent = new Intent(context, (splashActivityClass));
        copyIntent.putExtra(selectedProductVariant, selectedProductPosition);
        return copyIntent;
    }

    /**
     * The store instance is fetched through the view's context once the view passes its null
     * check.
     */
    public static AppPreferences getPreferenceStore(View context, String context1) {
        Intrinsics.checkNotNullExpressionValue(context, context1);
        return AppPreferences.getInstance(context.getContext());
    }

    /**
     * The locale controls separators and digits. Example: "%.2f" with 3.5 gives "3.50" under
     * Locale.US and "3,50" under Locale.GERMANY.
     */
    public static String formatWithLocale(Object[] objects, int textViewDiscountPercentage, Locale locale, String format, String format1) {
        String textViewDiscountAmount = String.format(locale, format, Arrays.copyOf(objects, textViewDiscountPercentage));
        Intrinsics.checkNotNullExpressionValue(textViewDiscountAmount, format1);
        return textViewDiscountAmount;
    }

    /**
     * The char appends as one character, not as its numeric code.
     */
    public static StringBuilder appendCharToBuilder(CustomTextView tvCartTmsp, String tvCartTmsp1, char gracePeriod) {
        Intrinsics.checkNotNullExpressionValue(tvCartTmsp, tvCartTmsp1);
        return new StringBuilder().append(gracePeriod);
    }

    /**
     * Same as appendStorageRoot but returns nothing; the caller keeps using its own builder.
     */
    public static void appendExternalStoragePath(StringBuilder measuredDataString) {
        measuredDataString.append(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static hd buildUxcamEvent(he uxcam, int productCategoryId, String productCategoryId1, int productVariantId, String productVariantId1) {
        return uxcam.a(productCategoryId, productCategoryId1).a(productVariantId, productVariantId1).a();
    }

    /**
     * The int goes to the StringBuilder constructor as initial capacity, so it never appears in
     * the text: (16, "a", "b", "c", "d") builds "abcd". A negative value throws
     * NegativeArraySizeException.
     */
    public static StringBuilder buildStringFromParts(int arg_cart_product_id, String cartProductId, String cartBundleId, String cartVariantId, String subCategoryId) {
        return new StringBuilder(arg_cart_product_id).append(cartProductId).append(cartBundleId).append(cartVariantId).append(subCategoryId);
    }

    public static StringBuilder newBuilderAppendText(CustomTextView tvCartTmsp, String tvCartTmsp1, String value) {
        Intrinsics.checkNotNullExpressionValue(tvCartTmsp, tvCartTmsp1);
        return new StringBuilder().append(value);
    }

    /**
     * The caller's builder is changed in place and still holds the appended char and string after
     * logging.
     */
    public static void logErrorFromBuilder(StringBuilder cartItemMap2, char resting_activity, String s, String acm_api_token) {
        cartItemMap2.append(resting_activity);
        cartItemMap2.append(s);
        Log.e(acm_api_token, cartItemMap2.toString());
    }

    public static he createUxcamBuilder(int productCategoryId, String productCategoryId1, int productVariantId, String productVariantId1) {
        return new he().a(productCategoryId, productCategoryId1).a(productVariantId, productVariantId1);
    }

    public static StringBuilder newBuilderFromString(String copyCouponMessage) {
        return new StringBuilder().append(copyCouponMessage);
    }

    /**
     * Example: ("A", ',', "B") appends "A,B"; nothing is returned, so the caller reads the
     * builder.
     */
    public static void appendStringCharString(StringBuilder storeCoordinatesBuilder, String storeCoordinatesBuilder1, char cityPincodeSeparator, String cityPincodeSeparator1) {
        storeCoordinatesBuilder.append(storeCoordinatesBuilder1);
        storeCoordinatesBuilder.append(cityPincodeSeparator);
        storeCoordinatesBuilder.append(cityPincodeSeparator1);
    }

    /**
     * A PublishProcessor keeps no buffer, so subscribers only receive items emitted after they
     * subscribe.
     */
    public static <T> PublishProcessor<T> createCheckedSubject(String warehouseCityName) {
        PublishProcessor<T> warehouseCityName1 = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(warehouseCityName1, warehouseCityName);
        return warehouseCityName1;
    }

    /**
     * Example: ("Qty ", 3, " left") gives "Qty 3 left".
     */
    public static StringBuilder buildStringWithInt(String inventoryCountBuilder1, int baseOptionsPosition, String baseOptionsPosition1) {
        return new StringBuilder().append(inventoryCountBuilder1).append(baseOptionsPosition).append(baseOptionsPosition1);
    }

    /**
     * Appends s to the caller's builder, which keeps it, then logs the whole text under
     * acm_api_token.
     */
    public static void logWarningFromBuilder(StringBuilder baseOptionsMap2, String s, String acm_api_token) {
        baseOptionsMap2.append(s);
        Log.w(acm_api_token, baseOptionsMap2.toString());
    }

    /**
     * oldPrice is unboxed before adding, so a null Float throws NullPointerException. The float
     * sum is boxed into the returned Float.
     */
    public static Float addFloats(Float oldPrice, float newPrice) {
        return oldPrice + newPrice;
    }

    /**
     * Example: ("R", 2, "C", 5, ";") gives "R2C5;".
     */
    public static StringBuilder buildStringWithTwoInts(String commentStringBuilder1, int baseOptionsPosition, String commentStringBuilder2, int grey75, String baseOptionsPosition1) {
        return new StringBuilder().append(commentStringBuilder1).append(baseOptionsPosition).append(commentStringBuilder2).append(grey75).append(baseOptionsPosition1);
    }

    public static void appendThreeStringsToBuilder(StringBuilder nameStringBuilder1, String nameStringBuilder, String descriptionStringBuilder1, String descriptionStringBuilder) {
        nameStringBuilder1.append(nameStringBuilder);
        nameStringBuilder1.append(descriptionStringBuilder1);
        nameStringBuilder1.append(descriptionStringBuilder);
    }

    /**
     * getExtras() is null for an intent without extras, which throws here. Parcels.unwrap turns
     * the stored wrapper back into the original object.
     */
    public static Object getParcelableExtraValue(Intent calledIntent, String subCategoryIdInString) {
        return Parcels.unwrap(calledIntent.getExtras().getParcelable(subCategoryIdInString));
    }

    public static StringBuilder concatTwoStringsBuilder(String placedOrdersUri1, String placedOrdersUri) {
        return new StringBuilder().append(placedOrdersUri1).append(placedOrdersUri);
    }

    public static void appendFourStringsToBuilder(StringBuilder cartDataStringBuilder1, String cartDataStringBuilder, String sellingPriceOfOriginal, String sellingPriceOfOriginal1, String sellingPriceOfOriginal2) {
        cartDataStringBuilder1.append(cartDataStringBuilder);
        cartDataStringBuilder1.append(sellingPriceOfOriginal);
        cartDataStringBuilder1.append(sellingPriceOfOriginal1);
        cartDataStringBuilder1.append(sellingPriceOfOriginal2);
    }

    /**
     * The text view is only null-checked; the suborder is read from the order's reseller list at
     * index i.
     */
    public static Object getSuborderAt(CustomTextView tvPricePerUnit, String tvPricePerUnit1, SupplyOrder supplyOrder, int i) {
        Intrinsics.checkNotNullExpressionValue(tvPricePerUnit, tvPricePerUnit1);
        return supplyOrder.getSuborderDetailsForResellersList().get(i);
    }

    public static StringBuilder concatThreeStringsBuilder(String category1_str, String category1_str1, String category1_str2) {
        return new StringBuilder().append(category1_str).append(category1_str1).append(category1_str2);
    }

    /**
     * Wraps the throwable in an ApiError and passes it to onError; reportResponseError does the
     * same for a Response.
     */
    public static void reportThrowable(Throwable throwable, AppClient.ApiCallback callback) {
        callback.onError(new ApiError(throwable));
    }

    /**
     * The entry at index i must be non-null, or the check throws with value1 as the message.
     */
    public static Object getResellerFeedEntityAt(CatalogProduct categoryCatalogProduct, int i, String value1) {
        Object resellerFeedEntity = categoryCatalogProduct.getResellerFeedEntities().get(i);
        Intrinsics.checkNotNullExpressionValue(resellerFeedEntity, value1);
        return resellerFeedEntity;
    }

    public static StringBuilder concatFiveStringsBuilder(String range_msg_2, String  varies_with_variations, String  screen_time, String  free_shipping_msg, String  shipping_charges) {
        return new StringBuilder().append(range_msg_2).append(varies_with_variations).append(screen_time).append(free_shipping_msg).append(shipping_charges);
    }

    /**
     * Adds the exception's localized message to the caller's builder, then logs the whole builder
     * at debug level.
     */
    public static void appendLocalizedMessage(JSONException error, StringBuilder stringBuilder) {
        stringBuilder.append(error.getLocalizedMessage());
        Logger.d(stringBuilder.toString());
    }

    /**
     * The variant's discounted price is copied onto productEntity before products.get(i) is
     * returned; nothing links that element to productEntity.
     */
    public static Object applyVariantDiscountedPrice(ProductVariantEntity productVariantEntity, ProductEntity productEntity, List products, int i) {
        productEntity.setProductDiscountedPrice(productVariantEntity.getProductVariantDiscountedPrice());
        return products.get(i);
    }

    /**
     * Both the view and its context are checked, each with its own message, before the context is
     * returned.
     */
    public static Context getViewContextValidated(View category2_str, String category2_str1, String category2_str2) {
        Intrinsics.checkNotNullExpressionValue(category2_str, category2_str1);
        Context context = category2_str.getContext();
        Intrinsics.checkNotNullExpressionValue(context, category2_str2);
        return context;
    }

    public static void reportResponseError(Response response, AppClient.ApiCallback callback) {
        callback.onError(new ApiError(response));
    }

    /**
     * The entry is stored before the function runs, and an existing value under thisDim is
     * replaced by aLong.
     */
    public static Object getValueFromSupplier(Long aLong, java.util.Map<String, Long> keyValueStore, String thisDim, kotlin.jvm.functions.Function0<Object> s) {
        keyValueStore.put(thisDim, aLong);
        return s.invoke();
    }

    /**
     * Only checks the lifecycle; the returned list is new and empty and not tied to the lifecycle.
     */
    public static <T> ArrayList<T> newListForLifecycle(Lifecycle lifecycle, String lifecycle1) {
        Intrinsics.checkNotNullExpressionValue(lifecycle, lifecycle1);
        return new ArrayList<>();
    }

    /**
     * The tracker comes from the view's context; the result compares its stored source with value
     * by exact, case-sensitive equals.
     */
    public static boolean isStoredValueEqual(View awards, String awards1, String context, String value) {
        Intrinsics.checkNotNullExpressionValue(awards, awards1);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(awards.getContext());
        Intrinsics.checkNotNullExpressionValue(analyticsTracker, context);
        return analyticsTracker.getSourceRealEstate().equals(value);
    }

    /**
     * String.valueOf turns a null String into "null", so (null, 2) returns 4 + 2 = 6 instead of
     * throwing.
     */
    public static int lengthPlusInt(String darkStoreId, int defaultWarehouse) {
        return String.valueOf(darkStoreId).length() + defaultWarehouse;
    }

    /**
     * A HashMap accepts a null key or value, so neither argument is checked.
     */
    public static HashMap createMapOfPair(String newValue, String referrerScreen) {
        HashMap fulfillmentCtaOnClickMap = new HashMap();
        fulfillmentCtaOnClickMap.put(newValue, referrerScreen);
        return fulfillmentCtaOnClickMap;
    }

    /**
     * flowType is only null-checked; the intent is built from context and intentClass.
     */
    public static Intent createIntentForContext(Context flowType, String flowType1, Context context, Class intentClass) {
        Intrinsics.checkNotNullParameter(flowType, flowType1);
        return new Intent(context, (intentClass));
    }

    /**
     * The first int is the builder's capacity, not text. Example: (16, "a", 2, "b", 3) gives
     * "a2b3".
     */
    public static String concatWithCapacity(int darkStoreId, String screenName, int  defaultWarehouse, String defaultWarehouseOwnerId2, int  warehouseCity) {
        return new StringBuilder(darkStoreId).append(screenName).append(defaultWarehouse).append(defaultWarehouseOwnerId2).append(warehouseCity).toString();
    }

    /**
     * When share equals defaultWarehouse, the second put replaces the first and the map holds one
     * entry.
     */
    public static HashMap createMapOfTwoPairs(String share, String darkStoreId, String defaultWarehouse, String context) {
        HashMap hashMap = new HashMap();
        hashMap.put(share, darkStoreId);
        hashMap.put(defaultWarehouse, context);
        return hashMap;
    }

    /**
     * The last argument is the regex and must match the whole substring. Example: text " 12a "
     * trims to "12a", substring(0, 2) is "12", and "\\d+" matches. Bounds beyond the trimmed
     * length throw StringIndexOutOfBoundsException.
     */
    public static boolean matchesSubstringPattern(EditText quantityEditText, int i, int count, String quantityText) {
        return Pattern.matches(quantityText, quantityEditText.getText().toString().trim().substring(i, count));
    }

    /**
     * The int sets capacity only: (16, "x", "y") gives "xy".
     */
    public static String concatWithCapacityTwo(int darkStoreId, String screenName, String cartProductId) {
        return new StringBuilder(darkStoreId).append(screenName).append(cartProductId).toString();
    }

    /**
     * Keys repeat-safe only by HashMap rules: equal keys keep the later value.
     */
    public static HashMap createMapFromPairs(String newValue, String screenName, String darkStoreId, String referrerScreen) {
        HashMap fulfillmentMetricsErrorMap = new HashMap();
        fulfillmentMetricsErrorMap.put(newValue, screenName);
        fulfillmentMetricsErrorMap.put(darkStoreId, referrerScreen);
        return fulfillmentMetricsErrorMap;
    }

    /**
     * equalsIgnoreCase returns false for a null batchName rather than throwing.
     */
    public static boolean equalsIgnoreCaseText(EditText etBatchName, String batchName) {
        return etBatchName.getText().toString().equalsIgnoreCase(batchName);
    }

    public static String concatWithCapacityThree(int darkStoreId, String screenName, String darkStoreId2, String defaultWarehouse) {
        return new StringBuilder(darkStoreId).append(screenName).append(darkStoreId2).append(defaultWarehouse).toString();
    }

    /**
     * Only newValue and newValue2 are null-checked; the map gets just the darkStoreId and
     * defaultWarehouse pairs.
     */
    public static HashMap createMapOfFourPairs(String newValue, String tabsViewPager, String newValue2, String screenName, String darkStoreId, String darkStoreId1, String defaultWarehouse, String defaultWarehouseId1) {
        Intrinsics.checkNotNullParameter(newValue, tabsViewPager);
        Intrinsics.checkNotNullParameter(newValue2, screenName);
        HashMap fulfillmentCtaOnClickMap = new HashMap();
        fulfillmentCtaOnClickMap.put(darkStoreId, darkStoreId1);
        fulfillmentCtaOnClickMap.put(defaultWarehouse, defaultWarehouseId1);
        return fulfillmentCtaOnClickMap;
    }

    /**
     * quantity is the receiver of equalsIgnoreCase, so a null quantity throws
     * NullPointerException.
     */
    public static boolean equalsResourceIgnoreCase(SellerOrderManagementActivity tvCharges, int textView_varies_with_option, String quantity) {
        return quantity.equalsIgnoreCase(tvCharges.getResources().getString(textView_varies_with_option));
    }

    /**
     * toHexString prints the unsigned bits without leading zeros: 0x00FF gives "ff", and opaque
     * red 0xFFFF0000 gives "ffff0000".
     */
    public static String appendHexInt(int color, StringBuilder stringBuilder) {
        stringBuilder.append(Integer.toHexString(color));
        return stringBuilder.toString();
    }

    /**
     * cornerRadius is passed as the StyleSpan's typeface style, rosettaGray1 as the end index and
     * thumbnailImageUrl1 as the span flags. An end before start or beyond the text length throws
     * IndexOutOfBoundsException.
     */
    public static void setStyleSpan(int cornerRadius, SpannableStringBuilder boldSpannable, int start, int rosettaGray1, int thumbnailImageUrl1) {
        boldSpannable.setSpan(new StyleSpan(cornerRadius), start, rosettaGray1, thumbnailImageUrl1);
    }

    /**
     * The comparison ignores case but not surrounding spaces, so "Ann " does not equal "ann".
     */
    public static boolean equalsIgnoreCaseFieldText(CustomFontEditText etName, String name) {
        return etName.getText().toString().equalsIgnoreCase(name);
    }

    /**
     * Loads the resource through the context's Resources and checks the result before returning
     * it.
     */
    public static String getStringResourceValidated(Context ctwCreateStoreAddress, int ctw_store_address_hint, String ctwCreateStoreAddress1) {
        String hint = ctwCreateStoreAddress.getResources().getString(ctw_store_address_hint);
        Intrinsics.checkNotNullExpressionValue(hint, ctwCreateStoreAddress1);
        return hint;
    }

    /**
     * A view has one click listener, so each call replaces any listener already on the image.
     */
    public static void setSuborderClickListener(int context, SuborderViewHolder suborderViewHolder, View suborder, SupplySuborder orderStatus, ImageView ivHolderRating) {
        ivHolderRating.setOnClickListener(new SuborderRatingClickListener(context, suborderViewHolder, suborder, orderStatus));
    }

    /**
     * The int goes to builder.load; the returned view comes from the fragment's cached lookup by
     * gridLayoutManager1.
     */
    public static View findViewsFromFragments(int context, RequestBuilder builder, ReferralProgrammeFragment gridLayoutManager, int  gridLayoutManager1) {
        builder.load(context);
        return gridLayoutManager.findCachedViewById(gridLayoutManager1);
    }

    /**
     * Context.getString throws Resources.NotFoundException for an unknown id.
     */
    public static String getStringFromViewContext(View containerView, String containerName, int ctw_success_title) {
        Intrinsics.checkNotNullExpressionValue(containerView, containerName);
        return containerView.getContext().getString(ctw_success_title);
    }

    /**
     * Like setSuborderClickListener, but for the supply view holder and its own listener type; the
     * previous listener is replaced.
     */
    public static void setSuborderListener(int context, SupplySuborderViewHolder supplySuborderViewHolder, View supplySuborder, com.melvevia.client.remote.response.garlaVo.SupplySuborder orderStatus, ImageView ivHolderRating) {
        ivHolderRating.setOnClickListener(new RatingClickListener(context, supplySuborderViewHolder, supplySuborder, orderStatus));
    }

    /**
     * The listener is set on the passed view, while the returned view is looked up separately by
     * tvSideMenuPartnerDashboard1.
     */
    public static View setSideMenuClickListener(int context, SideMenuFragment sideMenuFragment, View tvSideMenuPartnerDashboard, int  tvSideMenuPartnerDashboard1) {
        tvSideMenuPartnerDashboard.setOnClickListener(new SideMenuClickListener(context, sideMenuFragment));
        return sideMenuFragment.findCachedViewById(tvSideMenuPartnerDashboard1);
    }

    /**
     * Three checks run in order: the view, its context, then the loaded string.
     */
    public static String getStringResourceFromView(View path, String path1, String path2, int error_home, String error_home1) {
        Intrinsics.checkNotNullExpressionValue(path, path1);
        Context context = path.getContext();
        Intrinsics.checkNotNullExpressionValue(context, path2);
        String string = context.getResources().getString(error_home);
        Intrinsics.checkNotNullExpressionValue(string, error_home1);
        return string;
    }

    /**
     * capacity only sizes the builder; the logged text is first followed by second under tag.
     */
    public static void logWarningBuilder(int capacity, String first, String second, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(first).append(second).toString());
    }

    /**
     * Same body as applyParamsAndFindView.
     */
    public static View applyAttributesAndFind(Dialog dialog, WindowManager.LayoutParams frameParams, int notification_empty_txt) {
        dialog.getWindow().setAttributes(frameParams);
        return dialog.findViewById(notification_empty_txt);
    }

    /**
     * Same as getStringResourceFromView plus one more parameter-style check on the loaded message.
     */
    public static String getStringResourceFormatted(View path, String path1, String path2, int error_home, String error_home1, String error_home2) {
        Intrinsics.checkNotNullExpressionValue(path, path1);
        Context context = path.getContext();
        Intrinsics.checkNotNullExpressionValue(context, path2);
        String message2 = context.getResources().getString(error_home);
        Intrinsics.checkNotNullExpressionValue(message2, error_home1);
        Intrinsics.checkNotNullParameter(message2, error_home2);
        return message2;
    }

    /**
     * Logs first, second and third joined; capacity does not appear in the text.
     */
    public static void logWarningFourParts(int capacity, String first, String second, String third, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(first).append(second).append(third).toString());
    }

    /**
     * The sum may wrap around before the rotation, and only the low five bits of the distance
     * count. Example: (1, 2, 3, 1) rotates 6 left by 1 to 12, and a distance of 33 acts like 1.
     */
    public static int rotateLeftSum(int productCategoryName, int  productCategoryName2, int productCategoryName3, int notification_text_focusable) {
        return Integer.rotateLeft(productCategoryName + productCategoryName2 + productCategoryName3, notification_text_focusable);
    }

    /**
     * Returns the text as typed, untrimmed.
     */
    public static String getEditTextString(EditText cartProductDetailsResponseText, String cartProductDetailsResponseText1) {
        Intrinsics.checkNotNullExpressionValue(cartProductDetailsResponseText, cartProductDetailsResponseText1);
        return cartProductDetailsResponseText.getText().toString();
    }

    /**
     * The context is checked twice; path4 is then checked on its own, and the context is returned.
     */
    public static Context getViewContextFromArgs(View path, String path1, String path2, String path3, String path4, String path5) {
        Intrinsics.checkNotNullExpressionValue(path, path1);
        Context context = path.getContext();
        Intrinsics.checkNotNullExpressionValue(context, path2);
        Intrinsics.checkNotNullParameter(context, path3);
        Intrinsics.checkNotNullParameter(path4, path5);
        return context;
    }

    /**
     * The bottom sheet must exist under dispatchType; cl_store_tax_year is searched only inside
     * it.
     */
    public static View findNestedView(View dispatchType, int bottom_sheet, String s, int cl_store_tax_year) {
        View bottomSheet = dispatchType.findViewById(bottom_sheet);
        Intrinsics.checkNotNullExpressionValue(bottomSheet, s);
        return bottomSheet.findViewById(cl_store_tax_year);
    }

    public static String appendExceptionLabel(RecyclerView cartPageDetails, StringBuilder cartPageDetailsBuilder) {
        // RecyclerView's own exceptionLabel() is package-private; this is the same text.
        cartPageDetailsBuilder.append(" ").append(cartPageDetails).append(", adapter:").append(cartPageDetails.getAdapter())
                .append(", layout:").append(cartPageDetails.getLayoutManager()).append(", context:").append(cartPageDetails.getContext());
        return cartPageDetailsBuilder.toString();
    }

    /**
     * The int values are boxed as Integer. If two keys are equal, the later put wins, so the map
     * can hold fewer than four entries.
     */
    public static void putFourEntries(int productId, HashMap fulfillmentCtaOnClickMap, String newValue, int productName, String newValue1, int productId1, String productIdKey, int productName1, String productNameKey) {
        fulfillmentCtaOnClickMap.put(newValue, productId);
        fulfillmentCtaOnClickMap.put(newValue1, productName);
        fulfillmentCtaOnClickMap.put(productIdKey, productId1);
        fulfillmentCtaOnClickMap.put(productNameKey, productName1);
    }

    /**
     * With attachToRoot true, inflate adds the layout to container and returns container; with
     * false it returns the inflated layout's own root.
     */
    public static View inflateLayout(ViewGroup layoutEnrolmentWaPrompt, int layout_enrolment_wa_prompt, ViewGroup container, boolean viewPager) {
        return LayoutInflater.from(layoutEnrolmentWaPrompt.getContext()).inflate(layout_enrolment_wa_prompt, container, viewPager);
    }

    /**
     * Arithmetic wraps on int overflow. Example: "a" has hashCode 97, so ("a", 3, 2) gives (97 +
     * 3) × 2 = 200.
     */
    public static int computeHashProduct(String concatenatedString, int others, int length) {
        return (concatenatedString.hashCode() + others) * length;
    }

}

/*
 * Dispatches three product details clicks, each reading state from the ProductDetailsActivity held
 * as an untyped target. Type 0 builds a bottom sheet, styles its window's status bar, and wires
 * each share option to a listener that receives the activity. Type 1 builds a CommonDialog from
 * localized strings. Type 2 validates the pin code field and asks the activity's
 * ProductShareViewModel for delivery estimates through an RxJava Single, toggling the activity's
 * warning icon. The estimate results reach the view model through EddResponseObserver and
 * EddErrorObserver. The listener itself keeps no state beyond type and target.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.o1.dash101.R;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;

import app.factory.ShopUtilsKt;
import app.order.dialog.CommonDialog;
import g.a.a.a.productshare.EddErrorObserver;
import g.a.a.a.productshare.EddResponseObserver;
import g.a.a.a.productshare.ShareClickListener;
import g.a.a.a.productshare.ProductShareViewModel;
import app.ui.decor.Resource;
import app.ui.decor.ResourceStatus;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that picks its behaviour from type: 0 opens the share bottom sheet, 1 shows the
 * supplier MRP dialog, 2 checks the pin code and requests delivery estimates. For all three,
 * target must be a ProductDetailsActivity; any other type throws.
 */
public final class ProductActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and checked on every click; values outside 0 to 2 throw a
     * NullPointerException from throw null.
     */
    public final int type;
    public final Object target;

    public ProductActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                // showing share bottom sheet
                ProductDetailsActivity activity = (ProductDetailsActivity)this.target;
                // A new bottom sheet with the rounded-corner style is created on each click, so
                // every tap builds and shows a separate dialog with fresh listeners.
                BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.AppTheme_BottomSheet_RoundCorner);
                dialog.setContentView(R.layout.bottom_sheet_catalog_description_share);
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                // KITKAT is API 19 and LOLLIPOP is API 21. setStatusBarColor and the system bar
                // background flag exist only from 21, so below 21 only the translucent flag is
                // cleared, and below 19 the window is left unchanged.
                int sdkInt = Build.VERSION.SDK_INT;
                // The translucent status flag is cleared first because it would override the
                // colour set below; the window can be null before the dialog is attached, hence
                // every null check.
                if (sdkInt >= Build.VERSION_CODES.KITKAT && window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    if (window != null) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                    if (window != null) {
                        // The status bar colour comes from the transparent colour resource,
                        // resolved against the activity.
                        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
                    }
                }
                // Each option view may be missing from the layout, so listeners are attached only
                // to the ones found.
                ViewGroup fbFeedShare = (ViewGroup) dialog.findViewById(R.id.fb_feed_share);
                ViewGroup fbPageShare = (ViewGroup) dialog.findViewById(R.id.fb_page_share);
                ViewGroup fbMarketShare = (ViewGroup) dialog.findViewById(R.id.fb_market_share);
                ViewGroup instaFeedShare = (ViewGroup) dialog.findViewById(R.id.insta_feed_share);
                ViewGroup instaStoriesShare = (ViewGroup) dialog.findViewById(R.id.insta_stories_share);
                ViewGroup moreShare = (ViewGroup) dialog.findViewById(R.id.more_share);
                TextView shareTag = (CustomTextView) dialog.findViewById(R.id.share_tag);
                // The tag text changes only when a feed entity is present; otherwise the layout's
                // default text stays.
                if (activity.resellerFeedEntity != null && shareTag != null) {
                    shareTag.setText(activity.getString(R.string.share_product_tag));
                }
                if (fbFeedShare != null) {
                    // The first argument picks the share channel inside ProductShareClickListener,
                    // 0 to 4 in the order of the views above; the dialog is passed so the option
                    // can close it.
                    fbFeedShare.setOnClickListener(new ProductShareClickListener(0, activity, dialog));
                }
                if (fbPageShare != null) {
                    fbPageShare.setOnClickListener(new ProductShareClickListener(1, activity, dialog));
                }
                if (fbMarketShare != null) {
                    fbMarketShare.setOnClickListener(new ProductShareClickListener(2, activity, dialog));
                }
                if (instaFeedShare != null) {
                    instaFeedShare.setOnClickListener(new ProductShareClickListener(3, activity, dialog));
                }
                if (instaStoriesShare != null) {
                    instaStoriesShare.setOnClickListener(new ProductShareClickListener(4, activity, dialog));
                }
                if (moreShare != null) {
                    // The more option uses a different listener that takes only the activity, so
                    // it does not receive the dialog.
                    moreShare.setOnClickListener(new ShareClickListener(activity));
                }
                // Listeners are attached before show, so the options respond as soon as the sheet
                // appears.
                dialog.show();
                break;
            case 1:
                // dialog explaining the MRP set by the supplier
                Context context = (Context)((ProductDetailsActivity)this.target);
                // The OK label becomes a SpannableStringBuilder coloured with the resolved
                // bright_blue colour, and it is passed as the positive text below.
                SpannableStringBuilder okText = ShopUtilsKt.foregroundColor(context.getString(R.string.ok), ContextCompat.getColor(context, R.color.bright_blue));
                String title = context.getString(R.string.CATALOGFEED_mrpSetBySupplier);
                Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri…LOGFEED_mrpSetBySupplier)");
                // The message joins two localized paragraphs with a blank line: the first text,
                // two newlines, then the guideline text.
                StringBuilder message = (new StringBuilder()).append(context.getString(R.string.CATALOGFEED_thisProductHasMrpSetBySupplier)).append("\n\n").append(context.getString(R.string.CATALOGFEED_asPerGovtGuidelinesWeRecommendToNotsell));
                CharSequence positiveText = okText;
                (new CommonDialog(context, title, message.toString(), 1, positiveText, null, "Cancel", null, "Cancel", null, false, false, true)).showWithBuilder();
                break;
            case 2:
                // A missing pin code view or null text falls out of these checks to the warning
                // icon at the end of this case.
                if (((CustomFontEditText)((ProductDetailsActivity)this.target).findCachedViewById(R.id.pinCode)) != null) {
                    AppCompatEditText pinCodeView = (CustomFontEditText)((ProductDetailsActivity)this.target).findCachedViewById(R.id.pinCode);
                    Intrinsics.checkExpressionValueIsNotNull(pinCodeView, "pinCode");
                    if (pinCodeView.getText() != null) {
                        AppCompatEditText pinCodeField = (CustomFontEditText)((ProductDetailsActivity)this.target).findCachedViewById(R.id.pinCode);
                        Intrinsics.checkExpressionValueIsNotNull(pinCodeField, "pinCode");
                        // Only a six-character entry is sent; shorter, longer or empty text falls
                        // through to show the warning icon.
                        if (String.valueOf(pinCodeField.getText()).length() == 6) {
                            // A valid pin code with no product id returns without any request and
                            // without touching the warning icon.
                            if (((ProductDetailsActivity)this.target).resellerFeedEntity != null &&
                                    ((ProductDetailsActivity)this.target).resellerFeedEntity.getProductId() != null) {
                                ProductShareViewModel viewModel = ((ProductDetailsActivity)this.target).getViewModel();
                                if (((ProductDetailsActivity)this.target).resellerFeedEntity == null) {
                                    Intrinsics.throwNpe();
                                }

                                // getProductId returns a boxed Long that is unboxed into a long
                                // here; the outer condition checked that it is non-null.
                                long productId = ((ProductDetailsActivity)this.target).resellerFeedEntity.getProductId();
                                AppCompatEditText pinCodeInput = (CustomFontEditText)((ProductDetailsActivity)this.target).findCachedViewById(R.id.pinCode);
                                Intrinsics.checkExpressionValueIsNotNull(pinCodeInput, "pinCode");
                                // The same six-character text checked above is sent as the pin
                                // code, and only its length was checked, so "12345a" is sent too.
                                String pinCode = String.valueOf(pinCodeInput.getText());
                                viewModel.getClass();

                                Intrinsics.checkParameterIsNotNull(pinCode, "pinCode");

                                // LOADING is posted before the request so observers show progress;
                                // the success and error consumers replace it.
                                viewModel.shareTextResult.postValue(new Resource(ResourceStatus.LOADING, (Object)null));
                                CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
                                // The request goes through the view model's
                                // catalogProductRepository network service, with the product id
                                // and pin code as arguments.
                                Single eddRequest = viewModel.catalogProductRepository.getNetworkService().getEDD(productId, pinCode)
                                        .subscribeOn(viewModel.schedulerProvider.io())
                                        .observeOn(viewModel.schedulerProvider.ui());
                                // Both observers receive the view model, so results reach the
                                // screen only through the view model's state and never through
                                // this listener.
                                ConsumerSingleObserver observer = new ConsumerSingleObserver(new EddResponseObserver(viewModel), new EddErrorObserver(viewModel)
                                );

                                // The network call runs on the io scheduler and its result arrives
                                // on the ui scheduler; adding the observer to the view model's
                                // disposable lets it be cancelled when the view model is cleared.
                                eddRequest.subscribe(observer);
                                compositeDisposable.add(observer);
                                // The warning is hidden once the request starts, not when it
                                // succeeds.
                                ProductDetailsActivity.setWarningIconVisible((ProductDetailsActivity)this.target, false);
                                return;
                            }
                            return;
                        }
                    }
                }

                // Reached when the view is missing, its text is null, or its length is not 6; a
                // four-character entry such as "5600" shows the warning icon.
                ProductDetailsActivity.setWarningIconVisible((ProductDetailsActivity)this.target, true);
                break;
            default:
                throw null;
        }

    }

}

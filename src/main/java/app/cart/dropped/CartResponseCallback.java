/*
 * Handles the response to the abandoned cart details request for DroppedOffBuyerCartActivity. On
 * error it hides the progress bar and shows the message taken from the ApiError. On success it
 * hides the progress bar and titles the toolbar with the buyer's phone number, or with a string
 * resource when there is none. It then gives the activity's cartController a
 * DroppedOffBuyerCartDetailsViewData built from intentData and the response, fills the
 * controller's summary and date text, and wires its contact buttons. Finally it appends one
 * adapter row per product to the activity's cartAdapter. A null response only writes a Crashlytics
 * log line.
 */
package app.cart.dropped;

import android.view.View;
import android.widget.TextView;

import com.o1.shop.ui.activity.droppedoffbuyercart.DroppedOffBuyerCartActivity;
import com.melvevia.client.AppClient;
import com.ixneto.R;
import com.ixneto.abandoncarts.AbandonedCartProductDetails;
import com.ixneto.abandoncarts.GetAbandonedCartProductsModel;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyerCartAdapterDataModel;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyerCartDetailsViewData;

import app.api.callbacks.ApiError;
import app.cart.droppedoff.BuyerContactClickListener;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.ui.abandonedcart.AbandonedCartAdapter;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;
import app.util.FeedUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class CartResponseCallback implements AppClient.ApiCallback {

    /**
     * Activity whose progress bar, toolbar, intent data, controller and adapter are all read or
     * updated by both callbacks.
     */
    public final DroppedOffBuyerCartActivity activity;

    public CartResponseCallback(DroppedOffBuyerCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        // Hidden on the error path as well as the success path, so the spinner goes away however
        // the request ends.
        activity.progressBar.setVisibility(View.GONE);
        String errorMessage = FeedUtils.extractMessage(apiError);
        activity.showErrorMessage(errorMessage);
    }

    @Override
    public void onSuccess(Object data) {
        // A null response passes this cast and reaches the else branch below; any other type would
        // throw here.
        GetAbandonedCartProductsModel abandonedCartProductsModel = (GetAbandonedCartProductsModel) data;
        activity.progressBar.setVisibility(View.GONE);
        if (abandonedCartProductsModel != null) {
            // The title joins the country code and number with no separator, so "+91" and
            // "9876543210" give "+919876543210"; a null or blank number uses the
            // unregistered-buyer string instead.
            if (!ShopUtilsKt.isNullOrBlankString(activity.intentData.getPhoneNumber()))
                ((TextView) activity.toolbar.findViewById(R.id.title)).setText(activity.intentData.getCountryCode() + activity.intentData.getPhoneNumber());
            else {
                ((TextView) activity.toolbar.findViewById(R.id.title)).setText(com.o1.dash101.R.string.toolbar_title_unregistered_buyer);
            }
            BuyerContactClickListener contactListener = activity.cartController;
            DroppedOffBuyerCartDetailsViewData viewData = new DroppedOffBuyerCartDetailsViewData(activity.intentData, abandonedCartProductsModel);
            // The view data is stored on the controller before its buttons are given click
            // listeners below.
            contactListener.cartDetails = viewData;
            // For a total price of 1200 and 3 items this reads "Cart: ₹1200  ·  Items (3)"; the
            // price is appended as returned, with no formatting.
            contactListener.detailsText.setText(UiUtils.newBuilderFromString("Cart: \u20b9").append(viewData.getTotalCartPrice())
                    .append("  \u00b7  Items (").append(viewData.getTotalItems()).append(")").toString());
            contactListener.dateText.setText(DateAndTimeUtils.formatTimestamp(viewData.getCartTimeStamp()));
            // Unregistered buyers cannot be contacted, so the contact options are replaced by a notice
            if (ShopUtilsKt.isNullOrBlankString(viewData.getPhoneNumber())) {
                contactListener.activity.findViewById(com.o1.dash101.R.id.frame_white_framing_border).setVisibility(View.GONE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.frame_white_framing).setVisibility(View.GONE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.image_button_whatsapp).setVisibility(View.GONE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.image_button_msg).setVisibility(View.GONE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.text_msg_label).setVisibility(View.GONE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.text_whatsapp_label).setVisibility(View.GONE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.text_button_share_label).setVisibility(View.GONE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.text_unregistered_buyers_notification).setVisibility(View.VISIBLE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.frame_white_unknown_buyer_framing).setVisibility(View.VISIBLE);
                contactListener.activity.findViewById(com.o1.dash101.R.id.frame_white_unknown_buyer_framing_border).setVisibility(View.VISIBLE);
            }
            // When the package named here is installed, the whatsappButton image is swapped for a
            // drawable given by a raw resource id; otherwise the layout's image stays.
            if (AppUtils.isAppInstalled(contactListener.activity, "com.whatsapp.w4b")) {
                contactListener.whatsappButton.setImageDrawable(contactListener.activity.getResources().getDrawable(2131231974));
            }
            // Both buttons share one listener, the controller itself.
            contactListener.messageButton.setOnClickListener(contactListener);
            contactListener.whatsappButton.setOnClickListener(contactListener);
            // Each product becomes one adapter model, in the response's order, before anything is
            // added to the adapter.
            List<AbandonedCartProductDetails> productDetails = abandonedCartProductsModel.getProductDetails();
            List<DroppedOffBuyerCartAdapterDataModel> dataModels = new ArrayList<>();
            for (AbandonedCartProductDetails abandonedCartProductDetails : productDetails) {
                DroppedOffBuyerCartAdapterDataModel dataModel = new DroppedOffBuyerCartAdapterDataModel(abandonedCartProductDetails);
                dataModels.add(dataModel);
            }
            AbandonedCartAdapter adapter = activity.cartAdapter;
            // Rows go after any already in cartItems, with one insert notification per row at the
            // new last index; with an empty list and 2 products, positions 0 and then 1 are
            // notified.
            for (DroppedOffBuyerCartAdapterDataModel dataModel : dataModels) {
                adapter.cartItems.add(dataModel);
                adapter.notifyItemInserted(adapter.cartItems.size() - 1);
            }

        } else {
            // On a null response the screen is left as is apart from the hidden progress bar.
            FirebaseCrashlytics.getInstance().log("Unexpected response received for api: AppClient.getAbandonedCartDetails");

        }

    }
}

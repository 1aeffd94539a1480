/*
 * Click handler for the SMS and WhatsApp buttons of one dropped-off buyer's cart, which it tells
 * apart by view id. Each branch opens an outgoing message to the buyer's phone number and then
 * reports a BUYER_TARGETING analytics event through the FeedMarker given at construction. The
 * message data comes from the public cartDetails field, which must be set before any click or
 * getWhatsappNumber call. The WhatsApp branch builds its number with getWhatsappNumber and opens a
 * send link in whichever WhatsApp package is installed.
 */
package app.cart.droppedoff;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyerCartDetailsViewData;

import app.callbacks.FeedMarker;
import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.HashMap;

public class BuyerContactClickListener implements View.OnClickListener {
    public final Activity activity;
    public final FeedMarker cartView;
    public final TextView detailsText, dateText;
    public final ImageView messageButton, whatsappButton;
    public DroppedOffBuyerCartDetailsViewData cartDetails;

    public BuyerContactClickListener(@NonNull Activity activity, FeedMarker cartView) {
        this.activity = activity;
        this.cartView = cartView;

        // Looked up in the activity's current layout, so this listener must be built after the
        // activity has set its content view.
        detailsText = activity.findViewById(R.id.text_cart_details);
        dateText = activity.findViewById(R.id.text_cart_date);
        messageButton = activity.findViewById(R.id.image_button_msg);
        whatsappButton = activity.findViewById(R.id.image_button_whatsapp);
    }

    /**
     * Strips every plus sign from the country code and puts the code before the phone number, e.g.
     * "+91" and "9876543210" give "919876543210"; a blank phone number gives null.
     */
    @Nullable
    public final String getWhatsappNumber() {
        if (!ShopUtilsKt.isNullOrBlankString(cartDetails.getPhoneNumber())) {
            return cartDetails.getCountryCode().replace("+", "") + cartDetails.getPhoneNumber();
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.image_button_msg) {
            AppUtils.sendSms(activity, cartDetails.getPhoneNumber(), cartDetails.getShareSmsMessage());
            //Track SMS Action
            try {
                // Tracking runs only after sendSms returns, and any failure while tracking is
                // reported rather than rethrown, so the click still completes.
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("ACTION_NAME", "BUYER_TARGETING");
                eventProperties.put("ACTION_ITEM_TYPE", "MESSAGE");
                eventProperties.put("PAGE_NAME", "CART_ABANDONER_PRODUCT_LIST");
                cartView.trackEvent(eventProperties);
            } catch (Exception ex) {
                AnalyticsErrorReporter.reportException(ex);
            }

        } else if (id == R.id.image_button_whatsapp) {
            try {
                // This package is tried first; if it is not installed, the intent targets
                // com.whatsapp instead.
                String whatsappPackageName = "com.whatsapp.w4b";
                if (!AppUtils.isPackageInstalled(activity, whatsappPackageName)) {
                    whatsappPackageName = "com.whatsapp";
                }

                Intent in = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://api.whatsapp.com/send?phone=" + getWhatsappNumber() + "&text=" +
                                Uri.encode(cartDetails.getShareLink(), "UTF-8"))).setPackage(whatsappPackageName);
                activity.startActivity(in);
            } catch (ActivityNotFoundException e) {
                // Only a missing target activity is caught here; it is logged and a toast is
                // shown, and the tracking below still runs.
                FirebaseCrashlytics.getInstance().recordException(e);
                AppUtils.showShortGreyToast(activity, "WhatsApp not installed");
            }

            //Track whatsapp Action
            try {
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("ACTION_NAME", "BUYER_TARGETING");
                eventProperties.put("ACTION_ITEM_TYPE", "WHATSAPP");
                eventProperties.put("PAGE_NAME", "CART_ABANDONER_PRODUCT_LIST");
                cartView.trackEvent(eventProperties);
            } catch (Exception ex) {
                AnalyticsErrorReporter.reportException(ex);
            }
        }
    }
}

/*
 * Gives the contact options on a supply order's details screen: mode 0 opens the dialer with the
 * customer's number, mode 1 sends a text message, and mode 2 opens a chat link carrying the share
 * message. Each path records a user-action event naming the channel and then dismisses the bottom
 * sheet that holds the options. The whole switch runs inside a catch that rethrows any Throwable
 * unchanged, so onClick need not declare the checked exception of URLEncoder.encode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import app.util.AppUtils;
import app.util.EventTracker;

import java.net.URLEncoder;

public final class SupplyOrderShareClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;
    public final Object dialog;
    public final Object suborder;

    /**
     * The arguments come in the order activity, suborder, dialog, unlike the field order. activity
     * must be a SupplyOrderDetailsMainActivity and dialog a BottomSheetDialog.
     */
    public SupplyOrderShareClickListener(int mode, Object activity, Object suborder, Object dialog) {
        this.mode = mode;
        this.activity = activity;
        this.suborder = suborder;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            switch (this.mode) {
                // ACTION_DIAL only fills the number into the dialer and the user still places the
                // call, so no call permission is needed.
                case 0:
                    ((SupplyOrderDetailsMainActivity) this.activity).startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + ((SupplySuborder) this.suborder).getCustomerPhone())));
                    new EventTracker((SupplyOrderDetailsMainActivity) this.activity).trackUserActionTaken("CALL", String.valueOf(((SupplySuborder) this.suborder).getOrderId()), String.valueOf(((SupplySuborder) this.suborder).getSuborderId()), ((SupplySuborder) this.suborder).getSuborderStatus(), "SUBORDER_DETAILS_PAGE");
                    ((BottomSheetDialog) this.dialog).dismiss();
                    return;
                case 1:
                    AppUtils.sendSms((SupplyOrderDetailsMainActivity) this.activity, ((SupplySuborder) this.suborder).getCustomerPhone(), ((SupplySuborder) this.suborder).getShareMsg());
                    new EventTracker((SupplyOrderDetailsMainActivity) this.activity).trackUserActionTaken("SMS", String.valueOf(((SupplySuborder) this.suborder).getOrderId()), String.valueOf(((SupplySuborder) this.suborder).getSuborderId()), ((SupplySuborder) this.suborder).getSuborderStatus(), "SUBORDER_DETAILS_PAGE");
                    ((BottomSheetDialog) this.dialog).dismiss();
                    return;
                case 2:
                    Activity supplyOrderActivity = (SupplyOrderDetailsMainActivity) this.activity;
                    SupplySuborder supplySuborder = (SupplySuborder) this.suborder;
                    // The chat step runs only if one of the two checked packages is installed.
                    // Otherwise a message is shown, yet the event and the dismiss after this block
                    // still run.
                    if (!AppUtils.isPackageInstalled(supplyOrderActivity, "com.whatsapp.w4b") && !AppUtils.isPackageInstalled(supplyOrderActivity, "com.whatsapp")) {
                        AppUtils.showMessage(supplyOrderActivity, supplyOrderActivity.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone));
                    } else {
                        new EventTracker(supplyOrderActivity).trackWhatsappContact(supplySuborder.getSuborderStatus(), String.valueOf(supplySuborder.getSuborderId()), "SUBORDER_DETAILS_PAGE");
                        String shareMsg = supplySuborder.getShareMsg();
                        // A null share message becomes empty, so copying and encoding do not fail
                        // on it.
                        if (shareMsg == null) {
                            shareMsg = "";
                        }
                        AppUtils.copyToClipboard(shareMsg, supplyOrderActivity);
                        // Form encoding turns spaces into plus signs, so "Hi there" becomes
                        // "Hi+there" in the link.
                        String encodedMessage = URLEncoder.encode(shareMsg, "UTF-8");
                        // Ten-digit numbers get the 91 country code prefixed
                        String whatsappUrl = "https://wa.me/" + (supplySuborder.getCustomerPhone().length() == 10 ? "91" : "") + supplySuborder.getCustomerPhone() + "?text=" + encodedMessage;
                        // The link is opened only when some app can handle it. If none can,
                        // nothing opens and no message is shown.
                        if (new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl)).resolveActivity(supplyOrderActivity.getPackageManager()) != null) {
                            supplyOrderActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl)));
                        }
                    }
                    new EventTracker((SupplyOrderDetailsMainActivity) this.activity).trackUserActionTaken("WHATSAPP", String.valueOf(((SupplySuborder) this.suborder).getOrderId()), String.valueOf(((SupplySuborder) this.suborder).getSuborderId()), ((SupplySuborder) this.suborder).getSuborderStatus(), "SUBORDER_DETAILS_PAGE");
                    ((BottomSheetDialog) this.dialog).dismiss();
                    return;
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // rethrow is declared to return a value only so that this line can be written as a
            // throw statement. Its body always throws, so it never returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
